package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A property map that also collects plain values under one tag, as the attributes,
 * state and metadata of nodes, tracks and tiles use it.
 */
public class PropertyBag extends PropertyMap {

    private final List<String> values = new ArrayList<>();
    private String tag;

    public void add(String value) {
        values.add(value);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The finished bag, to store as one value. */
    public PropertyBag build() {
        return this;
    }

    @Override
    public String toString() {
        return (tag == null ? "" : tag + " ") + values + " " + super.toString();
    }
}
