package ro.ixsanix.utils;

/**
 * O comanda: id-ul si momentul inchiderii.
 */
public final class Order {

    /**
     * Plain holder. Fields are public and writable, and the getters return them as is.
     */
    public int id;
    public long stopTime;

    public final int getId() {
        return id;
    }

    public final long getStopTime() {
        return stopTime;
    }
}
