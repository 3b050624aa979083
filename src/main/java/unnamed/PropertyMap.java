package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Keys and values in the order they were put, as settings, caches and event cargo use them.
 * Values stay as they were put (text read from a file stays text); the typed getters parse
 * text when the asked type is a number or a flag. An entry may carry a label (a name to show
 * for it) and a count (how many users hold it).
 */
public class PropertyMap {

    private final LinkedHashMap<Object, Object> values = new LinkedHashMap<>();
    private final Map<Object, String> labels = new HashMap<>();
    private final Map<Object, Integer> counts = new HashMap<>();
    private final Map<Object, Object> companions = new HashMap<>();

    public PropertyMap() {
    }

    /** The entries of a map in order; an entry's key and value are read as the caller's types. */
    @SuppressWarnings("rawtypes")
    public static class Entries extends LinkedHashSet<Map.Entry> {
    }

    // ---- putting

    public Object put(Object key, Object value) {
        return values.put(key, value);
    }

    public Object put(Object key, Object value, String label) {
        labels.put(key, label);
        return put(key, value);
    }

    /** Puts the value and keeps a second one beside it, read by {@link #lookup(Object)}. */
    public Object put(Object key, Object value, Object companion) {
        companions.put(key, companion);
        return put(key, value);
    }

    public Object lookup(Object key) {
        return companions.get(key);
    }

    public Object set(Object key, Object value) {
        return put(key, value);
    }

    public Object setAttribute(Object key, Object value) {
        return put(key, value);
    }

    public Object setOption(Object key, Object value) {
        return put(key, value);
    }

    public Object register(Object key, Object value) {
        return put(key, value);
    }

    /** Puts the value with the given count of users. */
    public void putCounted(Object key, Object value, int count) {
        put(key, value);
        setCount(key, count);
    }

    public void merge(PropertyMap other) {
        values.putAll(other.values);
        labels.putAll(other.labels);
        counts.putAll(other.counts);
    }

    /**
     * Reads lines of the form {@code key=value} (or {@code key: value}); blank lines and lines
     * starting with # are skipped, keys and values are trimmed and kept as text.
     */
    public void parse(String text) {
        if (text == null) {
            return;
        }
        for (String line : text.split("\\r?\\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int at = line.indexOf('=');
            int colon = line.indexOf(':');
            if (at < 0 || (colon >= 0 && colon < at)) {
                at = colon;
            }
            if (at > 0) {
                put(line.substring(0, at).trim(), line.substring(at + 1).trim());
            }
        }
    }

    public void load(String text) {
        parse(text);
    }

    public void put(String text) {
        parse(text);
    }

    public Object remove(Object key) {
        labels.remove(key);
        counts.remove(key);
        return values.remove(key);
    }

    public void clear() {
        values.clear();
        labels.clear();
        counts.clear();
    }

    // ---- getting

    public Object get(Object key) {
        return values.get(key);
    }

    public Object getValue(Object key) {
        return get(key);
    }

    public Object getAttribute(Object key) {
        return get(key);
    }

    public <T> T get(Object key, Class<T> type) {
        return type.cast(get(key));
    }

    public <T> T getValue(Object key, Class<T> type) {
        return get(key, type);
    }

    public Object get(Object key, Object defaultValue) {
        return containsKey(key) ? get(key) : defaultValue;
    }

    /**
     * The value, or the default when there is none. Text is parsed when the default is a
     * number or a flag, so "12" gives 12 for a default of 0.
     */
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(Object key, T defaultValue) {
        Object value = get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue != null && value instanceof String && !(defaultValue instanceof String)) {
            return (T) parse((String) value, defaultValue.getClass());
        }
        return (T) value;
    }

    private static Object parse(String text, Class<?> type) {
        text = text.trim();
        if (type == Boolean.class) {
            return Boolean.valueOf(text);
        } else if (type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == Long.class) {
            return Long.valueOf(text);
        } else if (type == Float.class) {
            return Float.valueOf(text);
        } else if (type == Double.class) {
            return Double.valueOf(text);
        }
        return text;
    }

    public boolean getBoolean(Object key, boolean defaultValue) {
        return getOrDefault(key, defaultValue);
    }

    public int getInt(Object key, int defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : getOrDefault(key, defaultValue);
    }

    public float getFloat(Object key, float defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).floatValue() : getOrDefault(key, defaultValue);
    }

    public double getDouble(Object key, double defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : getOrDefault(key, defaultValue);
    }

    /** The value as text, or null when there is none. */
    public String getString(Object key) {
        return getString(key, null);
    }

    public String getString(Object key, String defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value.toString();
    }

    public String getLabel(Object key) {
        return labels.get(key);
    }

    /** How many users hold the entry; 0 when it has no count. */
    public int getCount(Object key) {
        return counts.getOrDefault(key, 0);
    }

    public void setCount(Object key, int count) {
        counts.put(key, count);
    }

    public boolean containsKey(Object key) {
        return values.containsKey(key);
    }

    public boolean contains(Object key) {
        return containsKey(key);
    }

    public int size() {
        return values.size();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** The key at the given position, in the order the keys were first put. */
    public Object keyAt(int index) {
        return keys()[index];
    }

    public Object getKey(int index) {
        return keyAt(index);
    }

    public Object[] keys() {
        return values.keySet().toArray();
    }

    public Entries entries() {
        Entries entries = new Entries();
        entries.addAll(values.entrySet());
        return entries;
    }

    public Entries entrySet() {
        return entries();
    }

    public Entries getEntries() {
        return entries();
    }

    /** The entries as text, for sending. */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(String.valueOf(key), String.valueOf(value)));
        return map;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
