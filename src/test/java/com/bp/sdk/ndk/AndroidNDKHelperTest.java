/*
 * Drives AndroidNDKHelper through Robolectric as the game does. Each test launches AppActivity and
 * lets the main looper run so that posted ad callbacks land. It then makes JSON calls as
 * JavaScript would and checks what reached the logs or the view tree. Scripts sent to JavaScript
 * are read back from ShadowLog under the bridge's tag. Interstitial shows are read from the
 * "VivoAd" tag, where the ad classes log each show's position id. Placeholder ads are found on
 * screen by their words. The helper's state is static and outlives each test, so some tests reset
 * its counters by reflection first.
 */
package com.bp.sdk.ndk;

import static com.bp.sdk.ndk.GameRun.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidNDKHelperTest {

    /** The start, as Android launches the game; its ads have loaded when this returns. */
    private static AppActivity start() throws InterruptedException {
        // setup() carries the activity through onCreate, where initSdk and initAd run; the ad
        // loads answer through posts on the main looper, which play(100) lets run.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        play(100);
        return activity;
    }

    /** The scripts that reached JavaScript. */
    private static List<String> scripts() {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }

    /** A call from the game's JavaScript. */
    private static void js(String method, int param) throws InterruptedException {
        // For example, js("showInters", 2) sends
        // {"calling_method_name":"showInters","calling_method_params":2}; the play afterwards lets
        // posted ad callbacks run before the caller checks anything.
        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"" + method + "\",\"calling_method_params\":" + param + "}");
        play(100);
    }

    /** The placeholder ads with this word that show on the activity's screen. */
    private static List<View> shown(AppActivity activity, String word) {
        List<View> found = new ArrayList<>();
        // Breadth-first walk: the list is the queue, and children are appended while i advances,
        // so the loop ends once every descendant of the decor view has been visited; a ViewGroup
        // itself never matches, only a shown leaf TextView with exactly this text.
        List<View> views = new ArrayList<>(List.of(activity.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ViewGroup) {
                for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                    views.add(((ViewGroup) view).getChildAt(child));
                }
            } else if (view instanceof TextView && word.equals(((TextView) view).getText().toString()) && view.isShown()) {
                found.add(view);
            }
        }
        return found;
    }

    /** Where a view stands in the game's content: left, top, right, bottom. */
    private static List<Integer> bounds(AppActivity activity, View view) {
        int[] at = new int[2];
        int[] content = new int[2];
        view.getLocationInWindow(at);
        activity.findViewById(android.R.id.content).getLocationInWindow(content);
        // Both locations are window coordinates, so subtracting the content view's origin gives a
        // place inside android.R.id.content: a view at (200, 74) under content at (0, 24) gives
        // left 200, top 50.
        int left = at[0] - content[0];
        int top = at[1] - content[1];
        return List.of(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** What one showInters call from JavaScript shows: native, image, video or none. */
    private static String showInters(AppActivity activity, int showMinCount) throws InterruptedException {
        // Native ads already on screen are counted first, so "native" means a new one appeared
        // during this call and not one left from an earlier call; the log is cleared so only this
        // call's shows are read.
        int natives = shown(activity, "Native ad").size();
        ShadowLog.clear();
        js("showInters", showMinCount);
        List<ShadowLog.LogItem> shows = ShadowLog.getLogsForTag("VivoAd");
        if (shown(activity, "Native ad").size() > natives) {
            return "native";
        }
        // The interstitial show log ends with its position id, so an id ending in
        // VIDEO_INTERS_POS_ID marks a video and any other logged show marks an image; no log and
        // no new native view means nothing was shown.
        return shows.isEmpty() ? "none" : shows.get(0).msg.endsWith("VIDEO_INTERS_POS_ID") ? "video" : "image";
    }

    /**
     * Writes a private static field of AndroidNDKHelper, the only way a test can reset counters
     * left by earlier tests.
     */
    private static void setField(String name, Object value) throws Exception {
        Field field = AndroidNDKHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void startTellsJavaScriptThatInitIsFinishedTwoSecondsLater() throws Exception {
        Thread.sleep(2100); // the 2 s timers of earlier tests' starts fire and are dropped here
        play(50);
        ShadowLog.clear();
        long started = System.currentTimeMillis();
        start();
        // Polls in 20 ms steps and gives up after 5 s, so a script that never comes fails the
        // asserts instead of hanging.
        while (scripts().isEmpty() && System.currentTimeMillis() - started < 5000) {
            play(20);
        }
        assertTrue(System.currentTimeMillis() - started >= 2000);
        assertEquals(List.of("cc.isInitedFinish = true"), scripts());
    }

    @Test
    public void receiveCppMessageIgnoresBadInput() throws Exception {
        start();
        // Covers three cases: text that is not JSON, a message without params and an unknown
        // method name. Each must be dropped without throwing and without showing any ad.
        AndroidNDKHelper.ReceiveCppMessage("not json");
        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"showVideo\"}");
        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"noSuchMethod\",\"calling_method_params\":0}");
        play(100);
        assertEquals(List.of(), ShadowLog.getLogsForTag("VivoAd"));
    }

    @Test
    public void sendMessageGetAdFlagTellsWhetherTheRewardedVideoHasLoaded() throws Exception {
        start();
        // A fresh load is asked for, so the flag is expected false until play lets the posted
        // ready callback run; an unknown name always reads false.
        AndroidNDKHelper.createAd();
        assertFalse(AndroidNDKHelper.SendMessageGetAdFlag("getVideoFlag"));
        play(100);
        assertTrue(AndroidNDKHelper.SendMessageGetAdFlag("getVideoFlag"));
        assertFalse(AndroidNDKHelper.SendMessageGetAdFlag("noSuchMethod"));
    }

    @Test
    public void showBannerShowsItAtTheBottomCentreHideBannerHidesItAndAFailureBuildsItAgain() throws Exception {
        AppActivity activity = start();
        js("showBanner", 0);
        List<View> banners = shown(activity, "Banner ad");
        assertEquals(1, banners.size());
        List<Integer> at = bounds(activity, banners.get(0));
        View content = activity.findViewById(android.R.id.content);
        assertEquals(content.getHeight(), (int) at.get(3));
        // Left plus right equals the content width within 1 pixel only when the banner is centred:
        // content 480 wide and a banner 200 wide at left 140 give right 340, and 140 + 340 = 480.
        assertEquals(content.getWidth(), at.get(0) + at.get(2), 1);

        js("hideBanner", 0);
        assertEquals(List.of(), shown(activity, "Banner ad"));
        js("showBanner", 0);
        assertEquals(1, shown(activity, "Banner ad").size());

        Field banner = AndroidNDKHelper.class.getDeclaredField("vivoBannerAd");
        banner.setAccessible(true);
        Object failed = banner.get(null);
        Field listener = failed.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        ((UnifiedVivoBannerAdListener) listener.get(failed)).onAdFailed(null);
        Thread.sleep(5100); // a failed banner is built again 5 s later
        js("showBanner", 0);
        assertNotSame(failed, banner.get(null));
        assertEquals(1, shown(activity, "Banner ad").size());
    }

    @Test
    public void showIntersShowsEveryCountthCallRotatingNativeImageNativeVideo() throws Exception {
        AppActivity activity = start();
        // Both counters start from zero, so the pattern below begins at the first call whatever
        // earlier tests did.
        setField("showIntersTimes", 0);
        setField("showAllIntersTimes", 0);
        List<String> seen = new ArrayList<>();
        for (int call = 0; call < 8; call++) {
            seen.add(showInters(activity, 2));
        }
        // With a count of 2 every second call shows, and the shows rotate native, image, native,
        // video.
        assertEquals(List.of("none", "native", "none", "image", "none", "native", "none", "video"), seen);
    }

    @Test
    public void showIntersIsIgnoredBeforeInitAndCountsZeroAsOne() throws Exception {
        AppActivity activity = start();
        setField("showIntersTimes", 0);
        setField("showAllIntersTimes", 0);
        // With isInit false the first call shows nothing. createAd is expected to make the helper
        // ready again, and a count of 0 then shows on the very next call, as 1 would.
        setField("isInit", false);
        assertEquals("none", showInters(activity, 1));
        AndroidNDKHelper.createAd();
        assertEquals("native", showInters(activity, 0));
    }

    @Test
    public void createNativeShowsItAt200Left50TopUntilAClickClosesIt() throws Exception {
        AppActivity activity = start();
        AndroidNDKHelper.createNative();
        play(100);
        List<View> ads = shown(activity, "Native ad");
        assertEquals(1, ads.size());
        assertEquals(List.of(200, 50), bounds(activity, ads.get(0)).subList(0, 2));

        // A click on the native view fires onAdClick then onAdClose; a null parent afterwards
        // means the helper took the view off the screen.
        ads.get(0).performClick();
        play(100);
        assertEquals(null, ads.get(0).getParent());
    }

    @Test
    public void showVideoRewardsJavaScriptAndLoadsTheNextVideo() throws Exception {
        start();
        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"showVideo\",\"calling_method_params\":0}");
        // The flag is false right after the show, before any posted callback runs; after play the
        // reward has reached JavaScript and the next video has loaded.
        assertFalse(AndroidNDKHelper.getVideoFlag(0));
        play(100);
        assertTrue(scripts().contains("AndroidVideoCallback(`1`)"));
        assertTrue(AndroidNDKHelper.getVideoFlag(0));
    }
}
