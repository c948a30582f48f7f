/*
 * Connects to Google Play Billing and keeps ad visibility in step with what the user owns.
 * startBilling builds the client with this object as its purchase listener; once setup succeeds,
 * it asynchronously fetches store details for the "premium" subscription and the "remove_ads"
 * one-time product, then checks existing purchases. Owning either item sets the Rkadl preference,
 * hides the AdView and shows the static logo. Owning neither clears the preference and reloads
 * ads. New purchases arrive in onPurchasesUpdated, are acknowledged if needed, and then go through
 * the same validatePurchase path.
 */
package br.com.dalvelio.realpercussion;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchasesResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;

public class BillingHelper implements PurchasesUpdatedListener {

    /**
     * Product ids compared with the ids the store returns; premium is queried as a subscription,
     * remove_ads as an in-app product.
     */
    private String PREMIUM_SKU = "premium";
    private String REMOVE_ADS_ID = "remove_ads";
    private Context context;
    private Activity activity;
    /**
     * Null until startBilling runs, and set back to null by destroy.
     */
    private BillingClient mBillingClient;
    /**
     * Filled only by the asynchronous query callback, so it stays null until the store answers;
     * buyPremium reads it.
     */
    private SkuDetails premiumSkuDetails;
    private SkuDetails removeAdsSkuDetails;
    /**
     * Static, so every instance shows or hides the same sprite set through setLogo.
     */
    private static Sprite logo;
    private AdView adView;

    public BillingHelper(Context context, Activity activity, AdView adView) {
        this.adView = adView;
        this.context = context;
        this.activity = activity;
    }

    public void startBilling() {

        // setListener(this) routes the results of launchBillingFlow to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Any setup code other than OK leaves prices and ad state unchanged. An exception
                // in the price query skips the purchase check, because both calls share one try.
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    try {
                        verificarPrecoPremium();
                        verificarItemComprado();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void verificarPrecoPremium() {

        // Premium
        List<String> skuList = new ArrayList<>();
        skuList.add(PREMIUM_SKU);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        // The callback runs later, so premiumSkuDetails and the displayed price are set after this
        // method has returned.
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (skuDetails.getSku().equals(PREMIUM_SKU)) {
                            String price = skuDetails.getPrice();
                            // Passes the localized price string to PremiumVersionActivity through
                            // a static setter.
                            PremiumVersionActivity.setPrice(price);
                            premiumSkuDetails = skuDetails;
                        }
                    }
                }
            }
        });

        // Remove_ads
        List<String> skuListInApp = new ArrayList<>();
        skuListInApp.add(REMOVE_ADS_ID);
        SkuDetailsParams.Builder paramsInapp = SkuDetailsParams.newBuilder();
        paramsInapp.setSkusList(skuListInApp).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(paramsInapp.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (skuDetails.getSku().equals(REMOVE_ADS_ID)) {
                            removeAdsSkuDetails = skuDetails;
                        }
                    }
                }
            }
        });
    }

    private void verificarItemComprado() {

        // Query inapp
        PurchasesResult queryPurchase = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // Query subs
        PurchasesResult queryPurchaseSubs = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
        List<Purchase> purchases = queryPurchase.getPurchasesList();
        List<Purchase> purchasesSubs = queryPurchaseSubs.getPurchasesList();

        boolean verificouInApp = false;
        boolean verificouSubs = false;

        if (purchases != null) {
            try {
                for (Purchase purchase : purchases) {
                    if (purchase.getSku().equals(REMOVE_ADS_ID)) {
                        // Only PURCHASED counts; a purchase in any other state, such as pending,
                        // leaves the flag false.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            verificouInApp = true;
                            Log.e("xxx", "comprado REMOVE_ADS_ID");
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        if (purchasesSubs != null) {
            try {
                for (Purchase purchase : purchasesSubs) {
                    if (purchase.getSku().equals(PREMIUM_SKU)) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            verificouSubs = true;
                            Log.e("xxx", "comprado PREMIUM_SKU");
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        try {
            // The preference, ads and logo change only when the stored flag disagrees with the
            // store result. For example, a stored true with no owned item flips it to false, shows
            // and loads ads, and hides the logo with alpha 0. If logo is null, the
            // NullPointerException is caught after the preference and ad changes have already been
            // made.
            if (!verificouInApp && !verificouSubs) {
                if (Preferences.getInstance(context).isRkadl()) {
                    Preferences.getInstance(context).setRkadl(false);
                    enableAdView(true);
                    logo.setAlpha(0f);
                }
                Log.e("xxx", "Não comprado");
            } else {
                if (!Preferences.getInstance(context).isRkadl()) {
                    Preferences.getInstance(context).setRkadl(true);
                    enableAdView(false);
                    logo.setAlpha(1f);
                }
                Log.e("xxx", "Comprado");
            }
        } catch (Exception e) {
            Log.e("xxx", e.getMessage());
        }
    }

    /**
     * true makes the banner visible and requests a new ad on each call; false only hides and
     * disables it.
     */
    public void enableAdView(boolean habilitar) {
        if (habilitar) {
            adView.setVisibility(View.VISIBLE);
            adView.setEnabled(true);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.INVISIBLE);
            adView.setEnabled(false);
        }
    }

    /** The connection to the store (null before startBilling). */
    public BillingClient getConnection() {
        return mBillingClient;
    }

    /**
     * Ends the connection only when the client reports ready; otherwise the field keeps its
     * client.
     */
    public void destroy() {
        if ( mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * Depends on premiumSkuDetails from the earlier asynchronous query, so it should run only
     * after that query has succeeded.
     */
    public void buyPremium() {
        BillingFlowParams skuDetailsParamsRemoveAds = BillingFlowParams.newBuilder().setSkuDetails(premiumSkuDetails).build();
        mBillingClient.launchBillingFlow(activity, skuDetailsParamsRemoveAds);
    }

    public static void setLogo(Sprite pLogo) {
        logo = pLogo;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // Each purchase is acknowledged before it is validated; purchases that are already
        // acknowledged are validated at once.
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.isAcknowledged()) {
                    validatePurchase(purchase);
                } else {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken()).build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            billingResultAck -> {
                                if (billingResultAck.getResponseCode() == BillingResponseCode.OK) {
                                    validatePurchase(purchase);
                                }
                            });
                }
            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            // Purchase canceled
        } else {
            // Reached for any code other than OK or USER_CANCELED, and also for OK with a null
            // purchase list.
            Toast.makeText(context, R.string.billing_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both products have the same effect; any other SKU is ignored. The purchase state is not
     * checked here.
     */
    private void validatePurchase(Purchase purchase) {
        if (purchase.getSku().equals(PREMIUM_SKU)) {
            Preferences.getInstance(context).setRkadl(true);
            enableAdView(false);
            try {
                if (logo != null) {
                    logo.setAlpha(1f);
                }
            } catch (Exception e) {

            }
        }
        if (purchase.getSku().equals(REMOVE_ADS_ID)) {
            Preferences.getInstance(context).setRkadl(true);
            enableAdView(false);
            try {
                if (logo != null) {
                    logo.setAlpha(1f);
                }
            } catch (Exception e) {

            }
        }
    }
}
