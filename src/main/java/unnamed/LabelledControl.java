package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A progress bar with a label beside it.
 */
class LabelledControl extends JPanel {
  private static final long serialVersionUID = 1L;

  private final JLabel label = new JLabel();
  private final JProgressBar bar = new JProgressBar(0, 100);

  LabelledControl() {
    super(new BorderLayout());
    add(label, BorderLayout.WEST);
    add(bar, BorderLayout.CENTER);
  }

  public JProgressBar getBar() {
    return bar;
  }

  public JLabel getLabel() {
    return label;
  }
}
