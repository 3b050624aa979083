/*
 * Tracks focus on a text field. On gain, it registers the field as a key handler, calls selectAll
 * on the owner and swaps the owner's background for a highlight, keeping the old background in a
 * static shared across handlers. A permanent loss undoes this and queues a Refresher.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Event handler for the textField on the panel
 *
 */
class FieldFocusHandler implements FocusListener
{

  final Panel owner;
  private final JTextField field;

  FieldFocusHandler(Panel owner, JTextField field) {
    this.owner = owner;
    this.field = field;
  }

  @Override
  public void focusGained(FocusEvent event) {
    Panel.focused = true;
    AppContext3.instance().addKeyHandler((KeyHandler) field);
    owner.selectAll();
    Panel.savedBackground = owner.getBackground();
    owner.setBackground(Colors.HIGHLIGHT);
  }

  @Override
  public void focusLost(FocusEvent event) {
    // Temporary focus losses leave the key handler registration and the highlight in place.
    if (event.isTemporary()) {
      return;
    }
    AppContext3.instance().removeKeyHandler((KeyHandler) field);
    Panel.focused = false;
    owner.setBackground(Panel.savedBackground);
    SwingUtilities.invokeLater(new Refresher(field));
  }
  
}
