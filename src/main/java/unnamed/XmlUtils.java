package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import geometry.Point32;
import app.image.ResourceSource;
import org.apache.logging.log4j.Logger;
import org.jogamp.vecmath.Quat4d;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class XmlUtils
{
    private Element element = null;

    public XmlUtils () {
    }

    public void setElement (Element element) {
        this.element = element;
    }

    public Element getElement () {
        return element;
    }
    public static boolean writeDocument (File file, Document doc, boolean preserveWhitespace) {
        try (FileOutputStream out = new FileOutputStream (file)) {
            Transformer transformer = TransformerFactory.newInstance ().newTransformer ();
            transformer.setOutputProperty(XmlUtils.strings[0], preserveWhitespace ? XmlUtils.strings[2] : XmlUtils.strings[1]);
            transformer.transform (new DOMSource(doc), new StreamResult (out));
            return true;
        } catch (TransformerException | TransformerFactoryConfigurationError | IOException e) {
            Logger log = Log.logger;
            String name = file.getName ();
            log.error (XmlUtils.strings[8] + name);
            Log.logger.error (Log.stackTraceOf (e));
        }
        return false;
    }

    public static String getAttribute (Element element, String attributeName) {
        String attr = element.getAttribute (attributeName);
        return attr;
    }

    public static Document readDocument (File file) {
        try (InputStream inputStream = new FileInputStream (file))
        {
            return parseDocument (inputStream);
        }
        catch (Exception exc)
        {
            Logger log = Log.logger;
            String name = file.getName ();
            log.error (strings[5] + name);
            Log.logger.error (Log.stackTraceOf (exc));
        }
        return null;
    }

    // factory that does not resolve external entities
    private static DocumentBuilderFactory newDocumentBuilderFactory () throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
        factory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
        return factory;
    }

    public static Document parseDocument (InputStream inputStream) {
        try {
            Document doc = newDocumentBuilderFactory ().newDocumentBuilder ().parse (inputStream);
            doc.normalize ();
            return doc;
        } catch (Exception e) {
            Log.logger.error (strings[3]);
            Logger log = Log.logger;
            log.error (Log.stackTraceOf (e));
        }
        return null;
    }

    public static Document parseString (String xmlString) {
        try {
            Document doc = newDocumentBuilderFactory ().newDocumentBuilder ().parse (new InputSource (new StringReader (xmlString)));
            doc.normalize ();
            return doc;
        } catch (Exception e) {
            Log.logger.error (strings[3]);
            Logger log = Log.logger;
            log.error (Log.stackTraceOf (e));
        }
        return null;
    }

    public static Document parseResource (ResourceSource res) {
        try {
            return parseDocument (res.open ());
        } catch (Exception e) {
            Log.logger.error (strings[7]);
            Logger log = Log.logger;
            log.error (Log.stackTraceOf (e));
        }
        return null;
    }

    public static boolean getBooleanAttribute (Element element, String name, boolean dflt) {
        String value = getAttribute (element, name);
        if (CollectionUtil.isNullOrEmpty (value)) return dflt;
        value = value.trim ();
        return (value.equalsIgnoreCase (strings[9]) || value.equals ("1"));
    }

    public static double getDoubleAttribute (Element element, String name, double dflt) {
        String value = getAttribute (element, name);
        if (CollectionUtil.isNullOrEmpty (value)) return dflt;
        double d = NumberParser.parseOrDefault (value, Double.valueOf (Double.NaN)).doubleValue ();
        if (Double.isNaN (d)) return dflt;
        return d;
    }

    public static String getChildText (Element parent, String tagName) {
        return getChildTextWarn (parent, tagName, false);
    }

    public static String getChildTextWarn (Element parent, String tagName, boolean warnIfMissing) {
        String value = null;
        int guard = getGuardValue ();
        NodeList nodes = parent.getElementsByTagName (tagName);
        if (nodes == null || nodes.getLength () == 0) {
            if (!warnIfMissing) {
                return value;
            }
            Logger log = Log.logger;
            log.warn (XmlUtils.strings[6] + tagName);
            if (guard == 0) {
                return value;
            }
        }
        Element element = (Element)nodes.item (0);

        if (element.getFirstChild () != null) {
            value = element.getFirstChild ().getNodeValue ();
        }
        return value;
    }

    public static int getChildInt (Element data, String tagName) {
        String value = getChildText (data, tagName);
        int intValue = NumberParser.parseOrDefault (value, Integer.valueOf (0)).intValue ();
        return intValue;
    }

    public static long getChildLong (Element data, String tagName) {
        String value = getChildText (data, tagName);
        long longValue = Long.parseLong (value);
        return longValue;
    }

    public static NodeList getChildrenByTag (Element parent, String tagName) {
        NodeList nodes = parent.getElementsByTagName (tagName);
        return nodes;
    }

    public static Element getFirstChildByTag (Element parent, String tagName) {
        NodeList nodes = parent.getElementsByTagName (tagName);
        if (nodes != null &&  nodes.getLength () > 0)
        {
            return (Element)nodes.item (0);
        }
        return null;
    }

    public static Element findChildByAttribute (Element parent, String value) {
        NodeList children = parent.getChildNodes ();
        Predicate hasAttribute = (Predicate<Element>) child -> matchesAttribute (child, strings[10], value);
        return (Element) wrapNodes (children).elementStream ().filter (hasAttribute).findAny ().orElse (null);
    }

    private static boolean matchesAttribute (Element e, String name, String value) {
        return CollectionUtil.equal ((Object) value, (Object) e.getAttribute (name));
    }

    public static Element addElementWithText (Element parent, String label, String body) {
        Element elem = appendElement (parent, label);
        appendText (elem, body);
        return elem;
    }

    public static Element appendElement (Element parent, String label) {
        Document doc = parent.getOwnerDocument ();
        Element child = doc.createElement (label);
        parent.appendChild (child);
        return child;
    }


    public static void appendCData (Element parent, String data) {
        Document doc = parent.getOwnerDocument ();
        CDATASection cdata = doc.createCDATASection (data);
        parent.appendChild (cdata);
    }

    public static void appendText (Element parent, String data) {
        Document doc = parent.getOwnerDocument ();
        Text text = doc.createTextNode (data);
        parent.appendChild (text);
    }

    public static double getChildDouble (Element parent, String tagName, double dflt) {
        String value = getChildText (parent, tagName);
        if (value != null) {
            double v = NumberParser.parseOrDefault (value, Double.valueOf (Double.NaN)).doubleValue ();
            if (Double.isNaN (v)) return dflt;
            return v;
        }
        return dflt;
    }

    public static void stripEmptyTextNodes (Node node) {
        boolean state = false;
        int guard = getGuardValue ();
        NodeList children = node.getChildNodes ();
        state = guard == 0;
        for (int i = 0;; i++) {
            if (state ? i >= children.getLength () : false) {
                return;
            }
            state = true;

            if (children.item (i).getNodeType () == Node.TEXT_NODE && children.item (i).getNodeValue () == null) {
                Node parent = children.item (i).getParentNode ();
                parent.removeChild (children.item (i));
                Logger log = Log.logger;
                String nodeName = children.toString ();
                log.error (XmlUtils.strings[4] + nodeName);
                if (guard != 0) {
                    stripEmptyTextNodes (children.item (i));
                }
            } else {
                stripEmptyTextNodes (children.item (i));
            }
        }
    }

    public static Collection<String> getTagNames (Element root) {
        return collectTagNames (root, "*");
    }

    public static Quat4d readQuat4d (Element element) {
        int guard = getGuardValue ();
        Element elem = getFirstChildByTag (element, "w");
        double w = NumberParser.toDouble (elem.getTextContent ());
        elem = getFirstChildByTag (element, "x");
        double x = NumberParser.toDouble (elem.getTextContent ());
        elem = getFirstChildByTag (element, "y");
        double y = NumberParser.toDouble (elem.getTextContent ());
        elem = getFirstChildByTag (element, "z");
        double z = NumberParser.toDouble (elem.getTextContent ());
        Quat4d q = new Quat4d (x, y, z, w);
        if (guard != 0) {
            Flags.setFlags (new int[2]);
        }
        return q;
    }

    public static Point32 readVector3d (Element element) {
        Element elem = getFirstChildByTag (element, "x");
        double x = NumberParser.toDouble (elem.getTextContent ());
        int current = getState ();
        elem = getFirstChildByTag (element, "y");
        double y = NumberParser.toDouble (elem.getTextContent ());
        elem = getFirstChildByTag (element, "z");
        double z = NumberParser.toDouble (elem.getTextContent ());
        Point32 vec = new Point32 (x, y, z);
        if (Flags.getFlags () != null) {
            setState (current + 1);
        }
        return vec;
    }

    public static Collection<String> collectTagNames (Element parent, String name) {
        Collection<String> all = new ArrayList<String> ();
        boolean state = false; int current = getState ();
        state = current != 0;
        if (parent != null) {
            NodeList nodes = getChildrenByTag (parent, name);
            if (nodes != null) {
                for (int i = 0;; i++) {
                    if (state ? i >= nodes.getLength () : false) {
                        return all;
                    }
                    state = true;
                    all.add (((Element)nodes.item (i)).getTagName ());
                }
            }
        }
        return all;
    }

    public static List<Node> asList (NodeList nodes) {
        final List<Node> list = CollectionUtil.isEmpty (nodes) ? Collections.emptyList () : new NodeListWrapper (nodes);
        return list;
    }

    static NodeListWrapper wrapNodes (NodeList nodes) {
        NodeListWrapper result = (((boolean)CollectionUtil.isEmpty (nodes)) ? new NodeListWrapper () : new NodeListWrapper (nodes));
        return result;
    }
    public static void setState (int n) {
        state = n;
    }

    public static int getState () {
        int current = state;
        return current;
    }

    public static int getGuardValue () {
        return (getState () == 0) ? 53 : 0;
    }
    private static final String[] strings;
    private static int state;
    static {
        // decodes the string table
        String[] decoded = new String[11];
        int index = 0;
        String data = "80;b\u00080\u0002?1\u0003(;,\u0019\u0012?1i\t0*!?-t\u0003dR\u001c\u0012\u007fc\t'\u007f<;1s\u001d\u0003;2h\u0010!nq;2w\u0012=*%;'sF*e5;\u007fa\u0014+gq\u0015\u0012?1i\t0*#;>cF\u001cG\u001d~9n\n!*\u0015\u001c7,t\u000f*mq\u0006\u0012KF!f43:i\u0012~*\u0019\u0012?1i\t0*!?-t\u0003dR\u001c\u0012\u007fu\u00037e$,<b\u0016\u0012?1i\t0*&,6s\u0003dR\u001c\u0012\u007fa\u000f(oq";
        int length = "80;b\u00080\u0002?1\u0003(;,\u0019\u0012?1i\t0*!?-t\u0003dR\u001c\u0012\u007fc\t'\u007f<;1s\u001d\u0003;2h\u0010!nq;2w\u0012=*%;'sF*e5;\u007fa\u0014+gq\u0015\u0012?1i\t0*#;>cF\u001cG\u001d~9n\n!*\u0015\u001c7,t\u000f*mq\u0006\u0012KF!f43:i\u0012~*\u0019\u0012?1i\t0*!?-t\u0003dR\u001c\u0012\u007fu\u00037e$,<b\u0016\u0012?1i\t0*&,6s\u0003dR\u001c\u0012\u007fa\u000f(oq".length ();
        int partLength = 0x6;
        setState (0x15);
        int key = 0x9;
        boolean lastPart = false;
        int offset = -1;
        while (true) {
            offset++;
            char[] charData = data.substring (offset, offset + partLength).toCharArray ();
            int position = 0;
            do {
                int xorModifier;
                switch (position % 7) {
                case 0:
                    xorModifier = 0x58;
                    break;
                case 1:
                    xorModifier = 0x57;
                    break;
                case 2:
                    xorModifier = 0x56;
                    break;
                case 3:
                    xorModifier = 0xe;
                    break;
                case 4:
                    xorModifier = 0x6f;
                    break;
                case 5:
                    xorModifier = 0x4d;
                    break;
                default:
                    xorModifier = 0x3;
                    break;
                }
                charData[position] = (char)(charData[position] ^ (key ^ xorModifier));
                position++;
            } while (position < charData.length);
            decoded[index++] = new String (charData).intern ();
            if ((offset += partLength) < length) {
                partLength = data.charAt (offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "QX^\u0016\u0002LN";
            length = "QX^\u0016\u0002LN".length ();
            partLength = 0x4;
            offset = -1;
            key = 0x7d;
            lastPart = true;
        }
        strings = decoded;
    }
}
