package com.bp.sdk.ndk;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs AppActivity as Android would, then plays the game's JavaScript calls from the
 * file named by -Dcalls, one a line. A line starting with "{" goes to ReceiveCppMessage; any other
 * line is a method name for SendMessageGetAdFlag. Not run by a plain `mvn test` (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRun {

    /** Keeps the main looper running for about ms milliseconds, so that timers and posts fire. */
    static void play(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        play(3000);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.startsWith("{")) {
                AndroidNDKHelper.ReceiveCppMessage(line);
            } else {
                System.out.println("< " + AndroidNDKHelper.SendMessageGetAdFlag(line));
            }
            play(3000);
        }
        View root = activity.getWindow().getDecorView();
        shadowOf(root).dump();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }
}
