/*
 * Prepares two updates on the tables table, one for the defecta flag and one for the murdara flag.
 * Each takes the flag at parameter 1 and the table id at parameter 2, the order
 * RestLogic.setRoomDirty binds. The constructor builds both at once.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;

import unnamed.PreparedStatementsBuilder;
import unnamed.StatementFactory;

public class TablesImpl implements PreparedStatementsBuilder {

	private StatementFactory statementFactory;

	public PreparedStatement defectStatement;
	public PreparedStatement dirtyStatement;

	public TablesImpl(StatementFactory statementFactory) {
		this.statementFactory = statementFactory;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		defectStatement = statementFactory.prepareStatement("update tables set defecta = ? where id = ?");
		dirtyStatement = statementFactory.prepareStatement("update tables set murdara = ? where id = ?");
	}
}
