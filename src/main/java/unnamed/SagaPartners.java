/*
 * Reads partners from the first sheet of a SAGA XLS export into a caller-owned map keyed by
 * cleaned fiscal code. It wraps that map for lookups and writes partner lists out as DBF files
 * named by format prefix and period. readPartners reports an unreadable file through the errors
 * list and a false result instead of throwing, and it adds a warning for each partner without a
 * fiscal code.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.linuxense.javadbf.DBFWriter;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

/**
 * Partenerii exportati din SAGA in XLS (cod, denumire, cod fiscal, cont) si fisierele DBF de parteneri.
 */
public final class SagaPartners {

    private static final SagaPartners instance = new SagaPartners();

    public static SagaPartners getInstance() {
        return instance;
    }

    /**
     * Citeste partenerii dupa codul fiscal curatat; fara cont in fisier, primesc contul dat. False daca fisierul nu se poate citi.
     */
    public static boolean readPartners(String file, String account, Map<String, PartnerAccount> partners, IssueList warnings, IssueList errors) {
        try {
            Workbook workbook = Workbook.getWorkbook(new File(file));
            Sheet sheet = workbook.getSheet(0);
            // Row 0 is skipped as the header. The columns are code, name, fiscal code and an
            // optional account.
            for (int row = 1; row < sheet.getRows(); row++) {
                PartnerAccount p = new PartnerAccount();
                p.code = sheet.getCell(0, row).getContents().trim();
                p.name = sheet.getCell(1, row).getContents().trim();
                p.fiscalCode = ConversionUtils.cleanCode(sheet.getCell(2, row).getContents());
                // The fourth column is used only when the sheet has one and the cell is not blank.
                // Otherwise the account passed in is used.
                p.account = sheet.getColumns() > 3 && !sheet.getCell(3, row).getContents().isBlank() ? sheet.getCell(3, row).getContents().trim() : account;
                if (p.fiscalCode.isEmpty()) {
                    warnings.add("Partenerul " + p.name + " nu are cod fiscal");
                }
                // Partners without a fiscal code are keyed by name. A later row with the same key
                // replaces the earlier one in the map.
                partners.put(p.fiscalCode.isEmpty() ? p.name : p.fiscalCode, p);
            }
            workbook.close();
            return true;
        } catch (IOException | BiffException e) {
            // The message starts with the file path, so a failure can be traced to its file.
            errors.add(file + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * warnings and errors are not touched, and the map is wrapped as given rather than copied.
     */
    public static PartnerAccountMap buildAccountMap(Map<String, PartnerAccount> partners, IssueList warnings, IssueList errors) {
        return new PartnerAccountMap(partners);
    }

    public final void exportPartners(String directory, Date start, Date stop, PartnerExportFormat format, List<PartnerAccount> partners) throws IOException {
        DBFWriter table = SagaExportSupport.table("COD", 'C', 8, 0, "DENUMIRE", 'C', 48, 0, "COD_FISCAL", 'C', 13, 0, "CONT", 'C', 20, 0);
        for (PartnerAccount p : partners) {
            table.addRecord(new Object[] {p.code, p.name, p.fiscalCode, p.account});
        }
        // A new empty error list is passed, so the file is written on every call.
        SagaExportSupport.write(table, new java.util.Vector<String>(), directory, SagaExportSupport.fileName(format.getFilePrefix(), start, stop));
    }
}
