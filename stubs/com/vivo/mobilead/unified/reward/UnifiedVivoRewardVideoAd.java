/*
 * Stand-in for the vivo ad SDK (not served by any registry): only the members that
 * AndroidNDKHelper calls. Loads always succeed; callbacks are posted to the main thread.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        main.post(listener::onAdReady);
    }

    /** Plays the video as if the user watched it to its end, earned the reward and closed it. */
    public void showAd(Activity activity) {
        Log.i("VivoAd", "rewarded video shown: " + params.getPosId());
        main.post(listener::onAdShow);
        if (mediaListener != null) {
            main.post(mediaListener::onVideoStart);
            main.post(mediaListener::onVideoCompletion);
        }
        main.post(listener::onRewardVerify);
        main.post(listener::onAdClose);
    }
}
