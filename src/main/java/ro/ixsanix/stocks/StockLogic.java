package ro.ixsanix.stocks;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;
import unnamed.StatementFactory;

/**
 * Stocurile: marfa sau materie prima.
 */
public final class StockLogic {

    private static StockLogic instance;

    private final StatementFactory statementFactory = RestLogic.getInstance().statementFactory;
    private final PreparedStatement selectMarfa = statementFactory.prepareStatement("select marfa from stocks where id = ?");

    public static synchronized StockLogic getInstance() {
        if (instance == null) {
            instance = new StockLogic();
        }
        return instance;
    }

    @SneakyThrows
    public final boolean isMarfa(int idStock) {
        selectMarfa.setInt(1, idStock);
        ResultSet rs = selectMarfa.executeQuery();
        boolean marfa = rs.next() && rs.getInt(1) == 1;
        rs.close();
        return marfa;
    }
}
