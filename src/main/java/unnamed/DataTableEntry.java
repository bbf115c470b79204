/*
 * Base type for table rows that remember their position.
 */
package unnamed;

public class DataTableEntry {

    public int position;
}
