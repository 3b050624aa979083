package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

/**
 * Watches one folder and hands each file created or changed in it to {@link #processFile}.
 */
public abstract class BaseFileWatcher
{
    @NonNull
    protected final AppContext3 context;

    @NonNull
    private final WatchService service;

    @Nullable
    private WatchKey key;

    @Nullable
    private File target;

    protected BaseFileWatcher(@NonNull AppContext3 context) throws IOException
    {
        this.context = context;
        this.service = FileSystems.getDefault().newWatchService();
        Thread poller = new Thread(this::poll, getClass().getSimpleName());
        poller.setDaemon(true);
        poller.start();
    }

    /** Takes each watch key whose folder changed and hands its files on, for as long as the program runs. */
    private void poll()
    {
        try
        {
            while (true)
            {
                WatchKey wk = service.take();
                processEvents(wk, null);
                wk.reset();
            }
        }
        catch (InterruptedException e)
        {
            Log.logger.debug(getDescription() + ": " + e);
        }
    }

    /** What this watcher is for, for the log. */
    protected abstract String getDescription();

    protected abstract OpResult processFile(@NonNull File file, WatchEvent.Kind<Path> kind);

    /** Watches that folder instead of the one before. */
    public OpResult watch(File folder)
    {
        if (folder == null || !(folder.isDirectory() || folder.mkdirs()))
        {
            Log.logger.error(getDescription() + ": " + folder + " cannot be made");
            return OpResult.FAIL;
        }
        if (folder.equals(target))
        {
            return OpResult.SKIP;
        }
        try
        {
            if (key != null)
            {
                key.cancel();
            }
            key = folder.toPath().register(service, StandardWatchEventKinds.ENTRY_CREATE,
                    StandardWatchEventKinds.ENTRY_MODIFY);
            target = folder;
            Log.logger.info(getDescription() + ": " + folder);
            return OpResult.SUCCESS;
        }
        catch (IOException e)
        {
            Log.logger.error(e.getMessage());
            return OpResult.FAIL;
        }
    }

    /** Hands each changed file of the watch key to {@link #handleEvent}; with a root, only that file. */
    protected void processEvents(WatchKey wk, @Nullable Path root)
    {
        for (WatchEvent<?> ev : wk.pollEvents())
        {
            if (ev.context() instanceof Path)
            {
                Path file = ((Path) wk.watchable()).resolve((Path) ev.context());
                if (root == null || file.equals(root))
                {
                    handleEvent(ev, file);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected OpResult handleEvent(WatchEvent<?> ev, Path file)
    {
        return processFile(file.toFile(), (WatchEvent.Kind<Path>) ev.kind());
    }

    /** Drops the events not yet handled; the watched paths are shown relative to baseDir. */
    public void reset(Path baseDir)
    {
        if (key != null)
        {
            key.pollEvents();
        }
    }

    @Nullable
    public File getTarget()
    {
        return target;
    }
}
