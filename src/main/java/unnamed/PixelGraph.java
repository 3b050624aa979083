/*
 * Stores foreground pixels as a graph keyed by row-major cell index, splits it into connected
 * pixel chains, cuts each chain into runs wherever it turns too sharply, and renders the pixels
 * and segments to an image file. Callers first register cells with connectNeighbours, which links
 * each new cell to its already-registered 8-neighbours in both directions. getComponents then
 * walks that adjacency map depth-first, simplify cuts each walk into runs, and buildSegments wraps
 * each run in a PrincipalAxes. saveImage draws the pixels and red segment lines and picks the
 * output format from the path suffix. Several branches depend on flags read from LineDetector.
 */
package unnamed;

import annotations.NonNull;
import geometry.DoublePoint;
import geometry.Edge;
import geometry.Point2d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PixelGraph {

    private int width;           
    private int height;
    /**
     * Maps a cell index (row*width + col) to the indices of the registered cells it touches; every
     * link is stored on both ends.
     */
    private final Map<Integer, List<Integer>> adjacency;

    private static final String FORMAT_SUFFIX;

    static {
        // FORMAT_SUFFIX is built once at class load by XOR-ing each char with a key from the
        // seven-entry table, cycling by position, and then interned; saveImage compares output
        // paths against it.
        char[] chars = "(rS4".toCharArray();
        int[] keys = {67, 93, 102, 22, 56, 84, 69};
        int i = 0;
        // strings of at most one character are decoded before the length is checked
        boolean decodeFirst = chars.length <= 1;
        while (decodeFirst || i < chars.length) {
            chars[i] = (char) (chars[i] ^ (69 ^ keys[i % 7]));
            i++;
            decodeFirst = false;
        }
        FORMAT_SUFFIX = new String(chars).intern();
    }

    /**
     * Width must be positive before any index is converted back to a row or column, because rowOf
     * and indexToPoint divide by it.
     */
    public PixelGraph(final int width, final int height) {
        this.width = width;
        this.height = height;
        this.adjacency = new HashMap<>();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The point holds the row first and the column second; with width 10, index 23 gives row 2 and
     * column 3, so DoublePoint(2, 3).
     */
    private DoublePoint indexToPoint(final int index) {
        final int y = index / width;
        final int x = index - y*width;
        return new DoublePoint(y, x);
    }

    private int pointToIndex(final int row, final int col) {
        return row*width + col;
    }

    private int rowOf(final int index) {
        return index / width;
    }

    private int columnOf(final int index) {
        return index - rowOf(index)*width;
    }

    /**
     * x is the column and y the row, the reverse of the row-first order used by most other methods
     * here.
     */
    public boolean inBounds(final int x, final int y) {
        boolean inBounds = (x >= 0 && x < width && y >= 0 && y < height);
        return inBounds;
    }

    /**
     * A cell is linked only to neighbours that are already keys in the map, so each link is made
     * when the second of the two cells is registered. Calling this again for the same cell keeps
     * its list but appends the same links a second time.
     */
    public void connectNeighbours(final int row, final int column) {
        boolean flag = LineDetector.isFlagClear();
        if (!inBounds(column, row)) {
            return;
        }
        Edge thePoint = new Edge(row, column);
        int neighbourIndex = pointToIndex(thePoint.x, thePoint.y);
        adjacency.putIfAbsent(neighbourIndex, new ArrayList<>());

        // When the flag is set, the cell itself and neighbours outside the grid are skipped before
        // the lookup.
        for (int r = -1; r <= 1; r++) {
            for (int c = -1; c <= 1; c++) {
                if (flag && r == 0 && c == 0) {
                    continue;
                }

                Edge neighbourPoint = new Edge(row + r, column + c);
                boolean nextInBounds = inBounds(neighbourPoint.y, neighbourPoint.x);
                if (nextInBounds || !flag) {
                    int nextNeighbourIndex = pointToIndex(neighbourPoint.x, neighbourPoint.y);
                    if (adjacency.containsKey(nextNeighbourIndex)) {
                        adjacency.get(neighbourIndex).add(nextNeighbourIndex);
                        adjacency.get(nextNeighbourIndex).add(neighbourIndex);
                    }
                }
            }
        }
    }

    /**
     * Tolerance is in degrees, because turnAngle converts its result with Math.toDegrees.
     */
    public List<PrincipalAxes> buildSegments(final double tolerance) {
        List<PrincipalAxes> segments = new ArrayList<>();
        boolean flag = LineDetector.getFlag();

        for (
                List<DoublePoint> connectedPoints :
                getComponents()
        ) {
            for (
                    List<DoublePoint> approxPoints :
                    simplify(connectedPoints, tolerance)
            ) {
                segments.add(new PrincipalAxes(approxPoints));
            }
        }
        return segments;
    }

    public List<List<DoublePoint>> getComponents() {
        boolean flag = LineDetector.isFlagClear();
        Set<Integer> seen = new HashSet<>();
        List<List<Integer>> componentIndices = new ArrayList<>();

        // When the flag is set, a walk starts only from an unvisited cell with exactly one
        // neighbour, so each chain is traversed from one of its ends. A closed loop with no such
        // cell then yields no component.
        for (int index : adjacency.keySet()) {
            boolean seenAlready = seen.contains(index);
            if (seenAlready && flag) {
                continue;
            }

            boolean notAnEndpoint = (adjacency.get(index).size() != 1);
            if (notAnEndpoint && flag) {
                continue;
            }

            List<Integer> component = new ArrayList<>();
            // collectComponent marks cells in the shared seen set, so a later endpoint of a chain
            // already walked is skipped.
            collectComponent(index, component, seen);
            componentIndices.add(component);
        }

        List<List<DoublePoint>> components = new ArrayList<>();
        for (List<Integer> component : componentIndices) {
            if (CollectionUtil.isEmpty(component) && flag) {
                continue;
            }
            List coords = new ArrayList<>();
            for (int idx : component) {
                coords.add(indexToPoint(idx));
            }
            components.add(coords);
        }
        return components;
    }

    /**
     * Depth-first walk that appends cells in visit order, so a simple chain comes out ordered from
     * start to end. Each step is a recursive call, so recursion depth can reach the size of the
     * component.
     */
    private void collectComponent(
            final int neighbourIndex,
            final @NonNull List<Integer> component,
            final @NonNull Set<Integer> seen
    ) {
        boolean flag = LineDetector.getFlag();

        seen.add(neighbourIndex);
        component.add(neighbourIndex);

        for (int idx : adjacency.get(neighbourIndex)) {
            if (seen.contains(idx)) {
                continue;
            }
            collectComponent(idx, component, seen);
        }
    }

    public static List<List<DoublePoint>> simplify(
            final @NonNull List<DoublePoint> points,
            final double tolerance
    ) {
        boolean flag = LineDetector.isFlagClear();

        List<List<DoublePoint>> out = new ArrayList<>();
        // Fewer than MIN_SEGMENT_POINTS points cannot be split, so they come back as one copied
        // run, or as no run at all if the input is empty.
        if (points.size() < MIN_SEGMENT_POINTS) {
            if (!points.isEmpty()) {
                out.add(new ArrayList<>(points));
            }
            return out;
        }

        List<DoublePoint> current = new ArrayList<>();
        current.add(points.get(0));
        for (int i = 1; i < points.size(); i++) {
            DoublePoint previous = points.get(i - 1);
            DoublePoint currentPoint = points.get(i);

            // A gap between consecutive points ends the current run, which addPolyline keeps or
            // merges into the previous run.
            if (!areAdjacent(previous, currentPoint)) {
                addPolyline(out, current);
                current.clear();
                if (flag) {
                    current.add(currentPoint);
                    continue;
                }
            }

            // The turn is measured at previous, between the step that reached it and the step to
            // currentPoint. For (0,1), (0,2), (1,2) the steps are (0,1) and (1,0), so the dot
            // product is 0 and the angle is 90 degrees. With a tolerance of 45 the run splits
            // there.
            if (current.size() > 1) {
                DoublePoint beforePrevious = current.get(current.size() - 2);
                double turnA = turnAngle(beforePrevious, previous, currentPoint);
                if (turnA > tolerance) {
                    boolean flushed = false;
                    if (current.size() >= MIN_SEGMENT_POINTS) {
                        addPolyline(out, current);
                        flushed = flag;
                    }
                    // A run too short to stand alone is merged into the last emitted run rather
                    // than lost, unless nothing has been emitted yet.
                    if (!flushed && !out.isEmpty()) {
                        out.get(out.size() - 1).addAll(current);
                    }

                    current.clear();
                    // The new run starts at the corner point, so adjacent runs share their corner.
                    current.add(previous);
                }
            }

            current.add(currentPoint);
        }
        addPolyline(out, current);
        return out;
    }

    /**
     * A run of at least MIN_SEGMENT_POINTS points is added as its own copy; a shorter one is
     * appended to the last list in target, or dropped when target is empty.
     */
    private static void addPolyline(
            List<List<DoublePoint>> target,
            List<DoublePoint> current
    ) {
        boolean flag = LineDetector.getFlag();

        if (current.size() >= MIN_SEGMENT_POINTS) {
            target.add(new ArrayList<>(current));
            if (!flag) {
                return;
            }
        }
        if (!target.isEmpty()) {
            target.get(target.size() - 1).addAll(current);
        }
    }

    /**
     * The absolute differences are truncated to int, so any difference below 2 counts as adjacent;
     * for example, 1.9 becomes 1.
     */
    private static boolean areAdjacent(final DoublePoint a, final DoublePoint b) {
        int deltaX = (int) Math.abs(a.getX() - b.getX());
        int deltaY = (int) Math.abs(a.getY() - b.getY());
        return (deltaX <= 1 && deltaY <= 1);
    }

    /**
     * Returns the unsigned angle in degrees between the steps a to b and b to c: 0 for straight on
     * and 180 for a reversal.
     */
    private static double turnAngle(
            final DoublePoint a,
            final DoublePoint b,
            final DoublePoint c
    ) {
        double deltaX1 = b.getX() - a.getX();
        double deltaY1 = b.getY() - a.getY();
        double deltaX2 = c.getX() - b.getX();
        double deltaY2 = c.getY() - b.getY();

        double dot = (deltaX1 * deltaX2) + (deltaY1 * deltaY2);
        double length1 = Math.sqrt(deltaX1 * deltaX1 + deltaY1 * deltaY1);
        double length2 = Math.sqrt(deltaX2 * deltaX2 + deltaY2 * deltaY2);
        // A zero-length step has no direction, so a repeated point counts as no turn instead of
        // dividing by zero.
        if (length1 == 0 || length2 == 0) {
            return 0;
        }
        double cos = dot / (length1 * length2);
        // Rounding can push the ratio slightly outside [-1, 1], where Math.acos would return NaN.
        cos = Math.max(-1, Math.min(1, cos));
        return Math.toDegrees(Math.acos(cos));
    }

    private static double fitError(final @NonNull List<DoublePoint> points) {
        boolean flag = LineDetector.getFlag();

        if (points.size() < 2) {
            return 0d;
        }
        double size  = (double) points.size();
        double sumX = 0;
        double sumY = 0;
        double sumXY = 0;
        double sumXX = 0;

        for (DoublePoint point : points) {
            sumX += point.getX();
            sumY += point.getY();
            sumXY += point.getX() * point.getY();
            sumXX += point.getX() * point.getX();
        }

        double slope = ((size * sumXY) - (sumX * sumY)) / ((size * sumXX) - (sumX * sumX));
        double yShift = (sumY -(slope * sumX)) / size;

        double error = 0;
        for (DoublePoint point : points) {
            double yGuess = slope*point.getX() + yShift;
            double yTruth = point.getY();
            error += Math.abs(yGuess - yTruth);
        }

        return error / ((double) size);
    }

    private BufferedImage renderImage(
            final List<PrincipalAxes> segments,
            final boolean topDown
    ) {
        boolean flag = LineDetector.isFlagClear();

        BufferedImage image = new BufferedImage(
                getWidth(),
                getHeight(),
                BufferedImage.TYPE_INT_RGB
        );

        // A new TYPE_INT_RGB image starts black, so it is first filled with white before the black
        // pixels are drawn.
        for (int y = 0; y < getHeight(); y++) {
            for (int x = 0; x < getWidth(); x++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }

        for (Integer index : adjacency.keySet()) {
            // Without topDown, rows are flipped vertically; with height 100, row 0 is drawn at y
            // 99.
            int row = topDown?
                    rowOf(index):
                    height-1-rowOf(index);

            if (row < 0 || row >= height) {
                Checkpoint.reportOutOfBounds();
                if (flag) {
                    continue;
                }
            }

            image.setRGB(
                    columnOf(index),
                    topDown?
                            rowOf(index):
                            height-1-rowOf(index),
                    0x000000
            );
        }

        boolean hasAnnotatedSegments = !CollectionUtil.isEmpty(segments);
        if (hasAnnotatedSegments) {
            // The lines are drawn on a copy of the pixel image, so the unannotated image is
            // returned when there are no segments.
            BufferedImage annotated = new BufferedImage(
                    getWidth(),
                    getHeight(),
                    image.getType()
            );
            Graphics2D g = annotated.createGraphics();
            g.drawImage(image, 0, 0, null);

            g.setPaint(Color.RED);
            for (PrincipalAxes axes : segments) {
                Point2d pointU = axes.getCornerMinU();
                Point2d pointV = axes.getCornerMaxU();
                // Each corner's x is taken as the row and y as the column, then converted to an
                // index and back. With width 10, a corner at (2, 13) gives index 33, which is
                // drawn at row 3, column 3.
                int indexU = pointToIndex((int) pointU.x, (int) pointU.y);
                int indexV = pointToIndex((int) pointV.x, (int) pointV.y);
                int startX = columnOf(indexU);
                int endX = columnOf(indexV);
                int startY = 
                        topDown?
                                rowOf(indexU):
                                getHeight()-1-rowOf(indexU);
                int endY =
                        topDown?
                                rowOf(indexV):
                                getHeight()-1-rowOf(indexV);
                g.drawLine(startX, startY, endX, endY);
            }
            // Releases the graphics context before the annotated copy is returned.
            g.dispose();
            return annotated;
        }
        return image;
    }

    public void saveImage(
            final String path,
            final List<PrincipalAxes> segments,
            final boolean topDown
    ) {
        boolean flag = LineDetector.getFlag();

        BufferedImage image = renderImage(segments, topDown);
        String base = path;
        ImageFormat format = ImageFormat.PNG;
        boolean matchedSuffix = false;
        // A path ending in FORMAT_SUFFIX is written in JPG format; any other path is written as
        // PNG.
        if (path.endsWith(FORMAT_SUFFIX)) {
            format = ImageFormat.JPG;
            matchedSuffix = !flag;
        }
        // A path that ends in neither suffix gets the PNG format's suffix appended before writing.
        if (!matchedSuffix && !path.endsWith(ImageFormat.PNG.getSuffix())) {
            base += ImageFormat.PNG.getSuffix();
        }
        ImageUtil.write(
                image,
                new File(base),
                format
        );
    }

    /**
     * Minimum number of points a run needs to be emitted as its own segment; shorter runs are
     * merged into the previous one.
     */
    private static final int MIN_SEGMENT_POINTS = 3;
}
