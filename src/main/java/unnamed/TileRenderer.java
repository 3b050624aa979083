package unnamed;

import geometry.Body;
import geometry.Coordinate;
import geometry.Point32;
import geometry.Position;

import app.image.FileAnnotationProvider;

import model.ShapeRef;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public class TileRenderer extends Shape3 {

    // Variant modes
    public static final int MODE_A = 1;
    public static final int MODE_B = 2;
    public static final int MODE_C = 3;

    private static final ImageFormat imageFormat = ImageFormat.JPG;

    // Layout and geometry
    private Coordinates region = null;
    private Coordinates bounds = null;
    public List<Point32> corners = null;
    public Coordinates outlineRegion = null;
    public List<Point32> altCorners = null;
    public Coordinates altRegion = null;
    public double width = 0;
    public double height = 0;
    public double spacingFactor = 0.0;
    private double widthScale = 0;
    private double heightScale = 0;
    private double insetX = 0;
    private double insetY = 0;
    public boolean fixed = false;
    public boolean flipped = false;
    public int steps = 0;

    // Rendering state
    public boolean rendered = false;
    public boolean pending = false;
    public int count = 0;
    public int rowsHint = 0;
    public int colsHint = 0;
    public double threshold = 0.05;
    public boolean saveDebug = false;
    public Path debugPath = null;
    public Path directory = null;
    public String baseName = null;
    public double tolerance = 0.005;
    public double maxGap = 0.10;
    public ScatterGrid layout = null;
    public double frameWidth = 0;
    public double frameHeight = 0;
    public String pngName = null;
    public String outputName = null;
    public boolean complete = false;
    public double offsetX = 0;
    public double offsetY = 0;
    public PropertyBag metadata = new PropertyBag();
    public double minSize;
    public RenderStyle renderStyle = RenderStyle.STANDARD;
    private int variant = MODE_A;
    public double cutoff = ItemTexts.defaultCutoff;
    public double thickness = ItemTexts.defaultThickness;
    public int divisions = ItemTexts.defaultDivisions;
    public boolean useLabels = ItemTexts.defaultUseLabels;
    public boolean strict = false;
    public boolean closed2 = ItemTexts.defaultStrict;
    public int passes = ItemTexts.defaultPasses;
    public double margin = ItemTexts.defaultMargin;
    public int cellCount = ItemTexts.defaultCellCount;
    public boolean useAltBase = ItemTexts.defaultUseAltBase;

    // Texture of the surface: where its tiles are cached and how they are lit
    public boolean enabled = false;
    public Path cachePath = null;
    public String cacheName = null;
    public Path outputPath = null;
    public boolean shaded = false;
    public boolean shadow = false;
    public float ambient;
    public float diffuse;
    public float specular;
    private Coordinates textureFrame = null;
    private Coordinates uvFrame = null;
    private double originU = 0;
    private double originV = 0;
    private double sizeU = 1;
    private double sizeV = 1;
    private int tileMode = 0;

    // What a rendered view of a frame shows: the labels of its sides, where it is placed, which parts it draws
    private String topLabel, bottomLabel, leftLabel, rightLabel;
    private int precision = 2;
    public double offset = 0;
    public boolean scaled = true;
    public boolean centered = false;
    public app.image.Context mode = app.image.Context.STANDARD;
    public boolean shading = false;
    public boolean edges = true;
    public boolean faces = true;
    public boolean normals = false;

    public void setTopLabel(String label) {
        this.topLabel = label;
    }

    public void setBottomLabel(String label) {
        this.bottomLabel = label;
    }

    public void setLeftLabel(String label) {
        this.leftLabel = label;
    }

    public void setRightLabel(String label) {
        this.rightLabel = label;
    }

    /** The number of decimals the values of the view are written with. */
    public void setPrecision(int digits) {
        this.precision = digits;
    }

    public void setTransform(Coordinates frame) {
        this.textureFrame = new Coordinates(frame);
    }

    /** The frame whose x and y axes run along u and v of the texture. */
    public void setUvTransform(Coordinates frame, AppContext6 context) {
        this.uvFrame = new Coordinates(frame);
    }

    public void setOriginU(double u) {
        this.originU = u;
    }

    public void setOriginV(double v) {
        this.originV = v;
    }

    public void setSizeU(double u) {
        this.sizeU = u;
    }

    public void setSizeV(double v) {
        this.sizeV = v;
    }

    public void setTileMode(int mode) {
        this.tileMode = mode;
    }

    public void setSource(Coordinates coords, AppContext6 context) {
        this.region = new Coordinates(coords);
        setFrame(new Point32(this.region.getPosition()), context);
    }

    public Coordinates getSource() {
        return region;
    }

    public void setBounds(Coordinates c) {
        bounds = c;
    }

    public Body getBoundsBox() {
        return new Body(bounds.getNormal());
    }

    public double getWidthExtent() {
        return Math.max(widthScale * width, minSize);
    }

    public double getHeightExtent() {
        return Math.max(heightScale * height, minSize);
    }

    public double getScaledInsetX() {
        return insetX * width;
    }

    public double getScaledInsetY() {
        return insetY * height;
    }

    public double getMaxWidth() {
        return Math.min(2.0 * width, getWidthExtent());
    }

    public double getMaxHeight() {
        return Math.min(2.0 * height, getHeightExtent());
    }

    public int toColumnIndex(int i) {
        return (int) (0.5 * getScaledInsetX() * i / getMaxWidth());
    }

    public int toRowIndex(int j) {
        return (int) (0.5 * getScaledInsetY() * j / getMaxHeight());
    }

    public double getInsetX() {
        return insetX;
    }

    public double getInsetY() {
        return insetY;
    }

    public void setWidthScale(double v) {
        widthScale = v;
    }

    public void setHeightScale(double v) {
        heightScale = v;
    }

    public void setInsetX(double v) {
        insetX = v;
    }

    public void setInsetY(double v) {
        insetY = v;
    }

    public BufferedImage loadImage() {
        if (directory == null) return null;
        if (outputName == null) return null;
        Path path = directory.resolve(outputName);
        if (path == null) return null;
        BufferedImage image = null;
        try {
            image = ImageIO.read(path.toFile());
        } catch (IOException e) {
            Log.logger.error(lookupStrings[4] + path.toString());
        }
        return image;
    }

    public double computeTolerance(double sizeThreshold) {
        double result = this.tolerance;
        double area = getWidthExtent() * getHeightExtent();
        if (area > sizeThreshold) {
            int multiplier = 2;
            if (area < 4.0 * sizeThreshold) multiplier = 2;
            else if (area < 8.0 * sizeThreshold) multiplier = 3;
            else if (area < 12.0 * sizeThreshold) multiplier = 4;
            else multiplier = 5;
            result *= multiplier;
        }
        return result;
    }

    public int getStage() {
        return variant;
    }

    public void setStage(int stage) {
        this.variant = stage;
    }

    public double getBaseSize() {
        return useAltBase ? ItemTexts.baseSizeAlt : ItemTexts.baseSizeDefault;
    }

    public void copyFrom(TileRenderer other) {
        this.widthScale = other.widthScale;
        this.heightScale = other.heightScale;
        this.insetX = other.insetX;
        this.insetY = other.insetY;
        this.fixed = other.fixed;
        this.flipped = other.flipped;
        this.steps = other.steps;
        this.useAltBase = other.useAltBase;
        this.rowsHint = other.rowsHint;
        this.colsHint = other.colsHint;
        this.threshold = other.threshold;
        this.closed = other.closed;
        this.path = other.path;
        this.directory = other.directory;
        this.baseName = other.baseName;
        this.tolerance = other.tolerance;
        this.maxGap = other.maxGap;
        this.frameWidth = other.frameWidth;
        this.frameHeight = other.frameHeight;
        this.pngName = other.pngName;
        this.outputName = other.outputName;
        this.complete = other.complete;
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
        this.minSize = other.minSize;
        this.renderStyle = other.renderStyle;
        this.variant = other.variant;
        this.cutoff = other.cutoff;
        this.thickness = other.thickness;
        this.divisions = other.divisions;
        this.useLabels = other.useLabels;
        this.strict = other.strict;
        this.closed2 = other.closed2;
        this.passes = other.passes;
        this.margin = other.margin;
        this.cellCount = other.cellCount;
        this.cache = other.cache;
    }

    public TileRenderer(Context2 context) {
        super(context);
    }

    public TileRenderer[] renderVariants(boolean active, int edge,
            Map<LeafNode, LeafNode> lookup,
            int direction, double scaleBase,
            double scaleAlt, boolean first,
            boolean second, String prefix,
            int offset, double halfW,
            boolean flipTolerance, double depth,
            boolean[] flags, Coordinate[] anchors) {

        boolean missing = false;
        if (getOrigin() == null) missing = true;
        if (steps == 0) missing = true;
        if (getBaseSize() == 0) missing = true;
        if (bounds == null) missing = true;

        this.rendered = false;
        if (missing) return null;

        // Ensure output directory exists
        if (directory != null && baseName != null) {
            Path outputDir = directory.resolve(baseName).getParent();
            AppPaths.ensureDirectory(outputDir);
        }
        if (closed) AppPaths.prepare(path);

        TileRenderer[] renderers = this.renderCandidates(direction, scaleBase, scaleAlt, first,
                flags, anchors, second, offset);

        int[] indices = {MODE_A, MODE_B};
        for (int idx = 0; idx < 2; ++idx) {
            TileRenderer leaf = renderers[idx];
            if (leaf == null) continue;

            String name = "";
            if (first) {
                name += String.valueOf(indices[idx]);
            } else {
                if (prefix != null) name = name + prefix;
                else name = name + "";
            }

            leaf.baseName = this.baseName + name;
            if (first) {
                leaf.metadata.put(lookupStrings[3], indices[idx]);
            } else if (second) {
                leaf.metadata.put(lookupStrings[5], offset);
            }

            leaf.width = this.width;
            leaf.height = this.height;
            leaf.tolerance = flipTolerance ? depth : computeTolerance(halfW);
            leaf.cache = this.cache;
            leaf.renderImages(flipTolerance, ItemTexts.renderFlag);
        }

        return renderers;
    }
    
    private TileRenderer[] renderCandidates(int dir, double scaleBase,
    									    double scaleAlt, boolean first,
    									    boolean[] flags, Coordinate[] anchors,
    									    boolean keepResult, int offset) {

        TileRenderer[] results = new TileRenderer[2];

        double spacing = scaleBase * this.spacingFactor;
        if (spacing == 0) spacing = scaleAlt;

        // Fit the outline to the surface if not already fitted
        if (!this.fixed) {
            Coordinate anchor = this.region.getAnchor();
            if (anchors != null) {
                if (anchors[0] != null) anchor = anchors[0];
                else if (anchors[1] != null) anchor = anchors[1];
            }
            double stride = Math.max(Math.min(spacing / 2.0, 0.5), 0.1);
            Fit bestFit = Fit.compute(anchor, this.getSurface(), stride,
            				 	this.getChildren(), 2, null, false,
            				 	0, true, true);
            if (bestFit != null && bestFit.direction != null && bestFit.error < 0.01) {
                if (VectorMath.dot(bestFit.direction,
                				 this.region.getNormal()) < 0.0)
                    bestFit.direction.negate();
                this.region = this.region.withDirection(this.region.getAnchor(), bestFit.direction);
            }
        }

        // Shape store
        Box2 sf = Box2.create(
        		this.region, this.getSurface(),
        		(1.0 * this.getWidthExtent()) / 2,
        		(1.0 * this.getHeightExtent()) / 2,
        		spacing / 2, "", -1.0f, false, false, false, false, false);
        ShapeRef shapeRef = new ShapeRef(sf);
        List<ShapeRef> shapeRefsList = new ArrayList<>();
        shapeRefsList.add(shapeRef);
        layout = new ScatterGrid(this.getChildren(), shapeRefsList,
        						 ConstructorRef2::new);

        int samples = 500;
        int gridSize = 2 * samples + 1;

        // Calculate fit extents
        double window = spacing;
        double side = window / gridSize;
        int centerStart = (int) (0.5 * window / side);
        int patchRadius = (int) Math.ceil(this.getBaseSize() / side);
        if (this.variant == MODE_C) patchRadius = 20;
        layout.fit(this.region, side, samples, patchRadius,
        		   (0.5 * this.getScaledInsetX()),
        		   (0.5 * this.getScaledInsetY()));

        results[0] = null;
        results[1] = null;

        Accumulator centerOriginAxisA = new Accumulator();
        Accumulator centerOriginAxisB = new Accumulator();

        Toggle returnVariants = new Toggle();

        TileRenderer[] buffer = new TileRenderer[1];
        
        Consumer<TileRenderer[]> getBest = (out) -> {
            out[0] = null;
            out[0] = this.buildBestCell(
            			centerOriginAxisA.get(),
            			centerOriginAxisB.get(),
            			dir, centerStart,
            			returnVariants.isEnabled(), variant,
            			(0.5 * this.getScaledInsetX()),
            			(0.5 * this.getScaledInsetY()));
        };

        Position origin = this.region.getPosition();

        centerOriginAxisA.set(samples);

        if (first) {
            Interpolant primary = layout.getPrimaryFit();

            for (int i = 0; i < 2; ++i) {
                if (!flags[i]) continue;

                returnVariants.setEnabled(false);

                int c = i == 0 ? primary.getCounts().length - 1 : 0;
                centerOriginAxisB.set(c);
                getBest.accept(buffer);
                results[i] = buffer[0];
            }
            
            return results;
        }

        Coordinate location = null;
        if (anchors != null) {
            if (anchors[0] != null) location = anchors[0];
            else if (anchors[1] != null) location = anchors[1];
        }
        if (location != null) {
            Interpolant primary = layout.getSecondaryFit();
            double base = primary.getStart();
            double ratio = layout.getFrame().positionOf(location);
            double index = (ratio - base) / side;
            TileRenderer cell = buildCell((int) index, centerStart,
            							  variant != MODE_C,
           							   	  (0.5 * this.getScaledInsetX()),
           							   	  (0.5 * this.getScaledInsetY()));
            results[0] = cell;
            return results;
        }

        TileRenderer leftCell = null;
        TileRenderer rightCell = null;

        returnVariants.setEnabled(true);

        if (keepResult) {
 
            int cIndex = offset == MODE_A ? gridSize - 1 : 0;
            centerOriginAxisB.set(cIndex);
            getBest.accept(buffer);
            results[0] = buffer[0];
            return results;
        }

        centerOriginAxisB.set(gridSize - 1);
        getBest.accept(buffer);
        rightCell = buffer[0];

        if (this.variant != MODE_C) {
            centerOriginAxisB.set(0);
            getBest.accept(buffer);
            leftCell = buffer[0];
        }

        if (rightCell != null && rightCell.outlineRegion != null) {
            results[0] = rightCell;
            double distRight = VectorMath.distanceToPlane(origin, rightCell.outlineRegion.getPosition(),
            						rightCell.outlineRegion.getNormal());
            if (leftCell != null && leftCell.outlineRegion != null) {
                double distLeft = VectorMath.distanceToPlane(origin, leftCell.outlineRegion.getPosition(),
                						leftCell.outlineRegion.getNormal());
                results[0] = distLeft < distRight ? leftCell : rightCell;
            }
            return results;
        }

        results[0] = leftCell;
        return results;
    }

    private int findBestIndex(int from, int to, int hint, boolean mustCover, int min) {
        int result = -1;
        Interpolant primary = this.layout.getSecondaryFit();
        double step = primary.getStep();
        int maxIdx = primary.getMaxIndex();
        primary.getStart();
        int shift = (int) Math.ceil(this.getBaseSize() / step);
        int dir = to < from ? -1 : 1;
        int[] counts = primary.getCounts();

        switch (this.variant) {
            case MODE_B:
                if (mustCover && hint != -1)
                    result = Interpolant.findNear(counts, hint, shift, maxIdx, min);
                result = Interpolant.findInRange(counts, from, to, maxIdx, result, false, 0);
                break;
            case MODE_C:
                int shiftedIdx = (dir > 0) ? Math.max(from - shift, 0) : Math.min(from + shift, counts.length - 1);
                result = Interpolant.findInRange(counts, to, shiftedIdx, maxIdx, -1, true, min);
                break;
            case MODE_A: default:
                if (mustCover && hint != -1)
                    result = Interpolant.findNear(counts, hint, shift, maxIdx, min);
                if (result == -1)
                    result = Interpolant.findInRange(counts, from, to, maxIdx, result, true, min);
                break;
        }

        return result;
    }

    private TileRenderer buildCell(int index, int anchor, boolean propagate,
			   					   double maxW, double maxH) {
        if (index == -1) return null;
        
        int offsetFromAnchor = index - anchor;
        Interpolant primary = this.layout.getSecondaryFit();
        double step = primary.getStep();
        int maxIdx = primary.getMaxIndex();
        double base = primary.getStart();
        double center = base + (index + 0.5) * step;
        
        this.layout.rebin(index, this.getBaseSize());
        Coordinates childRegion = this.layout.computeFrame(this.region,
        				this.getScaledInsetX(), this.getScaledInsetY(),
        				this.getSurface(), this.getOrigin(), this.steps, center,
        				this.flipped, this.fixed, propagate);
        if (childRegion == null) return null;
        
        this.layout.fit(childRegion, step, maxIdx, offsetFromAnchor, maxW, maxH);

        double w = this.getWidthExtent();
        double h = this.getHeightExtent();
        List<Point32> cornerList = new ArrayList<>();
        cornerList.add(childRegion.pointAt((-1.0 * w) / 2, (-1.0 * h) / 2, 0));
        cornerList.add(childRegion.pointAt((-1.0 * w) / 2, (1.0 * h) / 2, 0));
        cornerList.add(childRegion.pointAt((1.0 * w) / 2, (1.0 * h) / 2, 0));
        cornerList.add(childRegion.pointAt((1.0 * w) / 2, (-1.0 * h) / 2, 0));

        TileRenderer result = new TileRenderer(null);
        result.copyFrom(this);
        result.setBounds(this.bounds);
        result.setSource(childRegion, this.getSurface());
        result.addChildren(this.getChildren());
        result.corners = cornerList;
        result.frameWidth = w;
        result.frameHeight = h;
        result.outlineRegion = childRegion;
        result.layout = this.layout;

        return result;
    }

    private TileRenderer buildBestCell(int from, int to, int dir,
    								   int anchor, boolean limit,
    								   int stage, double maxW, double maxH) {
        int max = 0;
        double l = 0.2;
        int[] counts = this.layout.getSecondaryFit().getCounts();
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > max) max = counts[i];
        }
        int target = findBestIndex(from, to, anchor, limit,
        				Math.max((int) (l * max), dir));
       
        return buildCell(target, anchor, stage != MODE_C, maxW, maxH);
    }

    private boolean renderImages(boolean traceEntries, boolean writeGradients) {
        this.outputName = null;
        this.pngName = null;

        if (directory == null || baseName == null
        		|| imageFormat == null) return false;

        if (corners == null) return false;
        if (outlineRegion == null) return false;
        if (frameWidth == 0) return false;
        if (frameHeight == 0) return false;

        this.tolerance = Math.max(
        				 Math.max(frameWidth, frameHeight)/divisions,
        				 tolerance);

        Tracer tracer = new Tracer(outlineRegion, this.getSurface(),
        						   frameWidth, frameHeight,
        						   tolerance, divisions,
        						   false, false, true, passes);
        tracer.setStrict(strict);

        List entries = layout.getEntries();
        Map labels = layout.getLabels();
        TracedShape shape = !CollectionUtil.isEmpty((Collection) entries) && entries.get(0) != null
                ? (TracedShape) ((TraceEntry) entries.get(0)).getShape() : null;
        Layer layer = shape != null ? shape.getLayer() : null;
        if (shape != null) {
            String label = (layer != null ? layer.name() : "") + " " + String.valueOf(shape.getId());
            if (!traceEntries || useLabels) tracer.addLabels(labels, label, true);
        }

        this.tolerance = tracer.getResolution();
        if (traceEntries
                ? !tracer.trace(entries, 0.5 * getBaseSize(), cutoff, false, false, null)
                : !layout.verify(tracer, cutoff, false, false, null)) return false;

        tracer.finish();
        BufferedImage imgA = tracer.getImage();
        BufferedImage imgB = tracer.getDepthImage();

        ImageFormat fmt = imageFormat;

        if (imgA != null) {
            this.outputName = this.baseName + fmt.getExtension();
            if (writeGradients) {
                // Depth gradient towards the next finite sample on the right and below
                double[] grad = new double[imgA.getHeight() * imgA.getWidth()];
                int w = imgA.getWidth();
                int h = imgA.getHeight();
                int rad = 5;

                int x = 0, y;
                while (x < w) {
                    y = 0;
                    while (y < h) {
                        double val = Tracer.depthAt(imgB, x, y);
                        if (val != Double.POSITIVE_INFINITY) {

                            double dx = 0;
                            int dxCnt = 0;
                            int dxStep = 0;

                            while (dxStep < rad && x + 1 + dxStep < w) {
                                dx = Tracer.depthAt(imgB, x + 1 + dxStep, y);
                                dxCnt++;
                                if (dx != Double.POSITIVE_INFINITY) break;
                                dxStep++;
                            }

                            double dy = 0;
                            int dyCnt = 0;
                            int dyStep = 0;

                            while (dyStep < rad && y + 1 + dyStep < h) {
                                dy = Tracer.depthAt(imgB, x, y + 1 + dyStep);
                                dyCnt++;
                                if (dy != Double.POSITIVE_INFINITY) break;
                                dyStep++;
                            }

                            if (dxCnt != 0 && dx != Double.POSITIVE_INFINITY) {
                                dx = (dx - val) / dxCnt;
                            } else dx = 0;

                            if (dyCnt != 0 && dy != Double.POSITIVE_INFINITY) {
                                dy = (dy - val) / dyCnt;
                            } else dy = 0;

                            double mag = Math.sqrt(dy * dy + dx * dx);
                            if (mag != 0) {
                                grad[y * w + x] = mag * 1000;
                            }
                        }
                        y++;
                    }
                    x++;
                }
                BufferedImage gradImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

                double lo = 3.0, hi = 100.0;
                x = 0;
                while (x < w) {
                    y = 0;
                    while (y < h) {
                        double gradVal = Math.abs(grad[y * w + x]);
                        if (!(gradVal <= lo)) {
                            int id = (int) (Math.min(gradVal, hi) / hi * 255.0);
                            int col = Colors2.pack(0, id, 0, 0);
                            gradImg.setRGB(x, y, col);
                            imgA.setRGB(x, y, col);
                        }
                        y++;
                    }
                    x++;
                }

                Path outPath = this.directory.resolve(lookupStrings[2]);
                ImageUtil.write(gradImg, outPath.toFile(), fmt);
            }

            if (writeGradients) {
                // Brightness gradient towards the next non-black pixel on the right and below
                double[] cells = new double[imgA.getHeight() * imgA.getWidth()];
                int w = imgA.getWidth();
                int h = imgA.getHeight();
                int radius = 2;

                int x = 0, y;
                while (x < w) {
                    y = 0;
                    while (y < h) {
                        double val = ImageUtil.brightness(imgA.getRGB(x, y));

                        double dx = 0;
                        int dxCount = 0;
                        int dxStep = 0;
                        while (dxStep < radius && x + 1 + dxStep < w) {
                            dx = ImageUtil.brightness(imgA.getRGB(x + 1 + dxStep, y));
                            dxCount++;
                            if (dx != 0) break;
                            dxStep++;
                        }

                        double dy = 0;
                        int dyCount = 0;
                        int dyStep = 0;
                        while (dyStep < radius && y + 1 + dyStep < h) {
                            dy = ImageUtil.brightness(imgA.getRGB(x, y + 1 + dyStep));
                            dyCount++;
                            if (dy != 0) break;
                            dyStep++;
                        }

                        double dxGrad = dxCount != 0 ? (dx - val) / dxCount : 0;
                        double dyGrad = dyCount != 0 ? (dy - val) / dyCount : 0;
                        double mag = Math.sqrt(dyGrad * dyGrad + dxGrad * dxGrad);
                        cells[y * w + x] = mag;

                        y++;
                    }
                    x++;
                }

                BufferedImage gradImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                double lo = ItemTexts.lowThreshold, hi = ItemTexts.highThreshold;

                x = 0;
                while (x < w) {
                    y = 0;
                    while (y < h) {
                        double mag = Math.abs(cells[y * w + x]);

                        if (!(mag <= lo) && !(mag >= hi)) {
                            int g = (int) (Math.min(mag, hi) / hi * 255.0);
                            int pixel = Colors2.pack(0, 0, g, 0);
                            gradImg.setRGB(x, y, pixel);
                        }

                        y++;
                    }
                    x++;
                }

                Path outPath = this.directory.resolve(lookupStrings[0]);
                File file = outPath.toFile();
                ImageUtil.write(gradImg, file, fmt);
            }

            Path outPath = this.directory.resolve(this.outputName);
            File file = outPath.toFile();
            ImageUtil.write(imgA, file, fmt);

            FileAnnotationProvider.instance.forFile(file).refresh();
        }

        if (imgB != null) {
            this.pngName = this.baseName + lookupStrings[1] + ImageFormat.PNG.getExtension();
            Path outPath = this.directory.resolve(this.pngName);
            File file = outPath.toFile();
            ImageUtil.write(imgB, file, ImageFormat.PNG);
            FileAnnotationProvider.instance.forFile(file).refresh();
        }

        this.rendered = true;

        return true;
    }

    private static final String[] lookupStrings;

    static {
        String[] decoded = new String[6];
        int count = 0;
        String key = "1A.=\u0007\u0017$6@4\u0005\u0008\u0011+7Z\"4\u001bM #T\u0006\u000cW\"*\u001b\u000b\u00127V7.\u0007<-!R#3\n\r>}Y7=";
        int keyLength = "1A.=\u0007\u0017$6@4\u0005\u0008\u0011+7Z\"4\u001bM #T\u0006\u000cW\"*\u001b\u000b\u00127V7.\u0007<-!R#3\n\r>}Y7=".length();
        char block = '\u0017';
        int keyIndex = -1;
        int salt = 19;
        boolean secondPass = false;

        // Each block is XOR-decoded in place; the second pass uses another salt
        while (true) {
            keyIndex++;
            char[] chars = key.substring(keyIndex, keyIndex + block).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 64;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 73;
                        break;
                    case 4:
                        mask = 124;
                        break;
                    case 5:
                        mask = 112;
                        break;
                    default:
                        mask = 89;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            if ((keyIndex += block) < keyLength) {
                block = key.charAt(keyIndex);
                continue;
            }
            if (secondPass) {
                break;
            }
            key = "9N)/\u0012\u0011\"\u001a\u001bG>f\u001a\u00127(J{%\u0012\u00118 [{$\u0016_$*N?|S\u0006 I=5\u0016\u000b";
            keyLength = "9N)/\u0012\u0011\"\u001a\u001bG>f\u001a\u00127(J{%\u0012\u00118 [{$\u0016_$*N?|S\u0006 I=5\u0016\u000b".length();
            block = '\u0007';
            keyIndex = -1;
            salt = 15;
            secondPass = true;
        }

        lookupStrings = decoded;
    }
}
