/*
 * Button handler that, once the user confirms, asks HotelLogic to add the configured accommodation
 * product to the occupied rooms, then reports the outcome in a dialog over the panel's root
 * component.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class AddAccommodationListener implements ActionListener 
{
    private ListaRezervariPanel panel;
    
    public AddAccommodationListener(ListaRezervariPanel panel)
    {
        super();
        
        this.panel = panel;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        if (DialogUtils.confirm(ListaRezervariPanel.getRootComponent(panel), "Adaugam produsul cazare pentru toate camerele ocupate", Messages.confirmare))
        {
            // A false result ends with an error dialog, and only a true result shows the success
            // message.
            if (!HotelLogic.getInstance().addAccommodation(Config.getInstance().accommodationProduct))
            {
                DialogUtils.showError(ListaRezervariPanel.getRootComponent(panel), "Reparati erorile afisate", Messages.nuPotContinua);
                
                return;
            }
            else
            {
                DialogUtils.showInfo(ListaRezervariPanel.getRootComponent(panel), Messages.operatieExecutata, Messages.succes);                        
            }
        }
    }
}
