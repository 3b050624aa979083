package unnamed;

/**
 * A length or angle input: the item that holds and binds its value.
 */
public class Metric {

    private final TransparencyItem item;
    private SliderComponent editor;

    public Metric(TransparencyItem item) {
        this.item = item;
    }

    public Length getValue() {
        return (Length) item.getValue();
    }

    public void setValue(Length value) {
        item.setValue(value);
    }

    public Unit getUnit() {
        return getValue().getUnit();
    }

    /** The field the value is edited in, made on first use. */
    public SliderComponent getEditor() {
        if (editor == null) {
            editor = new SliderComponent(this);
        }
        return editor;
    }
}
