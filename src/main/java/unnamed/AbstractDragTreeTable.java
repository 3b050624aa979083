package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableNode;

public abstract class AbstractDragTreeTable
  extends JXTreeTable
  implements KeyListener, MouseListener, TreeSelectionListener, DragGestureListener, DropTargetListener, DragSourceListener, Autoscroll
{
  protected TabSpec host = null;
  protected FilterPanel controller = null;
  
  private TreeCellRenderer cellRenderer = null;
  private PropertyMap columnRenderers = new PropertyMap();
  private boolean busy = false;
  
  private DragSource dragSource = null;
  private boolean dragEnabled = true;
  private PropertyMap columnWidths;
  
  public Object getValueAt(int row, int col)
  {
    try
    {
      if ((AppContext3.session() == null) || (AppContext3.session().isActive()))
      {
        return super.getValueAt(row, col);
      }
    }
    catch (IllegalArgumentException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      Log.logger.error(Log.describe(ex));
    }
    return null;
  }
  
  public void setController(FilterPanel controller)
  {
    this.controller = controller;
  }
  
  public void startController()
  {
    if (this.controller != null) {
      this.controller.enableControls();
    }
  }
  
  public void stopController()
  {
    if (this.controller != null) {
      this.controller.disableControls();
    }
  }
  
  public PropertyMap getColumnRenderers()
  {
    return this.columnRenderers;
  }
  
  public void setBusy(boolean busy)
  {
    this.busy = busy;
  }
  
  public boolean isBusy()
  {
    return this.busy;
  }
  
  public TreeModel getTreeModel()
  {
    return (TreeModel)super.getTreeTableModel();
  }
  
  public void refresh()
  {
    if (isBusy()) {
      return;
    }
    Mesh root = createRootNode();
    try
    {
      setRootNode(root, true, true, createSelectionTask());
    }
    catch (Exception ex)
    {
      Log.logger.debug(Log.describe(ex));
    }
  }
  
  protected abstract Mesh createRootNode();
  
  protected Mesh getRootNode()
  {
    return getTreeModel().getMesh();
  }
  
  protected Runnable createSelectionTask()
  {
    return new Runnable()
    {
      public void run()
      {
        TreeSelectionModel sm = AbstractDragTreeTable.this.getTreeSelectionModel();
        if (sm == null) {
          return;
        }
        AbstractDragTreeTable.this.selectDefault();
      }
    };
  }
  
  public PropertyMap getColumnWidths()
  {
    return this.columnWidths;
  }
  
  public List<TreePath> getSelectedTreePaths()
  {
    List<TreePath> selected = new ArrayList();
    TreeSelectionModel tsm = getTreeSelectionModel();
    TreePath[] paths = tsm.getSelectionPaths();
    if (CollectionUtil.isNullOrEmpty(paths)) {
      return selected;
    }
    for (TreePath path : paths) {
      selected.add(path);
    }
    return selected;
  }
  
  public List<TaskContext> getSelectedNodes()
  {
    List<TaskContext> selected = new ArrayList();
    int[] selection = getSelectedRows();
    for (int index : selection)
    {
      TreePath path = getPathForRow(index);
      if (path != null)
      {
        selected.add((TaskContext)path.getLastPathComponent());
      }
    }
    return selected;
  }
  
  public List<Drawable> getSelectedItems()
  {
    List<Drawable> selected = new ArrayList();
    TreePath[] paths = getTreeSelectionModel().getSelectionPaths();
    if (CollectionUtil.isNullOrEmpty(paths)) {
      return selected;
    }
    for (TreePath path : paths)
    {
      Drawable item = getItemForNode((TaskContext)path.getLastPathComponent());
      if (item != null) {
        selected.add(item);
      }
    }
    return selected;
  }
  
  public Drawable getSelectedItem()
  {
    List<TaskContext> nodes = getSelectedNodes();
    if ((CollectionUtil.isNullOrEmpty(nodes)) || (nodes.size() != 1)) {
      return null;
    }
    TaskContext node = (TaskContext)nodes.get(0);
    return getItemForNode(node);
  }
  
  protected Drawable getItemForNode(@NonNull TaskContext node)
  {
    if ((node == null) || (node.getTransferable() == null)) {
      return null;
    }
    return node.getTransferable().getSource();
  }
  
  protected Drawable getItemForPath(@NonNull TreePath path)
  {
    TaskContext node = (TaskContext)path.getLastPathComponent();
    return getItemForNode(node);
  }
  
  public List<Drawable> getItemsForNodes(@NonNull List<TaskContext> nodes)
  {
    List<Drawable> items = new ArrayList();
    for (TaskContext node : nodes)
    {
      Drawable item = getItemForNode(node);
      if (item != null) {
        items.add(item);
      }
    }
    return items;
  }
  
  public TaskContext getNodeAtPoint(Point p)
  {
    if (p == null) {
      return null;
    }
    int row = rowAtPoint(p);
    return getNodeForRow(row);
  }
  
  protected TaskContext getNodeForRow(int row)
  {
    if (row < 0) {
      return null;
    }
    TreePath tp = getPathForRow(row);
    if (tp == null) {
      return null;
    }
    if (Arrays.binarySearch(getSelectedRows(), row) < 0) {
      return null;
    }
    return (TaskContext)tp.getLastPathComponent();
  }
  
  public void setDragEnabled(boolean dragEnabled)
  {
    this.dragEnabled = dragEnabled;
  }
  
  public void setColumnModel(TableColumnModel columnModel)
  {
    super.setColumnModel(columnModel);
  }
  
  public int indexOfColumn(String name)
  {
    String[] names = getTreeModel().getColumnNames();
    for (int i = 0; i < names.length; i++) {
      if (names[i].equals(name)) {
        return i;
      }
    }
    return -1;
  }
  
  AutoscrollSupport autoscroller = new AutoscrollSupport(this, new Insets(25, 0, 25, 0));
  
  public AbstractDragTreeTable(TabSpec host, PropertyMap sm, PropertyMap icons, String tab)
  {
    setAutoscrolls(false);
    this.host = host;
    Mesh root = host.buildRoot(true);
    String[] columns = TabPanelFactory.getStringArraySetting(sm, tab);
    boolean sortable = TabPanelFactory.isEnabledSetting(sm, tab);
    int height = TabPanelFactory.getIntSetting(sm, tab);
    TabPanelFactory.getDescription(sm, tab);
    
    PropertyMap columnAttrs = TextParser.parseObjectMap(columns);
    PropertyMap cw = TextParser.parseKeyValues(columns);
    List<PropertyMap> pmd = TabPanelFactory.getChildList(sm, tab);
    
    PropertyMap cellRenderSpecs = TabPanelFactory.getChildConfig(sm, tab);
    
    TreeModel tm = new TreeModel(root, columns);
    tm.addTreeModelListener(new TreeListener() {});
    setTreeTableModel(tm);
    configure(icons, sortable, height, columnAttrs, cw, pmd, cellRenderSpecs);
    if (Session2.current() != null) {
      setFlags(new int[5]);
    }
  }
  
  public AbstractDragTreeTable(TreeModel model, PropertyMap sm, boolean sortable, int height, PropertyMap columnAttrs, PropertyMap cw, List<PropertyMap> pmd, PropertyMap cellRenderSpecs)
  {
    super(model);
    
    setAutoscrolls(false);
    configure(sm, sortable, height, columnAttrs, cw, pmd, cellRenderSpecs);
  }
  
  protected void configure(PropertyMap sm, boolean sortable, int height, PropertyMap columnAttrs, PropertyMap cw, List<PropertyMap> pmd, PropertyMap cellRenderSpecs)
  {
    setAutoscrolls(false);
    this.columnWidths = cw;
    this.cellRenderer = null;
    if ((columnAttrs != null) && (pmd != null))
    {
      String desc = null;
      String dataFlavor = null;
      for (int i = 0; (i < columnAttrs.size()) && (dataFlavor == null); i++)
      {
        String key = (String)columnAttrs.keyAt(i);
        String val = (String)columnAttrs.get(key);
        desc = key;
        if (val.toLowerCase().startsWith(keys[17])) {
          dataFlavor = val;
        }
      }
      if ((desc != null) && (dataFlavor != null))
      {
        PropertyMap iconMap = new PropertyMap();
        List<String> indentAttrs = new ArrayList();
        for (PropertyMap pm : pmd)
        {
          String dataFlavor2 = (String)pm.get(keys[0]);
          PropertyMap pmdAttrs = (PropertyMap)pm.get(keys[12]);
          if (pmdAttrs != null)
          {
            PropertyMap iconMap2 = new PropertyMap();
            for (int j = 0; j < pmdAttrs.size(); j++)
            {
              String s = (String)pmdAttrs.keyAt(j);
              String s2 = (String)pmdAttrs.get(s);
              String iconFile = sm == null ? null : (String)sm.get(s2);
              if (iconFile == null) {
                Log.logger.error(keys[20] + s + keys[21] + s);
              } else {
                iconMap2.put(s, IconLoader.load("", iconFile, 16));
              }
            }
            iconMap.put(dataFlavor2, iconMap2);
            indentAttrs.add(dataFlavor2);
          }
        }
        this.cellRenderer = createCellRenderer(iconMap, sm, dataFlavor, desc, indentAttrs);
      }
    }
    if (this.cellRenderer != null) {
      setTreeCellRenderer(this.cellRenderer);
    }
    adjustTableRowHeight(height);
    addTreeExpansionListener(new TreeExpansionHandler());
    this.dragEnabled = true;
    setDropMode(DropMode.INSERT_ROWS);
    setShowGrid(true, false);
    setGridColor(Colors.darken(getBackground(), 20));
    setSelectionBackground(Colors.PALE_YELLOW);
    setColumnControlVisible(true);
    packAll();
    addTreeSelectionListener(this);
    addMouseListener(this);
    addKeyListener(this);
    this.dragSource = DragSource.getDefaultDragSource();
    DragGestureRecognizer dgr = this.dragSource.createDefaultDragGestureRecognizer(this, 3, this);
    
    int mask = dgr.getSourceActions() & 0xFFFFFFFB;
    dgr.setSourceActions(mask);
    new DropTarget(this, this);
    setSortable(sortable);
    if (cw != null) {
      for (int i = 0; i < cw.size(); i++)
      {
        String colName = (String)cw.keyAt(i);
        int width = ((Integer)cw.get(colName)).intValue();
        try
        {
          getColumnModel().getColumn(indexOfColumn(colName)).setPreferredWidth(width);
        }
        catch (Exception ex)
        {
          Log.logger.error(Log.describe(ex));
        }
      }
    }
    this.columnRenderers = new PropertyMap();
    if ((cellRenderSpecs != null) && (columnAttrs != null)) {
      for (int i = 0; i < columnAttrs.size(); i++)
      {
        String colName = (String)columnAttrs.keyAt(i);
        String type = (String)columnAttrs.get(colName);
        try
        {
          if ((!type.equalsIgnoreCase(keys[17])) && (!type.equalsIgnoreCase(keys[16])))
          {
            PropertyMap spec = (PropertyMap)cellRenderSpecs.get(type);
            if (spec != null)
            {
              String rendClassName = (String)spec.get(keys[13]);
              PropertyMap renderAttrs = (PropertyMap)spec.get(keys[19]);
              if ((keys[22].equals(rendClassName)) && (renderAttrs != null))
              {
                PropertyMap iconMap = new PropertyMap();
                for (int j = 0; j < renderAttrs.size(); j++)
                {
                  String s = (String)renderAttrs.keyAt(j);
                  String s2 = (String)renderAttrs.get(s);
                  String iconFile = sm == null ? null : (String)sm.get(s2);
                  ImageIcon icon = iconFile == null ? null : IconLoader.load("", iconFile, 16);
                  iconMap.put(s, icon);
                }
                IconCellRenderer nodeRenderer = new IconCellRenderer(iconMap);
                this.columnRenderers.put(Integer.valueOf(indexOfColumn(colName)), nodeRenderer, colName);
              }
            }
          }
        }
        catch (Exception ex)
        {
          Log.logger.error(keys[15]);
          Log.logger.error(Log.describe(ex));
        }
      }
    }
    setHorizontalScrollEnabled(true);
    for (Map.Entry<Integer, DefaultTableCellRenderer> entry : this.columnRenderers.entries())
    {
      int columnIndex = ((Integer)entry.getKey()).intValue();
      DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)entry.getValue();
      if (renderer != null) {
        try
        {
          getColumnModel().getColumn(columnIndex).setCellRenderer(renderer);
        }
        catch (Exception ex)
        {
          Log.logger.error(keys[23] + (String)this.columnRenderers.getLabel(Integer.valueOf(columnIndex)));
        }
      }
    }
  }
  
  protected NodeIconRenderer createCellRenderer(PropertyMap iconMap, PropertyMap sm, String dataFlavor, String desc, List<String> indentAttrs)
  {
    NodeIconRenderer itnr = keys[5].equalsIgnoreCase(dataFlavor) ? new ListNodeRenderer(this, iconMap, indentAttrs, desc, 500) : new NodeIconRenderer(this, iconMap, indentAttrs, desc, 500);
    
    return itnr;
  }
  
  public AbstractDragTreeTable(TreeModel model, TreeCellRenderer cellRenderer, int rowHeight)
  {
    super(model);
    
    setAutoscrolls(false);
    addTreeExpansionListener(new TreeExpansionHandler());
    if (cellRenderer != null) {
      setTreeCellRenderer(cellRenderer);
    }
    adjustTableRowHeight(rowHeight);
    this.dragEnabled = true;
    setDropMode(DropMode.INSERT_ROWS);
    setShowGrid(true, false);
    setGridColor(Colors.darken(getBackground(), 20));
    setSelectionBackground(Colors.PALE_YELLOW);
    expandAll();
    setColumnControlVisible(true);
    packAll();
    addTreeSelectionListener(this);
    addMouseListener(this);
    addKeyListener(this);
    this.dragSource = DragSource.getDefaultDragSource();
    DragGestureRecognizer dgr = this.dragSource.createDefaultDragGestureRecognizer(this, 3, this);
    
    int mask = dgr.getSourceActions() & 0xFFFFFFFB;
    dgr.setSourceActions(mask);
    new DropTarget(this, this);
    if (getFlags() != null) {
      Session2.configure(new int[2]);
    }
  }
  
  public void selectNode(@NonNull TaskContext node)
  {
    setBusy(true);
    TreeModel tm = getTreeModel();
    TreeSelectionModel tsm = getTreeSelectionModel();
    Object[] a = tm.getPathToRoot(node);
    TreePath tp = new TreePath(a);
    tsm.addSelectionPath(tp);
    setBusy(false);
  }
  
  /**
   * @deprecated
   */
  public void setRootNode(Mesh root, boolean sortable, boolean expand)
  {
    setRootNode(root, sortable, expand, null);
  }
  
  protected void refreshAfterItemChange(Drawable item)
  {
    refresh();
  }
  
  public void setRootNode(Mesh root, boolean sortable, boolean expand, Runnable selectionTask)
  {
    TreeModel tm = getTreeModel();
    tm.setRoot(root);
    
    CompositeRule rule = tm.hasRule() ? tm.getRule() : null;
    tm.rebuild(rule, this, sortable, expand, selectionTask);
  }
  
  public void scrollCellToCenter(int row, int col)
  {
    if (!(getParent() instanceof JViewport)) {
      return;
    }
    JViewport vp = (JViewport)getParent();
    Rectangle cellRect = getCellRect(row, col, true);
    Rectangle viewRect = vp.getViewRect();
    cellRect.setLocation(cellRect.x - viewRect.x, cellRect.y - viewRect.y);
    
    int centerX = (viewRect.width - cellRect.width) / 2;
    int centerY = (viewRect.height - cellRect.height) / 2;
    if (cellRect.x < centerX) {
      centerX = -centerX;
    }
    if (cellRect.y < centerY) {
      centerY = -centerY;
    }
    cellRect.translate(centerX, centerY);
    vp.scrollRectToVisible(cellRect);
  }
  
  public void dragEnter(DragSourceDragEvent arg0) {}
  
  public void dragOver(DragSourceDragEvent arg0) {}
  
  public void dropActionChanged(DragSourceDragEvent arg0) {}
  
  public void dragExit(DragSourceEvent arg0) {}
  
  public void dragDropEnd(DragSourceDropEvent arg0) {}
  
  public void dragEnter(DropTargetDragEvent arg0) {}
  
  public void dragOver(DropTargetDragEvent arg0) {}
  
  public void dropActionChanged(DropTargetDragEvent arg0) {}
  
  public void dragExit(DropTargetEvent arg0) {}
  
  public void drop(DropTargetDropEvent dtde)
  {
    try
    {
      List<TaskContext> nodes = getSelectedNodes();
      nodes = removeNestedNodes(nodes);
      if (!acceptDrop(dtde, nodes)) {
        return;
      }
      completeDrop(dtde, nodes);
    }
    catch (Exception ex)
    {
      dtde.rejectDrop();
      Log.logger.error(Log.describe(ex));
    }
  }
  
  protected List<TaskContext> removeNestedNodes(@NonNull List<TaskContext> nodes)
  {
    List<TaskContext> filtered = new ArrayList();
    for (TaskContext node : nodes)
    {
      TaskContext parent = (TaskContext)node.getParent();
      if (!parent.containsAny(nodes)) {
        filtered.add(node);
      }
    }
    return filtered;
  }
  
  protected boolean acceptDrop(DropTargetDropEvent dtde, List<TaskContext> nodes)
    throws UnsupportedFlavorException, IOException
  {
    if (!canImport(dtde))
    {
      dtde.rejectDrop();
      return false;
    }
    if (CollectionUtil.isNullOrEmpty(nodes))
    {
      dtde.rejectDrop();
      return false;
    }
    Point point = dtde.getLocation();
    TreePath path = getPathForLocation(point.x, point.y);
    
    if (path == null)
    {
      dtde.rejectDrop();
      return false;
    }
    List<TaskContext> pathNodes = Arrays.asList(path.getPath()).stream()
      .map(object -> (TaskContext)object).toList();
    if (!Collections.disjoint(nodes, pathNodes))
    {
      Log.warn(keys[8]);
      return false;
    }
    List<TreePath> paths = new ArrayList();
    for (TaskContext tc : nodes)
    {
      TaskContext parent = (TaskContext)tc.getParent();
      TreePath treePath = new TreePath(parent);
      treePath = treePath.pathByAddingChild(tc);
      paths.add(treePath);
    }
    String reason = getDropRejectionReason(path, paths);
    if (reason != null)
    {
      Log.warn(keys[18], reason);
      dtde.rejectDrop();
      return false;
    }
    Object obj = dtde.getTransferable().getTransferData(ObjectTransferable.flavor);
    if ((obj instanceof ObjectTransferable))
    {
      ObjectTransferable ot = (ObjectTransferable)obj;
      if (!ot.hasData())
      {
        dtde.rejectDrop();
        return false;
      }
      path = findDropTarget(path, nodes);
      if (path == null) {
        return false;
      }
      if (!canDropOnPath(dtde, path, nodes))
      {
        dtde.rejectDrop();
        return false;
      }
      TreeModel tm = getTreeModel();
      Drawable target = getItemForPath(path);
      tm.moveNode(target);
      refresh();
      getTreeSelectionModel().setSelectionPath(path);
      return true;
    }
    dtde.rejectDrop();
    return false;
  }
  
  protected boolean canDropOnPath(DropTargetDropEvent dtde, @NonNull TreePath path, @NonNull List<TaskContext> nodes)
  {
    return false;
  }
  
  protected boolean canImport(DropTargetDropEvent dtde)
  {
    Transferable trans = dtde.getTransferable();
    if (!trans.isDataFlavorSupported(ObjectTransferable.flavor))
    {
      dtde.rejectDrop();
      return false;
    }
    return true;
  }
  
  protected TreePath findDropTarget(@NonNull TreePath path, @NonNull List<TaskContext> nodes)
  {
    if (nodes.size() == 0) {
      return null;
    }
    TaskContext node = (TaskContext)path.getLastPathComponent();
    TreePath parentPath = path.getParentPath();
    TaskContext parentNode = (TaskContext)parentPath.getLastPathComponent();
    if (node.canAccept(nodes)) {
      return path;
    }
    if (parentNode.canAccept(nodes)) {
      return parentPath;
    }
    return null;
  }
  
  protected void completeDrop(DropTargetDropEvent dtde, @NonNull List<TaskContext> nodes)
  {
    if (nodes.size() == 1)
    {
      TaskContext tn = (TaskContext)nodes.get(0);
      ObjectTransferable ot = (ObjectTransferable)tn.getUserObject();
      
      TreeModel tm = getTreeModel();
      TaskContext target = tm.findNode(ot.getSource(), null);
      TreeTableNode[] tn2 = tm.getPathToRoot(target);
      TreePath tp = new TreePath(tn2);
      getTreeSelectionModel().addSelectionPath(tp);
    }
    dtde.getDropTargetContext().dropComplete(true);
  }
  
  public boolean canDragSelection()
  {
    List<TaskContext> nodes = getSelectedNodes();
    if (CollectionUtil.isNullOrEmpty(nodes)) {
      return false;
    }
    for (TaskContext tn : nodes)
    {
      if (tn == null) {
        return false;
      }
      ObjectTransferable ot = tn.getTransferable();
      if (!ot.hasData()) {
        return false;
      }
    }
    return true;
  }
  
  public void dragGestureRecognized(DragGestureEvent e)
  {
    if (!this.dragEnabled) {
      return;
    }
    if (!canDragSelection()) {
      return;
    }
    List<TaskContext> nodes = getSelectedNodes();
    if (CollectionUtil.isNullOrEmpty(nodes)) {
      return;
    }
    Cursor c = DragSource.DefaultCopyNoDrop;
    int selectedAction = e.getDragAction();
    if (selectedAction == 2) {
      c = DragSource.DefaultCopyDrop;
    }
    Transferable tf = null;
    if (nodes.size() == 1)
    {
      TaskContext node = (TaskContext)nodes.get(0);
      tf = (Transferable)node.getUserObject();
    }
    else
    {
      TaskContext node = (TaskContext)nodes.get(0);
      tf = (Transferable)node.getUserObject();
    }
    if (tf != null) {
      this.dragSource.startDrag(e, c, tf, this);
    }
  }
  
  public void loadIcons(PropertyMap pm)
  {
    String expandedIconLoc = (String)pm.get(keys[10], keys[7]);
    String collapsedIconLoc = (String)pm.get(keys[9], keys[3]);
    ImageIcon imgExpanded = IconLoader.load("", expandedIconLoc, 16);
    ImageIcon imgCollapsed = IconLoader.load("", collapsedIconLoc, 16);
    setExpandedIcon(imgExpanded);
    setCollapsedIcon(imgCollapsed);
  }
  
  public void valueChanged(TreeSelectionEvent evt) {}
  
  protected String getDropRejectionReason(@NonNull TreePath droppedOn, @NonNull List<TreePath> dropped)
  {
    TaskContext targetNode = (TaskContext)droppedOn.getLastPathComponent();
    ObjectTransferable targetObj = (ObjectTransferable)targetNode.getUserObject();
    if (targetObj == null) {
      return keys[4];
    }
    for (TreePath tp : dropped)
    {
      if (droppedOn.equals(tp)) {
        return keys[11];
      }
      if (containsPath(tp, droppedOn)) {
        return keys[2];
      }
      TreePath old = tp.getParentPath();
      if (old.equals(droppedOn)) {
        return keys[1];
      }
    }
    return null;
  }
  
  public static boolean containsPath(@NonNull TreePath tp, @NonNull TreePath container)
  {
    while (tp != null)
    {
      if (tp.getLastPathComponent().equals(container)) {
        return true;
      }
      tp = tp.getParentPath();
    }
    return false;
  }
  
  public void mouseClicked(MouseEvent e) {}
  
  public void mouseEntered(MouseEvent arg0) {}
  
  public void mouseExited(MouseEvent arg0) {}
  
  protected ComponentUtils getPopupMenu(List<TaskContext> nodes)
  {
    if (CollectionUtil.isNullOrEmpty(nodes)) {
      return null;
    }
    if (nodes.size() > 1)
    {
      Log.logger.error(keys[14]);
      return null;
    }
    Object obj = getItemForNode((TaskContext)nodes.get(0));
    
    if ((obj instanceof ComponentUtils))
    {
      ComponentUtils jp = (ComponentUtils)obj;
      return jp;
    }
    return null;
  }
  
  public void mousePressed(MouseEvent e)
  {
    int row = rowAtPoint(e.getPoint());
    if (row < 0) {
      return;
    }
    TaskContext targetNode = getNodeAtPoint(e.getPoint());
    if ((targetNode == null) && (SwingUtilities.isRightMouseButton(e))) {
      setRowSelectionInterval(row, row);
    }
    List<TaskContext> nodes = getSelectedNodes();
    if (CollectionUtil.isNullOrEmpty(nodes)) {
      return;
    }
    ComponentUtils jp = getPopupMenu(nodes);
    if ((e.getClickCount() > 1) && (nodes.size() == 1))
    {
      if (jp == null) {
        return;
      }
      PopupMenu dialog = new PopupMenu(jp, e, this);
      
      jp.onDoubleClick(dialog);
      return;
    }
    if ((SwingUtilities.isRightMouseButton(e)) && (jp != null)) {
      jp.showContextMenu(e);
    }
  }
  
  public void mouseReleased(MouseEvent arg0) {}
  
  public void keyPressed(KeyEvent arg0) {}
  
  public void keyReleased(KeyEvent e) {}
  
  public void keyTyped(KeyEvent arg0) {}
  
  public Insets getAutoscrollInsets()
  {
    return this.autoscroller.getAutoscrollInsets();
  }
  
  public void autoscroll(Point p)
  {
    this.autoscroller.autoscroll(p);
  }
  
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    Cursor cursor = !enabled ? Cursor.getPredefinedCursor(3) : enabled ? Cursor.getPredefinedCursor(0) : Cursor.getPredefinedCursor(0);
    if (getParent() != null) {
      getParent().setCursor(cursor);
    }
  }
  
  public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend)
  {
    List<TaskContext> nodes = getSelectedNodes();
    TaskContext target = getNodeForRow(rowIndex);
    boolean multiItemSelection = (!CollectionUtil.isNullOrEmpty(nodes)) && (nodes.size() > 1);
    if ((multiItemSelection) && (target != null)) {
      return;
    }
    super.changeSelection(rowIndex, columnIndex, toggle, extend);
  }
  
  public void scrollRectToVisible(Rectangle aRect)
  {
    super.scrollRectToVisible(aRect);
  }
  
  public boolean selectDefault()
  {
    if (isBusy()) {
      return false;
    }
    Drawable d = getDefaultItem();
    return selectItem(d, true, true);
  }
  
  protected Drawable getDefaultItem()
  {
    return null;
  }
  
  protected boolean selectItem(@Nullable Drawable item, boolean expand, boolean scroll)
  {
    if (isBusy()) {
      return false;
    }
    TreeModel tm = getTreeModel();
    TaskContext treeNode = tm.findNode(item, null);
    if (treeNode == null)
    {
      clearTreeSelection();
      return false;
    }
    TreeTableNode[] a = tm.getPathToRoot(treeNode);
    TreePath tp = new TreePath(a);
    try
    {
      getTreeSelectionModel().setSelectionPath(tp);
      if (expand) {
        expandToItem(tp);
      }
      if (scroll) {
        scrollToSelected();
      }
      return true;
    }
    catch (Exception ex)
    {
      Log.logger.error(Log.describe(ex));
    }
    return false;
  }
  
  protected void expandToItem(@NonNull TreePath tp)
  {
    if (getTreeModel().isLeaf(tp.getLastPathComponent())) {
      expandPath(tp.getParentPath());
    } else {
      expandPath(tp);
    }
  }
  
  public void selectItems(List<Drawable> items, String propName)
  {
    if (isBusy()) {
      return;
    }
    TreeSelectionModel tsm = getTreeSelectionModel();
    if (tsm == null) {
      return;
    }
    setBusy(true);
    tsm.clearSelection();
    if (CollectionUtil.isNullOrEmpty(items))
    {
      setBusy(false);
      return;
    }
    TreeModel tm = getTreeModel();
    for (Drawable item : items)
    {
      TaskContext target = null;
      if (propName != null)
      {
        Object obj = CellValueReader.read(propName, item);
        if (obj == null) {
          continue;
        }
        target = tm.findNode(propName, obj, null);
      }
      else
      {
        target = tm.findNode(item, null);
      }
      if (target == null) {
        continue;
      }
      TreeTableNode[] a = tm.getPathToRoot(target);
      if (a == null) {
        continue;
      }
      TreePath tp = new TreePath(a);
      tsm.addSelectionPath(tp);
    }
    setBusy(false);
  }
  
  public void scrollToSelected()
  {
    scrollCellToCenter(getSelectedRow(), getSelectedColumn());
  }
  
  private void flushPending()
  {
    if (AppContext4.current() != null) {
      AppContext4.current().flush();
    }
  }
  
  public void filterChanged(FilterEvent event)
  {
    if (isBusy()) {
      return;
    }
    CompositeRule rule = (CompositeRule)event.getSource().get(keys[6]);
    TreeModel tm = getTreeModel();
    if (rule == null)
    {
      tm.rebuild(this, true);
      return;
    }
    flushPending();
    tm.rebuild(rule, this, true, true);
  }
  
  public synchronized void filterCleared(FilterEvent event)
  {
    if (isBusy()) {
      return;
    }
    flushPending();
    TreeModel tm = getTreeModel();
    tm.rebuild(this, true);
  }
  
  /**
   * @deprecated
   */
  protected synchronized void clearTreeSelection()
  {
    getTreeSelectionModel().clearSelection();
  }
  
  private static int[] flags = null;
  
  public static void setFlags(int[] flags)
  {
    AbstractDragTreeTable.flags = flags;
  }
  
  public static int[] getFlags()
  {
    return flags;
  }
  
  private static final String[] keys;
  
  // Decodes the string table: two encoded blocks of length-prefixed chunks.
  static
  {
    String[] decoded = new String[24];
    int count = 0;
    String data = "\u001e\u000c3:&3\"\u000c\u00087l;.L\u000b@3>,aZ\u0014\u00127--8\u001b\u0011\u000er8!(HX\u0007 #<1+\u0019@ #>aX\u0019\u000e<#=aY\u001d@6>&1K\u001d\u0004r%'5TX\u0001r>&6\u001b\u001a\u0005>#>aR\u000c\u0012\u000c\u00127)\u0016\"T\u0014\u000c3<:$_V\u0010<+\u001f\u000c\u00087l;.L\u000b@1-'/T\u000c@0)i%I\u0017\u0010\")-aS\u001d\u00127\u0008\u000c\u00127)%(H\u000c\u0006\u001e\t>8,3\u0011\u000c\u00127)\u0016$C\u0008\u0001<(,%\u0015\u0008\u000e58\n\u000f%?i\"Z\u0016\u000e=8i#^X\u0004 #91^\u001c@=\"=.\u001b\u000c\u00087!:$W\u000e\u0005!l&3\u001b\u000c\u00087%;aX\u0010\t>(;$U\r\u001b\u000f> (1H\u001d\u0004\u001b/&/\u000c\u001d\u0018\"-'%^\u001c)1#'#\u0019@ #>aX\u0019\u000e<#=aY\u001d@6>&1K\u001d\u0004r#'5TX\t&?,-]\u0005\u0011\u0003=\":\u0008\n\u0005<(,3^\n(\u0019@\"#94KX\r7\"<aR\u000b@=*/$I\u001d\u0004r*&3\u001b\u0017\u000e7l;.LX\u000f< 0\"\u001b\u000f' -aU\u0017\u0014r?,5\u001b\r\u0010r-i\"T\u0014\u0015?\"i3^\u0016\u00047>,3\u0004\u000c\u0005*8\u0004\u000c\u00127)\u0017\u000c\u00087l-3T\u0008@;?i3^\u001e\u0015!)-{\u001b\u0003\u001d\u0005\u0011\u0003=\":\u0018\u0016\u000fr%*.UX\u0006; ,aR\u000b@!)=a]\u0017\u0012r\u0016X\t<l=)^X\u001378=(U\u001f\u0013~l\"$BX\u00101\u0003=\"\n$W\u001427\"-$I\u001d\u0012";
    int length = data.length();
    char chunkLength = '\u0006';
    int pos = -1;
    setFlags(null);
    boolean secondPart = false;
    while (true)
    {
      pos++;
      String chunk = data.substring(pos, pos + chunkLength);
      char[] chars = chunk.toCharArray();
      int j = 0;
      do
      {
        int k;
        switch (j % 7)
        {
        case 0: 
          k = 58;
          break;
        case 1: 
          k = 34;
          break;
        case 2: 
          k = 16;
          break;
        case 3: 
          k = 14;
          break;
        case 4: 
          k = 11;
          break;
        case 5: 
          k = 3;
          break;
        default: 
          k = 121;
        }
        chars[j] = ((char)(chars[j] ^ (66 ^ k)));
        j++;
      } while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < length)
      {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (secondPart)
      {
        keys = decoded;
        break;
      }
      data = "\u001b\u000f' -aU\u0017\u0014r?,5\u001b\u000c\u00087l;$U\u001c\u0005 );aT\u001e@1#%4V\u0016@";
      length = data.length();
      chunkLength = '%';
      pos = -1;
      secondPart = true;
    }
  }
}
