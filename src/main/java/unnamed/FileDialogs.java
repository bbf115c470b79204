/*
 * Shows a Swing open-file dialog limited to one extension.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public final class FileDialogs {

    /**
     * Alege un fisier cu extensia data; null daca nu s-a ales.
     */
    public static String chooseFile(Component parent, String title, String extension) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(title);
        chooser.setFileFilter(new FileNameExtensionFilter(extension, extension));
        // The extension serves both as the filter's description and as its only accepted suffix.
        // Cancelling or closing the dialog returns null instead of a path.
        return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getAbsolutePath() : null;
    }
}
