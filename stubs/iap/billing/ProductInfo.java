// Stand-in for the billing library's ProductInfo (iap.billing): details of a product for sale.
package iap.billing;

public class ProductInfo {

    public final String productId;

    public ProductInfo(String productId) {
        this.productId = productId;
    }
}
