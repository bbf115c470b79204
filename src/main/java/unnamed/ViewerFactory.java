/*
 * Renders service bookings into a temporary PDF: a title, then a three-column table of client,
 * product and quantity for every booked item, then a two-column table of each template service
 * with its total. Product names come from template.services, booked items from
 * template.itemsByBooking keyed by booking id, and totals from template.totals keyed by product
 * id, with 0 where none is stored. The result is a map whose "pdf" key holds the absolute path of
 * the written file.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import lombok.SneakyThrows;
import ro.ixsanix.nomenclatura.Product;

/**
 * Transforma lista de servicii intr-un fisier PDF.
 */
public final class ViewerFactory {

    private static final ViewerFactory instance = new ViewerFactory();

    public static ViewerFactory getInstance() {
        return instance;
    }

    /**
     * Scrie rezervarile de servicii si totalul pe produs; intoarce fisierele scrise ("pdf": calea PDF-ului).
     */
    @SneakyThrows
    public final Map show(JComponent root, ServiceListTemplate template, Object params, Vector datasource) {
        // Maps each product id to its name, so booked items can be printed by name.
        Map<Integer, String> names = new HashMap<Integer, String>();
        for (Object o : template.services) {
            names.put(((Product) o).getId(), ((Product) o).getName());
        }
        File file = File.createTempFile("ListaServicii", ".pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(new Paragraph("Lista servicii"));
        PdfPTable bookings = new PdfPTable(3);
        for (Object o : datasource) {
            ServiceBooking booking = (ServiceBooking) o;
            // A booking with no entry in itemsByBooking adds no rows, and each item adds exactly
            // three cells, which iText fills into one table row.
            for (Object i : (Vector) template.itemsByBooking.getOrDefault(booking.id, new Vector())) {
                BookedItem item = (BookedItem) i;
                bookings.addCell(booking.clientName);
                // An id missing from the services, for example 7, is printed as the text 7.
                bookings.addCell(names.getOrDefault(item.productId, "" + item.productId));
                bookings.addCell("" + item.quantity);
            }
        }
        document.add(bookings);
        document.add(new Paragraph("Total"));
        PdfPTable totals = new PdfPTable(2);
        for (Object o : template.services) {
            Product product = (Product) o;
            totals.addCell(product.getName());
            totals.addCell("" + template.totals.getOrDefault(product.getId(), 0));
        }
        document.add(totals);
        document.close();
        Map<String, String> files = new HashMap<String, String>();
        files.put("pdf", file.getAbsolutePath());
        return files;
    }
}
