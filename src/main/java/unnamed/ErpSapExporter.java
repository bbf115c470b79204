/*
 * Plug-in that reads erp_sap.json from the launcher's base directory and starts a daemon
 * SalesExportThread; it adds no module entries. buildBatches queries the sales of the given
 * orders, summed per order and VAT rate. From those rows it builds one batch per point of sale. In
 * each batch, every order lists one line for each row whose rate matches an entry of the alias's
 * VAT table.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportBatch;
import ro.ixsanix.xmllauncher.XmlLauncher;

/**
 * Exporta vanzarile comenzilor catre SAP prin RPSS (configurarea: erp_sap.json in baseDir).
 */
public final class ErpSapExporter implements Plugin {

    /**
     * Stays null until configure has read the file.
     */
    ErpSapConfig config;

    @Override
    public final Collection getEntries() {
        return new Vector();
    }

    @Override
    @SneakyThrows
    public final void configure(String[] args, Hashtable cmds) {
        // A missing or malformed file is thrown out of configure through SneakyThrows. XmlLauncher
        // then logs it and skips this plug-in, so no export thread starts.
        config = (ErpSapConfig) JsonDecoder.fromJson(Files.readString(Path.of(XmlLauncher.baseDir, "erp_sap.json")), ErpSapConfig.class);
        SalesExportThread thread = new SalesExportThread(this);
        // As a daemon, the thread does not keep the program running once the other threads end.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Un lot pe POS: fiecare comanda cu totalul vanzarilor pe fiecare cota TVA a aliasului.
     */
    @SneakyThrows
    public final Map<String, ErpSapByRpssExportBatch> buildBatches(String alias, ArrayList<Integer> orders, String store, List<Object[]> vatValues) {
        StatementFactory sf = RestLogic.getInstance().statementFactory;
        // The left joins keep orders with no table, location or sales. Such orders get an empty
        // pos and, when they have no sales, a null cota_tva and a null amount.
        PreparedStatement ps = sf.prepareStatement("select orders.id, coalesce(locations.label, '') as pos, sales.cota_tva, sum(sales.quantity_float * sales.ppu) as amount"
                + " from orders left outer join tables on tables.id = orders.id_table left outer join locations on locations.id = tables.id_locatie"
                + " left outer join sales on sales.id_order = orders.id where orders.id = ANY(?) group by orders.id, locations.label, sales.cota_tva order by orders.id");
        // All order ids go in one SQL int array matched with ANY, so one query covers the whole
        // list.
        ps.setArray(1, sf.createArray("int", orders.toArray()));
        // LinkedHashMap keeps the batches in the order each point of sale first appears, which
        // follows ascending order id.
        Map<String, ErpSapByRpssExportBatch> batches = new LinkedHashMap<String, ErpSapByRpssExportBatch>();
        // Holds one line list per order id. The order's map is added to its batch only on the
        // order's first row; later rows append lines to the same list.
        Map<Integer, List<Map<String, Object>>> lines = new HashMap<Integer, List<Map<String, Object>>>();
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            String pos = rs.getString("pos");
            ErpSapByRpssExportBatch batch = batches.computeIfAbsent(pos, p -> new ErpSapByRpssExportBatch());
            batch.setStore(store);
            batch.setPos(pos);
            int id = rs.getInt("id");
            if (!lines.containsKey(id)) {
                lines.put(id, new ArrayList<Map<String, Object>>());
                batch.getOrders().add(Map.of("deverorderid", "" + id, "lines", lines.get(id)));
            }
            for (Object[] vat : vatValues) {
                // Each VAT entry is [rate, code], and the rates are compared as exact doubles.
                // Example: with entries [9, X] and [19, Y], a row with cota_tva 19 and amount 50
                // adds the line vat Y, rate 19, amount 50. A row with a null amount adds no line,
                // but its order stays in the batch. A null code makes Map.of throw.
                if (((Number) vat[0]).doubleValue() == rs.getDouble("cota_tva") && rs.getObject("amount") != null) {
                    lines.get(id).add(Map.of("vat", vat[1], "rate", vat[0], "amount", rs.getDouble("amount")));
                }
            }
        }
        // The statement is prepared anew on each call; closing it also closes its result set.
        ps.close();
        return batches;
    }
}
