package unnamed;

import java.util.ArrayList;

/**
 * Values a sampler writes, in the order it writes them.
 */
public class Buffer<T> extends ArrayList<T> {
}
