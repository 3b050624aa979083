package unnamed;

import java.awt.Color;

import org.jogamp.vecmath.Color3f;

/**
 * The named colours of the appearance catalogue, as AWT colours and as colour vectors.
 */
public enum ColorPreset {
  COLOR_WHITE(Color.WHITE),
  COLOR_RED(Color.RED),
  COLOR_GREEN(Color.GREEN),
  COLOR_DARK_GREEN(new Color(0, 128, 0)),
  COLOR_BLUE(Color.BLUE),
  COLOR_YELLOW(Color.YELLOW),
  COLOR_LIGHT_GRAY(Color.LIGHT_GRAY),
  COLOR_DARK_GRAY(Color.DARK_GRAY),
  COLOR_BLACK(Color.BLACK);

  private final Color color;

  ColorPreset(Color color) {
    this.color = color;
  }

  public Color toAwtColor() {
    return color;
  }

  public Color3f toVector() {
    return new Color3f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f);
  }
}
