package unnamed;

import jxl.write.WritableSheet;

/**
 * Scrie cate un rand pe foaie pentru fiecare element exportat.
 */
public interface SheetRowWriter {

    void writeRow(Object item, WritableSheet sheet, int row);

    String getSheetName();

    int getStartRow(WritableSheet sheet);

    String[] getHeaders();

    void onSheetWritten(WritableSheet sheet, int firstRow, int firstCol, int lastRow);
}
