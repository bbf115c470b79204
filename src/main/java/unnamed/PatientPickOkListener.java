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
        ClientPersFizica way = panel.pacienti.selected;
        
        if (way != null)
        {
            panel.selected = way.getId();
            panel.selectedClient = way;
        }
        
        if (panel.dialog != null)
        {
            panel.dialog.dispose();
        }
    }
  }
