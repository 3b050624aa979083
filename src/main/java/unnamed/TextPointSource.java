package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * An XYZ or PTS text file of points, one a line: x y z, then intensity and/or
 * red green blue (XYZ: "x y z", "x y z i", "x y z r g b" or "x y z i r g b";
 * PTS: a first line with the point count, then "x y z i" or "x y z i r g b"
 * with intensity from -2048 to 2047). Intensities are stored from 0 to 255.
 * Lines that are not points (headings, comments) are passed over.
 */
public class TextPointSource implements Job {
    private static final String NUMBER = "[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?";
    /** Three, four, six or seven numbers. */
    private static final Pattern POINT = Pattern.compile("\\s*" + NUMBER + "([\\s,;]+" + NUMBER + "){2}(([\\s,;]+" + NUMBER + "){1,4})?\\s*");

    private final File file;
    private final int index;
    private final boolean pts;

    public TextPointSource(File file, int index) {
        this.file = file;
        this.index = index;
        this.pts = file.getName().toLowerCase().endsWith(".pts");
    }

    /** Whether the mode reads the file: PTS only .pts files, the others .xyz, .pts and .txt. */
    static boolean accepts(File file, BuildMode mode) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".pts") || mode != BuildMode.PTS && (name.endsWith(".xyz") || name.endsWith(".txt")));
    }

    /** The lines that are points; others (headings, comments) are passed over. */
    private Stream<String> points() throws IOException {
        Stream<String> lines = Files.lines(file.toPath(), StandardCharsets.UTF_8).skip(pts ? 1 : 0);
        return lines.filter(line -> POINT.matcher(line).matches());
    }

    @Override
    public long length2() {
        try (Stream<String> lines = points()) {
            return lines.count();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    @Override
    public CompletableFuture<Boolean> readyAsync() {
        return CompletableFuture.completedFuture(file.canRead());
    }

    @Override
    public Iterator<Context> iterateResults(int type) {
        Stream<String> lines;
        try {
            lines = points();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        Iterator<String> it = lines.iterator();
        return new Iterator<>() {
            public boolean hasNext() {
                boolean more = it.hasNext();
                if (!more) {
                    lines.close();
                }
                return more;
            }

            public Context next() {
                return parse(it.next());
            }
        };
    }

    Context parse(String line) {
        String[] f = line.trim().split("[\\s,;]+");
        Context point = new Context(Float.parseFloat(f[0]), Float.parseFloat(f[1]), Float.parseFloat(f[2]), index);
        int rgb = f.length == 6 ? 3 : f.length >= 7 ? 4 : -1;
        if (f.length == 4 || f.length >= 7) {
            int intensity = (int) Float.parseFloat(f[3]);
            point.setIntensity(Math.max(0, Math.min(255, pts ? (intensity + 2048) / 16 : intensity)));
        }
        if (rgb > 0) {
            point.setRgb((int) Float.parseFloat(f[rgb]) << 16 | (int) Float.parseFloat(f[rgb + 1]) << 8 | (int) Float.parseFloat(f[rgb + 2]));
        }
        return point;
    }

    @Override
    public boolean supportsSeek() {
        return false;
    }

    @Override
    public boolean supportsRewind() {
        return true;
    }

    @Override
    public String describe() {
        return file.getPath();
    }
}
