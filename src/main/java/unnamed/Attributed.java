package unnamed;

import java.util.Arrays;

/**
 * Something whose named attributes and methods the tables and reports read by name.
 */
public interface Attributed {

    Object getAttribute(String name);

    Object evaluate(String method, String... args);

    /** Evaluates the first argument as the method, with the others as its arguments. */
    default Object evaluateAll(String... args) {
        return evaluate(args[0], Arrays.copyOfRange(args, 1, args.length));
    }
}
