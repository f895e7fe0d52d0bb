package com.bp.sdk.ndk;

import static com.bp.sdk.ndk.GameRun.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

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
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        play(100);
        return activity;
    }

    /** The scripts that reached JavaScript. */
    private static List<String> scripts() {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startTellsJavaScriptThatInitIsFinishedTwoSecondsLater() throws Exception {
        Thread.sleep(2100); // the 2 s timers of earlier tests' starts fire and are dropped here
        play(50);
        ShadowLog.clear();
        long started = System.currentTimeMillis();
        start();
        while (scripts().isEmpty() && System.currentTimeMillis() - started < 5000) {
            play(20);
        }
        assertTrue(System.currentTimeMillis() - started >= 2000);
        assertEquals(List.of("cc.isInitedFinish = true"), scripts());
    }

    @Test
    public void receiveCppMessageCallsTheNamedMethodAndIgnoresBadInput() throws Exception {
        start();
        AndroidNDKHelper.ReceiveCppMessage("not json");
        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"showVideo\"}");
        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"noSuchMethod\",\"calling_method_params\":0}");
        play(100);
        assertFalse(scripts().contains("AndroidVideoCallback(`1`)"));

        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"showVideo\",\"calling_method_params\":0}");
        play(100);
        assertTrue(scripts().contains("AndroidVideoCallback(`1`)"));
    }

    @Test
    public void sendMessageGetAdFlagTellsWhetherTheRewardedVideoHasLoaded() throws Exception {
        start();
        AndroidNDKHelper.createAd();
        assertFalse(AndroidNDKHelper.SendMessageGetAdFlag("getVideoFlag"));
        play(100);
        assertTrue(AndroidNDKHelper.SendMessageGetAdFlag("getVideoFlag"));
        assertFalse(AndroidNDKHelper.SendMessageGetAdFlag("noSuchMethod"));
    }
}
