package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import geometry.Transform;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ArchiveImporter extends Store {
    private AtomicInteger attemptCount = new AtomicInteger(0);
    private AtomicInteger failureCount = new AtomicInteger(0);
    public int[] bucketCounts = new int[12];

    public static final String typeTag;
    public static final String versionTag;
    public static final String magicTag;
    public static final String headerTag;
    public static final String formatTag;

    private static final String[] lookupTable;

    public int pendingCount = 0;
    private AppContext3 importFilter;
    private AppContext6 importContext;
    private boolean contextMissing;
    protected Component2 rootNode = new Component2();
    private String groupName = "";
    private List<PropertyMap> items = new ArrayList<>();

    @Override
    public Component2 createRoot() {
        return rootNode;
    }

    public List<PropertyMap> getItems() {
        return items;
    }

    public Component2 getRootNode() {
        return rootNode;
    }

    public int getAttemptCount() {
        return attemptCount.get();
    }

    public int getFailureCount() {
        return failureCount.get();
    }

    public ArchiveImporter(AppContext3 importFilter, AppContext6 importContext) {
        for (int i = 0; i < bucketCounts.length; i++) {
            bucketCounts[i] = 0;
        }
        this.importFilter = importFilter;
        this.importContext = importContext;
    }

    public ArchiveImporter(AppContext3 importFilter, AppContext6 importContext, String groupName, LoadListener progressListener) {
        super(progressListener);
        int modeFlag = computeModeFlag();
        Modes.set(0);
        Arrays.fill(bucketCounts, 0);
        this.importFilter = importFilter;
        this.importContext = importContext;
        this.groupName = groupName;
        contextMissing = importContext == null || importContext.getHandler() == null;

        if (Session.current() != null) {
            modeFlag++;
            setMode(modeFlag);
        }
    }

    @Override
    public ItemInfo createParser(ByteSource in) throws Exception {
        if (options.bundle == null) {
            getListener().error(lookupTable[16]);
            return null;
        }

        if (!ContextMatcher.accepts(options.bundle, importContext)) {
            getListener().error(lookupTable[49]);
            return null;
        }

        final long start = System.currentTimeMillis();
        final int available = in.available();

        items = new ArrayList<>();
        attemptCount.set(0);
        failureCount.set(0);
        final PropertyMap prefixCounts = new PropertyMap();
        final long[] timing = new long[10];
        PropertyMap resources = EntryParser.parse(in, getListener());
        if (resources == null) return null;
        ItemInfo rootItem = null;
        prefix = resources.getString(lookupTable[4], null);
        boolean header = false;
        boolean group = false;
        boolean usecountertag = false;
        String rawDesc = (String) resources.get(lookupTable[21]);
        if (rawDesc != null) {
            for (String s : rawDesc.split(";")) {
                String[] parts = s.trim().split("=");
                String prop = parts[0].trim().toLowerCase();
                if (prop.equals(lookupTable[15])) {
                    if (parts.length == 2) {
                        suffix = parts[1].trim();
                    }
                } else if (prop.equals(lookupTable[33])) {
                    usecountertag = true;
                } else if (prop.equals(lookupTable[37])) {
                    group = true;
                } else if (prop.equals(lookupTable[13])) {
                    header = true;
                    getListener().warn(lookupTable[24]);
                }
            }
        }
        boolean groupFail = false;
        if (!usecountertag) {
            String title = ((String) resources.get(lookupTable[28])).toLowerCase();
            groupFail = !title.trim().equals(groupName.toLowerCase().trim());
        }
        ItemInfo parent = this.options.parentItem;
        boolean strict = this.options.strict;
        Color outline = this.options.color;
        StyleSpec style = this.options.style;
        File root = this.options.rootPath == null ? null : this.options.rootPath.toFile();
        int zpi = this.options.zipIndex;
        boolean useHandler = this.options.useHandler;
        Path contextPath = this.options.contextFile == null ? null : this.options.contextFile.toPath();
        Accumulator accumulator = new Accumulator();
        if (!header) {
            rootNode.setProperties(new PropertyMap());
            rootNode.setName(groupName);
            rootNode.getProperties().put(lookupTable[26], resources);
            PropertyMap info = new PropertyMap();
            info.put(lookupTable[5], resources.get(lookupTable[43]));
            rootNode.getProperties().put(lookupTable[45], info);
            rootNode.getProperties().put(lookupTable[23], !groupFail);
            //handle hierarchy
            List<Component2> toRoot = new ArrayList<>();
            List<Component2> mapped = new ArrayList<>();
            Map<Integer, Component2> map = new HashMap<>();

            int numRecords = in.readInt();
            for (int i = 0; i < numRecords; i++) {
                PropertyMap entry = ItemInfo.readProperties(in, prefix, suffix);
                if (entry == null) continue;
                int offset = (Integer) entry.get(lookupTable[6]);
                String fn = (String) entry.get(lookupTable[19]);
                int parentIndex = entry.containsKey(lookupTable[10]) ? (Integer) entry.get(lookupTable[48]) : Integer.MIN_VALUE;
                Component2 sceneItem = new Component2();
                toRoot.add(sceneItem);
                sceneItem.setProperties(new PropertyMap());
                sceneItem.getProperties().put(lookupTable[34], entry);
                sceneItem.setName(group ? groupName : fn);
                map.put(offset, sceneItem);

                if (parentIndex == Integer.MIN_VALUE) {
                    getListener().warn(lookupTable[7] + sceneItem.getName() + lookupTable[46] + offset);
                    mapped.add(sceneItem);
                }
            }
            for (Component2 sceneItem : toRoot) {
                PropertyMap props = (PropertyMap) sceneItem.getProperties().get(lookupTable[34]);
                final int offset = (Integer) props.get(lookupTable[1]);
                int parentIndex = props.containsKey(lookupTable[48]) ? (Integer) props.get(lookupTable[48]) : Integer.MIN_VALUE;
                Component2 parentNode = parentIndex != Integer.MIN_VALUE ? map.get(parentIndex) : null;
                if (parentNode != null) {
                    parentNode.addChild(sceneItem);
                    continue;
                }
                rootNode.addChild(sceneItem);
            }

            PropertyMap bundleStore = new PropertyMap();
            rootItem = buildTree(parent, rootNode, importFilter, options.bundle, outline, useHandler, strict, getListener(), bundleStore);
            if (rootItem != null) rootItem.attach(this);
            results.put(lookupTable[18], rootItem);
            rootNode.setLoaded(true);
            getListener().warn(lookupTable[50]);

            int limit = 0;
            int count = 0;
            boolean haveLimit = in.readBoolean();
            if (haveLimit) {
                count = in.readInt();
                limit = count;
                getListener().log(KeyedLineLog.debugLevel, new LogMessage(lookupTable[8], count));
            }

            // Reads the announced number of entries, or until the stream is drained
            while (haveLimit ? limit-- > 0 : in.available() > 0) {
                if (attemptCount.get() > zpi) {
                    break;
                }
                trackStream(in, accumulator, progressListener, getListener());
                Body item = loadEntry(in, prefix, suffix, contextPath, scene, style, root, this.options.zipEntries, useHandler, strict, null, importContext, map, rootNode, bundleStore, getListener(), timing, prefixCounts, attemptCount, failureCount);
                if (item == null) {
                    break;
                }
            }
            getListener().log(KeyedLineLog.debugLevel, new LogMessage(lookupTable[11], attemptCount));

            for (Map.Entry<Integer, Integer> entry : prefixCounts.entries()) {
                int level = entry.getKey();
                int total = entry.getValue();
                getListener().log(KeyedLineLog.debugLevel, new LogMessage(lookupTable[41], Body.typeName(level), total));
            }
            getListener().log(KeyedLineLog.debugLevel, new LogMessage(lookupTable[12], getFailureCount()));

            final long seconds = (System.currentTimeMillis() - start) / 1000L;
            final long leftover = seconds - 60L * (seconds / 60L);
        } else {
            String p = in.readUTF();
            if (!lookupTable[2].equalsIgnoreCase(p)) return null;
            String v = in.readUTF();
            if (!lookupTable[0].equalsIgnoreCase(v)) return null;
            if (parent != null) parent.attach(this);
            rootItem = ItemInfo.readItem(in, prefix, suffix, parent, group ? groupName : null, rootNode.getColor(), outline, options.bundle, useHandler, strict, usecountertag, contextPath, scene, style, root, this.options.zipEntries, getListener(), progressListener, timing, prefixCounts, attemptCount, failureCount, accumulator);
            results.put(lookupTable[17], rootItem);
        }

        final EncodingFactory encoding = EncodingFactory.of(options.bundle.getFormatVersion());
        final AppContext6 context = rootItem.getOwner();

        if (options.contextFile != null) {
            this.context = Bindings.load(options.contextFile.toPath(), encoding, context);
            this.context.format = DataFormat.MSZ.toString();
            this.context.prefix = prefix;
            this.context.suffix = suffix;
            this.context.header = header;
        }

        return rootItem;
    }

    @Nullable
    public static Body loadEntry(ByteSource in, String prefix, String suffix, @Nullable Path contextPath, Transform scene, StyleSpec style, File root, @Nullable Map<String, List<ZipItem>> zipIndex, boolean useHandler, boolean strict, Bundle bundle, AppContext6 context, Map<Integer, Component2> map, Component2 rootNode, PropertyMap bundleStore, @NonNull MessageView listener, long[] timing, PropertyMap prefixCounts, @NonNull AtomicInteger attemptCount, @NonNull AtomicInteger failureCount) {
        final int mode = getMode();
        long tents = System.nanoTime();
        Body body;
        try {
            body = FeatureReader.read(in, context, prefix, suffix, contextPath);
        } catch (Exception e) {
            listener.log(e);
            return null;
        }
        if (body == null) {
            listener.log(LogLevel.ERROR, lookupTable[47]);
            failureCount.incrementAndGet();
            return body;
        }
        if (!body.isValid()) {
            listener.log(new LogMessage(lookupTable[32], body.toString()));
            failureCount.incrementAndGet();
            return body;
        }
        if (AppContext3.allowedIds != null && !AppContext3.allowedIds.contains(body.getId())) {
            listener.log(new LogMessage(lookupTable[35], body.getId(), body));
            return body;
        }
        if (timing != null) timing[0] += System.nanoTime() - tents;
        tents = System.nanoTime();
        if (scene != null) body.apply(scene);
        if (timing != null) timing[1] += System.nanoTime() - tents;
        tents = System.nanoTime();
        ItemInfo item;
        Bundle bd;
        if (bundle == null || mode != 0) {
            Component2 bundleNode = map.get((int) body.getIndex());
            if (bundleNode == null) {
                bundleNode = rootNode;
                PropertyMap m = rootNode.getProperties();
                if (m != null && m.containsKey(lookupTable[44]) && rootNode.isExpandable()) {
                    bundleNode = rootNode.getChild(0);
                }
            }
            if (timing != null) timing[2] += System.nanoTime() - tents;
            tents = System.nanoTime();
            item = ((ItemInfo) bundleStore.get(bundleNode));
            bd = ((Bundle) bundleStore.lookup(bundleNode));
            if (timing != null) timing[3] += System.nanoTime() - tents;
            tents = System.nanoTime();
            String countertag = bundleNode.getProperties().getString(lookupTable[9], "");
            String title = bundleNode.getProperties().getString(lookupTable[39], "");
            if (!CollectionUtil.isEmpty(countertag)) {
                body.setProperty(lookupTable[22], countertag + "-" + body.getLabel(), false);
            }
            if (!CollectionUtil.isEmpty(title)) {
                body.setProperty(lookupTable[42], title, false);
            }
        } else {
            bd = bundle;
            item = bd.getItem();
        }
        if (timing != null) timing[4] += System.nanoTime() - tents;
        tents = System.nanoTime();
        final long size = body.getSize();
        attemptCount.incrementAndGet();
        if (useHandler && context != null) {
            if (context.getHandler() != null) {
                context.getHandler().handle(body, bd, style, strict, (int) size, root, zipIndex);
            } else {
                item.add(body);
            }
        } else {
            item.add(body);
        }
        body.finish();
        if (timing != null) timing[5] += System.nanoTime() - tents;
        if (prefixCounts != null) prefixCounts.put(body.getTypeId(), prefixCounts.getInt(body.getTypeId(), 0) + 1);
        if (attemptCount.get() % (10 * 1000) == 0) {
            Log.logger.debug(lookupTable[14] + attemptCount.get());
        }

        return body;
    }

    @Override
    public void readLines(InputStreamReader in) throws Exception {

    }

    public static ItemInfo buildTree(ItemInfo info, Component2 node, AppContext3 filter, Bundle parent, Color color, boolean useHandler, boolean strict, @NonNull MessageView listener, PropertyMap map) {
        if (node == null || parent == null) return null;
        boolean expanded = node.getProperties().getBoolean(lookupTable[44], false);
        boolean hasChildren = node.hasChildren();
        PropertyMap entry = null;
        if (expanded && hasChildren) {
            return buildTree(info, node.getChildren().get(0), filter, parent, color, useHandler, strict, listener, map);
        }
        if (hasChildren && node.getOwner() == null) {
            PropertyMap props = node.getChildren().get(0).getProperties();
            entry = (PropertyMap) props.get(lookupTable[34]);

            String zpn = entry != null ? (String) entry.get(lookupTable[29]) : null;
            PropertyBag b = new PropertyBag();
            if (zpn != null) b.add(zpn);
            b.setTag(lookupTable[40]);
            if (entry != null) entry.put(lookupTable[27], b.build());
        }
        Bundle bundle = Bundle.create(info, (PropertyMap) node.getProperties().get(lookupTable[34]), filter, node.getName(), node.getColor(), color, parent, useHandler, strict);
        ItemInfo item = bundle.getItem();
        map.put(node, item, bundle);
        if (node.getChildren() != null) {
            for (Component2 child : node.getChildren()) {
                buildTree(null, child, filter, bundle, color, useHandler, strict, listener, map);
            }
        }

        return item;
    }

    public static Map<String, List<ZipItem>> indexZipEntries(@NonNull File root) {
        if (root == null) return null;
        Map<String, List<ZipItem>> index = null;
        String curFolder;
        ZipFile archive = AppPaths.openZip(root);
        if (archive == null) return null;
        Enumeration<? extends ZipEntry> zipEnumeration = archive.entries();
        while (zipEnumeration.hasMoreElements()) {
            ZipEntry zipEntry = zipEnumeration.nextElement();
            Path path = Paths.get(zipEntry.getName());
            curFolder = null;
            int startIndex = -1;
            for (int i = 0; i < path.getNameCount(); i++) {
                if (!path.getName(i).toString().equals(lookupTable[25])) {
                    continue;
                }
                if (i < path.getNameCount() - 1) curFolder = path.getName(i + 1).toString();
                startIndex = i + 2;
                break;
            }
            // Entries with nothing below the folder (such as directory entries) are skipped
            if (startIndex == -1 || curFolder == null || startIndex >= path.getNameCount()) continue;
            Path sub = path.subpath(startIndex, path.getNameCount());
            List<ZipItem> zipItems = index != null ? index.get(curFolder) : null;
            if (zipItems == null) {
                if (index == null) index = new HashMap<>();
                zipItems = new ArrayList<>();
                index.put(curFolder, zipItems);
            }
            zipItems.add(new ZipItem(zipEntry, sub));
        }
        try {
            archive.close();
        } catch (IOException e) {
            Log.logger.error(lookupTable[30]);
            Log.logger.error(Log.stackTraceOf(e));
        }
        return index;
    }

    private static int mode = 0;

    public static void setMode(int mode) {
        ArchiveImporter.mode = mode;
    }

    public static int getMode() {
        return mode;
    }

    // 89 while no mode is set, 0 otherwise
    public static int computeModeFlag() {
        if (getMode() != 0) {
            return 0;
        } else {
            return 89;
        }
    }

    // Decodes the string table from its length-prefixed, XOR-encoded segments
    static {
        String[] table = new String[51];
        int count = 0;
        String data = "I}<\u0006\u00175j<)e\u00051\u0007I\u0002\u001f\u0004\u000c*|*\u0006\u0008!i)%i\u0006\u000b<y=/t\u0006\u00175j<)e\u0016?!c:<1=\u0011'd 9ej\u00082~*\"epX\u0016==x=%t9X2b!#d$\u001b6huljz\u0005\n\u001b<y!8t8\u000c2k\u0006\u00082~*\"e\u0011==x=%t9X!i.(+j\u0003cq\u0013==x=%t9X5m& t.Bsw\u007f1\u0006\u00106m+)c\u000e==x=%t9X!i.(+j\u0006\u000b&j)%i\u00186<,-9\u007f.\u00146,;#1#\u0015#c=81#\u0016'c\u0004\n<c;\u0004\n<c;\u0004\u00162a*";
        int dataLength = data.length();
        setMode(0);
        char segmentLength = '\u0003';
        int position = -1;
        boolean lastChunk = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 47;
                        break;
                    case 1:
                        key = 4;
                        break;
                    case 2:
                        key = 91;
                        break;
                    case 3:
                        key = 24;
                        break;
                    case 4:
                        key = 27;
                        break;
                    case 5:
                        key = 70;
                        break;
                    default:
                        key = 29;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (87 ^ key));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastChunk) {
                break;
            }
            lastChunk = true;
            data = "\u001e<~\"-e\u0007\u0017#x&#\u007f9\u0007\u001b<y!8t8\u0007\u00152x,$t.A,;io-c)\u0010:z*ly%\u00147\u007fo%e9X:x*!bj\u000f;c#)+j\u000c;io+c%\r#,=)r%\n7\u007fo-c/X=c;lc/\u00197\u0005\u001e:`*?\t\n6\u007f 9c)\u001d \u0005\u001e:`*?\u0005\u000c:x#)\u0003\u0002:|\u0018;2b!#ej\u001b?c<)1>\u00106,.>r\"\u0011%i\u0007\u000e6~<%~$\u00111=z. x.X1c+5+j\u0003cq\r\r i,#d$\u000c6~;-v\u0005\u001d=x=5\u0016:<h6ljz\u0005s`**ej\u0017&xulj{\u0005\u0006\u00106m+)c\u0005\u001f!c:<\u00035\u0000V\u0005\u000c:x#)\u0003\u0002:|\u0017:<h&)bj\u00175,;5a/X(<2v11I.\u0005\u000c:x#)\u0006\u000b<y=/t\u0008\u001d+|.\"u/\u001c\u0004\u0011=j \u000bX2xo#w,\u000b6xo\u0012;2b!#ej\n6m+lpj\u001a<h6\u0006\u00082~*\"e\",;io.d$\u001c?io.t&\u0017=k<le%X2b 8y/\nsj& t\u0010?!c:<1>\n6io.d#\u0014'";
            dataLength = data.length();
            segmentLength = '\u0006';
            position = -1;
        }
        lookupTable = table;
        magicTag = table[38];
        typeTag = table[3];
        headerTag = table[36];
        formatTag = table[20];
        versionTag = table[31];
    }

}
