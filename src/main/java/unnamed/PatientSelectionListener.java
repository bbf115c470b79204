/*
 * Selection callback that fills the picker's detail field. It shows the patient's CNP, read from
 * the identity document record, or the first address line when no document id is set.
 */
package unnamed;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;

final class PatientSelectionListener implements PatientSelectedCallback
{
    private PatientPickerPanel panel;
    
    PatientSelectionListener(PatientPickerPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onPatientSelected (ClientPersFizica patient)
    {
        // A null patient leaves the previous text in place.
        if (patient != null)
        {
            int cnpId = patient.getIdBuletin();
            
            if (cnpId > 0)
            {
                BiCi bc = AppContext.getInstance().getBuletin(cnpId);
                
                panel.cnp.setText("CNP:" + bc.getCnp());
            }
            else
            {
                panel.cnp.setText("Adresa:" + patient.getAddress1());
            }
        }
    }
}
