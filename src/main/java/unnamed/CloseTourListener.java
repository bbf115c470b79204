/*
 * Closes the hotel shift after a confirmation and a fresh user login, passing the authenticated
 * user to HotelLogic.closeShift with true, whereas UserLoginListener passes false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class CloseTourListener implements ActionListener 
{
    private ListaRezervariPanel panel;
    private JComponent component;
    
    public CloseTourListener(ListaRezervariPanel panel, JComponent component)
    {
        super();
        
        this.panel = panel;
        this.component = component;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        if (DialogUtils.confirm(ListaRezervariPanel.getRootComponent(panel), "Inchidem tura hoteliera ", Messages.confirmare))
        {
            // The main frame is the owner of the login prompt. A null result stops here with an
            // error over the stored component, so closeShift is never reached.
            User user = UserRegistry.getInstance().authenticate(MainFrame.instance);
            
            if (user == null)
            {
                DialogUtils.showError(component, Messages.utilizatorSauParolaIncorecta, Messages.nuPotContinua);
                
                return;
            }
            
            HotelLogic.getInstance().closeShift(user, true);
        }
    }
}
