/*
 * Thin wrappers over JOptionPane that take a parent, a message and a title; each blocks until the
 * user closes the dialog.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class DialogUtils {

    public static boolean confirm(Component parent, String message, String title) {
        // True only for Yes; choosing No or closing the dialog gives false.
        return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public static void showError(Component parent, String message, String title) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showInfo(Component parent, String message, String title) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }
}
