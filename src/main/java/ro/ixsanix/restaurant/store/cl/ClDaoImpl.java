/*
 * Prepares the SQL for pda_tables, which says which PDA shows which table, and for the pda column
 * of users, all on one StatementFactory. The statements are public fields that callers such as
 * RestLogic and MesePdaPanel bind and execute themselves. The constructor builds them at once, so
 * they are ready after construction, and each later call to buildPreparedStatements replaces them.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;

import unnamed.PreparedStatementsBuilder;
import unnamed.StatementFactory;

/**
 * Maparea meselor si a utilizatorilor pe PDA-uri.
 */
public class ClDaoImpl implements PreparedStatementsBuilder {

	private StatementFactory statementFactory;

	public PreparedStatement clearStatement;
	public PreparedStatement insertStatement;
	public PreparedStatement selectIdsStatement;
	public PreparedStatement selectAllStatement;
	public PreparedStatement updateMappingStatement;
	public PreparedStatement selectUsersStatement;
	public PreparedStatement updateUserPdaStatement;

	public ClDaoImpl(StatementFactory statementFactory) {
		this.statementFactory = statementFactory;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		// Deletes the mapping rows of every PDA, not just one.
		clearStatement = statementFactory.prepareStatement("delete from pda_tables");
		insertStatement = statementFactory.prepareStatement("insert into pda_tables (id_table, pda) values (?, ?)");
		selectIdsStatement = statementFactory.prepareStatement("select pda from pda_tables where id_table = ?");
		selectAllStatement = statementFactory.prepareStatement("select id_table, pda from pda_tables");
		// Stamps all rows of the given PDA at once.
		updateMappingStatement = statementFactory.prepareStatement("update pda_tables set last_updated = CURRENT_TIMESTAMP where pda = ?");
		// Users with no PDA come back with pda 0 instead of null, sorted by name.
		selectUsersStatement = statementFactory.prepareStatement("select id, name, coalesce(pda, 0) as pda from users order by name");
		updateUserPdaStatement = statementFactory.prepareStatement("update users set pda = ? where id = ?");
	}
}
