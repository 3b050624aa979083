package unnamed;

/**
 * A length or angle input: the item that holds and binds its value.
 */
public class Metric {

    private final TransparencyItem item;

    public Metric(TransparencyItem item) {
        this.item = item;
    }

    public Length getValue() {
        return (Length) item.getValue();
    }
}
