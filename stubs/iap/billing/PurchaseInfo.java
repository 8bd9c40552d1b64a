// Stand-in for the billing library's PurchaseInfo (iap.billing): one purchase.
package iap.billing;

public class PurchaseInfo {

    public final String productId;

    public PurchaseInfo(String productId) {
        this.productId = productId;
    }
}
