/*
 * On each refresh, points the reservation list panel at the application's current day by passing
 * it to setDay.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class ReservationPanelRefresher implements Refreshable {

    private ListaRezervariPanel panel;

    public ReservationPanelRefresher(ListaRezervariPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void refresh() {
        this.panel.setDay(AppContext.getInstance().getCurrentDay());
    }
}
