/*
 * Runs the light theme under Robolectric as an app, plays the swipes listed in a system property
 * and saves a PNG of the whole window before the first swipe and after each one. The static swipe,
 * drag and touch helpers build the synthetic touches that LightThemeTest also uses. Every touch
 * lands at half the view's height, and swipe waits 200 ms of looper time so a slide can finish.
 */
package com.drarevan.launcher.theme.colorfulStitch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app on this machine, where Robolectric is Android: starts LightTheme, delivers the
 * swipes given by -Dswipes=left,right,... and writes the screen after each to target/screen-N.png.
 * Not a test; surefire's default includes leave it out of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunLightTheme {

    @Test
    public void run() throws IOException {
        LightTheme activity = Robolectric.buildActivity(LightTheme.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        View content = activity.findViewById(android.R.id.content);
        int screen = 0;
        // The untouched screen is written as screen-0, so swipe N produces screen-N.
        write(decor, screen++);
        String swipes = System.getProperty("swipes", "");
        for (String swipe : swipes.split(",")) {
            // The default empty property splits into one empty entry, which is skipped, as are
            // empty items between commas.
            if (swipe.isEmpty()) {
                continue;
            }
            // Any word other than "left" swipes right. The distance is a third of the width, for
            // example 240 px on a 720 px view.
            swipe(content, content.getWidth() / 3f * ("left".equals(swipe) ? -1 : 1));
            write(decor, screen++);
        }
    }

    /** Drags by dx from the middle of the view and lets the slide finish. */
    static void swipe(View view, float dx) {
        float middle = view.getWidth() / 2f;
        drag(view, middle, middle + dx);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A user's drag on the view: down at fromX, a move to toX, up there, at half the view's height. */
    static void drag(View view, float fromX, float toX) {
        touch(view, MotionEvent.ACTION_DOWN, fromX);
        touch(view, MotionEvent.ACTION_MOVE, toX);
        touch(view, MotionEvent.ACTION_UP, toX);
    }

    /** Dispatches one touch event to the view; says whether it was taken. */
    static boolean touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Each event uses the same down and event time and no meta state, at the vertical middle
        // of the view.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        boolean taken = view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatched and is not used after.
        event.recycle();
        return taken;
    }

    private static void write(View decor, int n) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        String name = "target/screen-" + n + ".png";
        try (FileOutputStream out = new FileOutputStream(name)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name);
    }
}
