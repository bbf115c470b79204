/*
 * Reads and writes recipe data: produse_reteta holds one recipe row per product, with its sell
 * price, preparation method, production flag and article type. recipes holds ingredient rows that
 * tie a parent recipe to either a stock item or another product, with a quantity. The constructor
 * prepares every statement up front, and each method then binds parameters on the shared statement
 * field, executes it and maps the rows into its result. The single-value lookups return -1 when no
 * row matches. The two ingredient readers decide per row between a stock and a product component
 * by testing id_stock > 0.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import lombok.SneakyThrows;

import ro.deversoft.utils.noarch.Logger;

import unnamed.PriceInfo;
import unnamed.StatementFactory;
import unnamed.PreparedStatementsBuilder;
import unnamed.MathUtils;
import unnamed.RecipeIngredient;
import unnamed.RecipeComponent;

public class RestProductsImpl implements PreparedStatementsBuilder {

	/**
	 * Prepares the statements and also builds the SQL array that getArticleTypesByProducts binds.
	 */
	private StatementFactory statementFactory;

private PreparedStatement insertRecipeIngredient;
private PreparedStatement selectProductNamesByStock;
private PreparedStatement selectRecipesByParent;
private PreparedStatement deleteRecipe;

private PreparedStatement insertProductRecipe;
private PreparedStatement selectSellPrice;
private PreparedStatement updateSellPrice;
private PreparedStatement selectRecipeDetails;
/**
 * Takes six parameters: the category, subcategory and product ids, each bound twice, where -1
 * turns that filter off. No method here executes it.
 */
public PreparedStatement selectRecipeProducts;
private PreparedStatement selectRecipeIdByProduct;
private PreparedStatement selectProductIdByRecipe;
public PreparedStatement selectProductionFlag;
private PreparedStatement selectArticleTypesByProducts;
private PreparedStatement updateProduction;
private PreparedStatement selectPreparationMethod;
private PreparedStatement updatePreparationMethod;
private PreparedStatement selectStockIdByProduct;
public PreparedStatement deleteRecipeProduct;
public PreparedStatement updateArticleType;


	public RestProductsImpl(StatementFactory statementFactory) {
		this.statementFactory = statementFactory;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {

		// Removes a whole produse_reteta row. deleteRecipe, by contrast, removes one ingredient
		// row from recipes.
		deleteRecipeProduct = statementFactory.prepareStatement( "delete from produse_reteta where id = ?" );

			statementFactory.prepareStatement("delete from productie");
			statementFactory.prepareStatement("delete from recipes");
				statementFactory.prepareStatement("select id_product from produse_reteta");
			statementFactory.prepareStatement("delete from produse_reteta");

	 		statementFactory.prepareStatement("delete from products where id = ?");
	  	statementFactory.prepareStatement("update tip_cont_client set produs_fictiv = ? where produs_fictiv =? ");


		// The status column is written as the constant 1. Only five values are bound, in the order
		// used by addProductRecipe.
		insertProductRecipe = statementFactory.prepareStatement("insert into produse_reteta( id_product, sell_price, status, mod_preparare, productie, id_tip_articol) values (?, ?, 1, ?, ?, ? )");

		insertRecipeIngredient = statementFactory.prepareStatement("insert into recipes ( id_parent, id_stock, id_product, quantity ) values ( ?, ?, ?, ? ) ");

		deleteRecipe = statementFactory.prepareStatement("delete from recipes where id = ?");

		selectRecipesByParent = statementFactory.prepareStatement("select * from recipes where id_parent = ?");

		// Follows a stock through recipes and produse_reteta to active products. A product appears
		// once for each of its ingredient rows that use the stock, so the same name can repeat.
		selectProductNamesByStock = statementFactory.prepareStatement("select products.label as produs from products inner join produse_reteta on products.id = produse_reteta.id_product inner join recipes on recipes.id_parent = produse_reteta.id"
			+ " where recipes.id_stock = ? and products.status = 1");

		selectSellPrice = statementFactory.prepareStatement("select sell_price,last_updated from produse_reteta where id = ?");

		updateSellPrice = statementFactory.prepareStatement("update produse_reteta set sell_price = ?, last_updated = CURRENT_TIMESTAMP where id = ?");

		// A component's stock is matched either directly through recipes.id_stock or, for a
		// product component, through its produse_finite stock. The unit label comes from messages
		// in the requested language and falls back to 'Buc'. Rows with no unit message pass the
		// language test through the IS NULL branch.
		selectRecipeDetails = statementFactory.prepareStatement("select stocks.label as stock_label, products.label as produs_label, coalesce(messages.label, 'Buc') as um_label, recipes.id_product as id_product, recipes.id_stock as id_stock, recipes.id_parent as id_parent, recipes.quantity as quantity, recipes.id as id from recipes "

			+ " left outer join products on recipes.id_product = products.id"
			+ " left outer join produse_finite on products.id = produse_finite.id_product"
			+ " left outer join produse_reteta on products.id = produse_reteta.id_product"
			+ " left outer join stocks on (recipes.id_stock = stocks.id OR produse_finite.id_stock = stocks.id)"
			+ " left outer join units on stocks.id_unit = units.id"
			+ " left outer join keys on units.id_key = keys.id"
			+ " left outer join messages on keys.id = messages.id_key"

			+ " where recipes.id_parent = ?"
			+ " and (messages.id_lang = ? OR messages.id_lang IS NULL)"
			);


		selectRecipeProducts = statementFactory.prepareStatement("select products.label as produs, subcategories.label as subcategory, produse_reteta.sell_price as pret, produse_reteta.id as id_reteta, products.id as id_produs, products.cod as cod, products.cod_bare as cod_bare, products.uz_intern as uz_intern from produse_reteta " +
				"inner join products on produse_reteta.id_product = products.id " +
				"inner join subcategories on products.id_subcategory = subcategories.id " +
				"inner join categories on subcategories.id_category = categories.id " +
				"where ( categories.id = ? or ? = -1 ) "
				+ "and ( subcategories.id = ? or ? = -1 ) "
				+ "and ( products.id = ? or ? = -1 ) "
				+ "and products.status = 1 " +
				"order by subcategory, " +
				"products.label");

		selectRecipeIdByProduct = statementFactory.prepareStatement("select produse_reteta.id from products inner join produse_reteta on products.id = produse_reteta.id_product where products.id = ?");

		selectProductIdByRecipe = statementFactory.prepareStatement("select id_product from produse_reteta where id = ?");

		selectProductionFlag = statementFactory.prepareStatement("select produse_reteta.productie from products inner join produse_reteta on products.id = produse_reteta.id_product where products.id = ?");

		// ANY(?) compares against an array parameter, so one query covers many products.
		selectArticleTypesByProducts = statementFactory.prepareStatement("select produse_reteta.id_tip_articol , id_product from produse_reteta where id_product = ANY(?)");

		updateArticleType = statementFactory.prepareStatement("update produse_reteta set id_tip_articol = ?, last_updated = CURRENT_TIMESTAMP where id = ?");

		updateProduction = statementFactory.prepareStatement("update produse_reteta set productie = ?, last_updated = CURRENT_TIMESTAMP where id = ?");

		selectPreparationMethod = statementFactory.prepareStatement("select mod_preparare from produse_reteta where id = ?");

		updatePreparationMethod = statementFactory.prepareStatement("update produse_reteta set mod_preparare = ?, last_updated = CURRENT_TIMESTAMP where id = ?");

		selectStockIdByProduct = statementFactory.prepareStatement("select id_stock from produse_finite where id_product = ?");
	}


	public final int getProductIdOfRecipe( int idRecipe ) throws SQLException {

		// Stays -1 when the recipe id has no row.
		int id_produs_ = -1;

		selectProductIdByRecipe.setInt( 1, idRecipe);

		ResultSet rs = selectProductIdByRecipe.executeQuery();
		if ( rs.next() ) {
			id_produs_ = rs.getInt(1);
		}

		rs.close();

		return id_produs_;
	}


	/**
	 * Returneaza toate tipurile de articole pentru produsele specificate
	 *
	 * @param idProduse idurile produselor pentru care se cauta tipul de articol
	 * @return map avand drept cheie idProdus si valoare idTipArticol
	 */
	@SneakyThrows
	public final Map<Integer, Integer> getArticleTypesByProducts( final Integer... idProduse ) {

		// The LinkedHashMap keeps the order of the result set. If a product has several recipe
		// rows, the later row overwrites the earlier one; for product 7 with types 2 then 5, the
		// map holds 7→5.
		final Map<Integer, Integer> resul = Collections.synchronizedMap(new LinkedHashMap<Integer, Integer>());

		// The varargs ids become one SQL array of type "int" bound to the ANY placeholder.
		selectArticleTypesByProducts.setArray( 1, statementFactory.createArray("int", idProduse ) );

		final ResultSet rs = selectArticleTypesByProducts.executeQuery();

		while ( rs.next() ) {
			resul.put( rs.getInt( "id_product" ), rs.getInt( "id_tip_articol" ) );
		}
		rs.close();

		return resul;
	}

	/**
	 * Returneaza preparationMethod-ul
	 *
	 * @param idReteta : idul retetei
	 * @return
	 * @throws SQLException
	 */
	public final String getPreparationMethod(int idReteta) throws SQLException {
		// Returns an empty string when no row matches. A NULL mod_preparare comes back as null.
		String ret = "";
		selectPreparationMethod.setInt(1, idReteta);
		ResultSet rs = selectPreparationMethod.executeQuery();
		if(rs.next()){
			ret = rs.getString(1);
		}
		rs.close();
		return ret;
	}

	/**
	 * Seteaza preparationMethod
	 *
	 * @param idReteta : idul retetei
	 * @throws SQLException
	 */
	public final void setPreparationMethod(int idReteta, String methodString) throws SQLException {
		updatePreparationMethod.setString(1, methodString);
		updatePreparationMethod.setInt(2, idReteta);
		updatePreparationMethod.execute();
	}

	/**
	 * Seteaza flagProduction
	 *
	 * @param productie sau nu
	 * @param idRecipe idReteta
	 * @throws SQLException
	 */
	public final void setProduction(boolean productie, int idRecipe) throws SQLException {
		// The flag is stored as the integer 1 or 0, the same encoding that addProductRecipe uses.
		updateProduction.setInt( 1, productie ? 1 : 0 );
		updateProduction.setInt( 2, idRecipe );

		updateProduction.execute();
	}

	/**
	 * Returneaza id-ul retetei aferente produsului... sau -1 in caz ca nu e gasit niciunul
	 *
	 * @param id_produs : id-ul produsului
	 * @throws SQLException
	 */
@SneakyThrows
public final int getRecipeIdByProduct(int id_produs){

	// Only the first matching row is used. -1 means the product has no recipe.
	int id_reteta = -1;

	selectRecipeIdByProduct.setInt(1, id_produs);

	final ResultSet rs = selectRecipeIdByProduct.executeQuery();

	if(rs.next()){
		id_reteta = rs.getInt(1);
	}
	rs.close();
	return id_reteta;
}

	@SneakyThrows
	public final int getStockIdByProduct(int id_produs){

		// Reads the stock from produse_finite and returns -1 when the product has none.
		int id_stock = -1;

		selectStockIdByProduct.setInt(1, id_produs);

		final ResultSet rs = selectStockIdByProduct.executeQuery();

		if(rs.next()){
			id_stock = rs.getInt(1);
		}
		rs.close();
		return id_stock;
	}


	/**
	 * Returneaza toate componetele unei retete.
	 *
	 * @param id_reteta
	 * @return
	 * @throws SQLException
	 */
	@SneakyThrows
	public final Vector<RecipeComponent> getRecipeDetails(int id_reteta, int idLanguage) {
		final Vector<RecipeComponent> v = new Vector<RecipeComponent>();

		selectRecipeDetails.setInt( 1, id_reteta);
		selectRecipeDetails.setInt( 2, idLanguage);

		final ResultSet rs = selectRecipeDetails.executeQuery();

		while ( rs.next() ) {
			final RecipeComponent r = new RecipeComponent();

			// getInt returns 0 for SQL NULL, so a missing id_stock sends the row to the product
			// branch.
			int idStoc = rs.getInt("id_stock");
			int idProdus = rs.getInt("id_product");

			// A positive stock id makes this a stock component with the stock label. Otherwise the
			// row is taken as a product component, and the id that is not set keeps its
			// RecipeComponent default.
			if(idStoc > 0){
				r.stockId = idStoc;
				r.label = rs.getString("stock_label");
				r.unitLabel = rs.getString("um_label");
			} else {
				r.label = rs.getString("produs_label");
				r.unitLabel = rs.getString("um_label");
				r.productId = idProdus;
			}
			r.quantity = rs.getDouble("quantity");
			r.id = rs.getInt("id");

			v.add(r);
			}

		rs.close();

		return v;
	}

	/**
	 * Returneaza numele produselor care au in reteta un anumit id de stoc
	 *
	 * @param id_stock : id-ul stocului
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	public final Vector getProductNamesByStock( int id_stock) throws SQLException {

		// Raw Vector holding the product labels as Strings.
		Vector v = new Vector();

		selectProductNamesByStock.setInt( 1, id_stock );

		ResultSet rs;

		rs = selectProductNamesByStock.executeQuery();

		while ( rs.next() ) {
			v.add(rs.getString("produs"));
		}
		rs.close();

		return v;
	}

	/**
	 * Adauga produsul in tabela produse_reteta i si o asociaza cu un pret de vanzare.. .
	 *
	 * @param id_product
	 * @param sell_price
	 * @throws SQLException
	 */
	public final void addProductRecipe(int id_product, double sell_price, String mod_preparare, boolean productie, int idTipArticol ) throws SQLException {

		insertProductRecipe.setInt(1, id_product);
		insertProductRecipe.setDouble(2, sell_price);
		insertProductRecipe.setString(3, mod_preparare);
		insertProductRecipe.setInt(4, productie ? 1 : 0 );
		insertProductRecipe.setInt(5, idTipArticol );

		insertProductRecipe.execute();
	}

	/**
	 * Adauga un ingredient la o reteta.
	 *
	 * @param id_parent : id-ul retetei parinte (reteta care contine ingredientul)
	 * @param id_stock : id-ul stocului componentului
	 * @param id_product : id-ul produsului componentului
	 * @param quantity : cantitatea
	 * @throws SQLException
	 */
	public final void addRecipeIngredient(int id_parent, int id_stock, int id_product, double quantity) throws SQLException {
		// Both ids are stored as given. getRecipes later treats a positive id_stock as a stock
		// component before it looks at id_product.
		insertRecipeIngredient.setInt( 1, id_parent );
		insertRecipeIngredient.setInt( 2, id_stock );
		insertRecipeIngredient.setInt( 3, id_product );
		insertRecipeIngredient.setDouble( 4, quantity );

		insertRecipeIngredient.execute();

	}

	/**
	 * Returneaza componentii unei retete.
	 * @param id_parent : id-ul retetei pentru care se iau componentii
	 * @return
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	public final Vector<RecipeIngredient> getRecipes(int id_parent) throws SQLException {
		Vector<RecipeIngredient> v = new Vector<RecipeIngredient>();

		selectRecipesByParent.setInt( 1, id_parent );
		ResultSet rs = selectRecipesByParent.executeQuery();
		while ( rs.next() ) {
			int id_stock = rs.getInt("id_stock");
			int id_product = rs.getInt("id_product");
			int id = rs.getInt("id");
			int idParent = rs.getInt("id_parent");

			RecipeIngredient p= new RecipeIngredient();
			// Stock takes precedence when both ids are positive. A row with id_stock 0 and
			// id_product 12 becomes a product component 12. Rows with neither id positive are
			// logged and skipped by continue, so they are missing from the result.
			if(id_stock > 0){
				p.stockId = id_stock;
			} else if ( id_product > 0 ){
				p.productId = id_product;
			} else {
				Logger.logWarning( this, "PROBLEME1 : id : " + id + " stockId : " + id_stock + " productId : " + id_product + " idParent : " + idParent );
				continue;
			}
			p.quantity = rs.getDouble("quantity");
			p.id = id;

			v.add(p);
		}
		rs.close();

		return v;
	}

	/**
	 * Returneaza pretul de vanzare al unei retete.. .
	 * @param id_reteta : id-ul retetei care are pretul de vanzare
	 * @return
	 * @throws SQLException
	 */
	@SneakyThrows
	public final PriceInfo getSellPrice(int id_reteta) {
		// -1 together with a null lastUpdated marks a recipe id that has no row.
		double sell_price_ = -1;

		selectSellPrice.setInt(1, id_reteta);

		final ResultSet rs = selectSellPrice.executeQuery();

		Timestamp lastUpdated = null;
		if(rs.next()){
			sell_price_ = rs.getDouble(1);

			lastUpdated = rs.getTimestamp( "last_updated" );
		}
		rs.close();

		final PriceInfo priceInfo = new PriceInfo();
		priceInfo.price = MathUtils.round( sell_price_, 6 );
		priceInfo.lastUpdated = lastUpdated;
		return priceInfo;
	}

	/**
	 * Seteaza pretul de vanzare al unei retete.
	 * @param id_reteta : id-ul retetei pentru care se seteaza pretul de vanzare
	 * @param sell_price : pretul de vanzare
	 * @throws SQLException
	 */
	public final void setSellPrice(int id_reteta, double sell_price) throws SQLException {
		// Also sets last_updated. The article type, production and preparation-method updates set
		// that same column, so the lastUpdated returned by getSellPrice marks the latest of any of
		// these changes.
		updateSellPrice.setDouble(1, sell_price);
		updateSellPrice.setInt( 2, id_reteta);

		updateSellPrice.execute();
	}

	/**
	 * Sterge un component la o reteta.
	 * @param id_reteta
	 * @throws SQLException
	 */
	public final void deleteRecipeById(int id_reteta) throws SQLException {
		// The SQL matches recipes.id, so this removes one ingredient row by its own id. The
		// produse_reteta row and the other ingredients stay.
		deleteRecipe.setInt( 1, id_reteta);
		deleteRecipe.execute();
	}

}
