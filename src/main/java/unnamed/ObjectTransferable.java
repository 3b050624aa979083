package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ObjectTransferable implements Transferable {
  public static final DataFlavor flavor;
  public static DataFlavor[] flavors;

  static {
    // The flavor's name is stored XOR-masked
    int[] mask = { 110, 43, 85, 113, 91, 22, 69 };
    char[] chars = "\u0015d02\u001fV\u0016!=\n3\u0008M".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= 54 ^ mask[i % 7];
    }
    String str2 = new String(chars).intern();
    flavor = new DataFlavor(ObjectTransferable.class, str2);
    flavors = new DataFlavor[] { flavor };
  }

  private final Drawable source;

  private BackgroundTask dataHandler;

  public Drawable getSource() {
    return source;
  }

  public BackgroundTask getDataHandler() {
    return dataHandler;
  }

  public void setDataHandler(BackgroundTask dataHandler) {
    this.dataHandler = dataHandler;
  }

  public ObjectTransferable(Drawable obj) {
    source = obj;
  }

  /**
   * @return whether the source has content; false if there is no source
   */
  public boolean hasData() {
    return source != null ? source.hasContent() : false;
  }

  /**
   * Looks up the queried data on the source.
   * @param query0 - what to retrieve
   * @return - null if there is no source
   */
  public Object getData(String query0) throws Exception {
    if (source == null) return null;
    if  (source instanceof Attributed) {
      Object r = ((Attributed) source).getAttribute(query0);
      return r;
    }
    Object v = CellValueReader.read(query0, source);
    return v;
  }

  @Override
  public DataFlavor[] getTransferDataFlavors() {
    return flavors;
  }

  @Override
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return flavor.equals(ObjectTransferable.flavor);
  }

  @Override
  public Object getTransferData(final DataFlavor aFlavor)
    throws UnsupportedFlavorException, IOException {
    if (aFlavor.equals(flavor)) {
      return this;
    } else {
      throw new UnsupportedFlavorException(aFlavor);
    }
  }

  @Override
  public ObjectTransferable clone() {
    return new ObjectTransferable(source);
  }

  public boolean accepts(unnamed.CompositeRule rule) {
    if (rule == null) return true;
    boolean match = rule.matches(source);
    return match;
  }
}
