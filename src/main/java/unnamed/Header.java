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
    /** How the values of each field are stored, in the order of the columns. */
    final List<SampleFormat> formats = new ArrayList<>();
    /** The element: its fileOffset and recordCount say where the records lie in the file and how many there are. */
    final Element element;

    public Header(BufferPool owner, Element element) {
        this.owner = owner;
        this.name = element.getTagName();
        this.element = element;
        Element prototype = (Element) element.getElementsByTagName("prototype").item(0);
        if (prototype == null) {
            return;
        }
        for (Node child = prototype.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element field) {
                columns.add(field.getTagName());
                formats.add(new SampleFormat(field));
            }
        }
    }

    public int columnCount() {
        return columns.size();
    }
}
