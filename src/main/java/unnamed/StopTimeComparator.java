/*
 * Sorts Order objects by stop time with the latest first. Stop times 5 and 9 compare as 1, so 9
 * sorts ahead, and equal times give 0.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.utils.Order;

public final class StopTimeComparator implements Comparator {
    
    public StopTimeComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Order n1 = (Order) o1;
        Order n2 = (Order) o2;
        // descending by stop time
        if (n1.getStopTime() < n2.getStopTime()) {
            return 1;
        }
        return (n1.getStopTime() > n2.getStopTime()) ? -1 : 0;
    }

}
