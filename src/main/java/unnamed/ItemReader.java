package unnamed;

import unnamed.Transform3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemReader {

    private SceneContext session;
    private int errorCount = 0;
    private int warningCount = 0;
    private static final String logPrefix;

    static {
        char[] chars = "\u000fF\u0004WG\u001a1#]QIF[;l]\u0019^\u0003S+)D\u0002\u001bL\\\u007f".toCharArray();
        int index = 0;
        // xor-encoded with a fixed key and a position mask
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 4;
                    break;
                case 1:
                    mask = 97;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 115;
                    break;
                case 4:
                    mask = 107;
                    break;
                case 5:
                    mask = 114;
                    break;
                default:
                    mask = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (72 ^ mask));
            index++;
        } while (index < chars.length);
        logPrefix = new String(chars).intern();
    }

    public ItemReader(SceneContext session) {
        this.session = session;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getWarningCount() {
        return warningCount;
    }

    public List<ItemEntry> loadItems(String path, ParseOptions options) {
        boolean deleteEmptyItems = false;
        boolean coalesce = true;
        boolean deleteDuplicates = true;
        ParseContext context = new ParseContext();
        ParseMode session = new ParseMode(this.session, options, deleteEmptyItems, coalesce, deleteDuplicates, context);
        Transform3 ctm = options.getTransform(true);
        session.setTransform(new Transform3(ctm));
        try {
            session.load(path);
        } catch (Exception x) {
            Log.logger.error(logPrefix + path);
            Log.logger.error(x.getMessage());
            return null;
        }

        final List<ItemEntry> entries = new ArrayList<>();
        // build an item entries list
        session.getRoot().visit(node -> {
            int l = ParseMode.getLevel();
            List<Body> shapes = node.getItems();
            if (shapes == null) return;
            Iterator<Body> iterator = shapes.iterator();
            // with the level flag set the first item is taken before hasNext is tested
            boolean unchecked = l != 0;
            while (unchecked || iterator.hasNext()) {
                unchecked = false;
                Body shape = iterator.next();
                shape.finish();
                ItemEntry entry = new ItemEntry(null, shape);
                entry.setCount(shape.getCount());
                entries.add(entry);
            }
        });
        return entries;
    }

}
