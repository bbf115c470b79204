/*
 * Notified with the newly selected patient, or with null when the selection is cleared.
 */
package unnamed;

import ro.ixsanix.clienti.ClientPersFizica;

public interface PatientSelectedCallback {

    void onPatientSelected(ClientPersFizica patient);
}
