package unnamed;

import geometry.Point32;

/**
 * Traces, in the background, the line of a member of the model from a starting point (see TraceBuilder):
 * the trace becomes a measure of the item.
 */
public class TraceTask extends BackgroundTask {

    private final CellPanel cancelHost;
    private final Model model;
    private final AppContext6 context;
    private final Point32 startingPoint;
    private final ItemInfo info;

    public TraceTask(CellPanel panel, CellPanel cancelHost, Model model, AppContext6 context, Point32 startingPoint,
            ItemInfo info) {
        super(panel);
        this.cancelHost = cancelHost;
        this.model = model;
        this.context = context;
        this.startingPoint = startingPoint;
        this.info = info;
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        getProgressModel().setValue(0);
        SelectionHighlight tool = new SelectionHighlight(model, null, true, info.getName());
        tool.setContext(context);
        TraceBuilder.buildTrace(tool, startingPoint, info);
        getProgressModel().setValue(100);
        CellPanel.finish(cancelHost);
        return 0;
    }
}
