/*
 * Ranks each entry by that entry's own position field and gives an empty label.
 */
package unnamed;

final class EntrySortKey
        implements SortKeyProvider
{
    @Override
    public final int getSortIndex(DataTableEntry dataTableEntry) {
        return dataTableEntry.position;
    }

    @Override
    public final String getLabel() {
        return "";
    }
}
