package org.cocos2dx.javascript;

import android.os.Bundle;

import com.bp.sdk.ndk.AndroidNDKHelper;
import com.bp.sdk.ndk.VivoUnionHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine runs the game, and the ad bridge is set up with this activity.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoUnionHelper.initSdk(this, false);
        AndroidNDKHelper.initAd(this);
    }
}
