package unnamed;

/**
 * Where a change of an adjustment value comes from: a slider or check box (SpinnerUpdate), a preset chosen in a
 * combo box (ComboUpdate) or the stored settings read into the panel (GUIUpdate).
 */
public enum UpdateSource {
	SpinnerUpdate,
	ComboUpdate,
	GUIUpdate
}
