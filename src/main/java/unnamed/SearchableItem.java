/*
 * Items found by a lowercased full name and identified by an int id.
 */
package unnamed;

public interface SearchableItem {

    String getFullNameLowerCase();

    int getId();
}
