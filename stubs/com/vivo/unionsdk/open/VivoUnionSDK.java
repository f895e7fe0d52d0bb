/*
 * Stand-in for the vivo union SDK (sign-in and billing, not served by any registry): only what
 * VivoUnionHelper and its example call. It logs what it is given and takes no real payment.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final Set<String> missOrders = new LinkedHashSet<>();
    private static MissOrderEventHandler missOrderEventHandler;
    private static boolean paying;

    /** Payments answer unpaid unless a test's own call sets this; nothing else does. */
    public static void setPaying(boolean paying) {
        VivoUnionSDK.paying = paying;
    }

    public static void initSdk(Context context, String appId, boolean isTestServer) {
        Log.i(TAG, "initSdk " + appId + ", test server " + isTestServer);
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login from " + activity.getClass().getSimpleName());
    }

    public static void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        pay(vivoPayInfo, callback);
    }

    public static void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int jkValue) {
        Log.i(TAG, "payNowV2 jkValue " + jkValue);
        pay(vivoPayInfo, callback);
    }

    /** The order's number is its transaction number; a paid order stays missing until reported complete. */
    private static void pay(VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        Log.i(TAG, "pay " + vivoPayInfo + ": " + (paying ? "paid" : "unpaid"));
        if (paying) {
            missOrders.add(vivoPayInfo.cpOrderNumber);
        }
        callback.onVivoPayResult(vivoPayInfo.cpOrderNumber, paying);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        Log.i(TAG, "registerMissOrderEventHandler");
        missOrderEventHandler = handler;
    }

    /** Hands the registered handler the order transNo if it was paid and not reported complete. */
    public static void queryMissOrderResult(String transNo) {
        Log.i(TAG, "queryMissOrderResult " + transNo);
        List<String> found = new ArrayList<>();
        if (missOrders.contains(transNo)) {
            found.add(transNo);
        }
        if (missOrderEventHandler != null) {
            missOrderEventHandler.process(found);
        }
    }

    public static void reportOrderComplete(List<String> transNoList, boolean isOnline) {
        Log.i(TAG, "reportOrderComplete " + transNoList + ", online " + isOnline);
        missOrders.removeAll(transNoList);
    }

    public static void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        Log.i(TAG, "reportRoleInfo " + vivoRoleInfo);
    }
}
