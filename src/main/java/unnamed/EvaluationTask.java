package unnamed;

import geometry.Coordinate;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Builds the cluster map of the points about an axis frame for one tolerance, in the background; puts it into
 * the results under its index and flags that index finished.
 */
public class EvaluationTask extends BackgroundTask {

    private final Path path;
    private final double tolerance;
    private final Coordinates frame;
    private final double width;
    private final List<Context> points;
    private final String name;
    private final double diameter;
    private final double narrow;
    private final double wide;
    private final Coordinate reference;
    private final boolean centred;
    private final Map<Integer, AtomicBoolean> finished;
    private final int index;
    private final Map<Integer, ClusterMap> results;

    public EvaluationTask(CellPanel parent, Path path, double tolerance, Coordinates frame, double width, List<Context> points,
            String name, double diameter, double narrow, double wide, Coordinate reference, boolean centred,
            Map<Integer, AtomicBoolean> finished, int index, Map<Integer, ClusterMap> results) {

        super(parent);

        this.path = path;
        this.tolerance = tolerance;
        this.frame = frame;
        this.width = width;
        this.points = points;
        this.name = name;
        this.diameter = diameter;
        this.narrow = narrow;
        this.wide = wide;
        this.reference = reference;
        this.centred = centred;
        this.finished = finished;
        this.index = index;
        this.results = results;
    }


    @Override
    public Integer doInBackground() {

        super.doInBackground();
        try {
            ClusterMap map = ShapeBuilder.createClusterMap(frame, width, width, points, name, diameter, narrow, wide,
                    reference, centred, path, Tuning.tolerance(diameter), tolerance);
            if (map != null) {
                synchronized (results) {
                    results.put(index, map);
                }
            }
        } finally {
            finished.get(index).set(true);
        }
        return 0;
    }
}
