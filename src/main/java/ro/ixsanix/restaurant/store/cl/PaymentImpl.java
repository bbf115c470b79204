/*
 * Stores and reads restaurant payments for orders through JDBC prepared statements. The
 * constructor keeps the StatementFactory and prepares every statement at once, so the methods only
 * bind parameters and execute. The statements are fields reused on every call, so each method
 * rebinds all of its parameters before running. addPayment writes one row into rest_incasari, and
 * findPayments reads those rows back summed per payment type, comment and client.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import lombok.SneakyThrows;

import unnamed.TimestampUtils;
import unnamed.StatementFactory;
import unnamed.PreparedStatementsBuilder;
import unnamed.PaymentSum;

public class PaymentImpl implements PreparedStatementsBuilder {

	/**
	 * Used only while the statements are prepared in buildPreparedStatements.
	 */
	private StatementFactory statementFactory;


private PreparedStatement insertPayment;
public PreparedStatement deletePaymentsByClient;
public PreparedStatement updateSalePayment;

/**
 * Takes three parameters: the order id, then the client index twice so that -1 can switch off the
 * client filter.
 */
private PreparedStatement selectPaymentSums;

				public PreparedStatement deleteUnfiscalPayments;


public PreparedStatement insertFiscalNumbers;


	public PaymentImpl(StatementFactory statementFactory) {
		this.statementFactory = statementFactory;
		buildPreparedStatements();
	}

	/**
	 * Adauga o plata la o comanda.
	 * @param idOrder : ID-ul comenzii pentru care se face plata 
	 * @param idTipPlata : ID-ul tipului de plata 
	 * @param suma
	 * @param comment
	 */
	@SneakyThrows
	public final void addPayment(final int idOrder, final int idTipPlata, final double suma, final String comment, final int clientIndex, final double sumaInainteRest, Timestamp dateAdd) {

		insertPayment.setInt( 1, idOrder );
		insertPayment.setInt( 2, idTipPlata );
		insertPayment.setDouble( 3, suma );
		insertPayment.setString( 4, comment );
		insertPayment.setInt( 5, clientIndex );
		insertPayment.setDouble( 6, sumaInainteRest );
		// A null dateAdd is replaced by TimestampUtils.now(), so every inserted row gets a
		// timestamp.
		insertPayment.setTimestamp( 7, dateAdd != null ? dateAdd : TimestampUtils.now() );


		insertPayment.execute();

	}

	/**
	 * Returneaza sumele platite la o comanda, grupate pe tip de plata, comentariu si client.
	 * 
	 * @param idOrder nr comanda
	 * @param clientIndex indexul clientului sau -1 pentru toti clientii
	 */

	@SuppressWarnings("unchecked")
	@SneakyThrows
	public final Vector<PaymentSum> findPayments( int idOrder, int clientIndex) {

		Vector<PaymentSum> v = new Vector<PaymentSum>();

		selectPaymentSums.setInt( 1, idOrder );
		// The same clientIndex fills both client placeholders. With 2 the filter reads
		// "client_index = 2 or 2 = -1" and keeps only client 2. With -1 the second test is true
		// and all clients are kept.
		selectPaymentSums.setInt( 2, clientIndex  );
		selectPaymentSums.setInt( 3, clientIndex  );

		ResultSet rs = selectPaymentSums.executeQuery();

		while ( rs.next() ) {
			// suma_ and suma_inainte_rest_ are sums over a group. For example, two payments of 10
			// and 15 with the same type, comment and client come back as one PaymentSum of 25.
			PaymentSum payment = new PaymentSum( rs.getInt( "idTipPlata"), rs.getDouble( "suma_" ), rs.getString("map_ecr"), rs.getString("name"), rs.getString("comment"), rs.getInt( "client_index" ), rs.getDouble( "suma_inainte_rest_" ) );
			v.add( payment );
		}
		// Only the result set is closed. The statement stays open for the next call.
		rs.close();

		return v;
	}

	@Override
	public void buildPreparedStatements() {
		insertFiscalNumbers = statementFactory.prepareStatement( "insert into bonfiscal_numbers(id_order,nr_casa,nr_z,nr_bon,cod_oper) values ( ?, ?, ?, ?, ?)");

		updateSalePayment = statementFactory.prepareStatement( "update sales set id_plata = ? where id = ?" );

				// Takes no parameters. It removes payments of every order whose fiscal flag is
				// null or 'false' and whose status is 3 or 4.
				deleteUnfiscalPayments = statementFactory.prepareStatement("delete from rest_incasari where id_order in ( select id from orders where (fiscal is null or fiscal = 'false') and (orders.status = 3 or orders.status = 4) ) ");

		insertPayment = statementFactory.prepareStatement("insert into rest_incasari (id_order, id_tip_plata, suma, comment, client_index, suma_inainte_rest, dateadd ) values ( ?, ?, ?, ?, ?, ?, ? )");

		// Takes five parameters: the order id, the client index twice and the payment type id
		// twice. A -1 in either pair disables that filter.
		deletePaymentsByClient = statementFactory.prepareStatement("delete from rest_incasari where id_order = ? and (client_index = ? or ? = -1) and (id_tip_plata = ? or ? = -1)");

				statementFactory.prepareStatement("delete from rest_incasari");

		// tip_plata.is_default is in the group by so the rows can be ordered by it.
		selectPaymentSums = statementFactory.prepareStatement( "select"
				+ " sum(rest_incasari.suma) as suma_,"
				+ " sum(rest_incasari.suma_inainte_rest) as suma_inainte_rest_,"
				+ " rest_incasari.comment as comment,"
				+ " tip_plata.id as idTipPlata,"
				+ " tip_plata.map_ecr,"
				+ " tip_plata.name,"
				+ " rest_incasari.client_index"
				+ " from rest_incasari"
				+ " inner join tip_plata on rest_incasari.id_tip_plata = tip_plata.id"
				+ " where id_order = ?"
				+ " and (client_index = ? or ? = -1)"
				+ " group by rest_incasari.comment, rest_incasari.client_index, tip_plata.id, tip_plata.map_ecr, tip_plata.name, tip_plata.is_default"
				+ " order by tip_plata.is_default"
				);

	}

}
