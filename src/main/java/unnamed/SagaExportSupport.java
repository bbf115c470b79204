/*
 * Shared helpers for the SAGA DBF exports. They build DBF tables from flat field descriptions,
 * check that article types and warehouses have accounts, derive a stock's account, name files by
 * prefix and period, and write a table only while the error list is empty. Errors are text
 * messages gathered in one Vector passed through every check, with duplicates dropped. A caller
 * can therefore run all checks and report the full list at once. exportMovements ties these
 * together for stock movements of one type.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import ro.deversoft.utils.noarch.Formatters;
import ro.deversoft.utils.noarch.Validators;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.TIP_STOCK_DEVER;

/**
 * Ce au in comun exporturile SAGA: verificarea conturilor, tabelele si fisierele DBF.
 */
public final class SagaExportSupport {

    /** Campurile documentelor de gestiune (transferuri, consum, pierderi, productie). */
    static final Object[] DOCUMENT_FIELDS = {"NR_DOC", 'C', 16, 0, "COD", 'C', 8, 0, "DATA", 'D', 8, 0, "DEN_ART", 'C', 60, 0,
            "CANTITATE", 'N', 14, 3, "VALOARE", 'N', 15, 2, "CONT", 'C', 20, 0};

    /**
     * Keeps the list free of duplicates, so a missing account met on many rows is reported once.
     */
    private static void add(Vector<String> errors, String error) {
        if (!errors.contains(error)) {
            errors.add(error);
        }
    }

    public static void checkArticleType(Vector<String> errors, ArticleType type) {
        if (!Validators.correctString(type.account)) {
            add(errors, "Tipul de articol " + type.label + " nu are cont");
        }
    }

    public static void checkMarfaAccount(Vector<String> errors, Warehouse warehouse) {
        if (!Validators.correctString(warehouse.marfaAccount)) {
            add(errors, "Gestiunea " + warehouse.name + " nu are cont de marfa");
        }
    }

    public static void checkRawMaterialAccount(Vector<String> errors, Warehouse warehouse) {
        if (!Validators.correctString(warehouse.rawMaterialAccount)) {
            add(errors, "Gestiunea " + warehouse.name + " nu are cont de materie prima");
        }
    }

    /**
     * Records an error when the article type's stock type is not in the allowed array. The message
     * names the stock so the user can find it.
     */
    public static void checkStockTypes(Vector<String> errors, ArticleType type, TIP_STOCK_DEVER[] allowed, String stockLabel) {
        if (!Arrays.asList(allowed).contains(type.stockType)) {
            add(errors, "Stocul " + stockLabel + " are tipul de articol " + type.label + " cu tip de stoc gresit");
        }
    }

    public static DBFField[] toFieldArray(List<DBFField> fields) {
        return fields.toArray(new DBFField[0]);
    }

    /**
     * Tabela DBF cu campurile date ca (nume, tip 'C'/'N'/'D', lungime, zecimale).
     */
    public static DBFWriter table(Object... fields) throws IOException {
        // The values are read in groups of four, and any incomplete trailing group is dropped by
        // the integer division. For example, DOCUMENT_FIELDS holds 28 values, which gives 7
        // fields.
        DBFField[] defs = new DBFField[fields.length / 4];
        for (int i = 0; i < defs.length; i++) {
            defs[i] = new DBFField();
            defs[i].setName((String) fields[4 * i]);
            // The type Character is unboxed and narrowed to the DBF type byte. A value that is not
            // a Character fails the cast.
            defs[i].setDataType((byte) (char) (Character) fields[4 * i + 1]);
            // Date fields get no length or decimal count from the arguments, so the 8 and 0 passed
            // with 'D' are ignored.
            if (!fields[4 * i + 1].equals('D')) {
                defs[i].setFieldLength((Integer) fields[4 * i + 2]);
                defs[i].setDecimalCount((Integer) fields[4 * i + 3]);
            }
        }
        DBFWriter table = new DBFWriter();
        table.setFields(defs);
        return table;
    }

    public static String fileName(String prefix, Date start, Date stop) {
        // For example, prefix IE gives IE_, then the formatted start, an underscore, the formatted
        // stop, and .DBF.
        return prefix + "_" + Formatters.DATE_FORMAT_RO.format(start) + "_" + Formatters.DATE_FORMAT_RO.format(stop) + ".DBF";
    }

    /**
     * Scrie tabela in folder, doar daca nu sunt erori.
     */
    public static void write(DBFWriter table, Vector<String> errors, String directory, String fileName) throws IOException {
        // With any error nothing is written, and an existing file of that name is left as it was.
        // mkdirs creates missing parent folders first.
        if (errors.isEmpty()) {
            new File(directory).mkdirs();
            try (FileOutputStream out = new FileOutputStream(directory + File.separator + fileName)) {
                table.write(out);
            }
        }
    }

    /**
     * Contul stocului: contul tipului de articol, apoi contul de marfa sau materie prima al gestiunii.
     */
    static String account(Vector<String> errors, Stock stock, int idWarehouse) {
        // If the type or warehouse is not found, one error is recorded, an empty account is
        // returned, and no further checks run.
        ArticleType type = (ArticleType) LookupRegistry.getInstance().lookup(LookupKeys.ARTICLE_TYPE, stock.getIdTipArticol());
        Warehouse warehouse = (Warehouse) LookupRegistry.getInstance().lookup(LookupKeys.WAREHOUSE, idWarehouse);
        if (type == null || warehouse == null) {
            add(errors, "Stocul " + stock.getLabel() + " nu are tip de articol sau gestiune");
            return "";
        }
        checkArticleType(errors, type);
        // Marfa stocks use the warehouse's marfa account and must have stock type MARFA. All other
        // stocks use the raw material account and must have MATERIE_PRIMA. Errors are only
        // recorded, and the joined account is still returned. For example, type account 371 with
        // warehouse account 01 gives 371.01.
        if (StockLogic.getInstance().isMarfa(stock.getId())) {
            checkMarfaAccount(errors, warehouse);
            checkStockTypes(errors, type, new TIP_STOCK_DEVER[] {TIP_STOCK_DEVER.MARFA}, stock.getLabel());
            return type.account + "." + warehouse.marfaAccount;
        }
        checkRawMaterialAccount(errors, warehouse);
        checkStockTypes(errors, type, new TIP_STOCK_DEVER[] {TIP_STOCK_DEVER.MATERIE_PRIMA}, stock.getLabel());
        return type.account + "." + warehouse.rawMaterialAccount;
    }

    /**
     * Exporta miscarile de stoc de tipul dat (1 transfer, 2 consum, 3 pierdere) din perioada, pe decontul subunitatii.
     */
    static Vector<String> exportMovements(int type, String prefix, Date start, Date stop, String directory, Map<Integer, Stock> stocks, String partnerCode)
            throws IOException {
        Vector<String> errors = new Vector<String>();
        DBFWriter table = table(DOCUMENT_FIELDS);
        // Filters by movement type and an inclusive date range, and orders by date then id, so the
        // DBF rows come out in a stable order.
        PreparedStatement ps = RestLogic.getInstance().statementFactory.prepareStatement("select * from stock_movements where type = ?"
                + " and movement_date >= ? and movement_date <= ? order by movement_date, id");
        try {
            ps.setInt(1, type);
            ps.setTimestamp(2, new java.sql.Timestamp(start.getTime()));
            ps.setTimestamp(3, new java.sql.Timestamp(stop.getTime()));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Stock stock = stocks.get(rs.getInt("id_stock"));
                // NR_DOC is the prefix followed by the movement id, COD is the given partner code,
                // and VALOARE is quantity times price. For example, 2.5 at 4 gives 10. The stocks
                // map needs an entry for each id_stock read.
                table.addRecord(new Object[] {prefix + rs.getInt("id"), partnerCode, rs.getTimestamp("movement_date"), stock.getLabel(),
                        rs.getDouble("quantity"), rs.getDouble("quantity") * rs.getDouble("price"), account(errors, stock, rs.getInt("id_warehouse"))});
            }
            ps.close();
        } catch (java.sql.SQLException e) {
            // SQL failures are rethrown as IOException so callers handle one exception type. No
            // file is written in that case.
            throw new IOException(e);
        }
        write(table, errors, directory, fileName(prefix, start, stop));
        return errors;
    }
}
