package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class ReportArchiver {

    private static final String[] stringTable;

    private byte[] content;

    private Map<Path, Path> pathMappings;

    private boolean mapEnabled;

    private boolean includeAll;

    private String header;

    private boolean forced;

    public AppContext env;

    @NonNull
    public File sourceFile;

    @Nullable
    public File outputDir;

    public Constraint2 source;

    public Projector options;

    @Deprecated
    public BiConsumer<Float, String> progressCallback;

    public boolean compress;

    @Nullable
    public String label;

    public String sessionKey;

    public String prefix;

    public String userName;

    public Date startDate;

    public String hostName;

    @NonNull
    public LoadListener reporter;

    @Nullable
    public geometry.Transform reportData;

    public boolean debug;

    public static final Path tempDir;

    public ReportArchiver() {
        this.sessionKey = ConfigFlags.getFooter();

        this.debug = false;

        this.pathMappings = new HashMap<>();

        this.reporter = (LoadListener) EventDispatcher2.create(null,

                stringTable[30],

                -1f

        );

        this.mapEnabled = true;

        this.includeAll = true;

    }

    public ReportArchiver(

            Constraint2 source,

            AppContext env,

            File sourceFile,

            File outputDir,

            Projector options,

            BiConsumer<Float, String> progressCallback,

            boolean compress,

            String label,

            String sessionKey,

            String prefix,

            String userName,

            Date startDate,

            String hostName,

            boolean forced,

            geometry.Transform reportData

    ) {

        this();

        this.source = source;

        this.env = env;

        this.sourceFile = Objects.requireNonNull(sourceFile);

        this.outputDir = outputDir;

        this.options = options;

        this.progressCallback = progressCallback;

        this.compress = compress;

        this.label = label;

        this.sessionKey = sessionKey;

        this.prefix = prefix;

        this.userName = userName;

        this.startDate = startDate;

        this.hostName = hostName;

        this.setForced(forced);

        this.reportData = reportData;

    }

    public ReportArchiver(

            Constraint2 source,

            byte[] content,

            AppContext env,

            File sourceFile,

            File outputDir,

            Projector options,

            BiConsumer<Float, String> progressCallback,

            boolean compress,

            String label,

            String sessionKey,

            String userName,

            Date startDate,

            String hostName,

            geometry.Transform reportData

    ) {

        this();

        this.source = source;

        this.content = content;

        this.env = env;

        this.sourceFile = Objects.requireNonNull(sourceFile);

        this.outputDir = outputDir;

        this.options = options;

        this.progressCallback = progressCallback;

        this.compress = compress;

        this.label = label;

        this.sessionKey = sessionKey;

        this.userName = userName;

        this.startDate = startDate;

        this.hostName = hostName;

        this.reportData = reportData;

    }

    public void setReporter(LoadListener reporter) {
        this.reporter = reporter;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void addPathMapping(@NonNull Path from, Path to) {
        this.pathMappings.put(from, to);
    }

    public boolean execute() {

        final int[] bufferHandle = BufferPool.acquire();

        if(source instanceof ItemInfo)
            ((ItemInfo) source).begin(new AtomicLong(0), 1);

        prepareHeader();

        boolean result = false;

        final CompletableFuture<Boolean> future = startAsync();

        try {

            result = future.get();

            if (reporter == null)
                return result;

            if(result) {
                reporter.onMessage(stringTable[28]);
                if (bufferHandle != null) return true;
            }

            reporter.onMessage(stringTable[35]);

        } catch (InterruptedException e) {

            String stackTrace = Arrays.toString(e.getStackTrace());

            if (reporter != null) reporter.onError(stackTrace);

            Thread.currentThread().interrupt();

        } catch (ExecutionException e) {
            if (reporter != null) reporter.onError(Log.stackTrace(e));

        }

        return result;

    }

    private void prepareHeader() {

        final int[] xcdModel = BufferPool.acquire();

        if (header == null) {
            header = buildReport();
            addReportInfo();
            if(xcdModel != null) return;
        }

        header = withMarker(header, source);

    }

    public static String withMarker(@NonNull String header, Constraint2 source) {

        final int[] bufferHandle = BufferPool.acquire();

        final Toggle found = new Toggle(false);

        if(source instanceof ItemInfo) {
            ((ItemInfo) source).forEachItem(item -> {

                if(found.isEnabled())
                    return;

                if(item instanceof BaseObject)
                    found.setEnabled(true);

            });

            if(bufferHandle != null)
                return formatHeaderLine(header, stringTable[15],

                        found.isEnabled() ? "true" : "false"
                );

        }

        if(source instanceof BaseObject)
            found.setEnabled(true);

        return formatHeaderLine(header, stringTable[15],

                found.isEnabled() ? "true" : "false"
        );

    }

    public void addReportInfo() {

        geometry.Transform options = this.options != null ? this.options.getTransform(false) : null;

        if(options != null) {

            final String json = Vectors.format(options);

            appendHeader(stringTable[9]
                    + json + stringTable[27]
            );

        }

        if(reportData != null) {

            final String json = Vectors.format(reportData);

            appendHeader(stringTable[17]
                    + json + stringTable[22]
            );

        }

    }

    @NonNull
    private String buildReport() {

        if(env == null)
            env = AppContext.getInstance();

        final String report = buildDetails();

        return withMarker(report, source);

    }

    protected String buildDetails() {

        final int[] stackList = BufferPool.acquire();

        final String name = env.getName();

        final String displayName = Checkpoint.isDebug() ? name : env.getTitle();

        final Date date = startDate == null ? new Date() : startDate;

        final String timestamp = DateUtils.formatDateWithPattern(date,

                stringTable[23]

        );

        final StringBuilder sb = new StringBuilder();

        sb.append(stringTable[16])
                .append(Checkpoint.isDebug() ? getHostInfo() : hostName)
                .append(stringTable[19])
                .append(ConfigFlags.getHeader())
                .append(stringTable[22]);

        sb.append(stringTable[36])
                .append(LicenseManager2.getLicenceType().getLabel())
                .append(stringTable[22]);

        sb.append(stringTable[10])
                .append(name)
                .append(stringTable[22]);

        sb.append(stringTable[18])
                .append(Checkpoint.isDebug() ? name : userName)
                .append(stringTable[22]);

        sb.append(stringTable[14])
                .append(displayName)
                .append(stringTable[22]);

        sb.append(stringTable[37])
                .append(timestamp)
                .append(stringTable[22]);

        if(options != null) {

            sb.append(stringTable[11])
                    .append(options.getName())
                    .append(stringTable[22]);

            sb.append(stringTable[7])
                    .append(options.describe(true))
                    .append(stringTable[22]);

        }

        sb.append(stringTable[8])
                .append(source.getSourceName())
                .append(stringTable[22]);

        sb.append(stringTable[29])
                .append(source.getSourceVersion())
                .append(stringTable[22]);

        final Date currentDate = new Date();

        final Date createdDate = source.getCreatedDate();

        final Date safeCreated = createdDate != null ? createdDate : currentDate;

        sb.append(stringTable[4])
                .append(safeCreated.getTime())
                .append(stringTable[22]);

        final Date safeModified = source.getModifiedDate() != null ? source.getModifiedDate() : currentDate;

        sb.append(stringTable[20])
                .append(safeModified.getTime())
                .append(stringTable[22]);

        sb.append(stringTable[21])
                .append(Feature.Sharing2All.getState())
                .append(stringTable[22]);

        final String json = label != null ? label : stringTable[3];

        sb.append(stringTable[2])
                .append(json)
                .append(stringTable[22]);

        sb.append(stringTable[24])
                .append(sessionKey)
                .append(stringTable[22]);

        final String details = sb.toString();

        if(Session2.getCurrent() != null) BufferPool.release(new int[3]);

        return details;

    }

    private String getHostInfo() {
        return stringTable[25].concat(Checkpoint.getLabel());
    }

    private CompletableFuture<Boolean> startAsync() {
        return CompletableFuture.supplyAsync(this::performSave);
    }

    private boolean performSave() {

        final int[] threadPool = BufferPool.acquire();

        if(source == null)
            return false;

        final AppContext3 appContext = AppContext3.getInstance();

        if(progressCallback == null)
            progressCallback = reporter::accept;

        final DirectoryFolder format = ReportExporter.nameFormat;

        final String usePdfList = FilenameUtils.getBaseName(sourceFile.getName());

        final String oldExtension = FilenameUtils.getExtension(sourceFile.getName());

        if(CollectionUtil.isEmpty(oldExtension))
            sourceFile = ReportExporter.defaultFormat.resolve(sourceFile.toPath(), false).toFile();

        final File outputParentDir = outputDir != null && !outputDir.getAbsolutePath().equals("")
                ? outputDir : sourceFile.getParentFile();

        final File file = new File(outputParentDir, usePdfList);

        AppPaths.ensureDirectory(file.toPath(), false);

        if(content == null) {

            final boolean isRichSource = source instanceof Body;

            content = EntryParser.parse(source,

                    true,

                    isRichSource,

                    appContext != null ? appContext.getDisplayName() : "",

                    file.toPath(),

                    usePdfList,

                    format,

                    sessionKey,

                    prefix,

                    appContext,

                    compress,

                    progressCallback,

                    debug,

                    isForced(),

                    false

            );

            if (content == null) {

                if (reporter != null) reporter.onError(stringTable[33]);

                Log.logger.error(stringTable[0]);

                return false;

            }

        } else {

            // content given in advance is written out as is
            final File typstFile = new File(file, format.resolve(usePdfList,

                    false

            ));

            try (FileOutputStream fos = new FileOutputStream(typstFile)) {

                fos.write(content);

            } catch (FileNotFoundException e) {

                if (reporter != null) reporter.onError(stringTable[38]);

                Log.logger.error(Log.stackTrace(e));

            } catch (IOException e) {

                if (reporter != null) reporter.onError(stringTable[34]);

                Log.logger.error(Log.stackTrace(e));

            }

        }

        try {

            if(mapEnabled) {

                if (pathMappings.size() > 0) {

                    for (Map.Entry<Path, Path> e : pathMappings.entrySet()) {

                        final Path originalPath = e.getKey();

                        final Path parent = e.getValue();

                        copyToDirectory(originalPath, file.toPath(), parent.getParent());

                    }

                } else {

                    collectPaths(source, sourceFile, file, includeAll);

                }

            }

            EntryParser.parse(source, file);

        } catch (Exception e) {

            if (reporter != null) reporter.onError(stringTable[13]);

            Log.logger.error(Log.stackTrace(e));

            return false;

        }

        return moveAndVerify(sourceFile, getHeader(), file, reporter);

    }

    public static Path copyToDirectory(@NonNull Path from, @NonNull Path toDir, Path relativePath) {

        final File sourceFile = from.toFile();

        Path newFilePath = null;

        if(sourceFile.exists()) {

            final String name = sourceFile.getName();

            newFilePath = relativePath != null ? relativePath.resolve(name) : Paths.get(name);

            final Path newDir = relativePath != null ? toDir.resolve(relativePath) : toDir;

            final Path targetPath = toDir.resolve(newFilePath);

            try {

                AppPaths.createDirectories(newDir);

                final File file = targetPath.toFile();

                FileUtils.copyFile(sourceFile, file);

            } catch (Exception e) {
                Log.logger.error(stringTable[31]
                        + from + stringTable[1] + targetPath);
            }

        }

        return newFilePath;

    }

    private static Map<Path, Path> collectPaths(@NonNull Constraint2 source, @NonNull File sourceFile, @NonNull File outDir, boolean collectAll) {

        final int[] bufferList = BufferPool.acquire();

        final Map<Path, Path> map = new HashMap<>();

        if(source instanceof Body) {
            ((Body) source).collect(map, sourceFile, outDir.toPath(), tempDir, collectAll);
            if(bufferList != null)
                return map;
        }

        if(source instanceof ItemInfo) {
            ((ItemInfo) source).forEachItem(obj ->
                    obj.collect(map, sourceFile, outDir.toPath(), tempDir, collectAll));
        }

        return map;

    }

    public static boolean moveAndVerify(@NonNull File source, String tinyUrl, @NonNull File outDir, LoadListener reporter) {

        boolean success = true;

        final String toExpand = FilenameUtils.getExtension(source.getName());

        DirectoryFolder pdfWorkDir = new DirectoryFolder(toExpand);

        if(CollectionUtil.isNullOrEmpty(pdfWorkDir.getExtension()))
            pdfWorkDir = ReportExporter.defaultFormat;

        final File folderParent = source.getParentFile();

        final Boolean resolved = PathProvider.resolve(outDir.toPath().toAbsolutePath(), tinyUrl, pdfWorkDir, reporter != null);

        if(outDir.exists())
            AppPaths.cleanDirectory(outDir.toPath(), true);

        if(!resolved) {

            if (reporter != null) reporter.onError(stringTable[5] + outDir);

            return false;

        }

        final File file = new File(outDir.getAbsolutePath() + pdfWorkDir);

        if(file.exists()) {

            final File newFile = new File(folderParent, file.getName());

            try {

                final Path movePath = file.toPath();

                final Path targetMovePath = newFile.toPath();

                Files.move(movePath, targetMovePath, StandardCopyOption.REPLACE_EXISTING);

            } catch (IOException e) {

                success = false;

                if (reporter != null) reporter.onError(stringTable[26] +
                        newFile.toPath());

                Log.logger.error(Log.stackTrace(e));

            }

        }

        return success;

    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
        if(source != null)
            this.header = withMarker(this.header, source);
    }

    public static String formatHeaderLine(String header, @NonNull String item, @NonNull String value) {

        final String eol = stringTable[22];

        final int[] rectList = BufferPool.acquire();

        final String line = item + stringTable[6] + value + eol;

        if(CollectionUtil.isEmpty(header) && rectList != null)
            return line;

        String[] lines = header.split(eol);

        if ((lines == null || lines.length == 0) && rectList != null)
            return header + line;

        final StringBuilder sb = new StringBuilder();

        boolean append = true;

        for (String l : lines) {

            final String[] split = l.split(stringTable[32]);

            final String name = split != null && split.length == 2 ? split[0].trim() : null;

            if (item.equals(name)) {
                sb.append(line);
                append = false;
            } else {
                sb.append(l).append(eol);
            }

        }

        if (append)
            sb.append(line);

        header = sb.toString();

        return header;

    }

    public static String findValue(String header, String item) {

        final int[] routineList = BufferPool.acquire();

        if(header == null || item == null)
            return null;

        final String eol = stringTable[22];

        String[] lines = header.split(eol);

        if (CollectionUtil.isEmpty(lines))
            return null;

        for (String l : lines) {

            final String[] split = l.split(stringTable[32]);

            if(CollectionUtil.isEmpty(split))
                continue;

            final String name = split[0].trim();

            if (item.equals(name)) {
                String value = split[1].trim();
                for (int i = 2; i < split.length; i++) {
                    final String string = split[i];
                    value += stringTable[32] + string;
                }
                return value;
            }

        }

        return null;

    }

    public void appendHeader(String header) {
        setHeader(this.getHeader() + header);
    }

    static {

        final String[] table = new String[39];

        int targetIndex = 0;

        String longString = "e\u000e~\u0017D|\u0018[\u0003xC\u0014m\u0018D\n\u007f\u0017Za\u0003\u0011\u0004~\u0017Gk\u0005X\u0007w^Gk\u0013\u000bFuX\u0014m\u0018_\u0012~Y@.\u0000P\u0015;ZUj\u0012\u001f\u0004\u0011\u0012t\u0017\u0007}\u0007yRX4W\u0004_\tuR\tr\u0014~V@k\u0013\u000bF\u001dr\u0007uY[zWG\u0003i^RwWE\u000e~\u0017Do\u0014Z\u0007|R\u0014g\u0019\u0011\u0002\u000bF\u000be\u0014zYGh\u0018C\u000b!\u0017\u0008b\tnEWkM\u0011\u0010g\u000f~@\u0014z\u0005P\u0008hQ[|\u001a\u000bF\u0006\u007f\u0007vR\u000e.\u0006g\u000f~@\u000e.\u000cA\u0007x\\Ui\u0012\u001c\u0012~ZD\u001cr\u0007uY[zWA\u0007x\\\u0014z\u001fTFw^Ze\u0012UF}^Xk\u0004\u0007e\u000fo[Q4W\u0007~\u0004qRWz\u0004\u0006y\thC\u000e.\rc\u0003kXFzWU\u0007oV\u000e.\u0006d\u0015~E\u000e.\u0001\u0011\n|\t\u007f^Rg\u0012U\\;\tb\u000ezE]`\u0010\u000bF\u0001;\u0013H\u001fbN\u0019C:\u001c\u0002\u007f\u0017|FM\\\u000b!DG\tb\u0003hD]a\u0019\u000bF\u0006U\u0003yBSN\u001br\u0007uY[zW\\\tmR\u0014z\u001fTFkVWe\u0016V\u0003;C[.\u0001;\u001ce\u000e~\u0017D|\u0018[\u0003xC\u0014~\u0016R\rzPQ.\u001eBFhVBk\u0013\u0010b\tnEWkWG\u0003iD]a\u0019\u000bF\u001ab\u0007m^ZiWE\u000e~\u0017D|\u0018[\u0003xC\u0014~\u0016R\rzPQ\u000cr\u0007uY[zWR\tkN\u0014\u0001\u000b\u001cr\u0007uY[zWB\u0003i^Ub\u001eB\u0003;C\\kWA\u0014t]Qm\u0003\u001dr\u0007uY[zWF\u0014rCQ.\u0003Y\u0003;GUm\u001cP\u0001~\u0017Rg\u001bT";

        int length = longString.length();

        int chunkLength = '9';

        int index = -1;

        int key = 126;

        boolean secondPart = false;

        // decodes the packed string table, chunk by chunk, from two packed parts
        while (true) {

            index++;

            final char[] chars = longString.substring(index, index + chunkLength).toCharArray();

            int counter = 0;

            do {

                chars[counter] = (char) (chars[counter] ^ (key ^ (counter % 7 == 0 ? 79 : (counter % 7 == 1 ? 24 : (counter % 7 == 2 ? 101 : (counter % 7 == 3 ? 73 : (counter % 7 == 4 ? 74 : (counter % 7 == 5 ? 112 : 9))))))));

                counter++;

            } while (counter < chars.length);

            table[targetIndex++] = new String(chars).intern();

            if ((index += chunkLength) < length) {
                chunkLength = longString.charAt(index);
            } else if (!secondPart) {
                secondPart = true;
                longString = "{\u001etGCpNM\u0011fKI9\td\u0016aKCt\u000b\u0012_\u0006l\u001evK\u00177\u001ek\u001el@BcNK\rgOYrN\\\u0017g\u000e]v\rC\u001eeK\rq\u0007D\u001a";
                length = longString.length();
                chunkLength = '\r';
                index = -1;
                key = 103;
            } else {
                break;
            }

        }

        stringTable = table;

        tempDir = Paths.get(stringTable[12]);

    }

}
