package unnamed;

/** How the view turns with the mouse in the panel: step by step, or smoothly on. */
public enum RotationMode
{
    MANUAL,
    SMOOTH
}
