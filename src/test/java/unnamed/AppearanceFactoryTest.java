package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.vecmath.Color3f;
import org.junit.jupiter.api.Test;

class AppearanceFactoryTest {

  /** A named appearance of the catalogue: its template's line width and colour, cached; a hover state keeps its transparency off. */
  @Test
  void catalogueAppearanceIsBuiltFromItsTemplatesAndCached() {
    AppearanceFactory factory = new AppearanceFactory();
    AppContext2 context = AppContext2.getInstance();
    // "trackLine": a 3-pixel line template; no colour registered under it, so the given one is used
    Appearance a = factory.cachedAppearance(HandleKind.UNSELECTED, "trackLine", "", false, "", Color.RED, context, false);
    assertEquals(3.0f, a.getLineAttributes().getLineWidth());
    Color3f diffuse = new Color3f();
    a.getMaterial().getDiffuseColor(diffuse);
    assertEquals(new Color3f(1f, 0f, 0f), diffuse);
    assertSame(a, factory.cachedAppearance(HandleKind.UNSELECTED, "trackLine", "", false, "", Color.RED, context, false));
    // "axisY": registered green, drawn two-sided and 0.3 transparent
    Appearance y = factory.cachedAppearance(HandleKind.UNSELECTED, "axisPlaneY", "", false, "", null, context, false);
    y.getMaterial().getDiffuseColor(diffuse);
    assertEquals(new Color3f(0f, 1f, 0f), diffuse);
    assertEquals(PolygonAttributes.CULL_NONE, y.getPolygonAttributes().getCullFace());
    assertEquals(0.3f, y.getTransparencyAttributes().getTransparency(), 1e-6);
    // without a context: an empty appearance
    assertNull(factory.cachedAppearance(HandleKind.UNSELECTED, "trackLine", "", false, "", Color.RED, null, false).getMaterial());
  }

  /** Selected vertices take the selection colour; selection with inverted colours takes the tint; otherwise name, then default. */
  @Test
  void colourResolutionOrder() {
    new AppearanceFactory();
    assertSame(AppearanceFactory.selectedVector, AppearanceFactory.resolveColor(HandleKind.SELECTED_VERTEX, false, "axisX", Color.BLUE, null));
    assertEquals(new Color3f(1f, 0f, 0f), AppearanceFactory.resolveColor(HandleKind.UNSELECTED, false, "axisX", Color.BLUE, null));
    assertEquals(new Color3f(0f, 0f, 1f), AppearanceFactory.resolveColor(HandleKind.UNSELECTED, false, "noSuchName", Color.BLUE, null));
    assertSame(AppearanceFactory.fallbackVector, AppearanceFactory.resolveColor(HandleKind.UNSELECTED, false, "noSuchName", null, null));
    boolean invert = ColorDefaults.invertColors;
    try {
      ColorDefaults.invertColors = true;
      assertEquals(AppearanceFactory.toVector(ColorDefaults.tintColor), AppearanceFactory.resolveColor(HandleKind.SELECTED, false, "axisX", Color.BLUE, null));
    } finally {
      ColorDefaults.invertColors = invert;
    }
  }

  /** The wireframe switch turns the surfaces of built appearances into lines. */
  @Test
  void wireframeOverride() {
    AppearanceFactory factory = new AppearanceFactory();
    AppearanceSettings settings = new AppearanceSettings("axisPlaneX", true, null);
    settings.sceneContext = AppContext2.getInstance();
    boolean wire = AppContext3.wireframe;
    try {
      AppContext3.wireframe = true;
      assertEquals(PolygonAttributes.POLYGON_LINE, factory.appearanceFor(settings).getPolygonAttributes().getPolygonMode());
    } finally {
      AppContext3.wireframe = wire;
    }
  }
}
