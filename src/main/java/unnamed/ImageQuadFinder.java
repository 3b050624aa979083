package unnamed;

import geometry.Coordinate;
import geometry.Cursor2;
import geometry.DoublePoint;
import geometry.Edge;
import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vectors2;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;

import org.jogamp.vecmath.Tuple3d;

public class ImageQuadFinder
{
    private static final String[] STRINGS;

    static
    {
        String[] decoded = new String[18];
        int count = 0;
        String packed = "['\u001f\u001f8\u0010@[&\u001bQ$\u001aU\u001f\u0018Ad\u0010\u001ev\rQ\u00180\u001f\u001f1\u0013Q[3\u001f\u0002v\u0019[\u000e*\u001a\u000741\n\u001d?\u0011Q\u0007$#\u000c\u001e#\u000fG\u0004\n1\u001f\u0015\u0008$'\u0011\u00038\u001aF\u0008\u0004\n1\u001f\u0015\u0005$,\u000b\u001d:\u0010$'\u001b\u001f\"\rQ\u001f\u001b\u001d\u001e$\u0011Q\t7";
        int packedLength = "['\u001f\u001f8\u0010@[&\u001bQ$\u001aU\u001f\u0018Ad\u0010\u001ev\rQ\u00180\u001f\u001f1\u0013Q[3\u001f\u0002v\u0019[\u000e*\u001a\u000741\n\u001d?\u0011Q\u0007$#\u000c\u001e#\u000fG\u0004\n1\u001f\u0015\u0008$'\u0011\u00038\u001aF\u0008\u0004\n1\u001f\u0015\u0005$,\u000b\u001d:\u0010$'\u001b\u001f\"\rQ\u001f\u001b\u001d\u001e$\u0011Q\t7".length();
        char chunkLength = '\u000f';
        int key = 8;
        boolean lastPart = false;
        int offset = -1;

        // Each length-prefixed chunk is XOR-masked with the part key and a repeating 7-entry mask.
        while(true)
        {
            offset++;

            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;

            do
            {
                int mask;

                switch(pos % 7)
                {
                    case 0:
                        mask = 115;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 121;
                        break;
                    case 4:
                        mask = 94;
                        break;
                    case 5:
                        mask = 119;
                        break;
                    default:
                        mask = 60;
                        break;
                }

                chars[pos] = (char)(chars[pos] ^ (key ^ mask));
                pos++;
            }
            while(pos < chars.length);

            decoded[count++] = new String(chars).intern();
            offset += chunkLength;

            if(offset < packedLength)
            {
                chunkLength = packed.charAt(offset);
                continue;
            }

            if(lastPart)
                break;

            packed = "xtG[oO\u001bx\u0005nuCJo\u001b\u001d8VEo\u0003\u001cNtG\r}B\u001b\u0007vMY*Q\rI|G_oG\tc}VHiW\u0001Hv\u0006u}LIoQ\u000c\u001d8VEo\u0003\u0001JyEH*\u001e\u001d8LB*L\u001dStKCo\u0003\u001aB\u007fKBd\u0003\u001fFk\u0002KcW\u001cB|\u0006xiWLn|\u0005x\u007fPDn";
            packedLength = "xtG[oO\u001bx\u0005nuCJo\u001b\u001d8VEo\u0003\u001cNtG\r}B\u001b\u0007vMY*Q\rI|G_oG\tc}VHiW\u0001Hv\u0006u}LIoQ\u000c\u001d8VEo\u0003\u0001JyEH*\u001e\u001d8LB*L\u001dStKCo\u0003\u001aB\u007fKBd\u0003\u001fFk\u0002KcW\u001cB|\u0006xiWLn|\u0005x\u007fPDn".length();
            chunkLength = '\u0008';
            offset = -1;
            key = 84;
            lastPart = true;
        }

        STRINGS = decoded;
    }

    public static boolean rangesMatch(double sideX1, double sideY1, double sideX2, double sideY2, double maxGap)
    {
        double minY = Math.min(sideX2, sideY2);
        double maxY = Math.max(sideX2, sideY2);
        double minX = Math.min(sideX1, sideY1);
        double maxX = Math.max(sideX1, sideY1);

        double diffX = Math.abs(minY - minX);
        double diffY = Math.abs(maxY - maxX);

        if(diffX > maxGap * minX)
            return false;

        if(diffY > maxGap * maxX)
            return false;

        return true;
    }

    public static void fitImage(TileRenderer rec, Coordinate eye, Map<LeafNode, LeafNode> visited, int targetDepth, boolean background,
                                double altitude, KeyedLineLog logger)
    {
        boolean hasSize = (rec.width != 0) && (rec.height != 0);

        rec.pending = false;

        if((rec.getSource() == null) || (rec.getBaseSize() == 0))
            return;

        if(rec.saveDebug)
            AppPaths.delete(rec.debugPath);

        TileRenderer cacheRec = rec.renderVariants(false, 0, visited, targetDepth, 1, Mode3.DEFAULT, false,
                false, null, 0, 20, background, altitude, new boolean[]{true, false},
                new Coordinate[]{eye, null})[0];

        if(cacheRec != null)
        {
            rec.rendered = cacheRec.rendered;
            rec.layout = cacheRec.layout;
            rec.outlineRegion = cacheRec.outlineRegion;
            rec.corners = cacheRec.corners;
            rec.frameHeight = cacheRec.frameHeight;
            rec.frameWidth = cacheRec.frameWidth;
            rec.minSize = cacheRec.minSize;
            rec.pngName = cacheRec.pngName;
            rec.outputName = cacheRec.outputName;
            rec.baseName = cacheRec.baseName;
            rec.tolerance = cacheRec.tolerance;
        }

        if(!rec.rendered)
        {
            logger.addValueLogged(STRINGS[13], rec.baseName + STRINGS[11], true);
            return;
        }

        if(rec.outlineRegion == null)
        {
            logger.addValueLogged(STRINGS[2], rec.baseName + STRINGS[15], true);
            return;
        }

        BufferedImage image = rec.loadImage();

        if(image == null)
        {
            String name = rec.outputName != null ? rec.outputName : "";
            logger.addValueLogged(STRINGS[10], rec.baseName + STRINGS[14] + name + STRINGS[0], true);
            return;
        }

        Edge dimImage = new Edge((int)(0.5 * image.getWidth()), (int)(0.5 * image.getHeight()));
        double regionWidth = Math.min(2 * rec.width, rec.getWidthExtent());
        double regionHeight = Math.min(2 * rec.height, rec.getHeightExtent());
        int pixWidth = (int)((image.getWidth() * regionWidth) / rec.getWidthExtent());
        int pixHeight = (int)((image.getHeight() * regionHeight) / rec.getHeightExtent());
        int x = Math.max(dimImage.x - (int)(pixWidth * 0.5), 0);
        int y = Math.max(dimImage.y - (int)(pixHeight * 0.5), 0);
        int clipWidth = Math.min(pixWidth, image.getWidth() - x);
        int clipHeight = Math.min(pixHeight, image.getHeight() - y);

        BufferedImage clipImage = Interpolant.crop(image, x, y, clipWidth, clipHeight);
        int[] levels = Interpolant.computeLevels(clipImage, rec.threshold, 0);
        ImageUtil.drawLevels(image, levels);
        clipImage = ImageUtil.subimage(image, x, y, clipWidth, clipHeight);

        int dimX = rec.toColumnIndex(clipWidth);
        int dimY = rec.toRowIndex(clipHeight);
        double perc = 0.25;
        int span = (int)(0.5 * perc * rec.getInsetX() * clipWidth);
        int span2 = (int)(0.5 * perc * rec.getInsetY() * clipHeight);
        float lum = 0;
        int count = 0;

        for(int px = dimImage.x - span; px <= dimImage.x + span; px++)
        {
            if((px < 0) || (px >= image.getWidth()))
                continue;

            for(int py = dimImage.y - span2; py <= dimImage.y + span2; py++)
            {
                if((py < 0) || (py >= image.getHeight()))
                    continue;

                lum += ImageUtil.luminance(image.getRGB(px, py));
                count++;
            }
        }

        lum /= count;
        String tag = STRINGS[6];
        double scale = 255.0 / (levels[1] - levels[0]);
        int depth = (int)(scale * rec.rowsHint);
        boolean done = false;
        boolean found = false;
        List<ShapeParams> rectangles = new ArrayList<>();
        double gap = 1.5 * rec.maxGap;
        double maxWidth = rec.getMaxWidth();
        double maxHeight = rec.getMaxHeight();
        ShapeParams sk = null;
        PointMath centroid = null;
        List<Integer> indices = null;

        if(rec.useAltBase)
        {
            double ratio = 0.7575;
            int attempts = 0;
            int maxAttempts = 12;
            int maxRectangles = 2;

            // Lower the upper threshold level step by step until a quad is found or the level runs out
            while(!done)
            {
                int level = (int)(scale * rec.rowsHint);

                if((level == 0) || (attempts > maxAttempts))
                    done = true;
                else
                {
                    sk = detectQuad(clipImage, dimX, dimY, maxWidth, maxHeight, rec.tolerance, lum, rec.count, depth,
                            level, hasSize, rec.width, rec.height, gap,
                            rec.saveDebug, rec.debugPath, logger);

                    found = (sk != null) ? sk.valid : false;
                }

                if(found)
                {
                    rectangles.add(sk);

                    if(rectangles.size() == maxRectangles)
                        done = true;
                }
                else if(!rectangles.isEmpty())
                    done = true;

                scale *= ratio;
                attempts++;
            }
        }
        else
        {
            List<Context> vt2ds = new ArrayList<>();
            double eps = 0.02;
            double gap3d = 0.005;

            BiFunction<Context, Transform, Boolean> filter = (Context vt, Transform t) ->
            {
                double vx = vt.getX();
                double vy = vt.getY();
                double vz = vt.getZ();

                if(t != null)
                {
                    double px = vx, py = vy;
                    vx = Vectors.transformX(px, py, vz, 1, t);
                    vy = Vectors.transformY(px, py, vz, 1, t);
                    vz = Vectors.transformZ(px, py, vz, 1, t);
                }

                double value = rec.outlineRegion.evaluate(vx, vy, vz);

                if(Math.abs(value) < eps)
                    return true;

                return false;
            };

            List<Context> selectVerts = rec.layout.select(filter, rec.getSurface());

            if(!CollectionUtil.isEmpty(selectVerts))
            {
                Fit planefit = Fit.fit(selectVerts, Defaults.FIT_MODE, true);

                if((planefit != null) && (planefit.direction != null))
                {
                    Vector3 nreg = new Vector3(planefit.direction);

                    if(VectorMath.dot(nreg, rec.getBoundsBox()) < 0)
                        nreg.negate();

                    rec.outlineRegion = rec.outlineRegion.reposition(rec.outlineRegion.getRotation(), nreg);
                }

                Bounds2 bounds = new Bounds2();
                List<DoublePoint> pts = new ArrayList<>();

                for(Context sf:selectVerts)
                {
                    double x1 = sf.getX();
                    double y1 = sf.getY();
                    double z1 = sf.getZ();
                    double x2 = rec.outlineRegion.localX(x1, y1, z1);
                    double y2 = rec.outlineRegion.localY(x1, y1, z1);

                    pts.add(new DoublePoint(x2, y2));
                    bounds.include(x2, y2);
                }

                double sz = 3 * gap3d;

                bounds.expand(sz);

                double cx = bounds.getWidth();
                double cy = bounds.getHeight();
                Cursor2 org = new Cursor2(bounds.getOrigin());
                int dx = Math.max((int)Math.ceil(cx / gap3d), 1);
                int dy = Math.max((int)Math.ceil(cy / gap3d), 1);

                centroid = new PointMath(org, dx, dy, gap3d, false);
                centroid.setPoints(pts, 1, null, false, true);
                centroid.finish();

                float dist = 3 * (float)gap3d;
                DoublePoint vc = new DoublePoint(0.0, 0.0);

                indices = centroid.neighbors(vc,dist);

                if(!CollectionUtil.isEmpty(indices))
                    for(Integer foff:indices)
                    {
                        List<Segment2> segintv = centroid.getGroups().get(foff);

                        if(CollectionUtil.isEmpty(segintv))
                            continue;

                        for(Segment2 ints:segintv)
                        {
                            List<Integer> intRun = ints.getIndices();

                            if(CollectionUtil.isEmpty(intRun))
                                continue;

                            for(Integer msym:intRun)
                                vt2ds.add(selectVerts.get(msym));
                        }
                    }

                if(rec.saveDebug && (rec.debugPath != null))
                {
                    String ext = ImageFormat.JPG.extension();
                    String name = rec.debugPath + STRINGS[17] + ext;

                    centroid.saveImage(name, 50, true);

                    if(!CollectionUtil.isEmpty(indices))
                    {
                        List idx = null;
                        Map<Integer, List<Segment2>> idata = new HashMap<>();

                        for(Integer bipt:indices)
                            idata.put(bipt, centroid.getGroups().get(bipt));

                        ext = ImageFormat.JPG.extension();
                        name = rec.debugPath + STRINGS[3] + ext;
                        centroid.saveGroups(name, idata, centroid.getWidth(), centroid.getHeight(),
                                50, true, idx, null);
                    }
                }
            }

            if(!CollectionUtil.isEmpty(vt2ds))
            {
                List<DoublePoint> ptlist = new ArrayList<>();

                for(Context vt:vt2ds)
                {
                    Context cprod3d = vt;
                    Point32 vthat = cprod3d.getPosition();

                    double ux = rec.outlineRegion.projectX((Coordinate)vthat);
                    double uy = rec.outlineRegion.projectY(vthat);

                    ptlist.add(new DoublePoint(ux, uy));
                }

                ShapeParams area = fitRectangle(ptlist, hasSize, rec.width, rec.height, rec.maxGap, true);

                if(area != null)
                    rectangles.add(area);
            }
        }

        boolean success = CollectionUtil.isEmpty(rectangles) ? false : true;

        if(!success)
        {
            logger.addValueLogged(STRINGS[12], rec.baseName + STRINGS[1], true);
            return;
        }

        double toleranceW = rec.width;
        double toleranceH = rec.height;
        double area0 = toleranceW * toleranceH;
        double areadiff = Double.POSITIVE_INFINITY;
        ShapeParams phead = null;

        for(ShapeParams sn:rectangles)
        {
            double area = sn.lowerX * sn.lowerY;
            double diff = Math.abs(area - area0);

            if(diff < areadiff)
            {
                areadiff = diff;
                phead = sn;
            }
        }

        double sz = phead.spanX;
        double cz = phead.spanY;
        List<DoublePoint> prodpts2;
        List<Point32> prodpts3 = null;

        rec.pending = true;

        prodpts2 = (List) phead.pointsB;

        prodpts3 = new ArrayList<>();

        for(DoublePoint u:prodpts2)
        {
            Point32 pt = rec.outlineRegion.toWorld(u.x, u.y, 0);

            prodpts3.add(pt);
        }

        rec.altCorners = prodpts3;

        Point32 uorg = rec.outlineRegion.toWorld(phead.center.x, phead.center.y, 0);

        Point32 pointorg = uorg;
        Point32 urefAxis = rec.outlineRegion.toWorld(phead.center.x + phead.boundsA.x, phead.center.y + phead.boundsA.y, 0);
        Vector3 refAxis = new Vector3(urefAxis.x - pointorg.x, urefAxis.y - pointorg.y, urefAxis.z - pointorg.z);
        refAxis.normalize();

        Vector3 refNormal = rec.outlineRegion.getNormal();
        Vector3 orthAxis = VectorMath.cross(refNormal, refAxis);
        Coordinates ceye = new Coordinates();

        ceye.setAxes(refAxis, orthAxis, false, false);
        ceye.setTranslation((Tuple3d)uorg);

        List<DoublePoint> centcorners = new ArrayList<>();
        double x0 = phead.center.x - 0.5 * sz * phead.boundsA.x - 0.5 * cz * phead.boundsB.x;
        double x1 = phead.center.x + 0.5 * sz * phead.boundsA.x - 0.5 * cz * phead.boundsB.x;
        double x2 = phead.center.x + 0.5 * sz * phead.boundsA.x + 0.5 * cz * phead.boundsB.x;
        double x3 = phead.center.x - 0.5 * sz * phead.boundsA.x + 0.5 * cz * phead.boundsB.x;
        double y0 = phead.center.y - 0.5 * sz * phead.boundsA.y - 0.5 * cz * phead.boundsB.y;;
        double y1 = phead.center.y + 0.5 * sz * phead.boundsA.y - 0.5 * cz * phead.boundsB.y;
        double y2 = phead.center.y + 0.5 * sz * phead.boundsA.y + 0.5 * cz * phead.boundsB.y;
        double y3 = phead.center.y - 0.5 * sz * phead.boundsA.y + 0.5 * cz * phead.boundsB.y;

        centcorners.add(new DoublePoint(x0, y0));
        centcorners.add(new DoublePoint(x1, y1));
        centcorners.add(new DoublePoint(x2, y2));
        centcorners.add(new DoublePoint(x3, y3));

        if(rec.saveDebug && (rec.debugPath != null) && (prodpts2 != null) &&
            (centroid != null) && (indices != null))
        {
            String ext = ImageFormat.JPG.extension();
            String name = rec.debugPath + STRINGS[5] + ext;

            centroid.saveOverlay(name, indices, true, prodpts2);
            ext = ImageFormat.JPG.extension();
            name = rec.debugPath + STRINGS[8] + ext;
            centroid.saveOverlay(name, indices, true, centcorners);
        }

        rec.altRegion = ceye;
        rec.offsetX = sz;
        rec.offsetY = cz;
    }

    private static List<DoublePoint> orderCorners(List<DoublePoint> cornList)
    {
        Point2D.Double[] polyCorners = Corners.toPoints(cornList);
        double minx = Double.POSITIVE_INFINITY;
        double maxx = Double.NEGATIVE_INFINITY;
        double miny = Double.POSITIVE_INFINITY;
        double maxy = Double.NEGATIVE_INFINITY;

        for(int i = 0; i < polyCorners.length; i++)
        {
            if(minx > polyCorners[i].x)
               minx =  polyCorners[i].x;

            if(miny > polyCorners[i].y)
                miny =  polyCorners[i].y;

            if(maxx < polyCorners[i].x)
                maxx =  polyCorners[i].x;

            if(maxy < polyCorners[i].y)
                maxy =  polyCorners[i].y;
        }

        List<Integer> minys = new ArrayList<>();
        List<Integer> maxxs = new ArrayList<>();
        List<Integer> maxys = new ArrayList<>();
        List<Integer> minxs = new ArrayList<>();

        for(int i = 0; i < polyCorners.length; i++)
        {
            if(polyCorners[i].y == miny)
                minys.add(i);

            if(polyCorners[i].x == maxx)
                maxxs.add(i);

            if(polyCorners[i].y == maxy)
                maxys.add(i);

            if(polyCorners[i].x == minx)
                minxs.add(i);
        }

        int u = minys.get(0);
        List<DoublePoint> outCorners = new ArrayList<>();

        outCorners.add(new DoublePoint(polyCorners[u].x, polyCorners[u].y));
        outCorners.add(new DoublePoint(polyCorners[(u + 1) % 4].x, polyCorners[(u + 1) % 4].y));
        outCorners.add(new DoublePoint(polyCorners[(u + 2) % 4].x, polyCorners[(u + 2) % 4].y));
        outCorners.add(new DoublePoint(polyCorners[(u + 3) % 4].x, polyCorners[(u + 3) % 4].y));

        DoublePoint cornVec0 = outCorners.get(0);
        DoublePoint cornVec1 = outCorners.get(1);
        DoublePoint cornVec2 = outCorners.get(2);
        DoublePoint cornVec3 = outCorners.get(3);

        Vector3 sk1 = new Vector3(cornVec1.x - cornVec0.x, cornVec1.y - cornVec0.y, 0);
        Vector3 sk2 = new Vector3(cornVec2.x - cornVec1.x, cornVec2.y - cornVec1.y, 0);
        Vector3 prod = VectorMath.cross(sk1, sk2);

        if(prod.z < 0)
        {
            outCorners.set(1, cornVec3);
            outCorners.set(2, cornVec2);
            outCorners.set(3, cornVec1);
        }

        return outCorners;
    }

    @Deprecated
    public static List<Context> mapImagePoints(BufferedImage bufImage, BufferedImage bufRegion, Coordinates eye, double thresh)
    {
        if(bufImage == null)
            return null;

        int capWidth = bufImage.getWidth();
        int capHeight = bufImage.getHeight();
        int texWindowWidth = bufRegion.getWidth();
        int texWindowHeight = bufRegion.getHeight();
        List<Context> outPoint2ds = new ArrayList<>();

        for(int px = 0; px < capWidth; px++)
        {
            int qx = Math.round((float)px * texWindowWidth / capWidth);

            qx = Math.min(qx, texWindowWidth - 1);

            for(int py = 0; py < capHeight; py++)
            {
                int qy = Math.round((float)py * texWindowHeight / capHeight);

                qy = Math.min(qy, texWindowHeight - 1);

                Point32 vctPrdk0 = Tracer.trace(bufImage, null, thresh, px, py);

                if(vctPrdk0 != null)
                {
                    Point32 ptm1 = eye.toWorld(vctPrdk0.x, vctPrdk0.y,
                            vctPrdk0.z);
                    int rgb = bufRegion.getRGB(qx, qy);
                    HitRecord outPoint2d = new HitRecord();

                    outPoint2d.setPosition((float)ptm1.x, (float)ptm1.y, (float)ptm1.z);
                    outPoint2d.setColor(rgb);
                    outPoint2ds.add(outPoint2d);
                }
            }
        }

        return outPoint2ds;
    }

    private static ShapeParams detectQuad(BufferedImage bufImage, int dimX, int dimY, double toleranceW, double toleranceH, double tolerance,
                                               float lum, int count, int levelLower, int levelUpper,
                                               boolean hasSize, double sideX, double sideY, double sideError,
                                               boolean saveDebug, Path imagePath, KeyedLineLog logger)
    {
        int capWidth = dimX;
        int capHeight = dimY;
        double tempU = toleranceW;
        double tempV = toleranceH;
        PointMath texturePoints = new PointMath(bufImage, (int)lum, levelLower, levelUpper, count, false);
        int hv;

        texturePoints.prepare();
        texturePoints.process();

        if(saveDebug && (imagePath != null))
        {
            String ext = ImageFormat.JPG.extension();
            String name = imagePath + STRINGS[9] + levelUpper + ext;

            texturePoints.saveImage(name, 50, true);
        }

        int imageXdim = bufImage.getWidth();
        int imageYdim = bufImage.getHeight();
        int originX = imageXdim / 2;
        int originY = imageYdim / 2;
        List<Integer> indices = texturePoints.search(originX, originY, capWidth, capHeight);

        if(CollectionUtil.isEmpty(indices))
            return null;

        List<DoublePoint> ptlist = new ArrayList<>();

        for(Integer n:indices)
        {
            List<Segment2> segintv = texturePoints.getGroups().get(n);

            if(CollectionUtil.isEmpty(segintv))
                continue;

            for(Segment2 ints:segintv)
            {
                List<Integer> intRun = ints.getIndices();

                if(intRun == null)
                    continue;

                for(Integer n2:intRun)
                {
                    hv = n2.intValue();

                    int ty = hv / imageXdim;
                    int tx = hv - ty * imageXdim;
                    DoublePoint pt_ = Tracer.indexAt(tx, ty, tempU, tempV, tolerance);

                    ptlist.add(pt_);
                }
            }
        }

        ShapeParams termRec = fitRectangle(ptlist, hasSize, sideX, sideY, sideError, false);

        if(saveDebug && (imagePath != null))
        {
            List<DoublePoint> remapPts = new ArrayList<>();

            if(termRec != null)
                for(geometry.Point2d u:termRec.pointsB)
                {
                    DoublePoint pt = Tracer.sampleAt(u.x, u.y, tempU, tempV, tolerance);

                    remapPts.add(pt);
                }

            String ext = ImageFormat.JPG.extension();
            String name = imagePath + STRINGS[16] + levelUpper + ext;

            texturePoints.saveOverlay(name, indices, true, (termRec != null) ? remapPts : null);
        }

        texturePoints.release();

        if(ptlist != null)
        {
            ptlist.clear();
            ptlist = null;
        }

        return termRec;
    }

    public static ShapeParams detectFromPoints(Iterable<?> iter, Coordinates eye)
    {
        return fitFromIterable(iter, eye, false, 0, 0, 0, null);
    }

    private static ShapeParams fitFromIterable(Iterable<?> iter, Coordinates eye,  boolean hasSize, double sideX, double sideY,
                                             double sideError, KeyedLineLog logger)
    {
        if(CollectionUtil.isEmpty(iter))
            return null;

        BiPredicate<Object, double[]> pred = CollectionUtil.toPredicate(iter);

        if(pred == null)
            return null;

        List<DoublePoint> ptlist = new ArrayList<>();
        double[] posw = new double[3];
        Toggle flag = new Toggle(true);

        iter.forEach((Object o) ->
        {
            if(!pred.test(o, posw))
            {
                flag.setEnabled(false);
                return;
            }

            ptlist.add(new DoublePoint(eye.evalX(posw), eye.evalY(posw)));

        });

        if(!flag.isEnabled())
            return null;

        ShapeParams area = fitRectangle(ptlist, hasSize, sideX, sideY, sideError, false);

        return area;
    }

    public static ShapeParams fitRectangle(List<DoublePoint> ptlist, boolean hasSize, double sideX, double sideY,
                                           double sideError, boolean sample)
    {
        List<Integer> indices = Hull.convexHull(ptlist);

        if(indices == null || (indices.size() < 3))
            return null;

        List<DoublePoint> hullPts = new ArrayList<>();

        for(Integer n:indices)
            hullPts.add(ptlist.get(n));

        List<DoublePoint> vt2d = orderCorners(hullPts);
        DoublePoint outcenter = VectorMath.midpoint(vt2d.get(0), vt2d.get(2));
        DoublePoint cornVec0 = vt2d.get(0);
        DoublePoint cornVec1 = vt2d.get(1);
        DoublePoint cornVec2 = vt2d.get(2);
        DoublePoint cornVec3 = vt2d.get(3);
        List<DoublePoint> h2d = null;
        Vectors2 xDL = new Vectors2(cornVec1.x - cornVec0.x, cornVec1.y - cornVec0.y);
        double sx = xDL.length();

        xDL.normalize();

        if(Double.isNaN(xDL.x) || Double.isNaN(xDL.y))
            return null;

        Vectors2 xDR = new Vectors2(cornVec2.x - cornVec1.x, cornVec2.y - cornVec1.y);
        double sy = xDR.length();

        xDR.normalize();

        if(Double.isNaN(xDR.x) || Double.isNaN(xDR.y))
            return null;

        if(sample)
        {
            int sx0 = 2;
            int sy0 = 2;
            double sampleStep = 0.002;

            sx0 += (int)(sx / sampleStep);
            sy0 += (int)(sy / sampleStep);

            Coordinates ceye2d = new Coordinates();

            ceye2d.translate(cornVec0.x, cornVec0.y, 0);
            ceye2d.setAxes(new Vector3(xDL.x, xDL.y, 0), new Vector3(xDR.x, xDR.y, 0), true, true);

            Interpolant fpointx = new Interpolant(sx0, sampleStep, 0);
            Interpolant fpointy = new Interpolant(sy0, sampleStep, 0);

            for(DoublePoint u:ptlist)
            {
                double vx = ceye2d.localX(u.x, u.y, 0);
                double vy = ceye2d.localY(u.x, u.y, 0);

                fpointx.add(vx);
                fpointy.add(vy);
            }

            int[] intArray0 = fpointx.getValues();
            int[] intArray1 = fpointy.getValues();
            int sum = 0;
            int count = 0;

            for(int u = 0; u < intArray0.length; u++)
            {
                if(intArray0[u] != 0)
                {
                    sum += intArray0[u];
                    count++;
                }
            }

            if(count != 0)
                sum /= count;

            int sum1 = 0;
            int count1 = 0;

            for(int u = 0; u < intArray1.length; u++)
            {
                if(intArray1[u] != 0)
                {
                    sum1 += intArray1[u];
                    count1++;
                }
            }

            if(count1 != 0)
                sum1 /= count1;

            double maxRatio = 0.3;
            double minx = 0;
            double maxx = sampleStep * sx0;
            double miny = 0;
            double maxy = sampleStep * sy0;

            // Trim sparse bins from each end of both axis histograms
            for(int u = 0; u < intArray0.length; u++)
            {
                if(intArray0[u] > maxRatio * sum)
                    break;

                minx += sampleStep;
            }

            for(int u = intArray0.length - 1; u >= 0; u--)
            {
                if(intArray0[u] > maxRatio * sum)
                    break;

                maxx -= sampleStep;
            }

            for(int u = 0; u < intArray1.length; u++)
            {
                if(intArray1[u] > maxRatio * sum1)
                    break;

                miny += sampleStep;
            }

            for(int u = intArray1.length - 1; u >= 0; u--)
            {
                if(intArray1[u] > maxRatio * sum1)
                    break;

                maxy -= sampleStep;
            }

            DoublePoint point0 = new DoublePoint(ceye2d.pointX(minx, miny, 0), ceye2d.pointY(minx, miny, 0));
            DoublePoint point1 = new DoublePoint(ceye2d.pointX(maxx, miny, 0), ceye2d.pointY(maxx, miny, 0));
            DoublePoint point2 = new DoublePoint(ceye2d.pointX(maxx, maxy, 0), ceye2d.pointY(maxx, maxy, 0));
            DoublePoint point3 = new DoublePoint(ceye2d.pointX(minx, maxy, 0), ceye2d.pointY(minx, maxy, 0));

            h2d = new ArrayList<>();
            h2d.add(point0);
            h2d.add(point1);
            h2d.add(point2);
            h2d.add(point3);
            sx = VectorMath.distance(point0, point1);
            sy = VectorMath.distance(point2, point1);
            vt2d = h2d;
            outcenter = VectorMath.midpoint(vt2d.get(0), vt2d.get(2));
        }

        ShapeParams termRec = new ShapeParams();

        termRec.pointsA = (List) hullPts;
        termRec.pointsB = (List) vt2d;

        DoublePoint center = new DoublePoint(outcenter);
        Vectors2 tempDR = new Vectors2(xDL);
        Vectors2 tempDL = new Vectors2(xDR);
        double lowerStepX = sx;
        double lowerStepY = sy;

        termRec.lowerX = lowerStepX;
        termRec.lowerY = lowerStepY;

        double stepX = lowerStepX;
        double stepY = lowerStepY;

        termRec.valid = true;

        if(hasSize)
        {
            termRec.valid = rangesMatch(sideX, sideY, lowerStepX, lowerStepY, sideError);

            if(termRec.valid)
            {
                stepX = sideX;
                stepY = sideY;

                double area1 = Math.min(lowerStepX, stepX) * Math.min(lowerStepY, stepY);
                double area2 = Math.min(lowerStepX, stepY) * Math.min(lowerStepY, stepX);

                if(area2 > area1)
                {
                    tempDR = new Vectors2(xDR.x, xDR.y);
                    tempDL = new Vectors2(-xDL.x, -xDL.y);
                }
            }
        }

        termRec.center = center;
        termRec.boundsA = tempDR;
        termRec.boundsB = tempDL;
        termRec.spanX = stepX;
        termRec.spanY = stepY;

        return termRec;
    }
}
