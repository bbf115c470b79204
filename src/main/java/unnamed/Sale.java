/*
 * Plain mutable record of one sold line with public fields; getProductId only returns productId.
 */
package unnamed;

/**
 * Un articol vandut pe o comanda.
 */
public final class Sale {

    public int productId;
    public int orderId;
    public double quantity;
    public double ppu;
    public double originalPpu;
    public int promotionId;
    public long saleDate;
    public String preparationMethod;
    public int platterId;
    public double discount;
    public int servingId;
    public int clientIndex;
    public String freeS1;
    public String freeS2;
    public double freeD1;
    public double freeD2;
    public int freeI1;
    public boolean ignorePromo;
    public double vatRate;
    /**
     * Boxed so that it can be null, unlike the primitive price fields.
     */
    public Double discountedPpu;

    public final int getProductId() {
        return productId;
    }
}
