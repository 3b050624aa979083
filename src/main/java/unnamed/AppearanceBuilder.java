package unnamed;

import java.awt.Color;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.vecmath.Color3f;

/**
 * Builds the appearances of {@link AppearanceFactory}: a key names one configuration
 * (template name, state, texture, sides, line template, colour, flag), and an appearance is
 * made from a key with the named attribute templates.
 */
public class AppearanceBuilder {

  private static final String SEP = "|";

  /**
   * The key of one appearance configuration; the colour is resolved for the state here, so
   * the key holds it.
   */
  public static String buildKey(HandleKind modeKind, String name, String textureName, boolean twoSided, String lineShaderName, Color diffuseColor,
      AppContext2 sceneContext, boolean flag, Map<String, TransparencyAttributes> transparencyByName, Map<String, PolygonAttributes> polygonByName,
      Map<String, LineAttributes> lineByName, Map<String, PointAttributes> pointByName, Map<String, Material> materialByName) {
    Color3f color = modeKind == HandleKind.HOVERED && AppearanceFactory.hoveredColors.containsKey(name)
        ? AppearanceFactory.hoveredColors.get(name)
        : AppearanceFactory.resolveColor(modeKind, false, name, diffuseColor, sceneContext);
    return String.join(SEP, name == null ? "" : name, modeKind.name(), textureName == null ? "" : textureName, String.valueOf(twoSided),
        lineShaderName == null ? "" : lineShaderName, String.valueOf(color.x), String.valueOf(color.y), String.valueOf(color.z), String.valueOf(flag));
  }

  /**
   * Makes the appearance a key names: the templates stored under its name (material, polygon,
   * transparency, point and line attributes, the line template of the key first), its colour.
   */
  public static Appearance create(String key, Map<String, TransparencyAttributes> transparencyByName, Map<String, PolygonAttributes> polygonByName,
      Map<String, LineAttributes> lineByName, Map<String, PointAttributes> pointByName, Map<String, Material> materialByName, LineAttributes lineAttributes,
      RenderingAttributes renderingAttributes, float radiusBase, float radiusMid, float radiusFull, float shininess) {
    String[] parts = key.split("\\|", -1);
    String name = parts[0];
    boolean twoSided = Boolean.parseBoolean(parts[3]);
    Color3f color = new Color3f(Float.parseFloat(parts[5]), Float.parseFloat(parts[6]), Float.parseFloat(parts[7]));

    Appearance appearance = AppearanceFactory.newAppearance();
    Material material = materialByName.get(name);
    if (material == null) {
      material = AppearanceFactory.createMaterial(color, shininess);
    } else {
      material = (Material) material.cloneNodeComponent(true);
      AppearanceFactory.applyColors(material, color);
    }
    appearance.setMaterial(material);
    appearance.setColoringAttributes(new ColoringAttributes(color, ColoringAttributes.NICEST));

    PolygonAttributes polygon = polygonByName.get(name);
    if (twoSided) {
      polygon = new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0f, true);
    }
    if (polygon != null) {
      appearance.setPolygonAttributes(polygon);
    }
    TransparencyAttributes transparency = transparencyByName.get(name);
    if (transparency != null) {
      appearance.setTransparencyAttributes((TransparencyAttributes) transparency.cloneNodeComponent(true));
    }
    LineAttributes line = lineByName.get(parts[4].isEmpty() ? name : parts[4]);
    appearance.setLineAttributes(line != null ? line : lineAttributes);
    PointAttributes point = pointByName.get(name);
    if (point != null) {
      appearance.setPointAttributes(point);
    }
    appearance.setRenderingAttributes(renderingAttributes);
    return appearance;
  }

  /** Sets the diffuse colour of the appearance's material (a new one when it has none). */
  public static void applyColor(Appearance appearance, Color color) {
    Material material = appearance.getMaterial();
    if (material == null) {
      appearance.setMaterial(AppearanceFactory.defaultMaterial(AppearanceFactory.toVector(color)));
    } else {
      AppearanceFactory.applyColors(material, AppearanceFactory.toVector(color));
    }
  }
}
