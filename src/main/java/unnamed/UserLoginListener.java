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
        ClientRecord client = DeviceRegistry.getInstance().authenticate(MainFrame.instance);
        
        if (client == null)
        {
            DialogUtils.showError(component, Messages.utilizatorSauParolaIncorecta, Messages.nuPotContinua);

            return;
        }
        
        TransactionManager.getInstance().closeShift(client, false);
    }

}
