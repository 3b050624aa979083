package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 *
 * Synchronizes the item tree with the model data.
 *
 * This class is responsible for building the item tree. When
 * change events arrive, the item tree is updated accordingly
 * and the tree listeners are notified.
 *
 */

public class ItemTreeSync
                    implements ChangeListener3, TreeEventSink, ChangeSource {

    //--------------------------------------------------------
    // Member variables.

    // list of item types being handled.
    public static final List<Integer> typeIds     = new ArrayList<>();
    private PropertyBag itemSet                   = new PropertyBag();
    private Node2 rootNode;
    protected AppContext3 owner;
    public Exporter document = null;

    //--------------------------------------------------------
    // Getters.

    public PropertyBag getItemSet() { return itemSet; }
    public Node2 getRootNode() { return rootNode; }
    public AppContext3 getOwner() { return owner; }
    public Exporter getDocument() { return document; }

    //--------------------------------------------------------
    // Constructors.

    public ItemTreeSync(
                    AppContext3 owner,
                    Exporter document) {
        this.owner = owner;
        rootNode = new Node2(this, null);
        this.document = document;
    }

    public Mesh getRootItemView() {
        return rootNode.build(true);
    }

    //--------------------------------------------------------
    /**
     *
     * Rebuilds the item nodes from the document's site and
     * attaches them to their parent nodes.
     * @param pruneRoot specifies if flagged items are skipped
     * when attaching to parents and attached to the root instead.
     * @return the created item nodes, or null if the document
     * has no site.
     *
     */

    public List<Node2> collectItems(boolean pruneRoot) {

        Tunnel2 site = CollectionUtil.mapOrDefault(document, Exporter::a, null);
        if (site == null) {
            return null;
        }
        if (rootNode == null) {
            rootNode = new Node2(this, null);
        } else {
            rootNode.clear();
            rootNode.pruneChildren(true, true);
        }

        PropertyMap itemMap = new PropertyMap();
        List<ItemInfo> unassigned = new ArrayList<>();

        document.a().a(item -> {
            if (!CollectionUtil.isEmpty((Collection) item.k(typeIds))) {
                unassigned.add(item);
                itemMap.put(item, true);
            }
        });

        List<Node2> topNodes = new ArrayList<>();
        final Map<Integer, Node2> builtNodes = new HashMap<>();

        site.a(node -> {
            addMatchingNode(itemMap, topNodes, builtNodes, node);
        });

        for (Node2 node : topNodes) {
            ItemInfo model = node.getNode();
            if (model == null) {
                continue;
            }
            if (pruneRoot && model.a_()) {
                continue;
            }
            ItemInfo parentItem = model.cL();
            Node2 parent = null;

            if (parentItem != null) {
                parent = builtNodes.get((int)parentItem.ao());
            } else {
                parent = getRootNode();
            }

            if (parent == null) {
                parent = getRootNode();
            }

            // follow iteration order to set ordinals
            int count = parent.getChildren() != null
                    ? parent.getChildren().size() : 0;
            parent.insertChild(count, node);

        } // for: all top level nodes

        if (pruneRoot) {
            for (Node2 n : topNodes) {
                ItemInfo model = n.getNode();
                if (model == null || !model.a_()
                        || SystemFolder.RecycleBin.a(model)) {
                    continue;
                }
                rootNode.addChild(n);
            } // for: top level nodes
        } // if: pruneRoot

        rootNode.clear();

        return topNodes;
    }

    // Returns the index of the first node whose id magnitude exceeds
    // the given node's, or -1.
    private static int indexOfLargestPosition(
                        Node2 node,
                        List<Node2> list) {
        if (CollectionUtil.isEmpty((Collection<Node2>)list)) {
            return -1;
        }
        int result = -1;
        int size = list.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            }
            Node2 next = list.get(index);
            if (Math.abs(node.getId())
                    < Math.abs(next.getId())) {
                result = index;
                break;
            }
            index++;
        }
        return result;
    }

    /**
     * @param item the item being searched for.
     * @return null or a reference to an Node2.
     */
    public Node2 findNode(ItemInfo item) {
        return rootNode.findByNode(item);
    }

    /**
     * @param id the unique id of the ItemInfo being searched for.
     * @return the matching node, or the root node if not found.
     */
    public Node2 findNodeById(long id) {
        Log.v.debug(messages[6]);
        Node2 node = rootNode.findById(id);
        return node != null ? node : rootNode;
    }

    //--------------------------------------------------------
    /**
     *
     * Signals to the tree listeners that a node needs updating.
     *
     */

    public void fireNodeUpdate(Node2 node) {

        List<Object> consumers
                = AppContext5.q().j();
        if (CollectionUtil.isEmpty((Collection<Object>)consumers)) {
            return;
        }
        final Node2 n = node != null ? node : getRootNode();

        PropertyMap cargo = new PropertyMap();
        cargo.put(messages[3], node);
        ChangeEvent2 changeEvent = new ChangeEvent2(cargo);

        for (Object next : consumers) {
            TreeListener listener = (TreeListener)next;
            listener.e(changeEvent);
        }
    }

    /**
     *
     * Signals to the tree listeners that a node has been
     * attached.
     *
     * @param node the attached node.
     * @param body the changed entity.
     */

    public void fireNodeAttached(Node2 node, ZoomConfig body) {

        List<Object> consumers
                    = AppContext5.q().j();
        if (CollectionUtil.isEmpty((Collection<Object>)consumers)) {
            return;
        }
        final Node2 n = node != null ? node : getRootNode();

        PropertyMap cargo = new PropertyMap();
        cargo.put(messages[3],     node);
        cargo.put(messages[1],       body);
        ChangeEvent2 changeEvent = new ChangeEvent2(cargo);

        for (Object next : consumers) {
            TreeListener listener = (TreeListener)next;
            listener.a(changeEvent);
        }
    }

    //--------------------------------------------------------
    /**
     *
     * Signals to the tree listeners that a node has been
     * removed from the tree.
     *
     * @param node the ItemInfo container.
     */

    public void fireNodeRemoved(Node2 node, ZoomConfig body) {

        List<Object> consumers
                    = AppContext5.q().j();
        if (CollectionUtil.isEmpty((Collection<Object>)consumers)) {
            return;
        }
        Node2 n = node != null ? node : getRootNode();

        PropertyMap cargo = new PropertyMap();
        cargo.put(messages[2],     node);
        cargo.put(messages[4],     body);
        ChangeEvent2 changeEvent = new ChangeEvent2(cargo);

        for (Object next : consumers) {
            TreeListener listener = (TreeListener)next;
            listener.d(changeEvent);
        }

    }

    /**
     *
     * Signals to all listening views that the item or collection
     * has been modified in some way.
     *
     * @param node the ItemInfo container.
     */

    public void fireNodeChanged(Node2 node, ZoomConfig body) {

        List<Object> consumers
                    = AppContext5.q().j();
        if (CollectionUtil.isEmpty((Collection<Object>)consumers)) {
            return;
        }
        final Node2 n = node != null ? node : getRootNode();

        PropertyMap cargo = new PropertyMap();
        cargo.put(messages[3],     node);
        cargo.put(messages[1],       body);
        ChangeEvent2 changeEvent
                    = new ChangeEvent2(cargo);

        for (Object next : consumers) {
            TreeListener listener = (TreeListener)next;
            listener.c(changeEvent);
        }
    }

    /**
     * This method signals to the views that a node
     * has been moved from one position to another.
     *
     * @param node the node being moved.
     * @param targetParent the id sent along with the move event.
     */

    public void fireNodeMoved(Node2 node,
                              ZoomConfig body,
                              long targetParent) {

        List<Object> consumers
                    = AppContext5.q().j();
        if (CollectionUtil.isEmpty((Collection<Object>)consumers)) {
            return;
        }
        Node2 n = node != null ? node : getRootNode();
        PropertyMap cargo = new PropertyMap();
        cargo.put(messages[3],       node);
        cargo.put(messages[1],         body);
        cargo.put(messages[9], targetParent);

        ChangeEvent2 changeEvent
                    = new ChangeEvent2(cargo);

        for (Object next : consumers) {
            TreeListener listener = (TreeListener)next;
            listener.b(changeEvent);
        }
    }

    //--------------------------------------------------------
    /**
     *
     * Responds to a model event (data model has changed
     * in some way) and notifies the tree listeners.
     * Unsupported events are ignored.
     *
     */

    @Override
    public void handleModelEvent(ChangeEvent4 changeEvent) {

        ChangeType etype = changeEvent.e();
        Object cargo = changeEvent.b();
        ZoomConfig body;
        Node2 node;

        switch (etype) {

            case STRUCTURE_MODIFIED:
            case MATRIX_MODIFIED:

                if (!(cargo instanceof ZoomConfig)) {
                    break;
                }
                body = (ZoomConfig)cargo;
                node = findNode(body.eR());
                if (node == null) {
                    break;
                }
                fireNodeAttached(node, body);
                break;

            case NAME_MODIFIED:

                if (!(cargo instanceof ZoomConfig)) {
                    break;
                }
                body = (ZoomConfig)cargo;
                node = findNode(body.eR());
                fireNodeAttached(node, body);
                break;

            case ITEM_GROUP_MODIFIED:

                if (!(cargo instanceof ZoomConfig)) {
                    break;
                }

                body = (ZoomConfig)cargo;
                Object srcId = changeEvent.d();
                long sourceId = 0;

                if (srcId instanceof Long) {
                    try {
                        sourceId = (Long)srcId;
                    } catch (Exception e) {
                        Log.v.error(messages[5]);
                        Log.v.error(Log.stackTrace(e));
                    }
                }

                Node2 previousParent = findNodeById(sourceId);
                if (previousParent != null) {
                    previousParent.dispatchEvent(body, true);
                }
                Node2 updatedNode = findNode(body.eR());
                if (updatedNode == null) {
                    break;
                }
                fireNodeChanged(updatedNode, body);
                ItemInfo model = updatedNode.getNode();
                if (model == null) {
                    break;
                }
                if (model.bj() != null
                        && model.bj()
                                .contains(body)) {
                    fireNodeMoved(updatedNode,
                                  body, sourceId);
                }
                break;

            default:
                break;

        } // switch-on-change-event-type.
    }

    @Override
    public void handleNotice(ModelNotice item) {
    }

    //--------------------------------------------------------
    /**
     *
     * Rebuilds the item tree if the given projector is the
     * document's own view.
     *
     */

    private void handleSelection(Projector target) {

        boolean due = AppContext5.q().z().au();

        if (target == null || due) {
            return;
        }

        final AppContext6 view
                = CollectionUtil.mapOrDefault(document, Exporter::c, null);
        if (view == null) {
            Log.v.error(messages[8]);
            return;
        }

        if (target != view) {
            Log.v.error(messages[7]);
            return;
        }

        collectItems(true);
        fireNodeUpdate(null);
    }

    //--------------------------------------------------------
    /**
     *
     * Responds to tree events by rebuilding the item tree
     * when the affected projector is the document's view.
     * Errors are logged.
     */

    @Override
    public void handleTreeEvent(TreeEvent event) {

        try {

            switch (event.a()) {

                case STRUCTURE_MODIFIED:
                case STRUCTURE_RESET:

                    Node3 selection = event.e();
                    Projector target = AppContext5.a(selection);
                    handleSelection(target);
                    break;

                case ITEM_ADDED:
                case ITEM_REMOVED:
                case ITEM_MOVED:

                    Body block2 = event.f();
                    if (block2 != null && block2 instanceof ZoomConfig) {
                        handleSelection(block2.cR());
                    }
                    break;

                case GROUP_ADDED:

                    Node3 info = event.e();
                    if (info == null) {
                        break;
                    }
                    ItemInfo item = info.v();
                    if (item == null) {
                        break;
                    }

                    /*
                     * If applicable, check to make sure that the item being
                     * modified or manipulated is one of the type(s) of interest
                     * to this view.
                     */
                    boolean[] morePointerA = new boolean[1];
                    try {
                        morePointerA[0] = false;
                        item.e(node1 -> {

                            if (morePointerA[0]) {
                                return;
                            }
                            if (typeIds == null
                                    || typeIds.contains(
                                    node1.fa())) {
                                morePointerA[0] = true;
                            }
                        });
                    } catch (Exception e) {
                        throw e;
                    }
                    if (!morePointerA[0]) {
                        break;
                    }
                    handleSelection(item.cR());
                    break;

                case GROUP_REMOVED:

                    Node3 info2 = event.e();
                    if (info2 == null) {
                        break;
                    }
                    ItemInfo item3 = info2.v();
                    if (item3 == null) {
                        break;
                    }
                    handleSelection(item3.cR());
                    break;

                case GROUPS_REMOVED:

                    List sites = event.b();
                    List fields = event.d();

                    if (CollectionUtil.isEmpty((Collection<Object>)sites)
                            && CollectionUtil.isEmpty((Collection<Object>)fields)) {
                        break;
                    }

                    Object nextItem = null;
                    if (!CollectionUtil.isEmpty((Collection<Object>)sites)) {
                        nextItem = sites.get(0);
                    } else if (!CollectionUtil.isEmpty((Collection<Object>)fields)) {
                        nextItem = fields.get(0);
                    }
                    if (nextItem == null) {
                        break;
                    }
                    Projector projector = AppContext5.a(nextItem);
                    if (projector == null) {
                        break;
                    }
                    handleSelection(projector);
                    break;

                default:
                    break;
            }

            } catch (Exception e) {
                Log.v.error(messages[0]);
                Log.v.error(Log.stackTrace(e));
            }
    }

    private void addMatchingNode(
                    PropertyMap itemMap,
                    List<Node2> topNodes,
                    Map<Integer, Node2> builtNodes,
                    ItemInfo node) {

        Toggle found = new Toggle(false);
        node.a((Consumer<ItemInfo>) item -> {

            if (found.a()) {
                return;
            }
            if (itemMap.b(item) != null) {
                found.a(true);
            }
        });

        if (found.a()) {
            Node2 nextNode = new Node2(this, node);
            topNodes.add(nextNode);

            builtNodes.put((int)nextNode.getId(), nextNode);
        }
    }

    public static void setGuard(int[] gdi) {
        ItemTreeSync.guard = gdi;
    }
    public static int[] getGuard() {
        return ItemTreeSync.guard;
    }
    private static int[] guard;

    private static final String[] messages;

    static {
        String[] decoded = new String[10];
        int count = 0;

        setGuard(null);

        // the messages are stored in two encoded blobs of length-prefixed parts
        String blob = "";
        int blobLength = blob.length();
        int partLength = '\u0015';
        int seed = 60;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 63;
                        break;
                    case 1:
                        key = 66;
                        break;
                    case 2:
                        key = 44;
                        break;
                    case 3:
                        key = 33;
                        break;
                    case 4:
                        key = 113;
                        break;
                    case 5:
                        key = 93;
                        break;
                    default:
                        key = 2;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();

            pos += partLength;
            if (pos < blobLength) {
                partLength = blob.charAt(pos);
                continue;
            }
            if (seed == 73) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            partLength = '%';
            seed = 73;
            pos = -1;
        }
        messages = decoded;

        ItemTreeSync.typeIds.add(3425);
    }

} // class
