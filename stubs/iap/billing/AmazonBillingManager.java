// Stand-in for the billing library's AmazonBillingManager (iap.billing): an Amazon store
// connection where no purchase ever completes.
package iap.billing;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

public class AmazonBillingManager {

    /**
     * The store's "user cancelled" result code.
     */
    private static final int RESULT_USER_CANCELED = 1;

    private final BillingListener listener;

    public AmazonBillingManager(Activity activity, List<String> productIds, BillingListener listener) {
        this.listener = listener;
    }

    /**
     * Reports onPurchasesQueryResponse with an empty list at once.
     */
    public void connect() {
        listener.onPurchasesQueryResponse(Collections.emptyList());
    }

    /**
     * Never null.
     */
    public ProductInfo getSkuDetails(String productId) {
        return new ProductInfo(productId);
    }

    /**
     * Reports onPurchasesUpdated(1, null) to the listener at once.
     */
    public void purchase(Activity activity, ProductInfo productInfo) {
        listener.onPurchasesUpdated(RESULT_USER_CANCELED, null);
    }

    /**
     * Reports onPurchasesUpdated(1, null) to the listener at once.
     */
    public void purchaseById(String productId) {
        listener.onPurchasesUpdated(RESULT_USER_CANCELED, null);
    }

    /**
     * Reports onPurchasesQueryResponse with an empty list at once.
     */
    public void refreshPurchases() {
        listener.onPurchasesQueryResponse(Collections.emptyList());
    }
}
