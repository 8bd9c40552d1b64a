// Stand-in for the billing library's BillingUtils (iap.billing): stored purchase state, which
// here is always unpaid unless a test sets it.
package iap.billing;

import android.content.Context;

public class BillingUtils {

    private static boolean purchased = false;

    private BillingUtils() {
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
     * Always true: the product can be bought.
     */
    public static boolean isPurchaseAvailable(Context context, String productId) {
        return true;
    }

    /**
     * For tests only.
     */
    public static void setPurchasedForTest(boolean isPurchased) {
        purchased = isPurchased;
    }
}
