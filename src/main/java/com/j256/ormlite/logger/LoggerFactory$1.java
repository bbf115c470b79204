package com.j256.ormlite.logger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import java.util.List;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.JComboBox;

import lombok.SneakyThrows;
import ro.deversoft.utils.noarch.Logger;

/**
 * Utilitare ale programului: tiparire, liste de alegere.
 */
public final class LoggerFactory$1 {

    public static <T> JComboBox<T> buildCombo(List<T> items) {
        return new JComboBox<T>(new Vector<T>(items));
    }

    /**
     * Salveaza PDF-ul in target si il trimite la imprimanta implicita, daca exista.
     */
    @SneakyThrows
    public static void printPdf(String source, String target) {
        Files.copy(Path.of(source), Path.of(target), StandardCopyOption.REPLACE_EXISTING);
        PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
        if (printer == null) {
            Logger.logWarning(LoggerFactory$1.class, "Nu exista imprimanta implicita, PDF salvat: " + target);
            return;
        }
        try (InputStream in = new FileInputStream(target)) {
            printer.createPrintJob().print(new SimpleDoc(in, DocFlavor.INPUT_STREAM.AUTOSENSE, null), null);
        }
    }
}
