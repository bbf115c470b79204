/*
 * Process-wide singleton with two synchronized, insertion-ordered maps, one for plain values and
 * one for MappedRecord objects by key. Its lookup fetches a warehouse, VAT rate or article type
 * row by id, or a person's CNP.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import lombok.SneakyThrows;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.TIP_STOCK_DEVER;

public final class LookupRegistry 
{
    private static final LookupRegistry instance = new LookupRegistry();
    
    public String label;
    
    private Map<ValueKey, String> valueMap = Collections.synchronizedMap(new LinkedHashMap<ValueKey, String>());
    
    // keyed storage for mapped records
    private Map<String, MappedRecord> recordsByKey = Collections.synchronizedMap(new LinkedHashMap<String, MappedRecord>());
    
    public final void putValue(ValueKey key, String value)
    {
        valueMap.put(key, value);
    }
    
    public final void putRecord(MappedRecord record)
    {
        // Records are keyed by their own key field, so a record whose key is already stored
        // replaces the earlier one.
        recordsByKey.put(record.key, record);
    }
    
    public final MappedRecord getRecord(String key)
    {
        return recordsByKey.get(key);
    }
    
    public static LookupRegistry getInstance()
    {
        return instance;
    }
    
    /**
     * Gestiunea, cota TVA sau tipul de articol cu id-ul dat, ori CNP-ul persoanei fizice date.
     */
    @SneakyThrows
    public final Object lookup(LookupKeys key, Object id)
    {
        if (key == LookupKeys.PERSON_FISCAL_CODE)
        {
            ClientPersFizica person = (ClientPersFizica) id;
            // The CNP comes from the identity document the person refers to. A null person, or a
            // document id of 0 or less, yields null.
            return person != null && person.getIdBuletin() > 0 ? AppContext.getInstance().getBuletin(person.getIdBuletin()).getCnp() : null;
        }
        // Any key other than WAREHOUSE or VAT_RATE reads the article type table.
        String table = key == LookupKeys.WAREHOUSE ? "warehouses" : key == LookupKeys.VAT_RATE ? "vat_rates" : "article_types";
        PreparedStatement ps = RestLogic.getInstance().statementFactory.prepareStatement("select * from " + table + " where id = ?");
        // Non-person keys need an Integer id, and any other type fails this cast.
        ps.setInt(1, (Integer) id);
        ResultSet rs = ps.executeQuery();
        Object found = null;
        // next() is the left operand, so it always runs first and moves the cursor onto the
        // matching row, if there is one.
        if (rs.next() && key == LookupKeys.WAREHOUSE)
        {
            Warehouse w = new Warehouse();
            w.id = rs.getInt("id");
            w.name = rs.getString("name");
            w.group = rs.getString("grupa");
            w.marfaAccount = rs.getString("marfa_account");
            w.rawMaterialAccount = rs.getString("raw_material_account");
            found = w;
        }
        else if (rs.getRow() > 0 && key == LookupKeys.VAT_RATE)
        {
            // getRow() is above 0 only when that next() found a row, so an unknown id leaves found
            // null.
            VatRate v = new VatRate();
            v.id = rs.getInt("id");
            v.value = rs.getDouble("value");
            found = v;
        }
        else if (rs.getRow() > 0)
        {
            ArticleType t = new ArticleType();
            t.id = rs.getInt("id");
            t.label = rs.getString("label");
            t.account = rs.getString("account");
            // stock_type is used as an index into the enum's declaration order.
            t.stockType = TIP_STOCK_DEVER.values()[rs.getInt("stock_type")];
            found = t;
        }
        ps.close();
        return found;
    }
}
