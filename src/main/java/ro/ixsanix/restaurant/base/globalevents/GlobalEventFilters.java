/*
 * Holds an event's order id as an Integer, which may be null.
 */
package ro.ixsanix.restaurant.base.globalevents;

import lombok.Getter;

@Getter
public final class GlobalEventFilters {

    public Integer orderid;
}
