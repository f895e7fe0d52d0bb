/*
 * Makes each VivoUnionHelper call once with the order and price taken from system properties. SDK
 * logs and callback answers are printed so the run can be read from stdout. Finally it measures
 * how many of two empty inputs were held back before the SDK.
 */
package com.bp.sdk.ndk;

import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Calls each VivoUnionHelper job as the game's Java code would, for the order number and price
 * given by -Dorder and -Dprice. Not run by a plain `mvn test` (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class UnionExample {

    @Test
    public void run() {
        // Echoes every Log call to stdout, so the SDK's own log lines appear among the printed
        // answers.
        ShadowLog.stream = System.out;
        String order = System.getProperty("order", "A100");
        String price = System.getProperty("price", "6.00");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        VivoUnionHelper.login(activity);
        VivoUnionHelper.registerMissOrderEventHandler(activity,
                transNoList -> System.out.println("< missing orders: " + transNoList));
        VivoPayCallback callback = (transNo, paid) -> System.out.println("< order " + transNo + (paid ? ": paid" : ": unpaid"));
        VivoUnionHelper.payV2(activity, new VivoPayInfo(order, price), callback);
        VivoUnionHelper.payNowV2(activity, new VivoPayInfo(order, price), callback, 1);
        VivoUnionHelper.queryMissOrderResult(order);
        VivoUnionHelper.reportOrderComplete(order, true);
        VivoUnionHelper.reportOrderComplete(List.of(order));
        VivoUnionHelper.reportOrderComplete(List.of(order), false);
        VivoUnionHelper.reportRoleInfo(new VivoRoleInfo("1", "Player"));

        // Baseline count: each reportOrderComplete that reaches the SDK adds exactly one line
        // under this tag.
        int calls = ShadowLog.getLogsForTag("VivoUnionSDK").size();
        VivoUnionHelper.reportOrderComplete("", true);
        VivoUnionHelper.reportOrderComplete(new ArrayList<>());
        // Two calls that both reach the SDK add 2 lines and print 0 dropped; two calls that are
        // both held back add none and print 2.
        int dropped = 2 - (ShadowLog.getLogsForTag("VivoUnionSDK").size() - calls);
        System.out.println("< an empty order number and an empty list: " + dropped + " of 2 dropped before the SDK");
    }
}
