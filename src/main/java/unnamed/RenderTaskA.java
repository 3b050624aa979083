package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders, in the background, the distance fields of the account's samples around a model and picks
 * the best primary and secondary sample (see DistanceFieldUtils.renderSamples).
 */
public class RenderTaskA extends BackgroundTask {

    private final Constraint2 model;
    private final boolean paintIndices;
    private final boolean enrich;

    /**
     * @param model the coordinate model
     * @param paintIndices write the distance fields and hit maps of the samples as images (to the temp folder)
     * @param enrich refresh the model with the picks when done
     */
    public RenderTaskA(Constraint2 model, boolean paintIndices, boolean enrich) {
        this.model = model;
        this.paintIndices = paintIndices;
        this.enrich = enrich;
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        Projector projector = model.getProjector();
        List<DataRecord2> samples = new ArrayList<>();
        projector.getAccount().getRootNode().process(item -> samples.addAll(item.getDetails()) || true);
        Path cacheDir = paintIndices ? Path.of(System.getProperty("java.io.tmpdir")) : null;
        LoadListener listener = (getLoadListener() != null) ? getLoadListener() : new LoadListener() { };
        DataRecord2[] best = DistanceFieldUtils.renderSamples(samples, model.getBounds(), model.getTransform(), projector, cacheDir,
                model.getName(), listener);
        if (enrich)
            model.refresh();
        return (best != null) ? 1 : 0;
    }
}
