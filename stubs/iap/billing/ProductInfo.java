// Stand-in for the billing library's ProductInfo (iap.billing): details of a product for sale.
package iap.billing;

public class ProductInfo {

    public final String productId;
    public final String title;
    public final String price;

    public ProductInfo(String productId, String title, String price) {
        this.productId = productId;
        this.title = title;
        this.price = price;
    }

    @Override
    public String toString() {
        return "ProductInfo{" + productId + ", " + title + ", " + price + "}";
    }
}
