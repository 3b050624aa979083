package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** Holds the program's settings ({@link ConfigProperty}). */
public class PropertyRegistry {

    private static final PropertyRegistry instance = new PropertyRegistry();

    private final List<ConfigProperty> properties = new ArrayList<>();

    public static PropertyRegistry getInstance() {
        return instance;
    }

    public Stream<ConfigProperty> properties() {
        return properties.stream();
    }
}
