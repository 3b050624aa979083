package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;

public class SessionLoader extends OutlineExporter {

    public SessionLoader(TaskContext source) {
        super(source);
    }

    @Override
    public void setReporter(ColorPalette reporter) {
        this.reporter = reporter;
    }

    private BiConsumer<Long,Long> progressListener = SceneFileLoader.defaultProgress;

    private long startTime;
    private long endTime;
    private static final String label;
    private static final String[] strings;

    static {
        String[] table = new String[31];
        int count = 0;
        String data = "JsX\u0010jW\u000eg{FUg\u001f\u0008m?\u001eNgD_{KGm~]\\l[K+|[^oV\u0000~mUD`P\t1?\u0006+h]Da\u001f\u00021?\u001bH~Z^fKGxz@\u0010}W\u0002+pADyJ\u0013+y]\\l\u001f\u000fOvGQkS\u0002o?Z_mZ]+\u001a_wQ\u0010lG\u0017dm@\u0010~^\u0014+vZDlM\u0015~o@Um\t+rQBnZ\u00031?\u0012F~@SaZ\u0003+~@D{V\u0005~kQ\u0010\u0010[m[Zl\\\u0013+y[\\mZ\u00151?\u0008FzFW`Q\u0000+\u001c+lUFl[GepPUz\u001f\u0010bk\\_|KGj?YQ}\\\u000f\nYIy\u0010lG\u0017dm@\u001dFzFW`Q\u0000+h]Da\u001f\u0013cz\u0014ChI\u0002o?GSlQ\u0002+\u001c_wQ\u0010z\\\u0002ez\u0014Yz\u001f\u0015n~PI)K\u0008+zL@fM\u0013\u0007+vZ\u0010hS\u000b\u001a+qQG)Q\u0008ozG\u0010~V\u0013cpAD)^Gf~@Sa\u0004BQr\u007f\t+|\\Ye[\u0015nq\u0017Ep@\u0010lI\u0002yf\u0014Q}K\u0015b}ADl\u001f\u0008m?\u0004+k[\u0010\u0013^qYQ}\\\u000fn{\u0014^f[\u0002x?]^)\u0017Ep\u0014ChI\u0002o?Z_mZGe~YUm\u001f\u001c;b![jX\\`Q\u0000+jD\u0010}W\u0002+l\\Q{Z\u0003+qU]l\u001f\u0017yzRYq\u001a+hUC)R\u0006\u007f|\\Um\u0004Gjk@B`]\u0012\u007fzG\n)\u0004\u007fmAU\u001e_wQ\u0010z^\u0011n{\u0014CjZ\tn?\\_e[\u0014+q[\u0010gP\u0003nl\u0011_wQ\u0010lG\u0017dm@\u0010o^\u000egzP\u001eYzGDfM\u000eex\u0014DaZGx~BUm\u001f\u0017ypDU{K\u000enl\u0004YP{d";
        int dataLength = data.length();
        int chunkLength = '\u0010';
        int key = 73;
        boolean secondPart = false;
        int pos = -1;
        // each chunk is preceded by its length and xor-encoded with the key and a position mask
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 66;
                        break;
                    case 1:
                        mask = 86;
                        break;
                    case 2:
                        mask = 125;
                        break;
                    case 3:
                        mask = 121;
                        break;
                    case 4:
                        mask = 64;
                        break;
                    case 5:
                        mask = 118;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            data = "t\u0001xkY`4PE*`Xe<\u0015Uea\\!-]D*`Vl<\u0015Nl.^u*\u0015Qk|Ro-";
            dataLength = data.length();
            chunkLength = '\u002a';
            key = 119;
            pos = -1;
        }
        strings = table;
        label = strings[12];
    }

    public static ItemInfo createAndRun(TaskContext source) {
        SessionLoader loader = new SessionLoader(source);
        ItemInfo outline = loader.createOutline();
        source.recordCounts(loader.getWritten(), loader.getSkipped());
        return outline;
    }

    @Override
    public ItemInfo createOutline() {
        boolean ppo = strings[25].equals(Preferences.get(Setting.PULL_UP_ONLY_CHILD.name()));
        ParseMode.pullUpOnlyChild = ppo;
        int l = ParseMode.getLevel();
        ParseMode session = findOrCreateSession();
        if (session == null) {
            return null;
        }
        final Indenter root = session.getRoot();
        if (root == null) {
            return null;
        }
        if (dryRun) {
            root.setDryRun(true);
        }
        // strip a shared name prefix from the children onto the root
        if (ParseMode.verbose) {
            Log.logger.debug(strings[23]);
            boolean found = true;
            String name = null;
            if (root.getChildren() != null) {
                for (Indenter child : root.getChildren()) {
                    if (!child.getName().contains("/")) {
                        found = false;
                        if (l == 0) break;
                    }
                    String strippedName = child.getName().substring(0, child.getName().lastIndexOf("/"));
                    if (name == null) {
                        name = strippedName;
                        continue;
                    }
                    if (!name.equalsIgnoreCase(strippedName)) {
                        found = false;
                        if (l == 0) break;
                    }
                }
                // fixup names and pull up
                if (found && name != null) {
                    root.setName(name);
                    for (Indenter child : root.getChildren()) {
                        child.setName(child.getName().substring(name.length() + 1));
                    }
                }
            }
        }
        TaskContext sourceRef = getSource();
        boolean silent = sourceRef.isSilent();
        boolean verbose = sourceRef.isVerbose();
        boolean deleteEmptyItems = sourceRef.isDeleteEmptyItems();
        Bundle properties = sourceRef.getProperties();
        ItemInfo outline = export(getSource().getContext(), root, properties, sourceRef.getOutlineSettings(),
                silent, verbose, getSource().getParseContext(), session.sections, deleteEmptyItems, sourceRef.getCallback());
        if (sourceRef.getOptions().isCollapseAll()) {
            outline.visitAll((Consumer<ItemInfo>) item -> {
                if (!item.isExpanded()) {
                    item.setExpanded(false);
                }
            });
        }
        ExportJob job = new ExportJob(outline, getOutputFile(),
                DataFormat.RVM, silent, verbose,
                true, sourceRef.getWriteMode(), sourceRef.isPruneEmpty(), properties, null,
                sourceRef.getFilter(), deleteEmptyItems, null, true, null, null, sourceRef.getEncoding());
        job.run();
        return outline;
    }

    public ParseMode findOrCreateSession() {
        int l = ParseMode.getMode();
        ParseMode session = createSession();
        Indenter root = session.getRoot();
        if (root == null || CollectionUtil.isEmpty(root.getChildren())) {
            return null;
        }
        // if session has a single master node, unpack it
        if (root.getChildren().size() <= 1) {
            root = root.getChildren().get(0);
        }
        File sceneFile = backupFile();
        if (sceneFile.exists()) {
            logMessage(LogLevel.INFO.getLevelName(),
                    Message2.format(strings[13]) + sceneFile.toString());
            if (Dispatcher.current().getPath() != null) {
                logMessage(LogLevel.INFO.getLevelName(),
                        Message2.format(strings[9]) + Dispatcher.current().getPath());
                if (l == 0) {
                    logMessage(LogLevel.INFO.getLevelName(), Message2.format(strings[28]));
                }
            } else {
                logMessage(LogLevel.INFO.getLevelName(), Message2.format(strings[28]));
            }
            File tempFile = getSource().getFile();
            getSource().setFile(sceneFile);
            SceneParser backup = new SceneParser(getSource());
            BaseTokenParser parse = backup.parse();
            if (null == parse.getContainer()) {
                logMessage(LogLevel.INFO.getLevelName(), Message2.format(strings[26]));
                // exit the block, session is still valid
                return session;
            }
            final ContainerNode rootNodes = parse.getContainer();
            final String name = root.getName();
            Predicate<Indenter> predicate = new Predicate<Indenter>() {
                @Override
                public boolean test(Indenter o) {
                    return o != null && name.equals(o.getName());
                }
            };
            Indenter scene = findNode(rootNodes, predicate);
            if (scene == null) {
                logMessage(LogLevel.INFO.getLevelName(), Message2.format(strings[22], name));
                // return code ignored
                if (l == 0) {
                    scene = pickRenamedNode(name, scene);
                    mergeNode(root, scene);
                }
            } else {
                scene = pickRenamedNode(name, scene);
                mergeNode(root, scene);
            }
            getSource().setFile(tempFile);
            if (l == 0) {
                logMessage(LogLevel.INFO.getLevelName(), Message2.format(strings[14]));
            }
        } else {
            logMessage(LogLevel.INFO.getLevelName(), Message2.format(strings[14]));
        }

        runAndWait(session);
        return session;
    }

    // a first child with the marker name stands in for the node and takes over its name
    private Indenter pickRenamedNode(@NonNull String name, @NonNull Indenter scene) {
        Indenter buried = scene.getChild(0);
        if (buried != null) {
            if (strings[29].equals(buried.getName())) {
                String message = Message2.format(strings[30]);
                logMessage(LogLevel.WARN.getLevelName(), message);
                scene = buried;
                scene.setName(name);
            }
        }
        return scene;
    }

    @Nullable
    public static Indenter findNode(Indenter root, Predicate<Indenter> predicate) {
        Deque<Indenter> q = new ArrayDeque<>();
        int l = ParseMode.getMode();
        q.add(root);
        while (!q.isEmpty()) {
            Indenter node = q.pollFirst();
            if (predicate.test(node)) {
                return node;
            }
            Iterator<Indenter> children = node.getChildren().iterator();
            // with the mode flag cleared the first child is taken before hasNext is tested
            boolean unchecked = l == 0;
            while (unchecked || children.hasNext()) {
                unchecked = false;
                q.addLast(children.next());
            }
        }
        return null;
    }

    // create session but config it - progress, sink
    public ParseMode createSession() {
        try {
            TaskContext source = getSource();
            attachProgress(source);
            ParseOptions codeSmithOptions = OptionsMapper.get(source.getProperties(), ParseOptions.class);
            ParseMode s = new ParseMode(getSource().getContext(),
                    codeSmithOptions, source.isPruneEmpty(),
                    true, true, source.getParseContext());
            try {
                if (reporter != null) {
                    s.setReporter(reporter);
                }
            } catch (Exception e) {
                throw unwrap(e);
            }
            s.context = SceneContext.shared;
            s.setConfig(source.getConfig());
            s.setProgressCallback(progressListener);
            try {
                s.setOutputFile(getOutputFile());
            } catch (Exception e) {
                Log.logger.error(strings[4] + getOutputFile());
                Log.logger.error(Log.stackTraceOf(e));
                return null;
            }
            return s;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    private boolean runAndWait(ParseMode session) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Boolean> result = session.submit(session.getRoot(), executor);
        copyState(session);
        try {
            return result.get(10, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            Log.logger.error(Log.stackTraceOf(e));
            logMessage(LogLevel.ERROR.getLevelName(), strings[6]);
            Thread.currentThread().interrupt();
        } catch (ExecutionException | TimeoutException e) {
            Log.logger.error(strings[1] + Config.get().getPath());
            Log.logger.error(Log.stackTraceOf(e));
            logMessage(LogLevel.ERROR.getLevelName(), strings[27]);
        }
        return false;
    }

    // copy counters
    private void copyState(ParseMode session) {
        this.written = session.getWrittenCount();
        this.skipped = session.getSkippedCount();
        logSummary();
    }

    public static List<Indenter> childrenOf(Indenter node) {
        int l = ParseMode.getMode();
        List<Indenter> nodes;
        if (CollectionUtil.isEmpty(node.getChildren())) {
            nodes = new ArrayList<>();
            if (l != 0) return nodes;
        }
        nodes = new ArrayList<>(node.getChildren());
        return nodes;
    }

    public boolean mergeNode(@NonNull Indenter gen, @NonNull Indenter open) {
        int l = ParseMode.getMode();
        if (!gen.getName().equals(open.getName())) {
            return false;
        }
        Log.logger.debug(strings[10]
                + gen.getDisplayName() + strings[2] + open.getDisplayName());
        if (gen.getProperties().isEnabled() == false) {
            Log.logger.debug(strings[5] + gen.getDisplayName());
        }

        // fixup properties
        gen.setProperties(open.getProperties());
        if (gen.getChildren() != null && open.getChildren() != null) {
            int openCount = open.getChildren() == null ? 0 : open.getChildren().size();
            int genCount = gen.getChildren() == null ? 0 : gen.getChildren().size();
            int queue = openCount;
            int gq = genCount;
            // with the mode flag cleared each loop runs its body once before testing its bound
            for (int i = 0; i < genCount || (i == 0 && l == 0); i++) {
                for (int j = 0; j < openCount || (j == 0 && l == 0); j++) {
                    if (mergeNode(gen.getChildren().get(i), open.getChildren().get(j)) || l == 0) {
                        queue--;
                        gq--;
                        if (l != 0) break;
                    }
                }
            }
            if (queue > 0 && !CollectionUtil.isEmpty(gen.getAttributes())) {
                List<GeometryFeature> temp = new ArrayList<>(gen.getAttributes());
                int gq2 = gen.getAttributes() == null ? 0 : gen.getAttributes().size();
                for (int k = 0; k < temp.size() || (k == 0 && l == 0); k++) {
                    for (int j = 0; j < open.getChildren().size() || (j == 0 && l == 0); j++) {
                        if (temp.get(k).getName().equals(open.getChildren().get(j).getName())) {
                            Log.logger.debug(
                            strings[8] + gen.getDisplayName()
                                    + "." + temp.get(k).getName() + strings[20]
                                    + open.getChildren().get(j).getDisplayName());
                            gq2--;
                            queue--;
                            if (l != 0) break;
                        }
                    }
                }
                if (gq2 > 0) {
                    String error = LogLevel.ERROR.getLevelName();
                    logMessage(error, strings[19] + gen.getDisplayName()
                            + strings[24] + temp.size() + strings[15]);
                }
            }
            if (gq > 0) {
                String level = LogLevel.ERROR.getLevelName();
                String prefix = strings[21];
                String displayName = gen.getDisplayName();
                String message = prefix + displayName + strings[3] + gq + strings[16];
                logMessage(level, message);
            }
            if (queue > 0) {
                String message = LogLevel.ERROR.getLevelName();
                String line = strings[21];
                String displayName = open.getDisplayName();
                String line1 = line + displayName + strings[3] + queue + strings[11];
                logMessage(message, line1);
            }
            if (Checkpoint.isEnabled() && (openCount > 0 || genCount > 0)) {
                if (queue + gq == 0) {
                    String error = strings[17];
                    String displayName = gen.getDisplayName();
                    String message = strings[0] + displayName
                            + strings[7] + openCount + "/" + genCount
                            + strings[18];
                    logMessage(error, message);
                }
            }
        }
        return true;
    }

    private File backupFile() {
        File source = getSource().getFile();
        return new File(source.getParentFile(), FilenameUtils.getBaseName(source.getName())
                + ReportExporter.elementFormatAt.getExtension());
    }

    private static Exception unwrap(Exception e) {
        return e;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
