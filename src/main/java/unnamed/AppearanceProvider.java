package unnamed;

import geometry.Coordinate;
import geometry.Point2d;
import geometry.Point32;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import org.jogamp.java3d.Appearance;

import org.jogamp.java3d.utils.picking.PickCanvas;
import org.jogamp.java3d.utils.picking.PickResult;

/**
 * A view of the scene as shapes see it while they draw and are picked: its
 * camera (eye, view rays, projection to the screen), its picking and its state.
 * The view argument, where there is one, names another view than this; null means this one.
 */
public interface AppearanceProvider {

    boolean isActive();

    void refresh();

    void register(RenderScheduler scheduler);

    Object getView();

    String getViewKey();

    double getZoom();

    Rectangle getBounds();

    Point getLocationOnScreen();

    Point32 getEye(Object view);

    Point32 getEyePosition(Object view);

    Point32 getCursorPoint(Object view);

    Vector3 getViewRay(int x, int y, Object view);

    void readViewVectors(Vector3 direction, Point32 eye, Vector3 up, Object view);

    void project(Vector3 direction, Point32 center, Vector3 up, Object view);

    Point2d project(Coordinate position);

    Point2d toScreen(Point32 position);

    Point2d toScreen(Coordinate position);

    Point32 pick(int x, int y);

    /** Where the mouse is over the view. */
    MouseState getMouseState();

    double sizeEnhanced(Point32 screenPoint, Object view);

    PickCanvas getPickCanvas();

    Point32 getHitPoint(PickResult result);

    /** The appearance catalogue the shapes of this view draw with. */
    AppearanceFactory factory();

    /** The view this provider draws for. */
    BaseView getProject();

    /** The data loaded for this view. */
    Scene getScene();

    /** The camera tracking the view follows; null when it follows none. */
    default AnimationUtil getTracking() {
        return null;
    }

    /** The points the view infers near the cursor. */
    default PickInference getInference(Object view) {
        return PickInference.NONE;
    }


    /** The colour a handle in the style is drawn with: the highlight colour when selected, else the object's colour. */
    static Color resolveColor(HandleStyle style, String key, Color base, Color override, AppearanceProvider provider) {
        if (override != null) {
            return override;
        }
        return style == HandleStyle.SELECTED || style == HandleStyle.SELECTED_VERTEX ? Color.ORANGE : base;
    }

    /** The appearance of a part of an object drawn in the style: a fresh appearance in the handle's colour. */
    static Appearance appearanceFor(HandleStyle style, String key, String viewKey, boolean transparent, Color override,
            Color base, AppearanceProvider provider, boolean lit) {
        Appearance appearance = AppearanceFactory.newAppearance();
        AppearanceBuilder.applyColor(appearance, resolveColor(style, key, base, override, provider));
        return appearance;
    }
}
