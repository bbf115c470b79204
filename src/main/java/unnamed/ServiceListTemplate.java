package unnamed;

import java.util.Map;
import java.util.Vector;

/**
 * Lista serviciilor zilei: serviciile, totalul pe produs si produsele fiecarei rezervari.
 */
public final class ServiceListTemplate {

    public Vector services;
    public Map totals;
    public Map itemsByBooking;

    public ServiceListTemplate(Vector services, Map totals, Map itemsByBooking) {
        this.services = services;
        this.totals = totals;
        this.itemsByBooking = itemsByBooking;
    }
}
