package unnamed;

/** A setting that can be read from and written to the nodes of the item tree (see {@link ConfigProperty}). */
public interface Configurable extends Property2 {

    String name();

    ColumnType2 getValueType();

    Message2 getDisplayMessage();

    State accessModeFor(Node2 node);

    boolean write(Node2 node, Object valueToSet, boolean doTransaction);

    State accessModeForTarget(LegacyTarget target);

    Object readTarget(LegacyTarget target);
}
