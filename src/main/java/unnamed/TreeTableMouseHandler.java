/*
 * Handles mouse presses on a tree table that lists allocations for one subsection. A press reads
 * the selected row's CheckTreeNode and takes the Allocation stored on it. A right press opens a
 * popup menu for that allocation. A left press in column 1 flips the check mark and hands the
 * dispatcher a task that links or unlinks the allocation and then refreshes the workspace. The
 * other mouse events do nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

class TreeTableMouseHandler implements MouseListener {
	final TreeTableOwner owner;
	private final JXTreeTable treeTable;
	private final Subsection item;
	private final Workspace controller;
	private final DialogOwner dispatcher;

	TreeTableMouseHandler(TreeTableOwner _owner, JXTreeTable _treeTable,
			Subsection _item, Workspace _controller, DialogOwner _dispatcher) {
		this.owner = _owner;
		this.treeTable = _treeTable;
		this.item = _item;
		this.controller = _controller;
		this.dispatcher = _dispatcher;
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		
		
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
		geometry.Cursor2 p = new geometry.Cursor2(
				arg0.getX(), arg0.getY());
		// The row and column come from the table's current selection, not from the press point.
		int row = treeTable.getSelectedRow();
		int col = treeTable.getSelectedColumn();
		TreePath pp = treeTable.getPathForRow(row);
		Object llpc = pp.getLastPathComponent();
		CheckTreeNode selNode = (CheckTreeNode)llpc;
		String name = RootItem.currentKey();
		final Allocation subentity = (Allocation) selNode.getUserObject();
		final String applicationName = name;
		// Rows whose node carries no allocation are ignored.
		if (subentity == null) return;
		switch (arg0.getButton()){
			case MouseEvent.BUTTON3:
				new PopupMenu(arg0.getComponent(), subentity, (int)p.x, (int)p.y).show();
				break;
				
			case MouseEvent.BUTTON1: 
				ArrayList<String> link = new ArrayList<String>();
				ArrayList<RootItem> subitems = null;
				int mouseOffset=0;
				if (col ==1){
					// Column 1 holds the check box's Boolean, and the node is set to its opposite
					// before the task is dispatched.
					final boolean booleanValue = ((Boolean)treeTable.getValueAt(row, col)).booleanValue();
					final boolean value = booleanValue;
					selNode.setChecked(!value);
					final Subsection subitem = item;
					final Workspace controlla = controller;
					Runnable performer = new Runnable (){
						public void run(){
							String applicationName = RootItem.currentKey();
							boolean anApplicationName = applicationName != null;
							// valueF keeps the state from before the toggle. False means the box
							// was unchecked, so the allocation is added to the subsection and
							// attached to it. True means it is removed and detached.
							if (!valueF){
								subitem.addEntry(subentity);
								subentity.attach(subitem, true);
								if (anApplicationName) {
									subitem.removeEntry(subentity);
									subentity.detach(subitem, true);
								}
							} else {
								subitem.removeEntry(subentity);
								subentity.detach(subitem, true);
							}
							controlla.refresh(subentity);							
						}
						final private boolean valueF;
						 { this.valueF = value; }
					};
					dispatcher.execute(performer);
					if (applicationName != null)
						new PopupMenu(arg0.getComponent(), subentity, (int)p.x, (int)p.y).show();
				}
				break;
				
			case MouseEvent.BUTTON2: break;
		}
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
		
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
		
		
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
		
	}

	

}
