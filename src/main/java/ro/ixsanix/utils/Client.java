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

    public final String getDateContact(String separator) {
        return phone + separator + email;
    }

    @Override
    public final String toString() {
        return name;
    }
}
