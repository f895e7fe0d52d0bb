/*
 * Stand-in for the vivo ad SDK (not served by any registry): only the members that
 * AndroidNDKHelper calls. Loads always succeed; callbacks are posted to the main thread.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoNativeExpressAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Answers with a fresh ad view; a click on it closes it. */
    public void loadAd() {
        main.post(() -> {
            VivoNativeExpressView adView = new VivoNativeExpressView(activity);
            adView.setOnClickListener(v -> {
                listener.onAdClick(adView);
                listener.onAdClose(adView);
            });
            listener.onAdReady(adView);
            listener.onAdShow(adView);
        });
    }
}
