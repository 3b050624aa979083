package unnamed;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import model.ClipMode;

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
        model = Model.isLoadable(file) ? new Model() : null;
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

    @Override
    public void populate(List<AbstractTool> ai_chair, List<AbstractTool> ai_lic, List<Context> targetList, boolean fast,
            int ident, Function<? super Context, Context> run, int treshold) {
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
}
