package unnamed;

import annotations.NonNull;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.vecmath.Color3f;

/**
 * AppearanceFactory creates cached Appearance objects from named attribute templates.
 * 
 * <p>Attribute templates and colors are registered under names in the constructor;
 * Appearances are built on demand from a key and cached for reuse.
 */
public class AppearanceFactory {

  /** String table, decoded from packed segments when the class is loaded. */
  private static final String[] STRINGS;

  static {
    final String[] decoded = new String[106];
    final int count = unpackStrings("\u0016i/RXI\u000b=e\"M\t\u0008d'ODU\u000b\u0008\u007f\u0005\u0017m,DA\u0007\u0018`'QoT\u0016\n\u001at'R}W\u000f\u0015i\u0016\n\u000bc'OYx\u0002\u0014y*\u0004\u000fi6U\t\u001cy'EHw\u0007\u0015i\n\u001at'R}W\u000f\u0015i\u0014\u000b\u0008i-UDT\u0000=e\"M\u000b\u000be-JH_>\u0014e U\u000b\u0013c8D_v\u000f\tg+S\u000c\u0018u\"HC_\u000b\tJ'MA\u000e\u001fi(@XW\u001a?e(GXH\u000b\u0007\u0014y:MDU\u000b\u000e\u001a`>ILo\u000b\u0008x\u0018@AN\u000b\u0004\u0016i=I\r\u0013e)IAR\t\u0013x\u0002HC^\u0006\u0013m EA^\u0008\u000f{!rD_\u000b\u001f\u0008\u000fd'OaR\u0000\u001e\u0005\u0018`/RE\n\u0008d/EBL(\u0012`\"\u0008\u0016i=IkR\u0002\u0017\n\u001at'R}W\u000f\u0015i\u0017\u000f\u0008i\"DNO\u000b\u001fH'GKN\u001d\u001e\u0007\u001fi(@XW\u001a\t\u000b`/OH}\u0007\u0017`\n\u0019m-JJI\u0001\u000eb*\u0007\u0019c6gDW\u0002\u000b\u000f~/O^W\u001b\u0018i U\u0006\u0002_-@A^\u0008\u000bc\"XAR\u0000\u001e\u0008\u000bm N_Z\u0003\u001a\u0005\u001e~<N_\u0017\u001a|>DLI\u000f\u0015o+\u0001NZ\r\u0013inRDA\u000bA,\u0005\u001dm'OY\u000b\u0018`'QoT\u0016>h)D\n\u0008|&D_^(\u0012`\"\r\u0008i\"DNO\u000b\u001f\\!HCO\u0008\u0018c DkR\u0002\u0017\u0005\u0012a/FH\u000e\u0008i\"DNO\u0007\u0014b\rNAT\u001c\n\u001fc:UH_\"\u0012b+\u000f\u0013m EA^<\u001ah'T^v\u0007\u001f\u0006\u0002_-@A^\u000e\u001fc:UH_:\u0013e mDU\u000b\t\u0012b8H^R\u000c\u0017i\u0007\u0018c UBN\u001c\u0006\u0013e*EHU\u0008\u001c~'EaR\u0000\u001e\u0005\u001at'Rt\u0005\u001at'Ru\t(m R~^\u001c\u0012j\u0014\u0013m EA^<\u001ah'T^h\u000b\u0017i-UH_\u0005\u0008c\"HI\u000b\u0008i-UDT\u00007e D\u0008\u001eh)DaR\u0000\u001e\u000e\u0013c8D_^\n?e(GXH\u000b\t\u000fc<T^}\u0007\u0017`", 11, 120, decoded, 0);
    unpackStrings("i\u0017Z?;$F`\u0012].$\u000fi\u0017Z?;$F`\u0012].$\u000c}e\u0011`\u001aD36\u0015qr\u0002r.9\"`h\u0019Z\nr\u0018U+\u001a fj\u0013F\u000er\u0013X>45}n\u0018w4;.f\u0014i\u0017Z?;$F`\u0012].$\u0012qm\u0013W/2%\u0004o\u0019Z>\u0008b\u0003X7\u0015 wj\tq\u0004](:\u0007}m\u001a\u0005v\u0013P<2\u0005r\u0015U72\te\u001fY>92}n\u0018\u0007n\u0000Q); m\u000bl\u0013U(\"3qM\u001fZ>\u0005f\u001e[(#\u0008`\u000e](\u001b(zd\tv\u001fF>13ul\u0013\u0004c\u0017G>\tr\u001e]5>/qr\u0005\u0005r\u0015U72\tu\u0004U8<\r}o\u0013\u000bb\u001a]+\u0015.lM\u001fZ>/o\u0019\u0014(4$zdVW495qy\u0002\u0018{%$`t\u0004Z29&4`\u0018\u0014>:1`xVU+'$us\u0017Z82\u000ci\u0017Z?;$F`\u0012].$\tf\u0004[.'\u0007}m\u001a\u000be\u0019@/2%St\u001fP>\u000be\u0013@:>-Gb\u0017X>\u000br\u0002U/>.zG\u001fX7\nr\u001dQ/4)Xh\u0018Q\tq\u0004[92\u0007}m\u001a\u000be\u0013@:>-Gb\u0017X>\u000e`\u001aD36\u0015qr\u0002b:;4q\u0011`\u001aD36\u0015qr\u0002r.9\"`h\u0019Z\u000bq\u0004[=>-qM\u001fZ>\no\u0019F66-Xh\u0018Q\u000bq\u001fW0\u00044fg\u0017W>\u000ei\u0019B>%$pE\u001fR=\"2q\tm\u0017V>;\r}o\u0013\u0006y%W:;$\tg\u0004[5#\u0007ub\u0013\rd\u000e@)\"2}n\u0018r2;-\u000bu\u0004U5$1us\u0013Z/\u000bg\u0004A(#4yG\u001fX7\u0006y%W:;$\u000cr\u0013X>45qe:]52\u0008r\u0013X>45qe", 12, 2, decoded, count);
    STRINGS = decoded;
  }

  /**
   * Splits a packed string into segments and decodes each into {@code target}.
   * The first segment has the given length; every further segment is preceded by a
   * character holding its length.
   * 
   * @return the next free index in {@code target}
   */
  private static int unpackStrings(final String packed, int length, final int key, final String[] target, int count) {
    int position = -1;
    while (true) {
      position++;
      target[count++] = decodeSegment(packed.substring(position, position + length), key);
      position += length;
      if (position >= packed.length()) {
        return count;
      }
      length = packed.charAt(position);
    }
  }

  private static String decodeSegment(final String segment, final int key) {
    final char[] chars = segment.toCharArray();
    int index = 0;
    // The first character is decoded before the length is checked
    do {
      chars[index] = (char) (chars[index] ^ (key ^ segmentMask(index % 7)));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  private static int segmentMask(final int slot) {
    switch (slot) {
      case 0:
        return 3;
      case 1:
        return 116;
      case 2:
        return 54;
      case 3:
        return 89;
      case 4:
        return 85;
      case 5:
        return 67;
      default:
        return 22;
    }
  }

  // System color constants
  public static final Color WHITE_COLOR = ColorPreset.COLOR_WHITE.toAwtColor();
  public static final Color3f WHITE_VECTOR = ColorPreset.COLOR_WHITE.toVector();
  public static final Color RED_COLOR = ColorPreset.COLOR_RED.toAwtColor();
  public static final Color3f RED_VECTOR = ColorPreset.COLOR_RED.toVector();
  public static final Color GREEN_COLOR = ColorPreset.COLOR_GREEN.toAwtColor();
  public static final Color3f GREEN_VECTOR = ColorPreset.COLOR_GREEN.toVector();
  public static final Color DARK_GREEN_COLOR = ColorPreset.COLOR_DARK_GREEN.toAwtColor();
  public static final Color3f DARK_GREEN_VECTOR = ColorPreset.COLOR_DARK_GREEN.toVector();
  public static final Color BLUE_COLOR = ColorPreset.COLOR_BLUE.toAwtColor();
  public static final Color3f BLUE_VECTOR = ColorPreset.COLOR_BLUE.toVector();
  public static final Color YELLOW_COLOR = ColorPreset.COLOR_YELLOW.toAwtColor();
  public static final Color3f YELLOW_VECTOR = ColorPreset.COLOR_YELLOW.toVector();
  public static final Color LIGHT_GRAY_COLOR = ColorPreset.COLOR_LIGHT_GRAY.toAwtColor();
  public static final Color3f LIGHT_GRAY_VECTOR = ColorPreset.COLOR_LIGHT_GRAY.toVector();
  public static final Color DARK_GRAY_COLOR = ColorPreset.COLOR_DARK_GRAY.toAwtColor();
  public static final Color3f DARK_GRAY_VECTOR = ColorPreset.COLOR_DARK_GRAY.toVector();
  public static final Color BLACK_COLOR = ColorPreset.COLOR_BLACK.toAwtColor();
  public static final Color3f BLACK_VECTOR = ColorPreset.COLOR_BLACK.toVector();
  
  /** Appearance built in the constructor from the default key. */
  public Appearance baseAppearance = null;

  // UI drawing attributes (text and indicators)
  public static final Hashtable<TextAttribute, Object> textAttributes = new Hashtable<TextAttribute, Object>();
  static {
    textAttributes.put(TextAttribute.FAMILY, STRINGS[53]);
    textAttributes.put(TextAttribute.FOREGROUND, Color.WHITE);
    textAttributes.put(TextAttribute.SIZE, new Float(15.0f));
  }

  public static final int DEFAULT_SIZE_A = 5;
  public static final int DEFAULT_SIZE_B = 0;

  public static final Composite selectedComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
  public static final Composite hoveredComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
  public static final Composite faintComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);

  public static final int LINE_WIDTH_LARGE = 12;
  public static final int LINE_WIDTH_MEDIUM = 6;
  public static final int LINE_WIDTH_SMALL = 4;
  public static final int LINE_WIDTH_XL = 12;

  private static final boolean debugFlag = false;

  public static Color selectedAwtColor = WHITE_COLOR;
  public static Color3f selectedVector = WHITE_VECTOR;
  public static Color3f fallbackVector = BLUE_VECTOR;

  /**
   * Creates a new Appearance node with default properties.
   * 
   * @return a new Appearance node
   */
  public static Appearance newAppearance() {
    return new Appearance();
  }

  /**
   * Converts a color vector to an AWT {@link Color}.
   * 
   * <p>If the vector equals the vector of a {@link ColorPreset}, that preset's color is
   * returned; otherwise the components are scaled from [0.0, 1.0] to [0, 255].
   * 
   * @param vec3f the RGB color, components in range [0.0, 1.0]
   * @return an AWT Color
   * @see #toVector(Color)
   * @see ColorPreset
   */
  public static Color toColor(final Color3f vec3f) {
    for (final ColorPreset colorPreset : ColorPreset.values()) {
      if (colorPreset.toVector().equals(vec3f)) {
        return colorPreset.toAwtColor();
      }
    }
    // Fallback: create color directly from vector components
    return new Color((int) (vec3f.x * 255), (int) (vec3f.y * 255), (int) (vec3f.z * 255));
  }

  /**
   * Converts an AWT {@link Color} to a color vector with components in [0.0, 1.0].
   * Alpha is ignored.
   * 
   * @param color the AWT Color to convert
   * @return the RGB components divided by 255
   * @see #toColor(Color3f)
   */
  public static Color3f toVector(final Color color) {
    return new Color3f(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F);
  }

  // UI Drawing Attributes
  private LineAttributes lineAttributes = null;

  // Appearance Attributes
  private Material material = null;
  private ColoringAttributes coloringAttributes = null;
  private RenderingAttributes renderingAttributes = null;
  private TextureAttributes textureAttributes = null;

  private static float shininessA = 1.0F;
  private static float yScale = 1.0F;
  private static float zScale = 1.0F;
  private static float xScale = 1.0F;
  private static float radiusBase = 1.0F;
  private static float radiusMid = 1.0F;
  private static float radiusFull = 1.0F;
  private static int alphaFunction = 2;
  private static float alphaValue = 1.0F;
  private static float shininess = 64.0F;

  public static float detailScale = 1.0F;
  public static float lineScale = 2.0F;
  public static float strokeScale = 5.0F;

  public static Map<String, Color3f> selectedColors = new HashMap<String, Color3f>();
  public static Map<String, Color3f> hoveredColors = new HashMap<String, Color3f>();
  public static Map<String, Color3f> defaultColors = new HashMap<String, Color3f>();
  private static Color3f selectedDiffuse;
  private static Color3f hoveredDiffuse;
  private static Color3f defaultDiffuse;

  // Maps from names to attribute templates used when creating appearances.
  private PropertyMap settingsMap = new PropertyMap();
  private Map<String, TransparencyAttributes> transparencyByName = new HashMap<String, TransparencyAttributes>();
  private Map<String, PolygonAttributes> polygonByName = new HashMap<String, PolygonAttributes>();
  private Map<String, LineAttributes> lineByName = new HashMap<String, LineAttributes>();
  private Map<String, PointAttributes> pointByName = new HashMap<String, PointAttributes>();
  private Map<String, Material> materialByName = new HashMap<String, Material>();

  // Cache of constructed appearances keyed by a descriptive string.
  private Map<String, Appearance> appearanceCache = new HashMap<String, Appearance>();

  /**
   * Stores a clone of the given {@link Material} under a name, so later changes to the
   * original don't affect the stored copy.
   * 
   * @param material the Material prototype to store
   * @param materialName the name to associate with the material
   */
  private void putMaterial(final Material material, final String materialName) {
    materialByName.put(materialName, (Material) material.cloneNodeComponent(true));
  }

  /**
   * Stores a clone of the given {@link PointAttributes} under a name.
   * 
   * @param pointAttributes the PointAttributes prototype to store
   * @param pointShaderName the name to associate with the attributes
   */
  private void putPointAttributes(final PointAttributes pointAttributes, final String pointShaderName) {
    pointByName.put(pointShaderName, (PointAttributes) pointAttributes.cloneNodeComponent(true));
  }

  /**
   * Stores a clone of the given {@link LineAttributes} under a name.
   * 
   * @param lineAttributes the LineAttributes prototype to store
   * @param lineShaderName the name to associate with the line attributes
   */
  private void putLineAttributes(final LineAttributes lineAttributes, final String lineShaderName) {
    lineByName.put(lineShaderName, (LineAttributes) lineAttributes.cloneNodeComponent(true));
  }

  /**
   * Stores a clone of the given {@link TransparencyAttributes} under a name.
   * 
   * @param transparencyAttributes the TransparencyAttributes prototype to store
   * @param transparencyShaderName the name to associate with the transparency attributes
   */
  private void putTransparencyAttributes(final TransparencyAttributes transparencyAttributes, final String transparencyShaderName) {
    transparencyByName.put(transparencyShaderName, (TransparencyAttributes) transparencyAttributes.cloneNodeComponent(true));
  }

  /**
   * Stores a clone of the given {@link PolygonAttributes} under a name.
   * 
   * @param polygonAttributes the PolygonAttributes prototype to store
   * @param polygonShaderName the name to associate with the polygon attributes
   */
  private void putPolygonAttributes(final PolygonAttributes polygonAttributes, final String polygonShaderName) {
    polygonByName.put(polygonShaderName, (PolygonAttributes) polygonAttributes.cloneNodeComponent(true));
  }

  /**
   * Sets the transparency value for all stored {@link TransparencyAttributes} entries.
   * 
   * @param transparency the transparency value
   */
  private void setAllTransparency(final float transparency) {
    Iterator<Map.Entry<String, TransparencyAttributes>> transparencyAttributesIterator = transparencyByName.entrySet().iterator();
    while (transparencyAttributesIterator.hasNext()) {
      final Map.Entry<String, TransparencyAttributes> transparencyAttrsNameEntry = transparencyAttributesIterator.next();
      final TransparencyAttributes transparencyAttrs = transparencyAttrsNameEntry.getValue();
      if (transparencyAttrs != null) {
        transparencyAttrs.setTransparency(transparency);
      }
    }
  }

  /**
   * Stores a named color into {@link #selectedColors}.
   * 
   * @param color the RGB color (components in [0.0, 1.0])
   * @param colorName the name to associate with the color
   */
  private static void putSelectedColor(final Color3f color, final String colorName) {
    selectedColors.put(colorName, color);
  }

  /**
   * Stores a named color into {@link #hoveredColors}.
   * 
   * @param color the RGB color (components in [0.0, 1.0])
   * @param colorName the name to associate with the color
   */
  public static void putHoveredColor(final Color3f color, final String colorName) {
    hoveredColors.put(colorName, color);
  }

  /**
   * Returns the diffuse color for a geometry component.
   * 
   * <p><b>Priority Order (highest to lowest):</b></p>
   * <ol>
   *   <li>The diffuse color of the appearance's material, if there is one</li>
   *   <li>The color registered under {@code diffuseColorName} in {@link #hoveredColors}</li>
   *   <li>{@code defaultColor}, converted to a vector</li>
   * </ol>
   * 
   * @param modeKind the interaction kind of handle
   * @param diffuseColorName key used to look up a registered color
   * @param defaultColor the color to use when nothing else applies
   * @param providerMaterial appearance whose material is checked first, or null
   * @return the diffuse color with RGB components in [0.0, 1.0]
   */
  public static Color3f vertexDiffuseOr(final HandleKind modeKind, final String diffuseColorName, final Color defaultColor,
      final Appearance providerMaterial) {
    if (providerMaterial != null) {
      final Material material = providerMaterial.getMaterial();
      if (material != null) {
        Color3f diffuseColor = new Color3f();
        material.getDiffuseColor(diffuseColor);
        return diffuseColor;
      }
    }

    Color3f vertexColor;
    vertexColor = null;
    if (hoveredColors.containsKey(diffuseColorName)) {
      vertexColor = hoveredColors.get(diffuseColorName);
    }
    if (vertexColor != null)
      return vertexColor;

    return new Color3f(defaultColor.getRed() / 255.0F, defaultColor.getGreen() / 255.0F, defaultColor.getBlue() / 255.0F);
  }

  /**
   * Returns the diffuse color for a handle point.
   * 
   * <p><b>Priority Order (highest to lowest):</b></p>
   * <ol>
   *   <li>{@link #selectedVector} for {@link HandleKind#SELECTED_VERTEX}</li>
   *   <li>The diffuse color of the appearance's material, if there is one</li>
   *   <li>The color registered under {@code diffuseColorName} in {@link #selectedColors}</li>
   *   <li>{@code defaultColor}, converted to a vector</li>
   * </ol>
   * 
   * @param modeKind the interaction kind of handle
   * @param diffuseColorName key used to look up a registered color
   * @param defaultColor the color to use when nothing else applies
   * @param providerMaterial appearance whose material is checked, or null
   * @return the diffuse color with RGB components in [0.0, 1.0]
   */
  public static Color3f vertexVectorOr(final HandleKind modeKind, final String diffuseColorName, final Color defaultColor,
      final Appearance providerMaterial) {
    if (modeKind == HandleKind.SELECTED_VERTEX)
      return selectedVector;
    if (providerMaterial != null) {
      final Material material = providerMaterial.getMaterial();
      if (material != null) {
        Color3f diffuseColor = new Color3f();
        material.getDiffuseColor(diffuseColor);
        return diffuseColor;
      }
    }

    Color3f vertexVector;
    vertexVector = null;
    if (selectedColors.containsKey(diffuseColorName)) {
      vertexVector = selectedColors.get(diffuseColorName);
    }
    if (vertexVector != null)
      return vertexVector;

    return new Color3f(defaultColor.getRed() / 255.0F, defaultColor.getGreen() / 255.0F, defaultColor.getBlue() / 255.0F);
  }

  /**
   * AWT color variant of {@link #vertexVectorOr}; falls back to {@code defaultColor} itself.
   * 
   * @param modeKind the interaction kind of handle
   * @param hoveredPointF key used to look up a registered color
   * @param defaultColor the color to use when nothing else applies
   * @param appearance appearance whose material is checked, or null
   * @return the color
   */
  public static Color vertexColorOr(final HandleKind modeKind, final String hoveredPointF, final Color defaultColor, final Appearance appearance) {
    if (modeKind == HandleKind.SELECTED_VERTEX)
      return selectedAwtColor;

    if (appearance != null) {
      final Material material = appearance.getMaterial();
      if (material != null) {
        Color3f diffuseColor = new Color3f();
        material.getDiffuseColor(diffuseColor);
        return toColor(diffuseColor);
      }
    }

    Color3f vertexVector;
    vertexVector = null;
    if (selectedColors.containsKey(hoveredPointF)) {
      vertexVector = selectedColors.get(hoveredPointF);
    }
    if (vertexVector != null)
      return toColor(vertexVector);

    return defaultColor;
  }

  /**
   * Stores a default color by name into {@link #defaultColors}.
   * 
   * @param fillColor the default color to store
   * @param fillColorName the name associated with the default color
   */
  private static void putDefaultColor(final Color3f fillColor, final String fillColorName) {
    defaultColors.put(fillColorName, fillColor);
  }

  /**
   * Converts a color vector to an AWT {@link Color} by scaling its components to [0, 255].
   * 
   * @param vec3f the RGB color, components in range [0.0, 1.0]
   * @return an AWT Color
   */
  public static Color toAwtColor(Color3f vec3f) {
    return new Color((int) (vec3f.x * 255), (int) (vec3f.y * 255), (int) (vec3f.z * 255));
  }

  /**
   * Converts an AWT {@link Color} to a color vector with components in [0.0, 1.0].
   * 
   * @param color the AWT Color to convert
   * @return the RGB components divided by 255
   */
  public static Color3f toVectorColor(Color color) {
    return new Color3f(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F);
  }

  /**
   * Loads rendering settings (shininess, selection color, radii, scales, alpha test and
   * axis colors) from the settings of the given context.
   * 
   * <p>A missing value for a key whose presence is checked, or a value of the wrong type,
   * causes an exception.
   * 
   * @param context the application context holding the settings, or null to use empty settings
   */
  public static void loadSettings(AppContext3 context) {
    PropertyMap map = ((context == null) ? new PropertyMap() : context.getSettings());

    if (map.contains(STRINGS[78]))
      shininess = (float) ((Double) map.get(STRINGS[1])).doubleValue();

    if (map.contains(STRINGS[42])) {
      selectedVector = (Color3f) map.get(STRINGS[64]);
      selectedAwtColor = toColor(selectedVector);
    }

    if (map.contains(STRINGS[60]))
      radiusFull = radiusMid = radiusBase = (float) ((Double) map.get(STRINGS[83])).doubleValue();
    if (map.contains(STRINGS[61]))
      radiusFull = radiusMid = (float) ((Double) map.get(STRINGS[44])).doubleValue();
    if (map.contains(STRINGS[65]))
      radiusMid = (float) ((Double) map.get(STRINGS[54])).doubleValue();

    // Full radius is always twice the mid radius
    radiusFull = radiusMid * 2.0F;

    if (map.contains(STRINGS[86]))
      xScale = yScale = zScale = shininessA = (float) ((Double) map.get(STRINGS[90])).doubleValue();
    if (map.contains(STRINGS[79]))
      yScale = zScale = xScale = (float) ((Double) map.get(STRINGS[70])).doubleValue();
    if (map.contains(STRINGS[45]))
      yScale = (float) ((Double) map.get(STRINGS[31])).doubleValue();
    if (map.contains(STRINGS[103]))
      xScale = (float) ((Double) map.get(STRINGS[98])).doubleValue();

    if (map.contains(STRINGS[62]))
      alphaFunction = (int) map.get(STRINGS[92]);
    if (map.contains(STRINGS[91]))
      alphaValue = (float) ((Double) map.get(STRINGS[15])).doubleValue();

    selectedDiffuse = (Color3f) map.get(STRINGS[25]);
    hoveredDiffuse = (Color3f) map.get(STRINGS[96]);
    defaultDiffuse = (Color3f) map.get(STRINGS[13]);

    // Defaults for missing colors
    if (selectedDiffuse == null)
      selectedDiffuse = toVector(Color.red);
    if (hoveredDiffuse == null)
      hoveredDiffuse = toVector(Color.green);
    if (defaultDiffuse == null)
      defaultDiffuse = toVector(Color.blue);
  }

  /**
   * Creates a new AppearanceFactory, initializes the shared attributes and registers the
   * named attribute templates and colors, then builds {@link #baseAppearance}.
   */
  public AppearanceFactory() {
    lineAttributes = new LineAttributes(1.0f, LineAttributes.PATTERN_SOLID, true);
    lineAttributes.setLineAntialiasingEnable(true);
    lineAttributes.setCapability(1);

    material = new Material();
    material.setCapability(0);
    material.setCapability(1);
    material.setLightingEnable(true);
    material.setShininess(shininess);

    boolean headless = Drawing.isEnabled();

    coloringAttributes = new ColoringAttributes();
    coloringAttributes.setShadeModel(ColoringAttributes.NICEST);

    renderingAttributes = new RenderingAttributes();
    renderingAttributes.setCapability(3);
    renderingAttributes.setCapability(11);
    renderingAttributes.setCapability(1);
    renderingAttributes.setCapability(13);
    renderingAttributes.setCapability(10);
    renderingAttributes.setAlphaTestFunction(alphaFunction);
    renderingAttributes.setAlphaTestValue(alphaValue);

    textureAttributes = new TextureAttributes();
    textureAttributes.setTextureMode(5);

    String name = STRINGS[18];
    PointAttributes pointAttributes = new PointAttributes();
    pointAttributes.setPointSize(20);
    pointAttributes.setPointAntialiasingEnable(false);
    putPointAttributes(pointAttributes, name);

    name = STRINGS[21];
    putSelectedColor(AppearanceFactory.RED_VECTOR, name);

    name = STRINGS[43];
    final LineAttributes lineAttributes1 = new LineAttributes();
    lineAttributes1.setLineAntialiasingEnable(true);
    lineAttributes1.setLineWidth(2.0f);
    lineAttributes1.setLinePattern(LineAttributes.PATTERN_DOT);
    putLineAttributes(lineAttributes1, name);

    name = STRINGS[57];
    final LineAttributes lineAttributes2 = new LineAttributes();
    lineAttributes2.setLineAntialiasingEnable(true);
    lineAttributes2.setLineWidth(1.5f);
    putLineAttributes(lineAttributes2, name);

    name = STRINGS[56];
    putLineAttributes(lineAttributes2, name);

    name = STRINGS[88];
    putLineAttributes(lineAttributes2, name);

    name = STRINGS[20];
    final LineAttributes lineAttributesC = new LineAttributes();
    lineAttributesC.setLineAntialiasingEnable(true);
    lineAttributesC.setLineWidth(1.0f);
    lineAttributesC.setLinePattern(LineAttributes.PATTERN_SOLID);
    putLineAttributes(lineAttributesC, name);

    name = STRINGS[50];
    putLineAttributes(lineAttributesC, name);

    name = STRINGS[16];
    putLineAttributes(lineAttributesC, name);

    name = STRINGS[94];
    putLineAttributes(lineAttributesC, name);

    name = STRINGS[104];
    final LineAttributes lineAttributes4 = new LineAttributes();
    lineAttributes4.setLineAntialiasingEnable(true);
    lineAttributes4.setLineWidth(2.0f);
    lineAttributes4.setLinePattern(LineAttributes.PATTERN_SOLID);
    putLineAttributes(lineAttributes4, name);

    name = STRINGS[73];
    final LineAttributes lineAttributes5 = new LineAttributes();
    lineAttributes5.setLineAntialiasingEnable(true);
    lineAttributes5.setLineWidth(2.0f);
    lineAttributes5.setLinePattern(LineAttributes.PATTERN_DOT);
    putLineAttributes(lineAttributes5, name);

    name = STRINGS[7];
    putLineAttributes(lineAttributes5, name);

    name = STRINGS[46];
    final LineAttributes lineAttributes6 = new LineAttributes();
    lineAttributes6.setLineAntialiasingEnable(true);
    lineAttributes6.setLineWidth(1.0f);
    lineAttributes6.setLinePattern(LineAttributes.PATTERN_DOT);
    putLineAttributes(lineAttributes6, name);

    name = STRINGS[85];
    putLineAttributes(lineAttributes6, name);

    name = STRINGS[80];
    final LineAttributes lineAttributesP = new LineAttributes();
    lineAttributesP.setLineAntialiasingEnable(true);
    lineAttributesP.setLineWidth(3.0f);
    putLineAttributes(lineAttributesP, name);

    name = STRINGS[32];
    putLineAttributes(lineAttributesP, name);

    name = STRINGS[93];
    putLineAttributes(lineAttributesP, name);

    name = STRINGS[69];
    putLineAttributes(lineAttributesP, name);

    name = STRINGS[75];
    final LineAttributes lineAttributesG = new LineAttributes();
    lineAttributesG.setLineAntialiasingEnable(true);
    lineAttributesG.setLineWidth(3.0f);
    putLineAttributes(lineAttributesG, name);

    name = STRINGS[81];
    putLineAttributes(lineAttributesG, name);

    name = STRINGS[37];
    putLineAttributes(lineAttributesG, name);

    name = STRINGS[71];
    putLineAttributes(lineAttributesG, name);

    name = STRINGS[97];
    final LineAttributes lineAttributesL = new LineAttributes();
    lineAttributesL.setLineAntialiasingEnable(true);
    lineAttributesL.setLineWidth(2.0f);
    putLineAttributes(lineAttributesL, name);

    name = STRINGS[17];
    final LineAttributes lineAttributesir = new LineAttributes();
    lineAttributesir.setLineAntialiasingEnable(true);
    lineAttributesir.setLineWidth(6.0f);
    putLineAttributes(lineAttributesir, name);

    name = STRINGS[14];
    final LineAttributes lineAttributesp = new LineAttributes();
    lineAttributesp.setLineAntialiasingEnable(true);
    lineAttributesp.setLineWidth(2.0f);
    putLineAttributes(lineAttributesp, name);
    name = STRINGS[48];
    putLineAttributes(lineAttributesp, name);

    name = STRINGS[19];
    final PolygonAttributes polygonAttributes1 = new PolygonAttributes();
    polygonAttributes1.setPolygonMode(PolygonAttributes.POLYGON_FILL);
    polygonAttributes1.setCullFace(PolygonAttributes.CULL_NONE);
    polygonAttributes1.setBackFaceNormalFlip(true);
    putPolygonAttributes(polygonAttributes1, name);

    name = STRINGS[95];
    putPolygonAttributes(polygonAttributes1, name);

    name = STRINGS[33];
    putPolygonAttributes(polygonAttributes1, name);

    name = STRINGS[4];
    putPolygonAttributes(polygonAttributes1, name);

    name = STRINGS[24];
    putPolygonAttributes(polygonAttributes1, name);

    name = STRINGS[8];
    putPolygonAttributes(polygonAttributes1, name);

    name = STRINGS[5];
    putPolygonAttributes(polygonAttributes1, name);

    name = STRINGS[41];
    putPolygonAttributes(polygonAttributes1, name);

    name = STRINGS[99];
    final PolygonAttributes polygonAttributesD = new PolygonAttributes();
    polygonAttributesD.setPolygonMode(PolygonAttributes.POLYGON_FILL);
    polygonAttributesD.setCullFace(PolygonAttributes.CULL_BACK);
    putPolygonAttributes(polygonAttributesD, name);

    name = STRINGS[67];
    putPolygonAttributes(polygonAttributesD, name);

    name = STRINGS[55];
    putPolygonAttributes(polygonAttributesD, name);

    name = STRINGS[76];
    final PolygonAttributes polygonAttributesF = new PolygonAttributes();
    polygonAttributesF.setPolygonMode(PolygonAttributes.POLYGON_LINE);
    polygonAttributesF.setCullFace(PolygonAttributes.CULL_NONE);
    putPolygonAttributes(polygonAttributesF, name);

    name = STRINGS[36];
    final TransparencyAttributes transparencyAttributesl = new TransparencyAttributes();
    transparencyAttributesl.setTransparencyMode(TransparencyAttributes.FASTEST);
    transparencyAttributesl.setTransparency(0.1f);
    putTransparencyAttributes(transparencyAttributesl, name);

    name = STRINGS[30];
    final TransparencyAttributes transparencyAttributes0 = new TransparencyAttributes();
    transparencyAttributes0.setTransparencyMode(TransparencyAttributes.FASTEST);
    transparencyAttributes0.setTransparency(0.3f);
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[12];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[9];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[38];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[40];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[68];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[3];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[102];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[4];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[24];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[8];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[89];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[87];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[84];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[0];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[72];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[59];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[29];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[23];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[27];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[100];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[22];
    putTransparencyAttributes(transparencyAttributes0, name);

    name = STRINGS[74];
    final TransparencyAttributes transparencyAttributes7 = new TransparencyAttributes();
    transparencyAttributes7.setTransparencyMode(TransparencyAttributes.FASTEST);
    transparencyAttributes7.setTransparency(0.7f);
    putTransparencyAttributes(transparencyAttributes7, name);

    name = STRINGS[101];
    final TransparencyAttributes transparencyAttributes9 = new TransparencyAttributes();
    transparencyAttributes9.setTransparencyMode(TransparencyAttributes.FASTEST);
    transparencyAttributes9.setTransparency(1.0f);
    putTransparencyAttributes(transparencyAttributes9, name);

    name = STRINGS[95];
    putTransparencyAttributes(transparencyAttributes9, name);

    name = STRINGS[47];
    putTransparencyAttributes(transparencyAttributes9, name);

    name = STRINGS[49];
    putTransparencyAttributes(transparencyAttributes9, name);

    name = STRINGS[36];
    putDefaultColor(AppearanceFactory.WHITE_VECTOR, name);

    name = STRINGS[2];
    putDefaultColor(AppearanceFactory.WHITE_VECTOR, name);

    name = STRINGS[28];
    putDefaultColor(AppearanceFactory.WHITE_VECTOR, name);

    name = STRINGS[105];
    putDefaultColor(selectedDiffuse, name);

    name = STRINGS[58];
    putDefaultColor(hoveredDiffuse, name);

    name = STRINGS[26];
    putDefaultColor(defaultDiffuse, name);

    name = STRINGS[39];
    putDefaultColor(AppearanceFactory.RED_VECTOR, name);

    name = STRINGS[10];
    putDefaultColor(AppearanceFactory.BLUE_VECTOR, name);

    name = STRINGS[51];
    putDefaultColor(AppearanceFactory.GREEN_VECTOR, name);

    name = STRINGS[52];
    putDefaultColor(AppearanceFactory.RED_VECTOR, name);

    name = STRINGS[63];
    putDefaultColor(AppearanceFactory.YELLOW_VECTOR, name);

    name = STRINGS[11];
    putDefaultColor(AppearanceFactory.YELLOW_VECTOR, name);

    name = STRINGS[95];
    putDefaultColor(AppearanceFactory.YELLOW_VECTOR, name);

    name = STRINGS[4];
    putDefaultColor(AppearanceFactory.DARK_GREEN_VECTOR, name);

    name = STRINGS[24];
    putDefaultColor(AppearanceFactory.GREEN_VECTOR, name);

    name = STRINGS[8];
    putDefaultColor(AppearanceFactory.RED_VECTOR, name);

    name = STRINGS[6];
    putDefaultColor(AppearanceFactory.WHITE_VECTOR, name);

    name = STRINGS[34];
    putDefaultColor(AppearanceFactory.RED_VECTOR, name);

    name = STRINGS[77];
    name = buildAppearanceKey(HandleKind.UNSELECTED, name, "", false, "", YELLOW_COLOR, null, false);
    baseAppearance = buildAppearance(name);

    if (headless) {
      FlagState.update(new int[1]);
    }

  }

  /**
   * Determines the diffuse color for a geometry component.
   * 
   * <p><b>Priority Order (highest to lowest):</b></p>
   * <ol>
   *   <li>{@link #selectedVector} for {@link HandleKind#SELECTED_VERTEX}</li>
   *   <li>The tint color from {@link DisplaySettings#tintColor} for a selected component when
   *       {@link DisplaySettings#invertColors} is set and the context is null or cached</li>
   *   <li>The color registered under {@code name} in {@link #defaultColors}</li>
   *   <li>{@code defaultColor}, converted to a vector</li>
   *   <li>{@link #fallbackVector}</li>
   * </ol>
   * 
   * @param modeKind the interaction kind of handle
   * @param appearanceSelected not used
   * @param name key used to look up a registered default color
   * @param defaultColor the fallback AWT Color, may be null
   * @param sceneContext the app context, may be null
   * @return the color with RGB components in [0.0, 1.0]
   */
  public static Color3f resolveColor(final HandleKind modeKind, final boolean appearanceSelected, final String name, final Color defaultColor, AppContext2 sceneContext) {

    if (modeKind == HandleKind.SELECTED_VERTEX) {
      return selectedVector;
    }

    boolean isNegative = (sceneContext == null || sceneContext.isCached()) && (ColorDefaults.invertColors && modeKind == HandleKind.SELECTED);

    if (isNegative) {
      return toVector(ColorDefaults.tintColor);
    }

    Color3f diffuseColor = null;
    if (defaultColors.containsKey(name)) {
      diffuseColor = defaultColors.get(name);
    }
    if (diffuseColor != null)
      return diffuseColor;

    if (defaultColor != null) {
      return toVector(defaultColor);
    }

    return fallbackVector;
  }

  /**
   * Builds the string key for an appearance configuration, used to cache and build
   * appearances.
   * 
   * @param modeKind the interaction kind of handle
   * @param shader the shader/profile name for the geometry component
   * @param textureName the texture name
   * @param twoSided whether the geometry is two-sided
   * @param lineShaderName the line shader name
   * @param diffuseColor the diffuse color for the component, or null
   * @param sceneContext the application context
   * @param secondLevelParent additional flag for the key
   * @return the key for this appearance configuration
   */
  private String buildAppearanceKey(final HandleKind modeKind, final String shader, final String textureName, final boolean twoSided,
      final String lineShaderName, final Color diffuseColor, final AppContext2 sceneContext, final boolean secondLevelParent) {
    return AppearanceBuilder.buildKey(modeKind, shader, textureName, twoSided, lineShaderName, diffuseColor, sceneContext, secondLevelParent, transparencyByName,
        polygonByName, lineByName, pointByName, materialByName);
  }

  /**
   * Constructs an {@link Appearance} from a key built by {@link #buildAppearanceKey}.
   * 
   * @param appearanceKey the key encoding the appearance configuration
   * @return the Appearance
   */
  private Appearance buildAppearance(final String appearanceKey) {
    return AppearanceBuilder.create(appearanceKey, transparencyByName, polygonByName, lineByName, pointByName, materialByName, lineAttributes, renderingAttributes,
        radiusBase, radiusMid, radiusFull, shininess);
  }

  /**
   * Creates a material from 0-255 RGB values with the given shininess.
   */
  public static Material materialFromRgb(int r, int g, int b, float shininess) {
    return createMaterial(new Color3f(r / 255f, g / 255f, b / 255f), shininess);
  }

  /**
   * Creates a material from 0-255 RGB values with the configured shininess.
   */
  public static Material materialFromRgbDefault(int r, int g, int b) {
    return createMaterial(new Color3f(r / 255f, g / 255f, b / 255f), shininess);
  }

  /**
   * Creates a lit {@link Material} with the given diffuse color and shininess.
   * 
   * @param vec3f the diffuse color (RGB components in [0.0, 1.0])
   * @param shininess the shininess
   * @return a new Material with lighting enabled and colors set by {@link #applyColors}
   * 
   * @see #defaultMaterial(Color3f)
   * @see #applyColors(Material, Color3f)
   */
  public static Material createMaterial(@NonNull final Color3f vec3f, float shininess) {
    final Material material = new Material();

    material.setCapability(0);
    material.setCapability(1);

    material.setLightingEnable(true);

    material.setShininess(shininess);

    applyColors(material, vec3f);

    return material;
  }

  /**
   * Creates a lit {@link Material} with the given diffuse color and the configured shininess.
   * 
   * @param vec3f the diffuse color (RGB components in [0.0, 1.0])
   * @return a new Material
   * 
   * @see #createMaterial
   * @see #materialFromRgbDefault(int, int, int)
   */
  public static Material defaultMaterial(@NonNull final Color3f vec3f) {
    return createMaterial(vec3f, shininess);
  }

  /**
   * Sets the diffuse color of a {@link Material}, a black ambient color and a
   * specular color of (0.5, 0.5, 0.5).
   */
  public static void applyColors(@NonNull final Material material, final Color3f vec3f) {
    material.setDiffuseColor(vec3f);

    material.setAmbientColor(0f, 0f, 0f);

    material.setSpecularColor(0.5f, 0.5f, 0.5f);
  }

  /**
   * Returns the cached {@link Appearance} for the given configuration, building and caching
   * it on a miss. Without a scene context an empty appearance is returned.
   */
  public Appearance cachedAppearance(final HandleKind modeKind, final String shader, final String textureName, final boolean twoSided, final String lineShaderName,
      final Color diffuseColor, final AppContext2 sceneContext, final boolean secondLevelParent) {

    if (sceneContext == null) {
      Log.logger.debug(STRINGS[82]);
      return emptyAppearance();
    }

    final String key = buildAppearanceKey(modeKind, shader, textureName, twoSided, lineShaderName, diffuseColor, sceneContext, secondLevelParent);

    Appearance appearance = this.appearanceCache.get(key);
    if (appearance == null) {
      // Cache miss: construct a new Appearance and add it to the cache
      appearance = buildAppearance(key);
      appearanceCache.put(key, appearance);
      // Log every 10 entries
      if (appearanceCache.size() % 10 == 0) {
        final Logger logger = Log.logger;
        int size = this.appearanceCache.size();
        logger.debug(STRINGS[35] + size);
      }
    }

    return appearance;
  }

  /**
   * @return a new Appearance with default settings
   */
  public static Appearance emptyAppearance() {
    return newAppearance();
  }

  /**
   * Returns the appearance for the given builder, with its transparency applied when it is
   * neither selected nor hovered, and in line mode when wireframe rendering is on.
   */
  public Appearance appearanceFor(@NonNull final AppearanceSettings builder) {
    final boolean paintFlag = Drawing.isEnabled();
    HandleKind modeKind = HandleKind.UNSELECTED;
    if (builder.selected) {
      modeKind = HandleKind.SELECTED;
    }
    if (builder.hovered && (paintFlag || !builder.selected)) {
      modeKind = HandleKind.HOVERED;
    }
    Appearance ap = cachedAppearance(modeKind, builder.shader, builder.textureName, builder.twoSided, null, builder.diffuseColor, builder.sceneContext,
        builder.cached);

    if (!STRINGS[66].equals(builder.textureName)) {
      if (!builder.selected && !builder.hovered && builder.transparency != -1) {
        Appearance cloned = (Appearance) ap.cloneNodeComponent(true);
        TransparencyAttributes ta = new TransparencyAttributes();

        ta.setTransparencyMode(TransparencyAttributes.FASTEST);
        ta.setTransparency(builder.transparency);
        cloned.setTransparencyAttributes(ta);
        ap = cloned;
      }
    }

    // apply wireframe when configured
    if (AppContext3.getRenderState() != null && AppContext3.getRenderState().isWireframe()) {
      Appearance cloned = (Appearance) ap.cloneNodeComponent(true);
      PolygonAttributes pa = new PolygonAttributes();
      pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
      cloned.setPolygonAttributes(pa);
      ap = cloned;
    }
    return ap;
  }

  /**
   * Returns a cloned Appearance with the given transparency applied.
   * The caller supplies the alpha value plus the same naming parts used to build the cached Appearance.
   */
  public Appearance appearanceWithAlpha(final String name, final HandleKind modeKind, final boolean transparent, final float alpha, final String shader, final String flag,
      final Color diffuseColor, final AppContext2 sceneContext, final boolean twoSided) {
    Appearance ap = cachedAppearance(modeKind, name, shader, transparent, null, diffuseColor, sceneContext, twoSided);
    if (!STRINGS[72].equals(shader) && modeKind != HandleKind.SELECTED && modeKind != HandleKind.HOVERED) {
      if (alpha != -1) {
        Appearance cloned = (Appearance) ap.cloneNodeComponent(true);
        TransparencyAttributes ta = new TransparencyAttributes();
        ta.setTransparencyMode(TransparencyAttributes.FASTEST);
        ta.setTransparency(alpha);
        cloned.setTransparencyAttributes(ta);
        ap = cloned;
      }
    }

    // apply wireframe when configured
    if (AppContext3.getRenderState() != null && AppContext3.getRenderState().isWireframe()) {
      Appearance cloned = (Appearance) ap.cloneNodeComponent(true);
      PolygonAttributes pa = new PolygonAttributes();
      pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
      cloned.setPolygonAttributes(pa);
      ap = cloned;
    }

    return ap;
  }

	/** How a handle marker is drawn over the view. */
	public static final Composite HANDLE_MARKER = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f);
	/** How the marker of the selected handle is drawn. */
	public static final Composite SELECTED_HANDLE_MARKER = AlphaComposite.SrcOver;
}
