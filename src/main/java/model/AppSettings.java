package model;

import java.util.EnumMap;
import java.util.Map;

import unnamed.ConflictPolicy;
import unnamed.LoadListener;
import unnamed.Log;

/**
 * The program's settings and the services that go with them.
 */
public class AppSettings {
    private static AppSettings instance;

    /** Set where the bias of a patch cannot be changed. */
    public static boolean biasDisabled = false;

    private final Map<PatchMode, PatchConfig> patches = new EnumMap<>(PatchMode.class);
    private boolean autoReprocess;
    private volatile boolean processing;
    private volatile boolean cancelled;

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

    public boolean isProcessing() {
        return processing;
    }
}
