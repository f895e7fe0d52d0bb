/*
 * Connects a Cocos2d-x JavaScript game to the vivo ad SDK: the game reaches public static methods
 * of this class by name, through ReceiveCppMessage (one int argument) or SendMessageGetAdFlag
 * (boolean result). initAd must run first, because every creator casts the stored context to
 * Activity and runCocosCode casts it to AppActivity. createAd then preloads the banner, both
 * interstitials and the reward video, and sets isInit, which showInters checks. Ads are rebuilt
 * after close, or after a failure on a background thread that sleeps 2 to 5 seconds. The static
 * ready flags and counters are shared by callbacks, retry threads and show calls, and results go
 * back to JavaScript on the GL thread.
 */
package com.bp.sdk.ndk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidNDKHelper {
    /**
     * Set by initAd and used by every creator and show method, so it must hold an Activity (an
     * AppActivity wherever runCocosCode is reached) before any of them runs.
     */
    public static Context context;
    /**
     * Set at the end of createAd; showInters does nothing while it is false.
     */
    private static boolean isInit;

    private static UnifiedVivoNativeExpressAd nativeExpressAd;
    private static UnifiedVivoInterstitialAd vivoImageInters;
    private static UnifiedVivoInterstitialAd vivoVideoInters;
    private static UnifiedVivoRewardVideoAd vivoVideoAd;
    private static UnifiedVivoBannerAd vivoBannerAd;

    /**
     * Each position id below is passed to AdParams.Builder for its matching ad type.
     */
    private static String VideoRewardPosId = "YOUR_VIDEO_REWARD_POS_ID";
    private static String bannerPosId = "YOUR_BANNER_POS_ID";
    private static String SystemIntersPosId = "YOUR_SYSTEM_INTERS_POS_ID";
    private static String SystemVideoIntersPosId = "YOUR_SYSTEM_VIDEO_INTERS_POS_ID";//视频插屏
    private static String NativePosId = "YOUR_NATIVE_POS_ID";

    /**
     * Set true by the banner's onAdReady; showBanner keeps polling until it is true.
     */
    private static boolean bannerIsReady = false;
    private static boolean videoIntersIsReady = false;
    private static boolean nativeIntersIsReady = false;
    private static boolean SystemIntersIsReady = false;
    /**
     * True from the reward ad's onAdReady until a new load, a failure or showVideo clears it;
     * getVideoFlag reports it, and autoRefreshVideoReward stops looping once it is true.
     */
    private static boolean videoRewardIsReady = false;
    /**
     * Counts only the showInters calls that passed the showMinCount throttle; its value mod 4
     * picks the ad type.
     */
    private static int showIntersTimes = 0;
    /**
     * Counts every showInters call made after init, whether or not it shows anything.
     */
    private static int showAllIntersTimes = 0;

    /**
     * The banner view currently attached, kept so that the next onAdReady can detach it before
     * adding its replacement.
     */
    private static View ADBannerView;
    private static View ADintersView;
    private static View ADIntersView;

    private static Boolean isAdDebug = false;


    public AndroidNDKHelper() {
    }


    /**
     * Writes to standard output with a fixed prefix rather than to Logcat.
     */
    private static void LogInfo(String message) {
        System.out.println("ADSDK  " + message);
    }


    /**
     * Expects JSON with a string "calling_method_name" and an int "calling_method_params", then
     * calls that static method with the int; for example
     * {"calling_method_name":"showInters","calling_method_params":3} ends in showInters(3). A
     * missing key, a missing method or an exception inside the method is printed and logged, never
     * thrown to the caller.
     */
    public static void ReceiveCppMessage(String message) {
        LogInfo("ReceiveCppMessage:" + message);
        try {
            JSONObject jsonData = new JSONObject(message);
            String methodName = jsonData.getString("calling_method_name");
            int params = jsonData.getInt("calling_method_params");

            LogInfo(methodName + "params: " + params);
            Class<?> clazz = Class.forName("com.bp.sdk.ndk.AndroidNDKHelper");
            // getMethod sees only public methods taking exactly one int, so private creators such
            // as createBanner cannot be reached this way.
            Method method = clazz.getMethod(methodName, int.class);
            // A null receiver works because every target is static; any return value is discarded.
            method.invoke(null, params);
            LogInfo(methodName + "params: " + params);

        } catch (JSONException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            e.printStackTrace();
            LogInfo("ReceiveCppMessage err" + e.toString());
        }
    }



    /**
     * Calls the named public static method with 0 and returns its result, for example
     * "getVideoFlag"; reflection errors give false. The method must return boolean, since a void
     * method yields null and unboxing that throws a NullPointerException the catch does not cover.
     */
    public static boolean SendMessageGetAdFlag (String methodName){
        LogInfo("SendMessageGetAdFlag:" + methodName);
        boolean result = false;
        try {
            Class<?> clazz = Class.forName("com.bp.sdk.ndk.AndroidNDKHelper");
            Method method = clazz.getMethod(methodName, int.class);
            result = (boolean) method.invoke(null, 0);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            e.printStackTrace();
            LogInfo("ReceiveCppMessage err" + e.toString());
        }

        return result;
    }


    //自动刷新激励视频广告
    private static void autoRefreshVideoReward() {
        // Each pass starts a fresh thread that waits 10 s and stops if the reward ad is ready;
        // otherwise it rebuilds the ad on that thread and schedules the next pass.
        new Thread() {
            public void run() {
                super.run();
                try {
                    Thread.sleep(10000);
                    if (videoRewardIsReady) {
                        return;
                    }
                    createRewardVideo();
                    autoRefreshVideoReward();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    public static void createAd() {
        LogInfo("开始创建广告");
        createBanner();
        createSysInters();
        createRewardVideo();
        // Set once all three creators have been called, although their loads finish later through
        // callbacks.
        isInit = true;
    }


    /**
     * Each call adds another full-screen container to the activity and requests a banner that
     * refreshes every 30 s. A failure retries the whole method after 5 s on the UI thread.
     */
    private static void createBanner() {
        Activity activity = (Activity) context;
        AdParams.Builder adParamsBuilder = new AdParams.Builder(bannerPosId);
        adParamsBuilder.setRefreshIntervalSeconds(30);
        AdParams params = adParamsBuilder.build();

        LogInfo("banner广告加载成功");
        final RelativeLayout layout = new RelativeLayout(context);
        final RelativeLayout.LayoutParams  param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the banner at the bottom centre of its container.
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The container fills the screen; it is made non-focusable so it does not take focus.
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setFocusable(false);
        vivoBannerAd = new UnifiedVivoBannerAd(activity, params, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdClick() {
                Log.d("VIVO", "banner onAdClick");
            }

            @Override
            public void onAdClose() {
                Log.d("VIVO", "banner onAdClose");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("VIVO", "banner onAdFailed");
                new Thread(){
                    public void run(){
                        super.run();
                        try{
                            Thread.sleep(5000);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    createBanner();
                                }
                            });
                        }
                        catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            @Override
            public void onAdReady(View view) {
                Log.d("VIVO", "banner onAdReady");
                // Detaches the previous banner from whichever container holds it, so only the
                // newest banner stays on screen even after several createBanner calls.
                if(ADBannerView != null){
                    ((ViewGroup) ADBannerView.getParent()).removeView(ADBannerView);
                }
                layout.addView(view, param);

                ADBannerView = view;
                bannerIsReady = true;
            }

            @Override
            public void onAdShow() {
                Log.d("VIVO", "banner onAdShow");
            }
        });
        vivoBannerAd.loadAd();
    }

    /**
     * Builds the image interstitial without loading it; showInters calls loadAd, and onAdReady
     * shows it at once. Closing rebuilds it, and a failure rebuilds it after 2 s on a background
     * thread, again without loading.
     */
    private static void createImageInters() {
        Activity activity = (Activity) context;
        AdParams.Builder adParamsBuilder = new AdParams.Builder(SystemIntersPosId);
        BackUrlInfo mBackUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        adParamsBuilder.setBackUrlInfo(mBackUrlInfo);
        AdParams params = adParamsBuilder.build();
        vivoImageInters = new UnifiedVivoInterstitialAd(activity, params, new UnifiedVivoInterstitialAdListener() {

            public void onAdShow() {
                LogInfo("onAdShow image");
            }


            public void onAdReady(boolean mediaReady) {
                LogInfo("onAdReady image " + mediaReady);

                // Showing inside the ready callback makes a loadAd call act as an immediate show.
                vivoImageInters.showAd();
            }

            public void onAdClose() {
                LogInfo("onAdClose image");
                createImageInters();
            }

            public void onAdClick() {
                LogInfo("onAdClick image");
            }

            public void onAdFailed(VivoAdError vivoAdError) {
                LogInfo("onAdFailed image " + vivoAdError);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(2000);
                            createImageInters();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
        LogInfo("createSysInters images");
    }


    /**
     * Each call builds and loads a new native ad and shows it on ready, offset 200 px left and 50
     * px top. Closing removes the ad view and its container. A failure is only logged, with no
     * retry.
     */
    public static void createNative() {
        Activity activity = (Activity) context;
        AdParams.Builder adParamsBuilder = new AdParams.Builder(NativePosId);
        adParamsBuilder.setVideoPolicy(0);
        AdParams adParams = adParamsBuilder.build();
        final RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Offsets the native ad 200 px from the left and 50 px from the top of its full-screen
        // container.
        param.leftMargin = 200;
        param.topMargin = 50;
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParams, new UnifiedVivoNativeExpressAdListener() {
            public void onAdReady(VivoNativeExpressView adView) {
                LogInfo("onAdReady Native");

                 //onAdReady 之后展示广告视图
                layout.addView(adView, param);
                // The container is attached only when an ad is ready, so a failed load leaves
                // nothing on screen.
                activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                layout.setFocusable(false);

            }

            //渲染回调
           public void onAdShow(VivoNativeExpressView adView) {
               LogInfo("onAdShow");
           }

            public void onAdClose(VivoNativeExpressView adView) {
                LogInfo("onAdClose");
                layout.removeAllViews();
                ((ViewGroup) layout.getParent()).removeView(layout);
            }

            public void onAdFailed(VivoAdError vivoAdError) {
                LogInfo("onAdFailed" + vivoAdError);
            }

            public void onAdClick(VivoNativeExpressView adView) {
                LogInfo("onAdClick");
            }
        });
        nativeExpressAd.loadAd();
    }

    /**
     * Replaces vivoVideoAd with a new instance and starts loading it. Failure retries after 2 s on
     * a background thread, and closing rebuilds at once so the next video is preloaded. A verified
     * reward calls AndroidVideoCallback with the string 1 in JavaScript.
     */
    private static void createRewardVideo() {
        Activity activity = (Activity) context;
        AdParams adParams = new AdParams.Builder(VideoRewardPosId).build();
        vivoVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdFailed(VivoAdError adError) {
                videoRewardIsReady = false;
                LogInfo("onAdFailed videoreward" + adError);
                new Thread(){
                    @Override public void run() {
                        super.run();
                        try{
                            Thread.sleep(2000);
                            createRewardVideo();
                        }
                        catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
            @Override public void onAdReady() {
                videoRewardIsReady = true;
                LogInfo("onAdReady videoreward");
            }

            @Override
            public void onAdShow() {
                LogInfo("onVideoCompletion onAdShow");
            }

            @Override
            public void onAdClick() {
                LogInfo("onVideoStart onAdClick");}

            //奖励达成回调
            @Override
            public void onRewardVerify() {
                LogInfo("onRewardVerify videoreward");
                // The backticks make the argument a JavaScript template string, so the game
                // receives "1" as a string rather than a number.
                runCocosCode("AndroidVideoCallback(`1`)");
            }
            @Override
            public void onAdClose() {
                LogInfo("onAdClose");
                createRewardVideo();
            }
        });
        vivoVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoError(VivoAdError vivoAdError) { LogInfo("onVideoError" + vivoAdError);}

            @Override
            public void onVideoPlay() { LogInfo("onVideoPlay");
            }

            @Override
            public void onVideoStart() {
                LogInfo("onVideoStart");
            }

            @Override
            public void onVideoPause() {
                LogInfo("onVideoStart");
            }

            @Override
            public void onVideoCompletion() {
                LogInfo("onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                LogInfo("onVideoCached");
            }
        });
        // Cleared before loading so getVideoFlag stays false until this instance reports ready.
        videoRewardIsReady = false;
        vivoVideoAd.loadAd();
    }



    /**
     * Shows no splash itself; it goes straight to ad creation through overSplashAd.
     */
    public static void createSplashAd() { overSplashAd(); }


    /**
     * The video interstitial starts loading here, while the image one is only built until
     * showInters asks for it.
     */
    public static void createSysInters() {
        createVideoInters();
        createImageInters();
    }


    /**
     * Builds the video interstitial and loads it at once; showInters later displays it with
     * showVideoAd. Closing rebuilds and reloads it, and a failure retries after 2 s on a
     * background thread.
     */
    private static void createVideoInters() {
        Activity activity = (Activity) context;
        AdParams.Builder adParamsBuilder = new AdParams.Builder(SystemVideoIntersPosId);
        BackUrlInfo mBackUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        adParamsBuilder.setBackUrlInfo(mBackUrlInfo);
        AdParams params = adParamsBuilder.build();
        vivoVideoInters = new UnifiedVivoInterstitialAd(activity, params, new UnifiedVivoInterstitialAdListener() {

            public void onAdShow() {
                LogInfo("onAdShow video");
            }


            public void onAdReady(boolean mediaReady) {
                LogInfo("onAdReady video " + mediaReady);
            }

            public void onAdClose() {
                LogInfo("onAdClose video");
                createVideoInters();
            }

            public void onAdClick() {
                LogInfo("onAdClick video");
            }

            public void onAdFailed(VivoAdError vivoAdError) {
                new Thread(){
                    @Override public void run() {
                        super.run();
                        try{
                            Thread.sleep(2000);
                            createVideoInters();
                        }
                        catch (InterruptedException e){ e.printStackTrace();
                        }
                    }
                }.start();
            }

        });
        vivoVideoInters.setMediaListener(new MediaListener() {
            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                LogInfo("onVideoError");
            }

            @Override
            public void onVideoPlay() {
                LogInfo("onVideoPlay");
            }

            @Override
            public void onVideoStart() { LogInfo("onVideoStart"); }

            @Override
            public void onVideoPause() {
                LogInfo("onVideoPause");
            }

            @Override
            public void onVideoCompletion() {
                LogInfo("onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                LogInfo("onVideoCached");
            }
        });
        vivoVideoInters.loadVideoAd();
    }


    /**
     * The index is ignored; returns true only when a reward ad exists and its latest load has
     * reported ready.
     */
    public static boolean getVideoFlag (int index) {
        LogInfo("getVideoFlag android ");
        return vivoVideoAd != null && videoRewardIsReady ;
    }


    /**
     * The id is ignored. Does nothing before the first createBanner; otherwise it hides the
     * current banner view on the UI thread without destroying the ad.
     */
    public static void hideBanner(int numberID){
        if(vivoBannerAd == null) return;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ADBannerView != null) ADBannerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Entry point to call first, with the game's Activity; it stores it and starts ad creation.
     */
    public static void initAd(Context activityContext) {
        LogInfo("InitAd");
        context = activityContext;
        createSplashAd();
    }


    /**
     * Creates all ads, then after 2 s sets cc.isInitedFinish to true in JavaScript, whatever the
     * load results.
     */
    private static void overSplashAd() {
      createAd();
       new Thread(){
           public void run(){
           super.run();
               try{
                   Thread.sleep(2000);
                   runCocosCode("cc.isInitedFinish = true");
               }
               catch (InterruptedException e){
                   e.printStackTrace();
               }
       }
        }.start();
    }


    /**
     * Evaluates the given JavaScript source through Cocos2dxJavascriptJavaBridge on the Cocos GL
     * thread; context must be an AppActivity.
     */
    private static void runCocosCode(final String js) {
        //使用GLThread
        AppActivity app = (AppActivity) context;
        app.runOnGLThread(new Runnable(){
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }


    /**
     * The id is ignored. Until the first banner is ready it retries every 2 s on a new thread,
     * passing 0; once ready it calls loadAd again for a fresh banner that onAdReady swaps in. When
     * reached through a retry, that loadAd runs on the background thread.
     */
    public static void showBanner (int numberID)
    {
        if(!bannerIsReady){

            new Thread(){
                public void run(){
                    super.run();
                    try{
                        Thread.sleep(2000);
                        showBanner(0);
                    }
                    catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }.start();
        }else{
            vivoBannerAd.loadAd();
        }
    }


    public static void showInters (int showMinCount) {

        if(!isInit){
            return;
        }

        // Values below 1 become 1, so every call counts and the modulo never divides by zero.
        showMinCount = Math.max(showMinCount, 1);
        showAllIntersTimes += 1;
        // Only every showMinCount-th call shows an ad. With showMinCount 3, calls 3, 6, 9 and 12
        // show native, image, native and video in turn.
        if (showAllIntersTimes % showMinCount == 0) {
            showIntersTimes += 1;

            if (showIntersTimes % 4 == 0) {
                // Shows the video interstitial that createVideoInters has already loaded.
                vivoVideoInters.showVideoAd((Activity) context);

                LogInfo("showInters videoInters ----------");
            } else if(showIntersTimes % 4 == 1 || showIntersTimes % 4 == 3){
                createNative();

                LogInfo("showInters NativeInters ----------");
            }else{
                // Loading is enough, because the image interstitial shows itself in onAdReady.
                vivoImageInters.loadAd();

                LogInfo("showInters ImagesInters ----------");
            }
        }

    }


    /**
     * The id is ignored, and vivoVideoAd must exist, so createAd has to have run. Readiness is not
     * checked here; callers use getVideoFlag first.
     */
    public static void showVideo(int numberID) {
        vivoVideoAd.showAd((Activity) context);

        videoRewardIsReady = false;
        // Starts the 10 s loop that rebuilds the reward ad until a new one is ready.
        autoRefreshVideoReward();
        runCocosCode("0");
    }

    private static void loadRewardAd() {

    }
}
