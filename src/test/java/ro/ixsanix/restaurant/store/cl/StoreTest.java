/*
 * Exercises three store classes (payments, recipes and products, sales) against the live database
 * through the shared RestLogic statement factory. Each test seeds its own rows with Db.exec, which
 * returns the first column of the first row (here the id from "returning id") or the update count.
 * It then calls the store methods and checks the results through the store's own readers, its
 * exposed prepared statements or direct SQL counts. The singleton and the database are shared by
 * all tests, so every check is keyed on ids created in that test rather than on table sizes.
 */
package ro.ixsanix.restaurant.store.cl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.logic.RestLogic;
import unnamed.Db;
import unnamed.PaymentSum;
import unnamed.RecipeComponent;
import unnamed.Sale;
import unnamed.SoldProductTotal;

class StoreTest {

    /**
     * Single shared instance; its statementFactory is the only constructor argument each store
     * class needs.
     */
    final RestLogic logic = RestLogic.getInstance();

    @Test
    void paymentsSummedByTypeCommentAndClient() {
        // Only the cash type is flagged as default; both map_ecr codes are read back later through
        // PaymentSum.mapEcr.
        int cash = Db.exec("insert into tip_plata (name, map_ecr, is_default) values ('Numerar', 'C', 1) returning id");
        int card = Db.exec("insert into tip_plata (name, map_ecr) values ('Card', 'K') returning id");
        int order = Db.exec("insert into orders (status) values (1) returning id");
        PaymentImpl payments = new PaymentImpl(logic.statementFactory);
        // The sixth argument is summed separately: cash gives suma 10 + 5 = 15 but sumaInainteRest
        // 12 + 5 = 17.
        payments.addPayment(order, cash, 10, "", 0, 12, null);
        payments.addPayment(order, cash, 5, "", 0, 5, new Timestamp(0));
        // The fifth argument is 1 only for the card payment, and the second query below filters on
        // it.
        payments.addPayment(order, card, 7, "", 1, 7, null);

        // With -1 every payment of the order is returned, grouped per payment type, so the two
        // cash rows merge into one entry; the test expects Card ahead of Numerar.
        Vector<PaymentSum> all = payments.findPayments(order, -1);
        assertEquals(2, all.size());
        assertEquals("Card", all.get(0).name);
        assertEquals(15, all.get(1).suma, 1e-9);
        assertEquals(17, all.get(1).sumaInainteRest, 1e-9);
        // Passing 1 keeps only payments whose fifth addPayment argument was 1, which leaves just
        // the card row.
        Vector<PaymentSum> second = payments.findPayments(order, 1);
        assertEquals(1, second.size());
        assertEquals("K", second.get(0).mapEcr);
    }

    @Test
    void recipesIngredientsPricesAndFlags() throws Exception {
        // The same language id is used for the message row and for the getRecipeDetails lookup, so
        // the unit label resolves through units, keys and messages.
        int lang = 7;
        int key = Db.exec("insert into keys default values returning id");
        Db.exec("insert into messages (id_key, id_lang, label) values (" + key + ", " + lang + ", 'Kg')");
        int unit = Db.exec("insert into units (id_key) values (" + key + ") returning id");
        int flour = Db.exec("insert into stocks (label, id_unit) values ('Faina', " + unit + ") returning id");
        int pizza = Db.exec("insert into products (label) values ('Pizza R') returning id");
        int sauce = Db.exec("insert into products (label) values ('Sos R') returning id");
        RestProductsImpl products = new RestProductsImpl(logic.statementFactory);

        // The last argument reappears as the article type in getArticleTypesByProducts (3 for
        // pizza, 5 for sauce).
        products.addProductRecipe(pizza, 25, "cuptor", true, 3);
        products.addProductRecipe(sauce, 4, "", false, 5);
        // Round trip from product to recipe and back must return the same product id.
        int recipe = products.getRecipeIdByProduct(pizza);
        assertEquals(pizza, products.getProductIdOfRecipe(recipe));
        // One ingredient is a stock item (product 0) and the other a product used as a component
        // (stock 0).
        products.addRecipeIngredient(recipe, flour, 0, 0.3);
        products.addRecipeIngredient(recipe, 0, sauce, 0.1);

        assertEquals(2, products.getRecipes(recipe).size());
        // Details come back in insertion order: the stock line takes its unit label from messages
        // in language 7, while the product line is expected to report "Buc".
        Vector<RecipeComponent> details = products.getRecipeDetails(recipe, lang);
        assertEquals("Faina", details.get(0).label);
        assertEquals("Kg", details.get(0).unitLabel);
        assertEquals("Sos R", details.get(1).label);
        assertEquals("Buc", details.get(1).unitLabel);
        // Reverse lookup from a stock item to the products whose recipes use it.
        assertEquals(java.util.List.of("Pizza R"), products.getProductNamesByStock(flour));

        // A recipe with no price set yet has a null lastUpdated.
        assertNull(products.getSellPrice(recipe).lastUpdated);
        products.setSellPrice(recipe, 26.123456789);
        // The stored price is expected rounded to six decimals: 26.123456789 becomes 26.123457.
        assertEquals(26.123457, products.getSellPrice(recipe).price, 1e-9);
        assertNotNull(products.getSellPrice(recipe).lastUpdated);

        products.setPreparationMethod(recipe, "pe vatra");
        assertEquals("pe vatra", products.getPreparationMethod(recipe));
        // The flag is written by recipe id but read back by product id through the store's own
        // prepared statement; false must read as 0.
        products.setProduction(false, recipe);
        products.selectProductionFlag.setInt(1, pizza);
        var rs = products.selectProductionFlag.executeQuery();
        rs.next();
        assertEquals(0, rs.getInt(1));

        // Takes any number of product ids and maps each one to the article type given when its
        // recipe was created.
        Map<Integer, Integer> types = products.getArticleTypesByProducts(pizza, sauce);
        assertEquals(Map.of(pizza, 3, sauce, 5), types);

        // getStockIdByProduct reads produse_finite; a product with no row there yields -1.
        Db.exec("insert into produse_finite (id_product, id_stock) values (" + sauce + ", " + flour + ")");
        assertEquals(flour, products.getStockIdByProduct(sauce));
        assertEquals(-1, products.getStockIdByProduct(pizza));

        // Removes one ingredient row by its id, so only one of the two recipe lines remains.
        products.deleteRecipeById(products.getRecipes(recipe).get(0).id);
        assertEquals(1, products.getRecipes(recipe).size());
    }

    @Test
    void salesLifecycle() throws Exception {
        // Category, subcategory and product are chained so that the sales report can resolve the
        // category name of the soup.
        int cat = Db.exec("insert into categories (label) values ('Bucatarie S') returning id");
        int sub = Db.exec("insert into subcategories (label, id_category) values ('Ciorbe', " + cat + ") returning id");
        int soup = Db.exec("insert into products (label, id_subcategory) values ('Ciorba S', " + sub + ") returning id");
        int order = Db.exec("insert into orders (status) values (1) returning id");
        SalesImpl sales = new SalesImpl(logic.statementFactory);

        Sale sale = new Sale();
        sale.orderId = order;
        sale.productId = soup;
        sale.quantity = 2;
        sale.ppu = 10;
        sale.saleDate = System.currentTimeMillis();
        // The same Sale object is added twice; only the second insert has discountedPpu and
        // servingId set, and the null columns of the first row are checked below.
        sales.addSale(sale, 1);
        sale.discountedPpu = 8.0;
        sale.servingId = 3;
        sales.addSale(sale, 1);
        // min and max id tell the two inserts apart, which depends on the id sequence growing with
        // each insert.
        int first = Db.exec("select min(id) from sales where id_order = " + order);
        int second = Db.exec("select max(id) from sales where id_order = " + order);
        assertEquals(1, Db.exec("select count(*) from sales where id = " + first + " and id_servire is null and ppu_discounted_immutable is null"));

        // The check below expects this call to leave quantity 3, ppu 9 and ignore_promo 1 on the
        // first sale.
        sales.applySaleDetails(first, 3, 0, 1, 9, true);
        sales.setVatRate(first, 0.09);
        sales.setParentSale(second, first);
        sales.setSaleClient(first, 2);
        // A serving id of -1 is stored as null, as the id_servire check on the second sale shows.
        sales.setServing(second, -1);
        sales.markAsPrinted(first);
        assertEquals(1, Db.exec("select count(*) from sales where id = " + first
                + " and quantity_float = 3 and ppu = 9 and ignore_promo = 1 and cota_tva = 0.09 and client_index = 2 and printed = 1"));
        assertEquals(1, Db.exec("select count(*) from sales where id = " + second + " and id_parentsale = " + first + " and id_servire is null"));

        // The window is one second either side of the sale time; the soup total is 3 from the
        // updated first sale plus 2 from the second, giving 5.
        Vector<SoldProductTotal> report = sales.getSalesReport(new Timestamp(sale.saleDate - 1000), new Timestamp(sale.saleDate + 1000));
        SoldProductTotal soupTotal = report.stream().filter(t -> t.productId == soup).findFirst().get();
        assertEquals(5, soupTotal.quantity, 1e-9);
        assertEquals("Bucatarie S", soupTotal.categoryName);

        // The serving is inserted through the store's exposed statement, and its id is taken as
        // the largest in servire.
        sales.insertServing.setString(1, "Masa 4");
        sales.insertServing.execute();
        int serving = Db.exec("select max(id) from servire");
        // getServings(-1) lists the open servings; once completeServing has run, asking for that
        // serving returns nothing.
        assertTrue(sales.getServings(-1).stream().anyMatch(s -> s.id == serving));
        sales.completeServing(serving);
        assertTrue(sales.getServings(serving).isEmpty());

        sales.addSalePicture(first, "ciorba.jpg");
        sales.selectSalePictures.setInt(1, first);
        var rs = sales.selectSalePictures.executeQuery();
        rs.next();
        assertEquals("ciorba.jpg", rs.getString(1));

        // Deleting the child sale leaves only the parent row of the order.
        sales.deleteSaleById(second);
        assertEquals(1, Db.exec("select count(*) from sales where id_order = " + order));
    }
}
