/*
 * Plain holder for one product's sold quantity, name, category and section.
 */
package unnamed;

public final class SoldProductTotal {

    public double quantity;
    public int productId;
    public String productName;
    public String categoryName;
    public int sectionId;
}
