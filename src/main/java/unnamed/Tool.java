package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jogamp.java3d.BranchGroup;

public abstract class Tool {

    public static final DragMode[] ALL_MODES = new DragMode[]{DragMode.TRANSLATE, DragMode.ROTATE};
    public static final DragMode[] ROTATE_MODES = new DragMode[]{DragMode.ROTATE};
    public static final DragMode[] TRANSLATE_MODES = new DragMode[]{DragMode.TRANSLATE};
    public static final DragMode[] NO_MODES = new DragMode[]{};
    public static final Painter[] NO_HANDLES = new Painter[]{};
    
	public static boolean isToolMode(DragMode dragMode) {
        return dragMode == DragMode.TRANSLATE || dragMode == DragMode.ROTATE;
    }

	
	
	private DragMode mode;

	private Listenable owner;

	private final ArrayList<ToolItem> items = new ArrayList<ToolItem>();

	
	private PropertyMap aPropertyMap;
	protected Component component;

	

	public DragMode getMode() {
		return mode;
	}

	protected void addItem(ToolItem item) {
		if (!items.contains(item)) {
			items.add(item);
			if (owner != null) {				
				owner.addListener(item);
			}
		}
	}

	protected void removeItem(ToolItem item) {		
		items.remove(item);
		
		if (owner != null) {			
			owner.removeListener(item);
		}
	}
	
	public Listenable getOwner() {
		return owner;
	}
	
	public void setOwner(Listenable listenable, boolean fire) {

		Listenable prevOwner = owner;
		owner = listenable;
		
		
		if (fire) {
			newEdition();
		}
		
		for(ToolItem item : items) {
			if (prevOwner != null) {
				prevOwner.removeListener(item);
			}
			if (owner != null) {
				owner.addListener(item);
			}
		}
		
		if (prevOwner != null) {
			prevOwner.emit(EventType.EDITION_END);
		}
		
		PropertyMap overlay = new PropertyMap();
		overlay.put(name, this);
		if (owner != null) {
			owner.emit(EventType.EDITION_START, overlay);
		}
	}
	
	public void setOwner(Listenable listenable) {
		setOwner(listenable, true);
	}
	
	public PropertyMap getEdition() {
		return aPropertyMap;
	}
	
	public void newEdition() {
		aPropertyMap = new PropertyMap();
	}
	
	public Tool(DragMode mode, Listenable owner) {
		this.mode = mode;
		this.owner = owner;

		this.aPropertyMap = new PropertyMap();
		
	}
	
	protected abstract Component createComponent();
	



	public Component getComponent() {
		if (component == null) {
			component = createComponent();
		}
		return component;
	}
	

	public void notifyEdition(DragMode mode, PropertyMap overlay) {
		if (owner != null) {
			owner.fireEdition(mode, overlay);
		}
	}

	
	private static final Map<DragMode, Tool> toolsByMode = new HashMap<DragMode, Tool>();

	public static Tool toolFor(DragMode mode) {
        return toolsByMode.get(mode);
    }
	

	public void addTo(BaseView baseView) {

		for(ToolItem toolItem : items) {			
			BranchGroup group = toolItem.getBranchGroup(baseView);
			if (group != null) {
				if (baseView.getScene().getRoot().indexOfChild(group) == -1) {				
					baseView.getScene().getRoot().addChild(group);
				}
			}
		}
	}

	public void removeFrom(BaseView baseView) {
		for(ToolItem toolItem : items) {
			BranchGroup group = toolItem.getBranchGroup(baseView);
			if (baseView.getScene().getRoot().indexOfChild(group) != -1) {
				baseView.getScene().getRoot().removeChild(group);
			}
		}
	}

	private static final String name;

	static {
		char[] chars = "\u0001CdO".toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 76;
				break;
			case 1:
				mask = 21;
				break;
			case 2:
				mask = 50;
				break;
			case 3:
				mask = 26;
				break;
			case 4:
				mask = 44;
				break;
			case 5:
				mask = 44;
				break;
			default:
				mask = 97;
				break;
			}
			chars[index] = (char) (chars[index] ^ (57 ^ mask));
		}
		name = new String(chars).intern();
	}
	
	static {
        toolsByMode.put(DragMode.TRANSLATE, new TranslateTool(null));
    }
}
