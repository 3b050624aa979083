package unnamed;

import annotations.NonNull;

import geometry.Coordinate;
import geometry.DoublePoint;
import geometry.FloatPoint;
import geometry.Point32;
import geometry.Vector3;

import app.image.ImageFuture;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Switch;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.Transform3D;

/**
 * Scene graph node holding a textured surface inside a Switch.
 * Child 0 of the Switch is an empty placeholder, child 1 holds the surface shape.
 */
public class SceneSurface extends BranchGroup {
	
	//*----------------------------------------------------------------------------*

	private static final double SCALE_FACTOR = 100.0;

    /**
     * scale applied to the surface center when positioning the mesh
     */
    public static final double SCALE = SCALE_FACTOR;

    public static final double[] THRESHOLDS = { 1.0, 0.5, 0.1, 0.05, 0.01, 0.005, 0.001 };

    private static final boolean debugFlag = true;

    //*----------------------------------------------------------------------------*

    private static final float defaultAlpha = 0.5f;

    public static final int SAMPLE_COUNT = 50;

    //*----------------------------------------------------------------------------*

    private BaseObject model = null;
    private String mode = "";
    private boolean reversed = false;

    // image overrides; when set they take precedence over the model's images
    private ImageFuture cachedImageA;
    private ImageFuture cachedImageB;

    private TextureHolder textureA = null;
    private TextureHolder textureB = null;

    private Switch switchNode = null;
    private ShaderAppearance shaderAppearance = null;
    private Appearance appearance = null;

    private boolean useSmoothing = false;
    private boolean textureEnabled = true;
    private boolean useAlternate = false;
    private boolean ready = true;

    private static final String[] STRINGS;

    static {
        String[] decoded = new String[16];
        int count = 0;
        String data = "\r\u000c&k%@)\u0001\u0010\u00036 \u0011\u00036 \u0011\u0004\u001c\u0008&t\t*!\u0017Z\u001fg\u00082-\u0004\u001c\u0008&t\u0005.&\u000cQ\u0018\u0007-<\u0017Y\rl\u0002\t\r\u000c&k%@)\u0001\u0013\u000e2 \u0002W\u0018J\u000b;?\u0004K\u0005`\t\t\r\u000c&k%@)\u0001\u0013\t\r\u000c&k%@)\u0001\u0010\u0005\u0018\u001b*q8\u000c-*\u0000Q\t\\\u0012,/\u0004\\\t\u0005?%\u0015W\r";
        int dataLength = data.length();
        int chunkLength = 9;
        int key = 22;
        boolean lastPart = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 72;
                        break;
                    case 1:
                        mask = 95;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 41;
                        break;
                    case 4:
                        mask = 122;
                        break;
                    case 5:
                        mask = 25;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
            } else if (!lastPart) {
                // continue with the second encoded block
                data = "\u001c\u001f.u<";
                dataLength = data.length();
                chunkLength = 5;
                pos = -1;
                key = 18;
                lastPart = true;
            } else {
                break;
            }
        }
        STRINGS = decoded;
    }

    //*----------------------------------------------------------------------------*

    /**
     * @return whether the surface node has been set up
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * create a minimum initial empty node
     * create a BranchGroup containing the surface
     * create a shader Appearance and the default Appearance
     */
    public SceneSurface() {

        Switch sw = new Switch();
        switchNode = sw;

        sw.setCapability(18);
        sw.setCapability(13);

        addPlaceholders(sw, 2);

        BranchGroup surfaceNode;
        surfaceNode = new BranchGroup();

        {
            // pickable nodes allow the code that controls dragging to work
            surfaceNode.setPickable(true);

            surfaceNode.setCapability(17);
            surfaceNode.setCapability(12);
            surfaceNode.setCapability(13);
            surfaceNode.setCapability(14);
            surfaceNode.setCapability(3);
            surfaceNode.setCapability(4);
        }

        surfaceNode.setUserData(STRINGS[13]);

        surfaceNode.addChild(sw);

        addChild(surfaceNode);

        ShaderCache cache;
        {
            cache = ShaderCache.forKey(STRINGS[7]);
        }

        shaderAppearance = cache.createAppearance((Canvas3D) null);

        {
            cache.setParam(shaderAppearance, STRINGS[14], 0.5f);

            cache.setParam(shaderAppearance, STRINGS[4], 0.05f);

            cache.setParam(shaderAppearance, STRINGS[9], -60f);
        }

        appearance = new Appearance();

        appearance.setCapability(0);
        appearance.setCapability(1);
        appearance.setCapability(14);
        appearance.setCapability(15);
        appearance.setCapability(8);
        appearance.setCapability(9);
        appearance.setCapability(16);
        appearance.setCapability(17);
        appearance.setCapability(18);
        appearance.setCapability(19);
        appearance.setCapability(12);
        appearance.setCapability(13);
        appearance.setCapability(10);
        EditorTransforms.getStrings();
        appearance.setCapability(11);
        appearance.setCapability(6);
        appearance.setCapability(7);
        appearance.setCapability(2);
        appearance.setCapability(3);

        // back face is flipped even in default case
        PolygonAttributes attributes;
        {
            attributes = new PolygonAttributes();
            attributes.setPolygonMode(PolygonAttributes.POLYGON_FILL);
            attributes.setCullFace(PolygonAttributes.CULL_NONE);
            attributes.setBackFaceNormalFlip(true);
            appearance.setPolygonAttributes(attributes);
        }

        {
            TextureAttributes texAttributes = new TextureAttributes();
            texAttributes.setPerspectiveCorrectionMode(TextureAttributes.NICEST);
            appearance.setTextureAttributes(texAttributes);
        }

        {
            model = null;
            mode = "";
            reversed = false;
            useSmoothing = false;
            textureEnabled = true;
            useAlternate = false;
            ready = false;
            textureA = null;
            textureB = null;

            switchNode.setWhichChild(1);
        }

        if (Session2.getCurrent() != null) {
            EditorTransforms.setStrings(new String[5]);
        }
    }

    /**
     * Update Appearance of surface
     *
     * @param m               internal model
     * @param surface         identifier for desired mode/surface
     * @param textureEnabled  false to disable the texture
     * @param useSmoothing    true to smooth texture on load
     * @param useAlternate    true to use the contour texture
     * @param reversed        passed to the transform selection
     * @param force           true to force rebuilding the contour texture
     */
    public void update(BaseObject m,
                       String surface,
                       boolean textureEnabled,
                       boolean useSmoothing,
                       boolean useAlternate,
                       boolean reversed,
                       boolean force) {

        String[] strings = EditorTransforms.getStrings();

        if (
            model != m
            || !mode.equals(surface)
            || this.reversed != reversed
        ) {
            load(m, surface, textureEnabled, useSmoothing, useAlternate, reversed);

            if (strings == null) {
                return;
            }
        }

        boolean textureChanged = this.textureEnabled != textureEnabled;
        boolean smoothingChanged = this.useSmoothing != useSmoothing;
        boolean alternateChanged = this.useAlternate != useAlternate;

        this.textureEnabled = textureEnabled;
        this.useSmoothing = useSmoothing;
        this.useAlternate = useAlternate;

        boolean texturesReloaded = false;

        if (model != null) {

            if (smoothingChanged && (mode.equals(STRINGS[3]) || mode.equals(STRINGS[12]))) {
                int imageMode = surface.equals(STRINGS[12]) ? 1 : 2;

                textureA = buildTexture(primaryImage(imageMode), this.useSmoothing, true, smoothingChanged);

                texturesReloaded = true;
            }

            if ((alternateChanged || force) && (mode.equals(STRINGS[3]) || mode.equals(STRINGS[12]))) {
                int imageMode = surface.equals(STRINGS[12]) ? 1 : 2;

                ImageInfo info = model.getImageInfo(imageMode);

                // an item without the image of that side has no contour to paint, as load finds
                textureB = info == null ? null : paintContour(model.getCoordinates(imageMode), info.width, imageMode, 0.5f, 0f);

                texturesReloaded = true;
            }
        }

        if (textureChanged || smoothingChanged || alternateChanged || texturesReloaded) {

            TextureHolder textureHolder = this.useAlternate ? textureB : textureA;

            Texture texture = this.textureEnabled && textureHolder != null ? textureHolder.getTexture()
                : null;

            appearance.setTexture(texture);
        }
    }

    public void setData(BaseObject m, String surface, boolean textureEnabled, boolean useSmoothing,
        boolean useAlternate, boolean reversed) {
        load(m, surface, textureEnabled, useSmoothing, useAlternate, reversed);
    }

    private static TextureHolder createTexture(BufferedImage image) {

        if (image == null) {
            return null;
        }

        Texture tx = ImageUtil.toTexture(image);

        tx.setBoundaryModeS(2);
        tx.setBoundaryModeT(2);
        tx.setMagFilter(1);

        return new TextureHolder(tx);
    }

    private static TextureHolder buildTexture(ImageFuture outputImage, boolean useSmoothing, boolean resample,
        boolean copy) {

        if (outputImage == null || !outputImage.isReady()) {
            return null;
        }

        BufferedImage image = outputImage.getImage();

        if (image == null) {
            return null;
        }

        BufferedImage input = resample ? ImageUtil.resample(image, 5, copy) : copy ? ImageUtil.copy(image) : image;

        if (useSmoothing) {

            int[] pixels = Interpolant.toPixels(input);

            pixels[0] = 0;

            int[] values = Interpolant.smooth(pixels, 0.05, SAMPLE_COUNT);

            ImageUtil.applyMask(input, values);
        }

        return createTexture(input);
    }

    /**
     * Paints the contour colors sampled from the model over the primary image.
     */
    private TextureHolder paintContour(Coordinates k, double dw, int code, float offset, float width) {

        String[] strings = EditorTransforms.getStrings();

        ImageFuture pf = primaryImage(code);

        if (pf != null && pf.isReady()) {

            BufferedImage rs = pf.getImage();
            ImageFuture sf = secondaryImage(code);

            if (!sf.isReady() && !useSmoothing) {
                return new TextureHolder(rs);
            }

            BufferedImage qs = sf.getImage();

            double sc = qs != null ? dw / qs.getWidth() : 0.0;
            boolean resample = true;

            if (rs == null) {
                return null;
            }

            BufferedImage image = resample ? ImageUtil.resample(rs, 1, true) : ImageUtil.copy(rs);

            if (image == null) {
                return null;
            }

            if (useSmoothing) {
                ImageUtil.applyMask(image, Interpolant.smooth(Interpolant.toPixels(image), 0.05, SAMPLE_COUNT));
            }

            if (qs != null) {
                int width2 = qs.getWidth();
                int height2 = qs.getHeight();
                int width1 = image.getWidth();
                int height1 = image.getHeight();

                boolean skipOuterCheck = strings != null;

                for (int srcX = 0; skipOuterCheck || srcX < width2; srcX++) {
                    skipOuterCheck = false;

                    int dstX = Math.min(Math.round((float) srcX * width1 / width2), width1 - 1);

                    boolean skipInnerCheck = strings != null;

                    for (int srcY = 0; skipInnerCheck || srcY < height2; srcY++) {
                        skipInnerCheck = false;

                        int dstY = Math.min(Math.round((float) srcY * height1 / height2), height1 - 1);

                        Point32 trace = Tracer.trace(qs, k, sc, srcX, srcY);

                        if (trace != null || strings != null) {
                            double val = model.sampleValue(trace, code);

                            // exclude +inf, but not -inf or NaN
                            if (val != Double.POSITIVE_INFINITY) {

                                Color color = ItemTexts.palette.colorAt((float) val);

                                if (val > width) {
                                    image.setRGB(dstX, dstY, ((255 << 24)
                                            | ((color.getRed()) << 16)
                                            | ((color.getGreen()) << 8)
                                            | (color.getBlue())));
                                }

                                else if (val < (-width)) {
                                    image.setRGB(dstX, dstY, ((255 << 24)
                                            | ((color.getRed()) << 16)
                                            | ((color.getGreen()) << 8)
                                            | (color.getBlue())));
                                }
                            }
                        }
                    }
                }
            }

            return createTexture(image);
        }
        return null;
    }

    /**
     * Replace a child of the Switch with an empty node
     *
     * @param sw containing Switch
     * @param index of the child to replace
     */
    private void addPlaceholder(Switch sw, int index) {

        if (sw == null) {
            return;
        }
        
        int size = sw.numChildren();
        if (index >= size) {
            return;
        }

        BranchGroup bg;
        {
            bg = new BranchGroup();
        }

        {
            bg.setPickable(false);

            bg.setCapability(17);
            bg.setCapability(12);
            bg.setCapability(13);
            bg.setCapability(14);
            bg.setCapability(3);
            bg.setCapability(4);
        }

        sw.setChild(bg, index);
    }

    private void addPlaceholders(Switch sw, int size) {

        String[] strings = EditorTransforms.getStrings();

        if (sw == null) {
            return;
        }

        // with strings set, the first node is added before the size is checked
        boolean skipCheck = strings != null;

        for (int i = 0; skipCheck || i < size; i += 1) {
            skipCheck = false;

            BranchGroup bg = new BranchGroup();

            bg.setPickable(false);

            bg.setCapability(17);
            bg.setCapability(12);
            bg.setCapability(13);
            bg.setCapability(14);
            bg.setCapability(3);
            bg.setCapability(4);

            sw.addChild(bg);
        }
    }

    public void load(BaseObject createModel, String type, boolean useTexture, boolean smooth,
        boolean alternate, boolean inverted) {

        String[] strings = EditorTransforms.getStrings();

        model = createModel;
        mode = type;
        reversed = inverted;
        useSmoothing = smooth;
        textureEnabled = useTexture;
        useAlternate = alternate;

        ready = false;

        textureA = null;

        cachedImageB = null;
        cachedImageA = null;

        if (model == null) {
            addPlaceholder(switchNode, 1);
            return;
        }

        if (mode.equals(STRINGS[0]) || mode.equals(STRINGS[10])) {
            // these modes show the empty placeholder
            ready = true;
            switchNode.setWhichChild(0);
            return;
        }

        if (!mode.equals(STRINGS[15]) && !mode.equals(STRINGS[5])) {
            return;
        }

        int imageMode = type.equals(STRINGS[12]) ? 1 : 2;

        ImageInfo imageInfo = model.getImageInfo(imageMode);

        if (imageInfo == null) {
            return;
        }

        textureA = buildTexture(primaryImage(imageMode), useSmoothing, true, true);

        textureB = paintContour(model.getCoordinates(imageMode), imageInfo.width, imageMode, 0.5f, 0f);

        if (textureEnabled) {

            TextureHolder textureHolder = useAlternate ? textureB : textureA;

            if (textureHolder != null) {
                appearance.setTexture(textureHolder.getTexture());

                if (strings != null) {
                    appearance.setTexture(null);
                }
            } else {
                appearance.setTexture(null);
            }
        }

        Coordinates st = EditorTransforms.selectTransform(model, mode, reversed);

        Vector3 center = st != null ? new Vector3(st.getCenter()) : null;

        if (center == null) {
            return;
        }

        Transform3D transform = new Transform3D();

        List<FloatPoint> points = new ArrayList<>();

        // move the mesh so that the scaled center sits at the origin
        transform.set(new Vector3(-SCALE * center.x, -SCALE * center.y, -SCALE * center.z));

        Iterator iterator = imageInfo.points.iterator();

        // with strings set, the first point is taken before hasNext is checked
        boolean skipCheck = strings != null;

        while (skipCheck || iterator.hasNext()) {
            skipCheck = false;

            Point32 point = (Point32) iterator.next();

            Point32 pos = new Point32(point);
            transform.transform(pos);

            points.add(new FloatPoint(pos));
        }

        Shape3D cylinderPany = CylinderFactory.create(points, imageInfo.radius, appearance, false);

        BranchGroup buttonHighlighterNode = new BranchGroup();

        buttonHighlighterNode.setPickable(true);

        {
            buttonHighlighterNode.setCapability(17);
            buttonHighlighterNode.setCapability(12);
            buttonHighlighterNode.setCapability(13);
            buttonHighlighterNode.setCapability(14);
            buttonHighlighterNode.setCapability(3);
            buttonHighlighterNode.setCapability(4);
        }

        buttonHighlighterNode.addChild(cylinderPany);

        switchNode.setChild(buttonHighlighterNode, 1);

        switchNode.setWhichChild(1);

        ready = true;

        if (strings != null) {
            ready = true;
            switchNode.setWhichChild(0);
        }
    }

    private ImageFuture primaryImage(int code) {

        if (model == null) {
            return null;
        }

        if (cachedImageA != null) {
            return cachedImageA;
        }

        ImageFuture primaryImage = model.getPrimaryImage(code);

        return primaryImage;
    }

    private ImageFuture secondaryImage(int code) {

        if (model == null) {
            return null;
        }

        if (cachedImageB != null) {
            return cachedImageB;
        }

        ImageFuture secondaryImage = model.getSecondaryImage(code);

        return secondaryImage;
    }

    public Projector getInfo() {

        if (model != null) {

            Projector projector = model.getProjector();

            return projector;
        }

        return null;
    }

    //*----------------------------------------------------------------------------*

    /**
     * Measure the screen distance covered by a length along the surface's x axis
     * @param displayRotator for screen coords
     * @param delta length along the surface
     * 
     * @return projected distance on screen, 0 without a transform
     */
    public double measure(@NonNull AppearanceProvider displayRotator, double delta) {

        Coordinates out = EditorTransforms.selectTransform(model, mode, reversed);

        if (out == null) {
            return 0.0d;
        }

        DoublePoint screenCenter = new DoublePoint(displayRotator.toScreen(out.toWorld(0f, 0f, 0f)));

        Coordinate dp = (Coordinate) out.pointAt(delta, 0.0d, 0.0d);

        DoublePoint screenPoint = new DoublePoint(displayRotator.toScreen(dp));

        double dist = VectorMath.distance(screenCenter, screenPoint);

        return dist;
    }

    /**
     * Find the surface point represented by a pixel
     * @param displayRotator for screen coords
     * @param mouseX       pixels
     * @param mouseY       pixels
     * @return probe info
     */

    public PropertyMap probe(@NonNull AppearanceProvider displayRotator, int mouseX, int mouseY) {
        PropertyMap result = new PropertyMap();

        String[] strings = EditorTransforms.getStrings();

        result.put(STRINGS[1], false);

        if (mode.equals(STRINGS[11]) || mode.equals(STRINGS[8])) {
            return result;
        }

        if (model == null) {
            return result;
        }

        int imageMode = mode.equals(STRINGS[12]) ? 1 : mode.equals(STRINGS[3]) ? 2 : -1;

        if (imageMode == -1) {
            return result;
        }

        ImageInfo imageInfo = model.getImageInfo(imageMode);

        ImageFuture future = secondaryImage(imageMode);

        if (future != null && future.isReady()) {

            BufferedImage image = future.getImage();

            if (image == null) {
                return result;
            }

            Coordinates coordinates = EditorTransforms.selectTransform(model, mode, reversed);

            if (coordinates == null) {
                return result;
            }

            double scale = imageInfo.width / image.getWidth();

            Point32 mouseVector = displayRotator.pick(mouseX, mouseY);

            Point32 vector = VectorMath.projectPoint(mouseVector, coordinates.getOrigin(), coordinates.getNormal(), false);

            Point32 local = coordinates.transformPoint(vector.x, vector.y, vector.z);

            double x = local.x + (0.5 * imageInfo.width);
            double y = (0.5 * imageInfo.height) - local.y;

            ArrayList<Point32> points = new ArrayList<>();

            int range = 2;

            // samples in a 5x5 square around the image position
            boolean skipOuterCheck = strings != null;

            for (int j = -range; skipOuterCheck || j <= range; j += 1) {
                skipOuterCheck = false;

                boolean skipInnerCheck = strings != null;

                for (int i = -range; skipInnerCheck || i <= range; i++) {
                    skipInnerCheck = false;

                    int index_y = (int) Math.round(y / scale) + j;

                    Point32 point = Tracer.trace(image, coordinates, scale, (int) Math.round(x / scale) + i, index_y);
                    if (point != null) {
                        points.add(point);
                    }
                }
            }

            final Vector3 center = new Vector3();
            final Point32 magnitude = new Point32();
            displayRotator.project(center, magnitude, new Vector3(), null);

            Point32 nearest = null;
            boolean probed;

            if (points.size() == 0 && strings == null) {
                probed = false;
            } else {
                nearest = Grouper.groupPoint(points, model.getProjector(), new Point32(magnitude), mouseVector, null);
                probed = nearest != null;
            }

            result.put(STRINGS[6], nearest);
            result.put(STRINGS[2], probed);

            return result;
        }

        return result;
    }

}
