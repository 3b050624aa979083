package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static unnamed.OpResult.FAIL;
import static unnamed.OpResult.SKIP;
import static unnamed.OpResult.SUCCESS;

public abstract class TreeNode<TPayload extends Payload, TNode extends TreeNode<TPayload, TNode>> {

    public static final Constraint defaultConstraint;

    @Nullable
    protected TPayload payload;
    @NonNull
    protected final Constraint constraint;

    /** encoded message table */
    private static final String[] strings;

    static {
        strings = decodeStrings(new String[]{"6\u000c\u0019Y\u0006\u0002<s\u0001\u00066O_\u001eDF\u0002=O\u0002;O+b\u0007\u0014\u0010\u001a\u00077z\u0000\u0010TJ\u0011/eO\u001f_\u001eF#y\u0019\u0014TJ\u000f b\u0000QY\u001e\u0015nx\n\u0006\u0010\u0004\t*s", "5O"}, new int[]{9, 2}, 6);
        defaultConstraint = new DefaultConstraint();
    }

    /** decodes length-prefixed segments; each char is xor-ed with a position-dependent key */
    private static String[] decodeStrings(String[] chunks, int[] firstLengths, int count) {
        final int[] key = {114, 11, 21, 84, 14, 2, 42};
        String[] result = new String[count];
        int n = 0;
        for(int chunk = 0; chunk < chunks.length; chunk++) {
            String data = chunks[chunk];
            int segmentLength = firstLengths[chunk];
            int pos = 0;
            while(true) {
                char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
                for(int j = 0; j < chars.length; j++) {
                    chars[j] = (char) (chars[j] ^ (100 ^ key[j % 7]));
                }
                result[n++] = new String(chars).intern();
                pos += segmentLength;
                if(pos >= data.length()) {break;}
                // the next segment's length precedes it
                segmentLength = data.charAt(pos++);
            }
        }
        return result;
    }

    protected TreeNode(@Nullable TNode parent, @NonNull Constraint constraint) {
        if(parent != null) {
            parent.addChild(asNode());
        }
        this.constraint = Objects.requireNonNull(constraint);
    }

    protected TreeNode(@Nullable TNode parent) {
        this(parent, defaultConstraint);
    }

    protected TreeNode() {
        this(null);
    }

    protected final TNode asNode() {
        return (TNode) this;
    }

    /** returns the parent of the current node (null for the root) */
    @NonNull
    public abstract TNode getParent();

    /** sets the parent for the current node
     *  the new parent will then contain this node in its child list */
    protected final OpResult setParent(@Nullable TNode newParent) {
        return setParent(newParent, true);
    }

    /** sets the parent for the current node
     *  the new parent will then contain this node in its child list
     *  if detach is true, the node is first removed from its previous parent */
    protected abstract OpResult setParent(@Nullable TNode newParent, boolean detach);

    /** accessor for the current payload */
    @Nullable
    public TPayload getPayload() { return this.payload; }

    /** returns true if the node's payload is non-null */
    public boolean hasPayload() { return this.getPayload() != null; }

    /** accessor for the current constraint
     *  node's constraint limits the types of children that the node can contain */
    @NonNull
    public Constraint getConstraint() { return this.constraint; }

    /** removes the current payload and returns the value of the payload */
    @Nullable
    public TPayload takePayload() {
        // returns the removed payload instance
        Payload p = this.payload;
        this.payload = null;
        return (TPayload) p;
    }

    /** gets the payload cast to the given payload type */
    public <C extends TPayload> C getPayloadAs(Class<C> type) {
        if(this.payload.getClass() == type) {
            return (C) this.payload;
        }
        else {
            return null;
        }
    }

    /** sets the given node's payload and returns true if the payload was changed */
    public boolean setPayload(@Nullable TPayload payload) {
        if(this.payload == payload) {
            return false;
        }

        // evict previous payload, if any
        this.takePayload();
        this.payload = payload;
        return true;
    }

    /** returns a stream of the node's children */
    public abstract Stream<TNode> childStream();

    /** reports the number of children this node has */
    public abstract int getChildCount();

    /** returns the number of descendants in the subtree rooted at the current node */
    public long countNodes() {
        Counter counter = new Counter(0L);
        this.visitDescendants(child -> counter.increment());
        return counter.get();
    }

    /** returns the number of children in the current node's parent node
     *  if the current node is the root, it returns 1 to account for itself */
    public final int getSiblingCount() {
        return this.isRoot() ? 1 : this.getParent().getChildCount();
    }

    /** returns true if the current node has no children */
    public final boolean isLeaf() { return this.getChildCount() == 0; }

    /** accessor for the node's label */
    public String getLabel() { return ""; }

    /** returns true if the name matches the node's name */
    public boolean matchesName(String name) { return false; }

    /** finds and retuns the root of the subtree for the current node */
    @NonNull
    public TNode getRoot() {
        TNode result = this.asNode();
        while(result.getParent() != null) {
            result = (TNode) result.getParent();
        }
        return result;
    }

    /** returns the root node's payload
     * null if no such payload exists */
    @Nullable
    public TPayload getRootPayload() { return this.getRoot().getPayload(); }

    /** detaches the current node from its parent
     * returns SKIP for the root, FAIL if the parent did not contain the node */
    public OpResult validate() {
        if(this.isRoot()) {return SKIP;}
        return this.getParent().removeChild(this.asNode()) ? SUCCESS : FAIL;
    }

    /** unlinks the given child from the current node */
    protected abstract boolean removeChild(@Nullable TNode child);

    /** adds the given node as a child of the current node
     * the added node will be appended to the end of the child-list **/
    @NonNull
    public final OpResult addChild(@Nullable TNode testNode) {
        return insertChild(testNode, -1);
    }

    /** adds the given node as a child of the current node at the given index **/
    @NonNull
    public abstract OpResult insertChild(@Nullable TNode testNode, int index);

    /** creates a new node, and adds it to the end of the child-list */
    @NonNull
    public final TNode addNewChild() {
        return this.addChildReturning(this.createNode());
    }

    /** adds the given node as the last child of the current node
     * NOTE: this is an alias for {@link #addChild(TreeNode)}, but returns the given node */
    @Nullable
    public final TNode addChildReturning(@Nullable TNode testNode) {
        // return child reference
        final int insertIndex = this.getChildCount();
        if(this.insertChild(testNode, insertIndex) != SUCCESS) {return null;}
        return this.getChild(insertIndex);
    }

    /** creates a new node holding the given payload
     * the new node will be appended to the end of the child-array of the current node */
    @Nullable
    public TNode addPayload(@Nullable TPayload payload) {
        return this.attachPayload(payload, this.getChildCount());
    }

    /** creates a new node holding the given payload
     * the new node will be attached to the current node, be inserted at the given index */
    @Nullable
    public TNode attachPayload(@Nullable TPayload payload, int index) {
        return this.insertPayload(payload, index) == FAIL ? null : this.getChild(index);
    }

    /** returns true if node's constraint allows the given payload
     * used to limit the types of payloads allowed for the node as a child */
    protected final boolean acceptsPayload(@Nullable TPayload payload) {
        return this.getConstraint().acceptsPayload(payload);
    }

    /** returns true if node's constraint allows the other node's constraint
     * used to test whether compatible node-types are allowed as children */
    protected final boolean acceptsConstraint(@Nullable Constraint otherConstraint) {
        return this.getConstraint().acceptsConstraint(otherConstraint);
    }

    /** returns true if the other node is non-null and node's constraint allows the other node's constraint
     * used to test whether compatible node-types are allowed as children */
    protected final boolean hasCompatibleConstraint(@Nullable TNode otherNode) {
        return otherNode != null && this.acceptsConstraint(otherNode.getConstraint());
    }

    /** creates a new payload-holding node at the given array index, then moves the given payload into that node
     * if the given index is out of bounds, the node will be appended to the end of the child-array of the current node */
    public OpResult insertPayload(@Nullable TPayload payload, int index) {
        if(!this.acceptsPayload(payload)) {
            return FAIL;
        }

        // create node, and move payload into node
        final TNode child = this.createNode();
        child.setPayload(payload);

        // insert the new child to the given index
        if(this.insertChild(child, index) != SUCCESS) {
            return FAIL;
        }

        // make sure operation succeeded
        if(child.getPayload() != payload) {
            Log.logger.error(strings[4]);
        }

        return SUCCESS;
    }

    /** creates a new payload-holding node, and appends it to the end of the child-list */
    public final OpResult appendPayload(@Nullable TPayload payload) {
        return this.insertPayload(payload, -1);
    }

    /** unlinks the current node's children from the node */
    public abstract void clearChildren();

    /** unlinks the children that match the predicate from the current node */
    public void removeChildren(@Nullable Predicate<TNode> predicate) {
        // accept predicate that filters which children to match
        List<TNode> children = new ArrayList<>();
        this.childStream().filter(predicate).forEach(children::add);
        children.forEach(this::removeChild);
    }

    /** returns the first ancestor that matches the predicate (null otherwise) */
    @Nullable
    public TNode findAncestor(@Nullable Predicate<TNode> predicate) {
        // predicate is a test utilized to perform checks on each examined node
        if(predicate == null) {return null;}
        for(TreeNode result = this.getParent();
            result != null;
            result = result.getParent()) {
            if(predicate.test((TNode) result)) {return (TNode) result;}
        }
        return null;
    }

    /** returns a given payload type from the first ancestors that matches the payload type */
    @Nullable
    public <C> C findAncestorPayload(Class<C> type) {
        TreeNode node = this.findAncestor(child ->
                child != null
                        && child.getPayload() != null
                        && type.isAssignableFrom(child.getPayload().getClass()));
        return node == null ? null : (C) node.getPayload();
    }

    /** returns the first direct child that matches the predicate
     * returns null if no such child exists **/
    @Nullable
    public TNode findDescendant(@Nullable Predicate<TNode> predicate, @NonNull SearchMode searchMode) {
        // checks whether any of the node's immediate children match the predicate
        // if no child matches the predicate, checks descendants for matching nodes
        // returns the first descendant to match the predicate, null otherwise
        if(predicate == null) {return null;}
        TreeNode result = this.childStream()
                .filter(predicate)
                .findFirst()
                .orElse(null);

        // immediate children did not match at least one
        if(searchMode != SearchMode.CHILD_DIRECT && result == null) {
            // test children of all children for matches
            for(TreeNode child : this.childStream().collect(Collectors.toList())) {
                result = child.findDescendant(predicate, searchMode);
                if(result != null) {  // no need to search recursively if no matches
                    break;
                }
            }
        }
        return (TNode) result;
    }

    /** returns the first {@link TPayload} that matches the predicate
     * returns null if no such payload exists **/
    @Nullable
    public TPayload findDescendantPayload(@Nullable Predicate<TNode> predicate, SearchMode searchMode) {
        TreeNode result = this.findDescendant(predicate, searchMode);
        return result == null ? null : (TPayload) result.getPayload();
    }

    /** searches the {@link #childStream()} for all nodes that match the predicate
     * if recursive mode is enabled, repeats this search on all descendants of each child **/
    @NonNull
    public List<TNode> collectMatching(@Nullable Predicate<TNode> predicate, boolean recursive) {
        // a -> unary func (TreeNode a) {return boolean b}
        if(predicate == null) {return new ArrayList<>();}

        List<TNode> result = this.childStream()
                .filter(predicate)
                .collect(Collectors.toList());
        if(!recursive) {return result;}

        // search recursively
        for(TreeNode child : this.childStream().collect(Collectors.toList())) {
            result.addAll(child.collectMatching(predicate, true));
        }
        return result;
    }

    /** searches the {@link #childStream()} and returns the number of nodes that match the predicate */
    public long countMatching(@Nullable Predicate<TNode> predicate, boolean recursive) {
        // a -> unary func (TreeNode a) {return boolean b}
        if(predicate == null) {return 0;}

        long result = this.childStream()
                .filter(predicate)
                .count();
        return result;
    }

    /** finds all descendants, and executes the given {@link Consumer consumer} on each of the matches
     * useful in situations where operations need to be performed on a per-node basis */
    public void visitDescendants(@Nullable Consumer<TNode> voidFunc) {
        // useful as a conditional action for child of the given type
        if(voidFunc == null) {return;}
        this.childStream().forEach(x -> {
            if(x != null) {x.visit(voidFunc, true);}
        });
    }

    /** performs the given {@link Consumer consumer} action for each of the node's children */
    public void forEachChild(@Nullable Consumer<TNode> voidFunc) {
        // voidFunc is a lambda function that doesn't expect a return value
        // NOTE: does not visit grandchildren, use visitDescendants instead
        if(voidFunc == null) {return;}
        this.childStream().forEach(voidFunc);
    }

    /** converts the {@link #childStream()} to a list, then returns it */
    public List<TNode> getChildList() {
        List<TNode> result = new ArrayList<>();
        this.childStream().forEach(result::add);
        return result;
    }

    /** performs the given action on all nodes in the rooted tree of {@link #asNode() the current node} */
    public void visitSubtree(@Nullable Consumer<TNode> voidFunc) {
        // useful as a conditional action for the entire tree
        this.visit(voidFunc, true);
    }

    /** visits descendants and {@link #asNode() the current node}
     * if {@code inclusive} is {@code TRUE} */
    public void visit(@Nullable Consumer<TNode> voidFunc, boolean inclusive) {
        // useful as a conditional action for the entire tree
        if(voidFunc == null) {return;}
        if(inclusive) {voidFunc.accept(this.asNode());}
        this.visitDescendants(voidFunc);
    }

    /** returns TRUE if the given node is a direct child of the current node
     * FALSE, otherwise */
    public boolean containsChild(TNode ref) {
        // checks for identity comparison, equal objects are not equal
        return this.childStream().anyMatch(test -> ref == test);
    }

    /** returns TRUE if the current node is the root of the tree
     * FALSE, otherwise */
    public boolean isRoot() { return this.getParent() == null; }
    public boolean isChildless() { return this.isLeaf(); }

    /** returns the index of the given child */
    protected abstract int indexOfChild(@NonNull TNode child);
    /** returns the index of the current node in it's parent's immediate child-list (0 if isRoot() returns TRUE)  */
    public final int getIndex() {
        return this.isRoot() ? 0 : this.getParent().indexOfChild(this.asNode());
    }

    /** moves the selected node to the front of it's parent's child-list */
    public abstract void moveToFront();

    /** moves the selected node to the end of it's parent's child-list */
    public abstract int moveToEnd();

    /** moves the selected node to the nth index of it's parent's child-list (if valid) */
    public abstract int moveToSiblingIndex(int index);


    /** Rotates (or circular shifts) all {@link #getChildCount() children} between the given indices by one value towards zero.
     * Note: Passing i1 = 0 and i2 = {@link #getChildCount()} - 1 will rotate the entire list, while passing i1 = i2 = 0 will perform no action. */
    public abstract boolean rotateRange(int i1, int i2);

    /** Swaps the order of the two children at given array indices. */
    public abstract boolean swapChildren(int i1, int i2);

    public boolean writeHeader(@NonNull DataOutputStream dos) throws IOException { return true; }

    @Nullable
    public abstract TNode getChild(int i);

    public void printTree(PrintWriter writer) {
        writer.write(this.toTreeString());
    }

    public String toTreeString() {
        StringBuilder sb = new StringBuilder(); this.appendTree(0, sb);
        return sb.toString();
    }

    public int getInlineLimit() {return 100;}

    /** appends the description of the node and all child descriptions to the given string-builder */
    protected void appendTree(int indentLevel, StringBuilder sb) {
        final String indent = TextUtils.indent(indentLevel);
        boolean treeView = true;
        String bullet; int childCount = this.getChildCount();
        if(childCount == 0) {bullet = strings[3]; treeView = false;}
        else {
            if(childCount < this.getInlineLimit()) {
                bullet = strings[2];
            }
            else {bullet = strings[5]; treeView = false;}
        }
        sb.append(indent).append(bullet).append(this.toString());
        if(treeView) {this.childStream().forEach(node -> node.appendTree(indentLevel + 1, sb));}
        else if(childCount > 0) {sb.append(indent + strings[1] + childCount + strings[0]);}
    }

    /** finds the first ancestor of the current node that is of the expected type
     * returns null, if none exists **/
    @Nullable
    public <C extends TNode> C findAncestorOfType(@Nullable Class<C> expectedType) {
        if(expectedType == null) {return null;}
        for(TreeNode result = this.getParent();
            result != null;
            result = result.getParent()) {
            if(expectedType.isInstance(result)) {return (C) result;}
        }
        return null;
    }

    public boolean writeBody(DataOutputStream dos) throws IOException { return false; }

    public TPayload readPayload(ByteSource bs) throws IOException { return null; }

    public boolean writeNode(DataOutputStream dos) throws IOException {
        if(!this.writeBody(dos)) {return false;}
        if(!this.writeChildren(dos)) {return false;}
        return true;
    }

    /** reads the node's payload and its children from the given source */
    public boolean readNode(@NonNull ByteSource bs) throws IOException {
        if(bs.available() == 0) {return false;}
        TPayload p = this.readPayload(bs);
        if(p == null) {return false;}
        if(!this.readChildren(bs)) {return false;}
        return true;
    }

    public boolean writeChildren(DataOutputStream dos) throws IOException {
        int cc = this.getChildCount();
        ByteIo.writeValue(dos, cc, 2);
        for(int i = 0; i < cc; i++) {
            TNode child = this.getChild(i);
            if(child == null) {return false;}
            if(!child.writeBody(dos)) {return false;}
            if(!child.writeChildren(dos)) {return false;}
        }
        return true;
    }

    public boolean readChildren(ByteSource bs) throws IOException {
        int childCount = (short) (int) ByteIo.readValue(bs, 2);
        if(childCount > 0 && bs.available() == 0) {return false;}
        for(int i = 0; i < childCount; i++) {
            TNode child = this.createNode();
            this.addChild(child);
            TPayload cp = child.readPayload(bs);
            if(cp == null) {
                this.removeChild(child);
                return false;
            }
            if(!child.readChildren(bs)) {return false;}
        }
        return true;
    }

    @NonNull
    public abstract TNode createNode();

    @Nullable
    public final TPayload clonePayload(@NonNull TNode node) {
        Payload p = node.getPayload(); if(p == null) {return null;}
        try {return (TPayload) p.copy();}
        catch (CloneNotSupportedException e) {
            Log.logger.error(Log.formatException(e));
            return null;
        }
    }

    public boolean copyFrom(@Nullable TNode src) {
        if(src == null) {return false;}
        this.clearChildren();
        this.setPayload(this.clonePayload(src));
        for(int i = 0; i < src.getChildCount(); i++) {
            TNode child = (TNode) src.getChild(i);
            TNode addChild = child.createNode();
            addChild.copyFrom(child);
            this.addChild(addChild);
        }
        return true;
    }
}
