package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

import lombok.SneakyThrows;

import unnamed.StatementFactory;
import unnamed.PreparedStatementsBuilder;
import unnamed.Serving;
import unnamed.Sale;
import unnamed.SoldProductTotal;

/**
 * Sale, serving and sale-picture queries. All statements are prepared once in the constructor and
 * reused, so each method binds every parameter before executing.
 */
public class SalesImpl implements PreparedStatementsBuilder {

	private StatementFactory statementFactory;
	
	private PreparedStatement updateSaleDetails;
	private PreparedStatement deleteSale;
	private PreparedStatement markServingDone;
	public PreparedStatement insertServing;
	private PreparedStatement updatePrinted;
	private PreparedStatement selectServings;
	public PreparedStatement deleteUnfiscalSales;
	private PreparedStatement selectSalesReport;
	private PreparedStatement updateServing;
	private PreparedStatement updateSaleClient;

	private PreparedStatement insertSalePicture;

	/**
	 * Intoarce id-ul locatiei in care a fost vanduta vanzarea
	 */
	public PreparedStatement selectLocationIdBySale;

	private PreparedStatement insertSale;

	private PreparedStatement updateParentSale;

	private PreparedStatement updateVatRate;

	/**
	 * Seteaza flag-ul de facturare al unei vanzari.
	 */
	public PreparedStatement setInvoiced;
	
	/**
	 * Returneaza toate pozele atasate unei vanzari.
	 */
	public PreparedStatement selectSalePictures;
	
	public SalesImpl(final StatementFactory statementFactory) {
		this.statementFactory = statementFactory;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		
		// Follows sale to order to table to location through inner joins. Returns no row if any
		// link is missing.
		selectLocationIdBySale	= statementFactory.prepareStatement( "select locations.id from sales inner join orders on sales.id_order = orders.id inner join tables on orders.id_table = tables.id inner join locations on locations.id = tables.id_locatie where sales.id = ?");
		
		updateVatRate	= statementFactory.prepareStatement( "update sales set cota_tva = ? where id = ?" );
				
		updateParentSale	= statementFactory.prepareStatement( "update sales set id_parentsale = ? where id = ?" );
				
statementFactory.prepareStatement("update sales set freeS1 = ? , freeS2 = ?, freeD1 = ?, freeD2 = ? , freeI1 = ? where id = ?");		
		updateServing = statementFactory.prepareStatement( "update sales set id_servire = ? where id = ?" );
		
		// Always sets printed to 1, so repeated calls leave the same result.
		updatePrinted		= statementFactory.prepareStatement( "update sales set printed = 1 where id = ?" );
		
		setInvoiced = statementFactory.prepareStatement( "update sales set facturata = ? where id = ?" );
		
		// Twenty-one placeholders. addSale binds them by position, so the column list and the
		// parameter indexes there must change together.
		insertSale	= statementFactory.prepareStatement( "insert into sales (id_order, id_product, quantity_float, ppu, ppu_original, id_promotion, saledate, mod_preparare, id_platou, discount, id_servire, id_user2, client_index, freeS1, freeS2, freeD1, freeD2, freeI1, ignore_promo, cota_tva, ppu_discounted_immutable) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" );
		
		updateSaleDetails	= statementFactory.prepareStatement( "update sales set quantity_float = ?, id_promotion = ?, discount = ?, ppu = ? , ignore_promo = ? where id = ?" );
		
		deleteSale	= statementFactory.prepareStatement( "delete from sales where id = ?" );
		
		// New servings start at status 1. completeServing moves them to 2, and getServings lists
		// only status 1.
		insertServing	= statementFactory.prepareStatement( "insert into servire (servire, status ) values ( ? , 1 )" );
		markServingDone	= statementFactory.prepareStatement( "update servire set status = 2, last_updated = CURRENT_TIMESTAMP where id = ?" );
		// The id is bound twice; -1 returns every active serving.
		selectServings	= statementFactory.prepareStatement( "select * from servire where status = 1 and (id = ? or ? = -1 ) order by id" );
		statementFactory.prepareStatement( "select * from servire where servire = ?" );
		
			statementFactory.prepareStatement("delete from sales");
			
		// Only rows with descarcata = 0 and saledate in the half-open range [padate, pbdate) are
		// counted. Quantities are summed per product within its category.
		selectSalesReport = statementFactory.prepareStatement( "select sum(quantity_float) as cantitate, " +
														"sales.id_product, " +
														"categories.label as categorie, " +
														"products.label as produs, " +
														"categories.id as id_sectie " +
														"from sales " +
														"inner join products on sales.id_product = products.id " +
														"inner join subcategories on products.id_subcategory = subcategories.id " +
														"inner join categories on subcategories.id_category = categories.id " + 
														" where 1 =1 and descarcata = 0 and sales.saledate >= ? and sales.saledate < ? group by " + 
														" sales.id_product, categories.label, products.label, categories.id order by categories.label, products.label");
				// Same order criteria as the unfiscal payment delete: fiscal null or 'false' and
				// order status 3 or 4.
				deleteUnfiscalSales = statementFactory.prepareStatement("delete from sales where id_order in ( select id from orders where (fiscal is null or fiscal = 'false') and (orders.status = 3 or orders.status = 4) ) ");

		updateSaleClient = statementFactory.prepareStatement( "update sales set client_index = ? where id = ?" );

		insertSalePicture	= statementFactory.prepareStatement( "insert into sales_pictures (id_sale, picture_name) values (?, ?)" );
		selectSalePictures = statementFactory.prepareStatement( "select picture_name from sales_pictures where id_sale = ?" );
		
	}
	
	/**
	 * Seteaza serving-ul pentru sale. Daca servingId nu e pozitiv, se seteaza serving_id = NULL. 
	 * 
	 * @param idSale : ID-ul articolului vandut
	 * @param servingId : ID-ul serving-ului
	 */
	public final void setServing(final int idSale, final int servingId) throws SQLException {
		
		// Zero or a negative id clears the serving by storing NULL.
		if(servingId > 0){
			updateServing.setInt( 1, servingId );
		} else {
			updateServing.setNull( 1, Types.INTEGER );
		}
		
		updateServing.setInt( 2, idSale );
		
		updateServing.execute();
	}
	
	/**
	 * Seteaza clientul pentru sale.
	 * 
	 * @param idSale : ID-ul articolului vandut
	 * @param idClient : ID-ul clientului
	 */
	public final void setSaleClient(final int idSale, final int idClient) throws SQLException {
		
		updateSaleClient.setInt( 1, idClient );
		updateSaleClient.setInt( 2, idSale );
		
		updateSaleClient.execute();
	}
	
	/**
	 * Seteaza vanzarea ca fiind printata in bucatarie.
	 * @param idSale : ID-ul articolului vandut
	 * @throws SQLException
	 */
	public final void markAsPrinted(final int idSale) throws SQLException {
		updatePrinted.setInt(1, idSale);
		updatePrinted.execute();
	}
	
	/**
	 * Intoarce un Vector cu produsele vandute si nedescarcate intre cele doua date si cantitatea totala vanduta
	 * pentru fiecare.
	 * 
	 * @param padate 
	 * @param pbdate 
	 * @return
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	public final Vector getSalesReport( final Timestamp padate, final Timestamp pbdate) throws SQLException {
		Vector v = new Vector();
				
		selectSalesReport.setTimestamp( 1, padate );
		selectSalesReport.setTimestamp( 2, pbdate );
		
		ResultSet rs = selectSalesReport.executeQuery();
		
		while ( rs.next() ) {
			SoldProductTotal ba = new SoldProductTotal();
				
			ba.quantity		=	rs.getDouble( "cantitate" );
			ba.productId		=	rs.getInt( "id_product" );
			ba.productName	=	rs.getString( "produs" );
			ba.categoryName	=	rs.getString( "categorie" );
			ba.sectionId		=	rs.getInt( "id_sectie" );
			
			v.add( ba );
		}						
		rs.close();
		
		return v;
	}
	
	/**
	 * Adauga o vanzare.
	 * @param sale
	 * @param userId
	 */
	@SneakyThrows
	public final void addSale(final Sale sale, final int userId) {
		
		insertSale.setInt( 1, sale.orderId );
		insertSale.setInt( 2, sale.getProductId() );
		insertSale.setDouble( 3, sale.quantity );
		insertSale.setDouble( 4, sale.ppu );
		insertSale.setDouble( 5, sale.originalPpu );
		insertSale.setInt( 6, sale.promotionId );
		// saleDate is read as milliseconds since the epoch.
		insertSale.setTimestamp( 7, new Timestamp( sale.saleDate ) );
		insertSale.setString( 8, sale.preparationMethod );
		insertSale.setInt( 9, sale.platterId );
		insertSale.setDouble(10, sale.discount);
		
		// Same rule as setServing: a non-positive serving id is stored as NULL.
		if(sale.servingId <= 0){
			insertSale.setNull( 11, Types.INTEGER );
		} else {
			insertSale.setInt( 11, sale.servingId );
		}
		
		insertSale.setInt( 12, userId );
		insertSale.setInt( 13, sale.clientIndex );
		
		/// S1,S2,D1,D,2, I1 
		insertSale.setString( 14, sale.freeS1 );
		insertSale.setString( 15, sale.freeS2 );
		insertSale.setDouble( 16, sale.freeD1 );
		insertSale.setDouble( 17, sale.freeD2 );
		insertSale.setInt( 18, sale.freeI1 );
		
		// Stored as 1 or 0, matching applySaleDetails.
		insertSale.setInt( 19, sale.ignorePromo ? 1 : 0 );
		insertSale.setDouble( 20, sale.vatRate );
		
		// discountedPpu may be null. It is then written as SQL NULL rather than 0, so a missing
		// value stays distinguishable from a zero price.
		final Double ppd_ = sale.discountedPpu;
		
		if ( ppd_ != null ) {
			insertSale.setDouble( 21, ppd_ );
		} else {
			insertSale.setNull( 21, Types.DOUBLE );
		}
		
		insertSale.execute();
	}
	
	/**
	 * Seteaza id-ul vanzarii parinte.
	 *
	 * @param idSale : id-ul vanzarii (care va deveni copil)
	 * @param idParent : id-ul vanzarii parinte
	 */
	@SneakyThrows
	public final void setParentSale(final int idSale, final int idParent){
		// The SQL sets the parent first and filters by the sale second, so the arguments are bound
		// in reverse order.
		updateParentSale.setInt( 1, idParent );
		updateParentSale.setInt( 2, idSale );
		updateParentSale.execute();
	}
	
	/**
	 * Sterge vanzarea cu id-ul <i>idSale</i>.
	 * @param idSale : ID-ul vanzarii
	 * @throws SQLException
	 */
	public final void deleteSaleById(final int idSale) throws SQLException {
		deleteSale.setInt( 1, idSale );
		deleteSale.execute();
	}
	
	/**
	 * Aplica detaliile de vanzare (cantitate, id promotie, discount, price).
	 * 
	 * @param idSale : ID-ul vanzarii (articolului)
	 * @param quantity : cantitatea cumparata
	 * @param idPromotion : ID-ul promotiei aplicate
	 * @param discount : Discountul aplicat pe articol
	 * @param price : Pretul articolului
	 * @param ignorePromotion  : daca articolul va fi promotional sau nu
	 */
	public final void applySaleDetails(final int idSale, final double quantity, final int idPromotion, final double discount, final double price, final boolean ignorePromotion) throws SQLException {
		updateSaleDetails.setDouble( 1, quantity );
		updateSaleDetails.setInt( 2, idPromotion );
		updateSaleDetails.setDouble( 3, discount );
		updateSaleDetails.setDouble( 4, price );
		updateSaleDetails.setInt( 5, ignorePromotion ? 1 : 0 );
		updateSaleDetails.setInt( 6, idSale );
		
		updateSaleDetails.execute();
	}
	
	/**
	 * Seteaza cota de tva pentru sale.
	 * 
	 * @param idSale : ID-ul vanzarii
	 * @param vatRate : valoarea cotei tva
	 * @throws SQLException
	 */
	public final void setVatRate(final int idSale, final double vatRate) throws SQLException {
		updateVatRate.setDouble( 1, vatRate );
		updateVatRate.setInt( 2, idSale );
		
		updateVatRate.execute();
	}
	
	/**
	 * Face statusul unui servings sa fie "ready".
	 * @param servingId
	 */
	public final void completeServing(int servingId) throws SQLException {
		markServingDone.setInt( 1, servingId );
		markServingDone.execute();
	}
	
	/**
	 * Returneaza serving-urile active (status 1).
	 * @param servingId : id-ul serving-ului sau -1 pentru toate
	 * @throws SQLException
	 */
	public final Vector<Serving> getServings( final int servingId ) throws SQLException{
		final Vector<Serving> v = new Vector<Serving>();
		
		// Bound twice because the query compares the id both with the column and with -1.
		selectServings.setInt( 1, servingId );
		selectServings.setInt( 2, servingId );
		
		final ResultSet rs = selectServings.executeQuery();
		while(rs.next()){
			final Serving s = new Serving( rs.getInt( "id" ), rs.getString( "servire" ) );
			s.lastUpdated = rs.getTimestamp( "last_updated" );
			v.add(s);
		}
		rs.close();
		
		return v;
	}
	
	/**
	 * Ataseaza o poza unei vanzari.
	 * @param idSale : id-ul salei
	 * @param pictureName : numele pozei
	 * @throws SQLException
	 */
	public final void addSalePicture( final int idSale, final String pictureName ) throws SQLException {
		insertSalePicture.setInt( 1, idSale );
		insertSalePicture.setString( 2, pictureName );
		insertSalePicture.execute();
	}

}
