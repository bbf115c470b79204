/*
 * Booking record: id, client id and name, and a cancelled flag.
 */
package unnamed;

public final class ServiceBooking {

    public int id;
    public int clientId;
    public String clientName;
    public boolean cancelled;
}
