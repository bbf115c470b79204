/*
 * Process-wide singleton that fans application events out to listeners. notifyListeners calls each
 * registered consumer in list order on the caller's thread, and an exception from one stops the
 * rest.
 */
package unnamed;

import java.util.Vector;
import java.util.function.Consumer;

/**
 * Anunta ascultatorii cand se schimba datele programului.
 */
public final class ListenerRegistry {

    private static final ListenerRegistry instance = new ListenerRegistry();

    public final Vector<Consumer<AppEvent>> listeners = new Vector<Consumer<AppEvent>>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public final void notifyListeners(AppEvent event) {
        for (Consumer<AppEvent> listener : listeners) {
            listener.accept(event);
        }
    }
}
