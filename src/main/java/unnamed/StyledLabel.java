package unnamed;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * a label whose font is set by the panel that builds it, not by the look and feel
 */
public class StyledLabel extends JLabel {
  private static final long serialVersionUID = 1L;

  public StyledLabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
  }

  public void applyFont(Font font) {
    setFont(font);
  }
}
