/*
 * Stand-in for the vivo ad SDK (not served by any registry): only the members that
 * AndroidNDKHelper calls. Loads always succeed; callbacks are posted to the main thread.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/** The ad position and its options; the stand-in acts on the position id alone. */
public class AdParams {
    private final String posId;

    private AdParams(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public AdParams build() {
            return new AdParams(posId);
        }
    }
}
