package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

public class ColumnMenuPanel extends AbstractDragTreeTable implements Listener3,
			FilterListener, ActionListener {

	private static final String labelKey;
	private ColumnProvider provider = null;
	private boolean dirty = false;
	private int index = -1;

	/**
	 * Constructor
	 */
	public ColumnMenuPanel(ColumnProvider provider,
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
		boolean b = Entry.isLoaded();
		String[] headers = model.getColumnNames();
		this.dirty = false;
		this.index = -1;
		
		if (headers != null) {
			// When not loaded the first header is read before the bound is checked.
			for (int i = 0; (!b && i == 0) || i < headers.length; i++) {
				if (headers[i].equals(strings[1])) {
					index = i;
				}
			}
		}
		this.provider = provider;

		// Set the shared locked flag.
		if (Tabletop.getCurrent() != null) {
			Entry.setLocked(!b);
		}
	}

	/**
	 * Sets the busy flag.
	 */
	@Override
	public void setBusy(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Returns the busy flag.
	 */
	@Override
	public boolean isBusy() {
		return dirty;
	}

	/**
	 * Gets the index.
	 */
	public int getIndex() {
		return index;
	}

	/*
	 * ---------------------------------------------------------------------
	 * Listener3 implementation
	 * ---------------------------------------------------------------------
	 */

	@Override
	public void onDataLoaded(ProgressEvent2 evt) {
		refresh();
	}

	@Override
	public void onPreview(ProgressEvent2 evt) {
		refresh();
	}

	@Override
	public void onCollapse(ProgressEvent2 evt) {
	}

	@Override
	public void onExpand(ProgressEvent2 evt) {
	}

	@Override
	public void onRowCollapsed(ProgressEvent2 evt) {
		refresh();
	}

	@Override
	public void onRowExpanded(ProgressEvent2 evt) {
		if (isBusy()) {
			return;
		}
		repaint();
	}

	@Override
	public void onFocus(ProgressEvent2 evt) {
	}

	@Override
	public void onBlur(ProgressEvent2 evt) {
		refresh();
	}

	@Override
	public void onRefresh(ProgressEvent2 evt) {
	}

	@Override
	public void onSort(ProgressEvent2 evt) {
	}

	@Override
	public void onFilter(ProgressEvent2 evt) {
	}

	@Override
	public void onMark(ProgressEvent2 evt) {
	}

	@Override
	public void onHide(ProgressEvent2 evt) {
		refresh();
	}

	@Override
	public void onDrop(ProgressEvent2 evt) {
	}

	@Override
	public void onDrag(ProgressEvent2 evt) {
	}

	/**
	 * Rebuilds the data tree when a child node has been removed.
	 */
	@Override
	public void onChildRemoved(ProgressEvent2 item) {
		refresh();
	}

	/**
	 * Rebuilds the data tree when a child node has been added.
	 */
	@Override
	public void onChildAdded(ProgressEvent2 item) {
		refresh();
	}

	/**
	 * Rebuilds the data tree when a child node has been updated.
	 */
	@Override
	public void onChildUpdated(ProgressEvent2 item) {
		refresh();
	}

	/**
	 * Rebuilds the data tree after items have been appended.
	 */
	@Override
	public void onItemsAppended(ProgressEvent2 node) {
		refresh();
	}

	@Override
	public void onLock(ProgressEvent2 evt) {
		refresh();
	}

	@Override
	public void onOpen(ProgressEvent2 evt) {
	}

	@Override
	public void onClose(ProgressEvent2 evt) {
	}

	@Override
	public void onResize(ProgressEvent2 evt) {
		refresh();
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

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
		boolean locked = Entry.isLocked();
		int row = getSelectedRow();
		int col = getSelectedColumn();

		switch (event.getButton()) {
		case MouseEvent.BUTTON1:
			if (locked) {
				break;
			}
			return;
		case MouseEvent.BUTTON3:
			break;
		default:
			return;
		}

		TreePath selectedPath = getPathForRow(row);
		if (selectedPath == null) {
			return;
		}
		TaskContext lastItem = (TaskContext) selectedPath.getLastPathComponent();
		ObjectTransferable transfer = lastItem.getTransferable();

		if (transfer.getSource() instanceof EntryNode) {
			EntryNode entryNode = (EntryNode) transfer.getSource();
			Entry entry = entryNode.getEntry();

			// Column 1: popup for the element of the first account.
			if (col == 1) {
				Element2 elemA = ((Account2) entry.getAccounts().get(0)).getElement();
				if (elemA == null) {
					return;
				}
				PopupMenu menuA = new PopupMenu(
						event.getComponent(),
						elemA,
						(int) entity.x,
						(int) entity.y);
				menuA.show();
				if (!locked) {
					return;
				}
			}

			// Column 2: popup for the first item itself.
			if (col == 2) {
				Element2 elemA = (Element2) entry.getAccounts().get(0);
				if (elemA == null) {
					return;
				}
				PopupMenu menuA = new PopupMenu(
						event.getComponent(),
						elemA,
						(int) entity.x,
						(int) entity.y);
				menuA.show();
				if (!locked) {
					return;
				}
			}

			// Column 3: popup for the element of the second account.
			if (col == 3) {
				Element2 elemB = ((Account2) entry.getAccounts().get(1)).getElement();
				if (elemB == null) {
					return;
				}
				PopupMenu menuB = new PopupMenu(
						event.getComponent(),
						elemB,
						(int) entity.x,
						(int) entity.y);
				menuB.show();
				if (!locked) {
					return;
				}
			}

			// Column 4: popup for the second item itself.
			if (col == 4) {
				Element2 elemB = (Element2) entry.getAccounts().get(1);
				if (elemB != null) {
					PopupMenu menuB = new PopupMenu(event.getComponent(), elemB,
							(int) entity.x, (int) entity.y);
					menuB.show();
				}
			}
		}
	}

	/**
	 * String constants
	 */
	private static final String[] strings;
	static {
		String[] out = new String[2];
		int z = 0;
		String in = "wZ2K89Kq[+r45cx\u0004ZT3[";
		int len = in.length();
		char chunkLength = '\u000f';
		int offset = -1;
		// Each chunk is XOR-decoded; the char after a chunk gives the next chunk's length.
		while (true) {
			char[] chs = in.substring(++offset, offset + chunkLength)
					.toCharArray();
			for (int j = 0; j < chs.length; j++) {
				int which;
				switch (j % 7) {
				case 0:
					which = 96;
					break;
				case 1:
					which = 65;
					break;
				case 2:
					which = 42;
					break;
				case 3:
					which = 74;
					break;
				case 4:
					which = 33;
					break;
				case 5:
					which = 35;
					break;
				default:
					which = 114;
				}
				chs[j] = (char) (chs[j] ^ (116 ^ which));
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
