package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Creates the bindings of input fields.
 */
public class BindingFactory {

    /** A binding that shows the value and never writes it. */
    public static Binding createReadOnly(ColumnType2 type, String title, Function<Holder, Object> getter) {
        return new Binding(type, title, getter, null, target -> State.READ_ONLY);
    }

    public static Binding createEditable(ColumnType2 type, String title, Function<Holder, Object> getter, BiConsumer<Holder, Object> setter, Function<Holder, State> state) {
        return new Binding(type, title, getter, setter, state);
    }
}
