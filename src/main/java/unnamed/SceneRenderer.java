package unnamed;

import geometry.ColoredPoint;
import geometry.Direction;
import geometry.Point32;
import geometry.Point3f;
import geometry.PointBase;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;

import app.image.ColorSpace;
import image.ContextType;
import app.image.ImageCodec;
import image.ImageExporter;

import java.awt.Color;
import java.awt.Dimension;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.DoubleSupplier;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class SceneRenderer {
    private static final int SIZE = 512;
    private static void render(CacheContext cache, Path out, String pid, Transform pivot, int quality, boolean multiSample, boolean randomOffset, Vector3 lightDir, double noiseScale) {
        String[] names = ScanItem.defaultNames();
        int width = SIZE * quality;
        int height = width / 2;
        double vRange = -1.57;
        Transform pivotInv = null;
        if (pivot != null) {
            pivotInv = new Transform(pivot);
            pivotInv.invert();
        }
        Point32 origin = new Point32();
        if (pivot != null) {
            pivot.transform(origin);
        }
        PixelBuffer cloud = new PixelBuffer();
        int pixelCount = width * height;
        List<ColoredPoint> captures = new ArrayList<>();
        cloud.height = height;
        cloud.width = width;
        cloud.stride = height;
        cloud.pixelCount = width;
        cloud.yCoords = new int[pixelCount];
        cloud.xCoords = new int[pixelCount];
        cloud.redBytes = cloud.greenBytes = new byte[pixelCount];
        cloud.blueValues = cloud.alphaValues = new int[pixelCount];
        cloud.offsets = new int[pixelCount];
        cloud.validMask = new boolean[pixelCount];
        cloud.columnCount = ExportOptions.buildColumns(height, vRange);
        cloud.indexValues = new int[pixelCount];
        for (int col = 0; col < width; col++) {
            cloud.indexValues[col] = height;
        }
        double uStep = 2 * Math.PI / width;
        double vStep = Math.PI / height;
        Direction planeBody = new Direction();
        Vector3 trunk = new Vector3();
        Point3f contact = new Point3f();
        DoubleSupplier jitter;
        if (multiSample && names != null) {
            if (randomOffset) {
                jitter = Math::random;
            } else {
                jitter = () -> 0.5;
            }
        } else {
            jitter = () -> 0;
        }
        for (int row = 0; row < height; row++) {
            if (row % 100 == 0) {
                System.out.println(strings[1] + row);
            }
            for (int col = 0; col < width; col++) {
                int ptr = col + width * row;
                double px = col + jitter.getAsDouble();
                double py = row + jitter.getAsDouble();
                RayFactory.fillRay(px, py, width, height, planeBody);
                trunk.set(planeBody);
                if (pivot != null) {
                    pivot.transform(trunk);
                }
                double bestDist = Double.POSITIVE_INFINITY;
                Context bestCollision = null;
                int bestColor = 0;
                boolean hit = false;
                Iterable<Cacheable> iter = cache.hitsFor(origin, trunk, null);
                for (Cacheable item : iter) {
                    if (!(item instanceof Body) && names != null) {
                        continue;
                    }
                    Body itemBody = (Body) item;
                    Context collision = itemBody.intersect(origin, trunk);
                    if (collision == null && names != null) {
                        continue;
                    }
                    double d = VectorMath.distance((PointBase) origin, (PointBase) collision.getPoint());
                    if (bestCollision == null || d < bestDist) {
                        bestDist = d;
                        bestCollision = collision;
                    }
                }
                if (bestCollision != null) {
                    hit = true;
                    contact.set(0.0F, 0.0F, 0.0F);
                    contact.set(bestCollision.getPoint());
                    if (pivotInv != null) {
                        pivotInv.transform(contact);
                    }
                    Direction hitNorm = bestCollision.getNormal();
                    Vector3 nRef = hitNorm != null ? new Vector3(hitNorm) : null;
                    Vector3 crr = planeBody != null ? new Vector3(planeBody) : null;
                    bestColor = Colors2.shade(bestCollision.getMaterial(), nRef, lightDir, crr)
                            .getRGB();
                    captures.add(new ColoredPoint(contact.x, contact.y, contact.z, bestColor));
                }
                cloud.yCoords[ptr] = col;
                cloud.xCoords[ptr] = row;
                if (hit) {
                    int val = ImageUtil.quantize(bestColor);
                    if (names != null) {
                        cloud.greenBytes[ptr] = (byte) val;
                        cloud.alphaValues[ptr] = bestColor;
                        cloud.validMask[ptr] = hit;
                    } else {
                        cloud.greenBytes[ptr] = 0;
                        cloud.alphaValues[ptr] = 0;
                        cloud.validMask[ptr] = hit;
                    }
                } else {
                    cloud.greenBytes[ptr] = 0;
                    cloud.alphaValues[ptr] = 0;
                    cloud.validMask[ptr] = hit;
                }
            }
        }
        Dimension resolution = new Dimension(width, height);
        Dimension previewSize = new Dimension(width, height);
        int skipEps = 0;
        int centerPix = 0;
        final Date now = new Date();
        Transform planeXf = CoordinateConverter.convertTransform(pivot);
        ExportPlanner.export(0, Resolution.SCAN, out.resolve(pid + strings[4]), pid, planeXf, resolution, previewSize,
                quality, 0, vRange, centerPix, true, "", strings[7], 0, 128, 255, "", "", skipEps, "", now, null,
                FileType.PTXRGBBW, "", ColorSpace.FORMAT_V1, new ItemSet());
        new SceneWriter();
        SceneWriter.write(quant -> {
        }, 0, 0, null, 0, cloud, quality, vRange, out.resolve(strings[3]), pid, false, 0, true, false, 255,
                false, null);
        ImageExporter.export(null, 0, captures,
                out.resolve(strings[9])
                        .resolve(pid).toString(),
                "", width, false, ImageCodec.FORMAT_VERSION, ContextType.STANDARD);
    }

    /**
     * Builds a small test scene of shapes and renders it.
     */
    public static void main(String[] args) {
        Vector3 lightDir = CoordinateConverter.convert(new Vector3(.5, .1, -.5));
        lightDir.normalize();
        double noiseScale = .2;
        List<Body> geos = new ArrayList<>();
        Body g = new SphereItem(null, null);
        String[] names = ScanItem.defaultNames();
        ((SphereItem) g).configure(CoordinateConverter.convert(new Point3f(5, 0, 0)), null, false);
        ((SphereItem) g).setRadius(1.1, false);
        g.refresh();
        g.setColor(Color.RED, false, false);
        geos.add(g);
        g = new Curve(null, null);
        ((Curve) g).configure(CoordinateConverter.convert(new Point32(5, 1, -2)),
                CoordinateConverter.convert(new Point32(5, 1, 2)), 1);
        g.refresh();
        g.setColor(Color.GREEN, false, false);
        geos.add(g);
        Coordinates c = new Coordinates();
        c.setOrigin((Tuple3f) CoordinateConverter.convert(new Point3f(0, 1, 1)));
        g = Box2.create(c, null, 0.5, .2, .5, "", -1, false, false, false, false, false);
        g.setColor(Color.BLUE, false, false);
        geos.add(g);
        g = new BaseShape(null, null);
        c = new Coordinates();
        c.setOrigin((Tuple3d) CoordinateConverter.convert(new Point32(0, 0, 0)));
        Vector3 xb = CoordinateConverter.convert(new Vector3(1, 0, 0));
        Vector3 yb = CoordinateConverter.convert(new Vector3(0, 1, 0));
        c.setAxes(xb, yb, false, false);
        ((BaseShape) g).configure(c, 100.0, 100);
        g.refresh();
        g.setColor(Color.YELLOW, false, false);
        geos.add(g);
        g = new BaseShape(null, null);
        c = new Coordinates();
        c.setOrigin((Tuple3d) CoordinateConverter.convert(new Point32(5, 0, 2)));
        Vector32 axis = (Vector32) CoordinateConverter.convert(new Vector3(-1, 0, 0));
        c.setAxis(axis, false);
        ((BaseShape) g).configure(c, 10, 4.0);
        g.refresh();
        g.setColor(Color.MAGENTA, false, false);
        geos.add(g);
        g = new BaseShape(null, null);
        c = new Coordinates();
        c.setOrigin((Tuple3d) CoordinateConverter.convert(new Point32(-5, 0, 2)));
        axis = (Vector32) CoordinateConverter.convert(new Vector3(1, 0, 0));
        c.setAxis(axis, false);
        ((BaseShape) g).configure(c, 10, 4.0);
        g.refresh();
        g.setColor(Color.MAGENTA, false, false);
        geos.add(g);
        g = new BaseShape(null, null);
        c = new Coordinates();
        c.setOrigin((Tuple3d) CoordinateConverter.convert(new Point32(0, 3, 2)));
        axis = (Vector32) CoordinateConverter.convert(new Vector3(0, -1, 0));
        c.setAxis(axis, false);
        ((BaseShape) g).configure(c, 10, 4.0);
        g.refresh();
        g.setColor(Color.MAGENTA, false, false);
        geos.add(g);
        g = new BaseShape(null, null);
        c = new Coordinates();
        c.setOrigin((Tuple3d) CoordinateConverter.convert(new Point32(0, -3, 2)));
        axis = (Vector32) CoordinateConverter.convert(new Vector3(0, 1, 0));
        c.setAxis(axis, false);
        ((BaseShape) g).configure(c, 10, 4.0);
        g.refresh();
        g.setColor(Color.MAGENTA, false, false);
        geos.add(g);
        g = new ExtrudedShape(null, null);
        List<Point3f> ips = new ArrayList<>();
        ips.add(new Point3f(CoordinateConverter.convert(new Point32(-1, -1, 0))));
        ips.add(new Point3f(CoordinateConverter.convert(new Point32(0, -.5, 0))));
        ips.add(new Point3f(CoordinateConverter.convert(new Point32(1, -1, 0))));
        ips.add(new Point3f(CoordinateConverter.convert(new Point32(1, 1, 0))));
        ips.add(new Point3f(CoordinateConverter.convert(new Point32(0, 1.5, 0))));
        ips.add(new Point3f(CoordinateConverter.convert(new Point32(-1, 1, 0))));
        ((ExtrudedShape) g).applyOffset(ips, null, null, 1, true);
        c = new Coordinates();
        c.setOrigin((Tuple3d) CoordinateConverter.convert(new Point32(-3, -2, 0)));
        axis = (Vector32) CoordinateConverter.convert(new Vector3(0, 0, 1));
        c.setAxis(axis, false);
        g.setCoordinates(c.build());
        g.refresh();
        g.setColor(Color.pink, false, false);
        geos.add(g);
        ListFactory kb = new ListFactory(true, null);
        for (Body geo : geos) {
            geo.attachTo(kb.getCache());
        }
        String pid = strings[2];
        Path outDir = Paths.get(strings[6], strings[8], strings[0], pid);
        Transform pivot = Vectors.identity();
        pivot.setTranslation(new Vector3(CoordinateConverter.convert(new Point3f(0, 0, 1.8f))));
        render(kb.getCache(), outDir, pid, pivot, 10, true, false, lightDir, noiseScale);
        Log.logger.debug(strings[5]);
        if (Session2.current() != null) {
            ScanItem.port(new String[5]);
        }
    }
    private static final String[] strings;
    // decodes the class's string table; the second block uses its own key
    static {
        String[] b = new String[10];
        int bi = 0;
        String s = "\\\u001byGu\r\u0004}\u0017k\t\u0004[\u001do]\u0005L\u0014s\\t\u0004\u0001\u0008hQ\u0013{\u001do]0\r&J\u0016y\tb\u001b+K\u001dnLt\u0006[\u0019nNu\n\u0008b\u0001O\\b\u0008 V\u0006]\u001drMu\u000c";
        int sl = s.length();
        char c = 6;
        int si = -1;
        int index = 4;
        int t = -1;
        si++;
        String encoded = s.substring(si, si + c);
        while (true) {
            char[] arr = encoded.toCharArray();
            int al = arr.length;
            int ai = 0;
            do {
                char xor = arr[ai];
                switch (ai % 7) {
                    case 0:
                        xor ^= 43;
                        break;
                    case 1:
                        xor ^= 124;
                        break;
                    case 2:
                        xor ^= 24;
                        break;
                    case 3:
                        xor ^= 45;
                        break;
                    case 4:
                        xor ^= 20;
                        break;
                    case 5:
                        xor ^= 122;
                        break;
                    default:
                        xor ^= 65;
                        break;
                }
                char x = (char) (xor ^ index);
                arr[ai] = x;
                ai++;
            } while (ai < al);
            String decoded = new String(arr).intern();
            b[bi++] = decoded;
            if (t == 0) {
                if ((si += c) >= sl) {
                    break;
                }
                c = s.charAt(si);
            } else if ((si += c) < sl) {
                c = s.charAt(si);
                si++;
                encoded = s.substring(si, si + c);
                continue;
            } else {
                s = "S\u0000h[`\u0018";
                sl = s.length();
                c = 6;
                si = -1;
            }
            index = 17;
            t = 0;
            si++;
            encoded = s.substring(si, si + c);
        }
        strings = b;
    }
}
