/*
 * Three-row grid for choosing a patient: the patient table with its label, a detail field filled
 * on each selection, and the OK, Modifica and Pacient nou buttons. The buttons and the selection
 * callback all receive this panel and write their outcome into its fields. The code that opened
 * the dialog reads those fields after it closes.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.utils.Client;

/**
 * Panel for picking a patient
 * 
 *
 */
public final class PatientPickerPanel extends JPanel
{
    PatientTable pacienti;
    /**
     * -1 means no patient was chosen. OK and Modifica set it to the patient's id, and Pacient nou
     * resets it to -1.
     */
    public int selected = -1;
    public Client selectedClient;
    
    JTextField cnp;
    /**
     * Set by PatientPickerDialog. The buttons dispose it only when it is not null.
     */
    JDialog dialog;
    
    public boolean mustAdd = false;
    
    boolean mustEdit = false;
    
    public PatientPickerPanel()
    {
        this.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        
        gbc.gridx = 0;
        gbc.gridy = 0;
        
        this.add(new JLabel(Messages.pacient), gbc);

        gbc.gridx++;
        
        pacienti = new PatientTable();
        
        this.add(pacienti, gbc);

        gbc.gridx = 0;
        gbc.gridy++;
        
        this.add(new JLabel("Detalii"), gbc);
        
        gbc.gridx++;
        
        cnp = new JTextField(10);
        // Since it takes no focus it cannot receive typing, and it only shows the text
        // PatientSelectionListener writes.
        cnp.setFocusable(false);
        
        this.add(cnp, gbc);
        
        final JButton ok = new JButton("OK");

        final JButton modifica = new JButton("Modifica");
        
        final JButton nou = new JButton("Pacient nou");
        
        nou.addActionListener(new PatientPickNewListener(this));
        
        gbc.gridx = 0;
        gbc.gridy++;
        
        this.add(ok, gbc);
        
        ok.addActionListener(new PatientPickOkListener(this));
        
        gbc.gridx++;
        
        this.add(modifica, gbc);
            
        modifica.addActionListener(new PatientPickModifyListener(this));
        
        gbc.gridx++;
        
        this.add(nou, gbc);

        pacienti.listeners.add(new PatientSelectionListener(this));
        
        cnp.requestFocus();
    }
}
