/*
 * Holds public, mutable drawing style settings and their default values.
 */
package unnamed;

import java.awt.Color;

public class Style2 {
	public int strokeWidth = 8;
	public int spacing = 50;
	public Color highlightColor = Color.RED;
	/**
	 * Alpha 0 makes this white fully transparent.
	 */
	public Color backgroundColor = new Color(1f, 1f, 1f, 0f);
}
