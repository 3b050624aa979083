package unnamed;

/**
 * A labelled input item: its binding, the holder of its value and the layout of its field.
 */
public class TransparencyItem {

    private final Message2 label;
    private final Binding binding;
    private final Holder holder;
    private final LayoutBuilder layout;

    public TransparencyItem(Message2 label, Binding binding, Holder holder, LayoutBuilder layout) {
        this.label = label;
        this.binding = binding;
        this.holder = holder;
        this.layout = layout;
    }

    /** @return the value of the item, read through its binding */
    public Object getValue() {
        return binding.get(holder);
    }

    /** Writes the value through its binding. */
    public void setValue(Object value) {
        binding.set(holder, value);
    }
}
