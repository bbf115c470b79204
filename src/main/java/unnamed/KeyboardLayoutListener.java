/*
 * Switches the on-screen keyboard to the layout named by the language combo's current selection,
 * looking that name up in a language map.
 */
package unnamed;

import de.t68.utils.keyboard.KeyboardLayout;
import de.t68.utils.keyboard.LanguageMap;
import de.t68.utils.keyboard.VKeyboard;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public final class KeyboardLayoutListener implements ItemListener {

    private JComboBox box;

    private LanguageMap map;

    private VKeyboard keyboard;

    public KeyboardLayoutListener(JComboBox langCombo,
            LanguageMap languageMap, VKeyboard vKeyBoard) {
        this.box = langCombo;
        this.map = languageMap;
        this.keyboard = vKeyBoard;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // Reads the combo's selection rather than the event's item, so the deselect and select
        // events both apply the same layout. Non-string items and names missing from the map are
        // ignored.
        Object o = this.box.getSelectedItem();
        if (o instanceof String) {
            KeyboardLayout layout = this.map.get(o);
            if (layout != null) {
                this.keyboard.setKeyboardLayout(layout);
            }
        }
    }
}
