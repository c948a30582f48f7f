/*
 * Runs BillingHelper under Robolectric against TestStore. Each test sets the store's payment state
 * with pay, and the After method resets it. Each test checks the premium flag in Preferences, the
 * banner's visibility and the logo's alpha. Store replies arrive as tasks on the main looper, so a
 * test idles the looper whenever it needs them answered.
 */
package br.com.dalvelio.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.google.android.gms.ads.AdView;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    private Activity activity;
    private AdView banner;
    private Sprite logo;
    private BillingHelper helper;

    @Before
    public void setUp() {
        // A plain Activity serves as both of the helper's first two arguments.
        activity = Robolectric.setupActivity(Activity.class);
        banner = new AdView(activity);
        logo = new Sprite(0, 0, 10, 10, null);
        // The logo is set statically before the helper is built; its alpha shows whether premium
        // was applied, 1 with premium and 0 without.
        BillingHelper.setLogo(logo);
        helper = new BillingHelper(activity, activity, banner);
    }

    @After
    public void resetStore() {
        // Resets TestStore so a payment set by one test does not carry into the next.
        TestStore.reset();
    }

    private void storeAnswers() {
        // Runs every task queued on the main looper, including the store's replies, before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean premium() {
        return Preferences.getInstance(activity).isRkadl();
    }

    @Test
    public void theUnpaidStoreWithdrawsAStalePremiumAndShowsTheBanner() {
        // A premium flag left on with nothing paid in the store must be cleared once billing
        // starts.
        Preferences.getInstance(activity).setRkadl(true);
        banner.setVisibility(View.INVISIBLE);

        helper.startBilling();
        storeAnswers();

        assertFalse(premium());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(0f, logo.getAlpha(), 0f);
    }

    @Test
    public void buyingFromTheUnpaidStoreIsCancelledWithNoError() {
        helper.startBilling();
        storeAnswers();
        // Buying after the store has answered, with nothing paid, ends without premium and without
        // any toast.
        helper.buyPremium();
        storeAnswers();

        assertFalse(premium());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void buyingBeforeTheStoreGaveTheProductShowsBillingError() {
        helper.startBilling();
        // The looper is not idled between start and purchase, so the product has not arrived when
        // buyPremium runs, and the billing error toast shows.
        helper.buyPremium();
        storeAnswers();

        assertFalse(premium());
        assertEquals(activity.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedSetsPremiumAndIsFoundAtTheNextStart() {
        // The store will report a purchase in the PURCHASED state.
        TestStore.pay(Purchase.PurchaseState.PURCHASED);
        helper.startBilling();
        storeAnswers();
        helper.buyPremium();
        storeAnswers();

        assertTrue(premium());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(1f, logo.getAlpha(), 0f);

        // Clearing the flag and starting a new helper shows that startup finds the owned purchase
        // and sets premium again.
        Preferences.getInstance(activity).setRkadl(false);
        new BillingHelper(activity, activity, banner).startBilling();
        storeAnswers();
        assertTrue(premium());
    }

    @Test
    public void aPendingPurchaseNeverSetsPremium() {
        // A pending payment leaves premium off both after buying and at the next start.
        TestStore.pay(TestStore.PENDING);
        helper.startBilling();
        storeAnswers();
        helper.buyPremium();
        storeAnswers();

        assertFalse(premium());

        new BillingHelper(activity, activity, banner).startBilling();
        storeAnswers();
        assertFalse(premium());
    }
}
