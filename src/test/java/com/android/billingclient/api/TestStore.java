package com.android.billingclient.api;

/**
 * Test-only: lets the billing stand-in's account pay, its purchases getting the given state, and clears
 * the store. It reaches the stand-in's package-private state, which no production class can.
 */
public final class TestStore {

    /** A purchase paid by a slow method: the store has not had the money yet. */
    public static final int PENDING = 2;

    public static void pay(int purchaseState) {
        BillingClient.paymentState = purchaseState;
    }

    public static void reset() {
        BillingClient.paymentState = null;
        BillingClient.owned.clear();
    }
}
