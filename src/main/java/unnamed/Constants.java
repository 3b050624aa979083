/*
 * Holds shared static values: a fit tolerance, a settable Session2 array, and a label string built
 * once at class load by XOR-ing each character of a literal; text is always left null.
 */
package unnamed;

public class Constants {

  final static String text;
  final private static String label;

  private Constants(){}

  /** The fewest edge points a surface is fitted to */
  public static final int fitTolerance = 3;

  public static Session2[] getItems() {
    return items;
  }

  public static void setItems(Session2[] items) {
    Constants.items = items;
  }

  private static Session2[] items;

  static{
    if (getItems() != null) {
      setItems(new Session2[2]);
    }
    // XOR-decodes the label; the first character is always processed
    char[] chars = "Vrgn\u0011".toCharArray();
    int index = 0;
    do {
      int decryptionKey;
      // The mask repeats every seven characters, so index 7 reuses the index-0 value.
      switch (index % 7) {
        case 0: decryptionKey = 68; break;
        case 1: decryptionKey = 97; break;
        case 2: decryptionKey = 102; break;
        case 3: decryptionKey = 4; break;
        case 4: decryptionKey = 110; break;
        case 5: decryptionKey = 56; break;
        default: decryptionKey = 51; break;
      }
      // The applied key is 71 XOR the cycled mask, for example 71 ^ 68 = 3 at index 0.
      chars[index] = (char) (chars[index] ^ (71 ^ decryptionKey));
      index++;
    } while (index < chars.length);
    // Interning makes the label share the string pool's single instance for equal text.
    label = new String(chars).intern();
    text = null;
  }
}
