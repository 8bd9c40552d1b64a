// Stand-in for the billing library's BillingManager (billing.core): a single-product store
// connection where no purchase ever completes.
package billing.core;

import android.app.Activity;

public class BillingManager {

    /**
     * The store's "user cancelled" result code.
     */
    private static final int RESULT_USER_CANCELED = 1;

    private final BillingUpdatesListener listener;

    public BillingManager(Activity activity, String productId, BillingUpdatesListener listener) {
        this.listener = listener;
    }

    /**
     * Never null, so a purchase can always be started.
     */
    public SkuInfo getSkuInfo(String productId) {
        return new SkuInfo(productId);
    }

    /**
     * Reports onPurchasesUpdated(1, null) to the listener at once.
     */
    public void initiatePurchaseFlow(Activity activity, String type, String productId) {
        listener.onPurchasesUpdated(RESULT_USER_CANCELED, null);
    }
}
