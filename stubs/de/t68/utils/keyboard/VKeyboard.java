// Stand-in for the third-party de.t68.utils.keyboard library: an on-screen keyboard, one button a key.
package de.t68.utils.keyboard;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class VKeyboard extends JPanel {

    public VKeyboard() {
        super(new GridLayout(0, 10));
    }

    public void setKeyboardLayout(KeyboardLayout layout) {
        removeAll();
        for (String key : layout.keys) {
            add(new JButton(key));
        }
        revalidate();
        repaint();
    }
}
