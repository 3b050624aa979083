package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

public class TreeEventSource implements Listener3 {
	private PropertyBag state = new PropertyBag();
	
    public PropertyBag getState() { return state; }
	
	private final EventListenerList listenerList = new EventListenerList();

    public AppContext3 getModel() { return model; }

    private static final String[] strings;

	// Decodes the class's string table, which is stored in two parts.
	static {
		String[] decoded = new String[12];
		int count = 0;
		String encoded = "\u000f~>\u001a:\u0007\u000fy1\u001c+\u007fu\u0005\u000f~>\u001a:\t\u001by-\u0003=a`\u000fs\t\u001by-\u0003=a`\u000fs\u0005\u000f~>\u001a:\u0005\u000f~>\u001a:\u0006\u001fy*\u001a-t\u0007\u000fy1\u001c+\u007fu\u0005\u000f~>\u001a:\u0006\u001fy*\u001a-t";
		int encodedLength = encoded.length();
		char chunkLength = '\u0005';
		int pos = -1;
		int key = 81;
		boolean secondPart = false;
		while (true) {
			pos++;
			char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0: mask = 61; break;
					case 1: mask = 71; break;
					case 2: mask = 14; break;
					case 3: mask = 57; break;
					case 4: mask = 31; break;
					case 5: mask = 64; break;
					default: mask = 80; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(pos);
			} else if (!secondPart) {
				secondPart = true;
				encoded = "0A\u0001%\u0005]";
				encodedLength = encoded.length();
				chunkLength = '\u0006';
				pos = -1;
				key = 110;
			} else {
				break;
			}
		}
		strings = decoded;
	}
	
	protected TreeNode2 rootNode = null;
	
	protected AppContext3 model; 
	
	protected Workspace owner = null;
	
	public Workspace getOwner()
	{
		return owner;
	}

	public TreeEventSource(Workspace owner, AppContext3 model, List<Chart> roots)
	{
		this.owner = owner;
		this.model = model;
		this.setRoots(roots);
	}

	public void addTreeListener(TreeListener2 listener)
	{
		TreeListener2[] listeners = listenerList.getListeners(TreeListener2.class);
        for (int i = 0; i < listeners.length; i ++)
		{
			if (listeners[i] == listener)
				return;
		}
    
        listenerList.add(TreeListener2.class, listener);
	}
	public void removeTreeListener(TreeListener2 listener)
	{
		listenerList.remove(TreeListener2.class, listener);
	}
	public TreeListener2[] getTreeListeners()
	{
		return listenerList.getListeners(TreeListener2.class);
	}

	public Mesh buildPath()
	{
		Mesh path = new Mesh();
		path.setContent(new ObjectTransferable(null));
		if (rootNode != null)
			rootNode.buildProperties(path);
		return path;
	}

	public void setRoots(List<Chart> roots)
	{
		rootNode = new TreeNode2(this);
		rootNode.setData(null);
		if (roots == null)
			return;

		for (Chart r : roots)
		{
			TreeNode2 n = new TreeNode2(this);
			n.setData(r);
			rootNode.addChild(n);
		}
	}

	@Override
	public void onWorkspaceChanged(ProgressEvent2 e)
	{
		Workspace source = (Workspace) e.getProperty(strings[4]);
		
		if ((getTreeListeners() == null) || (getTreeListeners().length <= 0))
			return;

		SequenceEvent evt = new SequenceEvent();
		evt.setProperty(strings[7], this);
		evt.setProperty(strings[4], source);
		
		for (TreeListener2 l : getTreeListeners())
			l.onStructureChanged(evt);
	}

	@Override
	public void onWorkspaceReplaced(ProgressEvent2 e)
	{
		Workspace source = (Workspace) e.getProperty(strings[3]);
		
		if ((getTreeListeners() == null) || (getTreeListeners().length <= 0))
			return;
		
		SequenceEvent evt = new SequenceEvent();
		evt.setProperty(strings[10], this);
		evt.setProperty(strings[4], source);
		
		for (TreeListener2 l: getTreeListeners())
			l.onStructureChanged(evt);
	}
	@Override
	public void onChartsExpanded(ProgressEvent2 e)
	{
		Workspace source = (Workspace) e.getProperty(strings[4]);
		
		if ((getTreeListeners() == null) || (getTreeListeners().length <= 0))
			return;
		
		SequenceEvent evt = new SequenceEvent();
		evt.setProperty(strings[7], this);
		evt.setProperty(strings[4], source);
		
		for (TreeListener2 l : getTreeListeners())
			l.onNodeExpanded(evt);
	}
	@Override
	public void onChartsReloaded(ProgressEvent2 e)
	{
		Workspace source = (Workspace) e.getProperty(strings[4]);
		ArrayList<Chart> rec = (ArrayList<Chart>) e.getProperty(strings[11]);
		
		setRoots(rec);
		
		if ((getTreeListeners() == null) || (getTreeListeners().length <= 0))
			return;
		
		SequenceEvent evt = new SequenceEvent();
		evt.setProperty(strings[7], this);
		evt.setProperty(strings[4], source);
		
		for (TreeListener2 l : getTreeListeners())
			l.onStructureChanged(evt);
	}
	@Override
	public void onChartUpdated(ProgressEvent2 e)
	{
		Workspace source = (Workspace) e.getProperty(strings[4]);
		
		if ((getTreeListeners() == null) || (getTreeListeners().length <= 0))
			return;
		
		SequenceEvent evt = new SequenceEvent();
		evt.setProperty(strings[7], this);
		evt.setProperty(strings[4], source);
		evt.setProperty(strings[6], e.getProperty(strings[5]));
		
		for (TreeListener2 l : getTreeListeners())
			l.onStructureChanged(evt);
	}
	@Override
	public void onChartContentChanged(ProgressEvent2 e)
	{
		Workspace source = (Workspace) e.getProperty(strings[4]);
		
		if ((getTreeListeners() == null) || (getTreeListeners().length <= 0))
			return;
		
		SequenceEvent evt = new SequenceEvent();
		evt.setProperty(strings[7], this);
		evt.setProperty(strings[4], source);
		evt.setProperty(strings[8], e.getProperty(strings[1]));
		
		for (TreeListener2 l : getTreeListeners())
			l.onStructureChanged(evt);
	}
	@Override
	public void onElementAdded(ProgressEvent2 e)
	{}
	@Override
	public void onElementRemoved(ProgressEvent2 e)
	{}
	@Override
	public void onElementChanged(ProgressEvent2 e)
	{}
	@Override
	public void onElementMoved(ProgressEvent2 e)
	{}
	@Override
	public void onChartAdded(ProgressEvent2 e)
	{
		Workspace source = (Workspace) e.getProperty(strings[4]);
		Chart data = (Chart) e.getProperty(strings[2]);
		
		if (data == null)
			return;
		
		rootNode.addChildData(data);
		
		if ((getTreeListeners() == null) ||  (getTreeListeners().length <= 0))
			return;
		
		SequenceEvent evt = new SequenceEvent();
		evt.setProperty(strings[7], this);
		evt.setProperty(strings[4], source);
		evt.setProperty(strings[2], e.getProperty(strings[2]));
		
		for (TreeListener2 l : getTreeListeners())
			l.onNodeAdded(evt);
	}
	@Override
	public void onChartRemoved(ProgressEvent2 e)
	{
		Workspace source = (Workspace) e.getProperty(strings[4]);
		
		if ((getTreeListeners() == null) ||(getTreeListeners().length <= 0))
			return;
		
		SequenceEvent evt = new SequenceEvent();
		evt.setProperty(strings[7], this);
		evt.setProperty(strings[4], source);
		evt.setProperty(strings[2], e.getProperty(strings[2]));
		
		for (TreeListener2 l : getTreeListeners())
			l.onNodeRemoved(evt);
	}
	@Override
	public void onChartDetached(ProgressEvent2 e)
	{
		Workspace source = (Workspace) e.getProperty(strings[4]);
		Chart member = (Chart) e.getProperty(strings[2]);
		
		if ( (getTreeListeners() == null) || (getTreeListeners().length <= 0))
			return;
		
		SequenceEvent evt = new SequenceEvent();
		evt.setProperty(strings[7], this);
		evt.setProperty(strings[4], source);
		evt.setProperty(strings[9], member);
		
		for (TreeListener2 l : getTreeListeners())
			l.onNodeRemoved(evt);
	}
	@Override
	public void onChartDeleted(ProgressEvent2 e)
	{
		Workspace source = (Workspace) e.getProperty(strings[4]);
		Chart data = (Chart) e.getProperty(strings[0]);
		
		if (data == null)
			return;
		
		rootNode.removeChild(data);
		
		if ((getTreeListeners() == null) || (getTreeListeners().length <= 0))
			return;
		
		SequenceEvent evt = new SequenceEvent();
		evt.setProperty(strings[7], this);
		evt.setProperty(strings[4], source);
		evt.setProperty(strings[2], e.getProperty(strings[2]));
		
		for (TreeListener2 l : getTreeListeners())
			l.onNodeDeleted(evt);
	}
	@Override
	public void onTaskAdded(ProgressEvent2 e)
	{}
	@Override
	public void onTaskRemoved(ProgressEvent2 e)
	{}
	@Override
	public void onTaskChanged(ProgressEvent2 e)
	{}
	@Override
	public void onRowAdded(ProgressEvent2 e)
	{}
	@Override
	public void onRowRemoved(ProgressEvent2 e)
	{}
	@Override
	public void onRowChanged(ProgressEvent2 e)
	{}
	@Override
	public void onSelectionChanged(ProgressEvent2 e)
	{}
	@Override
	public void onWorkspaceSaved(ProgressEvent2 e)
	{}
	@Override
	public void onWorkspaceClosed(ProgressEvent2 e)
	{}
}
