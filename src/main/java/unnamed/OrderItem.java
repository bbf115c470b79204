package unnamed;

/**
 * Un articol vandut pe o comanda: produsul, pretul si cantitatea.
 */
public final class OrderItem {

    public int resourceId;
    public double price;
    public double quantity;

    public final int getResourceId() {
        return resourceId;
    }
}
