package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

/**
 * The base of the program's views of the scene (3D view, point-of-view panel, top view): the
 * canvas it draws on, its kind, its title, its projection and the stations it steps through.
 */
public abstract class BaseView extends JPanel {

    /** Logs how long picks take and what they hit. */
    static boolean ENABLED = false;
    static boolean debugEnabled = false;
    /** Whether new views smooth their lines and edges. */
    static boolean smoothing = true;

    private static final List<BaseView> views = new ArrayList<>();

    private final Pick kind;
    private AppearanceProvider canvas;
    private ProjectionType projection = ProjectionType.PERSPECTIVE;
    private DataRecord2 record;
    private boolean stationsShown;
    private int station;
    private boolean viewActive = true;
    private boolean needsUpdate;
    private int viewSize = 1;
    private AppContext6 viewContext;
    private final Set<Body> shownItems = new LinkedHashSet<>();
    private String headerKey;
    protected ToolMode toolMode = ToolMode.MANUAL;
    protected boolean autoFit;
    /** The buttons of the view's navigation widget. */
    protected final List<ModelType> modelTypes = new ArrayList<>();

    private final AppContext3 context;
    private final Camera camera = new Camera(this);

    protected BaseView(AppContext3 context, boolean incomplete, boolean register, Pick viewMode) {
        this.context = context;
        this.kind = viewMode;
        if (register) {
            views.add(this);
        }
    }

    public AppContext3 getContext() {
        return context;
    }

    public Camera getCamera() {
        return camera;
    }

    public static List<BaseView> getOpenViews() {
        return views;
    }

    /** The names of the open views. */
    public static String[] getNames() {
        return views.stream().map(BaseView::getName).toArray(String[]::new);
    }

    /** The view is closed for good: it is no longer one of the open views. */
    public void onDispose() {
        views.remove(this);
    }

    public Pick getViewMode() {
        return kind;
    }

    public String getTitle() {
        return getName();
    }

    public String getDisplayName() {
        return getTitle();
    }

    /** The canvas the view draws on. */
    public AppearanceProvider getCanvas() {
        return canvas;
    }

    /** The data loaded for this view, as its canvas holds it. */
    public Scene getScene() {
        return canvas.getScene();
    }

    public AppearanceProvider getAppearanceProvider() {
        return canvas;
    }

    protected void setAppearanceProvider(AppearanceProvider canvas) {
        this.canvas = canvas;
    }

    /** The part of the screen the view draws on. */
    public AppearanceProvider getRegion() {
        return canvas;
    }

    public ProjectionType getProjection() {
        return projection;
    }

    public void setProjection(ProjectionType projection) {
        this.projection = projection;
    }

    public DataRecord2 getRecord() {
        return record;
    }

    public void setRecord(DataRecord2 record) {
        this.record = record;
    }

    /** Whether the view takes part in picking and menus for the given element. */
    public boolean accepts(Constraint2 constraint) {
        return constraint != null && viewActive;
    }

    public boolean isStationsShown() {
        return stationsShown;
    }

    public void setStationsShown(boolean shown, boolean redraw) {
        stationsShown = shown;
        if (redraw) {
            redraw(false);
        }
    }

    public int getStation() {
        return station;
    }

    public void nextStation() {
        station++;
        redraw(false);
    }

    public void previousStation() {
        if (station > 0) {
            station--;
            redraw(false);
        }
    }

    public void setViewActive(boolean active) {
        viewActive = active;
    }

    public boolean isViewActive() {
        return viewActive;
    }

    /** Size of the points the view draws, in pixels. */
    public void setViewSize(int viewSize) {
        this.viewSize = viewSize;
        setNeedsUpdate(true);
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    public boolean isNeedsUpdate() {
        return needsUpdate;
    }

    /**
     * Draws the view again; a full redraw also updates what the view shows.
     */
    public void redraw(boolean full) {
        if (full) {
            needsUpdate = true;
        }
        repaint();
    }

    /** Shows the given bodies of the context; a forced update redraws even when they did not change. */
    public void showItems(Set<Body> items, AppContext6 context, boolean force) {
        boolean changed = !shownItems.equals(items) || context != viewContext;
        shownItems.clear();
        shownItems.addAll(items);
        viewContext = context;
        if (changed || force) {
            redraw(true);
        }
    }

    /** Empties the view. */
    public void reset() {
        shownItems.clear();
        redraw(true);
    }

    public void onSelectionChanged(Set<Body> selection, AppContext6 context, boolean force) {
        showItems(selection, context, force);
    }

    public void setContext(AppContext6 context) {
        viewContext = context;
    }

    public void setActive(boolean active) {
        setViewActive(active);
    }

    public void setHeaderKey(String key) {
        headerKey = key;
    }

    public void setTitleKey(String key) {
        setHeaderKey(key);
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    public void setFitToView(boolean fit) {
        setAutoFit(fit);
    }

    /**
     * Picks the scene at a point of the view.
     */
    protected List<ModelType> getToolbarItems() {
        return modelTypes;
    }

    /** How a drag in the view moves the picked item. */
    public DragMode getToolMode() {
        return DragMode.DEFAULT;
    }

    /** How the drag begun by the given input moves the picked item. */
    protected DragMode getToolForEvent(InputEvent2 e) {
        return getToolMode();
    }

    public abstract PickHit pickAt(int x, int y, InputState mask, boolean doSpecial, boolean onlyHandles, int axes,
                                   boolean picking);
}
