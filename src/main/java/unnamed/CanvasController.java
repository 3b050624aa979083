/*
 * Declares the operations of a controller for Java 3D Canvas3D surfaces: run-state queries,
 * picking at screen coordinates, attaching and binding canvases by index, and broadcasting
 * changes. It also inherits the settings-store and disposal contracts. It fixes only the
 * signatures, so any call order or shared state is left to the implementations.
 */
package unnamed;

import unnamed.Counter;
import geometry.Edge;
import geometry.Point32;
import unnamed.Point3d;

import org.jogamp.java3d.Canvas3D;

public interface CanvasController extends SettingsStore, Disposable {
   boolean isReady();

   boolean isRunning();

   boolean isPaused();

   boolean handleKey(BaseView view);

   void setVisible(boolean visible);

   void render();

   boolean shouldDraw(Pick pick);

   boolean shouldUpdate(DataRecord2 record);

   boolean isDirty();

   /**
    * pick, hitTest and drag share one parameter shape (screen x and y, an appearance provider, a
    * Point32 and a double threshold), and each returns an int.
    */
   int pick(int x, int y, AppearanceProvider provider, Point32 point, double threshold);

   int hitTest(int x, int y, AppearanceProvider provider, Point32 point, double threshold);

   int drag(int x, int y, AppearanceProvider provider, Point32 point, double threshold);

   int pickWithFilter(int x, int y, AnimationUtil filter, AppearanceProvider provider, Point32 point, Counter counter, double threshold);

   int getCanvasCount();

   Edge getViewport(int index, AppearanceProvider provider);

   int attachCanvas(Canvas3D canvas);

   boolean isInside(int x, int y, AppearanceProvider provider);

   void reset();

   void bindCanvas(int index, Canvas3D canvas);

   boolean isKeyDown(int keyCode);

   boolean applyTo(ConstraintDragger dragger, AppearanceProvider provider);

   void setFrozen(boolean freeze);

   boolean isLocked();

   void broadcast(ChangeType type, boolean exclusive, Object data);

   Point3d getTransform(int index, boolean useView);

   int getFrameCount();

   int getMode();
}
