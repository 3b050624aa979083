package unnamed;

/**
 * How a sequence goes from one view to the next: the camera moving between them, or the perspective
 * changing in place.
 */
public enum Interpolation {
	Sequenceur_Perspective,
	Sequenceur_Camera
}
