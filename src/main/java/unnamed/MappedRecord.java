/*
 * Keyed holder of ValueKey-to-string pairs kept in insertion order. The key field is transient, so
 * Java serialization skips it.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MappedRecord 
{
    public transient String key;
    public int version;
    
    private Map<ValueKey, String> values = Collections.synchronizedMap(new LinkedHashMap<ValueKey, String>());
    
    public final void putValue(ValueKey key, String value)
    {
        values.put(key, value);
    }
}
