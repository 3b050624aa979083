package model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import unnamed.ConflictPolicy;
import unnamed.LoadListener;
import unnamed.Log;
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
}
