/*
 * Stand-in for the vivo ad SDK (not served by any registry): only the members that
 * AndroidNDKHelper calls. Loads always succeed; callbacks are posted to the main thread.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(VivoNativeExpressView adView);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick(VivoNativeExpressView adView);

    void onAdShow(VivoNativeExpressView adView);

    void onAdClose(VivoNativeExpressView adView);
}
