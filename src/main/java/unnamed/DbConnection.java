/*
 * Opens a JDBC connection from the dbUrl, dbUser and dbPassword settings with auto-commit off, so
 * changes persist only on an explicit commit. rollback logs an SQLException instead of throwing
 * it. release closes the connection.
 */
package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import lombok.SneakyThrows;
import ro.deversoft.utils.noarch.Logger;

/**
 * The program's database connection, as the settings name it.
 */
public final class DbConnection extends Transaction {

    public DbConnection() {
        super(open());
    }

    @SneakyThrows
    private static Connection open() {
        Settings s = Settings.getInstance();
        Connection c = DriverManager.getConnection(s.getString("dbUrl"), s.getString("dbUser"), s.getString("dbPassword"));
        c.setAutoCommit(false);
        return c;
    }

    @Override
    public final void rollback() {
        try {
            super.rollback();
        } catch (SQLException e) {
            Logger.logException(this, e);
        }
    }

    public final void release() {
        close();
    }
}
