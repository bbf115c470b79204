/*
 * Stores named counters in the sequences table, keyed by name and key. Reads go through one
 * prepared select and writes through one upsert, and each save commits at once.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Numere de secventa pastrate in baza de date (prima valoare: 1).
 */
public final class SequenceStore {

    private static final SequenceStore instance = new SequenceStore();

    private final PreparedStatement select = RestLogic.getInstance().statementFactory.prepareStatement("select value from sequences where name = ? and key = ?");
    /**
     * The upsert overwrites an existing (name, key) row with the new value instead of failing on
     * the conflict.
     */
    private final PreparedStatement save = RestLogic.getInstance().statementFactory.prepareStatement("insert into sequences (name, key, value) values (?, ?, ?)"
            + " on conflict (name, key) do update set value = excluded.value");

    public static SequenceStore getInstance() {
        return instance;
    }

    /**
     * Valoarea curenta; cu advance, valoarea urmatoare e salvata.
     */
    @SneakyThrows
    public final int getValue(String name, String key, boolean advance) {
        select.setString(1, name);
        select.setString(2, key);
        ResultSet rs = select.executeQuery();
        // A missing row reads as 1. Example: the first getValue(n, k, true) returns 1 and stores
        // 2; the next call returns 2 and stores 3.
        int value = rs.next() ? rs.getInt(1) : 1;
        rs.close();
        if (advance) {
            saveValue(name, key, true, value);
        }
        return value;
    }

    /**
     * Salveaza valoarea sau, cu advance, valoarea care urmeaza dupa ea.
     */
    @SneakyThrows
    public final void saveValue(String name, String key, boolean advance, int value) {
        save.setString(1, name);
        save.setString(2, key);
        // With advance, saveValue(n, k, true, 5) stores 6.
        save.setInt(3, advance ? value + 1 : value);
        save.execute();
        RestLogic.getInstance().db.commit();
    }
}
