package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import model.ClipMode;
import model.ShapeRef;

/**
 * The content of a model loaded from one file: ready once the file is read, and the source of its model.
 * It holds no tools and makes no items of its own.
 */
public class ModelFileContent extends AbstractIndexStore {
    private final AppContext6 parent;
    private final Path file;
    private final String name;
    private final String kind;
    private Model model;

    public ModelFileContent(AppContext6 parent, Path file, String name, String kind, boolean load) {
        this.parent = parent;
        this.file = file;
        this.name = name;
        this.kind = kind;
        if (load)
            refresh();
    }

    public Model getModel() {
        return model;
    }

    public Source<Model> getSource() {
        return this::getHelper;
    }

    @Override
    public CacheKey getDefinition() {
        return null;
    }

    /** reads the file again: the model is there while the file can be read */
    @Override
    public void refresh() {
        model = Model.isLoadable(file) ? Model.load(file) : null;
    }

    /** loads the model (run in the background by the loader), then reports it done */
    @Override
    public boolean reportProgress(Consumer<Float> consumer) {
        refresh();
        if (consumer != null)
            consumer.accept(1f);
        return isReady();
    }

    @Override
    public String getKey() {
        return kind + ":" + (name != null ? name : String.valueOf(file));
    }

    @Override
    public boolean isReady() {
        return model != null;
    }

    @Override
    public Model getHelper() {
        return model;
    }

    /** gives the points of the model, made by run, that the clip shapes among the tools keep */
    @Override
    public void populate(List<AbstractTool> ai_chair, List<AbstractTool> tools, List<Context> targetList, boolean fast,
            int level, Function<? super Context, Context> run, int threshold) {
        if (model == null)
            return;
        List<ShapeRef> shapes = new ArrayList<>();
        if (tools != null)
            for (Object tool : tools)
                if (tool instanceof ShapeRef ref)
                    shapes.add(ref);
        float[] xyz = model.getPlacedPoints();
        int[] colours = model.getColours();
        for (int i = 0; i + 2 < xyz.length; i += 3) {
            Context sample = SelectionHighlight.sample(xyz[i], xyz[i + 1], xyz[i + 2], i / 3, colours[i / 3]);   // in its colour, as the panorama's
            if (Grouper.isKept(shapes, sample))
                targetList.add(run != null ? run.apply(sample) : sample);
        }
    }

    @Override
    public Context createItem(geometry.Point32 pri, Counter szep, double v0, double regie, float m1, boolean bind,
            int sourceImageWidth, int h, DataRecord2 rndInfo, boolean factoryVar, List<AbstractTool> bClass,
            CreateOptions uncern, List<AbstractTool> copy, Predicate<Context> hasOut) {
        return null;
    }

    @Override
    public boolean isRelevant() {
        return isReady();
    }

    @Override
    public ClipMode getClipMode() {
        return ClipMode.NONE;
    }

    /**
     * Writes the points of the model that the shapes keep (inside an isolating shape, outside an excluding one)
     * to the file in the options' format, one "x y z" line a point (XYZ and PTS; a PTS file starts with their
     * number), where the model's points are placed, turned by the options' rotation about the vertical axis.
     *
     * @return the number of points written ("numPoints") and their bounds ("boundingBox"), null when the
     *         model cannot be read or written in that format
     */
    public PropertyMap export(List<ShapeRef> shapes, boolean append, int first, Path output, BackgroundTask task,
            AppContext6 project, InputState quality, ExportOptions options) {
        if (options.format == FileFormat.E57) {
            Log.logger.error("E57 files cannot be written here: " + output);
            return null;
        }
        float[] xyz;
        try (InputStream in = Files.newInputStream(file)) {
            xyz = Hierarchy.readCache(in, null);
        } catch (IOException e) {
            Log.logger.error("The points of " + file + " cannot be read: " + e.getMessage());
            return null;
        }
        // written where the user sees them; the cloud's clip, moved with it, keeps the points it kept before the move
        float[] placed = (model != null) ? model.place(xyz) : xyz;
        double cos = Math.cos(options.rotation), sin = Math.sin(options.rotation);
        StringBuilder lines = new StringBuilder();
        BoundingBox bounds = new BoundingBox();
        int count = 0;
        for (int i = first * 3; i < xyz.length; i += 3) {
            if (!isKept(shapes, xyz[i], xyz[i + 1], xyz[i + 2])) {
                continue;
            }
            float x = (float) (placed[i] * cos - placed[i + 1] * sin), y = (float) (placed[i] * sin + placed[i + 1] * cos);
            lines.append(x).append(' ').append(y).append(' ').append(placed[i + 2]).append('\n');
            bounds.include(x, y, placed[i + 2]);
            count++;
            if (task != null && i % 300000 == 0) {
                task.onProgress(100f * i / xyz.length);
            }
        }
        // a PTS file keeps one count, of all its points: the points already there are written again after it
        int previous = 0;
        if (count > 0 && append && options.format == FileFormat.PTS && Files.exists(output)) try {
            List<String> old = Files.readAllLines(output);
            if (!old.isEmpty()) {
                previous = Integer.parseInt(old.get(0).trim());
                lines.insert(0, String.join("\n", old.subList(1, old.size())) + (old.size() > 1 ? "\n" : ""));
                append = false;
            }
        } catch (IOException | NumberFormatException e) {
            Log.logger.error(output + " cannot be read: " + e.getMessage());
            return null;
        }
        // nothing kept: no file is written (the export reports that nothing was written)
        if (count > 0) try (BufferedWriter out = append ? Files.newBufferedWriter(output, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND)
                : Files.newBufferedWriter(output)) {
            if (options.format == FileFormat.PTS) {
                out.write((previous + count) + "\n");
            }
            out.write(lines.toString());
        } catch (IOException e) {
            Log.logger.error(output + " cannot be written: " + e.getMessage());
            return null;
        }
        PropertyMap result = new PropertyMap();
        result.put("numPoints", count);
        result.put("boundingBox", bounds);
        return result;
    }

    private static boolean isKept(List<ShapeRef> shapes, double x, double y, double z) {
        for (ShapeRef ref : shapes) {
            if (ref.getShape() instanceof Shape2 shape && ref.getClipMode() != ClipMode.NONE
                    && shape.contains(x, y, z) != (ref.getClipMode() == ClipMode.ISOLATE)) {
                return false;
            }
        }
        return true;
    }
}
