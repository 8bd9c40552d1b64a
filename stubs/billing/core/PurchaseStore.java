// Stand-in for the billing library's PurchaseStore (billing.core): stored purchase state, which
// here is always unpaid unless a test sets it.
package billing.core;

import android.content.Context;

public class PurchaseStore {

    private static boolean purchased = false;

    private PurchaseStore() {
    }

    /**
     * The package name followed by ".pro".
     */
    public static String getProductId(Context context) {
        return context.getPackageName() + ".pro";
    }

    /**
     * False unless a test called setPurchasedForTest(true); the product id is not checked.
     */
    public static boolean isPurchased(Context context, String productId) {
        return purchased;
    }

    /**
     * For tests only.
     */
    public static void setPurchasedForTest(boolean isPurchased) {
        purchased = isPurchased;
    }
}
