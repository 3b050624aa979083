package unnamed;

/** The octree an indexing run sorts its points into. */
public class Hierarchy {
    private final TreeNode3 root;

    /** The tree over the cube of the box; node files go to the "data" folder of the settings' input path. */
    public Hierarchy(BoundingBox box, Settings2 settings) {
        double half = box.getExtent();
        root = new TreeNode3(settings.inputPath.resolve("data").toFile(), box.getOrigin().x, box.getOrigin().y, box.getOrigin().z, half);
    }

    public LeafNode getRoot() {
        return root;
    }
}
