/*
 * Refresh task that reloads all rooms through AppContext.loadRooms and replaces the rows of the
 * panel's table model with them.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class ReservationRefreshTask implements Refreshable 
{
    private ListaRezervariPanel panel;
    
    public ReservationRefreshTask(ListaRezervariPanel panel)
    {
        super();
        
        this.panel = panel;
    }

    @Override
    public final void refresh() 
    {
        ListaRezervariPanel.getTableModel(panel).setRows(AppContext.getInstance().loadRooms());
    }
}
