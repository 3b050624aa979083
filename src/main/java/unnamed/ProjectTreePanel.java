package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

public class ProjectTreePanel extends AbstractDragTreeTable implements 
			ProjectListener, 
			FilterListener, 
			ActionListener {

	private static final String labelKey;
	private ProjectProvider provider = null;
	private boolean dirty = false;
	private int index = -1;

	/**
	 * Constructor
	 */
	public ProjectTreePanel(ProjectProvider provider,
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
		String[] arguments = ProjectProvider.defaultStrings();
		String[] headers = model.getColumnNames();
		if (headers != null) {
			// Without default strings the first header is read before the bound is checked.
			for (int i = 0; (arguments == null && i == 0) || i < headers.length; i++) {
				if (headers[i].equals(strings[0])) {
					index = i;
				}
			}
		}
		this.provider = provider;

	}

	/**
	 * Displays the edit dialog
	 * 
	 * @param parent
	 *            the invocation context of the source panel.
	 * @param constraint2
	 *            the account to edit.
	 */
	public void showEditDialog(MainWindow2 parent, Account2 constraint2) {
		TransformEditorPanel d = new TransformEditorPanel(parent, constraint2);
		d.setVisible(true);
		d.pack();
	}

	/**
	 * Displays the details dialog
	 * 
	 * @param parent
	 *            the invocation context of the source panel.
	 * @param constraint2
	 *            the account to show.
	 */
	public void showDetailDialog(MainWindow2 parent, Account2 constraint2) {
		TransformEditorPanel d = new TransformEditorPanel(parent, constraint2);
		d.setVisible(true);
		d.pack();
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent Controller) {

	}

	/*
	 * ---------------------------------------------------------------------
	 * ProjectListener implementation
	 * ---------------------------------------------------------------------
	 */

	@Override
	public void onNodeSelected(ProjectEvent evt) {
		refresh();
	}

	/*
	 * Sets the busy flag.
	 */
	@Override
	public void setBusy(boolean dirty) {
		this.dirty = dirty;
	}

	/*
	 * Determine whether the panel is on-busy.
	 */
	@Override
	public boolean isBusy() {
		return dirty;
	}

	/*
	 * @see unnamed.ProjectListener#onNodeMoved(unnamed.ProjectEvent)
	 */
	@Override
	public void onNodeMoved(ProjectEvent evt) {
		if (isBusy()) {
			return;
		}
		repaint();
	}

	/*
	 * Rebuilds the data tree when a node has been added.
	 */
	@Override
	public void onNodeAdded(ProjectEvent constraint2) {
		refresh();
	}

	/*
	 * Rebuilds the data tree when a node has been removed.
	 */
	@Override
	public void onNodeRemoved(ProjectEvent constraint2) {
		refresh();
	}

	/*
	 * Rebuilds the data tree when a node has been updated.
	 */
	@Override
	public void onNodeChanged(ProjectEvent change) {
		refresh();
	}

	/**
	 * Selects and expands the row that shows the given account.
	 * 
	 * @param ctx
	 *            the account to be selected.
	 */
	public void selectNode(Account2 ctx) {
		String[] headers = ProjectProvider.defaultStrings();
		for (int i = 0; (headers == null && i == 0) || i < getRowCount(); i++) {
			TreePath expanded = getPathForRow(i);
			TaskContext item = (TaskContext) expanded.getLastPathComponent();
			ObjectTransferable transfer = item.getTransferable();
			if (transfer.getSource() instanceof AccountNode
					&& ((AccountNode) transfer.getSource()).getAccount() == ctx) {
				setRowSelectionInterval(0, i);
				expandPath(expanded);
				if (headers != null) {
					break;
				}
			}
		}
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
		String[] columnNames = ProjectProvider.defaultStrings();
		AppHost appHost = AppHost.getInstance();
		super.mousePressed(event);
		java.awt.Point entity = new java.awt.Point(event.getX(), event.getY());
		int row = getSelectedRow();
		getSelectedColumn();

		Account2 ctx = null;
		TreePath selectedPath = getPathForRow(row);
		if (selectedPath == null) {
			return;
		}
		TaskContext lastItem = (TaskContext) selectedPath.getLastPathComponent();
		ObjectTransferable transfer = lastItem.getTransferable();

		if (transfer.getSource() instanceof AccountNode) {
			AccountNode accountNode = (AccountNode) transfer.getSource();
			ctx = accountNode.getAccount();
			if (ctx.getBacking() instanceof Constraint2) {
				AppContext4.get().select((Constraint2) ctx.getBacking());
			}
		}

		switch (event.getButton()) {
		case MouseEvent.BUTTON1:
			if (columnNames == null) {
				Tabletop.setFlags(new int[2]);
				break;
			}
			return;
		case MouseEvent.BUTTON3:
			break;
		default:
			return;
		}

		if (ctx != null) {
			PopupMenu menuA = new PopupMenu(
					event.getComponent(),
					ctx,
					(int) entity.x,
					(int) entity.y);
			menuA.show();
		}
	}

	public int getIndex() {
		return index;
	}

	/**
	 * String constants
	 */
	private static final String[] strings;
	static {
		String[] out = new String[2];
		int z = 0;
		String in = "@2\\\u000f\u0005b2S\u000f;";
		int len = in.length();
		char chunkLength = '\u0004';
		int offset = -1;
		// Each chunk is XOR-decoded; the char after a chunk gives the next chunk's length.
		while (true) {
			char[] chs = in.substring(++offset, offset + chunkLength)
					.toCharArray();
			for (int j = 0; j < chs.length; j++) {
				int which;
				switch (j % 7) {
				case 0:
					which = 49;
					break;
				case 1:
					which = 108;
					break;
				case 2:
					which = 14;
					break;
				case 3:
					which = 85;
					break;
				case 4:
					which = 104;
					break;
				case 5:
					which = 29;
					break;
				default:
					which = 91;
				}
				chs[j] = (char) (chs[j] ^ (63 ^ which));
			}
			String word = new String(chs).intern();
			out[z++] = word;
			if ((offset += chunkLength) >= len) {
				break;
			}
			chunkLength = in.charAt(offset);
		}
		strings = out;
		labelKey = strings[1];
	}
}
