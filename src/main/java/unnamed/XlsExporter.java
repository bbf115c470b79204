/*
 * Writes items to the first sheet of a new XLS workbook, with the sheet name, start row, headers
 * and row contents all supplied by a SheetRowWriter.
 */
package unnamed;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import lombok.SneakyThrows;

/**
 * Scrie un fisier XLS: capul de tabel, apoi un rand pe element.
 */
public final class XlsExporter {

    @SneakyThrows
    public static void write(File file, SheetRowWriter writer, List items) {
        file.getParentFile().mkdirs();
        WritableWorkbook workbook = Workbook.createWorkbook(file);
        WritableSheet sheet = workbook.createSheet(writer.getSheetName(), 0);
        int row = writer.getStartRow(sheet);
        String[] headers = writer.getHeaders();
        for (int i = 0; i < headers.length; i++) {
            sheet.addCell(new Label(i, row, headers[i]));
        }
        // Data starts one row below the headers: with start row 2 and three items, rows 3 to 5 are
        // written and onSheetWritten receives 3 and 5, or 3 and 2 for an empty list.
        int first = ++row;
        for (Object item : items) {
            writer.writeRow(item, sheet, row++);
        }
        writer.onSheetWritten(sheet, first, 0, row - 1);
        workbook.write();
        workbook.close();
    }
}
