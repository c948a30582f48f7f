// Plain stand-in for the Google Play Billing client, v3 API (billing services are not rebuilt here). It is
// the store of an account that does not pay: it connects, sells the app's two products at placeholder
// prices, finds no purchase, and a billing flow ends cancelled (a flow without a product is a developer
// error). Its answers reach the listeners later, on the main thread, as the store's do.
// Only tests make the account pay (paymentState, package-private: no production class is in this package).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** The store's products: id, type, price. */
    private static final String[][] CATALOGUE = {{"premium", SkuType.SUBS, "$4.99"}, {"remove_ads", SkuType.INAPP, "$2.99"}};

    /** The account's purchases, kept by the store across connections. */
    static final List<Purchase> owned = new ArrayList<>();
    /** The state of a purchase the account pays for; null: the account does not pay. */
    static Integer paymentState;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainThread.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String[] product : CATALOGUE) {
            if (params.skus.contains(product[0]) && product[1].equals(params.type)) {
                details.add(new SkuDetails(product[0], product[1], product[2]));
            }
        }
        mainThread.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.type.equals(skuType)) purchases.add(purchase);
        }
        return new Purchase.PurchasesResult(purchases);
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails product = params.skuDetails;
        List<Purchase> purchases = null;
        int code = BillingResponseCode.OK;
        if (product == null) {
            code = BillingResponseCode.DEVELOPER_ERROR;
        } else if (paymentState == null) {
            code = BillingResponseCode.USER_CANCELED;
        } else {
            Purchase purchase = new Purchase(product.getSku(), product.type, paymentState);
            owned.add(purchase);
            purchases = Collections.singletonList(purchase);
        }
        BillingResult result = new BillingResult(code);
        List<Purchase> updated = purchases;
        mainThread.post(() -> listener.onPurchasesUpdated(result, updated));
    }

    /** Only a purchase the account owns and has paid for can be acknowledged. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.DEVELOPER_ERROR;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code);
        mainThread.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
