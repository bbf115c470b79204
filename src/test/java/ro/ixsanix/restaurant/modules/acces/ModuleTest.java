/*
 * Checks how the access module's configure fills the static AccesFOPanel state from its arguments:
 * the location list and the hardware reader flag.
 */
package ro.ixsanix.restaurant.modules.acces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;
import unnamed.Db;

class ModuleTest {

    static String labels() {
        return AccesFOPanel.locations.stream().map(l -> l.label).collect(Collectors.joining(","));
    }

    @Test
    void namedLocationsElseAllOfTypeOne() {
        Db.exec("insert into locations (label, type) values ('Intrare M', 1), ('Bar M', 1), ('Depozit M', 3)");
        // locations is static and configure appends to it, so it is cleared before each call.
        AccesFOPanel.locations.clear();
        new Module().configure(new String[] {"-acceslocations", "Depozit M,Bar M"}, new Hashtable());
        // Named locations come back in the given order, whatever their type.
        assertEquals("Depozit M,Bar M", labels());

        AccesFOPanel.locations.clear();
        new Module().configure(new String[0], new Hashtable());
        // Without the argument only type 1 locations load; contains allows for other rows already
        // in the database.
        assertTrue(labels().contains("Intrare M,Bar M"));
        assertFalse(labels().contains("Depozit M"));
    }

    @Test
    void hardwareReaderOnlyFromWellFormedValue() {
        AccesFOPanel.hardwareReader = false;
        new Module().configure(new String[] {"-hardwarereader", "true"}, new Hashtable());
        assertTrue(AccesFOPanel.hardwareReader);
        // da is not a boolean literal, so the flag keeps its earlier true value.
        new Module().configure(new String[] {"-hardwarereader", "da"}, new Hashtable());
        assertTrue(AccesFOPanel.hardwareReader);
    }
}
