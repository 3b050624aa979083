package unnamed;

import java.util.Observer;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * A source of attribute values shown in columns and editor rows: it names its attributes, reads and
 * writes them, and tells for each whether it can be edited.
 */
public interface ColumnFactory {

    Attribute2 EMPTY_KEY = Attribute2.Special.EMPTY;
    Attribute2 DEFAULT_CATEGORY = Attribute2.Special.DEFAULT_CATEGORY;

    /**
     * A column of a source of type T: its value is read and written through the given functions,
     * and the state function tells whether it may be edited.
     */
    static <T, V> Attribute2 create(ColumnType2 type, String label, Function<T, V> getter, BiConsumer<T, V> setter,
                                    Function<T, State> state) {
        return new Column<>(type, label, getter, setter, state);
    }

    record Column<T, V>(ColumnType2 type, String label, Function<T, V> getter, BiConsumer<T, V> setter,
                        Function<T, State> state) implements Attribute2 {

        @Override
        public String name() {
            return label;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public ColumnType2 getType() {
            return type;
        }

        @SuppressWarnings("unchecked")
        Object read(ColumnFactory source) {
            return getter.apply((T) source);
        }

        @SuppressWarnings("unchecked")
        void write(ColumnFactory source, Object value) {
            setter.accept((T) source, (V) value);
        }

        @SuppressWarnings("unchecked")
        State stateOf(ColumnFactory source) {
            return state.apply((T) source);
        }
    }

    default Stream<Attribute2> getPropertyKeys() {
        return Stream.empty();
    }

    default Stream<Attribute2> columns() {
        return getPropertyKeys();
    }

    String getTitle();

    /** The items of the settings panel of this source: by default one row for each attribute. */
    default Item2[] getPanelItems() {
        return ColumnType2.createPanels(getPropertyKeys().toArray(Attribute2[]::new), this);
    }

    default Object getProperty(Attribute2 key) {
        return key instanceof Column<?, ?> column ? column.read(this) : null;
    }

    default Object getValue(Attribute2 key) {
        return getProperty(key);
    }

    default State getStatus(Attribute2 key, Object value) {
        return key instanceof Column<?, ?> column ? column.stateOf(this) : State.READ_ONLY;
    }

    default State getState(Attribute2 key, Object value) {
        return getStatus(key, value);
    }

    default boolean trySetProperty(Attribute2 key, Object value, boolean autoRetry) {
        if (key instanceof Column<?, ?> column && getStatus(key, value) == State.ENABLED) {
            column.write(this, value);
            return true;
        }
        return false;
    }

    default boolean setAttribute(Attribute2 attribute, Object value, boolean userInput) {
        return trySetProperty(attribute, value, userInput);
    }

    default void addObserver(Attribute2 attribute, Observer observer) {
    }

    default void removeObserver(Attribute2 attribute, Observer observer) {
    }

    default void notifyObservers(Attribute2 attribute, Object value) {
    }
}
