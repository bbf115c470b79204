/*
 * Orders NIR entries ascending by their full line number, parsed as a double, so "2" comes before
 * "10" and "1.5" before "2". Text that does not parse throws NumberFormatException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.contabilitate.NirEntryFull;

final class NirLineNumberComparator
        implements Comparator
{
    @Override
    public final int compare(Object a, Object b) {
        NirEntryFull nirA = (NirEntryFull) a;
        NirEntryFull nirB = (NirEntryFull) b;
        double numA = Double.parseDouble(nirA.getNrCrtFull());
        double numB = Double.parseDouble(nirB.getNrCrtFull());
        return (numB > numA) ? -1 : (numB < numA) ? 1 : 0;
    }
}
