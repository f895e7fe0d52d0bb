/*
 * Static pass-through to VivoUnionSDK for SDK setup, login, payment, missed-order queries, and
 * role and order-completion reports. The reportOrderComplete overloads all end in the
 * list-and-flag version: the single-string form wraps its id in a one-element list, and the
 * list-only form reports as online. The convenience forms skip null or empty input.
 */
package com.bp.sdk.ndk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionHelper {
    private static final String TAG = "VivoUnionHelper";

    public VivoUnionHelper() {
    }

    public static void initSdk(Context context, boolean isTestServer) {
        // Passes a fixed app id together with the caller's choice of test or live server.
        VivoUnionSDK.initSdk(context, "YOUR_APP_ID", isTestServer);
    }

    public static void login(Activity context) {
        VivoUnionSDK.login(context);
    }

    public static void payNowV2(Activity context, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int jkValue) {
        VivoUnionSDK.payNowV2(context, vivoPayInfo, vivoPayCallback, jkValue);
    }

    public static void payV2(Activity context, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        VivoUnionSDK.payV2(context, vivoPayInfo, vivoPayCallback);
    }

    public static void queryMissOrderResult(String transNo) {
        VivoUnionSDK.queryMissOrderResult(transNo);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    /**
     * Skips a null or empty list and reports the rest with isOnline set to true.
     */
    public static void reportOrderComplete(List<String> transNoList) {
        if (transNoList != null && !transNoList.isEmpty()) {
            reportOrderComplete(transNoList, true);
        }
    }

    public static void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
    }

    public static void reportOrderComplete(String transNo, boolean isOnline) {
        // TextUtils.isEmpty catches both null and "", so nothing is reported for either.
        if (TextUtils.isEmpty(transNo)) {
            return;
        }
        List<String> transNoList = new ArrayList<>();
        transNoList.add(transNo);
        reportOrderComplete(transNoList, isOnline);
    }

    /**
     * Forwards without checks, so null or empty input goes straight to the SDK.
     */
    public static void reportOrderComplete(List<String> transNoList, boolean isOnline) {
        VivoUnionSDK.reportOrderComplete(transNoList, isOnline);
    }
}
