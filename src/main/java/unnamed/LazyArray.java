package unnamed;

import java.util.function.Supplier;

/** The values of one field in one data packet, decoded one by one as they are asked for. */
class LazyArray {
    private final Supplier<Number> source;
    /** Number of values. */
    final int length;

    LazyArray(Supplier<Number> source, int length) {
        this.source = source;
        this.length = length;
    }

    /** The next value. */
    Number get() {
        return source.get();
    }
}
