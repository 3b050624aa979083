package unnamed;

import java.util.function.Consumer;

/**
 * How the frames of a scan part are sampled: the part, the colour its points are drawn in, the frame grid
 * (rows, columns, delay, count, first and last frame), the consumer told the progress, the sampling mode
 * and the selection, border and shadow flags.
 */
public class ModelSampler {

    private final ModelPart part;
    private final int red, green, blue;
    private final int rows, columns, delay, count, start, end;
    private final Consumer<Double> consumer;
    private final int mode;
    private final boolean selected, border, shadow;

    public ModelSampler(ModelPart part, int red, int green, int blue, int rows, int columns, int delay, int count,
            int start, int end, Consumer<Double> consumer, int mode, boolean selected, boolean border, boolean shadow) {
        this.part = part;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.rows = rows;
        this.columns = columns;
        this.delay = delay;
        this.count = count;
        this.start = start;
        this.end = end;
        this.consumer = consumer;
        this.mode = mode;
        this.selected = selected;
        this.border = border;
        this.shadow = shadow;
    }
}
