// Stand-in for the billing library's MultiSkuBillingManager (billing.core): a store connection
// for several products where no purchase ever completes.
package billing.core;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

public class MultiSkuBillingManager {

    /**
     * The store's "user cancelled" result code.
     */
    private static final int RESULT_USER_CANCELED = 1;

    private final BillingUpdatesListener listener;

    public MultiSkuBillingManager(Activity activity, List<String> productIds, BillingUpdatesListener listener) {
        this.listener = listener;
    }

    /**
     * Reports onPurchasesLoaded with an empty list at once.
     */
    public void startConnection() {
        listener.onPurchasesLoaded(Collections.emptyList());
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
    public void launchPurchase(String productId) {
        listener.onPurchasesUpdated(RESULT_USER_CANCELED, null);
    }

    /**
     * Reports onPurchasesLoaded with an empty list at once.
     */
    public void queryPurchases() {
        listener.onPurchasesLoaded(Collections.emptyList());
    }
}
