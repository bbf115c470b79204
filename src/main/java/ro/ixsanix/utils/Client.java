/*
 * Holds one client from the clients table; equals and hashCode use only id, so two objects with
 * the same id count as the same client even if their other fields differ.
 */
package ro.ixsanix.utils;

/**
 * Un client din tabela clients.
 */
public class Client {

    public int id;
    public String name;
    public String address;
    public String phone;
    public String email;

    public final int getId() {
        return id;
    }

    /**
     * Joins phone and email with the separator; a null field shows as the text "null".
     */
    public final String getDateContact(String separator) {
        return phone + separator + email;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Client && ((Client) o).id == id;
    }

    @Override
    public final int hashCode() {
        return id;
    }

    @Override
    public final String toString() {
        return name;
    }
}
