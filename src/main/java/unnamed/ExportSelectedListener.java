/*
 * Exports the rooms ticked in the reservation panel, for the period from now to the end of today,
 * by handing them to the panel's exportRooms.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class ExportSelectedListener implements ActionListener 
{
    private ListaRezervariPanel panel;
    private JComponent component;
    
    public ExportSelectedListener(ListaRezervariPanel panel, JComponent component)
    {
        super();
        
        this.panel = panel;
        this.component = component;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        Vector selection = new Vector();
        
        // A null data vector leaves the selection empty, which ends in the error dialog below.
        if (panel.data != null)
        {
            for (ReservationRow room : (Vector<ReservationRow>) panel.data)
            {
                if (room.selected)
                {
                    selection.add(room);
                }
            }
        }
        
        if (selection.size() > 0)
        {
            // The start is the current moment, not midnight. The end is DateUtils.endOfDay of the
            // same day.
            Date today = new Date();
            Date end = DateUtils.endOfDay(today);
            
            panel.exportRooms(selection, today, end);
            
            // Returning here skips the error that is shown when no row was selected.
            return;
        }
        
        DialogUtils.showError(component, "Selectati cel putin o camera", Messages.nuPotContinua);
    }
}
