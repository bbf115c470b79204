/*
 * Handler for the "Pacient nou" button: it resets the chosen id to -1, raises mustAdd for the code
 * that opened the dialog to read, and closes the dialog. selectedClient is left as it was.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PatientPickNewListener implements ActionListener
{
    private PatientPickerPanel panel;
    
    PatientPickNewListener(PatientPickerPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae)
    {
        panel.selected = -1;
        panel.mustAdd = true;
        
        if (panel.dialog != null)
        {
            panel.dialog.dispose();
        }
    }
  }
