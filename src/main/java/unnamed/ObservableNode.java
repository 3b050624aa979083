package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;

public class ObservableNode implements Listener3, ColumnProvider {

  private PropertyBag state = new PropertyBag();

  public PropertyBag getState() {
    return this.state;
  }

  private final EventListenerList listeners = new EventListenerList();
  protected GeometryTreeNode root = null;

  public AppContext3 getContext() {
    return this.context;
  }

  protected Workspace project = null;

  protected AppContext3 context;

  private static final String[] strings;

  static {
    // Decodes the length-prefixed, XOR-masked string table (two parts).
    String[] decoded = new String[8];
    int count = 0;
    String data = "\u0012Iz\u001c;p\u001f\u0015D\u0008\u0012Iz\u001c;L\u0015\u001f\t\u0006Na\u001b,N\u0011\u0012D\u0005\u001fNw\u0015,\u0005\u0012Iz\u001c;\u0008\u0005Sv\u0015\u0011Q\u0014\u0014\t\u0006Na\u001b,N\u0011\u0012D";
    int dataLength = data.length();
    char segmentLength = '\t';
    int position = -1;
    int key = 70;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 55;
            break;
          case 1:
            mask = 103;
            break;
          case 2:
            mask = 85;
            break;
          case 3:
            mask = 54;
            break;
          case 4:
            mask = 25;
            break;
          case 5:
            mask = 120;
            break;
          default:
            mask = 54;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += segmentLength) < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "\u0015Cf\u0005\u0001A\u0004\u0004";
      dataLength = data.length();
      segmentLength = '\b';
      position = -1;
      key = 86;
      secondPart = true;
    }
    strings = decoded;
  }

  public Workspace getProject() {
    return this.project;
  }

  public ObservableNode(Workspace pc, AppContext3 context, List<Geometry3> children) {
    this.project = pc;
    this.context = context;
    this.setChildren(children);
  }

  public void addListener(NodeListener l) {
    NodeListener[] arr = this.listeners.getListeners(NodeListener.class);
    for (int i = 0; i < arr.length; i++) {
      if (arr[i] == l) {
        return;
      }
    }
    this.listeners.add(NodeListener.class, l);
  }

  public void removeListener(NodeListener l) {
    this.listeners.remove(NodeListener.class, l);
  }

  public NodeListener[] getListeners() {
    return this.listeners.getListeners(NodeListener.class);
  }

  public Mesh createTree() {
    return this.root.buildMesh(true);
  }

  public void setChildren(List<Geometry3> list) {
    this.root = new GeometryTreeNode(this);
    this.root.setGeometry((Geometry3) null);
    if (list != null) {
      Iterator<Geometry3> it = list.iterator();
      while (it.hasNext()) {
        Geometry3 geom = it.next();
        GeometryTreeNode child = new GeometryTreeNode(this);
        child.setGeometry(geom);
        this.root.addChild(child);
      }
    }
  }

  /**
   * Adds all loaded nodes to the root node as children. Fires an event
   * informing change of the model.
   * 
   * @param e
   *            Event object containing the nodes
   */
  @Override
  public void onDataLoaded(ProgressEvent2 e) {
    Workspace pc = (Workspace) e.get(ObservableNode.strings[2]);
    ArrayList<Geometry3> children = (ArrayList<Geometry3>) e
        .get(ObservableNode.strings[1]);
    if (children == null) return;
    this.setChildren(children);
    if (this.getListeners() != null && this.getListeners().length > 0) {
      NodeEvent event = new NodeEvent();
      event.put(ObservableNode.strings[7], this);
      event.put(ObservableNode.strings[2], pc);
      for (NodeListener listener : this.getListeners()) {
        listener.onNodeSelected(event);
      }
    }
  }

  /**
   * Handles data preview. Not used on this type.
   * 
   * @param e
   *            Event object containing the nodes.
   */
  @Override
  public void onPreview(ProgressEvent2 e) {
    Workspace pc = (Workspace) e.get(ObservableNode.strings[2]);
  }

  /**
   * Synchronizes selection. Not used on this type.
   * 
   * @param e
   *            Event object containing the nodes.
   */
  @Override
  public void onSelectionChanged(ProgressEvent2 e) {
    Workspace pc = (Workspace) e.get(ObservableNode.strings[2]);
  }

  /**
   * Notifies listeners of a refresh event.
   * 
   * @param e
   *            Event object containing the nodes
   */
  @Override
  public void onRefresh(ProgressEvent2 e) {
    Workspace pc = (Workspace) e.get(ObservableNode.strings[2]);
    if (this.getListeners() != null && this.getListeners().length > 0) {
      NodeEvent event = new NodeEvent();
      event.put(ObservableNode.strings[7], this);
      event.put(ObservableNode.strings[2], pc);
      for (NodeListener listener : this.getListeners()) {
        listener.onNodeSelected(event);
      }
    }
  }

  /**
   * @param e
   *            Event object.
   */
  @Override
  public void onNodeMoved(ProgressEvent2 e) {
    Workspace pc = (Workspace) e.get(ObservableNode.strings[6]);
    if (this.getListeners() != null && this.getListeners().length > 0) {
      NodeEvent event = new NodeEvent();
      event.put(ObservableNode.strings[5], this);
      event.put(ObservableNode.strings[2], pc);
      for (NodeListener listener : this.getListeners()) {
        listener.onNodeMoved(event);
      }
    }
  }

  /**
   * Adds merged nodes to the root node list.
   * 
   * @param e
   *            Event object containing the nodes
   */
  @Override
  public void onItemsAppended(ProgressEvent2 e) {
    Workspace pc = (Workspace) e.get(ObservableNode.strings[2]);
    ArrayList<Geometry3> children = (ArrayList<Geometry3>) e
        .get(ObservableNode.strings[3]);
    if (children == null) return;
    this.setChildren(children);
    if (this.getListeners() != null && this.getListeners().length > 0) {
      NodeEvent event = new NodeEvent();
      event.put(ObservableNode.strings[7], this);
      event.put(ObservableNode.strings[2], pc);
      for (NodeListener listener : this.getListeners()) {
        listener.onNodeSelected(event);
      }
    }
  }

  /**
   * Handles data opening. Not used on this type.
   * 
   * @param e
   *            Event object containing the nodes.
   */
  @Override
  public void onOpen(ProgressEvent2 e) {
  }

  /**
   * Handles data closing. Not used on this type.
   * 
   * @param e
   *            Event object containing the nodes.
   */
  @Override
  public void onClose(ProgressEvent2 e) {
  }

  /**
   * Handles locking. Not used on this type.
   * 
   * @param e
   *            Event object containing the nodes.
   */
  @Override
  public void onLock(ProgressEvent2 e) {
  }

  @Override
  public void onFocus(ProgressEvent2 e) {
  }

  @Override
  public void onBlur(ProgressEvent2 e) {
  }

  @Override
  public void onHide(ProgressEvent2 e) {
  }

  /**
   * Removes the child node from the root node. Fires an event informing change
   * of the model.
   * 
   * @param e
   *            Event object containing the nodes
   */
  @Override
  public void onChildRemoved(ProgressEvent2 e) {
    Workspace pc = (Workspace) e.get(ObservableNode.strings[2]);
    Geometry3 child = (Geometry3) e.get(ObservableNode.strings[4]);
    if (child == null) return;
    this.root.removeGeometry(child);
    if (this.getListeners() != null && this.getListeners().length > 0) {
      NodeEvent event = new NodeEvent();
      event.put(ObservableNode.strings[7], this);
      event.put(ObservableNode.strings[2], pc);
      event.put(ObservableNode.strings[4], e.get(ObservableNode.strings[4]));
      for (NodeListener listener : this.getListeners()) {
        listener.onNodeRemoved(event);
      }
    }
  }

  /**
   * Fires an event informing listeners of an added child.
   * 
   * @param e
   *            Event object containing the nodes
   */
  @Override
  public void onChildAdded(ProgressEvent2 e) {
    Workspace pc = (Workspace) e.get(ObservableNode.strings[2]);
    if (this.getListeners() != null && this.getListeners().length > 0) {
      NodeEvent event = new NodeEvent();
      event.put(ObservableNode.strings[7], this);
      event.put(ObservableNode.strings[2], pc);
      event.put(ObservableNode.strings[0], e.get(ObservableNode.strings[4]));
      for (NodeListener listener : this.getListeners()) {
        listener.onNodeAdded(event);
      }
    }
  }

  /**
   * Refreshes the child in the root node. Fires an event informing change of
   * the model.
   * 
   * @param e
   *            Event object containing the nodes
   */
  @Override
  public void onChildUpdated(ProgressEvent2 e) {
    Workspace pc = (Workspace) e.get(ObservableNode.strings[2]);
    Geometry3 child = (Geometry3) e.get(ObservableNode.strings[4]);
    if (child == null) return;
    this.root.refreshGeometry(child);
    if (this.getListeners() != null && this.getListeners().length > 0) {
      NodeEvent event = new NodeEvent();
      event.put(ObservableNode.strings[7], this);
      event.put(ObservableNode.strings[2], pc);
      event.put(ObservableNode.strings[4], e.get(ObservableNode.strings[4]));
      for (NodeListener listener : this.getListeners()) {
        listener.onNodeChanged(event);
      }
    }
  }

  /**
   * Handles widget resize. Not used on this type.
   * 
   * @param e
   *            Event object containing widget data.
   */
  @Override
  public void onResize(ProgressEvent2 e) {
  }

  /**
   * Handles tree expand. Not used on this type.
   * 
   * @param e
   *            Event object containing the nodes.
   */
  @Override
  public void onExpand(ProgressEvent2 e) {
  }

  /**
   * Handles tree collapse. Not used on this type.
   * 
   * @param e
   *            Event object containing the nodes.
   */
  @Override
  public void onCollapse(ProgressEvent2 e) {
  }

  /**
   * Handles node drop. Not used on this type.
   * 
   * @param e
   *            Event object
   */
  @Override
  public void onDrop(ProgressEvent2 e) {
  }

  /**
   * Handles node dragging. Not used on this type.
   * 
   * @param e
   *            Event object
   */
  @Override
  public void onDrag(ProgressEvent2 e) {
  }

  /**
   * Handles sort event. Not used on this type.
   * 
   * @param e
   *            Event object containing the nodes.
   */
  @Override
  public void onSort(ProgressEvent2 e) {
  }

  /**
   * Handles filter. Not used on this type.
   * 
   * @param e
   *            Event object containing the nodes.
   */
  @Override
  public void onFilter(ProgressEvent2 e) {
  }

  @Override
  public void onMark(ProgressEvent2 e) {
  }

}
