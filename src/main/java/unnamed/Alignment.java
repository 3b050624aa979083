package unnamed;

/**
 * Where a viewer places its scene in its panel.
 */
public enum Alignment {
	CENTER
}
