/*
 * Stand-in for the vivo ad SDK (not served by any registry): only the members that
 * AndroidNDKHelper calls. Loads always succeed; callbacks are posted to the main thread.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    private final int code;
    private final String message;

    public VivoAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", message=" + message + "}";
    }
}
