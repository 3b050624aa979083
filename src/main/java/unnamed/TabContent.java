package unnamed;

import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.Icon;

/**
 * The content of a tab of the main frame: the item tree of the document, and the objects of
 * it that the tab's filter takes.
 */
public class TabContent extends ItemTreeSync implements TabSpec {

    private final Predicate<BaseObject> filter;
    private String title = "";
    private String tooltip = "";

    public TabContent(AppContext3 session, MainFrame2 frame, Predicate<BaseObject> filter) {
        super(session, null);
        this.filter = filter;
    }

    public void setExporter(Exporter exporter) {
        this.document = exporter;
    }

    /** @return the mesh of the tab's item tree, built again from the document */
    public Mesh getColumns() {
        return buildRoot(true);
    }

    @Override
    public Mesh buildRoot(boolean forceNew) {
        collectItems(true);
        return getRootItemView();
    }

    /** The tab's rows: under the root, the objects of the document that the tab's filter takes. */
    @Override
    public Mesh getRootItemView() {
        Mesh root = new Mesh(new ObjectTransferable(getRootNode()));
        forEachItem(object -> root.add(object.build(false)));
        return root;
    }

    /** Runs the action on each object of the document that the tab's filter takes. */
    public void forEachItem(Consumer<BaseObject> action) {
        if (document == null) {
            return;
        }
        document.getRoot().forEachItem(body -> {
            if (body instanceof BaseObject object && filter.test(object)) {
                action.accept(object);
            }
        });
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
}
