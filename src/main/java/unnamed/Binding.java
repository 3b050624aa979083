package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Binds an input field to the value in a holder: how it is read, written and whether it can be edited.
 */
public class Binding {

    private final ColumnType2 type;
    private final String title;
    private final Function<Holder, Object> getter;
    private final BiConsumer<Holder, Object> setter;
    private final Function<Holder, State> state;

    public Binding(ColumnType2 type, String title, Function<Holder, Object> getter, BiConsumer<Holder, Object> setter, Function<Holder, State> state) {
        this.type = type;
        this.title = title;
        this.getter = getter;
        this.setter = setter;
        this.state = state;
    }

    public Object get(Holder holder) {
        return getter.apply(holder);
    }

    /** Writes the value into the holder; a read-only binding leaves it as it is. */
    public void set(Holder holder, Object value) {
        if (setter != null) {
            setter.accept(holder, value);
        }
    }
}
