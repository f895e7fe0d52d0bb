/*
 * Checks VivoUnionHelper's payments and order reports against the union SDK. That SDK answers
 * every payment unpaid unless setPaying(true), and it keeps each paid order in a static set until
 * the order is reported complete. Each test gets a fresh activity and a handler that records every
 * list handed back by queryMissOrderResult.
 */
package com.bp.sdk.ndk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VivoUnionHelperTest {
    private final List<String> answers = new ArrayList<>();
    private final List<List<String>> missing = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        VivoUnionHelper.registerMissOrderEventHandler(activity, missing::add);
    }

    @After
    public void stopPaying() {
        // paying is static and outlives the test, so it is cleared here; otherwise a paid mode
        // would carry over into later tests.
        VivoUnionSDK.setPaying(false);
    }

    private void pay(String order) {
        VivoUnionHelper.payV2(activity, new VivoPayInfo(order, "6.00"), (transNo, paid) -> answers.add(transNo + " " + paid));
    }

    @Test
    public void paymentAnswersUnpaidAndLeavesNoMissingOrder() {
        pay("A1");
        VivoUnionHelper.payNowV2(activity, new VivoPayInfo("A2", "6.00"), (transNo, paid) -> answers.add(transNo + " " + paid), 1);
        VivoUnionHelper.queryMissOrderResult("A1");
        assertEquals(List.of("A1 false", "A2 false"), answers);
        // The single query hands back one empty list, because an unpaid order is never kept as
        // missing.
        assertEquals(List.of(List.of()), missing);
    }

    @Test
    public void aPaidOrderIsMissingUntilReportedComplete() {
        VivoUnionSDK.setPaying(true);
        pay("B1");
        VivoUnionHelper.queryMissOrderResult("B1");
        VivoUnionHelper.reportOrderComplete("B1", true);
        VivoUnionHelper.queryMissOrderResult("B1");
        assertEquals(List.of("B1 true"), answers);
        // The first query finds B1, paid but unreported; after reportOrderComplete the same query
        // hands back an empty list.
        assertEquals(List.of(List.of("B1"), List.of()), missing);
    }

    @Test
    public void reportOrderCompleteDropsNullAndEmptyInput() {
        ShadowLog.clear();
        VivoUnionHelper.reportOrderComplete((List<String>) null);
        VivoUnionHelper.reportOrderComplete(new ArrayList<>());
        VivoUnionHelper.reportOrderComplete((String) null, true);
        VivoUnionHelper.reportOrderComplete("", false);
        // No line under the SDK's tag means none of the four calls reached the SDK, since every
        // SDK report logs once.
        assertEquals(List.of(), ShadowLog.getLogsForTag("VivoUnionSDK"));
    }
}
