/*
 * Gives every entry the same index, fixed at construction, so all entries served by it rank
 * equally; the label is empty.
 */
package unnamed;

final class FixedIndexSortKey
        implements SortKeyProvider
{
    private int index;

    FixedIndexSortKey(int index) {
        this.index = index;
    }

    @Override
    public final int getSortIndex(DataTableEntry dataTableEntry) {
        return index;
    }

    @Override
    public final String getLabel() {
        return "";
    }
}
