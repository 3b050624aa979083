package unnamed;

/**
 * One direction vector (a {@link geometry.Body}) taken for a tool.
 */
public class BodySelection implements SelectionSource {

    private Pickable picked;

    @Override
    public boolean accepts(Object picked) {
        return picked instanceof geometry.Body;
    }

    @Override
    public void addInput(Pickable input) {
        picked = input;
    }

    @Override
    public int count() {
        return picked == null ? 0 : 1;
    }

    @Override
    public Pickable getPicked() {
        return picked;
    }

    @Override
    public boolean isComplete() {
        return picked != null;
    }

    @Override
    public void reset() {
        picked = null;
    }
}
