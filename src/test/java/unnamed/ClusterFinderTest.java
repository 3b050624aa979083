package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.util.List;

import org.junit.jupiter.api.Test;

class ClusterFinderTest {

    @Test
    void aDiagonalRunIsOneClusterAndALonePixelNone() {
        int[][] grid = {
                {0, 0, 0, 0, 1, 0, 0, 0},
                {0, 0, 0, 1, 0, 0, 0, 0},
                {0, 0, 1, 0, 0, 0, 0, 0},
                {0, 1, 0, 0, 0, 0, 0, 0},
                {1, 0, 0, 0, 0, 0, 1, 0}
        };
        List<List<Point>> clusters = ClusterFinder.findClusters(grid);
        assertEquals(1, clusters.size());
        assertEquals(List.of(new Point(4, 0), new Point(3, 1), new Point(2, 2), new Point(1, 3), new Point(0, 4)), clusters.get(0));
    }
}
