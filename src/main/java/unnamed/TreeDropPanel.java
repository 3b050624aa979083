package unnamed;

import annotations.NonNull;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

public class TreeDropPanel extends AbstractDragTreeTable implements ChangeSource,
		FilterListener, ActionListener, SceneListener, ModelListener2 {
	public static final String titleKey, labelKey;
	public static final String[] toolbarKeys;
	public static final String[] menuKeys, contextKeys;

	private static final String[] stringTable;
	static {
		// Decodes the string table: two encoded blocks, each chunk followed by the length of the next one
		final String[] array = new String[21];
		int n = 0;
		String s2 = "\u00006:t\u0006\" <uz7\t\u0002 <uz9C\u000b5\u0006\" <uzd\u0004\u000c1<n\u0004\u000c1<n\u0006\u00177=agr\t+7$ me\\\u0010\"\u0006\" <uzd\u001c&3=nec\u0013\u0010\"7a~r\u0013\u0011:6 me\\\u0010\"stxrV";
		int length = s2.length();
		char chunkLength = 4;
		int key = 106;
		int index = -1;
		boolean lastBlock = false;
		while (true) {
			++index;
			final char[] charArray = s2.substring(index, index + chunkLength).toCharArray();
			int n8 = 0;
			do {
				charArray[n8] = (char) (charArray[n8] ^ (key ^ ((n8 % 7 == 0) ? 15 :
					(n8 % 7 == 1) ? 56 :
					(n8 % 7 == 2) ? 57 :
					(n8 % 7 == 3) ? 106 :
					(n8 % 7 == 4) ? 96 :
					(n8 % 7 == 5) ? 125 : 89)));
				++n8;
			} while (n8 < charArray.length);
			array[n++] = new String(charArray).intern();
			index += chunkLength;
			if (index < length) {
				chunkLength = s2.charAt(index);
				continue;
			}
			if (lastBlock) {
				break;
			}
			s2 = "^h`:!-\u0005Syi2&\u0008Th{\u0018''\u0019J\u0006^h`:!-\u0006^h`:!-\t_u|>;,-Va\nJ\u007fc/0:\u0018Sh\u007f\u0008Th{\u0018''\u0019J\u000bYb`348\u001f_L`3\u0008Th{\u0018''\u0019J\r]\u007fc*%;/Rlb80,";
			length = s2.length();
			chunkLength = 6;
			key = 53;
			index = -1;
			lastBlock = true;
		}
		stringTable = array;
		labelKey = TreeDropPanel.stringTable[3];
		titleKey = TreeDropPanel.stringTable[8];
		toolbarKeys = new String[] { TreeDropPanel.stringTable[17], TreeDropPanel.stringTable[10], TreeDropPanel.stringTable[15], TreeDropPanel.stringTable[18] };
		menuKeys = new String[] { TreeDropPanel.stringTable[12], TreeDropPanel.stringTable[6], TreeDropPanel.stringTable[14], TreeDropPanel.stringTable[16] };
		contextKeys = new String[] { TreeDropPanel.stringTable[0], TreeDropPanel.stringTable[13] };
	}

	private AppContext3 owner;
	int[] selectedRows;

	public TreeDropPanel(AppContext3 owner, TreeModel treeModel, PropertyMap preference, boolean multiSelection, int separatorWidth,
			PropertyMap treeRendererProperties, PropertyMap elementRendererProperties, List<PropertyMap> columnPropertiesList,
			PropertyMap tablePreference) {

		super(treeModel, preference, multiSelection, separatorWidth, treeRendererProperties, elementRendererProperties, columnPropertiesList, tablePreference);
		this.owner = null;
		this.selectedRows = null;
		this.owner = owner;
		this.owner.getStateNotifier().addListener(() -> updateEnabledState());
		this.setExpandsSelectedPaths(false);
	}

	@Override
	public boolean canDragSelection() {
		if (!super.canDragSelection())
			return false;
		final List selectedNodes = this.getSelectedNodes();
		if (CollectionUtil.isEmpty(selectedNodes))
			return false;
		for (final Object node : selectedNodes) {
			final Drawable itemForNode = this.getItemForNode((TaskContext) node);
			if (itemForNode instanceof Body) {
				if (((Body) itemForNode).isLocked()) {
					return false;
				}
				continue;
			} else if (itemForNode instanceof Bundle) {
				final ItemInfo info = ((Bundle) itemForNode).getInfo();
				if (info.isReadOnly() || !info.hasPermission(1))
					return false;
				continue;
			}
		}
		return true;
	}

	@Override
	public void drop(final DropTargetDropEvent dropTargetDropEvent) {
		try {
			final Transferable transferable = dropTargetDropEvent.getTransferable();
			final ArrayList<File> elements = new ArrayList<>();
			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				dropTargetDropEvent.acceptDrop(1);
				for (final Object next : (List) transferable.getTransferData(DataFlavor.javaFileListFlavor)) {
					if (next instanceof File) {
						elements.add((File) next);
					}
				}
				if (!CollectionUtil.isEmpty((Collection<?>) elements)) {
					this.importFiles(elements);
				}
			} else {
				super.drop(dropTargetDropEvent);
			}
		} catch (Exception ex2) {
			dropTargetDropEvent.rejectDrop();
			Log.logger.error(Log.getStackTrace(ex2));
		}
	}

	private void importFiles(final List<File> list) {
		AppContext3.getInstance().importFiles(list);
	}

	@Override
	protected boolean canDropOnPath(final DropTargetDropEvent dropTargetDropEvent, @NonNull final TreePath treePath, @NonNull final List<TaskContext> list) {
		if (list.size() == 0 || list.contains(treePath.getLastPathComponent())) {
			return false;
		}
		final Drawable itemForPath = this.getItemForPath(treePath);
		if (itemForPath instanceof Bundle) {
			return this.moveItemsInto(this.getItemsForNodes(list), (Bundle) itemForPath);
		}
		return false;
	}

	protected boolean moveItemsInto(@NonNull final List<Drawable> list, @NonNull final Bundle bundle) {
		boolean b = true;
		for (final Drawable drawable : list) {
			if (drawable instanceof Body) {
				if (bundle.getInfo().hasPermission(8)) {
					continue;
				}
				b = false;
				break;
			}
			if ((drawable instanceof Bundle) && ((Bundle) drawable).getLevel() == bundle.getLevel() && !bundle.getInfo().hasPermission(4)) {
				b = false;
				break;
			}
		}
		if (!b) {
			return false;
		}
		this.setBusy(true);
		for (final Drawable drawable2 : list) {
			if (drawable2 instanceof Body) {
				if (bundle.getInfo().hasPermission(8)) {
					Bundle.moveBody((Body) drawable2, bundle);
				}
				continue;
			}
			if (drawable2 instanceof Bundle) {
				if (((Bundle) drawable2).getLevel() != bundle.getLevel()) {
					Bundle.moveBundle((Bundle) drawable2, bundle);
					continue;
				}
				bundle.getStructure().reorder((Bundle) drawable2, bundle, false);
			}
		}
		this.setBusy(false);
		return true;
	}

	@Override
	public void handleTreeEvent(final TreeEvent treeEvent) {
		try {
			switch (treeEvent.getType()) {
			case STRUCTURE_MODIFIED:
			case GROUP_REMOVED:
			case STRUCTURE_RESET: {
				this.refreshOnEvent(treeEvent);
				break;
			}
			case METADATA_SET_MODIFIED:
			case ITEM_MODIFIED:
			case GROUP_ACTIVE_MODIFIED:
			case GROUP_COLOR_MODIFIED:
			case GROUP_MODIFIED_LIGHT: {
				this.repaintLater();
				break;
			}
			case ITEM_ADDED:
			case ITEM_REMOVED:
			case ITEM_MOVED: {
				this.refreshIfChanged(treeEvent);
				break;
			}
			case GROUP_ADDED: {
				this.refreshAndSelect(treeEvent);
				break;
			}
			case GROUP_MODIFIED: {
				this.refreshOnChange(treeEvent);
				break;
			}
			case GROUPS_MODIFIED: {
				this.refreshOnListChange(treeEvent);
				break;
			}
			case GROUPS_REMOVED: {
				this.refreshIfListsChanged(treeEvent);
				break;
			}
			default:
				return;
			}
		} catch (Exception ex2) {
			Log.logger.error(TreeDropPanel.stringTable[9]);
			Log.logger.error(Log.getStackTrace(ex2));
		}
	}

	protected void repaintLater() {
		if (this.isBusy())
			return;
		SwingUtilities.invokeLater(this :: repaint);
	}

	protected void refreshOnEvent(final TreeEvent treeEvent) {
		if (this.isBusy())
			return;
		if (treeEvent.getBundle() == null)
			return;
		this.refresh();
	}

	protected void refreshOnChange(final TreeEvent treeEvent) {
		if (this.isBusy())
			return;
		if (treeEvent.getBundle() == null)
			return;
		if (treeEvent.isLightweight()) {
			SwingUtilities.invokeLater(this :: repaint);
			return;
		}
		this.refresh();
	}

	protected void refreshOnListChange(final TreeEvent treeEvent) {
		if (this.isBusy())
			return;
		if (CollectionUtil.isEmpty((Collection<?>) treeEvent.getItems()))
			return;
		if (treeEvent.isLightweight()) {
			SwingUtilities.invokeLater(this :: repaint);
			return;
		}
		this.refresh();
	}

	protected void refreshIfListsChanged(final TreeEvent treeEvent) {
		if (this.isBusy())
			return;
		final Collection b = treeEvent.getItems();
		final Collection d = treeEvent.getRelatedItems();
		if (CollectionUtil.isEmpty(b) && CollectionUtil.isEmpty(d))
			return;
		this.refresh();
	}

	protected void refreshAndSelect(final TreeEvent treeEvent) {
		if (this.isBusy())
			return;
		final Bundle e = treeEvent.getBundle();
		if (e == null)
			return;
		try {
			this.refresh();
			AppContext4.getSelection().setCurrent(e.getInfo());
		} catch (Exception ex) {
			Log.logger.debug(Log.getStackTrace(ex));
		}
	}

	protected void repaintAsync() {
		if (this.isBusy())
			return;
		SwingUtilities.invokeLater(this :: repaint);
	}

	protected void refreshIfChanged(final TreeEvent treeEvent) {
		if (this.isBusy())
			return;
		if (treeEvent.getItem() == null)
			return;
		this.refresh();
	}

	public void expandToItem(final Bundle bundle) {
		final TreeModel treeTableModel = this.getTreeModel();
		final TaskContext node = treeTableModel.findNode(bundle, null);
		this.expandAllUnder(bundle);
		if (node != null) {
			final TreePath treePath = new TreePath(treeTableModel.getPathToRoot(node));
			this.collapsePath(treePath);
			this.scrollPathToVisible(treePath);
			this.scrollCellToVisible(this.getSelectedRow(), 0);
		}
	}

	public void expandAllUnder(final Bundle bundle) {
		if (bundle.getChildren() == null)
			return;
		final Iterator<?> iterator = bundle.getChildren().iterator();
		while (iterator.hasNext()) {
			final Bundle bundle2 = (Bundle) iterator.next();
			this.expandAllUnder(bundle2);
			final TreeModel treeTableModel = this.getTreeModel();
			final TaskContext node = treeTableModel.findNode(bundle2, null);
			if (node != null) {
				final TreePath treePath = new TreePath(treeTableModel.getPathToRoot(node));
				this.collapsePath(treePath);
				this.scrollPathToVisible(treePath);
				this.scrollCellToVisible(this.getSelectedRow(), 0);
			}
		}
	}

	@Override
	public void valueChanged(final TreeSelectionEvent treeSelectionEvent) {
		if (this.isBusy())
			return;
		final List selectedNodes = this.getSelectedNodes();
		if (selectedNodes.size() > 1) {
			AppContext4.getSelection().selectAll(this.getSelectedObjects(), false, this);
			return;
		}
		if (selectedNodes.size() != 1) {
			return;
		}
		final Drawable itemForNode = this.getItemForNode((TaskContext) selectedNodes.get(0));
		if (itemForNode == null)
			return;
		this.setBusy(true);
		AppContext4.getSelection().select(itemForNode);
		this.setBusy(false);
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		if (TreeDropPanel.stringTable[19].equals(actionEvent.getActionCommand())) {
			new Document3(this, null,
					TreeDropPanel.stringTable[7],
					100, 0, TreeDropPanel.stringTable[1] + String.valueOf(1 + AppContext4.getInstance().getProjector().getGroup().getLevel()), 20, 300, 20, true).setVisible(true);
		}
	}

	@Override
	protected NodeIconRenderer createCellRenderer(final PropertyMap propertyMap, final PropertyMap propertyMap2, final String anObject, final String text, final List<String> list) {
		NodeIconRenderer nodeIconRenderer = null;
		if (TreeDropPanel.stringTable[5].equalsIgnoreCase(anObject)) {
			ImageIcon icon = null;
			if (propertyMap2 != null) {
				final String s = "";
				final String value = TreeDropPanel.stringTable[4];
				icon = IconLoader.loadIcon(s, propertyMap2.getString((Object) value, TreeDropPanel.stringTable[2]), 16);
			}
			nodeIconRenderer = new IconRowRenderer(this, propertyMap, list, text, icon, 500);
		}
		return (nodeIconRenderer == null) ? new NodeIconRenderer(this, propertyMap, list, text, 500) : nodeIconRenderer;
	}

	@Override
	protected Mesh createRootNode() {
		final AppContext5 context = AppContext5.getInstance();
		if (context == null)
			return null;
		return context.getRoot(SetKind.GROUP_STRUCTURE);
	}

	@Override
	protected Drawable getDefaultItem() {
		Drawable bh = null;

		final Body body = AppContext4.getCurrentBody();
		final ItemInfo itemInfo = AppContext4.getCurrentItemInfo();
		if (itemInfo != null) {
			bh = itemInfo.getDrawable();
		}
		if (body != null) {
			final Constraint2 container = body.getContainer();
			if (container instanceof ItemInfo) {
				return ((ItemInfo) container).getDrawable();
			}
			if (container instanceof Body) {
				bh = (Body) container;
			}
		}
		return bh;
	}

	@Override
	public void onStart(final ChangeEvent2 changeEvent2) {}

	@Override
	public void onStop(final ChangeEvent2 changeEvent2) {}

	@Override
	public void onItemSelected(final ItemEvent2 itemEvent2) {}

	@Override
	public void onViewEvent(final ViewEvent2 viewEvent2) {
		this.refresh();
	}

	@Override
	public void onItemRemoved(final ItemEvent2 itemEvent2) {
		this.revalidate();
		this.repaint();
	}

	@Override
	public void onItemChanged(final ItemEvent2 itemEvent2) {
		final PropertyMap properties = itemEvent2.getProperties();
		final List list = (ArrayList) properties.getValue(TreeDropPanel.stringTable[11]);
		if (properties.getBoolean(TreeDropPanel.stringTable[20], false)) {
			if (!CollectionUtil.isEmpty((Collection<?>) list)) {
				final Projector projector = AppContext4.getInstance().getProjector();
				if (list.contains(projector)) {
					this.getTreeModel().updateNode(projector.getGroup().getInfo(true).getDrawable());
				}
				AppContext4.getSelection().setCurrent((Context2) null);
				this.refresh();
				return;
			}
		}
	}

	@Override
	public void onSelectionEvent(final ChangeEvent3 changeEvent3) {
		final SelectionEventType selectionType = changeEvent3.getSelectionType();
		switch (selectionType) {
		case SELECTION_CHANGED:
		case MULTI_SELECTION: {
			dispatchSelection(changeEvent3, this, null, null);
			break;
		}
		default:
			break;
		}
	}

	public static void dispatchSelection(final ChangeEvent3 changeEvent3, final AbstractDragTreeTable abstractDragTreeTable, final List<Integer> list, final String s) {
		if (abstractDragTreeTable == null)
			return;
		if (changeEvent3 == null)
			return;
		final Collection e = changeEvent3.getBodies();
		final Collection h = changeEvent3.getItemInfos();
		List list2 = null;
		if (!CollectionUtil.isEmpty(h)) {
			if (list2 == null) {
				list2 = new ArrayList();
			}
			for (final Object itemInfo : h) {
				list2.add(((ItemInfo) itemInfo).getDrawable());
			}
		}
		if (!CollectionUtil.isEmpty(e)) {
			if (list2 == null) {
				list2 = new ArrayList();
			}
			if (!CollectionUtil.isEmpty(list)) {
				for (final Object item : e) {
					final Body body = (Body) item;
					if (!list.contains(body.getTypeId()))
						continue;
					list2.add(body);
				}
			} else {
				list2.addAll(e);
			}
		}
		abstractDragTreeTable.selectItems(list2, s);
	}

	@Override
	public void mousePressed(final MouseEvent mouseEvent) {
		if (this.owner.isLocked())
			return;
		super.mousePressed(mouseEvent);
	}

	@Override
	public void mouseReleased(final MouseEvent mouseEvent) {
		if (this.owner.isLocked())
			return;
		final Point point = mouseEvent.getPoint();
		if (point != null && mouseEvent.getButton() == 1) {
			final int rowAtPoint = this.rowAtPoint(point);
			if ((mouseEvent.isControlDown() || mouseEvent.isShiftDown()) && this.selectedRows != null) {
				boolean found = false;
				final int[] selectedRows = this.selectedRows;
				for (int length = selectedRows.length, i = 0; i < length; ++i) {
					if (selectedRows[i] == rowAtPoint) {
						this.removeRowSelectionInterval(rowAtPoint, rowAtPoint);
						found = true;
						break;
					}
				}
				if (!found) {
					this.addRowSelectionInterval(rowAtPoint, rowAtPoint);
				}
				this.selectedRows = this.getSelectedRows();
				return;
			}
			if (rowAtPoint >= 0) {
				this.setRowSelectionInterval(rowAtPoint, rowAtPoint);
			}
		}
		this.selectedRows = this.getSelectedRows();
	}

	@Override
	public void keyPressed(final KeyEvent keyEvent) {
		if (this.owner.isLocked())
			return;
		if (this.getSelectedItem() == null)
			return;
		switch (keyEvent.getKeyCode()) {
		case 39: {
			this.expandPath(this.getPathForRow(this.getSelectedRow()));
			break;
		}
		case 37: {
			this.collapsePath(this.getPathForRow(this.getSelectedRow()));
			break;
		}
		}
	}

	@Override
	protected ComponentUtils getPopupMenu(final List<TaskContext> list) {
		if (CollectionUtil.isEmpty((Collection<?>) list))
			return null;
		if (list.size() == 1) {
			return super.getPopupMenu(list);
		}
		final List list2 = new ArrayList<>();
		for (final TaskContext node : list) {
			final Drawable itemForNode = this.getItemForNode(node);
			if (itemForNode instanceof Constraint2) {
				list2.add(itemForNode);
				continue;
			}
			if (itemForNode instanceof Bundle) {
				list2.add(((Bundle) itemForNode).getInfo());
			}
		}
		return new ScopedItemCollection(list2);
	}

	public List<Context2> getSelectedObjects() {
		final ArrayList list = new ArrayList<>();
		for (final Object node : this.getSelectedNodes()) {
			final Drawable source = ((ObjectTransferable) ((TaskContext) node).getUserObject()).getSource();
			if (source instanceof Bundle) {
				list.add(((Bundle) source).getInfo());
				continue;
			}
			if (source instanceof Body) {
				list.add((Body) source);
			}
		}
		return list;
	}

	private void updateEnabledState() {
		if (this.owner.isLocked()) {
			this.stopController();
			this.setEnabled(false);
			return;
		}
		this.setEnabled(true);
		this.startController();
	}
}
