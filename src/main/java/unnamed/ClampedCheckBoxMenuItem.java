/*
 * Checkbox menu item whose reported preferred size is held within its own minimum and maximum
 * sizes on each axis.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class ClampedCheckBoxMenuItem extends JCheckBoxMenuItem {

	private static final long serialVersionUID = 1L;

	public ClampedCheckBoxMenuItem(String key, Icon icon) {
		super(key, icon);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		Dimension min = getMinimumSize();
		Dimension max = getMaximumSize();
		// Clamps each axis, so a preferred width of 300 with min 50 and max 200 gives 200.
		size.width = Math.min(Math.max(size.width, min.width), max.width);
		size.height = Math.min(Math.max(size.height, min.height), max.height);
		return size;
	}

}
