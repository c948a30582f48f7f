// Plain stand-in for a Google Play Billing purchase, v3 API (billing services are not rebuilt here).
package com.android.billingclient.api;

import java.util.List;
import java.util.UUID;

/**
 * Holds one purchase; its token is a random UUID made per object in this stub, whereas Play
 * Billing's comes from the store.
 */
public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private final String sku;
    final String type;
    private final int state;
    private final String token = UUID.randomUUID().toString();
    boolean acknowledged;

    Purchase(String sku, String type, int state) {
        this.sku = sku;
        this.type = type;
        this.state = state;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return state;
    }

    public String getPurchaseToken() {
        return token;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
