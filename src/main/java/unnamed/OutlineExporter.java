package unnamed;

import annotations.NonNull;

import java.awt.Color;
import java.io.Console;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

public abstract class OutlineExporter {
    @NonNull
    protected TaskContext source;

    /**
     * Returns the source's writer.
     */
    public AppContext6 getWriter()
    {
        return getSource().getWriter();
    }

    /**
     * Returns the source's document.
     */
    public AppContext3 getDocument()
    {
        return getSource().getDocument();
    }

    /**
     * Returns the source that this exporter is exporting from.
     */
    public TaskContext getSource()
    {
        return this.source;
    }

    protected int written = 0;
    protected int skipped = 0;

    /**
     * When set, every body is added to the root item instead of its component's item.
     */
    protected static boolean flattenBodies;

    public boolean compact = false;

    public boolean dryRun = false;

    protected ColorPalette reporter = null;

    protected BiConsumer<Long, Long> progressCallback = SceneFileLoader.defaultProgress;

    private static final String[] strings;

    // Decodes the string table.
    static
    {
        String[] decoded = new String[22];
        int count = 0;
        String data = ":D\rO\u001aG4\u000fY\u0000R\u000bQzB\u000b\u0002\u0011O\u0015=S\u0019I\r@}\u0016LIR\u0017Q4\u0017^\u001dJ\u0016Zq\r7^\u001dJ\u0016ZqXI\u001cO\u0013@\u0006:D\rO\u001aG\u0011XJ\u001d\u0006\u0019Ax\u0014\u000b\rC\u000bU}\u0014\u0011I\u0015*N\u0007B\u001aF}\u0016LIR\u0017Q4\u0017^\u001dJ\u0016Zq\u0006:D\rO\u001aG\u0010:D\rO\u001aG4\u000b@\u0000V\u000fQpB\u000b\u000bXB\u0007\u0006\u000b[`\u0019GS\u0006\r:D\rO\u001aG4\u0013N\u0019RE\u0014\u000cXI\u0006B\u0016QgXY\u000cG\u001b\u0006\rE\u001cU\u001aP\nXJ\u001d\u0006\u0013Qb\u001dGI\u0005\u001bD\u001cH\u000b\u00051_\u000cK\u000c\u0005:D\r__\u0005\u001bD\u0005I\r\u0018/Y\u0000R\u0016ZsX_\u0001C_[a\u000cG\u0000H\u001a\u0014r\u0011G\u000c\u0002B\u000b\u0017(Y\u000cU\u000c\u0014Q\u0016_\u000cT_@{XH\u0006H\u000b]z\rN";
        int dataLength = data.length();
        char partLength = '\u0010';
        int pos = -1;
        int key = 78;
        boolean lastPart = false;
        int[] mask = {54, 101, 39, 104, 49, 122, 90};
        while (true)
        {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do
            {
                chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength)
            {
                partLength = data.charAt(pos);
                continue;
            }
            if (lastPart)
                break;
            data = "\u001b\u001dY\u0000XMw";
            dataLength = data.length();
            partLength = '\u0007';
            pos = -1;
            key = 13;
            lastPart = true;
        }
        strings = decoded;
        flattenBodies = false;
    }

    public void setReporter(ColorPalette reporter)
    {
        this.reporter = reporter;
    }

    /**
     * Returns the source's file.
     */
    public File getOutputFile()
    {
        return getSource().getFile();
    }

    public int getWritten() {
        return written;
    }

    public int getSkipped() {
        return skipped;
    }

    /**
     * Returns the source's {@link KeyedLineLog}.
     */
    public KeyedLineLog getConfig()
    {
        return getSource().getConfig();
    }

    /**
     * Returns the log that this operation writes to.
     */
    public LoadListener getLogSink()
    {
        return getSource().getLogSink();
    }

    public boolean isAsync()
    {
        return false;
    }

    protected void attachProgress(TaskContext source)
    {
        BackgroundTask task = source.getTask();
        if (task != null)
            setProgressCallback((written, total) -> {
                int percent = (int) (100.0f * written / total);
                task.getProgressModel().setValue(percent);
            });
    }

    void setProgressCallback(BiConsumer<Long, Long> callback)
    {
        int flag = ParseMode.computeFlag();
        if (callback != null)
        {
            this.progressCallback = callback;
            if (flag != 0)
                return;
        }
        this.progressCallback = SceneFileLoader.defaultProgress;
    }

    protected void logSummary()
    {
        logMessage(KeyedLineLog.debugLevel, new Message2(strings[0]).toString() + written);
        logMessage(KeyedLineLog.debugLevel, new Message2(strings[10]).toString() + (written-skipped));
        logMessage(KeyedLineLog.debugLevel, new Message2(strings[8]).toString() + skipped);
    }

    /**
     * Creates a new exporter for the given source.
     * @param source the task context to export from
     */
    public OutlineExporter(TaskContext source)
    {
        this.source = source;
    }

    /**
     * Creates an {@link ItemInfo} for every component under root, visiting in preorder.
     */
    protected static ItemInfo buildNode(Component2 root, ItemInfo parent, KeyedLineLog conf, PropertyMap indexHolder)
    {
        if (root == null)
            return null;

        PropertyMap properties = root.getProperties();
        int n = (int)properties.get(strings[14]);
        ItemInfo res = new ItemInfo(null);
        res.setName(root.getName(), false);
        res.setSize((long) n);
        Color color = (Color)root.getProperties().get(strings[17]);
        if (color != null)
            res.setColor(color);

        if (parent != null)
            parent.addChild(res);

        indexHolder.put(root.getProperties().get(strings[1]), res);

        if (root.getChildren() != null)
        {
            root.getChildren().forEach((Component2 c) -> {
                buildNode(c, res, conf, indexHolder);
            });
        }

        return res;
    }

    protected static Bundle buildEntry(Component2 root, ListFactory factory, Bundle parent, Color color, KeyedLineLog conf, PropertyMap refs, int[] sizes, int sizeStep)
    {
        int altFlag = ParseMode.computeAltFlag();
        if (root == null)
            return null;

        ItemInfo item = new ItemInfo(null);
        item.setName(root.getName(), false);
        int size = sizes[0] + sizeStep;
        item.setSize((long)size);
        sizes[0] = size;
        if (color != null)
        {
            item.setColor(color);
            if (altFlag != 0)
                item.setColor(ColorPalette.defaultColor);
        }
        else
            item.setColor(ColorPalette.defaultColor);

        int depth = 0;
        Date date = new Date();
        item.setDepth(depth);
        item.setCreated(date);
        item.setModified(date, false);
        if (parent != null)
            parent.getChildItems().add(item);

        Bundle res = new Bundle(factory);
        res.setItem(item);
        if (parent != null)
            parent.addBundle(res);

        refs.put(root, item, res);

        if (root.getChildren() != null)
        {
            root.getChildren().forEach((Component2 r) -> {
                buildEntry(r, factory, res, color, conf, refs, sizes, sizeStep);
            });
        }

        return res;
    }

    public static ListFactory build(Component2 root, Color color, KeyedLineLog conf, PropertyMap refs, int[] sizeByLod, int sizeStep)
    {
        ListFactory listFactory = new ListFactory(false, null);
        if (root == null)
            return null;

        buildEntry(root, listFactory, listFactory.getRootBundle(), color, conf, refs, sizeByLod, sizeStep);
        return listFactory;
    }

    public static void writeFile(ItemInfo root, String path) throws IOException
    {
        Log.log.info(strings[18]);
        File file = new File(path);
        EntryParser.write(root, file);
    }

    public static void pauseConsole()
    {
        Console console = System.console();
        if (console != null)
        {
            console.format(strings[20]);
            console.readLine();
        }
    }

    public ItemInfo export(AppContext3 doc, Component2 root, Bundle parent, Color color, boolean render, boolean showLOD, @NonNull LoadListener log, int[] bodyCountByLOD, boolean showLODColors, StyleSpec colorMode)
    {
        Log.log.debug(strings[2]);
        int flag = ParseMode.computeFlag();

        PropertyMap refs = new PropertyMap();

        AppContext6 alloc = AppContext5.contextOf(parent);

        ItemInfo perspective = ArchiveImporter.buildTree(null, root, doc, parent, color, render, showLOD, log, refs);
        if (render)
        {
            Log.log.debug(strings[6]);
            if (flag == 0)
            {
                Log.log.debug(strings[3]);
            }
        }
        else
        {
            Log.log.debug(strings[3]);
        }

        PropertyMap map = new PropertyMap();

        AtomicInteger totalItems = new AtomicInteger(0);
        root.forEachComponent((component) -> {
            int altFlag = ParseMode.computeAltFlag();
            List<Body> children = component.getChildList();
            if (children == null)
                return;

            ItemInfo item;
            Bundle bundle;
            if (!flattenBodies)
            {
                item = (ItemInfo)refs.get(component);
                bundle = (Bundle)refs.lookup(component);
                if (altFlag != 0)
                {
                    item = perspective;
                    bundle = item.getBundle();
                }
            }
            else
            {
                item = perspective;
                bundle = item.getBundle();
            }
            for (Body body : children)
            {
                int num = totalItems.incrementAndGet();
                if (render && alloc != null && alloc.getHandler() != null)
                {
                    alloc.getHandler().handle(body, bundle, colorMode, showLOD, -1, null, null);
                    if (altFlag != 0)
                        item.addBody(body);
                }
                else
                    item.addBody(body);

                map.put(body.getId(), map.getOrDefault(body.getId(), 0) + 1);

                if (num % 5000 == 0)
                    Log.log.debug(num + strings[11]);
            }
        });

        if (bodyCountByLOD != null)
        {
            logMessage(KeyedLineLog.debugLevel, new Message2(strings[4]).toString() +
                    strings[5] + bodyCountByLOD[0]);
            for (int i = 1; i < bodyCountByLOD.length; i++)
            {
                if (bodyCountByLOD[i] > 0)
                    logMessage(KeyedLineLog.debugLevel, new Message2(strings[7]).toString() +
                            strings[13] + i + strings[19] + bodyCountByLOD[i]);
            }
        }
        logMessage(KeyedLineLog.debugLevel, new Message2(strings[15]).toString() + strings[9] + totalItems.get());

        for (Map.Entry<Integer, Integer> entry : map.entries())
        {
            int index = entry.getKey().intValue();
            int count = entry.getValue().intValue();
            logMessage(KeyedLineLog.debugLevel, new Message2(strings[16]).toString() + Body.formatId(index) + strings[21] + count);
        }
        return perspective;
    }

    /**
     * Generates an {@link ItemInfo} object from the source data.
     */
    public abstract ItemInfo createOutline();

    /**
     * Writes a message to the log sink.
     */
    public void logMessage(String key, String message)
    {
        getLogSink().record(key, message);
    }

}
