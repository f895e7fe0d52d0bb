/*
 * Stand-in for the vivo ad SDK (not served by any registry): only the members that
 * AndroidNDKHelper calls. Loads always succeed; callbacks are posted to the main thread.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoBannerAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Each load answers with a fresh banner: a blue placeholder with a word on it. */
    public void loadAd() {
        main.post(() -> {
            TextView banner = new TextView(activity);
            banner.setText("Banner ad");
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.rgb(21, 101, 192));
            banner.setPadding(60, 20, 60, 20);
            listener.onAdReady(banner);
            listener.onAdShow();
        });
    }
}
