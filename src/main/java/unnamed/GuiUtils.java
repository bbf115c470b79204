/*
 * Swing and printing helpers. One asks in a modal dialog for an export period, one builds a combo
 * box from a list, and one copies a PDF and sends the copy to the default printer. The methods
 * share no state and can be called in any order.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lombok.SneakyThrows;
import ro.deversoft.utils.noarch.Formatters;
import ro.deversoft.utils.noarch.Logger;

/**
 * Utilitare ale programului: tiparire, liste de alegere.
 */
public final class GuiUtils {

    /**
     * Cere perioada exportului contabil (implicit luna trecuta), pana cand ambele date sunt corecte.
     */
    public static DatePeriod exportDateConta(Component parent) {
        // The default period is the whole previous calendar month. If today is the 15th of month
        // M, c moves to midnight on the 1st of M. end is one millisecond before that, the last
        // moment of the previous month. After add(MONTH, -1), c is the 1st of the previous month.
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.startOfDay(new Date()));
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date end = new Date(c.getTimeInMillis() - 1);
        c.add(Calendar.MONTH, -1);
        JTextField start = new JTextField(Formatters.DATE_FORMAT_RO.format(c.getTime()), 10);
        JTextField stop = new JTextField(Formatters.DATE_FORMAT_RO.format(end), 10);
        JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(new JLabel("De la"));
        panel.add(start);
        panel.add(new JLabel("Pana la"));
        panel.add(stop);
        // The dialog shows only an OK button, and closing it also leads to parsing. The method
        // returns only once both fields parse, showing an error after each failed try.
        while (true) {
            JOptionPane.showMessageDialog(parent, panel, "Perioada export", JOptionPane.QUESTION_MESSAGE);
            try {
                DatePeriod period = new DatePeriod();
                period.startDate = Formatters.DATE_FORMAT_RO.parse(start.getText());
                // The end is widened to the end of its day, so the whole last day falls inside the
                // period. The start is used exactly as parsed.
                period.endDate = DateUtils.endOfDay(Formatters.DATE_FORMAT_RO.parse(stop.getText()));
                return period;
            } catch (ParseException e) {
                DialogUtils.showError(parent, "Data incorecta", Messages.nuPotContinua);
            }
        }
    }

    public static <T> JComboBox<T> buildCombo(List<T> items) {
        // The items are copied into a new Vector for the combo model, so later changes to the list
        // do not reach the combo.
        return new JComboBox<T>(new Vector<T>(items));
    }

    /**
     * Salveaza PDF-ul in target si il trimite la imprimanta implicita, daca exista.
     */
    @SneakyThrows
    public static void printPdf(String source, String target) {
        // The copy comes first and overwrites any existing target, so the PDF stays saved even
        // when there is no printer or printing fails. IO errors escape unchecked through
        // SneakyThrows.
        Files.copy(Path.of(source), Path.of(target), StandardCopyOption.REPLACE_EXISTING);
        PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
        if (printer == null) {
            Logger.logWarning(GuiUtils.class, "Nu exista imprimanta implicita, PDF salvat: " + target);
            return;
        }
        try (InputStream in = new FileInputStream(target)) {
            // The print job reads the copied target, not the source. AUTOSENSE leaves format
            // detection to the print service, and try-with-resources closes the stream.
            printer.createPrintJob().print(new SimpleDoc(in, DocFlavor.INPUT_STREAM.AUTOSENSE, null), null);
        }
    }
}
