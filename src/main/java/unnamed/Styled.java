/*
 * Defaults every styled item to visible and to the cloud layer.
 */
package unnamed;

public interface Styled extends Layered {

    @Override
    public default boolean isHidden() {
        return false;
    }

    @Override
    public default Layer getKind() {
        return Layer.CLOUD;
    }
}
