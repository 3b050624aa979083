package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.util.Pair;

import geometry.Transform;

public class KeyedLineLog {
    public static final String debugLevel;
    public static final String warnLevel;

    static {
        //Decodes the XOR-encoded string data in two passes and materializes it as a string array
        String stringified = "XN\u0001\u000f\u0001X\u0001X\u0001h\u0001\t\u0002hd\u0002XN\u0001X";
        int stringifiedLength = stringified.length();
        final String[] decodedStringTable = new String[13];
        int decodeIndex = 0;
        int decodeChunkSize = 2;
        int passKey = 105;
        boolean lastPass = false;
        int decodeOffset = -1;
        while (true) {
            decodeOffset++;
            final String encodedChunk = stringified.substring(decodeOffset, decodeOffset + decodeChunkSize);
            final char[] decodedChunkChars = encodedChunk.toCharArray();
            for (int keyIndex = 0; keyIndex < decodedChunkChars.length; ++keyIndex) {
                //XOR pattern — one key byte per position, combined with the pass key
                int keyByte = 0;
                switch (keyIndex % 7) {
                    case 0:
                        keyByte = ';';
                        break;
                    case 1:
                        keyByte = '-';
                        break;
                    case 2:
                        keyByte = '^';
                        break;
                    case 3:
                        keyByte = 'k';
                        break;
                    case 4:
                        keyByte = '3';
                        break;
                    case 5:
                        keyByte = '-';
                        break;
                    case 6:
                        keyByte = 'u';
                        break;
                }
                decodedChunkChars[keyIndex] = (char) (decodedChunkChars[keyIndex] ^ (passKey ^ keyByte));
            }
            decodedStringTable[decodeIndex++] = new String(decodedChunkChars).intern();
            decodeOffset += decodeChunkSize;
            if (decodeOffset < stringifiedLength) {
                // each following chunk is preceded by its length
                decodeChunkSize = stringified.charAt(decodeOffset);
                continue;
            }
            if (lastPass) {
                break;
            }
            stringified = "RR2\u001b\u0005AV\"\u0000J\u0002?\u0019\u0001\u000f";
            stringifiedLength = stringified.length();
            decodeChunkSize = 4;
            decodeOffset = -1;
            passKey = 62;
            lastPass = true;
        }
        stringTable = decodedStringTable;
        stringified = new Message2(decodedStringTable[10]).toString();
        debugLevel = stringified;
        stringified = new Message2(decodedStringTable[9]).toString();
        warnLevel = stringified;
        emptyValues = List.of();
    }

    private static final List<String> emptyValues;

    public int size() {
        return entries.size();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public void setEnabled(final boolean on) {
        enabled = on;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled = false;

    // XOR-encoded strings decoded into this table at class load.
    private static final String[] stringTable;

    // A key-value thread safe log collection where all values can
    //      be retrieved by keys and appended for keys.
    // Text can be retrieved with the keys themselves as headings and
    //      their values listed below them.
    @NonNull
    private final Map<String, List<String>> entries;

    public KeyedLineLog() {
        entries = Collections.synchronizedMap(new HashMap<>());
    }

    // The file load reads
    private @Nullable Path file;

    public KeyedLineLog(final Path file) {
        this();
        this.file = file;
    }

    // Reads the sections writeAll writes (a key line, its values, a blank line) from the file;
    // only the given key's section if key is set. Read errors go to onError, else to the program's log.
    public boolean load(final @Nullable String key, final @Nullable Charset charset, final @Nullable Consumer<String> onError) {
        try {
            String section = null;
            for (final String line : Files.readAllLines(file, charset != null ? charset : StandardCharsets.UTF_8)) {
                if (line.isEmpty()) {
                    section = null;
                } else if (section == null && line.endsWith(stringTable[4])) {
                    section = line.substring(0, line.length() - stringTable[4].length());
                } else if (section != null && (key == null || key.equals(section))) {
                    addValue(section, line);
                }
            }
            return true;
        } catch (final IOException e) {
            if (onError != null) {
                onError.accept(e.getMessage());
            } else {
                Log.logger.error(Log.describe(e));
            }
            return false;
        }
    }

    // The 4x4 pose of the "pose" section, one row of four numbers per line; the identity if it is missing
    public Transform referencePose() {
        final List<String> rows = getValues("pose");
        if (rows.size() != 4) {
            return new Transform();
        }
        final double[] values = new double[16];
        for (int r = 0; r < 4; r++) {
            final String[] row = rows.get(r).trim().split("\\s+");
            for (int c = 0; c < 4; c++) {
                values[4 * r + c] = Double.parseDouble(row[c]);
            }
        }
        return new Transform(values);
    }

    // Add value to list for the specified key, optionally logging it
    public synchronized void addValueLogged(final String key, final String msg, final boolean logged) {
        if (key == null || msg == null) {
            return;
        }
        addValue(key, msg);
        if (logged) {
            Log.logger.debug(key + stringTable[6] + msg);
        }
    }

    // append msg under `key`, creating the bucket on first use
    public synchronized void addValue(final String key, final String msg) {
        entries.computeIfAbsent(key, this::newValueList).add(msg);
    }

    private List<String> newValueList(final String k) {
        return new CopyOnWriteArrayList<>();
    }

    public String joinValues(final String key) {
        final List<String> list = entries.getOrDefault(key, emptyValues);
        return String.join("\n", list);
    }

    // Get log as text
    public String toText() {
        final StringBuilder blockLog = new StringBuilder();
        entries.forEach((key, list) -> {
            if (key == null) {
                return;
            }
            final String value = String.join("\n", list);
            if (blockLog.length() != 0) {
                blockLog.append(stringTable[7]);
            }
            blockLog.append(key + stringTable[11]);
            blockLog.append(value);
        });
        return blockLog.toString();
    }

    // Get all values in all lists
    public @NonNull List<String> allValues() {
        final ArrayList<String> list = new ArrayList<>();
        entries.forEach((key, lst) -> list.addAll(lst));
        return list;
    }

    // Get list of values from key's value
    public @NonNull List<String> getValues(final @Nullable String key) {
        return entries.getOrDefault(key, emptyValues);
    }


    // Number of values the specified key has
    public @NonNull int countValues(final @Nullable String key) {
        final List<String> list = getValues(key);
        return list.size();
    }


    // Has values for key
    public boolean hasValues(final @Nullable String key) {
        return countValues(key) > 0;
    }


    // Formats all keys with their values, each line prefixed by title; keys selects the decorated layout
    public String format(final String title, final boolean keys) {
        if (entries.isEmpty()) {
            return "";
        }
        final String newLine;
        final String paragStart;
        final String paragFinish;
        final String valueSpace;
        final String nl;
        final String pTitle;
        final String titleMain = (String) CollectionUtil.orDefault(title, "");
        if (keys) {
            nl = stringTable[0];
            paragStart = stringTable[8] + titleMain;
            paragFinish = stringTable[3];
            newLine = stringTable[2] + titleMain;
            valueSpace = titleMain;

        } else {
            nl = stringTable[12];
            pTitle = "";
            paragStart = titleMain;
            paragFinish = pTitle;
            newLine = "\n" + titleMain;
            valueSpace = titleMain;
        }
        final StringBuilder out = new StringBuilder();
        entries.forEach((key, proc) -> {
            final Object[] keyID = new PropertyMap().keys();
            // Separator between key entries
            if (!out.isEmpty()) {
                out.append(nl);
            }
            if (keys) {
                out.append(stringTable[5]).append(valueSpace).append(key).append(stringTable[1]);
                if (keyID == null) {
                    out.append(valueSpace).append(key);
                }
            } else
                out.append(valueSpace).append(key);
            // All of a key entries' values
            String procedure = proc.stream().collect(Collectors.joining(newLine, paragStart, paragFinish));
            out.append(procedure);
        });
        return out.toString();
    }

    // Clear
    public void clear() {
        entries.clear();
    }


    // Save logs as text file to the given path
    public boolean saveToFile(final String url) {
        boolean dnr = false;
        // Concrete-decorator chain: FileWriter → PrintWriter, closed innermost-first
        try (final FileWriter fw = new FileWriter(url); final PrintWriter pw = new PrintWriter(fw);) {
            dnr = writeAll(pw);
        } catch (final IOException e) {
            Log.logger.error(Log.describe(e));
        }
        return dnr;
    }

    // Save the values keyed with log levels
    public boolean saveFiltered(final String url) {
        boolean dnr = false;
        // Concrete-decorator chain: FileWriter → PrintWriter, closed innermost-first
        try (final FileWriter fw = new FileWriter(url); final PrintWriter pw = new PrintWriter(fw);) {
            dnr = writeKey(pw, LogLevel.INFO.key());
            if (dnr) {
                dnr = writeKey(pw, LogLevel.ERROR.key());
            }
            if (dnr) {
                dnr = writeKey(pw, warnLevel);
            }
            if (dnr) {
                dnr = writeKey(pw, debugLevel);
            }
        } catch (final IOException e) {
            Log.logger.error(Log.describe(e));
        }
        return dnr;
    }

    // Writes all values of a single key to the writer
    private boolean writeKey(final PrintWriter pw, final @NonNull String key) {
        final List<String> values = getValues(key);
        writeSection(pw, key, values);
        return true;
    }

    // Writes all values from keys to the writer
    public boolean writeAll(final PrintWriter os) {
        entries.forEach((key, values) -> {
            writeSection(os, key, values);
        });
        return true;
    }

    private void writeSection(final PrintWriter os, final String key, final List<String> values) {
        if (!values.isEmpty()) {
            os.println(key + stringTable[4]);
            values.forEach(os::println);
            os.println("");
        }
    }

    // Expand all values in lists, flat map into stream of pairs
    public Stream<Pair<String, String>> entryStream() {
        final Stream<Pair<String, String>> flat = new ArrayList<>(entries.entrySet()).stream().flatMap(entry -> {
            final String key = entry.getKey();
            return entry.getValue().stream().map(val -> new Pair<>(key, val));
        });
        return flat;
    }
}
