/*
 * Checks the exit screen. It moves the banner held in BannerHolder out of its current parent into
 * its own adLayout. It fixes landscape unless the rotation preference is on, and pads its content
 * by the saved safe margin. The yes button removes the task, while no only finishes the screen.
 * The holder is static, so it is cleared after each test.
 */
package com.ralvaria.kolb_general.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.LinearLayout;

import ads.BannerHolder;
import br.com.dalvelio.realpercussion.Preferences;
import br.com.dalvelio.realpercussion.R;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitAdTest {

    @After
    public void dropBanner() {
        BannerHolder.bannerView = null;
    }

    @Test
    public void theSharedBannerMovesFromTheMainScreenToTheExitScreen() {
        // A plain activity and layout give the banner a first parent for the exit screen to take
        // it from.
        Activity main = Robolectric.setupActivity(Activity.class);
        LinearLayout container = new LinearLayout(main);
        AdView banner = new AdView(main);
        container.addView(banner);
        BannerHolder.bannerView = banner;

        ExitAd exit = Robolectric.setupActivity(ExitAd.class);

        assertSame(exit.findViewById(R.id.adLayout), banner.getParent());
        // The empty old container shows that the banner itself was moved, not duplicated.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theScreenStaysInLandscapeUnlessRotationIsOnAndKeepsTheSavedCutoutMargin() {
        Preferences preferences = Preferences.getInstance(Robolectric.setupActivity(Activity.class));
        // apply updates the in-memory preferences at once, so the screen built next already reads
        // 40. The same margin goes to the left and right padding.
        preferences.getPreferences().edit().putInt(preferences.key("safemargin"), 40).apply();

        ExitAd fixed = Robolectric.setupActivity(ExitAd.class);
        // Set between the two builds, so the first screen starts with rotation off and the second
        // with it on.
        preferences.getPreferences().edit().putBoolean(preferences.key("devicerotate"), true).apply();
        ExitAd rotating = Robolectric.setupActivity(ExitAd.class);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fixed.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, rotating.getRequestedOrientation());
        LinearLayout content = fixed.findViewById(R.id.layoutContent);
        assertEquals(40, content.getPaddingLeft());
        assertEquals(40, content.getPaddingRight());
    }

    @Test
    public void yesClosesTheTaskAndNoOnlyTheScreen() {
        // One screen per button, so the effect of each click is checked alone.
        TaskRecordingExitAd yes = Robolectric.setupActivity(TaskRecordingExitAd.class);
        TaskRecordingExitAd no = Robolectric.setupActivity(TaskRecordingExitAd.class);

        yes.findViewById(R.id.btYes).performClick();
        no.findViewById(R.id.btNo).performClick();

        assertTrue(yes.taskRemoved);
        assertTrue(yes.isFinishing());
        assertFalse(no.taskRemoved);
        assertTrue(no.isFinishing());
    }

    /** ExitAd that notes whether it removed its task (Robolectric only marks the screen finished). */
    public static class TaskRecordingExitAd extends ExitAd {
        /**
         * Set only when task removal is asked for. Finishing alone leaves it false.
         */
        boolean taskRemoved;

        @Override
        public void finishAndRemoveTask() {
            taskRemoved = true;
            // super is still called, so the screen also finishes as it would outside the test.
            super.finishAndRemoveTask();
        }
    }
}
