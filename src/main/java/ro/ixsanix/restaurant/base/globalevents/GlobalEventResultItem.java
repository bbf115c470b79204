package ro.ixsanix.restaurant.base.globalevents;

import java.sql.Timestamp;

import lombok.Getter;

/**
 * Un eveniment global: pe ce comanda si cand a aparut.
 */
@Getter
public final class GlobalEventResultItem {

    public GlobalEventFilters filters;
    public Timestamp createAt;
}
