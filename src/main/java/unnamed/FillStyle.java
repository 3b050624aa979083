package unnamed;

/**
 * How the timeline paints a box: filled only, or filled and edged.
 */
public enum FillStyle {
	FILLED,
	FILLED_AND_HEDGE
}
