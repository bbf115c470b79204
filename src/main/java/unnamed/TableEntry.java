/*
 * Final subclass of TableDescriptor that adds nothing; TableRegistry builds these from table rows.
 */
package unnamed;

public final class TableEntry extends TableDescriptor {
}
