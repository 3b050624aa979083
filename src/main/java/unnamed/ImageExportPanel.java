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
										
                ColumnFactory.create(ColumnType2.PATH,          strings[16], FileDialog2::getPath, FileDialog2::setPath,           node -> State.ENABLED),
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
    	this(null);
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

        fireFieldChanged(selectedField, oldName);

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

        if (AppUtil.isMissing(outputFile)) {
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

        setPath(outputFile.toPath());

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
            final Path outputBase = AppUtil.orDefault(getFolderPath(), outputFile.getParent());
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
                final File imageFile = AppPaths.resolveFile((AppUtil.isNull(outputPath) ? outputBase : outputPath).resolve(blobEntry.getFileName()).toFile(), false,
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

        if (!AppUtil.isEmpty(collect)) {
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
    public Stream<Attribute2> streamFields() {
        return Stream.of(fields);
    }

    @Override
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
        String key = "";
        int keyIdx = key.length();
        char current = 11;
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
                        key = "";
                        keyIdx = key.length();
                        current = 30;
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
