package unnamed;

import annotations.Localized;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Node2
        implements Delta, Attributed, ComponentUtils, Drawable {

    private long nodeId = -1L;
    private ItemInfo node = null;
    private static final String EMPTY = "";
    private ItemTreeSync tree;
    private Node2 parent;
    private final List<Node2> children;
    private static final String[] strings;

    public void clear() {
        node = null;
    }

    public ItemTreeSync getTree() {
        return tree;
    }

    public List<Body> getNodes() {
        return node != null
                ? node.childrenOf(ItemTreeSync.typeIds)
                : null;
    }

    @Localized
    public String getLabel() {
        return getType();
    }

    @Localized
    public String getValue() {
        ItemInfo info = getNode();
        if (info == null) {
            return EMPTY;
        }
        return info.getValueText();
    }

    public String getDescription() {
        ItemInfo info = getNode();
        if (info == null) {
            return EMPTY;
        }
        return info.getDescriptionText();
    }

    public Object getAttribute(String name) {
        ItemInfo info = getNode();
        if (info == null) {
            return null;
        }
        return CellValueReader.resolve(name, info);
    }

    public Object getAttributeString(String name) {
        Object value = getAttribute(name);
        if (value == null) {
            return new String(EMPTY);
        }
        return value.toString();
    }

    public String getPath() {
        return getName();
    }

    public String getType() {
        return strings[25];
    }


    public String getNodeName() {
        ItemInfo info = getNode();
        String name = EMPTY;
        if (info != null) {
            name = info.getName();
        }
        return name;
    }

    public String getFullName() {
        ItemInfo info = getNode();
        String name = EMPTY;
        if (info != null) {
            name = info.getName();
        }
        if (parent == null) {
            return name;
        }
        return parent.getFullName() + EMPTY + name;
    }

    public String getRelativePath(Node2 other) {
        String name = EMPTY;
        ItemInfo node2 = getNode();
        if (node2 != null) {
            name = node2.getName();
        }
        if (this == other) {
            return name;
        }
        if (parent == null) {
            return name;
        }
        return parent.getRelativePath(other) + EMPTY + name;
    }

    @SuppressWarnings("unchecked")
    public List<String> getPathList(Node2 other) {
        Object unused = null;
        int[] guard = ItemTreeSync.getGuard();
        ItemInfo node = getNode();
        String name = EMPTY;
        if (node != null) {
            name = node.getName();
        }
        List pathList;
        if (this != other && parent != null) {
            List pathResult = parent.getPathList(other);
            pathList = new ArrayList<>();
            pathList.addAll(pathResult);
            pathList.add(name);
        } else {
            pathList = new ArrayList<>();
            pathList.add(name);
        }
        ArrayList result = (ArrayList) pathList;
        if (Session2.current() != null) {
            ItemTreeSync.setGuard(new int[1]);
        }
        return result;
    }

    public String getScopedName() {
        ItemInfo info = getNode();
        String name = EMPTY;
        if (info != null) {
            name = info.getName();
        }
        if (parent == tree.getRootNode() || parent == null) {
            return name;
        }
        return parent.getScopedName() + EMPTY + name;
    }

    public String getIdPath() {
        String idStr = String.valueOf((int) nodeId);
        if (parent == null) {
            return idStr;
        }
        return parent.getIdPath() + EMPTY + idStr;
    }

    @Override
    public Object evaluate(String method, String... args) {
        if (method.equals(strings[19])) {
            return getStringProperty(args.length > 0 ? args[0] : strings[15]);
        }
        if (method.equals(strings[27])) {
            return getTextValue(args.length > 0 ? args[0] : strings[23]);
        }
        if (method.equals(strings[20])) {
            return getTitle();
        }
        if (method.equals(strings[24])) {
            return getPath();
        }
        if (method.equals(strings[17])) {
            return getId();
        }
        if (method.equals(strings[8])) {
            return getName();
        }
        if (method.equals(strings[22])) {
            return getType();
        }
        if (method.equals(strings[4])) {
            return getLabel();
        }
        if (method.equals(strings[13])) {
            return getDescription();
        }
        if (method.equals(strings[5])) {
            ItemInfo info = getNode();
            return info != null ? info.getSummary() : EMPTY;
        }
        if (method.equals(strings[14])) {
            return getValue();
        }
        if (method.equals(strings[16])
                || method.equals(strings[9])
                || method.equals(strings[26])
                || method.equals(strings[3])
                || method.equals(strings[6])
                || method.equals(strings[0])) {
            return "";
        }
        // these two keys forward their arguments when any are given
        if (method.equals(strings[12]) || method.equals(strings[2])) {
            if (args.length > 0) {
                return evaluateAll(args);
            }
        }
        if (Checkpoint.isActive()) {
            Log.logger.warn(strings[11] + method + strings[7]);
            return strings[21] + method + strings[10];
        }
        return "";
    }

    public String getStringProperty(String key) {
        ItemInfo info = getNode();
        if (info == null) {
            return EMPTY;
        }
        return info.getStringValue(key);
    }

    public String getTextValue(String key) {
        ItemInfo info = getNode();
        if (info == null) {
            return EMPTY;
        }
        return info.getMetaString(key);
    }

    public String getTitle() {
        ItemInfo info = getNode();
        if (info != null) {
            return info.getTitleText();
        }
        return EMPTY;
    }

    public String getName() {
        ItemInfo info = getNode();
        if (info != null) {
            return info.getName();
        }
        return EMPTY;
    }

    public Object getMetadata(String key) {
        ItemInfo info = getNode();
        if (info == null) {
            return null;
        }
        return info.getStringValue(key);
    }


    public String getMetaString(String key) {
        ItemInfo info = getNode();
        if (info == null) {
            return EMPTY;
        }
        return info.getMetaString(key);
    }

    public boolean isLeaf() {
        if (children != null && children.size() > 0) {
            return false;
        }
        return true;
    }

    public long getId() {
        return nodeId;
    }

    public Node2 getParent() {
        return parent;
    }

    public Exporter getContext() {
        return tree.getDocument();
    }

    public List<Node2> getChildren() {
        return children;
    }

    public void setParent(Node2 parent) {
        this.parent = parent;
    }

    public ItemInfo getNode() {
        if (node == null) {
            Exporter document = tree.getDocument();
            node = document != null
                    ? document.getRoot().findItem(nodeId)
                    : null;
        }
        return node;
    }

    public Node2(ItemTreeSync tree, ItemInfo node) {
        int[] guard = ItemTreeSync.getGuard();
        children = new CopyOnWriteArrayList();
        int[] guardCopy = guard;
        parent = null;
        this.tree = tree;
        this.node = node;
        this.nodeId = node != null ? node.getNumericId() : -1L;
        if (guardCopy != null) {
            Session2.touch(new int[5]);
        }
    }

    public void removeChild(Node2 child) {
        if (child == null) {
            return;
        }
        if (children == null) {
            return;
        }
        children.remove(child);
    }

    public void detach(Node2 node) {
        removeChild(node);
        node.pruneChildren(true, true);
    }

    @Deprecated
    public void pruneChildren(boolean includeLocked, boolean everything) {
        int[] guard = ItemTreeSync.getGuard();
        if (CollectionUtil.isEmpty(children)) {
            return;
        }
        ArrayList<Node2> toRemove = new ArrayList<>();
        Iterator<Node2> iter = children.iterator();
        int mx = guard != null ? 0 : 1;
        while (true) {
            if (mx != 0) {
                if (!iter.hasNext()) {
                    break;
                }
                mx = 0;
                continue;
            }
            Node2 child = iter.next();
            ItemInfo info = child.getNode();
            if (includeLocked) {
                if (everything) {
                    toRemove.add(child);
                }
                if (!everything || guard != null) {
                    if (info == null
                            || !info.isLocked()
                            && !info.isHidden()) {
                        toRemove.add(child);
                    }
                }
                child.pruneChildren(includeLocked, everything);
                if (guard == null) {
                    mx = 1;
                    continue;
                }
            }
            if (info.hasFlag(3)) {
                toRemove.add(child);
                child.pruneChildren(includeLocked, everything);
                mx = 1;
                continue;
            }
            mx = 1;
        }
        Iterator<Node2> iterator = toRemove.iterator();
        int nx = guard != null ? 0 : 1;
        while (true) {
            if (nx != 0) {
                if (!iterator.hasNext()) {
                    return;
                }
                nx = 0;
                continue;
            }
            Node2 rem = iterator.next();
            children.remove(rem);
            nx = 1;
        }
    }

    public void addChild(Node2 child) {
        children.add(child);
        child.setParent(this);
    }

    public void dispatchEvent(ZoomConfig event, boolean shiftDown) {
        if (this != tree.getRootNode() || children == null) {
            if (shiftDown) {
                tree.fireNodeRemoved(this, event);
            }
            return;
        }
        Node2 targetNode = tree.findNodeById(event.getTargetId());
        if (targetNode != null && targetNode != this) {
            targetNode.dispatchEvent(event, shiftDown);
        }
    }

    public void insertChild(int index, Node2 child) {
        children.add(index, child);
        child.setParent(this);
    }

    public Node2 findById(long id) {
        int[] guard = ItemTreeSync.getGuard();
        if (CollectionUtil.isEmpty(children)) {
            return null;
        }
        Iterator<Node2> iter = children.iterator();
        int mx = guard != null ? 0 : 1;
        while (true) {
            if (mx != 0) {
                if (!iter.hasNext()) {
                    return null;
                }
                mx = 0;
                continue;
            }
            Node2 child = iter.next();
            if (child.getId() == id) {
                return child;
            }
            Node2 found = child.findById(id);
            if (found != null) {
                return found;
            }
            mx = 1;
        }
    }

    public Node2 findByNode(ItemInfo target) {
        int[] guard = ItemTreeSync.getGuard();
        if (target == null) {
            return null;
        }
        if (CollectionUtil.isEmpty(children)) {
            return null;
        }
        Iterator<Node2> iter = children.iterator();
        int mx = guard != null ? 0 : 1;
        while (true) {
            if (mx != 0) {
                if (!iter.hasNext()) {
                    return null;
                }
                mx = 0;
                continue;
            }
            Node2 child = iter.next();
            if (child.getNode() == target) {
                return child;
            }
            Node2 found = child.findByNode(target);
            if (found != null) {
                return found;
            }
            mx = 1;
        }
    }

    @Override
    public ArrayList<MenuEntry> getMenuEntries(PopupMenu menu) {
        return new ArrayList<>();
    }

    @Override
    public Mesh build(boolean forceNew) {
        int[] guard = ItemTreeSync.getGuard();
        Mesh mesh = new Mesh();
        mesh.add(new ObjectTransferable(this));
        ItemInfo node = getNode();
        List<Body> nodes = node != null
                ? node.childrenOf(ItemTreeSync.typeIds)
                : null;
        if (nodes != null && nodeId != -1L) {
            Iterator<Body> iterator = nodes.iterator();
            int mx = guard != null ? 0 : 1;
            while (true) {
                if (mx != 0) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    mx = 0;
                    continue;
                }
                Body body = iterator.next();
                try {
                    Mesh childMesh = body.build(false);
                    mesh.add(childMesh);
                } catch (Exception e) {
                    Log.logger.error(strings[1]);
                    Log.logger.error(Log.describe(e));
                }
                mx = 1;
            }
        }
        if (children != null) {
            ArrayList<Node2> visibleChildren = new ArrayList<>();
            ArrayList<Node2> hiddenChildren = new ArrayList<>();
            ArrayList<Node2> all = new ArrayList<>();
            Iterator<Node2> iterator = children.iterator();
            int mx = guard != null ? 0 : 1;
            while (true) {
                if (mx == 0) {
                    Node2 child = iterator.next();
                    ItemInfo info = child.getNode();
                    if (info != null && info.isHidden()) {
                        hiddenChildren.add(child);
                        if (guard == null) {
                            mx = 1;
                            continue;
                        }
                    }
                    visibleChildren.add(child);
                    mx = 1;
                    continue;
                }
                if (!iterator.hasNext()) {
                    break;
                }
                mx = 0;
            }
            // hidden children are built after the visible ones
            all.addAll(visibleChildren);
            all.addAll(hiddenChildren);
            Iterator<Node2> iterator2 = all.iterator();
            int mxx = guard != null ? 0 : 1;
            while (true) {
                if (mxx != 0) {
                    if (!iterator2.hasNext()) {
                        break;
                    }
                    mxx = 0;
                    continue;
                }
                Node2 child = iterator2.next();
                try {
                    Mesh childMesh = child.build(false);
                    mesh.add(childMesh);
                } catch (Exception e) {
                    Log.logger.error(strings[18]);
                    Log.logger.error(Log.describe(e));
                }
                mxx = 1;
            }
        }
        if (forceNew) {
            mesh.finish();
        }
        return mesh;
    }

    @Override
    public boolean accepts(Drawable child) {
        if (child instanceof Bundle) {
            return true;
        }
        if (child instanceof ZoomConfig) {
            return true;
        }
        return false;
    }

    // Decodes the packed constant table: two blocks of length-prefixed segments,
    // each character XORed with the block key and a repeating pattern.
    static {
        String[] decoded = new String[28];
        int count = 0;
        int[] pattern = {45, 98, 92, 52, 117, 54, 29};
        String packed = "z.\u0010{\"|N\"m.\n{25Pa5_u#|Rja\u000b\u007f35Sk2\u001779s\u001eoa\u001dx2l\u0004m \u0013{\u0004}(\u0005r\u0005b \u001dr:\u0007}4\u0012z7gG\u0006}5\u001ec#f\u0015..\u001177{\u001eg5\u001azvaLk$_y9q[\u0004` \u0012r\u0005m.\u0013x$\u0001s\u000f{/\u0014y9bP.,\u001ac>zZ.\u0004k7\u001e{\u000bj$\u000ct$|Nz(\u0010y\u0005x \u0013b3\u0004z$\u0007c\u0004g\"\u0010y\u0002g%(m.\n{25Pa5_u#|Rja\u000b\u007f35Sk2\u001779s\u001eoa\u001c\u007f?yZ./\u0010s3\u0006}5\r~8r\u0005z(\u000b{3\u0001u\u0004z8\u000fr\u0007m.\u0012z3{J\u0004~ \u000b\u007f\u0004G5\u001az\u0004j \u000br";
        int packedLength = packed.length();
        char segmentLength = '\u0007';
        int position = -1;
        int blockKey = 35;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (blockKey ^ pattern[index % 7]));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "\u0016Q~\u0003";
            packedLength = packed.length();
            segmentLength = '\u0004';
            position = -1;
            blockKey = 86;
            secondBlock = true;
        }
        strings = decoded;
    }
}
