// Stand-in for the billing library's PlayBillingManager (iap.billing): a Play store connection
// where no purchase ever completes.
package iap.billing;

import android.app.Activity;

public class PlayBillingManager {

    /**
     * The store's "user cancelled" result code.
     */
    private static final int RESULT_USER_CANCELED = 1;

    private final BillingListener listener;

    public PlayBillingManager(Activity activity, String productId, BillingListener listener) {
        this.listener = listener;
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
    public void launchPurchase(Activity activity, ProductInfo productInfo) {
        listener.onPurchasesUpdated(RESULT_USER_CANCELED, null);
    }

    /**
     * Reports onPurchasesUpdated(1, null) to the listener at once.
     */
    public void launchPurchaseById(Activity activity, String type, String productId) {
        listener.onPurchasesUpdated(RESULT_USER_CANCELED, null);
    }

    /**
     * Nothing to release in this stand-in.
     */
    public void destroy() {
    }
}
