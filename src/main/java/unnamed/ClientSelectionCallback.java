/*
 * Called with the source object when a client is selected.
 */
package unnamed;

public interface ClientSelectionCallback {

    void onClientSelected(Object source);
}
