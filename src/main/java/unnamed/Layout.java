package unnamed;

/**
 * Sizes of the timeline, in pixels: the height of a row, the width of the header column (row names),
 * the width of the section column inside it, the space above a section's first row (its title) and the icon size.
 */
public class Layout {
	public int rowHeight = 40;
	public int headerWidth = 250;
	public int startX = 30;
	public int firstOffset = 20;
	public int iconSize = 16;
}
