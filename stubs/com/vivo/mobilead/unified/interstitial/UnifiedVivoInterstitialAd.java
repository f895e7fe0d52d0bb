/*
 * Stand-in for the vivo ad SDK (not served by any registry): only the members that
 * AndroidNDKHelper calls. Loads always succeed; callbacks are posted to the main thread.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        main.post(() -> listener.onAdReady(true));
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        show(null);
    }

    public void showVideoAd(Activity activity) {
        show(mediaListener);
    }

    /** Shows the ad as if the user watched it (the video to its end) and closed it. */
    private void show(MediaListener video) {
        Log.i("VivoAd", "interstitial shown: " + params.getPosId());
        main.post(listener::onAdShow);
        if (video != null) {
            main.post(video::onVideoStart);
            main.post(video::onVideoCompletion);
        }
        main.post(listener::onAdClose);
    }
}
