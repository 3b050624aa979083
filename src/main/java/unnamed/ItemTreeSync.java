package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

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
                    implements ChangeListener3, ChangeSource {

    //--------------------------------------------------------
    // Member variables.

    // list of item types being handled.
    public static final List<Integer> typeIds     = new ArrayList<>();
    private PropertyBag itemSet                   = new PropertyBag();
    private Node2 rootNode;
    protected AppContext3 owner;
    public Exporter document = null;
    private SearchableTreeTable table;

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

    /** @return the bodies of the item nodes, in tree order (the rows of the result report) */
    public List<Body> getBodies() {
        List<Body> bodies = new ArrayList<>();
        List<Node2> items = collectItems(false);
        if (items != null) {
            for (Node2 node : items) {
                List<Body> nodes = node.getNodes();
                if (nodes != null) {
                    bodies.addAll(nodes);
                }
            }
        }
        return bodies;
    }

    public Mesh getRootItemView() {
        return rootNode.build(true);
    }

    /** Sets the table that shows the item tree: it shows the document's items, and again after each change. */
    public void setTable(SearchableTreeTable table) {
        this.table = table;
        collectItems(true);
        table.refresh();
    }

    /** Adds a listener of the node events of the item tree and of the selection. */
    public void addListener(TreeListener listener) {
        AppContext5.getInstance().addTreeListener(listener);
        owner.addListener(listener);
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

        ItemInfo site = CollectionUtil.mapOrDefault(document, Exporter::getRoot, null);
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

        document.getRoot().visitAll(item -> {
            if (!CollectionUtil.isEmpty((Collection) item.childrenOf(typeIds))) {
                unassigned.add(item);
                itemMap.put(item, true);
            }
        });

        List<Node2> topNodes = new ArrayList<>();
        final Map<Integer, Node2> builtNodes = new HashMap<>();

        site.visitAll(node -> {
            addMatchingNode(itemMap, topNodes, builtNodes, node);
        });

        for (Node2 node : topNodes) {
            ItemInfo model = node.getNode();
            if (model == null) {
                continue;
            }
            if (pruneRoot && model.isPlaceholder()) {
                continue;
            }
            ItemInfo parentItem = model.getParent();
            Node2 parent = null;

            if (parentItem != null) {
                parent = builtNodes.get((int)parentItem.getId());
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
                if (model == null || !model.isPlaceholder()
                        || model == document.getInfo(EncodingFactory.RecycleBin)) {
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
        Log.logger.debug(messages[6]);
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

        List<TreeListener> consumers
                = AppContext5.getInstance().getTreeListeners();
        if (CollectionUtil.isEmpty(consumers)) {
            return;
        }
        final Node2 n = node != null ? node : getRootNode();

        PropertyMap cargo = new PropertyMap();
        cargo.put(messages[3], n);
        ChangeEvent2 changeEvent = new ChangeEvent2(cargo);

        for (TreeListener listener : consumers) {
            listener.onStructureChanged(changeEvent);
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

        List<TreeListener> consumers
                    = AppContext5.getInstance().getTreeListeners();
        if (CollectionUtil.isEmpty(consumers)) {
            return;
        }
        final Node2 n = node != null ? node : getRootNode();

        PropertyMap cargo = new PropertyMap();
        cargo.put(messages[3],     n);
        cargo.put(messages[1],       body);
        ChangeEvent2 changeEvent = new ChangeEvent2(cargo);

        for (TreeListener listener : consumers) {
            listener.onNodeAdded(changeEvent);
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

        List<TreeListener> consumers
                    = AppContext5.getInstance().getTreeListeners();
        if (CollectionUtil.isEmpty(consumers)) {
            return;
        }
        Node2 n = node != null ? node : getRootNode();

        PropertyMap cargo = new PropertyMap();
        cargo.put(messages[2],     node);
        cargo.put(messages[4],     body);
        ChangeEvent2 changeEvent = new ChangeEvent2(cargo);

        for (TreeListener listener : consumers) {
            listener.onNodeRemoved(changeEvent);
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

        List<TreeListener> consumers
                    = AppContext5.getInstance().getTreeListeners();
        if (CollectionUtil.isEmpty(consumers)) {
            return;
        }
        final Node2 n = node != null ? node : getRootNode();

        PropertyMap cargo = new PropertyMap();
        cargo.put(messages[3],     node);
        cargo.put(messages[1],       body);
        ChangeEvent2 changeEvent
                    = new ChangeEvent2(cargo);

        for (TreeListener listener : consumers) {
            listener.onItemRefresh(changeEvent);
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

        List<TreeListener> consumers
                    = AppContext5.getInstance().getTreeListeners();
        if (CollectionUtil.isEmpty(consumers)) {
            return;
        }
        Node2 n = node != null ? node : getRootNode();
        PropertyMap cargo = new PropertyMap();
        cargo.put(messages[3],       node);
        cargo.put(messages[1],         body);
        cargo.put(messages[9], targetParent);

        ChangeEvent2 changeEvent
                    = new ChangeEvent2(cargo);

        for (TreeListener listener : consumers) {
            listener.onSelectionReset(changeEvent);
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
    public void onItemEvent(ChangeEvent4 changeEvent) {

        ChangeType etype = changeEvent.getType();
        Object cargo = changeEvent.getBody();
        ZoomConfig body;
        Node2 node;

        switch (etype) {

            case STRUCTURE_MODIFIED:
            case MATRIX_MODIFIED:

                if (!(cargo instanceof ZoomConfig)) {
                    break;
                }
                body = (ZoomConfig)cargo;
                node = findNode(body.getTarget());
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
                node = findNode(body.getTarget());
                fireNodeAttached(node, body);
                break;

            case ITEM_GROUP_MODIFIED:

                if (!(cargo instanceof ZoomConfig)) {
                    break;
                }

                body = (ZoomConfig)cargo;
                Object srcId = changeEvent.getSource();
                long sourceId = 0;

                if (srcId instanceof Long) {
                    try {
                        sourceId = (Long)srcId;
                    } catch (Exception e) {
                        Log.logger.error(messages[5]);
                        Log.logger.error(Log.stackTrace(e));
                    }
                }

                Node2 previousParent = findNodeById(sourceId);
                if (previousParent != null) {
                    previousParent.dispatchEvent(body, true);
                }
                Node2 updatedNode = findNode(body.getTarget());
                if (updatedNode == null) {
                    break;
                }
                fireNodeChanged(updatedNode, body);
                ItemInfo model = updatedNode.getNode();
                if (model == null) {
                    break;
                }
                if (model.getLeafChildren() != null
                        && model.getLeafChildren()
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

    private void handleSelection(AppContext6 target) {

        boolean due = AppContext5.getInstance().isLoading();

        if (target == null || due) {
            return;
        }

        final AppContext6 view
                = CollectionUtil.mapOrDefault(document, Exporter::getContext, null);
        if (view == null) {
            Log.logger.error(messages[8]);
            return;
        }

        if (target != view) {
            Log.logger.error(messages[7]);
            return;
        }

        collectItems(true);
        if (table != null) {
            SwingUtilities.invokeLater(table::refresh);
        }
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

            switch (event.getType()) {

                case STRUCTURE_MODIFIED:
                case STRUCTURE_RESET:

                    Bundle selection = event.getBundle();
                    AppContext6 target = AppContext5.contextOf(selection);
                    handleSelection(target);
                    break;

                case ITEM_ADDED:
                case ITEM_REMOVED:
                case ITEM_MOVED:

                    Body block2 = event.getItem();
                    if (block2 != null && block2 instanceof ZoomConfig) {
                        handleSelection(block2.getReference());
                    }
                    break;

                case GROUP_ADDED:

                    Bundle info = event.getBundle();
                    if (info == null) {
                        break;
                    }
                    ItemInfo item = info.getItem();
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
                        item.forEachItem(node1 -> {

                            if (morePointerA[0]) {
                                return;
                            }
                            if (typeIds == null
                                    || typeIds.contains(
                                    node1.getTypeId())) {
                                morePointerA[0] = true;
                            }
                        });
                    } catch (Exception e) {
                        throw e;
                    }
                    if (!morePointerA[0]) {
                        break;
                    }
                    handleSelection(item.getOwner());
                    break;

                case GROUP_REMOVED:

                    Bundle info2 = event.getBundle();
                    if (info2 == null) {
                        break;
                    }
                    ItemInfo item3 = info2.getItem();
                    if (item3 == null) {
                        break;
                    }
                    handleSelection(item3.getOwner());
                    break;

                case GROUPS_REMOVED:

                    List sites = event.getItems();
                    List fields = event.getRelatedItems();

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
                    AppContext6 projector = AppContext5.contextOf(nextItem);
                    if (projector == null) {
                        break;
                    }
                    handleSelection(projector);
                    break;

                default:
                    break;
            }

            } catch (Exception e) {
                Log.logger.error(messages[0]);
                Log.logger.error(Log.stackTrace(e));
            }
    }

    private void addMatchingNode(
                    PropertyMap itemMap,
                    List<Node2> topNodes,
                    Map<Integer, Node2> builtNodes,
                    ItemInfo node) {

        Toggle found = new Toggle(false);
        node.visitAll((Consumer<ItemInfo>) item -> {

            if (found.isEnabled()) {
                return;
            }
            if (itemMap.get(item) != null) {
                found.setEnabled(true);
            }
        });

        if (found.isEnabled()) {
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
        String blob = "`\u0011eq)APl\n0h=\u0005_w\u001b0i%\u0004\u001ej\nupm\u0015Lf\u001b*=\u0004a\u0011td\u0004m\u0011tx\u0004m\u0011tx\u0004a\u0011td/w\u0016u=>\u000eKq\u001du=$\u0005\u001el\u00180|m\u0006Ll\u000b`=.\t_m\u0019u=$\u0012\u001em\u0011d=,APv\u0013rx?\"o\u0011\u007fv$\u000fY#\u000b`=,\u000f\u001ej\nupm\u0015Lf\u001b0s\"\u0005[#\u001ci=$\u00052w\u0016u=.\t_m\u0019uym\u0011Ll\u0014u~9AWp^~r9AJk\u001b0r#\u0004\u001el\u00180i%\u0004\u001eg\u0011sh \u0004Pw\u001bw\u0016u=)\u000e]v\u0013us9AVb\r0s\"ANq\u0011zx.\u0015";
        int blobLength = blob.length();
        int partLength = 32;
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
            blob = "\u0006j\u0017\rV`";
            blobLength = blob.length();
            partLength = 6;
            seed = 73;
            pos = -1;
        }
        messages = decoded;

        ItemTreeSync.typeIds.add(3425);
        // the items of a project's document: shapes and bonds (no type of their own), point clouds, tubes, spheres, extruded shapes, plates
        ItemTreeSync.typeIds.addAll(List.of(0, PointCloudImport.TYPE_ID, TubeObject.TYPE_ID, SphereItem.TYPE_CODE, ExtrudedShape.TYPE_ID, ExtrudedShape2.typeCode, RectPanel.TYPE_ID));
    }

} // class
