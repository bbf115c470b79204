/*
 * Returns the constant index given at construction for every entry. The label is the name of the
 * Warehouse supplied with it.
 */
package unnamed;

final class IndexedLabelSortKey
        implements SortKeyProvider
{
    private int index;
    private Warehouse label;

    IndexedLabelSortKey(int index, Warehouse label) {
        this.index = index;
        this.label = label;
    }

    @Override
    public final int getSortIndex(DataTableEntry dataTableEntry) {
        return index;
    }

    @Override
    public final String getLabel() {
        // A null Warehouse given at construction makes this throw NullPointerException.
        return label.name;
    }
}
