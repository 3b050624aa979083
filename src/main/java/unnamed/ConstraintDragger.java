package unnamed;

import geometry.Point32;
import geometry.Point3f;
import geometry.Transform2;
import geometry.Tuple3;
import geometry.Vector3;
import geometry.Vector3f;

import annotations.NonNull;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jogamp.java3d.Group;

/**
 * Helper class containing interaction state for the "dragging"
 * behavior, vector drawing utilities, and angle drawing
 * utilities.
 */
public class ConstraintDragger {

    //--------------------------------------------------------------------------
    // Constraint keys
    //--------------------------------------------------------------------------

    /**
     * Key of the projection onto the plane of the first and second axes.
     */
    public static final String KEY_DIAGONAL;

    /**
     * Key of the projection onto the plane of the first and third axes.
     */
    public static final String KEY_PLANE;

    /**
     * Key of the projection onto the third axis.
     */
    public static final String KEY_AXIS_Z;
    public static final String KEY_AXIS_X;
    public static final String KEY_AXIS_Y;

    /**
     * Key of the projection onto the plane of the second and third axes.
     */
    public static final String KEY_SPHERE;

    //--------------------------------------------------------------------------
    // Instance members
    //--------------------------------------------------------------------------

    /**
     * Flag showing whether the dragger is currently constrained.
     */
    private boolean constrained = false;

    /**
     * Flag showing whether the current drag operation is a move.
     */
    private boolean moving = false;

    /**
     * Flag showing whether the current drag operation is a rotation.
     */
    private boolean rotating = false;

    /**
     * Object to which the dragger is currently associated.
     */
    private Body parent = null;

    /**
     * Secondary object to which the dragger is currently associated.
     */
    private Object userData = null;

    /**
     * Per-instance property history, cleared on reset.
     */
    private PropertyMap history;

    /**
     * Locked X axis.
     */
    private boolean lockX = false;

    /**
     * Locked Y axis.
     */
    private boolean lockY = false;

    /**
     * Locked Z axis.
     */
    private boolean lockZ = false;

    /**
     * When set, the axis locks are ignored.
     */
    private boolean enabled = false;

    private Point32 origin;

    /**
     * Input handle associated with the current drag operation.
     */
    private InputEvent2 handle = null;

    public int segmentCount = 0;

    public int index = 0;

    public boolean visible = false;

    /**
     * Flag used to decide whether the current object is
     * active (being manipulated at the moment).
     */
    public boolean active = false;

    public boolean selected = false;

    public boolean highlighted = false;

    public boolean hovered = false;

    private boolean pinned = false;

    /**
     * Flag used to show whether the shared projection
     * label should be shown.
     */
    private boolean labelShown = false;

    /**
     * Handle for the shared projection label, kept
     * so that it can be removed again.
     */
    private Overlay label;

    /**
     * Collection of ConstraintListener instances.
     */
    private List<ConstraintListener> listeners;

    //--------------------------------------------------------------------------
    // Static members
    //--------------------------------------------------------------------------

    /**
     * Shared map of the constraint keys and points set by the
     * projection methods and read by the drawing methods.
     */
    public static final PropertyMap sharedValues;

    /**
     * Current shared interaction mode for all dragger operations.
     */
    public DragMode mode = DragMode.DEFAULT;

    /**
     * Shared instance used for interaction handler operations.
     */
    private static ConstraintDragger instance;

    private static final String[] strings;

    //--------------------------------------------------------------------------
    // Accessors of instance fields
    //--------------------------------------------------------------------------

    /**
     * Getter of {@link #origin}.
     */
    public Point32 getOrigin() {
        return origin;
    }

    /**
     * Setter of {@link #origin}.
     */
    public void setOrigin(Point32 origin) {
        this.origin = origin;
    }

    /**
     * Set the current {@link InputEvent2} associated
     * with the current pick operation.
     */
    public void setHandle(@NonNull InputEvent2 handle) {
        this.handle = handle;
    }

    /**
     * Get the current {@link InputEvent2} associated
     * with the current pick operation.
     */
    public InputEvent2 getHandle() {
        return handle;
    }

    /**
     * Add the given ConstraintListener to the internal
     * list if it does not already exist in the collection.
     */
    public void addListener(ConstraintListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Remove the given ConstraintListener from the internal
     * list if not already removed from the collection.
     */
    public void removeListener(ConstraintListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Post notices of type {@link ConstraintEvent} to any
     * ConstraintListener instances registered to these events.
     */
    public void notifyListeners(@NonNull ConstraintEvent event) {
        // one notice is shared by all listeners
        ListenerNotice notice = new ListenerNotice(this, event);
        for (ConstraintListener listener : listeners) {
            listener.constraintChanged(notice);
        }
    }

    /**
     * Getter of {@link #labelShown}.
     */
    public boolean isLabelShown() {
        return labelShown;
    }

    /**
     * Update the current projection label.
     *
     * @param show  flag used to show or hide label based on constraint state
     * @param component projector whose name is shown second in the label
     * @param projector projector whose name is shown first in the label
     */
    public void updateLabel(
            boolean show,
            Projector component, Projector projector) {

        // remove the current label when the state changes
        if (labelShown != show) {
            AppContext3.getOverlayHost().removeOverlay(label);
        }
        labelShown = show;

        // if showing and new label DNE or old label hidden, update current label
        if (labelShown) {
            if (label == null || AppContext3.getOverlayHost().getOverlay() != label) {
                String text = Message2.format(
                        strings[18], projector.getName(), component.getName());
                Label newLabel = new Label(text, 100, 15);
                newLabel.setColor(Color.red.darker());
                label = (Overlay)newLabel;
                AppContext3.getOverlayHost().addOverlay((Overlay)label);
            }

        }
    }

    /**
     * Flag used to test whether the shared interaction mode is
     * explicitly defined interactive behavior.
     */
    public boolean isInteractive() {
        if (mode == null) {
            return false;
        }
        switch (mode) {
            case DEFAULT:
                return false;
            case ROTATE:
            case TRANSLATE:
                return true;
        }
        return false;
    }

    /**
     * Getter of {@link #enabled}.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Setter of {@link #enabled}.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Test helper for whether the interaction is allowed, either
     * because the dragger is constrained or because the default
     * constraint passes {@link #checkConstraint}.
     */
    public boolean isAllowed(@NonNull BaseView component) {
        Constraint2 constraintRef = getDefaultConstraint();
        boolean checked = false;

        // the default constraint is only checked while active
        if (constraintRef != null && active) {
            checked = checkConstraint(constraintRef, component);
        }

        boolean allowed = (isConstrained() || checked)
                ? true : false;

        return allowed;
    }

    /**
     * Test whether the given constraint is allowed
     * for interaction.
     */
    public boolean checkConstraint(Constraint2 constraint, @NonNull BaseView component) {
        InteractionState istate = component.getInteractionState();

        // confirm that constraints are internally possible
        if (constraint == null || istate == null || !istate.constraintsEnabled) {
            return false;
        }

        if (!component.accepts(constraint)) {
            return false;
        }

        if (!istate.draggingEnabled) {
            return false;
        }

        // verify that current pick state is active
        boolean active = (handle != null && handle.isActive()
                && !handle.isCancelled() && !handle.isConsumed()) ? true : false;
        if (!active) {
            return false;
        }

        boolean repertoire;

        if (Tool.isToolMode(getMode())) {
            repertoire = constraint.isMovable();
        } else {
            repertoire = constraint.canApply(component, true, true);
        }

        if (repertoire) {
            // solid bodies are allowed in the default mode,
            // anything else when it is draggable
            if (constraint instanceof Body && ((Body)constraint).isSolid()) {
                if (getMode() == DragMode.DEFAULT) {
                    return true;
                }
            } else if (constraint.isDraggable()) {
                return true;
            }

            if (getMode() != DragMode.DEFAULT) {
                return true;
            }

            if (isRotating()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Getter of {@link #pinned}.
     */
    public boolean isPinned() {
        return pinned;
    }

    /**
     * Setter of {@link #pinned}.
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isConstrained() {
        return constrained;
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isRotating() {
        return rotating;
    }

    public boolean isLockedX() {
        return lockX;
    }

    public boolean isLockedY() {
        return lockY;
    }

    public boolean isLockedZ() {
        return lockZ;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }

    /**
     * Getter array for the axis lock flags.
     */
    public boolean[] getLocks() {
        boolean[] lock = new boolean[3];

        lock[0] = isLockedX();
        lock[1] = isLockedY();
        lock[2] = isLockedZ();

        // all three locked means none
        if (lock[0] && lock[1] && lock[2]) {
            lock[0] = false;
            lock[1] = false;
            lock[2] = false;
        }

        return lock;
    }

    /**
     * Setter of {@link #lockX}.
     */
    public void setLockX(boolean lockX) {
        this.lockX = lockX;

        notifyListeners(
                ConstraintEvent.SUPER_CONSTRAINT_ON_AXIS_MODIFIED);
    }

    /**
     * Setter of {@link #lockY}.
     */
    public void setLockY(boolean lockY) {
        this.lockY = lockY;

        notifyListeners(
                ConstraintEvent.SUPER_CONSTRAINT_ON_AXIS_MODIFIED);
    }

    /**
     * Setter of {@link #lockZ}.
     */
    public void setLockZ(boolean lockZ) {
        this.lockZ = lockZ;

        notifyListeners(
                ConstraintEvent.SUPER_CONSTRAINT_ON_AXIS_MODIFIED);
    }

    public Body getParent() {
        return parent;
    }

    public void setParent(Body parent) {
        this.parent = parent;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public PropertyMap getHistory() {
        return history;
    }

    /**
     * Getter of the active constraint of the application context.
     *
     * @see #isAllowed(BaseView)
     */
    public Constraint2 getDefaultConstraint() {
        return AppContext4.getActiveConstraint();
    }

    /**
     * Getter of {@link #mode} with {@link DragMode#DEFAULT} as fallback.
     */
    public DragMode getMode() {
        return CollectionUtil.getOrDefault(this,
                o -> o.mode, DragMode.DEFAULT);
    }

    //--------------------------------------------------------------------------
    // Static utility methods
    //--------------------------------------------------------------------------

    /**
     * Get the shared reference for interaction operations.
     */
    @NonNull
    public static ConstraintDragger getInstance() {
        if (instance == null) {
            instance = new ConstraintDragger();
        }
        return instance;
    }

    /**
     * Getter of the shared instance's {@link #mode}.
     */
    public static DragMode getCurrentMode() {
        return getInstance().mode;
    }

    /**
     * Creates a dragger and logs its creation.
     */
    public ConstraintDragger() {

        // initialize collections
        history = new PropertyMap();
        listeners = new CopyOnWriteArrayList<ConstraintListener>();

        Log.logger.debug(strings[23]);
    }

    /**
     * Reset all drag-calculation fields and flags.
     */
    public void reset() {
        constrained = false;
        moving = false;
        rotating = false;
        parent = null;
        userData = null;
        history.clear();
        updateLabel(false, null, null);
    }

    //--------------------------------------------------------------------------
    // Drawing methods
    //--------------------------------------------------------------------------

    /**
     * Draw a constraint line at the first or last point of the entity.
     *
     * @param index index of the point; only the first and last are drawn
     * @param expanded  when set, nothing is drawn
     */
    public void drawHandles(Container3 entity,
            int index, boolean expanded, Group m3d, Color c, AppearanceProvider appearance) {
        List<?> xajectories = entity.getPoints(strings[22], (Transform2) null);
        if (index < 0 || index >= xajectories.size() || expanded) {
            return;
        }

        // draw only for first or last point
        if (index != 0 && index != xajectories.size() - 1) {
            return;
        }

        // start position and the segment whose direction is used
        Point3f pt3f = (Point3f) xajectories.get(index);
        int magnitude = Math.max(0, (index == 0) ? index : xajectories.size() - 2);

        String text = strings[11];
        Color lineColor = AppearanceFactory.WHITE_COLOR;

        drawSegment(m3d, pt3f, entity.getDirection(strings[12], magnitude, null),
                lineColor, text, appearance, "");
    }

    /**
     * Static draw method for the constraints held in {@link #sharedValues},
     * optionally transformed by the given transform.
     */
    public static void drawConstraints(Group m3d,
            AppearanceProvider appearance,
            boolean unconstrain,
            boolean resetHighlight,
            String tagNB, Color c,
            Transform2 xf,
            Projector component) {
        if (sharedValues == null || sharedValues.size() == 0) {
            return;
        }

        // update axes alignment from current model
        Coordinates coords = AppContext4.getCoordinates(component);
        Vector3f xaxis = coords.getXAxis();
        Vector3f yaxis = coords.getYAxis();
        Vector3f zaxis = coords.getZAxis();

        // check transform value to update axes prior to projection drawing
        if (xf != null) {
            xaxis = new Vector3f(xaxis);
            xf.transform(xaxis);

            yaxis = new Vector3f(yaxis);
            xf.transform(yaxis);

            zaxis = new Vector3f(zaxis);
            xf.transform(zaxis);
        }

        String message = strings[0];

        // iterate PropertyMap and render parameters from current keys
        for (int index = 0; index < sharedValues.size(); index++) {
            String keyProp = (String) sharedValues.keyAt(index);
            message += keyProp + strings[28];

            if (keyProp.equals(strings[30]) || keyProp.equals(strings[21]) || keyProp.equals(strings[39])) {
                // single axis: one point
                Point3f point = (Point3f)sharedValues.get(keyProp);
                if (point == null) {
                    continue;
                }

                String colorStringRef;
                if (strings[26].equals(keyProp)) {
                    colorStringRef = strings[5];
                } else {
                    colorStringRef = (strings[38].equals(keyProp)) ? strings[3] : strings[8];
                }

                Vector3f normal;
                if (strings[26].equals(keyProp)) {
                    normal = xaxis;
                } else {
                    normal = (strings[38].equals(keyProp)) ? yaxis : zaxis;
                }

                Point3f pointRef = point;
                if (xf != null) {
                    pointRef = new Point3f(point);
                    xf.transform(pointRef);
                }

                // render segment with current color
                drawSegment(m3d, pointRef,
                        normal, c, colorStringRef, appearance, tagNB);
            } else if (keyProp.equals(strings[29]) || keyProp.equals(strings[13]) || keyProp.equals(strings[17])) {
                // plane: two points
                Point3f[] xvalues = (Point3f[])sharedValues.get(keyProp);
                if (xvalues == null) {
                    continue;
                }

                String startString, endString;

                if (strings[7].equals(keyProp)) {
                    startString = strings[34];
                } else {
                    startString = (strings[24].equals(keyProp)) ? strings[34] : strings[11];
                }
                if (strings[7].equals(keyProp)) {
                    endString = strings[35];
                } else {
                    endString = (strings[24].equals(keyProp)) ? strings[11] : strings[35];
                }

                Vector3f normalStart;
                if (strings[7].equals(keyProp)) {
                    normalStart = xaxis;
                } else {
                    normalStart = (strings[24].equals(keyProp)) ? xaxis : yaxis;
                }
                Vector3f normalEnd;
                if (strings[7].equals(keyProp)) {
                    normalEnd = zaxis;
                } else {
                    normalEnd = (strings[24].equals(keyProp)) ? yaxis : zaxis;
                }

                Point3f start = xvalues[0];
                Point3f end = xvalues[1];
                if (xf != null) {
                    start = new Point3f(xvalues[0]);
                    xf.transform(start);

                    end = new Point3f(xvalues[1]);
                    xf.transform(end);
                }

                drawAngleMarker(m3d,
                        start.x, start.y,
                        start.z, end.x, end.y, end.z,
                        normalStart.x, normalStart.y, normalStart.z,
                        normalEnd.x, normalEnd.y, normalEnd.z,
                        c, startString, endString, appearance, tagNB);
            }
        }
    }

    /**
     * Static utility method for drawing a line segment parallel to a vector.
     *
     * @param origin    point representing origin of line segment.
     * @param direction vector giving direction of line segment.
     * @param color     color value to use for drawing segment.
     * @param label     text label to show near line segment.
     */
    public static void drawSegment(Group m3d, Point32 origin, Vector3 direction, Color color, String label, Pick pick, AppearanceProvider appearance, String bias) {
        if (origin == null || direction == null) {
            return;
        }

        drawSegment(m3d,
                origin.x, origin.y, origin.z,
                direction.x, direction.y, direction.z,
                color, label, appearance, bias);
    }

    /**
     * Static utility method for drawing a line segment parallel to a vector.
     *
     * @param origin    point representing origin of line segment.
     * @param direction vector giving direction of line segment.
     * @param color     color value to use for drawing segment.
     * @param label     text label to show near line segment.
     */
    public static void drawSegment(Group m3d, Point3f origin, Vector3f direction, Color color, String label, AppearanceProvider appearance, String bias) {
        if (origin == null || direction == null) {
            return;
        }

        drawSegment(m3d,
                origin.x, origin.y, origin.z,
                direction.x, direction.y, direction.z,
                color, label, appearance, bias);
    }

    /**
     * Static utility method for drawing a line segment parallel to a vector.
     *
     * @param origin    point representing origin of line segment.
     * @param direction vector giving direction of line segment.
     * @param color     color value to use for drawing segment.
     * @param label     text label to show near line segment.
     */
    public static void drawSegment(Group m3d, Point32 origin, Vector3f direction, Color color, String label, AppearanceProvider appearance, String bias) {
        if (origin == null || direction == null) {
            return;
        }

        drawSegment(m3d,
                origin.x, origin.y, origin.z,
                direction.x, direction.y, direction.z,
                color, label, appearance, bias);
    }

    /**
     * Static utility method for drawing a line segment parallel to a vector.
     *
     * @param origin    point representing origin of line segment.
     * @param direction vector giving direction of line segment.
     * @param color     color value to use for drawing segment.
     * @param label     text label to show near line segment.
     */
    public static void drawSegment(Group m3d, Point3f origin, Vector3 direction, Color color, String label, AppearanceProvider appearance, String bias) {
        if (origin == null || direction == null) {
            return;
        }

        drawSegment(m3d,
                origin.x, origin.y, origin.z,
                direction.x, direction.y, direction.z,
                color, label, appearance, bias);
    }

    /**
     * Static utility method for drawing a line through a point along a vector,
     * extended 1000 times the vector to both sides.
     *
     * @param x0    component representing X value of the point
     * @param y0    component representing Y value of the point
     * @param z0    component representing Z value of the point
     * @param vx    component representing X value of direction vector
     * @param vy    component representing Y value of direction vector
     * @param vz    component representing Z value of direction vector
     * @param color     color value to use for drawing segment.
     * @param label     text label to show near line segment.
     */
    public static void drawSegment(Group m3d, double x0, double y0, double z0, double vx, double vy, double vz, Color color, String label, AppearanceProvider appearance, String bias) {

        final double scale = 1000;

        LineRenderer.drawLine(m3d,
                x0 - vx * scale,
                y0 - vy * scale,
                z0 - vz * scale,
                x0 + vx * scale,
                y0 + vy * scale,
                z0 + vz * scale,
                color,
                label,
                false,
                0.0F,
                false,
                appearance,
                false,
                false,
                false,
                bias);
    }

    /**
     * Static utility method for drawing a line marking an angle measurement.
     *
     * @param origin    vertex of the angle.
     * @param point     point whose projections onto both axes are marked.
     * @param mobileAxis1   vector giving direction of the first axis.
     * @param bodyAxis1     vector giving direction of the second axis.
     * @param color     color value to use for drawing marker.
     * @param tagNB1     text label to show near the first axis.
     * @param tagNB2     text label to show near the second axis.
     */
    public static void drawAngleMarker(Group m3d, Point3f origin, Point3f point, Vector3f mobileAxis1, Vector3f bodyAxis1, Color color, String tagNB1, String tagNB2, AppearanceProvider appearance, String bias) {
        // require all parameters have values
        if (origin == null || point == null || mobileAxis1 == null || bodyAxis1 == null) {
            return;
        }

        drawSegment(m3d, origin, mobileAxis1, color, tagNB1, appearance, bias);
        drawSegment(m3d, origin, bodyAxis1, color, tagNB2, appearance, bias);

        // vector from the origin to the point
        Vector3f normal = VectorMath.direction(
                origin, point);

        // lengths of its projections onto both axes
        float bodyAlpha1 = (float)VectorMath.dot((Tuple3) normal, (Tuple3) mobileAxis1);
        float bodyAlpha2 = (float)VectorMath.dot((Tuple3) normal, (Tuple3) bodyAxis1);

        Point3f bodyDir1 = new Point3f(
                origin.x + bodyAlpha1 * mobileAxis1.x,
                origin.y + bodyAlpha1 * mobileAxis1.y,
                origin.z + bodyAlpha1 * mobileAxis1.z);
        Point3f bodyDir2 = new Point3f(
                origin.x + bodyAlpha2 * bodyAxis1.x,
                origin.y + bodyAlpha2 * bodyAxis1.y,
                origin.z + bodyAlpha2 * bodyAxis1.z);

        LineRenderer.drawLine(m3d,
                point.x,
                point.y,
                point.z,
                bodyDir1.x,
                bodyDir1.y,
                bodyDir1.z,
                color,
                strings[20],
                false,
                0.0F,
                false,
                appearance,
                false,
                false,
                false,
                bias);
        LineRenderer.drawLine(m3d,
                point.x,
                point.y,
                point.z,
                bodyDir2.x,
                bodyDir2.y,
                bodyDir2.z,
                color,
                strings[20],
                false,
                0.0F,
                false,
                appearance,
                false,
                false,
                false,
                bias);

        // outline through origin, both projections and the point
        List<Point3f> xajectories = new ArrayList<Point3f>();
        xajectories.add(new Point3f(origin));
        xajectories.add(bodyDir1);
        xajectories.add(point);
        xajectories.add(bodyDir2);

        LineRenderer.drawPolyline(m3d,
                xajectories,
                color,
                strings[6],
                false,
                true,
                appearance,
                false,
                false,
                false,
                bias);
    }

    /**
     * Static utility method for drawing a line marking an angle measurement.
     *
     * @param x0    component representing X value of the angle's vertex.
     * @param y0    component representing Y value of the angle's vertex.
     * @param z0    component representing Z value of the angle's vertex.
     * @param x1    component representing X value of the marked point.
     * @param y1    component representing Y value of the marked point.
     * @param z1    component representing Z value of the marked point.
     * @param vx0   component giving x direction of the first axis.
     * @param vy0   component giving y direction of the first axis.
     * @param vz0   component giving z direction of the first axis.
     * @param vx1   component giving x direction of the second axis.
     * @param vy1   component giving y direction of the second axis.
     * @param vz1   component giving z direction of the second axis.
     * @param color color value to use for drawing marker.
     * @param tagNB1 name of the first axis segment
     * @param tagNB2 name of the second axis segment
     */
    public static void drawAngleMarker(Group m3d, double x0, double y0, double z0, double x1, double y1, double z1, double vx0, double vy0, double vz0, double vx1, double vy1, double vz1, Color color, String tagNB1, String tagNB2, AppearanceProvider appearance, String bias) {
        drawSegment(m3d, x0, y0, z0, vx0, vy0, vz0, color, tagNB1, appearance, bias);
        drawSegment(m3d, x0, y0, z0, vx1, vy1, vz1, color, tagNB2, appearance, bias);

        // compute normalized components for current vectors
        double mag0 = Math.sqrt(vx0 * vx0 + vy0 * vy0 + vz0 * vz0);
        double mag1 = Math.sqrt(vx1 * vx1 + vy1 * vy1 + vz1 * vz1);
        vx0 /= mag0;
        vy0 /= mag0;
        vz0 /= mag0;
        vx1 /= mag1;
        vy1 /= mag1;
        vz1 /= mag1;

        // compute projections onto each of the two rays
        double alpha0 = VectorMath
                .dotComponents(x1 - x0, y1 - y0, z1 - z0,
                        vx0, vy0, vz0);
        double alpha1 = VectorMath
                .dotComponents(x1 - x0, y1 - y0, z1 - z0,
                        vx1, vy1, vz1);

        // projected points on both axes
        double x2 = x0 + alpha0 * vx0;
        double y2 = y0 + alpha0 * vy0;
        double z2 = z0 + alpha0 * vz0;
        double x3 = x0 + alpha1 * vx1;
        double y3 = y0 + alpha1 * vy1;
        double z3 = z0 + alpha1 * vz1;

        LineRenderer.drawLine(m3d,
                x1,
                y1,
                z1,
                x2,
                y2,
                z2,
                color,
                strings[14],
                false,
                0.0F,
                false,
                appearance,
                false,
                false,
                false,
                bias);
        LineRenderer.drawLine(m3d,
                x1,
                y1,
                z1,
                x3,
                y3,
                z3,
                color,
                strings[20],
                false,
                0.0F,
                false,
                appearance,
                false,
                false,
                false,
                bias);

        // outline through vertex, both projections and the point
        List<Point3f> xajectories = new ArrayList<Point3f>();
        xajectories.add(
                new Point3f((float)x0, (float)y0, (float)z0));
        xajectories.add(
                new Point3f((float)x2, (float)y2, (float)z2));
        xajectories.add(
                new Point3f((float)x1, (float)y1, (float)z1));
        xajectories.add(
                new Point3f((float)x3, (float)y3, (float)z3));

        LineRenderer.drawPolyline(m3d,
                xajectories,
                color,
                strings[31],
                false,
                false,
                appearance,
                false,
                false,
                false,
                bias);
    }

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    /**
     * Compute the moved end points of a segment.
     *
     * @return the moved end point and the moved start point, in that order
     */
    public Point32[] computeEndpoints(
            Point3f startPoint, Point3f endPoint,
            Point32 endPointRef, Vector3 tangent,
            Point32 geoRef, Projector component,
            boolean axisAligned, Point32 modelPoint) {

        Vector3 trajectory = new Vector3(
                endPoint.x - startPoint.x,
                endPoint.y - startPoint.y,
                endPoint.z - startPoint.z);

        // unit direction of the segment, X axis when it has no length
        Vector3 extrusion = new Vector3(trajectory);
        if (trajectory.lengthSquared() != 0.0) {
            extrusion.normalize();
        } else {
            extrusion = new Vector3(1.0, 0.0, 0.0);
        }

        // update axes alignment from current model
        Coordinates coords = AppContext4.getCoordinates(component);
        Vector3f xaxis = coords.getXAxis();
        Vector3f yaxis = coords.getYAxis();
        Vector3f zaxis = coords.getZAxis();

        Point32 movedStart;
        Point32 movedEnd;

        if (endPointRef != null) {
            // project the reference onto the plane through the start point
            movedStart = VectorMath.projectPointOntoPlane(
                    endPointRef,
                    startPoint, extrusion, false);

            Point3f pointRef = startPoint;

            if (VectorMath.difference(pointRef, movedStart) != null) {
                boolean xLocked = isEnabled() ? false : isLockedX();
                boolean yLocked = isEnabled() ? false : isLockedY();
                boolean zLocked = isEnabled() ? false : isLockedZ();

                // only the first locked axis is used
                if (xLocked) {
                    movedStart = VectorMath
                            .closestPoint(movedStart, xaxis,
                                    pointRef, xaxis);
                    ConstraintDragger
                            .sharedValues.put(strings[26],
                                    new Point3f(pointRef));
                } else if (yLocked) {
                    movedStart = VectorMath
                            .closestPoint(movedStart, yaxis,
                                    pointRef, yaxis);
                    ConstraintDragger
                            .sharedValues.put(strings[38],
                                    new Point3f(pointRef));
                } else if (zLocked) {
                    movedStart = VectorMath
                            .closestPoint(movedStart, zaxis,
                                    pointRef, zaxis);
                    ConstraintDragger
                            .sharedValues.put(strings[42],
                                    new Point3f(pointRef));
                }
            }

            // the end keeps its offset to the start
            movedEnd = new Point32(
                    movedStart.x + trajectory.x,
                    movedStart.y + trajectory.y,
                    movedStart.z + trajectory.z);
        } else {
            movedEnd = (axisAligned) ? VectorMath.closestPoint(endPoint, extrusion,
                    VectorMath.closestPoint(endPoint,
                            tangent, modelPoint, tangent),
                    extrusion) : VectorMath.closestPoint(endPoint, extrusion,
                            geoRef,
                            tangent);

            // the start keeps its offset to the end
            movedStart = VectorMath.offset(
                    movedEnd, trajectory, -1.0);
        }

        final Point32[] items = new Point32[] { movedEnd, movedStart };
        return items;
    }

    /**
     * Compute the projection point using the axes of the given projector
     * and this dragger's locks.
     */
    @Deprecated
    public Point32 computeProjection(
            Point3f start, Point3f end, Projector component) {
        Point32 modelPoint;

        // get component coordinates for axis alignment
        Coordinates coords = AppContext4.getCoordinates(component);

        modelPoint = computeProjection(start, end, coords,
                isLockedX(), isLockedY(), isLockedZ(), isEnabled());

        return modelPoint;
    }

    /**
     * Compute the projection point given origin, target point and axis locks,
     * recording the used constraint in {@link #sharedValues}.
     */
    public static Point32 computeProjection(
            Point3f origin, Point3f direction,
            Coordinates coords, boolean lockX, boolean lockY, boolean lockZ, boolean overrideLocks) {

        // deviation below which a single axis is used instead of a plane
        double epsilon = 0.1;

        Point3f modelPoint = origin;
        Vector3f xaxis = (coords != null) ? coords.getXAxis() : new Vector3f(VectorMath.unitX());
        Vector3f yaxis = (coords != null) ? coords.getYAxis() : new Vector3f(VectorMath.unitY());
        Vector3f zaxis = (coords != null) ? coords.getZAxis() : new Vector3f(VectorMath.unitZ());

        Vector3 delta = VectorMath.vectorBetween(
                direction.x, direction.y,
                direction.z, origin.x,
                origin.y, origin.z);

        sharedValues.clear();

        if (delta != null) {

            // the locks are ignored when overridden
            if (overrideLocks) {
                lockX = false;
                lockY = false;
                lockZ = false;
            }

            // two locked axes become the plane through them
            boolean planeXY = false;
            if (lockX && lockY) {
                planeXY = true;
                lockX = false;
                lockY = false;
                lockZ = false;
            }
            boolean planeXZ = false;
            if ((lockX) && (lockZ)) {
                planeXZ = true;
                lockX = false;
                lockY = false;
                lockZ = false;
            }
            boolean planeYZ = false;
            if ((lockY) && (lockZ)) {
                planeYZ = true;
                lockX = false;
                lockY = false;
                lockZ = false;
            }

            double dotx = VectorMath.deviation(
                    origin.x, origin.y, origin.z,
                    direction.x, direction.y, direction.z,
                    xaxis.x, xaxis.y, xaxis.z);
            double doty = VectorMath.deviation(
                    origin.x, origin.y, origin.z,
                    direction.x, direction.y, direction.z,
                    yaxis.x, yaxis.y, yaxis.z);
            double dotz = VectorMath.deviation(
                    origin.x, origin.y, origin.z,
                    direction.x, direction.y, direction.z,
                    zaxis.x, zaxis.y, zaxis.z);

            if (lockX) {
                // compute projection onto x axis
                Point32 tmpA = VectorMath.closestPoint(
                        origin, xaxis, direction, xaxis);
                modelPoint = (tmpA != null) ? new Point3f(tmpA) : null;
                sharedValues.put(strings[26], direction);
            } else if (lockY) {
                // compute projection onto y axis
                Point32 tmpB = VectorMath.closestPoint(
                        origin, yaxis, direction, yaxis);
                modelPoint = (tmpB != null) ? new Point3f(tmpB) : null;
                sharedValues.put(strings[38], direction);
            } else if (lockZ) {
                // compute projection onto z axis
                Point32 tmpC = VectorMath.closestPoint(
                        origin, zaxis, direction, zaxis);
                modelPoint = (tmpC != null) ? new Point3f(tmpC) : null;
                sharedValues.put(strings[42], direction);
            } else if (planeXY) {
                if (doty < epsilon) {
                    Point32 tmpB = VectorMath.closestPoint(
                            origin, yaxis, direction, yaxis);
                    modelPoint = (tmpB != null) ? new Point3f(tmpB) : null;
                    sharedValues.put(strings[38], direction);
                } else if (dotx < epsilon) {
                    Point32 tmpA = VectorMath.closestPoint(
                            origin, xaxis, direction, xaxis);
                    modelPoint = (tmpA != null) ? new Point3f(tmpA) : null;
                    sharedValues.put(strings[26], direction);
                } else {
                    // project onto the plane normal to the z axis
                    modelPoint = VectorMath.projectOntoPlane(
                            origin, direction, zaxis, false);
                    sharedValues.put(strings[24],
                            new Point3f[] { direction, new Point3f(modelPoint) });
                }
            } else if (planeXZ) {
                if (dotx < epsilon) {
                    Point32 tmpA = VectorMath.closestPoint(
                            origin, xaxis, direction, xaxis);
                    modelPoint = (tmpA != null) ? new Point3f(tmpA) : null;
                    sharedValues.put(strings[26], direction);
                } else if (dotz < epsilon) {
                    Point32 tmpC = VectorMath.closestPoint(
                            origin, zaxis, direction, zaxis);
                    modelPoint = (tmpC != null) ? new Point3f(tmpC) : null;
                    sharedValues.put(strings[42], direction);
                } else {
                    // project onto the plane normal to the y axis
                    modelPoint = VectorMath.projectOntoPlane(
                            origin, direction, yaxis, false);
                    sharedValues.put(strings[7],
                            new Point3f[] { direction, new Point3f(modelPoint) });
                }
            } else if (planeYZ) {
                if (doty < epsilon) {
                    Point32 tmpB = VectorMath.closestPoint(
                            origin, yaxis, direction, yaxis);
                    modelPoint = (tmpB != null) ? new Point3f(tmpB) : null;
                    sharedValues.put(strings[38], direction);
                } else if (dotz < epsilon) {
                    Point32 tmpC = VectorMath.closestPoint(
                            origin, zaxis, direction, zaxis);
                    modelPoint = (tmpC != null) ? new Point3f(tmpC) : null;
                    sharedValues.put(strings[42], direction);
                } else {
                    // project onto the plane normal to the x axis
                    modelPoint = VectorMath.projectOntoPlane(
                            origin, direction, xaxis, false);
                    sharedValues.put(strings[37],
                            new Point3f[] { direction, new Point3f(modelPoint) });
                }
            }
        }

        return new Point32(modelPoint);
    }

    /**
     * Lists the described fields with their values, one per line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        Field[] fields = ConstraintDragger.class.getDeclaredFields();
        for (Field field : fields) {

            // obtain human-readable representation of the field value
            String value = describeField(field.getName());
            if (value != null) {

                sb.append("\n");
                sb.append(field.getName());
                sb.append(strings[40]);
                sb.append(value);
            }
        }

        return sb.toString();
    }

    /**
     * Helper returning the value of the field with the given name as text,
     * or null for fields that are not described.
     */
    private String describeField(String label) {

        if (label == null) {
            return null;
        }

        if (label.equals(strings[9])) {
            return Boolean.toString(moving);
        }
        if (label.equals(strings[25])) {
            return Boolean.toString(visible);
        }
        if (label.equals(strings[10])) {
            return Boolean.toString(rotating);
        }
        if (label.equals(strings[32])) {
            return Integer.toString(segmentCount);
        }
        if (label.equals(strings[41])) {
            return Integer.toString(index);
        }
        if (label.equals(strings[27])) {
            return Boolean.toString(selected);
        }
        if (label.equals(strings[33])) {
            return Boolean.toString(hovered);
        }
        if (label.equals(strings[15])) {
            return Boolean.toString(active);
        }
        if (label.equals(strings[19])) {
            return (handle != null) ? handle.toString() : strings[36];
        }
        if (label.equals(strings[16])) {
            return Boolean.toString(highlighted);
        }
        if (label.equals(strings[1])) {
            return (parent != null) ? parent.toString()
                    : strings[2];
        }
        if (label.equals(strings[4])) {
            return Boolean.toString(constrained);
        }
        return null;
    }

    static {
        // decode the string table: two blocks of length-prefixed segments
        String[] decoded = new String[43];
        int count = 0;
        String data = "10_p\r):\u001b1EpC{\u0006\u0002>Cf\u0017/\u0004\u001c0_f\u0001+\u000b\u00110_p\r):\u001b1Tg\u0001*\u0007\u001d*Eo\u00105>\u0007\u00023Pm\u001c\u0003\u0001\u0001(\u0006\u001f0Gj\u0017<\u0008\u00000Eb\r25\u0015\u0001+\u0006\u00020Xm\r(\u0007\u00023Pm\u001c\u0003\u0001\n\u0002-^i\u001c8/\u001b0_\u0006\u0013<Ej\u000f>\u000b\u001a6Vk\u00152<\u001a+Tg\u0007\u00023Pm\u001c\u0002\u0001\n\toL#\u00165{\tnL\u0006\u001a>_g\u0015>\n\u0002-^i\u001c8/\u001b0_\u0005\u0013'Xp \u0006\u00020Xm\r(\u001a10_p\r):\u001b1E#\u001d):\u00158TqY8)\u0017>Ef\u001d\u0007\u00023Pm\u001c\u0003\u0002\u0007\u00046Bj\u001b7>\u0005\u0013'Xp!\u0008\u0001:]f\u001a/>\u0016\u0002I\u007f\u0007\u00023Pm\u001c\u0003\u0002\u0005\u0013'Xp!\u0007\u001d*Eo\u00105>\u000c\u0001:Vn\u001c5/10Dm\r\u0007\u001a0Gf\u000b>?\u0001*\u0001(\u0004\u001c0_f\u0007\u00023Pm\u001c\u0002\u0001\u0005\u0013'Xp \u0005\u0013'Xp#\u0003Rb\u0011\u0005\u001b1Uf\u0001";
        int dataLength = "10_p\r):\u001b1EpC{\u0006\u0002>Cf\u0017/\u0004\u001c0_f\u0001+\u000b\u00110_p\r):\u001b1Tg\u0001*\u0007\u001d*Eo\u00105>\u0007\u00023Pm\u001c\u0003\u0001\u0001(\u0006\u001f0Gj\u0017<\u0008\u00000Eb\r25\u0015\u0001+\u0006\u00020Xm\r(\u0007\u00023Pm\u001c\u0003\u0001\n\u0002-^i\u001c8/\u001b0_\u0006\u0013<Ej\u000f>\u000b\u001a6Vk\u00152<\u001a+Tg\u0007\u00023Pm\u001c\u0002\u0001\n\toL#\u00165{\tnL\u0006\u001a>_g\u0015>\n\u0002-^i\u001c8/\u001b0_\u0005\u0013'Xp \u0006\u00020Xm\r(\u001a10_p\r):\u001b1E#\u001d):\u00158TqY8)\u0017>Ef\u001d\u0007\u00023Pm\u001c\u0003\u0002\u0007\u00046Bj\u001b7>\u0005\u0013'Xp!\u0008\u0001:]f\u001a/>\u0016\u0002I\u007f\u0007\u00023Pm\u001c\u0003\u0002\u0005\u0013'Xp!\u0007\u001d*Eo\u00105>\u000c\u0001:Vn\u001c5/10Dm\r\u0007\u001a0Gf\u000b>?\u0001*\u0001(\u0004\u001c0_f\u0007\u00023Pm\u001c\u0002\u0001\u0005\u0013'Xp \u0005\u0013'Xp#\u0003Rb\u0011\u0005\u001b1Uf\u0001".length();
        int segmentLength = 13;
        int position = -1;
        int key = 69;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 55;
                        break;
                    case 1:
                        mask = 26;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    case 4:
                        mask = 60;
                        break;
                    case 5:
                        mask = 30;
                        break;
                    default:
                        mask = 30;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            data = "\u0012&Yq\"";
            dataLength = "\u0012&Yq\"".length();
            segmentLength = 5;
            position = -1;
            key = 68;
        }
        strings = decoded;
        KEY_AXIS_Z = strings[42];
        KEY_SPHERE = strings[37];
        KEY_DIAGONAL = strings[24];
        KEY_AXIS_Y = strings[38];
        KEY_AXIS_X = strings[26];
        KEY_PLANE = strings[7];
        sharedValues = new PropertyMap();
    }

    /** True while the handles of the dragged object are not drawn. */
    public boolean handlesHidden;
}
