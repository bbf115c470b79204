/*
 * Holds one public text field, sortKey, which subclasses inherit.
 */
package unnamed;

public class SortableEntry {

    public String sortKey;
}
