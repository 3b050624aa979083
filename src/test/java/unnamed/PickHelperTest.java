package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.util.List;

import geometry.Point32;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.utils.picking.PickCanvas;
import org.jogamp.java3d.utils.picking.PickResult;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;

class PickHelperTest {

  /** A view with its eye at the origin that infers one point, 5.1 along z; its pick canvas finds nothing. */
  private static AppearanceProvider view(PickHit inferred) {
    PickCanvas canvas = new PickCanvas(null, new BranchGroup()) {
      @Override public void setShapeLocation(int x, int y) { }
      @Override public PickResult[] pickAllSorted() { return null; }
    };
    PickInference inference = (x, y, v, filter, tolerance, handlesOnly) -> new java.util.ArrayList<>(List.of(inferred));
    return (AppearanceProvider) Proxy.newProxyInstance(AppearanceProvider.class.getClassLoader(),
        new Class<?>[] {AppearanceProvider.class}, (proxy, method, args) -> switch (method.getName()) {
          case "getEye" -> new Point32(0, 0, 0);
          case "getInference" -> inference;
          case "getPickCanvas" -> canvas;
          default -> null;
        });
  }

  /** The picked point 0.1 from a body's origin snaps onto the origin (0, 0, 5) within the snap distance 0.2. */
  @Test
  void pickSnapsOntoBodyNearby() {
    Body body = new Body();
    body.getMatrix().setTranslation(new Vector3d(0, 0, 5));
    PickHit hit = new PickHit(new Context(0f, 0f, 5.1f, 0));
    hit.setPayloadMode(body, PickMode.ITEM);

    PickResultSet prs = PickHelper.pick(10, 10, view(hit), null, false, false, true, 0.2, 0.1, null, false);

    assertEquals(new Point32(0, 0, 5), prs.getPoint());
    assertSame(body, prs.pickTarget);
    assertEquals(List.of(body), PickHelper.filterPickable(prs.getConstraints()));
  }

  /** 0.5 from the origin is beyond the snap distance: the point stays where the pick met the body. */
  @Test
  void pickKeepsPointBeyondSnapDistance() {
    Body body = new Body();
    body.getMatrix().setTranslation(new Vector3d(0, 0, 5));
    PickHit hit = new PickHit(new Context(0f, 0f, 5.5f, 0));
    hit.setPayloadMode(body, PickMode.ITEM);

    PickResultSet prs = PickHelper.pick(10, 10, view(hit), null, false, false, true, 0.2, 0.1, null, false);

    assertEquals(5.5, prs.getPoint().z, 1e-6);
    assertSame(body, prs.pickTarget);
  }
}
