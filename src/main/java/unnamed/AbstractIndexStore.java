package unnamed;

import annotations.Nullable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.poi.ss.formula.eval.NotImplementedException;

/**
 * Base class of an index store that keeps its entries by key.
 */
public abstract class AbstractIndexStore implements ItemRef {
    public static final String  label;

    public static IndexType     indexType;

    private static boolean enabled = false;

    protected String            typeName=strings[6];

    public String getTypeName() {
        return typeName;
    }

    /**
     * Entries by key.
     */
    protected Map<String, Entry2> entries=new HashMap<>();

    public static final int     LEVEL_LOW            =1;

    public static final int     LEVEL_HIGH           =2;

    public static final int     TYPE_SIMPLE          =1;

    public static final int     TYPE_COMPLEX         =2;

    public static final int     TYPE_EXTENDED        =3;

    public AbstractIndexStore() {}

    protected Entry2 getEntry(String filename) {
        Entry2 n            =entries.get(filename);

        return n;
    }


    public abstract CacheKey getDefinition();

    @Deprecated
    public CacheKey getDefinitionDeprecated() {
        return AbstractIndexStore.this.getDefinition();

    }


    public abstract void refresh();


    public abstract String getKey();


    public abstract boolean isReady();


    @Deprecated
    public abstract Model      getHelper();


    public abstract void populate(List<AbstractTool> ai_chair, //
            List<AbstractTool> tools, //
            List<Context> targetList, //
            boolean fast, //
            int level, //
            Function<? super Context, Context> run,
            int threshold);


    public abstract Context createItem(geometry.Point32 pri, //
            unnamed.Counter szep, //
            double v0, //
            double regie, //
            float m1, //
            boolean bind, //
            int sourceImageWidth, //
            int h, //
            DataRecord2 rndInfo, //
            boolean factoryVar, //
            List<AbstractTool> bClass, //
            CreateOptions uncern, //
            List<AbstractTool> copy, //
            Predicate<Context> hasOut);



    public boolean save(Path directory)
            throws IOException {
        return saveMap(directory, entries);
    }

    /**
     * Writes the keys and ids of the entries, sorted by key, into a file
     * in the given directory, creating the directory if needed.
     *
     * @return false, if the directory or the file could not be created
     */
    public static boolean saveMap(Path directory, Map<String, Entry2> entries2)
            throws IOException {

        File      dir            =directory.toFile();
        if (!dir.exists() || !dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return false;
            }
        }

        File      file           =directory.resolve(strings[4]) //
                .toFile();


        if (!file.exists()) {
            if (!file.createNewFile()) {
                return false;
            }
        }

        try (BufferedWriter    writer=new BufferedWriter(new FileWriter(file)) ) {

            List<String> keys   =new ArrayList<>(entries2.keySet());
            Collections.sort(keys);


            for(String key : keys) {

                String    value=String.valueOf(entries2.get(key).id);

                writer.write(key + strings[0] + value + "\n");
            }
        }
        return true;
    }

    private static final String[] strings;

    // Decodes the string table (two encoded parts) and the constants derived from it.
    static {
        String[] decoded = new String[12];
        int count = 0;
        String data = "?2\u0006g}`\u0016\u0011S\u0005f}`\u0016\u0001\u000bL|q\u001d\r\u00003q}g\u001d\tl|q\u001d\r\u000e-db1U`z\u001f\u0007E3v2g\u001d\u0005O2q{{\u001fUI3%|z\u000cUS5ubz\n\u0001E$%plX\u0001H)v2f\u000c\u001aR%\u0005l|q\u001d\r";
        int dataLength = "?2\u0006g}`\u0016\u0011S\u0005f}`\u0016\u0001\u000bL|q\u001d\r\u00003q}g\u001d\tl|q\u001d\r\u000e-db1U`z\u001f\u0007E3v2g\u001d\u0005O2q{{\u001fUI3%|z\u000cUS5ubz\n\u0001E$%plX\u0001H)v2f\u000c\u001aR%\u0005l|q\u001d\r".length();
        int chunkLength = 2;
        int key = 105;
        boolean secondPart = false;
        setEnabled(false);
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 108;
                        break;
                    case 1:
                        mask = 123;
                        break;
                    case 2:
                        mask = 124;
                        break;
                    case 3:
                        mask = 17;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 73;
                        break;
                    default:
                        mask = 41;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
            } else if (!secondPart) {
                secondPart = true;
                data = "[BY\u0004^FM(\u0004D^P(\u0004@FT%\u0006@HI#4f";
                dataLength = "[BY\u0004^FM(\u0004D^P(\u0004@FT%\u0006@HI#4f".length();
                chunkLength = 3;
                key = 92;
                pos = -1;
            } else {
                break;
            }
        }
        strings = decoded;
        label = strings[3];
        indexType = IndexType.SPATIALINDEX;
        fieldNames = new String[] {strings[7], //
            strings[8], //
            strings[9], //
            strings[10], //
            strings[11], //
            strings[2], //
            strings[1]};
    }

    /**
     * Returns the id of the entry with the given key, or {@code -1} if there is none.
     */
    public int getEntryId(String entries2) {
        return entries.getOrDefault(entries2, new Entry2(-1, "")). id;
    }


    /**
     * Not implemented; always throws.
     */
    public boolean reportProgress(@Nullable Consumer<Float> consumer) {
        throw new NotImplementedException(strings[5]);
    }


    public static void setEnabled(boolean enabled) {
        AbstractIndexStore.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
    public static boolean isDisabled() {
        if(!isEnabled()) {
            return true;
        }
        return false;
    }

    protected static final String[] fieldNames;

    /**
     * An entry of the store: its id and its key.
     */
    public static class Entry2 {
        public final int    id;

        public final String key;

        public Entry2(int id, String key) {
            this.id=id;
            this.key=key;
        }
    }
}
