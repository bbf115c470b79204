/*
 * Loads partner rows from the clients table into Client objects and picks the subclass by the type
 * column. Every query goes through one private helper that binds int parameters and sorts the rows
 * by name.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Client;

/**
 * Partenerii: clientii si furnizorii, persoane fizice (tip 1) sau juridice (tip 2).
 */
public final class PartnerManager {

    /**
     * Created at class load, which also reads RestLogic's statement factory below, so RestLogic
     * must be initialized before this class is first used.
     */
    private static final PartnerManager instance = new PartnerManager();

    private final StatementFactory statementFactory = RestLogic.getInstance().statementFactory;

    public static PartnerManager getInstance() {
        return instance;
    }

    /**
     * Type 2 gives a ClientPersJuridica with fiscal_code. Any other type, including 0 or 3, gives
     * a ClientPersFizica with id_buletin.
     */
    static Client read(ResultSet rs) throws SQLException {
        Client c;
        if (rs.getInt("type") == 2) {
            c = new ClientPersJuridica();
            ((ClientPersJuridica) c).fiscalCode = rs.getString("fiscal_code");
        } else {
            c = new ClientPersFizica();
            ((ClientPersFizica) c).idBuletin = rs.getInt("id_buletin");
        }
        c.id = rs.getInt("id");
        c.name = rs.getString("name");
        c.address = rs.getString("address");
        c.phone = rs.getString("phone");
        c.email = rs.getString("email");
        return c;
    }

    @SneakyThrows
    private Vector<Client> select(String where, int... params) {
        Vector<Client> v = new Vector<Client>();
        PreparedStatement ps = statementFactory.prepareStatement("select * from clients where " + where + " order by name");
        // Parameters bind 1-based in argument order, so the placeholders in the where fragment
        // must match params in count and order.
        for (int i = 0; i < params.length; i++) {
            ps.setInt(i + 1, params[i]);
        }
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            v.add(read(rs));
        }
        ps.close();
        return v;
    }

    /**
     * Clientii care au in coloana grupului valoarea data.
     */
    public final Vector<Client> getClientsByGroup(String group, int value) {
        // coalesce makes a null group column count as 0, so a value of 0 also returns clients with
        // no group set.
        return select("coalesce(" + group + ", 0) = ?", value);
    }

    /**
     * Clientii cu starea data si tipul cel putin cel dat.
     */
    public final Vector<Client> getClients(int status, int minType) {
        // Example: getClients(1, 2) returns status-1 clients of type 2 or higher.
        return select("status = ? and type >= ?", status, minType);
    }

    public final Vector<Client> getAllClients() {
        // The constant condition, with no parameters, returns every row.
        return select("true");
    }
}
