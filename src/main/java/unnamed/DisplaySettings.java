package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DisplaySettings {

	// =========================================================
	// Strings
	// =========================================================
	
	private static final String[] STRINGS;
	
	// must run before the shared instance is created
	static {
		String[] strings = new String[39];
		int next = decode(strings, 0, "=K23w\u0018U%Q\u0007?R=\u0002\u007f\u0008E\u0007?D:\u0012s\u0008d\t=C$3w\u0018U%Q\u00086M2\u0015E\u0015F5\t=K23w\u0018U%Q\u0006'G5\u0006~\u0008\u0004=M8\u0004\u00075L=\u0003z\u0019X\u0006'G5\u0006~\u0008\u0007#R=\u0002\u007f\u0012[\u000b8K;\tz\u0015[8V9\u0005\u000c#A=\rs,Y\"A9\u000fb\u0003<K(\u0005\"C(\u0008y\u0005<C>\u0004z\u00059L8\u0004n\u00053M)\u000fb\t<K2\u0004A\u0015X$J\u0005<C>\u0004z", '\t', 23);
		decode(strings, next, "\u001f@=\u0007y\u0007<G9\u0011p\u000bf\u0005'H+\u000ep\u00085N1\u0016F\u0016E6\u000c B>\u000ep/Z!B:\u000ca\u000b;H8\ny\u0016X;U:\u0006\t?H1\u0007B\u0016['I\u0003?H+\t>@'0t\u001bV&R\u0005:O;\u0007m\u00050N*\u000ca\u0007<G9\u0011p\u000bf\u0005'H+\u000ep\u0007<G9\u0011p\u000bg\u00076O>\u0000y\u001a[\u0005!@+\u000bz\u0007<Q>\u0001|\u000bF\u0007 Q>\u0001|\u0011X\u0004>N;\u0007", '\u0005', 20);
		STRINGS = strings;
	}
	
	// data holds length-prefixed segments; the first segment's length is given
	private static int decode(String[] target, int next, String data, int length, int salt) {
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + length).toCharArray();
			int n = 0;
			do {
				chars[n] = (char) (chars[n] ^ (salt ^ mask(n % 7)));
				n++;
			} while (n < chars.length);
			target[next++] = new String(chars).intern();
			pos += length;
			if (pos >= data.length()) {
				return next;
			}
			length = data.charAt(pos);
		}
	}
	
	private static int mask(int slot) {
		switch (slot) {
		case 0:
			return 71;
		case 1:
			return 53;
		case 2:
			return 75;
		case 3:
			return 118;
		case 4:
			return 1;
		case 5:
			return 107;
		default:
			return 43;
		}
	}

	private static int maxValue = 250;
	
	/** Whether a panoramic location is shown as a panorama, a flat one as a panorama. */
	public static boolean PANORAMIC_VIEW = true;
	public static boolean FLAT_VIEW = false;
	/** Whether panoramas are drawn by the panorama renderer. */
	public static boolean PANORAMIC_RENDER = true;
	/** Whether the point-of-view panel refreshes its panorama by itself. */
	public static boolean AUTO_REFRESH = true;
	/** Whether the point-of-view panel shows the map of its location. */
	public static boolean MAP_MODE = false;

	public static final int BASE_SIZE = 20;
	public static final int MAX_SIZE = 250;
	
	public static final int MIN_STEP = 10;
	public static final int MAX_LENGTH = 300;
	public static final int MAX_SCALE = 30;
	
	private static final DisplaySettings instance = new DisplaySettings();
	
	public static DisplaySettings getInstance() {
		return instance;
	}
	
	public static int getDefaultSize() {
		return BASE_SIZE;
	}
	
	public static int getMaxValue() {
		return Math.max(40, maxValue);
	}
	
	protected boolean useDefaults = true;
	
	public boolean isEnabled() {
		return enabled;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isLit() {
		return lit;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public float getMinRadius() {
		return minRadius;
	}

	public float getMaxRadius() {
		return maxRadius;
	}

	public float getScalePercent() {
		return scalePercent*0.01f;
	}

	public float getRatio() {
		return ratio;
	}

	public String getLabel() {
		return label;
	}
	
	public int getIndex() {
		return index;
	}

	public float getSpacing() {
		return spacing;
	}

	public float getFontSize() {
		return fontSize;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public float getWeight() {
		return weight;
	}

	public String getTitle() {
		return title;
	}

	public int getMode() {
		return mode;
	}

	public float getOpacity() {
		return opacity;
	}

	public int getCount() {
		return count;
	}
	
	protected boolean enabled = true;
	protected boolean highlighted = false;
	protected boolean lit = true;
	protected float lineWidth = 1f;
	protected float minRadius = 0.1f;
	protected float maxRadius = 10f;
	protected float ratio = 2f;
	protected float scalePercent = 2f;
	protected float spacing = 5f;
	protected float fontSize = 18f;
	protected String label = null;
	protected int index = -1;
	protected float offsetX = 1f;
	protected float offsetY = 1f;
	protected float weight = 8f;
	protected String title = STRINGS[20];
	protected int mode = -1;
	protected float opacity = 1f;
	protected int count = 0;
	
	public static void setMaxValue(int _maxValue) {
		maxValue = _maxValue;
	}
	
	public void setEnabled(boolean _enabled) {
		this.enabled = _enabled;
		useDefaults = false;
	}
	public void setHighlighted(boolean _highlighted) {
		this.highlighted = _highlighted;
		useDefaults = false;
	}
	public void setLit(boolean _lit) {
		this.lit = _lit;
		useDefaults = false;
	}
	public void setLineWidth(float _lineWidth) {
		this.lineWidth = _lineWidth;
		useDefaults = false;
	}
	public void setMinRadius(float _minRadius) {
		this.minRadius = _minRadius;
		useDefaults = false;
	}
	public void setMaxRadius(float _maxRadius) {
		this.maxRadius = _maxRadius;
		useDefaults = false;
	}
	public void setScalePercent(float _scalePercent) {
		this.scalePercent = _scalePercent;
		useDefaults = false;
	}
	public void setRatio(float _ratio) {
		this.ratio = _ratio;
		useDefaults = false;
	}
	public void setLabel(String _label) {
		this.label = _label;
		useDefaults = false;
	}
	public void setIndex(int _index) {
		this.index = _index;
		useDefaults = false;
	}
	public void setSpacing(float _spacing) {
		this.spacing = _spacing;
		useDefaults = false;
	}
	public void setFontSize(float _fontSize) {
		this.fontSize = _fontSize;
		useDefaults = false;
	}
	public void setOffsetX(float _offsetX) {
		this.offsetX = _offsetX;
		useDefaults = false;
	}
	public void setOffsetY(float _offsetY) {
		this.offsetY = _offsetY;
		useDefaults = false;
	}
	public void setWeight(float _weight) {
		this.weight = _weight;
		useDefaults = false;
	}
	public void setTitle(String _title) {
		this.title = _title;
		useDefaults = false;
	}
	public void setMode(int _mode) {
		this.mode = _mode;
		useDefaults = false;
	}
	public void setOpacity(float _opacity) {
		this.opacity = _opacity;
		useDefaults = false;
	}
	public void setCount(int _count) {
		this.count = _count;
		useDefaults = false;
	}
	
	// =========================================================
	// XML
	// =========================================================
	
	public DisplaySettings() {
		useDefaults = true;
	}
	
	public void saveTo(Element parent, String type) {
		Document doc = parent.getOwnerDocument();
		if (useDefaults) {
			return;
		}
		Element root = doc.createElement(type);
		parent.appendChild(root);

		Element node;
		// enabled
		node = doc.createElement(STRINGS[34]);
		node.appendChild(doc.createTextNode(
				String.valueOf(enabled? 1 : 0)));
		root.appendChild(node);
		// highlighted
		node = doc.createElement(STRINGS[11]);
		node.appendChild(doc.createTextNode(
				String.valueOf(highlighted? 1 : 0)));
		root.appendChild(node);
		// lit
		node = doc.createElement(STRINGS[27]);
		node.appendChild(doc.createTextNode(
				String.valueOf(lit ? 1 : 0)));
		root.appendChild(node);
		// linewidth
		node = doc.createElement(STRINGS[18]);
		node.appendChild(doc.createTextNode(
				String.valueOf(lineWidth)));
		root.appendChild(node);
	
		// minRadius
		node = doc.createElement(STRINGS[0]);
		node.appendChild(doc.createTextNode(
				String.valueOf(minRadius)));
		root.appendChild(node);
		// maxRadius
		node = doc.createElement(STRINGS[28]);
		node.appendChild(doc.createTextNode(
				String.valueOf(maxRadius)));
		root.appendChild(node);
		// ratio
		node = doc.createElement(STRINGS[14]);
		node.appendChild(doc.createTextNode(
				String.valueOf(ratio)));
		root.appendChild(node);
		// scale percent
		node = doc.createElement(STRINGS[24]);
		node.appendChild(doc.createTextNode(
				String.valueOf(scalePercent)));
		root.appendChild(node);
		// spacing
		node = doc.createElement(STRINGS[37]);
		node.appendChild(doc.createTextNode(
				String.valueOf(spacing)));
		root.appendChild(node);
		// font size
		node = doc.createElement(STRINGS[4]);
		node.appendChild(doc.createTextNode(
				String.valueOf(fontSize)));
		root.appendChild(node);
		// count
		node = doc.createElement(STRINGS[17]);
		node.appendChild(doc.createTextNode(
				String.valueOf(count)));
		root.appendChild(node);
		
		if (label != null) { // label
			node = doc.createElement(STRINGS[15]);
			node.appendChild(doc.createTextNode(
					label));
			root.appendChild(node);
		}
		// index
		node = doc.createElement(STRINGS[29]);
		node.appendChild(doc.createTextNode(
				String.valueOf(index)));
		root.appendChild(node);
		// offsetX
		node = doc.createElement(STRINGS[2]);
		node.appendChild(doc.createTextNode(
				String.valueOf(offsetX)));
		root.appendChild(node);
		// offsetY
		node = doc.createElement(STRINGS[21]);
		node.appendChild(doc.createTextNode(
				String.valueOf(offsetY)));
		root.appendChild(node);
		// weight
		node = doc.createElement(STRINGS[9]);
		node.appendChild(doc.createTextNode(
				String.valueOf(weight)));
		root.appendChild(node);
		if (title != null) { // title
			node = doc.createElement(STRINGS[32]);
			node.appendChild(doc.createTextNode(
					title));
			root.appendChild(node);
		}

		// mode
		node = doc.createElement(STRINGS[38]);
		node.appendChild(doc.createTextNode(
				String.valueOf(mode)));
		root.appendChild(node);
		// opacity
		node = doc.createElement(STRINGS[1]);
		node.appendChild(doc.createTextNode(
				String.valueOf(opacity)));
		root.appendChild(node);
	}
	
	public void loadFrom(Element parent, String type) {
		DisplaySettings original = this;
		boolean oldEnabled = Painter.isEnabledFlag();
		Element root = XmlUtils.getFirstChildByTag(parent, type);
		if (root == null) {
			return;
		}
		String text;
	
		// enabled
		text = XmlUtils.getChildText(root, STRINGS[8]);
		if (text != null) {
			if(text.equals("1")){
				original.enabled = true;
				original.enabled = oldEnabled? true : false;
			}else {
				original.enabled = false;
			}
		}
		// highlighted
		text = XmlUtils.getChildText(root,STRINGS[25]);
		if (text != null) {
			if(text.equals("1")){
				original.highlighted = true;
				original.highlighted = oldEnabled? true : false;
			}else {
				original.highlighted = false;
			}
		}
		// lit
		text = XmlUtils.getChildText(root,STRINGS[13]);
		if (text != null) {
			if(text.equals("1")){
				original.lit = true;
				original.lit = oldEnabled? true : false;
			}else {
				original.lit = false;
			}
		}
		// linewidth
		text = XmlUtils.getChildText(root,STRINGS[26]);
		if (text != null) {
			float dwidth = Float.parseFloat( text );
			float cwidth = new Length<>(LengthUnit.METRE, dwidth)
					.convertTo(LengthUnit.CENTIMETER).floatValue();
			if( cwidth < DisplaySettings.getDefaultSize() || cwidth > DisplaySettings.getMaxValue() ) {
				dwidth = DisplaySettings.getDefaultSize() + ((DisplaySettings.getMaxValue() - DisplaySettings.getDefaultSize()) * (dwidth/100));
				dwidth = new Length<>(LengthUnit.CENTIMETER, dwidth)
						.convertTo(LengthUnit.METRE).floatValue();
			}
			original.lineWidth = dwidth;
		}
		// minRadius
		text = XmlUtils.getChildText(root,STRINGS[5]);
		if (text != null) {
			float fminRadius = Float.parseFloat( text );
			if(fminRadius < 0 || fminRadius > 1){
				fminRadius = fminRadius/100;
				if(fminRadius < 0.01f) fminRadius = 0.01f;
				if(fminRadius > 0.29999998f) fminRadius = 0.29999998f;	
			}
			original.minRadius = fminRadius;
		}
		// maxRadius
		text = XmlUtils.getChildText(root,STRINGS[3]);
		if (text != null) {
			float fmaxRadius = Float.parseFloat( text );
			original.maxRadius = fmaxRadius ;
		}
		// ratio
		text = XmlUtils.getChildText(root,STRINGS[35]);
		if (text != null) {
			original.ratio = Float.parseFloat( text );
		}
		// scale percent
		text = XmlUtils.getChildText(root,STRINGS[12]);
		if (text != null) {
			original.scalePercent = Float.parseFloat( text );
		}
		// font size
		text = XmlUtils.getChildText(root,STRINGS[23]);
		if (text != null) {
			original.setFontSize(Float.parseFloat( text ));
		}
		// spacing
		text = XmlUtils.getChildText(root,STRINGS[10]);
		if (text != null) {
			float fSpacing = Float.parseFloat( text );
			if( fSpacing > MAX_SCALE || fSpacing < 1f ) {
				fSpacing = (1f + ((MAX_SCALE - 1f) * (fSpacing/100)));
			}
			original.spacing = fSpacing;
		}
		// count
		text = XmlUtils.getChildText(root,STRINGS[30]);
		if (text != null) {
			original.count = Integer.parseInt( text );
		}
		
		// label
		text = XmlUtils.getChildText(root,STRINGS[19]);
		if (text != null) {
			original.label = text;
		}
		// index
		text = XmlUtils.getChildText(root,STRINGS[16]);
		if (text != null) {
			original.index = Integer.parseInt( text );
		}
		// offsetX
		text = XmlUtils.getChildText(root,STRINGS[33]);
		if (text != null) {
			original.offsetX = Float.parseFloat( text );
		}
		// offsetY
		text = XmlUtils.getChildText(root,STRINGS[31]);
		if (text != null) {
			float foffsetY = Float.parseFloat( text );
			if( foffsetY > 2.5f || foffsetY < 0.19999999f ) {
				foffsetY = (0.19999999f + ((2.5f - 0.19999999f) * (foffsetY/100)));
			}
			original.offsetY = foffsetY;
		}
		// weight
		text = XmlUtils.getChildText(root,STRINGS[6]);
		if (text != null) {
			original.weight = Float.parseFloat( text );
		}
		// title
		text = XmlUtils.getChildText(root,STRINGS[22]);
		if (text != null) {
			original.title = text;
		}

		// mode
		text = XmlUtils.getChildText(root,STRINGS[7]);
		if (text != null) {
			original.mode = Integer.parseInt( text );
		}
		// opacity
		text = XmlUtils.getChildText(root,STRINGS[36]);
		if (text != null) {
			original.opacity = Float.parseFloat( text );
		}
		original.useDefaults = false;
	}

}
