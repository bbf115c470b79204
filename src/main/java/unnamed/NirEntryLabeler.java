/*
 * Returns a stock-type string for a NirEntryFull.
 */
package unnamed;

import ro.ixsanix.contabilitate.NirEntryFull;

public interface NirEntryLabeler {

    String getStockType(NirEntryFull nirEntryFull);
}
