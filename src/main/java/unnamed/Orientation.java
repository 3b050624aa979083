package unnamed;

/**
 * The marker of a location in the plan: the node of the locator tree it stands for and the leaf of the
 * scene that opens the location. It can be dragged onto a point-of-view panel.
 */
public class Orientation implements Drawable {

    private final ExportItem exportItem;
    private final PickableLeaf leaf;

    public Orientation(ExportItem exportItem, PickableLeaf leaf) {
        this.exportItem = exportItem;
        this.leaf = leaf;
    }

    public ExportItem getExportItem() {
        return exportItem;
    }

    public PickableLeaf getLeaf() {
        return leaf;
    }
}
