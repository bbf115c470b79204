/*
 * Single callback for creating an implementer's prepared statements.
 */
package unnamed;

public interface PreparedStatementsBuilder {

    void buildPreparedStatements();
}
