/*
 * Reads and writes fidelity definitions through the prepared statements of one FidelityDao, using
 * the DbConnection held by RestLogic. getInstance creates the single repository lazily under the
 * class lock, and its field initializers call RestLogic.getInstance() at that moment.
 * getActiveDefinitions maps each row of the dao's select into a FidelityDefinition. insert and
 * delete bind parameters, execute, commit, and release the connection afterwards.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.deversoft.utils.noarch.Logger;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityDao;

/**
 * Definitiile de fidelitate din tabela fidelity_definitions.
 */
public final class FidelityRepository {

    /**
     * Read and assigned only inside the synchronized getInstance; once set it is kept for the life
     * of the class.
     */
    private static FidelityRepository instance;

    public final DbConnection connection = RestLogic.getInstance().db;
    private final FidelityDao dao = new FidelityDao(RestLogic.getInstance().statementFactory);

    public static synchronized FidelityRepository getInstance() {
        if (instance == null) {
            instance = new FidelityRepository();
        }
        return instance;
    }

    public final FidelityDao getDao() {
        return dao;
    }

    /**
     * Returneaza definitiile active (status 1).
     */
    @SneakyThrows
    public final Vector getActiveDefinitions() {
        Vector v = new Vector();
        // Rows come from the dao's shared select statement, and the result set is closed after the
        // loop. Any SQLException escapes unchecked through SneakyThrows instead of being logged.
        ResultSet rs = dao.selectActiveStatement.executeQuery();
        while (rs.next()) {
            FidelityDefinition d = new FidelityDefinition();
            d.id = rs.getInt("id");
            d.name = rs.getString("name");
            d.operation = FidelityOperation.byCode(rs.getInt("operation"));
            d.category = rs.getInt("category");
            d.points = rs.getInt("points");
            d.basePoints = rs.getInt("base_points");
            d.initialPoints = rs.getInt("initial_points");
            d.daysToExpire = rs.getInt("days_to_expire");
            d.daysBirthday = rs.getInt("days_birthday");
            d.accumulation = rs.getBoolean("accumulation");
            d.status = rs.getInt("status");
            v.add(d);
        }
        rs.close();
        return v;
    }

    public final boolean insert(FidelityDefinition d) {
        // Parameter indexes must match the column order of the dao's insert SQL: the operation
        // code is first and the name is eighth. The id is never bound here.
        PreparedStatement ps = dao.insertStatement;
        try {
            ps.setInt(1, d.operation.code);
            ps.setInt(2, d.category);
            ps.setInt(3, d.points);
            ps.setInt(4, d.basePoints);
            ps.setInt(5, d.initialPoints);
            ps.setInt(6, d.daysToExpire);
            ps.setInt(7, d.daysBirthday);
            ps.setString(8, d.name);
            ps.setBoolean(9, d.accumulation);
            ps.setInt(10, d.status);
            ps.execute();
            // The commit runs only after execute succeeds. On SQLException the error is logged,
            // false is returned, and the finally still releases the connection.
            connection.commit();
            return true;
        } catch (SQLException e) {
            Logger.logException(this, e);
            return false;
        } finally {
            connection.release();
        }
    }

    /**
     * Deletes by id alone, so the other fields of d do not matter. Failures are logged and not
     * passed on, and the caller gets no result.
     */
    public final void delete(FidelityDefinition d) {
        try {
            dao.deleteStatement.setInt(1, d.id);
            dao.deleteStatement.execute();
            connection.commit();
        } catch (SQLException e) {
            Logger.logException(this, e);
        } finally {
            connection.release();
        }
    }
}
