package unnamed;

import geometry.GridCell;

import geometry.Cursor2;
import geometry.DoublePoint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Pixels of a raster addressed by one index: index = row * width + column. An instance is a raster of its own:
 * the cells of a grid that points fall into, or the pixels of an image between two gray levels, split into
 * groups of touching cells; a group is kept as its rows (runs of point or pixel indices).
 */
public class PointMath {

    private final Cursor2 origin;
    private final double cellSize;
    private final int width;
    private final int height;
    private final boolean diagonal;
    private BufferedImage image;
    private int background;
    private int seedLevel;
    private int growLevel;
    private int minCount = 1;
    private boolean[] occupied;
    private List<List<Integer>> members;
    private int[] labels;
    private Map<Integer, List<Segment2>> groups = new HashMap<>();

    /** A grid of columns x rows cells of the size, its corner at origin; with diagonal, corners touch. */
    public PointMath(Cursor2 origin, int columns, int rows, double cellSize, boolean diagonal) {
        this.origin = origin;
        this.width = columns;
        this.height = rows;
        this.cellSize = cellSize;
        this.diagonal = diagonal;
    }

    /**
     * The pixels of the image over the background level: those at or over growLevel that touch a pixel at or over
     * seedLevel, in groups of at least minCount pixels.
     */
    public PointMath(BufferedImage image, int background, int seedLevel, int growLevel, int minCount, boolean diagonal) {
        this(new Cursor2(), image.getWidth(), image.getHeight(), 1, diagonal);
        this.image = image;
        this.background = background;
        this.seedLevel = seedLevel;
        this.growLevel = growLevel;
        this.minCount = Math.max(minCount, 1);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The groups by id, each as its rows of point (pixel) indices. */
    public Map<Integer, List<Segment2>> getGroups() {
        return groups;
    }

    /**
     * Puts the points into the cells: a cell holding at least minCount of them is occupied. Only the points at
     * the given indices when there are some; with append the cells keep what they held; with clip points off
     * the grid are left out, else they go to the nearest border cell.
     */
    public void setPoints(List<DoublePoint> points, int minCount, List<Integer> only, boolean append, boolean clip) {
        if (!append || members == null) {
            members = new ArrayList<>();
            for (int i = 0; i < width * height; i++) {
                members.add(new ArrayList<>());
            }
        }
        this.minCount = minCount;
        for (int i = 0; i < points.size(); i++) {
            if (only != null && !only.contains(i)) {
                continue;
            }
            int x = (int) Math.floor((points.get(i).x - origin.x) / cellSize);
            int y = (int) Math.floor((points.get(i).y - origin.y) / cellSize);
            if (clip && (x < 0 || y < 0 || x >= width || y >= height)) {
                continue;
            }
            members.get(toIndex(Math.max(Math.min(x, width - 1), 0), Math.max(Math.min(y, height - 1), 0), width)).add(i);
        }
    }

    /** Marks the pixels of the image between the levels. */
    public void prepare() {
        occupied = new boolean[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int g = ImageUtil.quantize(image.getRGB(x, y));
                occupied[toIndex(x, y, width)] = g > background && g >= growLevel;
            }
        }
    }

    /** Splits the marked pixels into groups. */
    public void process() {
        label(true);
    }

    /** Splits the occupied cells into groups. */
    public void finish() {
        occupied = new boolean[width * height];
        for (int i = 0; i < occupied.length; i++) {
            occupied[i] = members.get(i).size() >= minCount;
        }
        label(false);
    }

    private void label(boolean pixels) {
        groups = new HashMap<>();
        labels = new int[width * height];
        Arrays.fill(labels, -1);
        int next = 0;
        for (int start = 0; start < occupied.length; start++) {
            if (!occupied[start] || labels[start] != -1) {
                continue;
            }
            // flood fill from the cell, rows kept in order
            TreeMap<Integer, Segment2> rows = new TreeMap<>();
            Deque<Integer> open = new ArrayDeque<>();
            open.push(start);
            labels[start] = next;
            boolean seeded = !pixels;
            int count = 0;
            while (!open.isEmpty()) {
                int cell = open.pop();
                int x = column(cell, width), y = row(cell, width);
                Segment2 run = rows.computeIfAbsent(y, k -> new Segment2());
                if (pixels) {
                    run.getIndices().add(cell);
                    seeded |= ImageUtil.quantize(image.getRGB(x, y)) >= seedLevel;
                    count++;
                } else {
                    run.getIndices().addAll(members.get(cell));
                    count += members.get(cell).size();
                }
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx, ny = y + dy;
                        if ((dx == 0 && dy == 0) || (!diagonal && dx != 0 && dy != 0)
                                || nx < 0 || ny < 0 || nx >= width || ny >= height) {
                            continue;
                        }
                        int n = toIndex(nx, ny, width);
                        if (occupied[n] && labels[n] == -1) {
                            labels[n] = next;
                            open.push(n);
                        }
                    }
                }
            }
            if (seeded && count >= minCount) {
                groups.put(next, new ArrayList<>(rows.values()));
            }
            next++;
        }
    }

    /** The groups with a cell within dist of the point. */
    public List<Integer> neighbors(DoublePoint p, float dist) {
        int x0 = (int) Math.floor((p.x - dist - origin.x) / cellSize);
        int y0 = (int) Math.floor((p.y - dist - origin.y) / cellSize);
        int x1 = (int) Math.floor((p.x + dist - origin.x) / cellSize);
        int y1 = (int) Math.floor((p.y + dist - origin.y) / cellSize);
        return groupsIn(x0, y0, x1, y1);
    }

    /** The groups with a pixel at most halfWidth, halfHeight pixels from (x, y). */
    public List<Integer> search(int x, int y, int halfWidth, int halfHeight) {
        return groupsIn(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
    }

    private List<Integer> groupsIn(int x0, int y0, int x1, int y1) {
        List<Integer> found = new ArrayList<>();
        for (int y = Math.max(y0, 0); y <= Math.min(y1, height - 1); y++) {
            for (int x = Math.max(x0, 0); x <= Math.min(x1, width - 1); x++) {
                int id = labels[toIndex(x, y, width)];
                if (groups.containsKey(id) && !found.contains(id)) {
                    found.add(id);
                }
            }
        }
        return found;
    }

    /** The cell the point falls in: its column, its row and how many points it holds. */
    public GridCell cellAt(double x, double y) {
        int cx = (int) Math.floor((x - origin.x) / cellSize);
        int cy = (int) Math.floor((y - origin.y) / cellSize);
        boolean inside = members != null && cx >= 0 && cy >= 0 && cx < width && cy < height;
        return new GridCell(cx, cy, inside ? members.get(toIndex(cx, cy, width)).size() : 0);
    }

    /** The raster of the grid: the occupied cells at the percent of white, the shown groups in colour. */
    public BufferedImage render(Map<Integer, List<Segment2>> shown, int width, int height, int percent) {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int gray = 255 * percent / 100;
        for (int i = 0; occupied != null && i < occupied.length; i++) {
            int x = column(i, this.width), y = row(i, this.width);
            if (x < width && y < height && occupied[i]) {
                out.setRGB(x, y, shown.containsKey(labels[i]) ? Color.HSBtoRGB(labels[i] * 0.618f % 1f, 1f, 1f) : gray << 16 | gray << 8 | gray);
            }
        }
        return out;
    }

    /** Drops the image and the cells. */
    public void release() {
        image = null;
        occupied = null;
        members = null;
        labels = null;
    }

    /** Writes the raster: the groups in colour (with colored), the other occupied cells at the percent of white. */
    public void saveImage(String name, int percent, boolean colored) {
        saveGroups(name, colored ? groups : new HashMap<>(), width, height, percent, true, null, null);
    }

    /**
     * Writes a width x height image of the occupied cells at the percent of white, the given groups (with colored,
     * those at the indices only when given) in colour and the polygon through the corners (grid coordinates).
     */
    public void saveGroups(String name, Map<Integer, List<Segment2>> shown, int width, int height, int percent,
            boolean colored, List<Integer> indices, List<DoublePoint> corners) {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int gray = 255 * percent / 100;
        for (int i = 0; occupied != null && i < occupied.length; i++) {
            if (occupied[i]) {
                out.setRGB(column(i, this.width), row(i, this.width), gray << 16 | gray << 8 | gray);
            }
        }
        for (Map.Entry<Integer, List<Segment2>> group : shown.entrySet()) {
            if (!colored || (indices != null && !indices.contains(group.getKey()))) {
                continue;
            }
            int rgb = Color.HSBtoRGB(group.getKey() * 0.618f % 1f, 1f, 1f);
            for (int y = 0; y < this.height; y++) {
                for (int x = 0; x < this.width; x++) {
                    if (labels[toIndex(x, y, this.width)] == group.getKey()) {
                        out.setRGB(x, y, rgb);
                    }
                }
            }
        }
        if (corners != null && !corners.isEmpty()) {
            Graphics2D g = out.createGraphics();
            g.setColor(Color.RED);
            Path2D.Double polygon = new Path2D.Double();
            for (DoublePoint c : corners) {
                double px = (c.x - origin.x) / cellSize, py = (c.y - origin.y) / cellSize;
                if (polygon.getCurrentPoint() == null) {
                    polygon.moveTo(px, py);
                } else {
                    polygon.lineTo(px, py);
                }
            }
            polygon.closePath();
            g.draw(polygon);
            g.dispose();
        }
        ImageUtil.write(out, new File(name));
    }

    /** Writes the raster with the groups at the indices in colour and the polygon through the corners. */
    public void saveOverlay(String name, List<Integer> indices, boolean colored, List<DoublePoint> corners) {
        saveGroups(name, groups, width, height, 50, colored, indices, corners);
    }

    public static int toIndex(int x, int y, int width) {
        return y * width + x;
    }

    public static int row(int index, int width) {
        return index / width;
    }

    public static int column(int index, int width) {
        return index % width;
    }

    /** Distance in pixels between two indexed pixels. */
    public static double distance(int index1, int index2, int width) {
        return Math.hypot(column(index1, width) - column(index2, width), row(index1, width) - row(index2, width));
    }
}
