package unnamed;

import java.sql.Timestamp;

/**
 * Primeste liniile unui document: linii de NIR si inregistrari din fisa.
 */
public interface NirLineListener {

    Warehouse getItem();

    void updateLine(int idEntry, String name, String gestiune, double cant, double ppubtva, double ppustva, int idTva, int idGest, String denGest, double ppuvtva, int idLabel);

    void noteEntry(int idEntry, int idDoc, String ref, String typeDoc, Timestamp statementTs, double debt, double credit, double balance, int idClient, Timestamp docTs);

    boolean isEnabled();
}
