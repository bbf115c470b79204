/*
 * Panel with one button that exports natural-person clients to an XLS file. generate builds a
 * timestamped file in the data folder and passes this panel, as the SheetRowWriter, to XlsExporter
 * with the patients from AppContext. The callbacks below supply the sheet name, the three headers,
 * start row 0, and one row per client: name, CNP and address.
 */
package ro.ixsanix.restaurant.modules.keyssonorom;

import java.io.File;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;

import jxl.write.Label;
import jxl.write.WritableSheet;
import lombok.SneakyThrows;
import ro.deversoft.utils.noarch.FileUtils;
import ro.deversoft.utils.noarch.Formatters;
import ro.ixsanix.clienti.ClientPersFizica;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.DialogUtils;
import unnamed.Messages;
import unnamed.PersFizicaReportListener;
import unnamed.SheetRowWriter;
import unnamed.XlsExporter;

/**
 * Raportul persoanelor fizice: nume, CNP si adresa, intr-un fisier XLS.
 */
public final class PersFizicaReport extends JPanel implements SheetRowWriter {

    public PersFizicaReport() {
        JButton button = new JButton("Raport persoane fizice");
        button.addActionListener(new PersFizicaReportListener(this));
        add(button);
    }

    public final void generate() {
        // The timestamp goes down to seconds, so a second export within the same second reuses the
        // name.
        File file = new File(FileUtils.getCurrentDir() + File.separator + AppSettings.getInstance().dataFolder,
                "PersoaneFizice_" + Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new Date()) + ".xls");
        XlsExporter.write(file, this, AppContext.getInstance().getPatients());
        DialogUtils.showInfo(this, "Fisier salvat: " + file.getAbsolutePath(), Messages.succes);
    }

    @Override
    @SneakyThrows
    public final void writeRow(Object item, WritableSheet sheet, int row) {
        // Each item must be a ClientPersFizica, or the cast throws.
        ClientPersFizica patient = (ClientPersFizica) item;
        sheet.addCell(new Label(0, row, patient.name));
        // An idBuletin of 0 or less leaves the CNP cell empty. Otherwise the identity document is
        // fetched from AppContext and its CNP is written.
        sheet.addCell(new Label(1, row, patient.getIdBuletin() > 0 ? AppContext.getInstance().getBuletin(patient.getIdBuletin()).getCnp() : ""));
        sheet.addCell(new Label(2, row, patient.getAddress1()));
    }

    @Override
    public final String getSheetName() {
        return "Persoane fizice";
    }

    @Override
    public final int getStartRow(WritableSheet sheet) {
        return 0;
    }

    @Override
    public final String[] getHeaders() {
        return new String[] {"Nume", "CNP", "Adresa"};
    }

    @Override
    public final void onSheetWritten(WritableSheet sheet, int firstRow, int firstCol, int lastRow) {
    }
}
