package app.image;

import java.util.HashSet;
import java.util.Set;

import unnamed.LeafNode;

/**
 * The OpenCL buffers of an octree node's points, kept while some key binds them
 * (see Kernels.lookup).
 */
public class NodeBuffers {

    private final LeafNode node;
    private final Set<ArgBinding<?>> bindings = new HashSet<>();
    private ClBufferPair pair;
    private int flags;

    public NodeBuffers(LeafNode node) {
        this.node = node;
    }

    /** The buffer pair of the node, made on first use. */
    public ClBufferPair getBufferPair() {
        if (pair == null) {
            pair = new ClBufferPair(node);
        }
        return pair;
    }

    public void bind(ArgBinding<?> key) {
        bindings.add(key);
    }

    /** Drops the key; the buffers are released with the last one. */
    public void unbind(ArgBinding<?> key) {
        bindings.remove(key);
        if (bindings.isEmpty() && pair != null) {
            pair.releaseBuffers();
            pair = null;
        }
    }

    /** The flags of the node the buffers were last drawn with. */
    public void setFlags(int flags) {
        this.flags = flags;
    }
}
