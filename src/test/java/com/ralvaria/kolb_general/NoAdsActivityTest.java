/*
 * Checks that the remove-ads screen reports its actions through the static delegate and finishes
 * after each one. Touching the image asks to buy premium, while the close button or the back key
 * dismisses the screen. Before each test a fresh delegate records the calls, in order, into a
 * per-test list.
 */
package com.ralvaria.kolb_general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoAdsActivityTest {

    /**
     * JUnit makes a new instance for each test, so recorded calls never carry over.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setDelegate() {
        // The delegate is static, so this replaces whatever an earlier test left there.
        NoAdsActivity.noAdsActivityDelegate = new NoAdsActivity.NoAdsActivityDelegate() {
            @Override
            public void noAdsActivityBuyPremium() {
                calls.add("buy");
            }

            @Override
            public void noAdsActivityDismiss() {
                calls.add("dismiss");
            }
        };
    }

    @Test
    public void theImageStartsThePurchaseThroughTheDelegate() {
        NoAdsActivity activity = Robolectric.setupActivity(NoAdsActivity.class);

        // A single ACTION_DOWN at (10, 10) must be enough to start the purchase, and no up event
        // is sent.
        activity.findViewById(R.id.imageView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertEquals(List.of("buy"), calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeAndBackDismissItThroughTheDelegate() {
        // Two screens, so each dismissal path is checked on a screen of its own.
        NoAdsActivity closed = Robolectric.setupActivity(NoAdsActivity.class);
        NoAdsActivity backed = Robolectric.setupActivity(NoAdsActivity.class);

        closed.findViewById(R.id.close).performClick();
        // Back is sent as a down and an up, as a device sends it.
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(List.of("dismiss", "dismiss"), calls);
        assertTrue(closed.isFinishing());
        assertTrue(backed.isFinishing());
    }
}
