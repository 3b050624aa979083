package unnamed;

import geometry.Point32;

import java.util.ArrayList;
import java.util.List;

/**
 * The two points of a direction, picked in a view: from the first to the second.
 */
public class PointSelection implements SelectionSource {

    private final List<PickHit> hits = new ArrayList<>();

    @Override
    public boolean accepts(Object picked) {
        return picked instanceof PickHit && ((PickHit) picked).getRootMap() != null;
    }

    @Override
    public void addInput(Pickable input) {
        if (accepts(input) && !isComplete()) {
            hits.add((PickHit) input);
        }
    }

    @Override
    public int count() {
        return hits.size();
    }

    public Point32 getPoint(int index) {
        return hits.get(index).getRootMap();
    }

    @Override
    public Pickable getPicked() {
        return hits.isEmpty() ? null : hits.get(hits.size() - 1);
    }

    @Override
    public boolean isComplete() {
        return hits.size() == 2;
    }

    @Override
    public void reset() {
        hits.clear();
    }
}
