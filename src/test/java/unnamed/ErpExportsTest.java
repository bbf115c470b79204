/*
 * Drives the ERP export paths end to end: the Soft1 order export with its interactive article
 * mapping, the SAP exporter reacting to global events against a local RPSS server, and a worker
 * that polls pending URLs. Modal dialogs block the thread that opens them, so the static helper
 * choose answers the article chooser and the follow-up question from a background task while the
 * export runs. The exporters read their JSON configuration from XmlLauncher.baseDir, so each test
 * points it at a temporary copy of that configuration and then restores it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import rpss.RpssServer;

import ro.ixsanix.utils.Order;
import ro.ixsanix.xmllauncher.XmlLauncher;

class ErpExportsTest {

    /**
     * Creates an order with status 3 and one sale per product name (quantity 2, price 5, VAT
     * 0.19), then commits so that other connections and exporter threads can see the rows.
     */
    static Order order(String... products) {
        Order o = new Order();
        o.id = Db.exec("insert into orders (status) values (3) returning id");
        for (String p : products) {
            int id = Db.exec("insert into products (label) values ('" + p + "') returning id");
            Db.exec("insert into sales (id_order, id_product, quantity_float, ppu, cota_tva) values (" + o.id + ", " + id + ", 2, 5, 0.19)");
        }
        Db.exec("commit");
        return o;
    }

    /**
     * Written by the background task in choose and read by the test after the export has finished.
     */
    static boolean selectionShown;

    /** Answers the article chooser: filters by the text and takes the first match, or cancels; then answers the retry question. */
    static void choose(String filter, String retry) {
        // The work runs asynchronously because the export that opens the chooser blocks until the
        // dialog closes.
        CompletableFuture.runAsync(() -> {
            Window w;
            // Polls until the chooser dialog is showing.
            while ((w = Ui.showingDialog(new ArrayList<>())) == null) {
                Ui.pause();
            }
            if (filter != null) {
                Ui.find(w, JTextField.class).get(0).setText(filter);
                JList list = Ui.find(w, JList.class).get(0);
                list.setSelectedIndex(0);
                // Renders the selected cell and records whether it is painted with the list's
                // selection background.
                selectionShown = list.getCellRenderer().getListCellRendererComponent(list, list.getSelectedValue(), 0, true, false).getBackground().equals(list.getSelectionBackground());
            }
            // A null filter means the chooser is cancelled instead of confirmed.
            Ui.click(w, filter != null ? "OK" : "Cancel");
            while (w.isShowing()) {
                Ui.pause();
            }
            // The retry question only appears after the chooser has closed.
            Ui.answer(new String[] {retry});
        });
    }

    @Test
    void soft1OrdersMappedAndPushed() throws Exception {
        Path dir = Files.createTempDirectory("soft1");
        Files.copy(Path.of("erp_soft1.json"), dir.resolve("erp_soft1.json"));
        Files.copy(Path.of("soft1_articles.json"), dir.resolve("soft1_articles.json"));
        String base = XmlLauncher.baseDir;
        // The service is created while baseDir points at the temporary copy; the pushed file is
        // later read from that same directory under data/soft1.
        XmlLauncher.baseDir = dir.toString();
        ProductSyncService service = ProductSyncService.getInstance();
        XmlLauncher.baseDir = base;

        Order order = order("Apa plata", "Cafea", "Espresso");
        List<String> messages = new Vector<>();
        // "caf" selects a local article for the product that has no mapping; "Yes" answers the
        // question that follows.
        choose("caf", "Yes");
        // The preemptive timeout stops the test if a dialog is never answered.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> service.exportOrders(List.of(order), messages, null));
        String pushed = Files.readString(Files.list(dir.resolve("data/soft1")).findFirst().get());
        // The pushed payload must contain both mapped article codes and the local order id.
        assertTrue(pushed.contains("ART001") && pushed.contains("ART002") && pushed.contains("\"localOrderId\":" + order.id), pushed);
        assertEquals(1, Db.exec("select count(*) from orders where id = " + order.id + " and export_status = 'OK'"));
        assertTrue(selectionShown);

        Order other = order("Ceai verde");
        // Cancelling the chooser and answering "No" leaves the order unexported, with one message
        // naming the remote product.
        choose(null, "No");
        service.exportOrders(List.of(other), messages, null);
        assertEquals(List.of("Nu ati ales un produs local pentru produsul remote CEAI VERDE"), messages);
        assertEquals(1, Db.exec("select count(*) from orders where id = " + other.id + " and export_status is null"));
    }

    @Test
    void sapSalesExportedPerEventsAgainstRpss() throws Exception {
        // Port 0 lets the system pick a free port, which then replaces 8089 in the copied SAP
        // configuration.
        HttpServer rpss = RpssServer.start(0);
        Path dir = Files.createTempDirectory("sap");
        Files.writeString(dir.resolve("erp_sap.json"), Files.readString(Path.of("erp_sap.json")).replace("8089", "" + rpss.getAddress().getPort()));
        Order sold = order("Bere");
        // Adds a second sale on product id 1 to the same order.
        Db.exec("insert into sales (id_order, id_product, quantity_float, ppu, cota_tva) values (" + sold.id + ", 1, 1, 10, 0.09)");
        // An order with no sales, which must be marked "Comanda fara vanzari".
        Order empty = order();
        // One ORDER event per order is what triggers the SAP exporter.
        Db.exec("insert into global_events (topic, order_id) values ('ORDER', " + sold.id + "), ('ORDER', " + empty.id + ")");
        Db.exec("commit");
        String base = XmlLauncher.baseDir;
        XmlLauncher.baseDir = dir.toString();
        new ErpSapExporter().configure(new String[0], new java.util.Hashtable());
        XmlLauncher.baseDir = base;
        // Waits up to 90 × 500 ms = 45 s for the empty order to be processed.
        for (int i = 0; i < 90 && Db.exec("select count(*) from orders where id = " + empty.id + " and export_status is not null") == 0; i++) {
            Thread.sleep(500);
        }
        rpss.stop(0);
        assertEquals(1, Db.exec("select count(*) from orders where id = " + sold.id + " and export_status = 'OK'"));
        assertEquals(1, Db.exec("select count(*) from orders where id = " + empty.id + " and export_status = 'Comanda fara vanzari'"));
        // The extra pause gives the exporter time to record that it has processed up to the newest
        // event.
        Thread.sleep(500);
        assertEquals(1, Db.exec("select count(*) from global_event_processed where last_time >= (select max(create_at) from global_events)"));
    }

    @Test
    void pendingUrlDroppedOnceReadyFailingOneKept() throws Exception {
        // Only /ready is served; any other path, such as /missing, is answered by HttpServer with
        // a 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ready", e -> {
            byte[] body = "Sincronizare GATA".getBytes();
            e.sendResponseHeaders(200, body.length);
            e.getResponseBody().write(body);
            e.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        PendingQueueWorker worker = new PendingQueueWorker();
        // The body says "GATA" while the target text is "gata", so the worker is expected to match
        // regardless of case.
        worker.targetText = "gata";
        worker.pending.add(url + "/ready");
        worker.setDaemon(true);
        worker.start();
        Thread.sleep(1500);
        // After one polling interval the URL whose body contains the target text is gone from
        // pending.
        assertTrue(worker.pending.isEmpty());
        worker.pending.add(url + "/missing");
        Thread.sleep(1500);
        // A URL that fails stays queued.
        assertEquals(List.of(url + "/missing"), worker.pending);
        worker.pending.clear();
        server.stop(0);
    }
}
