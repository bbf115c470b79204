/*
 * Holds one eagerly created shared instance whose logic field is assigned and read by other code.
 */
package unnamed;

import ro.ixsanix.restaurant.logic.RestLogic;

public final class AppState {

    private static final AppState instance = new AppState();

    public RestLogic logic;

    public static AppState getInstance() {
        return instance;
    }
}
