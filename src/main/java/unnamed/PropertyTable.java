package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties read from a CAD model element, as texts in the order read.
 */
public class PropertyTable {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void add(String key, String value) {
        values.put(key, value);
    }
}
