/*
 * Gives an integer sort index for each DataTableEntry, plus a label.
 */
package unnamed;

public interface SortKeyProvider {

    int getSortIndex(DataTableEntry dataTableEntry);

    String getLabel();
}
