package unnamed;

import java.util.ArrayList;
import java.util.List;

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

    private final AppContext3 context;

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

    public static List<BaseView> getOpenViews() {
        return views;
    }

    /** The names of the open views. */
    public static String[] getNames() {
        return views.stream().map(BaseView::getName).toArray(String[]::new);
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

    /**
     * Picks the scene at a point of the view.
     */
    public abstract PickHit pickAt(int x, int y, InputState mask, boolean doSpecial, boolean onlyHandles, int axes,
                                   boolean picking);
}
