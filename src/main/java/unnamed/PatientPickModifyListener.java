/*
 * Handler for the "Modifica" button: it stores the highlighted patient and its id in the picker
 * panel, flags the patient for editing and closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.ClientPersFizica;

final class PatientPickModifyListener implements ActionListener
{
    private PatientPickerPanel panel;
    
    PatientPickModifyListener(PatientPickerPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent ae)
    {
        ClientPersFizica patient = panel.pacienti.selected;
        
        // With nothing highlighted no field changes and mustEdit stays false, yet the dialog still
        // closes.
        if (patient != null)
        {
            panel.selected = patient.getId();
            panel.selectedClient = patient;
            panel.mustEdit = true;
        }
        
        if (panel.dialog != null)
        {
            panel.dialog.dispose();
        }
    }
  }
