package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Writes the metadata of an index: its cube, tile size, spacing, record size and further properties. */
public class OutputWriter {

    public static void write(BoundingBox box, OutputStream stream, int tileSize, OutputFormat format, Settings2 settings, PropertyBag properties) throws IOException {
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8))) {
            line(out, "min", box.getMin().x + " " + box.getMin().y + " " + box.getMin().z);
            line(out, "max", box.getMax().x + " " + box.getMax().y + " " + box.getMax().z);
            line(out, "tileSize", tileSize);
            line(out, "spacing", settings.coarseDistance);
            line(out, "levels", settings.levels);
            line(out, "recordSize", settings.octree.getSize());
            for (Map.Entry entry : properties.entries()) {
                line(out, entry.getKey(), entry.getValue());
            }
            if (out.checkError()) {
                throw new IOException("metadata not written");
            }
        }
    }

    static void line(PrintWriter out, Object key, Object value) {
        out.println(key + "=" + value);
    }
}
