// Stand-in for the billing library's BillingUpdatesListener (billing.core): billing callbacks.
package billing.core;

import java.util.List;

public interface BillingUpdatesListener {

    void onSkuQueryResponse(List<SkuInfo> skuDetailsList);

    void onPurchasesLoaded(List<PurchaseRecord> purchases);

    /**
     * Result code 0 is success and 7 is already owned; the stand-in managers only ever report 1
     * (user cancelled) with a null list.
     */
    void onPurchasesUpdated(int resultCode, List<PurchaseRecord> purchases);
}
