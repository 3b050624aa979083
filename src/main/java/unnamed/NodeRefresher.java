package unnamed;

/**
 * A task that brings an object up to date off the event thread; its properties name the object
 * under "node", so the object's menu redraws it when the task ends.
 */
public class NodeRefresher extends BackgroundTask {

    private static final String NODE_KEY = "node";

    private final BaseObject node;

    public NodeRefresher(BaseObject node) {
        this.node = node;
    }

    /** Names the object in the task's properties. */
    public void prepare() {
        getProperties().put(NODE_KEY, this.node);
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        this.node.refresh();
        return 0;
    }
}
