/*
 * Shows a modal OK/Cancel dialog with a search field above a list. It returns the selected item,
 * or null on cancel or close, and also null when OK is pressed with nothing selected. Each edit of
 * the search text rebuilds the shown list from the full items list. Filtering therefore never
 * narrows an already filtered list, and deleting text brings items back.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Alegerea unui element dintr-o lista filtrata dupa text; null daca nu s-a ales nimic.
 */
public final class ItemChooser {

    public static SearchableItem choose(String message, List<SearchableItem> items) {
        JTextField search = new JTextField(20);
        JList<SearchableItem> list = new JList<SearchableItem>(new Vector<SearchableItem>(items));
        javax.swing.DefaultListCellRenderer renderer = new javax.swing.DefaultListCellRenderer();
        // Each cell shows the lowercase full name instead of toString, so the text on screen is
        // exactly what the filter matches.
        list.setCellRenderer((l, item, i, selected, focus) -> renderer.getListCellRendererComponent(l, item.getFullNameLowerCase(), i, selected, focus));
        search.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                filter();
            }

            public void removeUpdate(DocumentEvent e) {
                filter();
            }

            public void changedUpdate(DocumentEvent e) {
                filter();
            }

            private void filter() {
                Vector<SearchableItem> shown = new Vector<SearchableItem>();
                for (SearchableItem item : items) {
                    // Matching is a case-insensitive substring test. Empty search text keeps every
                    // item, since every string contains the empty string.
                    if (item.getFullNameLowerCase().contains(search.getText().toLowerCase())) {
                        shown.add(item);
                    }
                }
                // Replacing the list data also clears any current selection.
                list.setListData(shown);
            }
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(search, BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        if (JOptionPane.showConfirmDialog(null, panel, message, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return null;
        }
        return list.getSelectedValue();
    }
}
