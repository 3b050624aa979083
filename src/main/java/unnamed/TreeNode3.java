package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Node of an octree being indexed: a cube, split in eight children made as
 * points arrive. Child i lies on the high side of x when bit 1 of i is set,
 * of y for bit 2, of z for bit 4.
 */
public class TreeNode3 extends LeafNode {
    private final File directory;
    private final long id;
    private final int level;
    private final double x, y, z, halfSize;
    private final TreeNode3[] children = new TreeNode3[8];

    /** The root node of the cube around the centre, writing its files into the directory. */
    public TreeNode3(File directory, double x, double y, double z, double halfSize) {
        this(directory, "r", 1, 0, x, y, z, halfSize);
    }

    private TreeNode3(File directory, String path, long id, int level, double x, double y, double z, double halfSize) {
        this.directory = directory;
        this.path = path;
        this.id = id;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.halfSize = halfSize;
    }

    /** A number unique in the tree: 1 for the root, then three bits per level. */
    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    /** The file the node's points are written to when they are not kept in the content file. */
    public File getFile() {
        return new File(directory, path + ".bin");
    }

    /** The node of the given depth whose cube holds the point (points outside go to the nearest). */
    public TreeNode3 locate(Context point, int depth) {
        TreeNode3 node = this;
        while (node.level < depth) {
            node = node.child((point.x >= node.x ? 1 : 0) | (point.y >= node.y ? 2 : 0) | (point.z >= node.z ? 4 : 0));
        }
        return node;
    }

    private synchronized TreeNode3 child(int i) {
        if (children[i] == null) {
            double h = halfSize / 2;
            children[i] = new TreeNode3(directory, path + i, id << 3 | i, level + 1,
                    x + ((i & 1) != 0 ? h : -h), y + ((i & 2) != 0 ? h : -h), z + ((i & 4) != 0 ? h : -h), h);
        }
        return children[i];
    }

    @Override
    protected synchronized List<TreeNode3> childNodes() {
        List<TreeNode3> list = new ArrayList<>();
        for (TreeNode3 child : children) {
            if (child != null) {
                list.add(child);
            }
        }
        return list;
    }
}
