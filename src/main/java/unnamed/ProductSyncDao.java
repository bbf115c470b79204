/*
 * Reads and writes product_sync rows that link local resource ids to remote codes, per ERP name
 * and resource type. Three statements are prepared once, when the lazy singleton is built, and
 * reused for every call. Both lookups share one helper that binds an SQL array for ANY matching.
 * Writes commit immediately.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import ro.ixsanix.nomenclatura.ProductSyncResourceType;
import ro.ixsanix.nomenclatura.db.ProductSyncBean;
import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Maparile resurselor locale pe codurile unui ERP.
 */
public final class ProductSyncDao {

    private static ProductSyncDao instance;

    /**
     * Field initializers run top to bottom, so this field must stay above the statements that use
     * it.
     */
    private final StatementFactory statementFactory = RestLogic.getInstance().statementFactory;
    private final PreparedStatement selectByLocal = statementFactory.prepareStatement("select * from product_sync where erp = ? and resource_type = ? and id_local = ANY(?)");
    private final PreparedStatement selectByRemote = statementFactory.prepareStatement("select * from product_sync where erp = ? and resource_type = ? and remote_code = ANY(?)");
    private final PreparedStatement insertMapping = statementFactory.prepareStatement("insert into product_sync (erp, resource_type, id_local, remote_code, unit_name) values (?, ?, ?, ?, ?)");

    /**
     * Synchronized so that concurrent first calls build only one instance and prepare the
     * statements once.
     */
    public static synchronized ProductSyncDao getInstance() {
        if (instance == null) {
            instance = new ProductSyncDao();
        }
        return instance;
    }

    /**
     * Binds erp, the enum constant's name and an SQL array of the given element type. The caller
     * reads and closes the returned ResultSet.
     */
    @SneakyThrows
    private ResultSet select(PreparedStatement ps, String erp, ProductSyncResourceType type, String arrayType, List values) {
        ps.setString(1, erp);
        ps.setString(2, type.name());
        ps.setArray(3, statementFactory.createArray(arrayType, values.toArray()));
        return ps.executeQuery();
    }

    @SneakyThrows
    public final Map<Integer, String> getRemoteCodes(String erp, ProductSyncResourceType type, List<Integer> localIds) {
        Map<Integer, String> codes = new HashMap<Integer, String>();
        // An empty id list gives an empty array, no rows and an empty map. If several rows share
        // an id_local, the last one read wins.
        ResultSet rs = select(selectByLocal, erp, type, "int", localIds);
        while (rs.next()) {
            codes.put(rs.getInt("id_local"), rs.getString("remote_code"));
        }
        rs.close();
        return codes;
    }

    @SneakyThrows
    public final Map<String, ProductSyncBean> getMappingsByRemoteCodes(String erp, ProductSyncResourceType type, List<String> remoteCodes) {
        Map<String, ProductSyncBean> mappings = new HashMap<String, ProductSyncBean>();
        ResultSet rs = select(selectByRemote, erp, type, "varchar", remoteCodes);
        while (rs.next()) {
            // Only localResource is filled on each bean.
            ProductSyncBean bean = new ProductSyncBean();
            bean.localResource = rs.getInt("id_local");
            mappings.put(rs.getString("id"), bean);
        }
        rs.close();
        return mappings;
    }

    @SneakyThrows
    public final void saveMapping(String erp, ProductSyncResourceType type, int localId, String remoteCode, String unitName) {
        insertMapping.setString(1, erp);
        insertMapping.setString(2, type.name());
        insertMapping.setInt(3, localId);
        insertMapping.setString(4, remoteCode);
        insertMapping.setString(5, unitName);
        insertMapping.execute();
        // Commits right after the insert, so each mapping is made durable on its own.
        RestLogic.getInstance().db.commit();
    }
}
