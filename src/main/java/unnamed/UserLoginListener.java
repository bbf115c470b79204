/*
 * Asks for a user login with the main frame as owner. If it succeeds, it closes the shift for that
 * user with the flag false and without a confirmation dialog. A failed login shows an error over
 * the stored component.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Authenticates the user and closes the shift for that user
 * 
 *
 */
public final class UserLoginListener implements ActionListener 
{
    private JComponent component;
    
    public UserLoginListener(JComponent parent)
    {
        this.component = parent;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        User user = UserRegistry.getInstance().authenticate(MainFrame.instance);
        
        if (user == null)
        {
            DialogUtils.showError(component, Messages.utilizatorSauParolaIncorecta, Messages.nuPotContinua);

            return;
        }
        
        HotelLogic.getInstance().closeShift(user, false);
    }

}
