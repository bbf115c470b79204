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
        ClientPersFizica way = panel.pacienti.selected;
        
        if (way != null)
        {
            panel.selected = way.getId();
            panel.selectedClient = way;
            panel.mustEdit = true;
        }
        
        if (panel.dialog != null)
        {
            panel.dialog.dispose();
        }
    }
  }
