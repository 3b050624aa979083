/*
 * Pairs a name with an AWT color; getName and getColor read the pair's key and value.
 */
package unnamed;

import java.awt.Color;

import javafx.util.Pair;

public class NamedColor extends Pair<String, Color> {
  public NamedColor(String name, Color color) {
    super(name, color);
  }

  public String getName() {
    return getKey();
  }

  public Color getColor() {
    return getValue();
  }
}
