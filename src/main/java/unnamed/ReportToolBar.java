package unnamed;

import annotations.NonNull;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * ReportToolBar class.
 */
public class ReportToolBar extends BasePanel {

	private static final long serialVersionUID = 1L;
	private JButton createButton;
    private JButton refreshButton;
    private JButton actionButton;
    private JButton spareButton;
    private JButton settingsButton;
    private JButton exportButton;
    private JButton outputButton;
    private JButton scanButton;

    @NonNull
    private ReportModel model;

    /**
     * {@link ReportToolBar} Konstruktoru.
     * @param panelOrientation - Panel'in orientasyonu
     */
    public ReportToolBar(PanelOrientation panelOrientation, int mode, ReportModel model) {
        super(panelOrientation, mode);
        this.model = Objects.requireNonNull(model);
        build();
    }

    /**
     * Panel için gerekli tüm işlerin topladığı metot.
     * @see javax.swing.JComponent
     * @see #refreshButton
     * @see #actionButton
     * @see #settingsButton
     * @see #addRefreshButton()
     * @see #addActionButton()
     * @see #addSettingsButton()
     */
    @Override
    public final boolean build() {
        addCreateButton();
        addRefreshButton();
        addActionButton();
        addCommitButton();
        addSettingsButton();
        addExportButton();
        addOutputButton();
        addScanButton();

        return true;
    }

    /**
     * Create buttonu'nu panele ekler.
     * @see javax.swing.AbstractButton
     * @see #createButton
     * @see #build()
     */
    private void addCreateButton() {
        final List images = ButtonFactory.loadIcons(new String[]{strings[8]});
        createButton = ButtonFactory.newButton(
                LocalizedMessage.DIMENSION_32, images, getDefaultText(),
                null, null, new LocalizedMessage(strings[9]), getButtonStyle());

        createButton.addActionListener(l -> {
            LocalizedMessage busyMessage = new LocalizedMessage(strings[13]);
            ReportService.getInstance().create(model, busyMessage);
        });

        add(createButton);
    }

    /**
     * Refresh buttonu'nu panele ekler.
     * @see javax.swing.AbstractButton
     * @see #refreshButton
     * @see #build()
     */
    private void addRefreshButton() {
        final List images = ButtonFactory.loadIcons(new String[]{strings[0]});
        refreshButton = ButtonFactory.newButton(
                LocalizedMessage.DIMENSION_32, images, getDefaultText(),
                null, null, new LocalizedMessage(strings[2]), getButtonStyle());

        refreshButton.addActionListener(l -> ReportService.getInstance().refresh(model));

        add(refreshButton);
    }

    /**
     * Action buttonu'nu panele ekler.
     * @see javax.swing.AbstractButton
     * @see #actionButton
     * @see #build()
     */
    private void addActionButton() {
        if (!Lifecycle.MSCREATOR.isEnabled()) {
            return;
        }

        final List images = ButtonFactory.loadIcons(new String[]{strings[3]});
        actionButton = ButtonFactory.newButton(
                LocalizedMessage.DIMENSION_32, images, "",
                null, null, new LocalizedMessage(strings[6]), getButtonStyle());

        actionButton.addActionListener(l -> ExportItem.open((Projector) model));

        add(actionButton);
    }


    /**
     * Commit buttonu'nu panele ekler.
     * @see javax.swing.AbstractButton
     * @see #actionButton
     * @see #build()
     */
    private void addCommitButton() {

        final AppInitializer initializer = AppInitializer.getInstance();

        if (null == initializer || (!initializer.canCommit() && !Lifecycle.MSCREATOR.isEnabled())) {
            return;
        }

        final List images = ButtonFactory.loadIcons(new String[]{strings[19]});
        actionButton = ButtonFactory.newButton(
                LocalizedMessage.DIMENSION_32, images, "",
                null, null, new LocalizedMessage(strings[11]), getButtonStyle());

        actionButton.addActionListener(l -> model.commit());

        add(actionButton);
    }

    /**
     * Settings buttonu'nu panele ekler.
     * {@link JToolBar.Separator} kullanılarak buttonlar arasına ayırıcı eklenmiştir.
     * @see javax.swing.AbstractButton
     * @see #settingsButton
     * @see #build()
     */
    private void addSettingsButton() {
        add(new JToolBar.Separator());
        final List images = ButtonFactory.loadIcons(new String[]{strings[4]});
        settingsButton = ButtonFactory.newButton(LocalizedMessage.DIMENSION_32, images, getDefaultText(), null, null, new LocalizedMessage(strings[17]), getButtonStyle());

        settingsButton.addActionListener(l -> {
            final AbstractDialog dialog = model.createSettingsDialog();
            getBaseFrame().showDialog(dialog);
        });

        add(settingsButton);
    }

    /**
     * Verinin CSV formatinda aktarilmasini saglayan dugme
     */

    private void addExportButton() {

        final ExportItem currentExportItem = model.getExporter().getCurrentItem();

        if (null == currentExportItem) {
            return;
        }

        LocalizedMessage message = new LocalizedMessage(strings[12]);
        List icons = ButtonFactory.loadIcons(new String[]{strings[20]});
        exportButton = ButtonFactory.newButton(LocalizedMessage.DIMENSION_32, icons, getDefaultText(),
                null, null, message, getButtonStyle());

        exportButton.addActionListener((ActionEvent l) -> exportCsv(currentExportItem, message));

        add(exportButton);
    }

    private void addScanButton() {

        final LocalizedMessage message = new LocalizedMessage(strings[18]);
        final List icons = ButtonFactory.loadIcons(new String[]{strings[7]});
        scanButton = ButtonFactory.newButton(LocalizedMessage.DIMENSION_32, icons, "", null, null, message, getButtonStyle());

        final String inputPath = (null != model ?
                model.getFolder(false).resolve(strings[14]).toAbsolutePath().toString() : "");

        final String outputPath = (null != model ?
                model.getFolder(false).resolve(strings[15]).toAbsolutePath().toString() : "");

        scanButton.addActionListener((ActionEvent l) -> {

            String[] messages = {
                    MessageParameter.FOLDER_INPUT_PATH.getKey(), inputPath,
                    MessageParameter.FOLDER_OUTPUT_PATH.getKey(), outputPath
            };

            CollectionUtil.show(strings[5], messages);
        });

        scanButton.setEnabled(!Checkpoint.isActive() && Lifecycle.MSCREATOR_SCAN.isEnabled());

        add(scanButton);
    }

    private void addOutputButton() {
        add(new JToolBar.Separator());

        final LocalizedMessage message = new LocalizedMessage(strings[16]);
        final List icons = ButtonFactory.loadIcons(new String[]{strings[10]});
        outputButton = ButtonFactory.newButton(LocalizedMessage.DIMENSION_32, icons, "", null, null, message, getButtonStyle());

        final String outputPath = (null != model ? model.getFolder(true).toAbsolutePath().toString() : "");

        outputButton.addActionListener((ActionEvent event) -> {

            String[] messages = {
                    MessageParameter.FOLDER_OUTPUT_PATH.getKey(), outputPath
            };

            CollectionUtil.show(strings[1], messages);
        });

        outputButton.setEnabled(!Checkpoint.isActive() && Lifecycle.MSCREATOR_SCAN.isEnabled());

        add(outputButton);
    }

    public static void exportCsv(ExportItem currentExportItem, LocalizedMessage title) {
        ExportHelper.exportDocument(DataFormat.CSV, currentExportItem, title);
    }

    private static final String[] strings;

    // Decodes the string table from its encoded chunks.
    static {
        String[] decoded = new String[21];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u001a';
        int pos = -1;
        int[] mask = {10, 109, 14, 110, 86, 92, 68};
        outer:
        while (true) {
            int key = 46;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = data.length();
                        chunkLength = '$';
                        pos = -1;
                        break;
                }
                key = 10;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                mode = 0;
            }
        }
        strings = decoded;
    }

}
