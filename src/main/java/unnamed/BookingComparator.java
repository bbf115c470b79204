/*
 * Orders ServiceBooking objects by client name, alphabetically and ignoring case; a null name
 * throws.
 */
package unnamed;

import java.util.Comparator;

public final class BookingComparator implements Comparator {

    public final int compare(Object o1, Object o2) {
        return ((ServiceBooking) o1).clientName.compareToIgnoreCase(((ServiceBooking) o2).clientName);
    }
}
