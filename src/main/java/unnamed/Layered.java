package unnamed;

/**
 * Something shown on a layer that reads and writes files of some types.
 */
public interface Layered {

    /** The default section: no file types of its own. */
    Layered DEFAULT = () -> new AppInfo[0];

    /** The file types it reads and writes. */
    AppInfo[] getTypes();

    default boolean isActive() {
        return true;
    }

    default boolean isHidden() {
        return false;
    }

    default Layer getKind() {
        return Layer.GROUP;
    }
}
