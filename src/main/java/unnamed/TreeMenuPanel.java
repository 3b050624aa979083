package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

public class TreeMenuPanel extends AbstractDragTreeTable 
                           implements NodeListener, 
			                  FilterListener, 
			                  ActionListener {

	private static final String labelKey;
	private ObservableNode provider = null;
	private boolean dirty = false;
	private int index = -1;

	/**
	 * Constructor
	 */
	public TreeMenuPanel(ObservableNode provider,
			TreeModel model,
			String colsEditable[],
			PropertyMap sort,
			boolean dragAllowed,
			int iResizeMode,
			PropertyMap actions,
			PropertyMap popup,
			ArrayList<PropertyMap> edges,
			PropertyMap iNodeActions) {

		super(model,
				sort,
				dragAllowed,
				iResizeMode,
				actions,
				popup,
				edges,
				iNodeActions);

		// Remember the index of the column whose header matches.
		String lbl = Geometry3.defaultLabel();
		String[] headers = model.getColumnNames();
		if (headers != null) {
			// With a default label the first header is read before the bound is checked.
			for (int i = 0; (lbl != null && i == 0) || i < headers.length; i++) {
				if (headers[i].equals(strings[1])) {
					index = i;
				}
			}
		}
		this.provider = provider;
	}

	/*
	 * Sets the busy flag.
	 */
	@Override
	public void setBusy(boolean dirty) {
		this.dirty = dirty;
	}

	/*
	 * Determine on-busy status.
	 */
	@Override
	public boolean isBusy() {
		return dirty;
	}

	/*
	 * @see unnamed.NodeListener#onNodeSelected(unnamed.NodeEvent)
	 */
	@Override
	public void onNodeSelected(NodeEvent evt) {
		refresh();
	}

	/*
	 * @see unnamed.NodeListener#onNodeMoved(unnamed.NodeEvent)
	 */
	@Override
	public void onNodeMoved(NodeEvent evt) {
		if (isBusy()) {
			return;
		}
		repaint();
	}

	@Override
	public void onNodeAdded(NodeEvent node) {
		refresh();
	}

	/*
	 * Refreshes the tree view when a node has been removed.
	 */
	@Override
	public void onNodeRemoved(NodeEvent node) {
		refresh();
	}

	/*
	 * Refreshes the tree view when the node has been updated.
	 */
	@Override
	public void onNodeChanged(NodeEvent change) {
		refresh();
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent graphics) {

	}

	/*
	 * @see AbstractDragTreeTable#createRootNode()
	 */
	@Override
	protected Mesh createRootNode() {
		return provider.createTree();
	}

	/*
	 * @see AbstractDragTreeTable#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent event) {
		super.mousePressed(event);
		java.awt.Point entity = new java.awt.Point(event.getX(), event.getY());
		String l = Geometry3.defaultLabel();
		int row = getSelectedRow();
		getSelectedColumn();
		switch (event.getButton()) {
		case MouseEvent.BUTTON1:
			if (l != null) {
				break;
			}
			return;
		case MouseEvent.BUTTON3:
			break;
		default:
			return;
		}

		TreePath selectedPath = getPathForRow(row);
		if (selectedPath != null) {

			TaskContext lastItem = (TaskContext) selectedPath.getLastPathComponent();
			ObjectTransferable transfer = lastItem.getTransferable();

			if (transfer.getSource() instanceof GeometryOwner) {
				GeometryOwner session = (GeometryOwner) transfer.getSource();
				Geometry3 geometry = session.getGeometry();

				// Invoke the popup menu
				if (geometry != null) {
					PopupMenu m = new PopupMenu(
							event.getComponent(),
							geometry,
							(int) entity.x,
							(int) entity.y);
					m.show();
				}
			}
		}
	}

	/**
	 * Gets the index.
	 */
	public int getIndex() {
		return this.index;
	}

	/**
	 * String constants
	 */
	private static final String[] strings;
	static {
		String[] out = new String[2];
		int z = 0;
		String in = "NgM\u0000^\u0004lgB\u0000";
		int len = in.length();
		char chunkLength = (char) 5;
		int offset = -1;
		// Each chunk is XOR-decoded; the char after a chunk gives the next chunk's length.
		while (true) {
			char[] chs = in.substring(++offset, offset + chunkLength)
					.toCharArray();
			for (int j = 0; j < chs.length; j++) {
				int which;
				switch (j % 7) {
				case 0:
					which = 14;
					break;
				case 1:
					which = 42;
					break;
				case 2:
					which = 3;
					break;
				case 3:
					which = 73;
					break;
				case 4:
					which = 30;
					break;
				case 5:
					which = 67;
					break;
				default:
					which = 111;
				}
				chs[j] = (char) (chs[j] ^ (44 ^ which));
			}
			String word = new String(chs).intern();
			out[z++] = word;
			if ((offset += chunkLength) >= len) {
				break;
			}
			chunkLength = in.charAt(offset);
		}
		strings = out;
		labelKey = strings[0];
	}
}
