package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers the items of a model are shown on: the point clouds and the
 * grouped model items.
 */
public enum Layer {
    CLOUD,
    GROUP;

    private final List<Object> readers = new ArrayList<>();

    /** the reader joins those of the layer */
    public void add(Object reader) {
        readers.add(reader);
    }
}
