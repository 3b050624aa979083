/*
 * Track keeps a list of Span segments and a parallel list of Node4 objects, one per segment, and
 * setSegments rebuilds the two lists together. nodes stays null until setSegments is first called.
 * buildTree exposes the nodes as children of a root Mesh whose own value is null. findSegments
 * returns the segments whose entries contain a given Subsection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Track
{
    public Track(AppContext3 owner)
    {
            this.owner = owner;
    }

    private PropertyBag context = new PropertyBag(); 

    public PropertyBag getContext() { return context; }

    protected List<Node4> nodes = null;

    public List<Node4> getNodes() { return nodes; }

    protected AppContext3 owner;
    public AppContext3 getOwner() { return owner;}

    /**
     * List of segments to build a list of nodes from
     */
    protected List<Span> segments = new ArrayList<Span>();

    public List<Span> getSegments()
    {
        return segments;
    }

    public Mesh buildTree()
    {
        // Logs a fixed label at debug level.
        Log.logger.debug( ROOT_LABEL );

        Mesh root = null;

        root = new Mesh();

        // The root carries a null object, and each child holds one node in list order.
        root.setValue(new ObjectTransferable(null));

        // Before the first setSegments call, the tree is a bare root with no children.
        if (nodes != null)
        {
            for (Node4 node : nodes)
            {
                Mesh n = new Mesh();
                root.addChild(n);
                n.setValue(new ObjectTransferable(node));
            }
        }
        return root;
    }

    public void setSegments(List<Span> segments)
    {
        // The old list is emptied in place, so any list a caller got earlier from getNodes also
        // becomes empty before a new list replaces it.
        if (nodes != null) {
            nodes.clear();
        }
        // If the argument is this same list (from getSegments), clearing it here leaves nothing to
        // iterate, so both lists end up empty.
        this.segments.clear();

        nodes = new ArrayList<Node4>();
        // A null argument leaves both lists empty, and nodes is non-null from here on.
        if (segments != null)
        {
            for (Span segment : segments)
            {
                // A span listed twice gets two separate nodes, and the segments list keeps the
                // duplicate too.
                Node4 node = new Node4(this, segment);
                nodes.add(node);
                this.segments.add(segment);
            }
        }
    }

    public List<Span> findSegments(Subsection subsection)
    {
        // A null subsection gives null, while no match gives an empty list.
        if (subsection == null) return null;

        List<Span> result = new ArrayList<Span>();
        for (int i = 0; i < segments.size(); i++)
        {
            Span segment = segments.get( i );
            // contains compares with equals, so the match depends on how Subsection defines
            // equality.
            if (segment.getEntries().contains( subsection ))
            {
                result.add( segment );
            }
        }

        return result;
    }

    private static final String ROOT_LABEL = decode("L|DW/0jI)YS.yw^hC\u001b?+aK", 41);

    // Reverses the XOR masking of a constant string.
    private static String decode(String text, int seed)
    {
        char[] chars = text.toCharArray();
        int index = 0;
        do
        {
            int key;
            switch (index % 7)
            {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 18;
                    break;
                case 4:
                    key = 98;
                    break;
                case 5:
                    key = 112;
                    break;
                default:
                    key = 45;
                    break;
            }
            // Same XOR step as in the other classes, with this class's own seven-key cycle.
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }
}
