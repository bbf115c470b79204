/*
 * Builds and prints today's service list once the user confirms. It gathers the service products,
 * the day's non-cancelled bookings with client names and the quantities booked per product, feeds
 * them to a ServiceListTemplate and shows the report through ViewerFactory. When a PDF is produced
 * it is also sent to print under a dated temp file name. The HotelLogic transaction is committed
 * and closed at the end whether the work succeeded or not.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;
import ro.deversoft.utils.noarch.FileUtils;
import ro.deversoft.utils.noarch.Formatters;
import ro.deversoft.utils.noarch.Logger;

public final class PrintServiceListListener implements ActionListener 
{
    private ListaRezervariPanel panel;
    
    public PrintServiceListListener(ListaRezervariPanel panel)
    {
        super();
        
        this.panel = panel;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        if (DialogUtils.confirm(ListaRezervariPanel.getRootComponent(panel), "Tiparim lista servicii", Messages.confirmare))
        {
            HotelLogic manager = HotelLogic.getInstance();
            
            JComponent root = ListaRezervariPanel.getRootComponent(panel);
            
            try {
                Vector v = HotelLogic.getServiceProducts();
                
                Vector services = new Vector();                
                // Products are sorted with ProductComparator and then copied one by one into
                // services, which the template receives.
                Collections.sort(v, new ProductComparator());
                
                for (int i = 0; i < v.size(); i++)
                {
                    Product product = (Product) v.elementAt(i);                
                    services.add(product);
                }
                
                Vector datasource = new Vector();
                
                Date today = new Date();
                
                // The range covers the whole current day, from DateUtils.startOfDay to endOfDay,
                // as SQL timestamps for the store query.
                Date dayStart = DateUtils.startOfDay(today);
                Timestamp dayStartTime = new Timestamp(dayStart.getTime());
                
                Date dayEnd = DateUtils.endOfDay(today);
                Timestamp dayEndTime = new Timestamp(dayEnd.getTime());

                Vector bookings = manager.getStore().getBookings(dayStartTime, dayEndTime);
                
                Vector bookingIds = new Vector();
                
                for (Iterator it = bookings.iterator(); it.hasNext();)
                {
                    ServiceBooking booking = (ServiceBooking) it.next();
                    
                    // Cancelled bookings are skipped, so neither their rows nor their ids reach
                    // the report.
                    if (!booking.cancelled)
                    {
                        String clientName = AppContext.getInstance().getClient(booking.clientId).toString();
                        
                        booking.clientName = clientName;
                        datasource.add(booking);
                        
                        bookingIds.add(Integer.valueOf(booking.id));
                    }
                }
                
                Collections.sort(datasource, new BookingComparator());
                
                // Each map value is cast to a Vector of BookedItem. Only the ids of non-cancelled
                // bookings are passed in.
                Map items = manager.getStore().getItemsByBooking(bookingIds);
                
                // combinat acum
                Map itemsCombinat = new Hashtable();
                
                // Sums quantities per product id across every vector. Product 7 with quantity 2 in
                // one vector and 3 in another ends as 7 -> 5.
                for (Iterator it2 = items.values().iterator(); it2.hasNext();)
                {
                    Vector bookedItems = (Vector) it2.next();
                    
                    for (Iterator it3 = bookedItems.iterator(); it3.hasNext();)
                    {
                        BookedItem item = (BookedItem) it3.next();
                        
                        int p = item.productId;
                        int q = item.quantity;
                        
                        // A product seen for the first time starts at 0, so the read below always
                        // finds an Integer.
                        if (itemsCombinat.get(p) == null)
                        {
                            itemsCombinat.put(p, 0);
                        }
                        
                        int q2 = ((Integer) itemsCombinat.get(p)).intValue();
                        
                        q += q2;                    
                    
                        itemsCombinat.put(p, q);
                    }
                }

                // The template gets the sorted products, the combined totals and the original
                // items map. The bookings sorted by BookingComparator are its data rows.
                ServiceListTemplate template = new ServiceListTemplate(services, itemsCombinat, items);
                
                ViewerFactory viewerFactory = ViewerFactory.getInstance();
                
                Map outputFiles = viewerFactory.show(root, template, null, datasource);
                
                // Only the "pdf" entry of the returned map is used, and a null path skips
                // printing.
                String pdfPath = (String) outputFiles.get("pdf");
                
                if (pdfPath != null)
                {
                    File target = new File(FileUtils.getTempDir() + File.separator + "ListaServicii_" + Formatters.DATE_FORMAT_RO.format(new Date()) + ".pdf");
                    
                    GuiUtils.printPdf(pdfPath, target.getAbsolutePath());
                }
            } catch (Exception e2) {
                // Any failure is logged and its message shown in an error dialog. The finally
                // block still runs afterwards.
                Logger.logException(manager, e2);
                DialogUtils.showError(root, e2.getMessage(), Messages.nuPotContinua);
            } finally {
                try {
                    // Commit runs even after an exception. A commit failure is only logged, and
                    // close() follows in every case.
                    manager.transaction.commit();
                } catch (SQLException e3) {
                    Logger.logException(manager, e3);
                }
                
                manager.transaction.close();
            }
        }
    }
}
