// Stand-in for the billing library's SkuInfo (billing.core): details of a product for sale.
package billing.core;

public class SkuInfo {

    public final String productId;

    public SkuInfo(String productId) {
        this.productId = productId;
    }
}
