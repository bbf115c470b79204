// Stand-in for the third-party de.t68.utils.keyboard library: an on-screen keyboard, one button a key.
package de.t68.utils.keyboard;

import javax.swing.JButton;
import javax.swing.JPanel;

public class VKeyboard extends JPanel {

    public void setKeyboardLayout(KeyboardLayout layout) {
        removeAll();
        for (String key : layout.keys) {
            add(new JButton(key));
        }
        revalidate();
        repaint();
    }
}
