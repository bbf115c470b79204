// Stand-in for the third-party de.t68.utils.keyboard library: a text area that shows keyboard events.
package de.t68.utils.keyboard.test;

import javax.swing.JTextArea;

public class EventTest extends JTextArea {

    public void showText(String text) {
        append(text + "\n");
    }
}
