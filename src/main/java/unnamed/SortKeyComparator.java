/*
 * Orders SortableEntry objects by the natural ordering of their sortKey fields. A null sortKey on
 * the first argument throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class SortKeyComparator
        implements Comparator
{
    @Override
    public final int compare(Object a, Object b) {
        SortableEntry ka = (SortableEntry) a;
        SortableEntry kb = (SortableEntry) b;
        return ka.sortKey.compareTo(kb.sortKey);
    }
}
