package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Consumer;

import org.apache.poi.util.NotImplemented;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.Shape3D;

public class PointCloud extends BranchGroup
{
    private static final float UNIT_SCALE = 1f;

    private static final boolean ENABLED_FLAG = false;

    protected static final PointAttributes SELECTED_POINTS;
    protected static final PointAttributes HIGHLIGHT_POINTS;
    protected static final PointAttributes HOVER_POINTS;
    protected static final PointAttributes POINT_ATTRIBUTES;


    protected static final double INV_PI = 0.31830987334251404;

    private static final String NAME_ID_KEY_H;
    private static final String NAME_ID_KEY_I;
    public static final String NAME_ID_KEY_J;
    
    @NotImplemented
    @Deprecated 
    public static final String NAME_ID_KEY_K;
    
    @NotImplemented
    @Deprecated
    public static final String NAME_ID_KEY_L;
    
    public static final String NAME_ID_KEY_M;
    public static final String NAME_ID_KEY_N;
    public static final String NAME_ID_KEY_O;

    private ShaderAppearance appearance;
    private int index;

    private BoundingBox           bounds;
    private Shape3D		shape;
    private ScheduledFuture<?> refreshTask;
    private boolean highlighted;

    public int getIndex()
    {
        return index;
    }

    public void setHighlighted(boolean onOff)
    {
        this.highlighted = onOff;
        shaderUtil.setParam(appearance, names[15], (this.highlighted ? 1f : 0f));
    }

    public boolean isHighlighted()
    {
        return highlighted;
    }

    public BoundingBox getBoundingBox()
    {
        return bounds;
    }

    @Override
    public void detach()
    {
        super.detach();
        if (refreshTask != null)
        {
        	refreshTask.cancel(ENABLED_FLAG);
        }
    }
    
    private static ShaderAppearance createAppearance() {
        ShaderAppearance appearance = shaderUtil.createAppearance((Canvas3D) null);
        appearance.setPointAttributes(POINT_ATTRIBUTES);
        return appearance;
    }
    
    private Animator            pointSizeParam;
    private unnamed.Point3 referencePoint;
    private Animator            colorParam;
    private Animator            alphaParam;
    private Animator            opacityParam;
    private Animator            sizeParam;
    private Animator            glowParam;
    private Animator            modeParam;
    private Animator            scaleParam;
    
    public PointCloud() {
        super();
        
        boolean prev = Grouper.isActive();
        this.appearance = createAppearance();

        this.index    = 0;
        this.bounds   = null;
        
        setPickable(ENABLED_FLAG);
        setCapability(BranchGroup.ALLOW_DETACH);
    
        setUserData(names[20]);
        
        pointSizeParam = shaderUtil.bindParam(appearance, names[30], Float.class);
        colorParam     = shaderUtil.bindParam(appearance, names[22], geometry.Edge.class);
        alphaParam     = shaderUtil.bindParam(appearance, names[37], Float.class);
        opacityParam   = shaderUtil.bindParam(appearance, names[36], Float.class);
        sizeParam      = shaderUtil.bindParam(appearance, names[32], Float.class);
        glowParam      = shaderUtil.bindParam(appearance, names[19], Float.class);
        modeParam      = shaderUtil.bindParam(appearance, names[21], Integer.class);
        scaleParam     = shaderUtil.bindParam(appearance, names[11], Float.class);
        
        shaderUtil.setParam(appearance, names[23], 1f);
        shaderUtil.setParam(appearance, names[1], 1f);
        shaderUtil.setParam(appearance, names[26], 1f);

        
        shape = new Shape3D();
        shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
        shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        shape.setAppearance(appearance);
        addChild(shape);
        
        if (Session2.getSession() != null) {
          Grouper.setActive(!prev);
        }
    }   
    
    public boolean updateSelection(geometry.ColorStop selection)
    {
		boolean onOff = isSelectionChanged(selection, referencePoint);
		
		if (selection == null || onOff) {
			
			unnamed.Point3 point = (selection == null) ?
				    new unnamed.Point3() : new unnamed.Point3(selection.x, selection.y, selection.z); 
						
			
			boolean flag = (selection == null);
			shaderUtil.setParam(appearance, names[28], flag ? 0f : 1f);
			shaderUtil.setParam(appearance, names[34], point);
        }
		
		return onOff;
    }
    
    private static boolean isSelectionChanged(geometry.ColorStop node, unnamed.Point3 reference) {
    	if (node != null &&(reference == null || node.getY() > reference.getY())) {
    		return true;
    	}
    	return false;
    }

    public PointCloud(GeometryData geom, boolean highlighted)
    {
        this();
        
        this.highlighted = highlighted;

        this.bounds = new BoundingBox();

        if (geom != null)
        {
            bounds.addAll(geom.points);
        }

        applyGeometry(geom);
        setLit(ENABLED_FLAG);
    }

	public void applyGeometry(GeometryData geo)
	{
	    String name = geo != null ? geo.getLabel() : null;
	    
	    this.index = (geo != null) ? geo.index : 0;
	    shape.setAppearance(appearance);
	    
	    Geometry geometry = (geo != null) ? geo.geometry : null;
	    if (geometry != null)
	    {
	        if (shape.getGeometry() != geometry)
	        {
	            shape.setGeometry(geometry);
	        }
	        
            shape.setUserData(name);
	    }
	}

    public PointCloud(List<Context> points, Projector projector)
    {
        this();
        
        this.bounds = new BoundingBox();
        
        if (points == null || points.isEmpty())
        {
            return;
        }

        bounds.addAll(points);
        loadGeometries(points, projector);
    }

    private void loadGeometries(List<Context> contexts, Projector projector)
    {
        if (CollectionUtil.isEmpty(contexts))
        {
            return;
        }

        GeometryData geom = new GeometryData(contexts.stream(), contexts.size(), new float[0], false, false, 0b1010);

        if (geom.isValid())
        {
            applyGeometry(geom);
        }
    }

    public void setShapeAppearance(Appearance appearance)
    {
        if (shape != null) shape.setAppearance(appearance);
    }
    
    public static void applyPointStyle(AppContext3 ctx) {
        boolean isSmooth = POINT_ATTRIBUTES.getPointAntialiasingEnable();
        setPointStyle(ctx.getPointSettings(), isSmooth);
    }
	
    public static void setPointStyle(float size, boolean isOnOff) {
        setPointSize(size);
        setPointAntialias(isOnOff);
    }
    
	public static void setPointSize(float size)
	{
        POINT_ATTRIBUTES.setPointSize(size);
    }
	    
    public static void setPointAntialias(boolean isOnOff)
	{
	    POINT_ATTRIBUTES.setPointAntialiasingEnable(isOnOff);
	}
    
    public void onSelectionUpdate(float size, boolean enabled, double zoom, geometry.ColorStop selection, PropertyMap state) {
        
    }
    
    public static boolean isPointAntialias()
	{
	    return POINT_ATTRIBUTES.getPointAntialiasingEnable();
	}

    public static PointAttributes getPointAttributes()
    {
        return POINT_ATTRIBUTES;
    }

    public void setSurfaceParams(geometry.Edge color, float opacity, float mix, float size, float glow, int mode  ) {
        
        colorParam.set(color);
        opacityParam.set(opacity);
        alphaParam.set(mix);
        sizeParam.set(size);
        glowParam.set(glow);
        modeParam.set(mode);
    }
    
    public void setSize(double size) {
        scaleParam.set((float)size);
    }
    
    public void setAlpha(float alpha) {
        if (pointSizeParam == null) {
            pointSizeParam = shaderUtil.bindParam(appearance, names[5], Float.class); 
        }
        pointSizeParam.set(alpha);
    }
    
    public void applyMaterial(boolean useMaterial, ColorRamp intensityColorRamp) {
        boolean isActive = Grouper.isActive();        
        
        if (useMaterial) {
        	
            shaderUtil.setParam(appearance, names[10], 1.0f);
            
            shaderUtil.setParam(appearance, names[31], intensityColorRamp.positions());
            shaderUtil.setParam(appearance, names[2], intensityColorRamp.stops());
            shaderUtil.setParam(appearance, names[25], ShaderCache.encodeBlend(intensityColorRamp.blend()));
            shaderUtil.setParam(appearance, names[35], intensityColorRamp.count());
            
            
            if (!isActive) return;
        }
        
        shaderUtil.setParam(appearance, names[33], 0.0f);
        shaderUtil.setParam(appearance, names[16], ColorRamp.DEFAULT_DISTANCES);
        shaderUtil.setParam(appearance, names[9], ColorRamp.DEFAULT_VECTORS);
        shaderUtil.setParam(appearance, names[12], ShaderCache.DEFAULT_MODE);
        shaderUtil.setParam(appearance, names[24], 0);
    }
    
    public void clearAppearance() {
    	shaderUtil.clear(appearance);
    }
    
    public void setGlow(boolean isOnOff)
    {
    	shaderUtil.setParam(appearance, names[3], (isOnOff ? 1.0f : 0.0f));
    }

    public void setLit(boolean isLit) {
        shaderUtil.setParam(appearance, names[7], isLit);
    }

    private static ShaderCache shaderUtil;
    
    private static final String[] names;
    
    static {
        // Decodes the string table: two blocks of length-prefixed segments,
        // each character XOR-ed with the block key and a rotating mask.
        String[] decoded = new String[38];
        int count = 0;
        String data = "\u001fp_\u0019.K{\u001ey\\\n\u001enY\u000b\"st\u0019oC\n\u000e}]\u001c\thv\u0013nC\u000b\u001bp_\u001b\u000fi{\u001epU\u0008\n\u000csY\u0002>Tn\u0005pU\u0005\u001dp@\u0004+\u0008\u001fp_\u0019.S{\u001b\u0003\u0010uD\u0008\u001fp_\u0019.L\u007f\u0005\n\u000e}]\u001c\thv\u0013nC\u0007\toU>+jj\n\u000csY\u0002>Ty\u001dpU\t\u000e}]\u001c\u0008k\u007f\u0012x\u000b\u001fp_\u0019.Tu\tnS\t\n\u000csY\u0002>dv\u0013iT\u000b\u0014uW\u0004&n}\u0014hU\u0008\r\u000e}]\u001c\u001ahi\u0015hY\u0003$t\t\u001fp_\u0019.I{\u0011y\n\u001fp_\u0019.K{\u0005yB\u0004\u001bp_\u001b";
        int length = data.length();
        int segmentLength = 10;
        int pos = -1;
        int key = 79;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 0x33;
                        break;
                    case 1:
                        mask = 0x53;
                        break;
                    case 2:
                        mask = 0x7F;
                        break;
                    case 3:
                        mask = 0x23;
                        break;
                    case 4:
                        mask = 0x05;
                        break;
                    case 5:
                        mask = 0x48;
                        break;
                    default:
                        mask = 0x55;
                        break;
                }
                chars[charIndex] ^= key ^ mask;
                charIndex++;
            } while (charIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < length) {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "=bH\u0013/Ug\u0002xE\t\u000ebM\u0012)[d\th\n\u000ebM\u0012)_e\thY\u000e\u0004cU\u00185eb\u0019tr\u001e:zn\t\u001flL\r\u0018y~\u0003y\t\u001flL\r\u0019zn\u0003i\u000c\u0002}@\u001e2br>n@\u0011>\u0007\u000eaN\u0008?_o\u000c\u0005lR.>zn\u000eyH\u00125\n\u000eaN\u0008?_e\thY\t\u001dbH\u0013/Eb\u0017h\r\u001flL\r\u000byx\u0004yH\u00125e\u0004\u001ed[\u0018\u0007\u0018~D/:{{\u000e\u001ehM\u00188bb\u0002cq\u00122x\u007f\t\u001flL\r\u0018y~\u0003y\u0007\u0002}@\u001e2br\u0003\u0000dY";
            length = data.length();
            segmentLength = 10;
            pos = -1;
            key = 94;
            lastBlock = true;
        }
        names = decoded;
        NAME_ID_KEY_H = names[17];
        NAME_ID_KEY_O = names[29];
        NAME_ID_KEY_L = names[6];
        NAME_ID_KEY_N = names[13];
        NAME_ID_KEY_J = names[8];
        NAME_ID_KEY_I = names[27];
        NAME_ID_KEY_K = names[0];
        NAME_ID_KEY_M = names[18];
        SELECTED_POINTS  = new PointAttributes(UNIT_SCALE, ENABLED_FLAG);
        HIGHLIGHT_POINTS = new PointAttributes(UNIT_SCALE, ENABLED_FLAG);
        HOVER_POINTS     = new PointAttributes(UNIT_SCALE, ENABLED_FLAG);
        POINT_ATTRIBUTES = new PointAttributes(UNIT_SCALE, ENABLED_FLAG);
        POINT_ATTRIBUTES.setCapability(PointAttributes.ALLOW_SIZE_WRITE);
        POINT_ATTRIBUTES.setCapability(PointAttributes.ALLOW_ANTIALIASING_WRITE);
        Consumer<AppContext3> cmd = (PointCloud::applyPointStyle);
        AppContext3.registerCallback(cmd,  new BlankMessage(names[4]));
        shaderUtil = ShaderCache.forKey(names[14]);
    }
}
