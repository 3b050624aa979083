package unnamed;

/**
 * Holds the value an input field is bound to.
 */
public class Holder<T> {

    private T value;

    public Holder(T value) {
        this.value = value;
    }

    public T getValue(ValueContext context) {
        return value;
    }

    public void setValue(ValueContext context, T value, boolean notify) {
        this.value = value;
    }
}
