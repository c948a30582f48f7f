package com.ralvaria.kolb_general.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ralvaria.kolb_general.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimationViewTest {

    /** The README's example: the countdown sheet (2 x 2 cells) shown 3, 2, 1, GO at 10 frames a second. */
    @Test
    public void advancesItsFramesAtItsFrameRate() {
        FrameAnimationView view = showCountdown();
        // The timer runs from the moment the view is shown.
        long start = SystemClock.uptimeMillis();
        Canvas screen = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

        // Robolectric renders nothing by itself: the test draws each time the view asks for it.
        for (int expected = 1; expected <= 4; expected++) {
            idleUntil(start + expected * 100 - 50);
            shadowOf(view).clearWasInvalidated();
            idleUntil(start + expected * 100 - 1);
            assertFalse(shadowOf(view).wasInvalidated());
            idleUntil(start + expected * 100);
            assertTrue(shadowOf(view).wasInvalidated());
            view.draw(screen);
            assertEquals(expected % 4, view.getFrame());
        }
    }

    /** Drawing shows the frame and moves nothing; a shorter order wraps; a removed view stops, an added one goes on. */
    @Test
    public void onlyTheTimerOfAShownViewMovesTheFrames() {
        FrameAnimationView view = showCountdown();
        // The timer runs from the moment the view is shown.
        long start = SystemClock.uptimeMillis();
        Canvas screen = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

        shadowOf(view).clearWasInvalidated();
        view.draw(screen);
        view.draw(screen);
        assertEquals(0, view.getFrame());
        assertFalse(shadowOf(view).wasInvalidated());

        idleUntil(start + 300);
        assertEquals(3, view.getFrame());
        view.setFrameOrder("0 1");
        view.draw(screen);

        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        int shown = view.getFrame();
        idleUntil(start + 800);
        assertEquals(shown, view.getFrame());

        parent.addView(view);
        idleUntil(SystemClock.uptimeMillis() + 100);
        assertEquals((shown + 1) % 2, view.getFrame());
    }

    private static FrameAnimationView showCountdown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.src_asset, "gfx/loop_countdown.png")
                .addAttribute(R.attr.count_x, "2")
                .addAttribute(R.attr.count_y, "2")
                .addAttribute(R.attr.frame_order, "0 1 2 3")
                .addAttribute(R.attr.frame_rate, "0.1")
                .build();
        FrameAnimationView view = new FrameAnimationView(activity, attrs);
        activity.setContentView(view);
        return view;
    }

    private static void idleUntil(long uptime) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }
}
