/*
 * Prepares the four statements for the fidelity_definitions table on the given factory. COLUMNS
 * lists the ten fields in the same order as the insert's column list, so update and insert bind
 * positions 1 to 10 the same way. The update takes the definition id as parameter 11. The select
 * returns only rows with status 1, sorted by name.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import java.sql.PreparedStatement;

import unnamed.StatementFactory;

public final class FidelityDao {

    /**
     * Changing this order also changes the parameter positions for update, but not for insert.
     */
    private static final String COLUMNS = "operation = ?, category = ?, points = ?, base_points = ?, initial_points = ?,"
            + " days_to_expire = ?, days_birthday = ?, name = ?, accumulation = ?, status = ?";

    public final PreparedStatement updateStatement;
    public final PreparedStatement insertStatement;
    public final PreparedStatement deleteStatement;
    public final PreparedStatement selectActiveStatement;

    public FidelityDao(StatementFactory statementFactory) {
        updateStatement = statementFactory.prepareStatement("update fidelity_definitions set " + COLUMNS + " where id = ?");
        insertStatement = statementFactory.prepareStatement("insert into fidelity_definitions (operation, category, points, base_points, initial_points,"
                + " days_to_expire, days_birthday, name, accumulation, status) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        deleteStatement = statementFactory.prepareStatement("delete from fidelity_definitions where id = ?");
        selectActiveStatement = statementFactory.prepareStatement("select * from fidelity_definitions where status = 1 order by name");
    }
}
