package unnamed;

/**
 * A view of the scene from above, drawn as a map.
 */
public abstract class MapView extends BaseView {

    protected MapView(AppContext3 context, boolean incomplete, boolean register) {
        super(context, incomplete, register, Pick.TOP_VIEW);
    }
}
