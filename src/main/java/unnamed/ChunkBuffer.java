package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Point records of one octree node held in memory until they are written.
 * Larger buffers sort first, so they are the first to be written out.
 */
public class ChunkBuffer extends ByteArrayOutputStream implements Comparable<ChunkBuffer> {
    private final TreeNode3 node;

    public ChunkBuffer(TreeNode3 node) {
        this.node = node;
    }

    public TreeNode3 getNode() {
        return node;
    }

    public int getSize() {
        return size();
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        super.write(b, off, len);
        node.modified++;
    }

    @Override
    public int compareTo(ChunkBuffer other) {
        return Integer.compare(other.size(), size());
    }
}
