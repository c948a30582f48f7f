/*
 * One callback receiving a BillingResult and an untyped List when purchases update.
 */
package unnamed;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(BillingResult billingResult, List list);
}
