// Stand-in for the billing library's PurchaseRecord (billing.core): one purchase.
package billing.core;

public class PurchaseRecord {

    public final String productId;

    public PurchaseRecord(String productId) {
        this.productId = productId;
    }
}
