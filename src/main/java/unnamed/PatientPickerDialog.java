/*
 * Modal dialog that holds a PatientPickerPanel and is centered over the parent frame.
 */
package unnamed;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog for choosing the patient
 * 
 *
 */
public final class PatientPickerDialog extends JDialog
{
    public PatientPickerPanel panel;
    
    public PatientPickerDialog(JFrame parent)
    {
        super(parent, true);
        setTitle("Alegeti pacientul");

        panel = new PatientPickerPanel();
        panel.dialog = this;
        
        this.add(panel);
        this.pack();
        
        // Example: a 400x300 dialog over an 800x600 frame at (100, 50) gets x = 100 + (800-400)/2
        // = 300 and y = 50 + (600-300)/2 = 200. Negative results are clamped to 0.
        int w = this.getWidth();
        int h = this.getHeight();
        
        int x = 0;
        int y = 0;
        
        if (parent != null)
        {
            int wp = parent.getWidth();
            int hp = parent.getHeight();

            x = parent.getX() + (wp - w)/2;
            y = parent.getY() + (hp - h)/2;            
        }
        
        if (x < 0)
        {
            x = 0;
        }
        
        if (y < 0)
        {
            y = 0;
        }
        
        this.setBounds(x, y, w, h);
        // Because the dialog is modal, this call blocks until a button disposes it. The caller
        // reads the panel only after the constructor returns.
        this.setVisible(true);
    }
}
