/*
 * Checks the settings menu: its version line, which rows a free or paying user sees, and where
 * each row or button leads. Started activities are read from the application's shadow, so they are
 * seen whichever context started them. NotingMainActivity stands in for the main screen, so the
 * purchase and sound calls the menu makes on it are only recorded. The last test registers a
 * browser only for the web links and makes unresolved starts fail, so app links fall back to web
 * links and store links start nothing.
 */
package br.com.dalvelio.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /** The main screen, noting the calls that the menu makes on it. */
    public static class NotingMainActivity extends MainActivity {
        /**
         * Set by buyPremiumVersion in place of starting a purchase.
         */
        boolean bought;
        /**
         * Holds the last value the menu passed to setDoesntReleaseSound.
         */
        boolean keepsSounds;

        @Override
        public void buyPremiumVersion() {
            bought = true;
        }

        @Override
        public void setDoesntReleaseSound(boolean b) {
            keepsSounds = b;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static MenuActivity menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /**
     * Null when the click started no activity.
     */
    private Intent click(MenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertView(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void showsTheVersionLineAndAllRowsToAFreeUser() {
        MenuActivity menu = menu();

        // The year is read from Calendar at run time, so the expected line matches whenever the
        // test runs.
        assertEquals("Percussion - Version: 1.0 © " + Calendar.getInstance().get(Calendar.YEAR) + " Sample Studio",
                ((TextView) menu.findViewById(R.id.textVersion)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layoutFreeApps).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layoutPremium).getVisibility());
    }

    @Test
    public void aPremiumUserSeesNoFreeAppsOrPremiumRow() {
        // Stored before the menu is built, since the rows are hidden as the menu is created.
        Preferences.getInstance(app).setRkadl(true);
        MenuActivity menu = menu();

        assertEquals(View.GONE, menu.findViewById(R.id.layoutFreeApps).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.layoutPremium).getVisibility());
    }

    @Test
    public void settingsOpensThePreferencesScreenAndTheMainScreenKeepsItsSounds() {
        // The noting screen is created before the menu, so the menu's calls reach its overrides
        // and not the real purchase or sound release.
        NotingMainActivity main = Robolectric.buildActivity(NotingMainActivity.class).setup().get();

        Intent next = click(menu(), R.id.layoutSettings);

        assertEquals(PreferencesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.keepsSounds);
    }

    @Test
    public void premiumClosesTheMenuAndStartsThePurchase() {
        NotingMainActivity main = Robolectric.buildActivity(NotingMainActivity.class).setup().get();
        MenuActivity menu = menu();

        menu.findViewById(R.id.layoutPremium).performClick();

        assertTrue(menu.isFinishing());
        assertTrue(main.bought);
    }

    @Test
    public void closeFinishesTheMenu() {
        MenuActivity menu = menu();

        menu.findViewById(R.id.btnClose).performClick();

        assertTrue(menu.isFinishing());
    }

    @Test
    public void eachLinkOpensItsAppLink() {
        MenuActivity menu = menu();

        assertView("market://details?id=" + app.getPackageName(), click(menu, R.id.layoutRate));
        assertView("market://search?q=pub:Sample+Studio", click(menu, R.id.layoutFreeApps));
        assertView("fb://page/1000000000000000", click(menu, R.id.btnFacebook));
        assertView("youtube://channel/UCsampleStudioChannel00", click(menu, R.id.btnYoutube));
        assertView("instagram://user?username=samplestudio", click(menu, R.id.btnInstagram));
    }

    @Test
    public void withNoAppForTheAppLinkTheWebLinkOpensAndTheStoreLinksDoNothing() {
        String[] web = {"https://facebook.com/samplestudio", "https://www.youtube.com/channel/UCsampleStudioChannel00",
                "https://instagram.com/samplestudio/"};
        for (String link : web) {
            // A browser that resolves only the three web links; nothing is registered for the app
            // links or the store links.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new android.content.pm.ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        }
        // With this on, a start that no registered activity resolves throws instead of being
        // recorded, so each app link fails.
        shadowOf(app).checkActivities(true);
        MenuActivity menu = menu();

        assertView(web[0], click(menu, R.id.btnFacebook));
        assertView(web[1], click(menu, R.id.btnYoutube));
        assertView(web[2], click(menu, R.id.btnInstagram));
        // The store links have no web fallback here, so nothing is started.
        assertNull(click(menu, R.id.layoutRate));
        assertNull(click(menu, R.id.layoutFreeApps));
        // The failed starts leave the menu open.
        assertFalse(menu.isFinishing());
    }
}
