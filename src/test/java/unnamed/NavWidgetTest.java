package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.util.List;

import org.jogamp.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class NavWidgetTest {

  private static void click(BaseView view, int x, int y) {
    view.getCanvas().dispatchEvent(new MouseEvent(view.getCanvas(), MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    view.getCanvas().dispatchEvent(new MouseEvent(view.getCanvas(), MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  /**
   * Three 30-pixel buttons (previous, next station, projection) stand in a column centred in a 400 x 300 view:
   * 90 high, from y = 105; left of them the widget keeps the width of its buttons (x from 91).
   */
  @Test
  void buttonsStepStationsAndSwitchProjection() {
    Options view = new Options(null, ToolMode.MANUAL, true, "view");
    view.setSize(400, 300);
    NavWidget.create(view, List.of(ModelType.SWITCH_STATIONS, ModelType.PROJECTION_CAMERA), ViewAnchor.CENTER);

    click(view, 100, 150);
    click(view, 100, 150);
    assertEquals(2, view.getStation());
    click(view, 100, 120);
    assertEquals(1, view.getStation());

    click(view, 100, 180);
    assertEquals(ProjectionType.ORTHOGRAPHIC, view.getProjection());

    click(view, 10, 150);
    assertEquals(1, view.getStation());
  }

  /**
   * Zoom in, zoom out and reset stand in a column from y = 105: each zoom step moves the camera, 20 m above the
   * origin, a tenth of that distance along its view (-z); reset brings it back to the start.
   */
  @Test
  void zoomStepsTheCameraAlongItsViewAndResetBringsItBack() {
    Options view = new Options(null, ToolMode.MANUAL, true, "view");
    view.setSize(400, 300);
    NavWidget.create(view, List.of(ModelType.ZOOM, ModelType.RESET_VIEW), ViewAnchor.CENTER);
    Vector3d eye = new Vector3d();

    click(view, 100, 120);
    click(view, 100, 120);
    view.getCamera().getMatrix().get(eye);
    assertEquals(new Vector3d(0, 0, 16), eye);
    click(view, 100, 150);
    view.getCamera().getMatrix().get(eye);
    assertEquals(18, eye.z, 1e-9);

    click(view, 100, 180);
    view.getCamera().getMatrix().get(eye);
    assertEquals(new Vector3d(0, 0, 20), eye);
  }
}
