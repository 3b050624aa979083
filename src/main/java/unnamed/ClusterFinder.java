package unnamed;

import java.awt.Point;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

public class ClusterFinder {

    private static final Random random;
    private static final int MIN_CLUSTER_SIZE = 3; // Minimum number of points to form a line
    private static final double DISTANCE_THRESHOLD = 1.5; // Maximum allowed distance from the line
    private static final int MAX_ITERATIONS = 50;
    private static final String prefix;

    static {
        String s = "\u0003<i\u0006[?\u000f3pz\u001aZ4\u0019zp";
        char[] arr = s.toCharArray();
        int n = arr.length;
        int i = 0;
        // the first character is decoded before the length is checked
        do {
            int k;
            switch (i % 7) {
                case 0:
                    k = 0x7C;
                    break;
                case 1:
                    k = 0x6C;
                    break;
                case 2:
                    k = 0x20;
                    break;
                case 3:
                    k = 0x49;
                    break;
                case 4:
                    k = 0x13;
                    break;
                case 5:
                    k = 0x66;
                    break;
                default:
                    k = 0x41;
                    break;
            }
            arr[i] = (char) (arr[i] ^ (60 ^ k));
            i++;
        } while (i < n);
        prefix = new String(arr).intern();
    }

    static {

        random = new Random();
    }


    public static List<List<Point>> findClusters(int[][] grid) {
        int rows = grid.length;
        int cols = grid[0].length;
        boolean[][] visited = new boolean[rows][cols];
        List<List<Point>> clusters = new ArrayList<>();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                if (grid[y][x] == 1 && !visited[y][x]) {
                    List<Point> cluster = new ArrayList<>();
                    floodFill(grid, visited, x, y, cluster);
                    List<List<Point>> extractedClusters = extractClusters(cluster);
                    clusters.addAll(extractedClusters);
                }
            }
        }
        return clusters;
    }


    private static void floodFill(int[][] grid, boolean[][] visited, int startX, int startY, List<Point> cluster) {
        int rows = grid.length;
        int cols = grid[0].length;
        Queue<Point> queue = new LinkedList<>();
        queue.add(new Point(startX, startY));
        visited[startY][startX] = true;
        while (!queue.isEmpty()) {
            Point current = queue.poll();
            cluster.add(current);
            for (int dy = -1; dy <= 1; dy++) {
                for (int dx = -1; dx <= 1; dx++) {
                    if (dx == 0 && dy == 0) continue;
                    int nx = current.x + dx;
                    int ny = current.y + dy;
                    if (nx >= 0 && ny >= 0 && nx < cols && ny < rows && grid[ny][nx] == 1 && !visited[ny][nx]) {
                        visited[ny][nx] = true;
                        queue.add(new Point(nx, ny));
                    }
                }
            }
        }
    }


    private static List<List<Point>> extractClusters(List<Point> points) {
        List<List<Point>> clusters = new ArrayList<>();
        while (!points.isEmpty()) {
            List<Point> line = extractLine(points);
            if (line.size() >= MIN_CLUSTER_SIZE) {
                clusters.add(line);
            } else {
                break;
            }
        }
        return clusters;
    }


    private static List<Point> extractLine(List<Point> points) {
        if (points.size() < MIN_CLUSTER_SIZE) return new ArrayList<>();
        List<Point> bestCluster = new ArrayList<>();
        int iterationsWithoutImprovement = 0;
        int iteration = 0;
        while (iteration < MAX_ITERATIONS) {
            Point[] pair = findFarthestPair(points);
            Point p1 = pair[0];
            Point p2 = pair[1];
            double dx = p2.x - p1.x;
            double dy = p2.y - p1.y;
            if (dx != 0 || dy != 0) {
                double slope = dy / dx;
                double intercept = p1.y - slope * p1.x;
                List<Point> currentCluster = new ArrayList<>();
                for (Point p : points) {
                    double distance = dx != 0 ? Math.abs(slope * p.x + intercept - p.y) : Math.abs(p.x - p1.x);
                    if (distance < DISTANCE_THRESHOLD) {
                        currentCluster.add(p);
                    }
                }
                if (currentCluster.size() > bestCluster.size()) {
                    bestCluster = currentCluster;
                    iterationsWithoutImprovement = 0;
                } else {
                    iterationsWithoutImprovement++;
                }
                if (iterationsWithoutImprovement >= 5) {
                    break;
                }
            }
            iteration++;
        }
        points.removeAll(bestCluster);
        return bestCluster;
    }

    private static Point[] findFarthestPair(List<Point> points) {
        Point farthest1 = points.get(0);
        Point farthest2 = points.get(0);
        double maxDistance = 0;
        for (Point p1 : points) {
            for (Point p2 : points) {
                double distance = p1.distance(p2);
                if (distance > maxDistance) {
                    maxDistance = distance;
                    farthest1 = p1;
                    farthest2 = p2;
                }
            }
        }
        return new Point[]{farthest1, farthest2};
    }


    public static void main(String[] args) {
        boolean dbg = LineDetector.isFlagClear();
        int[][] grid = {
                {0, 0, 0, 0, 1, 0, 0, 0},
                {0, 0, 0, 1, 0, 0, 0, 0},
                {0, 0, 1, 0, 0, 0, 0, 0},
                {0, 1, 0, 0, 0, 0, 0, 0},
                {1, 0, 0, 0, 0, 0, 1, 0}

        };
        List<List<Point>> cluster = findClusters(grid);
        System.out.println(prefix + cluster.size());
        for (List<Point> line : cluster) {
            System.out.println(line);
        }
        if (Session2.getCurrent() != null) {
            LineDetector.setFlag(!(dbg));
        }
    }
}
