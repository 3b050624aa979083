package unnamed;

import geometry.Coordinate;

import annotations.NonNull;

import geometry.Point32;

import unnamed.Point3d;

import geometry.Transform;

import geometry.Vector3;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point shape, represented by a single textured quad.
 * 
 */
public class TexturedQuad extends BasePrimitive {


    /** A type constant for this kind of object. */
    static public final int TYPE_ID = 3204;

	
	private static final int FLAG_LEVEL = 3;
	private static final String defaultName;

    /**
     * Construct a point shape.
     *
     */
    public TexturedQuad() {
        super();
		this.setResizable(false);
		this.setFixedSize(true);
		name = labels[18];
        this.setCoordinateSpace(CoordinateSpace.LOCAL);
    }
	
	

    /**
     * Construct a point shape within the given contexts.

     */
    public TexturedQuad(AppContext3 appContext3, AppContext6 context) {
        super(appContext3, context);
        name = defaultName;
        this.initialize();
		
    }

		



    @Override
	public void reload(AppContext3 appContext3, AppContext6 context) 
    {
		super.reload(appContext3, context);
		this.initialize();
		
    }

    private void initialize() {
		this.setResizable(false);
		this.setFixedSize(true);
        this.setCoordinateSpace(CoordinateSpace.LOCAL);
		this.setParentId(0L, false);
		this.setVisible(true);
		this.setFlags(false, false);
    }
	

    @Override
    public void reset(){

    }




    
    @Override
    
	public void prepareEdit(Object source, Account account) {
		this.setEditMode(true,false,false); 
  
        super.prepareEdit(source, account);
    }

    @Override
    public boolean applyName(String newName, boolean toundo, boolean hotstart) {
		
		if(newName == null)
			newName = defaultName;
		if(newName.equals(""))
            newName = defaultName;

        boolean result = super.applyName(newName,toundo,hotstart);
        
        return result;

    }
    
	
	

	@Override public double getSize() {
		double size = (Double) this.getContext().
		getSettings().get(labels[12]);
		return size;
	}
	
	

	@Override
	public boolean applyTexture(RenderOptions renderOptions){
		
		if(renderOptions == null)return true;
		PropertyMap propertyMap = (PropertyMap)renderOptions.getProperties();
		if(propertyMap==null)return true;
			
		Shape3D shape3D = (Shape3D)propertyMap.get(labels[7]);
		if(shape3D==null)return true;
			
		AppearanceProvider appearanceProvider = renderOptions.appearance;
			
		Appearance appearance = 
		AppearanceSource.create(labels[10],appearanceProvider);
		
		shape3D.setAppearance(appearance);
		
		return true;
		
	}


    @Override
    public RenderOptions createPrimitive(AppearanceProvider appearanceProvider,
		Object eyeTransform){
		
		RenderOptions renderOptions = 
			super.createPrimitive(appearanceProvider,eyeTransform);
		
		BranchGroup branchGroup = renderOptions.group;
		
		Appearance appearance = 
		AppearanceSource.create(labels[8],appearanceProvider);
		
		double size = (Double)this.getContext().
		getSettings().get(labels[13]);
		
	
		Point32 screenPoint = new Point32();
		
		double dx=size,dy=size;
		
		Vector3 radial = VectorMath.zero();
		
		appearanceProvider.readViewVectors(VectorMath.zero(), screenPoint, radial, eyeTransform);
		
		
		Coordinate p1 = getPoint();
		Vector3 tangent,normal;
		Vector3 p2 = new Vector3(p1.x-screenPoint.x,
									p1.y-screenPoint.y,
									p1.z-screenPoint.z);
		
		p2.normalize();
		tangent = VectorMath.cross(p2,radial);
		normal = radial;
		
		Coordinates coords = new Coordinates();

		coords.setOrigin( p1 );
		coords.setAxes(tangent,normal,false,false);
		
		QuadArray quadArray = new QuadArray( 4, QuadArray.COORDINATES | QuadArray.TEXTURE_COORDINATE_2 );
		
		Coordinate c1 = coords.toCoordinate( -dx, -dy, 0.0 );
		quadArray.setCoordinate( 0, c1 );
		
		Coordinate c2 = coords.toCoordinate( dx, -dy, 0.0 );
		quadArray.setCoordinate( 1, c2 );
		
		Coordinate c3 = coords.toCoordinate( dx, dy, 0.0 );
		quadArray.setCoordinate( 2, c3 );
		
		Coordinate c4 = coords.toCoordinate( -dx, dy, 0.0 );
		quadArray.setCoordinate( 3, c4 );

		TexCoord2f t0 = new TexCoord2f(0,0);
		quadArray.setTextureCoordinate(0,0,t0);
		
		TexCoord2f t1 = new TexCoord2f(1,0);
		quadArray.setTextureCoordinate(0,1,t1);
		
		TexCoord2f t2 = new TexCoord2f(1,1);
		quadArray.setTextureCoordinate(0,2,t2);
		
		TexCoord2f t3 = new TexCoord2f(0,1);
		quadArray.setTextureCoordinate(0,3,t3);
		
		Shape3D shape3D = new Shape3D( quadArray , appearance);
		shape3D.setCapability( Shape3D.ALLOW_APPEARANCE_WRITE );

		branchGroup.addChild( shape3D );
		
		
		PropertyMap propertyMap = new PropertyMap();
		propertyMap.put(labels[5],shape3D);

		renderOptions.setProperties( propertyMap );
		
		return renderOptions;
		
    } // createPrimitive
	


    @Override
    public boolean canSelect(RenderOptions renderOptions, int part){

        return false;
    }
    
    
    @Override
    public void onPlace(ConstraintDragger dragger,
				AppearanceProvider appearanceProvider,
					Point32 point32, 
						int part, 
							DataRecord2 almanac, 
								boolean input_is3D){
		
        Point3d p =  new Point3d(point32);
		this.setPosition(p, false);
		
		rebuild();
	}

   

    
	
    @Override
    public void loadProperties(List<String> propertiesList,Account account){

	
		String pointString;
		boolean skipReference = false;
		String line;
		String[] array;
		String property, subProperty;

		for(String propertiqueLine : propertiesList){
			
			line = propertiqueLine;
			
			array = line.split(labels[11]);
			
			property = array[0];
			subProperty = "";
			
			if(array.length == 2){
				subProperty = array[1];
			}
			
			if(property.equals(labels[16])){
				skipReference = "".equals(subProperty.trim());
			}else if(property.equals(labels[1])){
				pointString = subProperty;
				
				setPosition(EntryParser.parsePoint(pointString), false);
			}
		}
		
		this.rebuildAxes();
        this.setModified( true );
	}
	
	

    @Override
    public List<String> getInfoLines() {
        List<String> infoLines = new ArrayList<String>();
        
		infoLines.add(labels[0]);
		
		Coordinate point = getPoint();

		if(point!=null){
			String pointString = EntryParser.formatPoint(point);
			infoLines.add(labels[2]+pointString);
		}
		
        return infoLines;
    }

    @Override
    public void clearState() {
    }

    @Override
    public boolean canEdit(ConstraintDragger dragger,
								AppearanceProvider appearanceProvider){
        if(dragger != null){
            if(dragger.isInteractive()){
                return false;
            }
        }
		
        return true;
    }

    @Override
    public boolean commitPlacement(boolean edit, AppearanceProvider appearanceProvider, InputEvent2 event, int col, int row, Point32 point, boolean mouseUp, boolean keyUp) {
        boolean manipulable = this.canEdit(
                                    ConstraintDragger.getInstance(),
                                    appearanceProvider);
									
        if(mouseUp) {
            this.setModifiedDate(new Date());
			
			Point3d p =new Point3d(point);
            setPosition(p, false);
			
            rebuild();
            rebuildAxes();
            setModified(true);
            notifyChange(ChangeType.STRUCTURE_MODIFIED, true);
        }
        return manipulable;
    }

    @Override
    public void setHighlighted(boolean state){
    }

    @Override
    public ArrayList<Point32> findNeighbors(Point32 point) {
        return null;
    }

    @Override
    public void onUpdate(ChangeEvent2 ge, Transform transform){
    }

    
	
	@Override
	public String getTypeName(){
		return labels[6];
	}
	
	@Override
	public String getDisplayName(){
		return getTypeName();
	}
	
	@Override
    public void paintSelection(AppearanceProvider appearanceProvider, Graphics2D g2d) {
		
        Color axisColor = AppearanceFactory.vertexColorOr(
                                    HandleKind.SELECTED_VERTEX,
                                        "",
                                        getHighlightColor(),
                                        null);

        Point32 screenPoint = getPoint();
		
		double scale = appearanceProvider.sizeEnhanced(screenPoint, null);
		double handleSize = (Double) this.getContext().getSettings().get(labels[13]);
		
		// highlighted handles have a fixed size, others scale with the view
		int size = isHighlighted() ? 12 : (int) (scale * handleSize);
		
		if (size==0)size=1;
		
		Composite c;
		
		if(isHighlighted()){
			c = AppearanceFactory.hoveredComposite;
		}else{
			c = AppearanceFactory.selectedComposite;
		}
		
		boolean highlighted = this.isHighlighted();
	
        Painter.drawMarker(screenPoint,
                                    size,
				                        appearanceProvider,
						                    g2d,
                                                getHighlightColor(),
                                                    axisColor,
                                                    true,
                                                    highlighted,
                                                    c);
        
		super.paintSelection(appearanceProvider,g2d);
		
	}


	@Override
	public int getKind(){
		return TYPE_ID;
	} 

	
	@Override
	public boolean hitTest(PickResultSet pickResults) {

		Point32 screenPoint = getScreenPosition();
	
		return screenPoint != null && pickResults.getArea().contains(screenPoint.x, screenPoint.y);

	}
	
	@Override
    public Map<Attribute2, String> getAxisLabels() {
        Map<Attribute2, String> axisLabels = super.getAxisLabels();
        axisLabels.put(CenterKey.CENTER_X, Message2.format(labels[4], new Object[0]));
        axisLabels.put(CenterKey.CENTER_Y, Message2.format(labels[17], new Object[0]));
        axisLabels.put(CenterKey.CENTER_Z, Message2.format(labels[3], new Object[0]));
        return axisLabels;
    }
	
	
	 @Override
    public Map<Attribute2, String> getExtraLabels() {

        Map<Attribute2, String> extraLabels = super.getExtraLabels();
        addLabels(extraLabels);
        return extraLabels;
    }
	

    @Override
    public DragMode[] getControlPoints() {
        return Tool.NO_MODES;
    }

    @Override
    public int getRows() {
        return 4;
    }

    @Override
    public int getCols() {
        return 2;
    }

    @Override
    public int getMaxRows() {
        return 4;
    }

    @Override
    public int getMaxCols() {
        return 2;
    }
	
	@Override
	public void rebuildAxes(){
		
        if (!dirty) {
            return;
        }
		
		
		moveTo(getCenter());

		min = new BoundingBox();
		max = new BoundingBox();
		
		min.set(0,0,0); 
		max.include(getPoint());

	}
	
	 
	
	//--------------------------------------------------------------------------
    //	file input/output
    //--------------------------------------------------------------------------
	@Override
    public void saveTo(@NonNull DataSink sink){
		
        try {
			
		    EntryParser.writePoint(getPoint(),sink.getStream());

	    } catch (Exception ex) {
            Log.logger.error(Message2.format(labels[15], new Object[0]));
        }
	}
	
	
	@Override
	public boolean loadFrom(DataInputStream dis, 
						String binoctdub, String version){
		
		try {
			
			Coordinate coord = new Point3d();
			EntryParser.readPoint( dis , coord );
	
			this.setPosition((Point3d)coord, false);
			setModified(true);
			
			
		} catch (Exception e) {
			
			Log.logger.error(Message2.format(labels[9], new Object[0]));

			return false;
		}

		
		return true;
		
	}

	
	
	 
	@Override
	public boolean isCompound(){

		return false;
	}
	
	
	
	   
    private static final String[] labels;

	
	static {
		String[] ss = new String[19]; 
		int ii = 0;
		String data = "\u001ew\u0008\u0003s#\u0015\u000fwS\u0005\u001c}\u0007\u0008u\u0006\u001c}\u0007\u0008u{\u0008/w\u0000\u0012d4[6\u0008/w\u0000\u0012d4[4\u0005\u001fz\u000f\u0016d\u000e8w\u0016\u0012t4\u001e\u00082\u001e\th(\u000f\u0005\u001fz\u000f\u0016d\u0011C{\u0003\u0007f#\u0008Cb\u0001\u000fo2U\u001c|\t\u0015/s\u0000\u0008n2[\u001ew\u000f\u0002!2\u0013\t2\u001e\th(\u000f"; int ll = data.length();
		char key = 10; int index = -1;
		int state = 35;
		boolean secondPart = false;
		while(true){
			String temp = data.substring(++index,index+key);
			char[] cc = temp.toCharArray();
			int m = 0;
			// each chunk is xor-ed with the part's key and a repeating 7-step pattern
			do{
				char k;
				switch(m % 7){
					case 0: k = 79; break;
					case 1: k = 49; break;
					case 2: k = 77; break;
					case 3: k = 69; break;
					case 4: k = 34; break;
					case 5: k = 101; break;
					default: k = 88;
				}
				cc[m] = (char)(cc[m]^(state^k));
				m++;
			}while(m < cc.length);
			ss[ii++] = new String(cc).intern();
			
			if((index+=key)<ll){key=data.charAt(index); continue;}
			if(secondPart) break;
			data = "Vn\u0016\u0012s6\u001dVw\u0014\u001az'C\nb\u0017\u0016w'\u000b\u001d)\u000b\u001ds\u0001D\n\th\u0012\u001d`}\u001d\u0010}\u001e\u000b\u0014f\t\u0018q!@\nn\u0001\u0016\u0005)h\u0012\u001d`\u0016:f\u0015\u001d{'N\u000eu\u0012\u0007qs\u001a\u0011b[\u0003{:\u0000\r\t\u000bb\u001d\u0016f6\u0000\u001ab\u0008:b\u0015\u0007q!N \u0005)h\u0012\u001d`"; ll = data.length(); key = 26; index = -1;
			state = 54;
			secondPart = true;
		}
		labels = ss;
		defaultName = labels[14];
	}


 
};
