package unnamed;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads numbers typed as text.
 */
public class NumberParser {

    /** The number in the text (an Integer, a Long or a Double), or null if there is none. */
    /** A tokenizer reading words (numbers among them) and quoted texts, line ends as tokens. */
    public static StreamTokenizer createTokenizer(Reader reader) {
        StreamTokenizer st = new StreamTokenizer(reader);
        st.resetSyntax();
        st.wordChars(33, 255);
        st.whitespaceChars(0, ' ');
        st.quoteChar('"');
        st.eolIsSignificant(true);
        return st;
    }

    /** The number in the text, or the default when there is none. */
    public static Number parseOrDefault(String text, Number defaultValue) {
        return parse(text, defaultValue);
    }

    /** The number in the text, NaN when there is none. */
    public static double toDouble(String text) {
        return parse(text, Double.NaN).doubleValue();
    }

    /** Whether the text is a number. */
    public static boolean isNumber(String text) {
        return parse(text) != null;
    }

    /** The whole number in the text, or null. */
    public static Integer toInteger(String text) {
        Number value = parse(text);
        return value == null ? null : Integer.valueOf(value.intValue());
    }

    /** true or false written as text (any case), or null for anything else. */
    public static Boolean toBoolean(Object value) {
        String s = String.valueOf(value).trim();
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
            return Boolean.valueOf(s);
        }
        return null;
    }

    /** The key=value lines of the file, in their order. */
    public static Map<String, String> parseMap(String fileName) throws FileNotFoundException {
        Map<String, String> map = new LinkedHashMap<>();
        Function<String, OrderedEntry> entries = OrderedEntry.counterFactory(new AtomicInteger());
        try (Scanner in = new Scanner(new File(fileName), "UTF-8")) {
            while (in.hasNextLine()) {
                String line = in.nextLine().trim();
                OrderedEntry entry = entries.apply(line);
                if (entry.hasValue && !entry.key.isEmpty() && !line.startsWith("#")) {
                    map.put(entry.key, entry.value);
                }
            }
        }
        return map;
    }

    /** The colour written as #rrggbb or as r,g,b. */
    public static Color parseColor(String text) {
        String s = text.trim();
        if (s.startsWith("#")) {
            return new Color(Integer.parseInt(s.substring(1), 16));
        }
        String[] rgb = s.split(",");
        return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
    }

    public static Number parse(String text) {
        return parse(text, null);
    }

    public static Number parse(String text, Number defaultValue) {
        if (text == null || text.isBlank()) {
            return defaultValue;
        }
        String s = text.trim();
        try {
            long value = Long.parseLong(s);
            return value == (int) value ? Integer.valueOf((int) value) : Long.valueOf(value);
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /** The number in the text (a decimal comma is read as a point); an exception when there is none or it lies outside min..max. */
    public static Double parseInRange(String text, double min, double max) {
        double value = Double.parseDouble(text.trim().replace(',', '.'));
        if (value < min || value > max) {
            throw new IllegalArgumentException(text + " is not within " + min + " .. " + max);
        }
        return value;
    }
    /** The whole number in the text, or the default when there is none. */
    public static Integer parseInteger(String text, Integer defaultValue) {
        try {
            return Integer.valueOf(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The number in the text, or 0 when there is none. */
    public static Number parseNumber(String text) {
        return parse(text, 0);
    }

    /** Reads the key=value lines of the file into the map; returns the file's text. */
    public static String readFile(File file, PropertyMap map) {
        try (InputStream in = new FileInputStream(file)) {
            return readStream(in, map, file.getPath());
        } catch (IOException e) {
            Log.error("Cannot read " + file + ": " + e.getMessage());
            return null;
        }
    }

    /** Reads the key=value lines of the stream into the map; returns the text read. */
    public static String readStream(InputStream in, PropertyMap map, String name) {
        if (in == null) {
            return null;
        }
        try {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            map.parse(text);
            return text;
        } catch (IOException e) {
            Log.error("Cannot read " + name + ": " + e.getMessage());
            return null;
        }
    }

    /** Adds to the parent a child element of that name holding the value as text. */
    public static Element addChild(Document document, Element parent, String name, Object value) {
        Element child = document.createElement(name);
        child.setTextContent(String.valueOf(value));
        parent.appendChild(child);
        return child;
    }

    /**
     * Writes the entries of the exporter that are records to the file, as JSON: the exporter's id and the array of
     * entries.
     *
     * @return whether the file was written
     */
    public static boolean save(Path path, Exporter exporter) throws IOException {
        JsonArrayBuilder entries = Json.createArrayBuilder();
        for (Object entry : exporter.getEntries()) {
            if (entry instanceof JsonRecord) {
                JsonObjectBuilder builder = Json.createObjectBuilder();
                ((JsonRecord) entry).writeJson(builder);
                entries.add(builder);
            }
        }
        String json = Json.createObjectBuilder().add("id", exporter.getId()).add("entries", entries).build().toString();
        Files.write(path, json.getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
