package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Tuple2d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.w3c.dom.NodeList;

/**
 * Small helpers for empty checks, equality, numbers as text and lists, used all over the program.
 * Numbers are written in the default locale; reset() forgets the formats after the locale changes.
 */
public class CollectionUtil {

    public static final Runnable NO_OP = () -> {
    };

    public static final Runnable EMPTY_ACTION = NO_OP;

    private static final Map<Integer, NumberFormat> numberFormats = new HashMap<>();

    private CollectionUtil() {
    }

    /** Forgets the number formats, so the next ones follow the default locale. */
    public static synchronized void reset() {
        numberFormats.clear();
    }

    public static <T> Consumer<T> emptyConsumer() {
        return item -> {
        };
    }

    // ---- empty, blank, missing

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmptyString(String s) {
        return isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().isBlank();
    }

    public static boolean hasContent(String s) {
        return !isBlank(s);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isNullOrEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Iterable<?> i) {
        return i == null || !i.iterator().hasNext();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNullOrEmpty(Object[] a) {
        return isEmpty(a);
    }

    public static boolean isEmpty(float[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(NodeList list) {
        return list == null || list.getLength() == 0;
    }

    /** A path that is not given, or given as empty text. */
    public static boolean isEmpty(Path p) {
        return p == null || p.toString().isEmpty();
    }

    public static boolean isEmptyPath(Path p) {
        return isEmpty(p);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    /** A path that is not given or names nothing on disk. */
    public static boolean isMissing(Path p) {
        return isEmpty(p) || !Files.exists(p);
    }

    /** Whether the interval has a side that is not a finite number. */
    public static boolean isDegenerate(Tuple2d t) {
        return t == null || !Double.isFinite(t.x) || !Double.isFinite(t.y);
    }

    // ---- defaults and equality

    public static <T> T orDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static String orEmpty(String s) {
        return s != null ? s : "";
    }

    /** fn applied to value, or the default when value or the result is null. */
    public static <T, R> R mapOrDefault(T value, Function<? super T, ? extends R> fn, R defaultValue) {
        R result = value == null ? null : fn.apply(value);
        return result != null ? result : defaultValue;
    }

    public static <T, R> R getOrDefault(T value, Function<? super T, ? extends R> fn, R defaultValue) {
        return mapOrDefault(value, fn, defaultValue);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean nullSafeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(boolean a, boolean b) {
        return a == b;
    }

    public static boolean isEqual(int a, int b) {
        return a == b;
    }

    public static boolean isEqual(double a, double b) {
        return Double.compare(a, b) == 0;
    }

    public static boolean nearlyEqualWithin(double a, double b, double epsilon) {
        return Math.abs(a - b) <= epsilon;
    }

    /** Whether two texts are the same, ignoring the case when asked; null equals only null. */
    public static boolean matches(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.trim().equalsIgnoreCase(b.trim()) : a.trim().equals(b.trim());
    }

    // ---- numbers

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double roundTo(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    public static double parseNumber(String text) {
        return Double.parseDouble(text.trim());
    }

    public static int setFlag(int flags, int mask, boolean on) {
        return on ? flags | mask : flags & ~mask;
    }

    // ---- text

    /** The pattern with {0}, {1} ... replaced by the arguments (MessageFormat). */
    public static String format(String pattern, Object... args) {
        return MessageFormat.format(pattern, args);
    }

    public static String formatArgs(String pattern, Object[] args) {
        return format(pattern, args);
    }

    /** A number with at most three decimals in the default locale; anything else as text. */
    public static String format(Object value) {
        if (value instanceof Number) {
            return format(((Number) value).doubleValue(), 3, 0);
        }
        return String.valueOf(value);
    }

    public static String toText(Object value) {
        return format(value);
    }

    public static String formatFloat(float value) {
        return format(value);
    }

    /** A length given in metres, as a number in the unit. */
    public static String formatFloat(float value, LengthUnit unit) {
        return format(value / unit.getScale());
    }

    /** A number with exactly the given count of decimals. */
    public static String format(double value, int decimals) {
        return format(value, decimals, decimals);
    }

    public static String formatNumber(double value, int decimals) {
        return format(value, decimals);
    }

    public static synchronized String format(double value, int maxDecimals, int minDecimals) {
        NumberFormat f = numberFormats.computeIfAbsent(maxDecimals * 100 + minDecimals, key -> {
            NumberFormat n = NumberFormat.getNumberInstance();
            n.setMaximumFractionDigits(maxDecimals);
            n.setMinimumFractionDigits(minDecimals);
            n.setGroupingUsed(false);
            return n;
        });
        return f.format(value);
    }

    /** A byte count in B, KB, MB or GB (1024 steps), one decimal above bytes. */
    public static String formatSize(long bytes) {
        if (Math.abs(bytes) < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        while (Math.abs(size) >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return format(size, 1) + " " + units[unit];
    }

    public static String toHex(Color c) {
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }

    /** The text without characters that may not stand in a file name, trimmed. */
    public static String clean(String s) {
        return s == null ? "" : s.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }

    public static String join(double x, double y, double z, String separator) {
        return x + separator + y + separator + z;
    }

    /** The coordinates of a point or vector, or the items of an array or list, between separators. */
    public static String join(Object value, String separator) {
        if (value instanceof Tuple3d t) {
            return join(t.x, t.y, t.z, separator);
        } else if (value instanceof Tuple3f t) {
            return t.x + separator + t.y + separator + t.z;
        } else if (value instanceof Tuple2d t) {
            return t.x + separator + t.y;
        } else if (value instanceof double[] a) {
            return Arrays.stream(a).mapToObj(String::valueOf).collect(Collectors.joining(separator));
        } else if (value instanceof Object[] a) {
            return join(separator, Arrays.asList(a));
        } else if (value instanceof Iterable<?> i) {
            return join(separator, i);
        }
        return String.valueOf(value);
    }

    public static String join(String separator, Iterable<?> items) {
        StringBuilder out = new StringBuilder();
        for (Object item : items) {
            if (out.length() > 0) {
                out.append(separator);
            }
            out.append(item);
        }
        return out.toString();
    }

    // ---- lists

    public static <T> List<T> toList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The items as a list of the type the caller asks for. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> listOf(Object[] items) {
        return (List<T>) toList(items);
    }

    public static <T> List<T> asList(T[] items) {
        return toList(items);
    }

    public static <T> T first(Collection<T> items) {
        return isEmpty(items) ? null : items.iterator().next();
    }

    public static <T> T[] concat(T[] a, T[] b) {
        T[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static <T> void retainMatching(Collection<T> items, Predicate<? super T> keep) {
        items.removeIf(keep.negate());
    }

    /** The sum of fn over the items, starting from start. */
    public static <T> int fold(Iterable<T> items, ToIntFunction<? super T> fn, int start) {
        int sum = start;
        for (T item : items) {
            sum += fn.applyAsInt(item);
        }
        return sum;
    }

    // ---- enums, types, components

    /** The constant of that name (case ignored), or null. */
    public static <E extends Enum<E>> E findEnum(Class<E> type, String name) {
        if (name != null) {
            for (E e : type.getEnumConstants()) {
                if (e.name().equalsIgnoreCase(name.trim())) {
                    return e;
                }
            }
        }
        return null;
    }

    public static <E extends Enum<E>> E parseEnum(Class<E> type, String name, E defaultValue) {
        return orDefault(findEnum(type, name), defaultValue);
    }

    /**
     * The value as the type: itself when it is one, its text when text is asked for;
     * otherwise null, or a ClassCastException when strict.
     */
    public static <T> T convert(Object value, Class<T> type, boolean strict) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        } else if (type == String.class) {
            return type.cast(value.toString());
        } else if (strict) {
            throw new ClassCastException(value.getClass().getName() + " -> " + type.getName());
        }
        return null;
    }

    /** The nearest enclosing component of the type, when source is a component; else null. */
    public static <T> T findAncestor(Object source, Class<T> type) {
        return source instanceof Component c ? type.cast(SwingUtilities.getAncestorOfClass(type, c)) : null;
    }

    public static ImageIcon loadIcon(String name) {
        URL url = CollectionUtil.class.getResource(name);
        return url == null ? null : new ImageIcon(url);
    }

    /** Shows the named values (name, value, name, value ...) in a message box. */
    public static void show(String title, String[] namesAndValues) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            text.append(namesAndValues[i]).append(": ").append(namesAndValues[i + 1]).append('\n');
        }
        JOptionPane.showMessageDialog(null, text.toString(), title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static Path ensureSubdirectory(Path parent, String name, boolean create) {
        Path dir = parent.resolve(name);
        if (create) {
            try {
                Files.createDirectories(dir);
            } catch (IOException e) {
                Log.logger.error(Log.stackTrace(e));
            }
        }
        return dir;
    }

    // ---- point readers

    /**
     * A test that writes the x, y, z of one item into a double[3] and says whether it could;
     * chosen from the first item (vecmath tuples, double[] or float[]), null when none fits.
     */
    public static BiPredicate<Object, double[]> toPredicate(Iterable<?> items) {
        Object sample = null;
        for (Iterator<?> it = items.iterator(); it.hasNext() && sample == null;) {
            sample = it.next();
        }
        if (sample instanceof Tuple3d) {
            return (o, p) -> {
                if (!(o instanceof Tuple3d t)) {
                    return false;
                }
                p[0] = t.x;
                p[1] = t.y;
                p[2] = t.z;
                return true;
            };
        } else if (sample instanceof Tuple3f) {
            return (o, p) -> {
                if (!(o instanceof Tuple3f t)) {
                    return false;
                }
                p[0] = t.x;
                p[1] = t.y;
                p[2] = t.z;
                return true;
            };
        } else if (sample instanceof Context) {
            return (o, p) -> {
                if (!(o instanceof Context c)) {
                    return false;
                }
                p[0] = c.getX();
                p[1] = c.getY();
                p[2] = c.getZ();
                return true;
            };
        } else if (sample instanceof double[] || sample instanceof float[]) {
            return (o, p) -> {
                if (o instanceof double[] a && a.length >= 3) {
                    System.arraycopy(a, 0, p, 0, 3);
                    return true;
                } else if (o instanceof float[] a && a.length >= 3) {
                    p[0] = a[0];
                    p[1] = a[1];
                    p[2] = a[2];
                    return true;
                }
                return false;
            };
        }
        return null;
    }

    public static BiPredicate<Object, double[]> predicateFor(Iterable<?> items) {
        return toPredicate(items);
    }

    public static BiPredicate<Object, double[]> getCoordinateReader(Iterable<?> items) {
        return toPredicate(items);
    }
}
