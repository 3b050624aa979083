package unnamed;

/**
 * A change of the filter of a filter panel: its data holds the rule to filter by (none when cleared).
 */
public class FilterEvent {

    private final PropertyMap source;

    public FilterEvent(PropertyMap source) {
        this.source = source;
    }

    public PropertyMap getSource() {
        return source;
    }
}
