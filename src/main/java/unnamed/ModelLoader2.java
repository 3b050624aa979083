package unnamed;

import annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Meta descriptor for Model
 */
public class ModelLoader2 {
  private PropertyBag scene = new PropertyBag();
  private String name,
                  author;
  private AppContext6 parent;
  private Path file;
  private AbstractIndexStore content = null;
  private float scale;
  private BoundingBox placement = new BoundingBox();
  private boolean enabled = true;
  private Extras extras = new Extras();
  private String version = STRINGS[33];
  private int order = 1;
  private String kind = STRINGS[30];
  private final CompletableFuture<Void> loading;
  private static String baseDirectory;
  private static final String[] STRINGS;

  /* decodes the string table used by this class */
  static {
    final String[] decoded = new String[34];
    int count = 0;
    String data = "\"V-l\u0002u'\u0005(J(k\u001c\u0003>]?\u000c7T-m\u000b}&)L\u0001g\u0000\u0001i\u00071]>}\u0007\u007f-\u0013\tWlc\u0001t&+\u0018*g\u0002uc Q:k\u0000\u0006&M8f\u0001b\u000c7T-m\u000b}&)L\u0001o\u0016\u0004)Y!k\u0004,Q\"j\u0006&M8f\u0001b\u0008gK8o\u001cd&#\u00071]>}\u0007\u007f-\u0008\u000bW-j\u0007~$g\u0006.V(k\u0000d\u0015\u0004Y\"`\u0001dc+W-jNd+\"\u0018!a\nu/\u0005*W(k\u0002\u0004)Y!k\u000c7T-m\u000b}&)L\u0001o\u0016";
    int dataLength = data.length();
    setBaseDirectory("");
    int segmentLength = 7;
    int pos = -1;
    int key = 54;
    boolean secondPart = false;

    while (true) {
      pos++;
      final char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
      int index = 0;

      do {
        final int mask;

        switch (index % 7) {
          case 0:
            mask = 113;
            break;
          case 1:
            mask = 14;
            break;
          case 2:
            mask = 122;
            break;
          case 3:
            mask = 56;
            break;
          case 4:
            mask = 88;
            break;
          case 5:
            mask = 38;
            break;
          default:
            mask = 117;
            break;
        }

        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);

      decoded[count++] = new String(chars).intern();
      pos += segmentLength;

      if (pos < dataLength) {
        segmentLength = data.charAt(pos);
      } else if (!secondPart) {
        data = "\u0000l\u0004F\"\u0016PT|\u001d^|M\u000f\u001ag\u0018W|C\r\u001c+\u0008A>X\u0002\u0012j\u0014W<XR\u001ai\u001fG<X\u00185kP^=M\u001b\u001af\u001cWrA\u0010\u001fa\u001c\u00124E\u0013\u001e>P\u0005\u0014v\u0014W \u000c\u000bh\u0011Q7A\u001a\u0015p=[<\u0004\u001dm\u001cW\u00125kPQ=B\u000b\u001ej\u0004\u0012&C_\u0017k\u0011V\u0005\u0016k\u0014W>\u000e[m\u0003\u0012<C\u000b[h\u001fS6I\u001b\u0007\u001ej\u0011P>I\u001b\u0004\u0010m\u001eV\u0005\u0016k\u0014W>\u000c8v\u0015S&I\u001b[l\u0015@7\u00188v\u0015S&E\u0011\u001c$\u0004Z7\u000c\u001c\u0014j\u0004W<X_\u0014bP\u0003J*@";
        dataLength = data.length();
        segmentLength = 41;
        pos = -1;
        key = 10;
        secondPart = true;
      } else {
        break;
      }
    }

    STRINGS = decoded;
  }

  /**
   * Returns the scene of this model
   *
   * @return Scene of this model
   */
  public PropertyBag getScene() {
    return scene;
  }

  public AppContext6 getParent() {
    return parent;
  }

  public AbstractIndexStore getContent() {
    return content;
  }

  /**
   * Returns the last value reported while loading, or 1.0 once loading
   * has finished
   *
   * @return Effective scale
   */
  public float getScale() {
    return isLoaded() ? 1.0f : scale;
  }

  /** Whether the model's points carry colours (the scene's "color" property; colours unless it says no). */
  public boolean isColor() {
    return scene.getBoolean("color", true);
  }

  public Extras getExtras() {
    return extras;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns the placement box read from the descriptor
   *
   * @return Bounding Box
   */
  public BoundingBox getPlacement() {
    return placement;
  }

  public boolean isContentVisible() {
    return (getContent() == null) ? false : getContent().isReady();
  }

  /**
   * Returns the model produced by the loader
   *
   * @return Model
   */
  @Nullable
  public Model getModel() {
    return (getContent() == null) ? null : getContent().getHelper();
  }

  /**
   * Loads a model asynchronously
   *
   * @param parent Context associated with this object
   * @param xml XML file descriptor
   * @param model Model to load
   */
  public ModelLoader2(final AppContext6 parent, final Path xml, final Path model) {
    final String baseDir = getBaseDirectory();

    this.parent = parent;
    file = model;

    if (file == null) {
      Log.logger.warn(STRINGS[6]);
      Log.logger.warn(Log.describe(new Throwable(STRINGS[31])));
    }

    if (xml != null) {
      readConfig(xml);
    }

    final AppContext3 context = AppContext3.getInstance();
    Consumer<Float> progress = null;

    if (context != null) {
      progress = (scale) -> {
        this.scale = scale;
        context.dispatch(ActionType.UPDATE_3DVIEW, null);
      };

      if (baseDir == null) {
        Session2.record(new int[2]);
        progress = null;
      }
    }

    createContent();
    final Consumer<Float> progress1 = progress;

    this.loading = CompletableFuture.runAsync(() -> loadContent(progress1)).exceptionally((e) -> {
      Log.logger.error(STRINGS[16]);
      Log.logger.error(Log.describe(e));
      return null;
    });
  }

  public boolean isLoaded() {
    return loading.isDone();
  }

  public boolean isLoading() {
    return !loading.isDone();
  }

  /**
   * Refreshes the content wrapper, if there is one
   */
  public void refresh() {
    if (getContent() == null) {
      return;
    }

    getContent().refresh();
  }

  /**
   * Creates content wrapper
   *
   * @return Whether or not a content wrapper exists
   */
  private boolean createContent() {
    if (Model.isLoadable(file)) {
      Log.logger.info(STRINGS[32] + file + STRINGS[4]);
      content = new ModelFileContent(parent, file, name, STRINGS[24], false);
    } else {
      Log.logger.warn(STRINGS[21] + file + STRINGS[27]);
    }

    if (getContent() != null) {
      return true;
    }

    return false;
  }

  /**
   * Loads the content (async)
   *
   * @return Whether or not the load was successful
   */
  private boolean loadContent(final Consumer<Float> cb) {
    if (content == null) {
      Log.logger.error(STRINGS[25]);
      return false;
    }

    content.reportProgress(cb);

    Log.logger.info(STRINGS[14] + file + STRINGS[12]);

    if (getContent() != null) {
      return true;
    }

    return false;
  }

  /**
   * Reads the model descriptor XML file
   *
   * @param file XML file with model meta description data
   */
  public void readConfig(final Path file) {
    /* variables */
    final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    final File configFile = file.toFile();
    DocumentBuilder db = null;
    Document doc = null;

    /* files */
    try {
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      dbf.setExpandEntityReferences(false);
      db = dbf.newDocumentBuilder();
      doc = db.parse(configFile);
    } catch (final ParserConfigurationException | SAXException | IOException e) {
      Log.logger.error(Log.describe(e));
    }

    if (doc == null) {
      return;
    }

    /* attempts to get parameters */
    doc.getDocumentElement().normalize();
    final Element base = doc.getDocumentElement();

    /* gets name of model */
    final String xmlName = XmlUtils.getChildText(base, STRINGS[9]);

    if (xmlName != null) {
      name = xmlName.trim();
    } else {
      name = "";
    }

    /* gets author */
    final String xmlAuthor = XmlUtils.getChildText(base, STRINGS[11]);

    if (xmlAuthor != null) {
      author = xmlAuthor.trim();
    } else {
      author = "";
    }

    /* gets version */
    final String xmlVersion = XmlUtils.getChildText(base, STRINGS[5]);

    if (xmlVersion != null) {
      version = xmlVersion.trim();
    } else {
      version = "";
    }

    /* gets order */
    final String xmlOrder = XmlUtils.getChildText(base, STRINGS[22]);

    if (xmlOrder != null) {
      order = Integer.parseInt(xmlOrder.trim());
    } else {
      order = 0;
    }

    /* gets Kind */
    final String xmlKind = XmlUtils.getChildText(base, STRINGS[10]);

    if (xmlKind != null) {
      kind = xmlKind;
    } else {
      kind = STRINGS[26];
    }

    /* gets enabled */
    final String xmlEnabled = XmlUtils.getChildText(base, STRINGS[0]);

    if (xmlEnabled != null) {
      if (xmlEnabled.equals("1")) {
        enabled = true;
      } else {
        enabled = false;
      }
    }

    /* gets placement */
    placement = new BoundingBox();

    final String xmlPlaceMin = XmlUtils.getChildText(base, STRINGS[3]);

    if (xmlPlaceMin != null) {
      final String[] xml = xmlPlaceMin.trim().split(" ");

      placement.set(-Float.parseFloat(xml[0].trim()),
              Float.parseFloat(xml[2].trim()),
              Float.parseFloat(xml[1].trim()));
    }

    final String xmlPlaceMax = XmlUtils.getChildText(base, STRINGS[19]);

    if (xmlPlaceMax != null) {
      final String[] xml = xmlPlaceMax.trim().split(" ");

      placement.set(-Float.parseFloat(xml[0].trim()),
              Float.parseFloat(xml[2].trim()),
              Float.parseFloat(xml[1].trim()));
    }
  }

  /**
   * Save configuration back to file
   *
   * @param fn Filename to write configuration data to
   */
  public void saveConfig(final String fn) {
    try {
      final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      final DocumentBuilder db = dbf.newDocumentBuilder();
      final Document doc = db.newDocument();
      final Element root = doc.createElement(STRINGS[17]);

      doc.appendChild(root);

      Element node = doc.createElement(STRINGS[18]);
      String nameRaw = this.name;

      if (nameRaw == null) {
        nameRaw = "";
      }

      node.appendChild(doc.createTextNode(String.valueOf(nameRaw)));
      root.appendChild(node);

      node = doc.createElement(STRINGS[7]);
      node.appendChild(doc.createTextNode(String.valueOf(author)));
      root.appendChild(node);

      node = doc.createElement(STRINGS[13]);
      node.appendChild(doc.createTextNode(String.valueOf(version)));
      root.appendChild(node);

      node = doc.createElement(STRINGS[1]);
      node.appendChild(doc.createTextNode(String.valueOf(order)));
      root.appendChild(node);

      node = doc.createElement(STRINGS[29]);
      node.appendChild(doc.createTextNode(String.valueOf(kind)));
      root.appendChild(node);

      node = doc.createElement(STRINGS[28]);
      int val = 0;

      if (enabled == true) {
        val = 1;
      }

      node.appendChild(doc.createTextNode(String.valueOf(val)));
      root.appendChild(node);

      node = doc.createElement(STRINGS[23]);
      node.appendChild(doc.createTextNode(String.valueOf(-placement.getMin().x) + " "
              + String.valueOf(placement.getMin().z) + " "
              + String.valueOf(placement.getMin().y)));
      root.appendChild(node);

      node = doc.createElement(STRINGS[8]);
      node.appendChild(doc.createTextNode(String.valueOf(-placement.getMax().x) + " "
              + String.valueOf(placement.getMax().z) + " "
              + String.valueOf(placement.getMax().y)));
      root.appendChild(node);

      final Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(STRINGS[15], STRINGS[2]);
      t.setOutputProperty(STRINGS[20], "2");

      final DOMSource source = new DOMSource(doc);
      final File file = new File(fn);
      final StreamResult result = new StreamResult(file);
      t.transform(source, result);
    } catch (final ParserConfigurationException e) {
      Log.logger.debug(Log.describe(e));
    } catch (final TransformerException e) {
      Log.logger.debug(Log.describe(e));
    }
  }

  /**
   * Applies function to the model contained within this ModelLoader
   * when the content is available, or right away if it already is
   *
   * @param function Function to apply to model
   * @return Dependent promise for new function
   */
  public <T> CompletableFuture<T> applyWhenReady(final Function<ModelLoader2, T> function) {
    if (isLoaded()) {
      return CompletableFuture.supplyAsync(() -> this).thenApply(function);
    }

    return loading.thenApply((_void) -> this).thenApply(function);
  }

  /**
   * Returns whether or not this model loader instance has a usable source
   *
   * @return Whether or not this model loader instance is valid
   */
  public boolean isSourceValid() {
    return (getContent() instanceof ModelFileContent) || (Model.isLoadable(file));
  }

  /**
   * Returns the source of this model loader, if it exists
   *
   * @return Source or null
   */
  public Source<Model> getSource() {
    AbstractIndexStore helper;

    if ((helper = getContent()) instanceof ModelFileContent) {
      return ((ModelFileContent)helper).getSource();
    }

    return null;
  }

  /**
   * Builds the mesh and optionally centers it
   *
   * @param normalize Whether or not to translate to center
   * @return Mesh
   */
  public Mesh buildMesh(final boolean normalize) {
    if (getModel() == null) {
      return null;
    }

    final Model model = getModel();
    final ItemWrapper tmpMesh = new ItemWrapper();

    tmpMesh.setModel(model);

    final Mesh mesh = tmpMesh.build(false);

    if (normalize) {
      mesh.normalize();
    }

    return mesh;
  }

  public static void setBaseDirectory(final String dir) {
    ModelLoader2.baseDirectory = dir;
  }

  public static String getBaseDirectory() {
    return baseDirectory;
  }
}
