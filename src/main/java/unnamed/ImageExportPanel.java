package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JButton;

import lombok.SneakyThrows;

public class ImageExportPanel extends FileDialog2 {
    private static final Path defaultDirectory;
    @Nullable private final AppContext6 context;
    private Path folderPath;
    private Path outputPath;
    private boolean includeSubfolders = true;
    private Attribute2[] fields;
    @NonNull private Attribute2 selectedField;
    private static final String[] strings;

    ImageExportPanel(
            final @Nullable AppContext6 context) {

        this.fields = new Attribute2[] {
										
                ColumnFactory.create(ColumnType2.PATH,          strings[16], FileDialog2::getPath, FileDialog2::setFile,           node -> State.ENABLED),
                ColumnFactory.create(ColumnType2.FOLDER_PATH,   strings[0],  ImageExportPanel::getFolderPath, ImageExportPanel::setFolderPath,                 node -> State.ENABLED),
                ColumnFactory.create(ColumnType2.FOLDER_PATH,   strings[22],  ImageExportPanel::getOutputPath, ImageExportPanel::setOutputPath,                 node -> State.ENABLED),
                ColumnFactory.create(ColumnType2.BOOLEAN,       strings[19],  ImageExportPanel::isIncludeSubfolders, ImageExportPanel::setIncludeSubfolders, node -> State.ENABLED),
                ColumnFactory.create(ColumnType2.STRING_LOG,     strings[29],     FileDialog2::getName,         ImageExportPanel::setName,               node -> State.READ_ONLY ),
                ColumnFactory.create(ColumnType2.BUTTON,        strings[2],  node -> new ButtonFactory(
																																										new Message2(strings[15]),
			new Message2(strings[7]), (String) null,
																																										32, State.ENABLED, true,
																																										JButton.class),
																																										(column, button) -> saveAndOpen(),
																																										panel -> State.ENABLED)
        };

        this.context                = context;
		reload();
		selectedField = fields[4];
        path = defaultDirectory;
    }
    
    public ImageExportPanel() {
    	this(AppContext4.getCurrent());
    }

    public Path getFolderPath() {
        return folderPath;
    }

    public boolean setFolderPath(final Path imageFolder) {
        this.folderPath = imageFolder;

        reload();

        return true;
    }

    public Path getOutputPath() {
        return outputPath;
    }

    public boolean setOutputPath(Path outputPath) {
        this.outputPath = outputPath;

        reload();

        return true;
    }

    public boolean isIncludeSubfolders() {
        return includeSubfolders;
    }

    public boolean setIncludeSubfolders(final boolean search) {
        this.includeSubfolders = search;

        reload();

        return true;
    }

    @Override
    public boolean setName(final String description) {



        final String oldName = this.name    ;

        super.setName(description);

        notifyObservers(selectedField, name);

        return true;
    }

    @SneakyThrows
    public boolean saveAndOpen() {
        //
        // Generate Text
        //

        final String exportString = getLabel();

        //
        // Save To File
        //

        final Path deckPath = context.getDeckPath().getParent();

        final List<ExtensionFilter> extensionFilters = new ArrayList<>();

                extensionFilters.add(
                        new ExtensionFilter(
                                strings[20],
                                strings[11]));

        final Date date = new Date();
        final String dateString = DateUtils.formatDateWithPattern(date, strings[27]);

        final FileChooserDialog dialog = FileChooserDialog.create(DialogMode2.SAVE_ONE, context.getDeckPath().getParent().toFile(), strings[21] + dateString, extensionFilters);

        final File outputFile = dialog.show();

        if (CollectionUtil.isNull(outputFile)) {
            return false;
        }

        AppPaths.prepareFile(outputFile);

        //
        // Save To File
        //

        try {
            Files.write(outputFile.toPath(), exportString.getBytes(), StandardOpenOption.TRUNCATE_EXISTING);
        } catch (final IOException ex) {
            Log.error(ex, strings[18], outputFile.toString());
        }

        setFile(outputFile.toPath());

        //
        // Present Generated File
        //

        try {
            Desktop.getDesktop().open(outputFile);
        } catch (final Exception ex) {
            LogSink.DEFAULT.log(strings[14], outputFile.toPath());
			setName(ex.getMessage());
        }

        return true;
    }

    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    protected boolean shouldClose() {

        try {
            final Path outputFile = getPath();
            final Path outputBase = CollectionUtil.orDefault(getFolderPath(), outputFile.getParent());
            final List<ExportEntry> exportItems = ExportPlanner.plan(outputFile, isIncludeSubfolders(), outputBase);
            final Account account = context.getAccount();

            validateExport(exportItems, account);

            for (ExportEntry exportEntry : exportItems) {
                final CloudMapping cardDataItem = exportEntry.mapping;
                final ExportItem blobEntryItem = account.getItem(exportEntry.itemKey);

                account.assign(cardDataItem, blobEntryItem, false, ConflictPolicy.REPLACE);
            }

            //
            // Mark Modified Files
            //

            account.setModified(true);

            //
            // Save Files
            //

            account.getItems().visit(blobEntry -> {
                // without an output folder the images go next to the export base
                final File imageFile = AppPaths.resolveFile((CollectionUtil.isNull(outputPath) ? outputBase : outputPath).resolve(blobEntry.getFileName()).toFile(), false,
                        ImageFormat.PNG,
                        ImageFormat.JPG);

                if (imageFile != null) {
                    blobEntry.getWriter().write(imageFile.toPath(), blobEntry);
                }

                return true;
            });

            return true;
        } catch (IOException ex) {
			Log.logger.error(ex.getMessage());
            setName(ex.getMessage());
            return false;
        }
    }

    private void validateExport(final List<ExportEntry> exportItems, final Account mediaManager) throws IOException {
        final Collection<String> collect = exportItems.stream()
                                                     .filter(binaryItem ->
                                                             mediaManager.hasConflict(binaryItem.mapping.getSource()))
                                                     .map(binaryItem -> strings[28] + binaryItem.mapping.getName() + strings[12]).collect(Collectors.toList());

        if (!CollectionUtil.isEmpty(collect)) {
            throw new IOException(String.join("\n", collect));
        }
    }

    @Override
    protected void reload() {
        final Path path = getPath();

        //
        // Create Label
        //

        final List<Message2> labels = new ArrayList<>();

        if (canConfirm()) {
            if (isIncludeSubfolders()) {
                labels.add(new Message2(strings[6]));
            } else {
                labels.add(new Message2(strings[5]));
            }

            if (folderPath == null) {
                labels.add(new Message2(strings[4], folderPath));
                labels.add(new Message2(strings[3], path.getParent()));
            } else if (!folderPath.toFile().exists()) {
                labels.add(new Message2(strings[13], folderPath));
                labels.add(new Message2(strings[1], path.getParent()));
            } else if (!folderPath.toFile().isDirectory()) {
                labels.add(new Message2(strings[30], folderPath));
                labels.add(new Message2(strings[1], folderPath.getParent()));
            }

            labels.add(new Message2(strings[17]));
        } else {
            if (!hasExistingFile()) {
                labels.add(new Message2(strings[10], path));
            } else if (!ReportExporter.elementFormatJ.accepts(path)) {
                labels.add(new Message2(strings[31], path));
            }

            labels.add(new Message2(strings[9]));
        }

        setName(labels.stream().map(Message2::toString).collect(Collectors.joining("\n")));
    }

    @Override
    public Stream<Attribute2> getPropertyKeys() {
        return Stream.of(fields);
    }

    public String getTitle3() {
        return strings[25];
    }

    @Override
    protected String getTitleKey() {
        return strings[26];
    }

    @Override
    protected String getKey() {
        return strings[24];
    }

    static {
        String[] result = new String[32];
        int resultIdx = 0;
        String key = "\u0003\u0008cg\u000c\u0019\u001a\u0011\u000fj#\u0005\u0002\u00031GfpI\u001c\u0002,\u0013{f\u0007K\u0004*Gt3\u0014\u0006\u0000\u001f\u007fl\u001b\u001f\u001e\u0011\u000fj#\u0000\u0006\u0011\"\u0002|#\u0008\u0019\u0015e\u0014jb\u001b\u0008\u0018 \u0003/j\u0007K\u000bu\u001a\u0013\u000b\u0008/e\u0006\u0007\u0014 \u0015/j\u001aK\u0013-\u0008|f\u0007*\n\tczI\u001f\u0018 Gfn\u0008\u000c\u00156G`eI\u001f\u0018 Gil\u0005\u000f\u00157Gnq\u000cK\u0019+\u0004cv\r\u000e\u0014)\u0011\u000fj#\u0000\u0006\u0011\"\u0002|#\u0006\rP1\u000fj#\u001a\u001e\u0012#\u0008cg\u000c\u0019\u0003e\u0006}fI\u0002\u001e&\u000bzg\u000c\u000f#\u0000\u001f\u007fl\u001b\u001fP1\u000fj#\u0000\u0006\u0011\"\u0002|#\u0008\u0005\u0014e\u0008\u007ff\u0007K\u0004-\u0002/o\u0000\u0018\u0004\u0006,\nnd\u000c\u0018\u001f\u0006\u000f`l\u001a\u000eP1\u000fj#\u000f\u0004\u001c!\u0002}#\u0006\rP1\u000fj#\u0000\u0006\u0011\"\u0002|\u001f\u0011\u000fj#\u000f\u0002\u001c Gt3\u0014K\u0014*\u0002|#\u0007\u0004\u0004e\u0002wj\u001a\u001fP<\u0002{\u0005oI{{\u001d\u000fe\u0006cq\u000c\n\u0014<Gj{\u0000\u0018\u00046\u001d\u0011\u000fj#\u000f\u0004\u001c!\u0002}#\u0012[\re\u0003`f\u001aK\u001e*\u0013/f\u0011\u0002\u00031\u0011\u0006\u0008zo\rK\u001e*\u0013/l\u0019\u000e\u001ee\u001cr\u0006\u0000\u001f\u007fl\u001b\u001f\u0004\u0003\u000ecf\u001e\u0015\u0015jp\u001aK5=\u0017`q\u001dK\u0004*Gxq\u0000\u001f\u0015e\u0013gfI\u0007\u00196\u0013\u0012\u0006\u0008zo\rK\u001e*\u0013/t\u001b\u0002\u0004 Gt~\u0016\u000c\tlo\u001c\u000f\u0015e\u0013gfI\u0018\u0005'\u0001`o\r\u000e\u00026\n\u0011\u0002wwI\r\u0019)\u0002|\u0007,\nnd\u000c\u0018/\r\n\u0012{s\u001c\u001fP#\u0008cg\u000c\u0019\u0007 \u001f\u007fl\u001b\u001f\u0003\u000b,\nnd\u000c.\u00085\u0008}w\u000c\u000c\nnd\u000cK\u0015=\u0017`q\u001d\u000c\u000c\nnd\u000cK\u0015=\u0017`q\u001d\u000f<\u001evz$&\u0014!8GK\u0004\u0006\u00036\n\u0011\u000fj#\u0000\u0006\u0011\"\u0002/\u0006\u0016\u0013nw\u001c\u0018\u0013>Wr#\u0000\u0018P+\u0008{#\u0008K\u0016*\u000bkf\u001b";
        int keyIdx = key.length();
        char current = 6;
        int j = -1;
        nextString:
        while (true) {
            int mask = 43;
            j++;
            String stringChunk = key.substring(j, j + current);
            int operation = -1;
            while (true) {
                char[] charSequence = stringChunk.toCharArray();
                int length = charSequence.length;
                char p = 0;
                // the first character is always decoded, the rest while any remain
                boolean decodeNext = length <= 1 || length > p;
                while (decodeNext) {
                    char currentChar = charSequence[p];
                    switch (p % 7) {
                        case 0:
                            charSequence[p] = (char) (currentChar ^ (mask ^ 110));
                            break;
                        case 1:
                            charSequence[p] = (char) (currentChar ^ (mask ^ 76));
                            break;
                        case 2:
                            charSequence[p] = (char) (currentChar ^ (mask ^ 36));
                            break;
                        case 3:
                            charSequence[p] = (char) (currentChar ^ (mask ^ 40));
                            break;
                        case 4:
                            charSequence[p] = (char) (currentChar ^ (mask ^ 66));
                            break;
                        case 5:
                            charSequence[p] = (char) (currentChar ^ (mask ^ 64));
                            break;
                        default:
                            charSequence[p] = (char) (currentChar ^ (mask ^ 91));
                            break;
                    }
                    p++;
                    decodeNext = length > p;
                }
                String string = new String(charSequence).intern();
                switch (operation) {
                    default:
                        result[resultIdx++] = string;
                        j += current;
                        if (keyIdx > j) {
                            current = key.charAt(j);
                            continue nextString;
                        }
                        key = "\u0003jO\u001e=%m\u00165F\u001e5v9\u001d\"F\u001e2?!\u001d";
                        keyIdx = key.length();
                        current = 22;
                        j = -1;
                        break;
                    case 0:
                        result[resultIdx++] = string;
                        j += current;
                        if (keyIdx > j) {
                            current = key.charAt(j);
                            break;
                        }
                        strings = result;
                        defaultDirectory = Path.of(strings[23], strings[8]);
                        break nextString;
                }
                mask = 22;
                j++;
                stringChunk = key.substring(j, j + current);
                operation = 0;
            }
        }
    }
}
