package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * one line of the licence feature list: the feature's name and the value the licence gives it
 */
class FeaturePanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	FeaturePanel(CryptlexFeature feature)
	{
		super(new BorderLayout(8, 0));
		JLabel name = new JLabel(feature == null ? "-" : feature.name);
		name.setFont(name.getFont().deriveFont(Font.BOLD));
		add(name, BorderLayout.WEST);
		add(new JLabel(feature == null ? "" : feature.value), BorderLayout.CENTER);
	}
}
