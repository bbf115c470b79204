/*
 * Handler for the OK button: it copies the highlighted patient and its id into the picker panel,
 * then closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.ClientPersFizica;

final class PatientPickOkListener implements ActionListener 
{
    private PatientPickerPanel panel;
    
    PatientPickOkListener(PatientPickerPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae)
    {
        ClientPersFizica patient = panel.pacienti.selected;
        
        // With nothing highlighted, selected keeps its previous value, which is -1 unless
        // something set it earlier.
        if (patient != null)
        {
            panel.selected = patient.getId();
            panel.selectedClient = patient;
        }
        
        if (panel.dialog != null)
        {
            panel.dialog.dispose();
        }
    }
  }
