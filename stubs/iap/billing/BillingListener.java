// Stand-in for the billing library's BillingListener (iap.billing): billing callbacks.
package iap.billing;

import java.util.List;

public interface BillingListener {

    void onPurchasesQueryResponse(List<PurchaseInfo> purchases);

    /**
     * Result code 0 is success and 7 is already owned; the stand-in managers only ever report 1
     * (user cancelled) with a null list.
     */
    void onPurchasesUpdated(int resultCode, List<PurchaseInfo> purchases);

    void onSkuQueryResponse(List<ProductInfo> products);
}
