package unnamed;

import java.util.List;

import geometry.Transform;

/**
 * A change of the structure of the model: what changed, the bundle (group) and the body it
 * concerns, for changes of several groups the groups and items involved, and for a matrix
 * change its phase and the matrix applied.
 */
public class TreeEvent {

    /** The phase of a change that runs while the user drags. */
    public enum Phase {
        START,
        DRAG,
        END
    }

    private final ChangeType type;
    private final Bundle bundle;
    private final Body item;
    private final List<Constraint2> items;
    private final List<Constraint2> relatedItems;
    private final boolean lightweight;
    private Phase phase = Phase.END;
    private Transform matrix;

    public TreeEvent(ChangeType type, Bundle bundle, Body item, List<Constraint2> items, List<Constraint2> relatedItems, boolean lightweight) {
        this.type = type;
        this.bundle = bundle;
        this.item = item;
        this.items = items;
        this.relatedItems = relatedItems;
        this.lightweight = lightweight;
    }

    /** A matrix change of the bundle in the given phase. */
    public TreeEvent(Bundle bundle, Phase phase, Transform matrix) {
        this(ChangeType.MATRIX_MODIFIED, bundle, null, null, null, false);
        this.phase = phase;
        this.matrix = matrix;
    }

    public ChangeType getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Body getItem() {
        return item;
    }

    public List<Constraint2> getItems() {
        return items;
    }

    public List<Constraint2> getRelatedItems() {
        return relatedItems;
    }

    /** @return whether only the look changed, so a repaint is enough */
    public boolean isLightweight() {
        return lightweight;
    }

    public Phase getPhase() {
        return phase;
    }

    public boolean hasMatrix() {
        return matrix != null;
    }

    public Transform getMatrix() {
        return matrix;
    }
}
