package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The readers of the model formats, by file extension.
 */
public class FormatRegistry {
    private static final Map<String, Class<?>> readers = new LinkedHashMap<>();

    public static void register(String extension, Class<?> reader) {
        readers.put(extension.toLowerCase(), reader);
    }

    /** the reader of the extension, null when none is registered */
    public static Class<?> readerFor(String extension) {
        return readers.get(extension.toLowerCase());
    }
}
