package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

import ro.deversoft.utils.noarch.Logger;

/**
 * The unit of work on the program's connection; close() drops what was not committed.
 */
public class Transaction {

    public final Connection connection;

    public Transaction(Connection connection) {
        this.connection = connection;
    }

    public void commit() throws SQLException {
        connection.commit();
    }

    public void rollback() throws SQLException {
        connection.rollback();
    }

    public final void close() {
        try {
            connection.rollback();
        } catch (SQLException e) {
            Logger.logException(this, e);
        }
    }
}
