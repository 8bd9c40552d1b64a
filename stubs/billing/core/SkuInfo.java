// Stand-in for the billing library's SkuInfo (billing.core): details of a product for sale.
package billing.core;

public class SkuInfo {

    public final String productId;
    public final String title;
    public final String price;

    public SkuInfo(String productId, String title, String price) {
        this.productId = productId;
        this.title = title;
        this.price = price;
    }

    @Override
    public String toString() {
        return "SkuInfo{" + productId + ", " + title + ", " + price + "}";
    }
}
