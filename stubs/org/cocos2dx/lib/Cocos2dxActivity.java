/*
 * Stand-in for the Cocos engine's activity (the engine is not here). The game view is a plain dark
 * view, and the GL thread is played by the main thread: runOnGLThread posts to it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.DKGRAY);
        setContentView(gameView);
    }

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
