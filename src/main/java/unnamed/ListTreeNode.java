package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import static unnamed.OpResult.FAIL;
import static unnamed.OpResult.SKIP;
import static unnamed.OpResult.SUCCESS;

public abstract class ListTreeNode<TPayload extends Payload, TNode extends TreeNode<TPayload, TNode>>
        extends TreeNode<TPayload, TNode>
{
    @NonNull
    protected final List<TNode> children = new ArrayList<>(8);
    @Nullable
    private TNode parent;

    /** encoded message table */
    private static final String[] strings;

    static {
        strings = decodeStrings("#~3E,NF26?\u0016bOM#67\u0008-OEw\u007f\"\u0016bQC%s8\u0011eR\u00024~?\u0009&SG9\u001d#~3E,NF21%E2@P2x\"E5@Qwx9\u0011bRG#", 43, 2);
    }

    /** decodes length-prefixed segments; each char is xor-ed with a position-dependent key */
    private static String[] decodeStrings(String data, int firstLength, int count) {
        final int[] key = {109, 44, 108, 95, 120, 27, 24};
        String[] result = new String[count];
        int n = 0;
        int segmentLength = firstLength;
        int pos = 0;
        while(true) {
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            for(int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (58 ^ key[j % 7]));
            }
            result[n++] = new String(chars).intern();
            pos += segmentLength;
            if(pos >= data.length()) {break;}
            // the next segment's length precedes it
            segmentLength = data.charAt(pos++);
        }
        return result;
    }

    public ListTreeNode(TNode parent, @NonNull Constraint constraint) {
        super(parent, constraint);
    }

    public ListTreeNode(TNode parent) {
        this(parent, defaultConstraint);
    }

    public ListTreeNode() {
        this(null);
    }

    @Override
    @NonNull
    public Stream<TNode> childStream() {
        return this.children.stream();
    }

    @Override
    public int getChildCount() {
        return this.children.size();
    }

    @Override
    public void clearChildren() {
        this.children.clear();
    }

    @Override
    protected int indexOfChild(@NonNull TNode child) {
        return this.children.indexOf(child);
    }

    @Override
    @NonNull
    public List<TNode> getChildList() {
        return this.children;
    }

    @Override
    @Nullable
    public TNode getParent() {
        return this.parent;
    }

    @Override
    @NonNull
    protected OpResult setParent(@Nullable TNode newParent, boolean updateParentChildList) {
        if(this.parent == newParent) {return SKIP;}  // early exit
        else if(newParent == this) {return FAIL;}

        // remove self from previous parent if exists
        if(updateParentChildList && this.parent != null) {
            this.parent.removeChild(this.asNode());
        }

        // configure current node with new parent reference
        this.parent = newParent;

        // add self to new parent if exists
        if(this.parent != null) {
            this.parent.addChild(this.asNode());
        }
        return SUCCESS;
    }

    @Override
    public boolean removeChild(@Nullable TNode child) {
        if(child == null) return false;
        // default version
        boolean result = this.getChildList().remove(child);
        // updates reference for child
        if(result) child.setParent(null);
        return result;
    }

    @Override
    @NonNull
    public OpResult insertChild(@Nullable TNode child, int index) {
        OpResult preResult = this.canInsertChild(child, index);
        if(preResult != SUCCESS) {return preResult;}

        // append to the end, or insert
        if(index < 0 || index >= this.getChildCount()) {
            this.getChildList().add(child);
        } else {
            this.getChildList().add(index, child);
        }

        // update child reference
        OpResult setParentResult = child.setParent(this.asNode());
        if(setParentResult == FAIL) {
            return setParentResult;
        }
        // ensure operation succeeded
        if(child.getParent() != this) {
            Log.logger.error(strings[1]);
        }
        if(!this.containsChild(child)) {
            Log.logger.error(strings[0]);
        }
        return SUCCESS;
    }

    protected OpResult canInsertChild(@Nullable TNode child, int index) {
        // check for early return
        if(child == null
                || (child == this.getParent())
                || (child == this)
                || !this.hasCompatibleConstraint(child)) {
            return FAIL;
        }
        // check for no-modification required
        else if(this.containsChild(child)) {
            // child contained immediately
            return SKIP;
        }
        return SUCCESS;
    }


    @Override
    public void moveToFront() {
        this.moveToSiblingIndex(0);
    }

    @Override
    public int moveToEnd() {
        return this.moveToSiblingIndex(this.getSiblingCount() - 1);
    }

    @Override
    public int moveToSiblingIndex(int newIndex) {
        if(this.isRoot()) {return 0;} // no-op, already at root of root
        int currentIndex = this.getIndex();
        // rotate the parent's children between the current and the new index
        return this.getParent().rotateRange(currentIndex, newIndex) ? newIndex : -1;
    }

    @Override
    public boolean rotateRange(int i1, int i2) {
        if(i1 < 0 || i1 >= this.children.size() || i2 < 0 || i2 >= this.children.size()) return false;  // given nodes aren't in the list

        int startIndex = i2 > i1 ? i1 : i2;
        int endIndex = i2 > i1 ? i2 : i1;
        Collections.rotate(this.children.subList(startIndex, endIndex + 1), i2 > i1 ? -1 : 1);

        return true;
    }

    @Override
    public boolean swapChildren(int i1, int i2) {
        if(i1 < 0 || i1 >= this.children.size() || i2 < 0 || i2 >= this.children.size()) return false;  // given nodes aren't in the list

        Collections.swap(this.children, i1, i2);

        return true;
    }

    @Override
    @Nullable
    public TNode getChild(int i) {
        return (i < 0 || i >= this.getChildCount()) ? null : this.children.get(i);
    }
}
