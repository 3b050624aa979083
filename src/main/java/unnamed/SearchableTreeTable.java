package unnamed;

import annotations.NonNull;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;

/**
 * Tree table with a keyboard search mode and context menu entries for its items.
 */
public class SearchableTreeTable extends TreeDropPanel implements TreeListener, FilterListener, KeyHandler, ModelListener2, HostView {
  private ItemTreeSync context;
  private ItemTreeSync source;
  private boolean ignoreEvents = false;
  private int rendererColumn = -1;
  private boolean searching = false;
  private StringBuilder searchBuffer;
  Runnable highlightTask = this::blinkSelection;

  @Override
  public void setBusy(boolean busy) {
    this.ignoreEvents = busy;
  }

  @Override
  public boolean isBusy() {
    return this.ignoreEvents;
  }

  /**
   * Returns the model index of the column that gets the custom renderer.
   *
   * @return the column index, or -1 if there is no such column
   */
  public int getRendererColumn() {
    return rendererColumn;
  }

  /**
   * Creates the table and installs the custom renderer on the matching column, if present.
   */
  public SearchableTreeTable(ItemTreeSync context, TreeModel model, PropertyMap layoutProps, boolean b, int i, PropertyMap uiProps, PropertyMap treeProps, List<PropertyMap> nodeProps, PropertyMap treeNodeProp) {
    super(context.getOwner(), model, layoutProps, b, i, uiProps, treeProps, nodeProps, treeNodeProp);   // the tree of the program: files dropped on it are imported
    String[] columnNames = model.getColumnNames();
    if (columnNames != null) {
      for (int index = 0; index < columnNames.length; index++) {
        if (columnNames[index].equals(strings[1])) {
          rendererColumn = index;
        }
      }
    }
    this.context = context;
    int column = getRendererColumn();
    if (column != -1) {
      CellRenderer cellRenderer = new CellRenderer(this);
      try {
        getColumnModel().getColumn(column).setCellRenderer(cellRenderer);
      } catch (Exception e) {
        Log.logger.error(strings[2] + e.toString());
      }
    }
  }

  /**
   * Sets the item tree of the session that the table's items are taken from.
   */
  public void setSource(ItemTreeSync source) {
    this.source = source;
  }

  /**
   * Gives the columns the widths the options name for them.
   */
  public void setDisplayOptions(PropertyMap options) {
    for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
      int width = options.getInt(getColumnName(i), -1);
      if (width > 0) {
        getColumnModel().getColumn(i).setPreferredWidth(width);
      }
    }
  }

  @Override
  public boolean canDragSelection() {
    return false;
  }

  private void selectNode2(TaskContext selectedNode) {
    Drawable drawable;
    if (selectedNode != null) {
      drawable = getItemForNode(selectedNode);
    } else {
      drawable = null;
    }
    refreshAfterItemChange(drawable);
  }

  @Override
  protected void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
    switch (e.getID()) {
      case FocusEvent.FOCUS_LOST -> {
        if (searching) {
          toggleSearch();
        }
        AppContext3.getDefault().removeListener(this);
      }
    }
  }

  @Override
  public void onSelectionReset(ChangeEvent2 event) {
    if (isBusy()) {
      return;
    }
    TaskContext node;
    List<TaskContext> nodes = this.getSelectedNodes();
    if (nodes.isEmpty()) {
      node = (TaskContext) this.getTreeModel().getRoot();
    } else {
      node = nodes.get(0);
    }
    selectNode2(node);
  }

  @Override
  public void onRepaintRequested(ChangeEvent2 event) {
    if (isBusy()) {
      return;
    }
    repaint();
  }

  @Override
  public void onNodeAdded(ChangeEvent2 event) {
    if (isBusy()) {
      return;
    }
    ZoomConfig item = (ZoomConfig) event.getProperties().get(SearchableTreeTable.strings[8]);
    if (item == null) {
      return;
    }
    TaskContext node = ((TreeModel) this.getTreeTableModel()).findNode(item, null);
    selectNode2(node);
  }

  @Override
  public void onNodeRemoved(ChangeEvent2 event) {
    if (isBusy()) {
      return;
    }
    ZoomConfig item = (ZoomConfig) event.getProperties().get(SearchableTreeTable.strings[8]);
    if (item == null) {
      return;
    }
    selectNode2(null);
  }

  @Override
  public void onStructureChanged(ChangeEvent2 event) {
    if (isBusy()) {
      return;
    }
    repaint();
  }

  @Override
  public void onItemRefresh(ChangeEvent2 event) {
    if (isBusy()) {
      return;
    }
    ZoomConfig item = (ZoomConfig) event.getProperties().get(SearchableTreeTable.strings[19]);
    refreshAfterItemChange(item);
  }

  @Override
  public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
    Drawable item = getSelectedItem();
    if (item instanceof Node2 folder && folder.getNodes() != null && folder.getNodes().size() == 1) {
      item = folder.getNodes().get(0);   // a folder row that holds one item (a cloud in the item named after its file) gives that item
    }
    if (item instanceof ZoomConfig config) {
      setBusy(true);
      AppContext4.getInstance().showItem(config);
      setBusy(false);
    }
  }

  @Override
  public boolean handleKey(KeyEvent e) {
    if (null == searchBuffer) {
      Log.logger.error(strings[16]);
      return false;
    }
    if (!searching || e.getID() != KeyEvent.KEY_PRESSED) {
      return false;
    }
    char keyChar = e.getKeyChar();
    int keyCode = e.getKeyCode();
    if (keyCode == KeyEvent.VK_ENTER) {
      toggleSearch();
      return true;
    }
    if (keyCode == KeyEvent.VK_BACK_SPACE) {
      int length = searchBuffer.length();
      if (length > 0) {
        searchBuffer.deleteCharAt(length - 1);
      }
    } else if (Character.isDefined(keyChar)) {
      searchBuffer.append(keyChar);
    }
    Drawable item = getSelectedItem();
    if (item instanceof ZoomConfig) {
      ZoomConfig selectedItem = (ZoomConfig) item;
      selectedItem.applyFilter(searchBuffer.toString(), true, true);
    }
    return true;
  }

  @Override
  public void mousePressed(MouseEvent event) {
    int col = columnAt(event);
    if (event.getClickCount() > 1) {
      String[] columnNames = getTreeModel().getColumnNames();
      if (strings[5].equalsIgnoreCase(columnNames[col])) {
        toggleSearch();
        return;
      } else if (strings[9].equalsIgnoreCase(columnNames[col])) {
        clearFilters();
        return;
      }
    } else if (searching) {
      toggleSearch();
    }
    super.mousePressed(event);
  }

  private void clearFilters() {
    Drawable item = getSelectedItem();
    if (item instanceof ZoomConfig config) {
      config.setOffset(0);
      revalidate();
      repaint();
    }
  }

  private void toggleSearch() {
    searchBuffer = new StringBuilder();
    searching = !searching;

    if (searching) {
      Drawable item = getSelectedItem();
      if (!(item instanceof ZoomConfig)) {
        return;
      }
      AppContext3.getDefault().addListener(this);
      this.setSelectionBackground(Colors.SKY_BLUE);
      this.highlightTask.run();
      ZoomConfig selectedItem = (ZoomConfig) item;
      searchBuffer.append(selectedItem.getSearchText());
    } else {
      this.setSelectionBackground(Colors.HIGHLIGHT);
      AppContext3.getDefault().removeListener(this);
    }
  }

  private void blinkSelection() {
    if (this.getSelectionBackground().equals(Colors.HIGHLIGHT)) {
      this.setSelectionBackground(Colors.AMBER);
    } else {
      this.setSelectionBackground(Colors.HIGHLIGHT);
    }
    if (searching) {
      Scheduler.schedule(this.highlightTask, 200000000L, 0L);
    } else {
      this.setSelectionBackground(Colors.HIGHLIGHT);
    }
  }

  private int columnAt(MouseEvent mouseEvent) {
    return convertColumnIndexToModel(this.columnAtPoint(new Point(mouseEvent.getX(), mouseEvent.getY())));
  }

  /**
   * The menu of an item's row that offers none of its own: an object's menu in this view (ContextMenuProvider), then the
   * item's own entries (buildMenuItems: its records, its scan, pin or unpin, recent views).
   */
  @Override
  protected ComponentUtils getPopupMenu(List<TaskContext> nodes) {
    ComponentUtils menu = super.getPopupMenu(nodes);
    if (menu == null && nodes != null && nodes.size() == 1 && getItemForNode(nodes.get(0)) instanceof ZoomConfig item) {
      ComponentUtils view = item instanceof BaseObject object ? new ContextMenuProvider(this, object) : popup -> List.of();
      return popup -> {
        List<MenuEntry> entries = new ArrayList<>(view.getMenuEntries(popup));
        entries.addAll(buildMenuItems(new MenuRequest(item)));
        return entries;
      };
    }
    return menu;
  }

  /** The object of the row selected. */
  @Override
  public Object getCurrent() {
    return getSelectedItem();
  }

  /** The program's selection, which the menus of the rows add their objects to. */
  @Override
  public Target getTarget() {
    return new Target() {
      @Override
      public void addAll(List<BaseObject> items) {
        items.forEach(AppContext4.instance()::add);
      }

      @Override
      public void addNode(BaseObject node) {
        AppContext4.instance().add(node);
      }
    };
  }

  /** Shows the object anew once a task on it has run. */
  @Override
  public void refresh(BaseObject node) {
    refresh();
  }

  /**
   * Builds the context menu entries for the item the menu was opened on.
   *
   * @param menu the menu request
   * @return the menu entries
   */
  public List<MenuEntry> buildMenuItems(MenuRequest menu) {
    List<MenuEntry> menuItems = new ArrayList<>();
    Object source = menu.getSource();
    if (source instanceof ZoomConfig) {
      ZoomConfig selectedProfile = (ZoomConfig) source;
      addFileItems(menuItems, selectedProfile);
      menuItems.add(new MenuSeparator());

      ZoomCheck zoomCheck = new ZoomCheck(selectedProfile);
      if (zoomCheck.check() != null) {
        Runnable task;
        if (selectedProfile.isActive()) {
          task = () -> AppContext3.getDefault().pinItem(selectedProfile);
        } else {
          task = () -> AppContext3.getDefault().unpinItem(selectedProfile);
        }
        menuItems.add(new MenuEntry2(new Message2(strings[17]), strings[0], task));
      }

      menuItems.add(new MenuSeparator());
      List<MenuEntry2> menuEntries = buildRecentItems(selectedProfile);
      menuItems.addAll(menuEntries);
    }
    return menuItems;
  }

  private void addFileItems(@NonNull List<MenuEntry> menuItems, @NonNull ZoomConfig selectedProfile) {
    boolean isAll = hasAllItems(selectedProfile);
    boolean hasScan = isAll;
    if (!"".equals(selectedProfile.getItemKey()) && !isAll) {
      addScanItem(menuItems, selectedProfile);
      hasScan = true;
    }
    menuItems.add(new MenuSeparator());
    for (DataRecord2 item : selectedProfile.getRecords()) {
      String name = " " + item.getName();
      MenuEntry recordEntry = new MenuEntry2(new Message2(SearchableTreeTable.strings[11], name), hasScan == false, strings[3], () -> {
        if (selectedProfile instanceof ZoomConfig) {
          selectedProfile.mode = ItemMode.UHD;
        }
        AppContext3.getDefault().openRecord(selectedProfile, item, null);
      }
      );
      hasScan = true;
      menuItems.add(recordEntry);
    }
  }

  private void addScanItem(List<MenuEntry> menuItems, ZoomConfig selectedProfile) {
    Account account = selectedProfile.getAccount();
    if (account != null) {
      DataRecord2 scan = account.findRecord(selectedProfile.getItemKey());
      if (scan != null) {
        DataRecord2 key2 = scan.copy();
        menuItems.add(new MenuEntry2(new Message2(SearchableTreeTable.strings[12]), true, strings[6], () -> {
          if (selectedProfile instanceof ZoomConfig) {
            selectedProfile.mode = ItemMode.SCAN;
          }
          AppContext3.getDefault().openRecord(selectedProfile, key2, null);
        }
        ));
      }
    }
  }

  private boolean hasAllItems(@NonNull ZoomConfig selectedProfile) {
    List<String> names = selectedProfile.getRecordNames();
    for (DataRecord2 iRecord : selectedProfile.getRecords()) {
      if (!names.contains(iRecord.getName())) {
        return false;
      }
    }
    return true;
  }

  private static List<MenuEntry2> buildRecentItems(ZoomConfig selectedProfile) {
    if (selectedProfile != null) {
      if (!CollectionUtil.isEmpty(Settings.recentItems)) {
        List<MenuEntry2> recentMenuItems = new ArrayList<>(Settings.recentItems.length);
        for (String key : Settings.recentItems) {
          if (CollectionUtil.isEmpty(key)) {
            continue;
          }
          key = key.trim();
          Message2 title = (key.equals(strings[10]) ? new Message2(SearchableTreeTable.strings[20]) : new Message2(SearchableTreeTable.strings[13]));
          String tooltip = strings[15];
          if (key.equals(selectedProfile.getDefaultKey()) && !key.equals("")) {
            tooltip = strings[18];
          }
          String finalKey = key;
          MenuEntry2 menuEntry = new MenuEntry2(title, tooltip, () -> {
            selectedProfile.selectKey(finalKey);
          });
          Icon drawable = selectedProfile.getIcon((byte) 2);
          menuEntry.setIcon(drawable);
          recentMenuItems.add(menuEntry);
        }
        return recentMenuItems;
      }
    }
    return Collections.emptyList();
  }

  @Override
  public void onSelectionEvent(ChangeEvent3 event) {
    switch (event.getType()) {
      case SELECTION_CHANGED ->
        TreeDropPanel.dispatchSelection(event, this, null, null);
      case MULTI_SELECTION ->
        TreeDropPanel.dispatchSelection(event, this, null, null);
      case MULTI_SELECTION_LIGHT -> {
      }
      case HOVER_CHANGED -> {
      }
      case VIEW_CHANGED -> {
      }
      case UNDEFINED -> {
      }
      default -> {
      }
    }
  }

  @Override
  protected Mesh createRootNode() {
    return this.context.getRootItemView();
  }
  private static final String fourthString, seventhString, fourteenthString;

  private static final String[] strings;

  static {
    String[] s = new String[21];
    int i = 0;

    // The table is stored in two encoded parts; each segment is xor-decoded with a per-part key.
    String data = "f\u001d\u0003c#>j\u0004X\u0015\u0000(1U\u001b\u0018!7pcy\u0000M>6$-b\u001c\u0008m!5cr\u0011\u001f(!pbpT\u0019%6p~s\u0015\u001f.;pny\u0018\u0018 =j-\nd\u0011\u000e\"!4#f\u001a\n\u0006e\u0011\u000c?08\u0004X\u0015\u0000(\u0008e\u0017\u000c#} cq\u0006p\u001d\u000196\"\u0004t\u001b\t4\u0006P\u001d\u000196\"\u0007r\u0011\u000b,&<y\u0007Y\u0004\u0008#(`p\rY\u0004\u0008#s$esT\u001e.2>\u000bD\u0011\u000e(=$-`\u001d\u0008:\u0004e\u0017\u000c#\nd\u0011\u000e(=$#f\u001a\n)]\u0011\u0014m#\"he\u0007\u0008)s2hp\u001b\u001f(s$esT\u001e(2\"n~T\u001a, p~b\u0015\u001f964\u0015F\u001d\u0003m<\"-c\u001a\u001d$=py~\u0011M$'5`\u0013d\u0011\u000e(=$ e\u0011\u0001(0$hrZ\u001d#4\u0004t\u001b\t4";
    int length = data.length();
    int partLength = 7;
    int key = 49;
    int position = -1;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int j = 0;
      do {
        int mask = switch (j % 7) {
          case 0 -> 39;
          case 1 -> 69;
          case 2 -> 92;
          case 3 -> 124;
          case 4 -> 98;
          case 5 -> 97;
          default -> 60;
        };
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      s[i++] = new String(chars).intern();
      position += partLength;
      if (position < length) {
        partLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "i*0\u0017\u001d\u0007B\r9?\u0013\u001f";
      length = data.length();
      partLength = 12;
      position = -1;
      key = 10;
      secondPart = true;
    }

    strings = s;
    fourthString = strings[4];
    seventhString = strings[7];
    fourteenthString = strings[14];
  }
}
