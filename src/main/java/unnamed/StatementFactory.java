/*
 * Wraps one JDBC Connection to prepare statements and create SQL arrays on it, with @SneakyThrows
 * letting SQLException reach callers unchecked and undeclared; everything it creates belongs to
 * that connection and shares its transaction.
 */
package unnamed;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;

import lombok.SneakyThrows;

/**
 * Pregateste instructiunile SQL pe conexiunea programului.
 */
public final class StatementFactory {

    private final Connection connection;

    public StatementFactory(Connection connection) {
        this.connection = connection;
    }

    @SneakyThrows
    public final PreparedStatement prepareStatement(String sql) {
        return connection.prepareStatement(sql);
    }

    @SneakyThrows
    public final Array createArray(String type, Object[] values) {
        return connection.createArrayOf(type, values);
    }
}
