/*
 * An AppInfo whose owner is null and whose title and description are empty, so its only content is
 * a label, decoded once at class load and returned by toString.
 */
package unnamed;

class EmptyLabel implements AppInfo {


    private final static String label;

    // decodes the stored label text
    static {
        char[] chars = "!WAN\u0011d'l\u0010".toCharArray();
        int[] mask = { 79, 127, 104, 40, 35, 91, 17 };
        int key = 70;
        int i = 0;
        do {
            // Each character is XORed with the key combined with a mask entry, and the mask
            // repeats every seven characters.
            chars[i] = (char) (chars[i] ^ (key ^ mask[i % 7]));
            i++;
        } while (i < chars.length);
        label = new String(chars).intern();
    }

    @Override
    public ExtensionFileFilter getOwner() {
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String toString() {
        return label;
    }

}
