package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class ListTreeNodeTest {

    /** A payload of one name. */
    record Name(String text) implements Payload {
        @Override public Name copy() { return new Name(text); }
    }

    /** A node of names, written as UTF text. */
    static class NameNode extends ListTreeNode<Name, NameNode> {
        NameNode(NameNode parent, String name) { super(parent); if (name != null) setPayload(new Name(name)); }
        @Override public NameNode createNode() { return new NameNode(null, null); }
        @Override public boolean writeBody(DataOutputStream dos) throws IOException { dos.writeUTF(getPayload().text()); return true; }
        @Override public Name readPayload(ByteSource bs) throws IOException { setPayload(new Name(bs.readUTF())); return getPayload(); }
        @Override public String toString() { return hasPayload() ? getPayload().text() : "?"; }
    }

    private static NameNode sample() {
        NameNode root = new NameNode(null, "site");
        NameNode scans = new NameNode(root, "scans");
        new NameNode(scans, "scan 1");
        new NameNode(root, "notes");
        return root;
    }

    @Test
    void printsTheTreeWithBulletsAndIndent() {
        assertEquals("\n+ site\n  + scans\n    - scan 1\n  - notes", sample().toTreeString());
    }

    @Test
    void writtenTreeReadsBackTheSame() throws IOException {
        NameNode root = sample();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        assertTrue(root.writeNode(new DataOutputStream(bytes)));

        NameNode copy = new NameNode(null, null);
        assertTrue(copy.readNode(new ByteSource(new ByteArrayInputStream(bytes.toByteArray()))));
        assertEquals(root.toTreeString(), copy.toTreeString());
        assertEquals(3, copy.countNodes());
        assertSame(copy, copy.getChild(0).getParent());
    }

    @Test
    void truncatedDataIsRefused() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        sample().writeNode(new DataOutputStream(bytes));
        byte[] cut = java.util.Arrays.copyOf(bytes.toByteArray(), 8);   // "site" and its child count only
        assertFalse(new NameNode(null, null).readNode(new ByteSource(new ByteArrayInputStream(cut))));
    }

    @Test
    void movingANodeToTheFrontRotatesItsSiblings() {
        NameNode root = sample();
        root.getChild(1).moveToFront();
        assertEquals("notes", root.getChild(0).toString());
        assertEquals("scans", root.getChild(1).toString());
        new NameNode(root, "photos");
        root.getChild(2).moveToFront();
        assertEquals("\n+ site\n  - photos\n  - notes\n  + scans\n    - scan 1", root.toTreeString());
    }
}
