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
            TransactionManager bm = TransactionManager.getInstance();
            
            JComponent root = ListaRezervariPanel.getRootComponent(panel);
            
            try {
                Vector v = TransactionManager.getServiceProducts();
                
                Vector services = new Vector();                
                Collections.sort(v, new ProductComparator());
                
                for (int i = 0; i < v.size(); i++)
                {
                    Product product = (Product) v.elementAt(i);                
                    services.add(product);
                }
                
                Vector datasource = new Vector();
                
                Date today = new Date();
                
                Date start2day = TransactionManager.startOfDay(today);
                Timestamp stt2day = new Timestamp(start2day.getTime());
                
                Date end2day = TransactionManager.endOfDay(today);
                Timestamp endtd = new Timestamp(end2day.getTime());

                Vector connections = bm.getStore().getBookings(stt2day, endtd);
                
                Vector soIn = new Vector();
                
                for (Iterator it = connections.iterator(); it.hasNext();)
                {
                    ServiceBooking cn = (ServiceBooking) it.next();
                    
                    if (!cn.cancelled)
                    {
                        String stringValue = AppContext.getInstance().getClient(cn.clientId).toString();
                        
                        cn.clientName = stringValue;
                        datasource.add(cn);
                        
                        soIn.add(Integer.valueOf(cn.id));
                    }
                }
                
                Collections.sort(datasource, new BookingComparator());
                
                Map items = bm.getStore().getItemsByBooking(soIn);
                
                // combinat acum
                Map itemsCombinat = new Hashtable();
                
                for (Iterator it2 = items.values().iterator(); it2.hasNext();)
                {
                    Vector pp = (Vector) it2.next();
                    
                    for (Iterator it3 = pp.iterator(); it3.hasNext();)
                    {
                        BookedItem op = (BookedItem) it3.next();
                        
                        int p = op.productId;
                        int q = op.quantity;
                        
                        if (itemsCombinat.get(p) == null)
                        {
                            itemsCombinat.put(p, 0);
                        }
                        
                        int q2 = ((Integer) itemsCombinat.get(p)).intValue();
                        
                        q += q2;                    
                    
                        itemsCombinat.put(p, q);
                    }
                }

                ServiceListTemplate template = new ServiceListTemplate(services, itemsCombinat, items);
                
                ViewerFactory viewerFactory = ViewerFactory.getInstance();
                
                Map outputFiles = viewerFactory.show(root, template, null, datasource);
                
                String bytePrinted = (String) outputFiles.get("pdf");
                
                if (bytePrinted != null)
                {
                    File ftP = new File(FileUtils.getTempDir() + File.separator + "ListaServicii_" + Formatters.DATE_FORMAT_RO.format(new Date()) + ".pdf");
                    
                    GuiUtils.printPdf(bytePrinted, ftP.getAbsolutePath());
                }
            } catch (Exception e2) {
                Logger.logException(bm, e2);
                DialogUtils.showError(root, e2.getMessage(), Messages.nuPotContinua);
            } finally {
                try {
                    bm.transaction.commit();
                } catch (SQLException e3) {
                    Logger.logException(bm, e3);
                }
                
                bm.transaction.close();
            }
        }
    }
}
