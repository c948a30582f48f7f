/*
 * Drives the main screen against TestStore, a billing store set up for each test, and checks how
 * its answers reach Preferences.isRkadl, the banner in BannerHolder and the header logo's alpha.
 * Each test starts MainActivity and runs the store's answers on the main looper. It then acts on
 * the offer or the no-ads screen and idles again before asserting. The store is reset after each
 * test.
 */
package br.com.dalvelio.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ads.BannerHolder;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.ralvaria.kolb_general.NoAdsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBillingTest {

    @After
    public void resetStore() {
        // Runs after every test, so a purchase state given to TestStore.pay in one test is gone
        // before the next one starts.
        TestStore.reset();
    }

    private static void storeAnswers() {
        // The store's replies arrive as work posted to the main looper, and idling runs them, so
        // the preferences and views they change are settled before any assert reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        MainActivity main = MainActivityTest.start();
        storeAnswers();
        return main;
    }

    @Test
    public void theStoreFindsTheUserUnpaidSoTheBannerShowsAndTheLogoDoesNot() {
        MainActivity main = start();

        assertFalse(Preferences.getInstance(main).isRkadl());
        assertEquals(View.VISIBLE, BannerHolder.bannerView.getVisibility());
        assertEquals(0f, main.objetos.getLogo().getAlpha(), 0f);
    }

    @Test
    public void theOfferShowsTheStorePriceAndTheUnpaidStoreCancelsItsPurchase() {
        MainActivity main = start();
        main.buyPremiumVersion();
        PremiumVersionActivity offer = Robolectric.buildActivity(PremiumVersionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("$4.99", ((TextView) offer.findViewById(R.id.price)).getText().toString());

        offer.findViewById(R.id.buy).performClick();
        storeAnswers();

        assertFalse(Preferences.getInstance(main).isRkadl());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, BannerHolder.bannerView.getVisibility());
    }

    @Test
    public void aPurchaseFromTheNoAdsScreenHidesTheBannerAndThePremiumRowsAndShowsTheLogo() {
        // Set before the screen starts, so the purchase the store reports is a paid one.
        TestStore.pay(Purchase.PurchaseState.PURCHASED);
        MainActivity main = start();
        NoAdsActivity noAds = Robolectric.setupActivity(NoAdsActivity.class);

        // Only a finger-down is sent, with no matching up, and it is enough for the no-ads image
        // to start the purchase.
        noAds.findViewById(R.id.imageView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        storeAnswers();

        assertTrue(Preferences.getInstance(main).isRkadl());
        assertEquals(View.INVISIBLE, BannerHolder.bannerView.getVisibility());
        assertEquals(1f, main.objetos.getLogo().getAlpha(), 0f);
        // A menu built after the purchase hides its premium row.
        assertEquals(View.GONE, Robolectric.setupActivity(MenuActivity.class).findViewById(R.id.layoutPremium).getVisibility());
    }
}
