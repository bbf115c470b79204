/*
 * One product and its quantity within a service booking, as HotelDao reads them.
 */
package unnamed;

public final class BookedItem {

    public int productId;
    public int quantity;
}
