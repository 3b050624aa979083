package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The record layout of a compressed vector of an E57 file: its name and the
 * names of the fields of its prototype, in order.
 */
public class Header {
    final BufferPool owner;
    public final String name;
    public final List<String> columns = new ArrayList<>();

    public Header(BufferPool owner, Element element) {
        this.owner = owner;
        this.name = element.getTagName();
        Element prototype = (Element) element.getElementsByTagName("prototype").item(0);
        if (prototype == null) {
            return;
        }
        for (Node child = prototype.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element field) {
                columns.add(field.getTagName());
            }
        }
    }

    public int columnCount() {
        return columns.size();
    }
}
