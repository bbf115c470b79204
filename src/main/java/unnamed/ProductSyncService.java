/*
 * Exports restaurant orders to the Soft1 ERP: it collects each order's items, makes sure every
 * local product used has a mapping to a remote article code, builds ERP orders with one sale per
 * item and pushes them, marking the orders exported when the push succeeds. Missing mappings are
 * settled first by matching product names, ignoring case, against the remote article list, and
 * otherwise by asking the user to pick an article. A lazily created singleton holds the ERP
 * client, set up once from a JSON file in the launcher's base directory.
 */
package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import ro.ixsanix.nomenclatura.ProductSyncResourceType;
import ro.ixsanix.nomenclatura.db.ProductSyncBean;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Order;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.deversoft.integrations.erp.api.domain.Article;
import ro.deversoft.integrations.erp.api.domain.Sale;
import ro.deversoft.integrations.erp.soft1.nextitsol.vatra.Soft1RONextItSolLogic;

/**
 * Service for command export (and other operations)
 */
public final class ProductSyncService {

    /**
     * Created on the first getInstance call; that method is synchronized, so a single instance and
     * a single ERP init result.
     */
    private static ProductSyncService instance;

    private Soft1RONextItSolLogic erpLogic = new Soft1RONextItSolLogic();

    private ProductSyncService() {

        erpLogic.init(XmlLauncher.baseDir + File.separator + "erp_soft1.json");
        // Building the service also flags the ERP as enabled for the rest of the application.
        RestLogic.erpEnabled = true;
    }

    public static synchronized ProductSyncService getInstance() {

        if (instance == null) {
            instance = new ProductSyncService();
        }
        return instance;
    }

    /**
     * Exports a list of commands to Soft1 (NextItSol)
     */
    public final void exportOrders(List<Order> orders, List<String> messages, Object c) {

        //produsele asociate
        Set<Integer> localResourceIds = new HashSet();
        // One query pass fills three lookups: the distinct product ids across all orders, the
        // orders that use each product, and each order's items, so the items are read only once.
        Map<Integer, Set<Integer>> orderIdsPerResourceId = new HashMap();
        Map<Integer, Vector<OrderItem>> orderItemsByOrderId = new HashMap();
        DbTasks.runQuery(() -> {

            //pentru toate comenzile specificate
            for (Order order : orders) {

                Integer orderId = order.getId();
                Vector<OrderItem> orderItems = RestLogic.getInstance().getOrderItems(orderId, false, -1, new OrderItemFilter(), -1);
                orderItemsByOrderId.put(orderId, orderItems);
                for (OrderItem orderItem : orderItems) {

                    int localResourceId = orderItem.getResourceId();
                    localResourceIds.add(localResourceId);

                    //orderuri asociate
                    Set<Integer> ordersAssociated = orderIdsPerResourceId.getOrDefault(localResourceId, new HashSet());
                    ordersAssociated.add(orderId);
                    // The put stores the new set that getOrDefault made for a product seen for the
                    // first time; for a known product it stores the same set again. E.g. orders 5
                    // and 7 both holding product 12 give 12 -> {5, 7}.
                    orderIdsPerResourceId.put(localResourceId, ordersAssociated);
                }
            }
        });

        //verificare produse resolve, ID_RESOURCE_LOCAL
        boolean resolveConflict = resolveArticleMappings(messages, (Component) c, localResourceIds);
        if (!resolveConflict) {
            //conflicte neresolvate
            if (c != null) {
                // The error dialog appears only when a parent component was given; messages keep
                // whatever the mapping step added.
                DialogUtils.showError((Component) c, "Export anulat. Fixat erorile si reincercati", Messages.nuPotContinua);
            }
            return;
        }

        //export now
        List<ro.deversoft.integrations.erp.api.domain.Order> erpOrders = new ArrayList<>();
        // Remote codes are read after the mapping step, so mappings saved during it are included.
        DbTasks.runQuery(() -> {

            //pentru fiecare articol din comanda, scoatem codul
            Map<Integer, String> resourceIdToCode = ProductSyncDao.getInstance().getRemoteCodes("soft1ERP", ProductSyncResourceType.PRODUCT, new ArrayList(localResourceIds));

            //order items from specified orders
            for (Order order : orders) {

                // Uses the item vectors from the first pass, keyed by order id.
                Vector<OrderItem> orderItems = orderItemsByOrderId.get(order.getId());

                List<Sale> sales = new ArrayList<>();
                orderItems.stream().forEach(orderItem -> {
                    //for each order item
                    String articleCode = resourceIdToCode.get(orderItem.getResourceId());
                    // The article carries only the external code found for the item's product; a
                    // product with no stored code gives a null code.
                    Article article = Article.builder()
                            .setExternalCode(articleCode)
                            .build();

                    //sale
                    Sale sale = Sale.builder()
                            .setArticle(article)
                            .setPrice(orderItem.price)
                            .setQty(orderItem.quantity)
                            .build();

                    //add to list
                    sales.add(sale);
                });

                //order for erp
                ro.deversoft.integrations.erp.api.domain.Order ero = ro.deversoft.integrations.erp.api.domain.Order.builder()
                        .setSales(sales)
                        .setCustomer(null)
                        .setLocalOrderId(order.getId())
                        .build();
                // The customer is left null, and the local order id is kept so the push can be
                // tied back to the restaurant order.
                erpOrders.add(ero);
            }
        });

        //se face push
        try {
            // pushOrders is given the messages list; a false result marks nothing, and an
            // IOException appends its message for the caller.
            boolean pushResult = erpLogic.pushOrders(erpOrders, messages);
            if (pushResult) {
                for (ro.deversoft.integrations.erp.api.domain.Order erpOrder : erpOrders) {
                    // Every order in the batch is marked OK together, with no result per order.
                    RestLogic.getInstance().setOrderExportStatus(erpOrder.getLocalOrderId(), "OK");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            messages.add(e.getMessage());
        }

    }

    /**
     * Returns true once a pass finds no unmapped product, and false when the user declines to
     * retry. Each pass reloads the remote articles and stored mappings, then for each unmapped
     * local product tries an exact upper-cased name match and otherwise asks the user to choose.
     * Any saved mapping or skipped choice clears isNeeded, which brings up the retry prompt, and a
     * retry starts a new pass.
     */
    private boolean resolveArticleMappings(List<String> messages, Component c, Set<Integer> localResourceIds) {

        boolean isNeeded = false;
        do {
            isNeeded = true;
            List<Article> remoteArticles = erpLogic.getRemoteArticles();
            // These codes select which stored mappings are loaded below.
            List<String> remoteCodes = remoteArticles.stream().map(Article::getExternalCode).collect(Collectors.toList());
            Function<Article, String> keyMapper = key -> key.getProductName().toUpperCase();
            // Keys are upper-cased names, and when two remote articles share a key the first one
            // is kept. E.g. "Cola" and "COLA" both map to "COLA" and the earlier article wins.
            Map<String, Article> articleByLocalName = remoteArticles.stream().collect(Collectors.toMap(keyMapper, Function.identity(), (a1, a2) -> a1));

            //mappings
            Map<String, ProductSyncBean> remoteToLocalMappings = ProductSyncDao.getInstance().getMappingsByRemoteCodes("soft1ERP", ProductSyncResourceType.PRODUCT, remoteCodes);
            // Mapped ids are the local resources of the mappings returned for the current remote
            // codes; each local id not among them is handled in the loop.
            Set<Integer> localResourceMapped = remoteToLocalMappings.values().stream().map(ProductSyncBean::getLocalResource).collect(Collectors.toSet());
            List<Integer> unmappedResources = localResourceIds.stream().filter(id -> {
                if (!localResourceMapped.contains(id)) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());

            //dintre resursele care nu au match
            for (Integer localResourceId : unmappedResources) {

                // Each local id needs a catalog product with a name; the name is upper-cased to
                // match the keys built above.
                String productName = ProductCatalog.getInstance().getProduct(localResourceId).getName();
                productName = productName.toUpperCase();
                //exista match by default
                Article remoteArticle = articleByLocalName.get(productName);

                if (remoteArticle != null) {
                    //e match by default
                    ProductSyncDao.getInstance().saveMapping("soft1ERP", ProductSyncResourceType.PRODUCT, localResourceId,
                            remoteArticle.getExternalCode(), remoteArticle.getUnitName());
                    // Saving clears isNeeded, so the user is asked whether to retry after this
                    // pass.
                    isNeeded = false;
                } else {

                    //pt acest produs
                    IdGenerator rnds = new IdGenerator();
                    // Each option gets the next value of a generator made for this product, cast
                    // to int, as its chooser id.
                    Function<? super Article, ? extends SearchableItem> articleOptionMapper = article -> new ArticleOption(article, (int) rnds.next().value);
                    List<SearchableItem> articleOptions = remoteArticles.stream()
                            .map(articleOptionMapper)
                            .collect(Collectors.toList());

                    //chooser
                    String msg = "Alege produs REMOTE, existent, pt produsul local " + productName;
                    // Offers every remote article; a null result counts as no choice, and any
                    // other result is cast back to ArticleOption to reach the article.
                    SearchableItem chosenArticle = ItemChooser.choose(msg, articleOptions);

                    if (chosenArticle != null) {
                        Article article = ((ArticleOption) chosenArticle).article;
                        ProductSyncDao.getInstance().saveMapping("soft1ERP", ProductSyncResourceType.PRODUCT, localResourceId,
                                article.getExternalCode(), article.getUnitName());
                        isNeeded = false;
                    } else {

                        //chosen article null
                        String errorMessage = "Nu ati ales un produs local pentru produsul remote " + productName;
                        // A skipped product adds a message and still clears isNeeded, so the retry
                        // prompt follows and the product is offered again if the user retries.
                        messages.add(errorMessage);
                        isNeeded = false;
                    }
                }
            }

            //problema nu e rezolvata
            if (!isNeeded) {

                //userul poate face altceva
                if (DialogUtils.confirm(c, "Cel putin un produs a fost alterat, reincercam ?", Messages.confirmare)) {
                } else {
                    // Declining the retry stops the export; mappings saved during earlier passes
                    // stay stored.
                    return false;
                }
            }
        } while (!isNeeded);

        // Reached only after a pass with no unmapped product, so the value here is true.
        return isNeeded;
    }

}
