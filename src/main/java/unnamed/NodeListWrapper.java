package unnamed;

import java.util.AbstractList;
import java.util.stream.Stream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A DOM node list seen as a list; empty when made without one.
 */
class NodeListWrapper extends AbstractList<Node> {
    private final NodeList nodes;

    NodeListWrapper () {
        this (null);
    }

    NodeListWrapper (NodeList nodes) {
        this.nodes = nodes;
    }

    @Override
    public Node get (int index) {
        return nodes.item (index);
    }

    @Override
    public int size () {
        return nodes == null ? 0 : nodes.getLength ();
    }

    /** The element nodes of the list, in order. */
    public Stream<Element> elementStream () {
        return stream ().filter (Element.class::isInstance).map (Element.class::cast);
    }
}
