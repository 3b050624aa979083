package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Paths;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.image.Kernels;
import app.image.Locator;
import app.image.ResourceSource;
import app.image.ScopeType;

public class SvgRenderer {

    private static final DirectoryFolder svgResource;

    private static final String[] strings;

    // Decodes the string table
    static {
        String[] decoded = new String[31];
        int count = 0;
        String blob = "H^Jv\nX^Us\u0013=VGC_\u0004@XH\u007f\tUACh\u0002=U@J\tURBs\u0005=U@J\u0015cVJ|\u001e&WKS\u0006I'\u0013\u001aOSBh\u0014'I\tUACh\u0002=U@J\u001a|RH~\u0014&S@P\u0006I'\u0013\u001aY^RrQ\u001e[XV\u0006a\u000c\u0004ZR^n\u0003]AA\u0006x^Cm\u0014&\u0007J^Uj\u001d5C\u0006|RG~\u0014&\u0005HVJi\u0014\u0012mVHt\u001e \u001a\\RH~\u0014&\u001a}aa:\u000cDVP{_\"_\\DOu\u001f!AEA4\u0010$[M_C4\u00135NG\\\u0008m\u0010&TqSCi\u0005=TOCOu\u001f\u0019`X\u0006I'\u0013\u001aK[Cw\u0014:N\u000e@On\u0019tSJ\u0017]g\u0006]CTu\u001a1\u0019mVHt\u001e \u001a^VTi\u0014tixp\u0006~\u001e7OCRHn\u0004hEC\u007f\u000c~EI|\u0014'IGXH{\u001d\u0005ZDV{\u001f\tURBs\u0005=U@J\u001amVHt\u001e \u001a\\RG~Q\u0007li\u0017Uc\u001c6UBD\u0006a\u000c\u0014GZG}\u0014'\u0015GTIt\u0002{IWZDu\u001d'\u0008b^E\u007f\u001f'_J\u0008cNuo\u0003\"_W\u0005BVD\u007f\u001d\u0007X^Us\u00138_";
        int blobLength = "H^Jv\nX^Us\u0013=VGC_\u0004@XH\u007f\tUACh\u0002=U@J\tURBs\u0005=U@J\u0015cVJ|\u001e&WKS\u0006I'\u0013\u001aOSBh\u0014'I\tUACh\u0002=U@J\u001a|RH~\u0014&S@P\u0006I'\u0013\u001aY^RrQ\u001e[XV\u0006a\u000c\u0004ZR^n\u0003]AA\u0006x^Cm\u0014&\u0007J^Uj\u001d5C\u0006|RG~\u0014&\u0005HVJi\u0014\u0012mVHt\u001e \u001a\\RH~\u0014&\u001a}aa:\u000cDVP{_\"_\\DOu\u001f!AEA4\u0010$[M_C4\u00135NG\\\u0008m\u0010&TqSCi\u0005=TOCOu\u001f\u0019`X\u0006I'\u0013\u001aK[Cw\u0014:N\u000e@On\u0019tSJ\u0017]g\u0006]CTu\u001a1\u0019mVHt\u001e \u001a^VTi\u0014tixp\u0006~\u001e7OCRHn\u0004hEC\u007f\u000c~EI|\u0014'IGXH{\u001d\u0005ZDV{\u001f\tURBs\u0005=U@J\u001amVHt\u001e \u001a\\RG~Q\u0007li\u0017Uc\u001c6UBD\u0006a\u000c\u0014GZG}\u0014'\u0015GTIt\u0002{IWZDu\u001d'\u0008b^E\u007f\u001f'_J\u0008cNuo\u0003\"_W\u0005BVD\u007f\u001d\u0007X^Us\u00138_".length();
        int chunkLength = 4;
        int pos = -1;
        int key = 40;
        boolean secondBlob = false;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 6;
                        break;
                    case 1:
                        mask = 31;
                        break;
                    case 2:
                        mask = 14;
                        break;
                    case 3:
                        mask = 50;
                        break;
                    case 4:
                        mask = 89;
                        break;
                    case 5:
                        mask = 124;
                        break;
                    default:
                        mask = 18;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "]gdB#";
            blobLength = "]gdB#".length();
            chunkLength = 5;
            pos = -1;
            key = 25;
            secondBlob = true;
        }
        strings = decoded;
        svgResource = new DirectoryFolder(strings[9]);
    }

    private SvgRenderer() {
    }

    public static BufferedImage renderSvg(URL url, int width, int height, Color bgColor, String text) {
        try {
            if (url == null) {
                return null;
            }
            Log.logger.info(strings[7], () -> System.getProperty(strings[15]));
            System.setProperty(strings[16], strings[13]);
            SAXSVGDocumentFactory factory = createSvgFactory();
            if (factory == null) {
                return null;
            }

            Document doc = factory.createDocument(url.toString());

            String originalText = "";
            Node textElementNode = doc.getElementsByTagName(strings[8]).item(0);
            if (textElementNode != null) {
                Node textNode = doc.getElementsByTagName(strings[22]).item(0);
                originalText = textNode.getTextContent();
            }

            String appName = AppContext.getName();
            appName = appName != null ? appName : strings[27];

            if (appName.contains(strings[10]) || appName.contains(strings[12])) {
                text = originalText.replace(strings[4], strings[30]).replace(strings[3], strings[20]);
            } else {
                text = originalText.replace(strings[23], strings[21]).replace(strings[6], strings[26]);
            }

            if (textElementNode != null) {
                Node textElement = doc.getElementsByTagName(strings[22]).item(0);
                textElement.setTextContent(text);
            }
            return rasterize(width, height, bgColor, doc);
        } catch (IOException e) {
            Log.logger.error(strings[14] + url);
            Log.logger.error(e);
            return null;
        }
    }

    private static SAXSVGDocumentFactory createSvgFactory() {
        String svgParser = XMLResourceDescriptor.getXMLParserClassName();
        return new SAXSVGDocumentFactory(svgParser);
    }

    private static BufferedImage rasterize(int width, int height, Color bgColor, Document doc) {
        UserAgentAdapter ua = new UserAgentAdapter();
        BridgeContext ctx = new BridgeContext(ua);
        GVTBuilder builder = new GVTBuilder();
        GraphicsNode gvtRoot = builder.build(ctx, doc);

        double docHeight = ctx.getDocumentSize().getHeight();
        double docWidth = ctx.getDocumentSize().getWidth();

        BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = (Graphics2D) bi.getGraphics();

        if (bgColor != null) {
            g2d.setColor(bgColor);
            g2d.fillRect(0, 0, width, height);
        }

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

        double scale = Math.min(width / docWidth, height / docHeight);
        g2d.scale(scale, scale);
        g2d.translate(0, 0);
        gvtRoot.paint(g2d);
        g2d.dispose();
        return bi;
    }

    public static BufferedImage renderSvg(URL url, int width, int height) {
        return renderSvg(url, width, height, null, null);
    }

    public static BufferedImage renderSvg(URL url, int height) {
        return renderSvg(url, height, height, null, null);
    }

    public static BufferedImage renderSvgFromString(String url, int height) {
        URL badUrl = null;
        try {
            return renderSvg(new URL(url), height, height, null, null);
        } catch (MalformedURLException ex) {
            Log.logger.error(strings[5]);
            return null;
        }
    }

    public static BufferedImage renderSvgElement(String elementId, Color replaceColour, String label) {
        return renderSvgElement(elementId, replaceColour, label, 200, 200);
    }

    public static BufferedImage renderSvgElement(String elementId, Color replaceColour, String label, int width, int height) {

        boolean headless = Painter.isHeadless();

        try {
            String fullSvgPath = svgResource.resolvePath(strings[25], false);
            Locator<?> locator = Locator.of(ScopeType.APP_PACKAGE, Paths.get(fullSvgPath));

            ResourceSource svgIcons = Kernels.DEFAULT.read(locator);

            Document svgDoc = parseDocument(svgIcons);

            if (svgDoc == null) {
                Log.logger.error(strings[24], svgIcons);
                return null;
            }

            Element element = XmlUtils.findChildByAttribute(svgDoc.getDocumentElement(), elementId);

            if (element != null) {
                element.setAttribute(strings[1], strings[29]);

                if (replaceColour != null) {
                    element.setAttribute(strings[0], CollectionUtil.toHex(replaceColour));
                }
                if (replaceColour == null || headless) {
                    element.setAttribute(strings[18], strings[2]);
                }

                if (label != null) {
                    element.setAttribute(strings[28], label);
                }
                if (label == null || headless) {
                    element.setAttribute(strings[11], "");
                    if (headless) {
                        Log.logger.error(strings[17], elementId);
                    }
                }

            } else {
                Log.logger.error(strings[17], elementId);
            }
            return rasterize(width, height, null, svgDoc);

        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
            return null;
        }
    }

    private static Document parseDocument(ResourceSource source) {
        try {
            //Create the SVG Document.
            SAXSVGDocumentFactory factory = createSvgFactory();
            if (factory == null || !source.isValid()) {
                return null;
            }
            Document doc = factory.createDocument(null, new StringReader(source.getContent()));
            doc.normalize();
            return doc;
        } catch (Exception e) {
            Log.logger.error(strings[19]);
            Log.logger.error(Log.describe(e));
            return null;
        }
    }
}
