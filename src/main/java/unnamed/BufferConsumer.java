/*
 * Declares a callback type that takes a TreeNode3 and a ByteBuffer together.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.function.BiConsumer;

public interface BufferConsumer extends BiConsumer<TreeNode3, ByteBuffer> {
}
