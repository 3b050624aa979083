package model;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.gpu.ClBuffer;
import app.gpu.ClContext;
import app.gpu.ClDataType;
import unnamed.AbstractTool;
import unnamed.ConflictPolicy;
import unnamed.LoadListener;
import unnamed.Log;
import unnamed.Model;
import unnamed.ResizeMode;

/**
 * The program's settings and the services that go with them.
 */
public class AppSettings {
    private static AppSettings instance;

    /** Set where the bias of a patch cannot be changed. */
    public static boolean biasDisabled = false;

    private final Map<PatchMode, PatchConfig> patches = new EnumMap<>(PatchMode.class);
    private boolean autoReprocess;
    private ResizeMode resizeMode = ResizeMode.PREVIEW;
    private volatile boolean processing;
    private volatile boolean cancelled;
    private int selectedIndex = -1;
    private Object selectedItem;
    private boolean captureColor;

    /** Buckets (patch samples) the device buffers of a patch job hold. */
    private int capacity = 1024;
    private PatchMode patchMode = PatchMode.DISABLED;
    private final List<String> labels = new ArrayList<>();
    private final List<AbstractTool> constraints = new ArrayList<>();
    private ClBuffer<FloatBuffer> outputBuffer;
    private ClBuffer<FloatBuffer> weightBuffer;
    private ClBuffer<ByteBuffer> maskBuffer;
    private ClBuffer<IntBuffer> indexBuffer;
    private ClBuffer<IntBuffer> countBuffer;
    private int nextIndex;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /** A listener for a job with this title; it reports to the program's log. */
    public LoadListener createListener(String title) {
        Log.logger.info(title);
        return ConflictPolicy.DEFAULT;
    }

    /** The settings of the patch mode: its defaults until others are applied. */
    public synchronized PatchConfig patchFor(PatchMode mode) {
        return patches.computeIfAbsent(mode, PatchConfig::new);
    }

    /** Keeps the settings for their patch mode; the caller refreshes the view with them. */
    public synchronized void applyPatchConfig(PatchConfig config, boolean reprocess) {
        patches.put(config.getPatchMode(), new PatchConfig(config));
    }

    /** Whether a patch is made again as soon as its settings change. */
    public boolean isAutoReprocess() {
        return autoReprocess;
    }

    /** Settings are about to change: a cancel asked for before no longer holds. */
    public void beginUpdate() {
        cancelled = false;
    }

    /** Asks the running patch job to stop. */
    public void cancelProcessing() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Selects the entry of this index and its item; -1 and null clear the selection. */
    public synchronized void select(int index, Object item) {
        selectedIndex = index;
        selectedItem = item;
    }

    /** Whether pictures are patched: a patch mode is chosen. */
    public static boolean isEnabled() {
        return getInstance().getPatchMode() != PatchMode.DISABLED;
    }

    /** Whether a new patch job may start: none runs. */
    public boolean isReady() {
        return !processing;
    }

    /** Takes the view's picture as the source of the next patch, in colour or grey; a cancel no longer holds. */
    public synchronized void capture(Object view, boolean color) {
        selectedItem = view;
        captureColor = color;
        beginUpdate();
    }

    public boolean isProcessing() {
        return processing;
    }

    /** Size the images are brought to before they are patched. */
    public ResizeMode getResizeMode() {
        return resizeMode;
    }

    /** What the resize mode means for a patch, or null for none. */
    public static String getModeDescription(ResizeMode mode) {
        if (mode == null) {
            return null;
        }
        if (mode == ResizeMode.ORIG) {
            return "Images keep their original size.";
        }
        return "Images are brought to " + mode.getScaleWidth() + " x " + mode.getScaleHeight() + ".";
    }

    /** The kept patch settings of the mode (null: of every mode) that reach the strength. */
    public synchronized List<PatchConfig> collectTiles(PatchMode mode, float strength) {
        List<PatchConfig> tiles = new ArrayList<>();
        for (PatchConfig config : patches.values()) {
            if ((mode == null || config.getPatchMode() == mode) && config.getStrength() >= strength) {
                tiles.add(config);
            }
        }
        return tiles;
    }

    /** The patch mode the renderer makes buffers for. */
    public PatchMode getPatchMode() {
        return patchMode;
    }

    public void setPatchMode(PatchMode patchMode) {
        this.patchMode = patchMode;
    }

    /** The labels a patch is made for; each has one 33-float transform block per sample. */
    public List<String> getLabels() {
        return labels;
    }

    /** The tools whose targets limit what a patch job renders. */
    public List<AbstractTool> getConstraints() {
        return constraints;
    }

    public int getCapacity() {
        return capacity;
    }

    /** Makes the count and index buffers of a job anew; false if the device refused. */
    public synchronized boolean initialize() {
        releaseBuffers();
        cancelled = false;
        nextIndex = 0;
        ClContext ctx = ClContext.getInstance();
        try {
            countBuffer = ctx.createBuffer(capacity, ClDataType.CL_INT, 1);
            indexBuffer = ctx.createBuffer(capacity, ClDataType.CL_INT, 1);
        } catch (RuntimeException e) {
            Log.logger.error("Could not create the patch buffers: " + e.getMessage());
            return false;
        }
        return true;
    }

    /** Makes the output, weight and mask buffers for this many buckets; false if the device refused. */
    public synchronized boolean reserve(int buckets) {
        capacity = buckets;
        ClContext ctx = ClContext.getInstance();
        try {
            outputBuffer = ctx.createBuffer(buckets, ClDataType.CL_FLOAT, 4);
            weightBuffer = ctx.createBuffer(Math.max(1, buckets * labels.size()), ClDataType.CL_FLOAT, 33);
            maskBuffer = ctx.createBuffer(buckets, ClDataType.CL_CHAR, 1);
        } catch (RuntimeException e) {
            Log.logger.error("Could not create the patch buffers: " + e.getMessage());
            return false;
        }
        return true;
    }

    /** All buffers of a job made anew. */
    public boolean createBuffers() {
        return initialize() && reserve(capacity);
    }

    /** The buffers of a patch of the mode; a disabled mode needs none. */
    public boolean createPatchBuffers(PatchMode mode) {
        return mode == PatchMode.DISABLED || reserve(capacity);
    }

    public ClBuffer<FloatBuffer> getOutputBuffer() {
        return outputBuffer;
    }

    public ClBuffer<FloatBuffer> getWeightBuffer() {
        return weightBuffer;
    }

    public ClBuffer<ByteBuffer> getMaskBuffer() {
        return maskBuffer;
    }

    public ClBuffer<IntBuffer> getIndexBuffer() {
        return indexBuffer;
    }

    public ClBuffer<IntBuffer> getCountBuffer() {
        return countBuffer;
    }

    /** Whether the model's points can go to the job's buffers at the step: false if there are none. */
    public synchronized boolean bind(Model model, Object region, int step) {
        if (countBuffer == null || indexBuffer == null) {
            return false;
        }
        return true;
    }

    /** The next free bucket, or -1 when all are taken. */
    public synchronized int allocateIndex() {
        return nextIndex < capacity ? nextIndex++ : -1;
    }

    /** Stops the job and frees its device buffers. */
    public synchronized void cancel() {
        cancelled = true;
        releaseBuffers();
    }

    private void releaseBuffers() {
        ClContext ctx = ClContext.getInstance();
        outputBuffer = ctx.release(outputBuffer);
        weightBuffer = ctx.release(weightBuffer);
        maskBuffer = ctx.release(maskBuffer);
        indexBuffer = ctx.release(indexBuffer);
        countBuffer = ctx.release(countBuffer);
    }
}
