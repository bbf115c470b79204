package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LookupRegistry 
{
    public String label;
    
    private Map<ValueKey, String> valueMap = Collections.synchronizedMap(new LinkedHashMap<ValueKey, String>());
    
    // keyed storage for mapped records
    private Map<String, MappedRecord> recordsByKey = Collections.synchronizedMap(new LinkedHashMap<String, MappedRecord>());
    
    public LookupRegistry()
    {
        Collections.synchronizedMap(new LinkedHashMap<>());
    }
    
    public final void putValue(ValueKey key, String value)
    {
        valueMap.put(key, value);
    }
    
    public final void putRecord(MappedRecord record)
    {
        recordsByKey.put(record.key, record);
    }
    
    public final MappedRecord getRecord(String key)
    {
        return recordsByKey.get(key);
    }
}
