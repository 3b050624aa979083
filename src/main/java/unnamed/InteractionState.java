package unnamed;

/**
 * What a view lets the user do with the things in it: drag them, and drag them along constraints.
 */
public class InteractionState {

    public boolean constraintsEnabled = true;

    public boolean draggingEnabled = true;

    /** the hit under the mouse, or null */
    PickHit pick;

    public PickHit getPick() {
        return pick;
    }
}
