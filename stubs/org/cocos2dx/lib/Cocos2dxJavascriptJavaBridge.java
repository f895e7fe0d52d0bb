/*
 * Stand-in for the Cocos engine's Java-to-JavaScript bridge (the engine is not here). There is no
 * JavaScript engine: evalString logs the script that JavaScript would run, so a run shows it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascript";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
