package unnamed;

import annotations.NonNull;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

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
        initialize();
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
    public final boolean initialize() {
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
     * @see #initialize()
     */
    private void addCreateButton() {
        final List images = ButtonFactory.loadIcons(new String[]{strings[8]});
        createButton = ButtonFactory.newButton(
                ButtonFactory.DIMENSION_32, images, getDefaultText(),
                null, null, new Message2(strings[9]), getButtonStyle());

        createButton.addActionListener(l -> {
            Message2 busyMessage = new Message2(strings[13]);
            ReportService.getInstance().create(model, busyMessage);
        });

        add(createButton);
    }

    /**
     * Refresh buttonu'nu panele ekler.
     * @see javax.swing.AbstractButton
     * @see #refreshButton
     * @see #initialize()
     */
    private void addRefreshButton() {
        final List images = ButtonFactory.loadIcons(new String[]{strings[0]});
        refreshButton = ButtonFactory.newButton(
                ButtonFactory.DIMENSION_32, images, getDefaultText(),
                null, null, new Message2(strings[2]), getButtonStyle());

        refreshButton.addActionListener(l -> ReportService.getInstance().refresh(model));

        add(refreshButton);
    }

    /**
     * Action buttonu'nu panele ekler.
     * @see javax.swing.AbstractButton
     * @see #actionButton
     * @see #initialize()
     */
    private void addActionButton() {
        if (!Feature.MSCREATOR.isEnabled()) {
            return;
        }

        final List images = ButtonFactory.loadIcons(new String[]{strings[3]});
        actionButton = ButtonFactory.newButton(
                ButtonFactory.DIMENSION_32, images, "",
                null, null, new Message2(strings[6]), getButtonStyle());

        actionButton.addActionListener(l -> ExportItem.open((Projector) model));

        add(actionButton);
    }


    /**
     * Commit buttonu'nu panele ekler.
     * @see javax.swing.AbstractButton
     * @see #actionButton
     * @see #initialize()
     */
    private void addCommitButton() {

        final AppInitializer initializer = AppInitializer.getInstance();

        if (null == initializer || (!initializer.canCommit() && !Feature.MSCREATOR.isEnabled())) {
            return;
        }

        final List images = ButtonFactory.loadIcons(new String[]{strings[19]});
        actionButton = ButtonFactory.newButton(
                ButtonFactory.DIMENSION_32, images, "",
                null, null, new Message2(strings[11]), getButtonStyle());

        actionButton.addActionListener(l -> model.commit());

        add(actionButton);
    }

    /**
     * Settings buttonu'nu panele ekler.
     * {@link JToolBar.Separator} kullanılarak buttonlar arasına ayırıcı eklenmiştir.
     * @see javax.swing.AbstractButton
     * @see #settingsButton
     * @see #initialize()
     */
    private void addSettingsButton() {
        add(new JToolBar.Separator());
        final List images = ButtonFactory.loadIcons(new String[]{strings[4]});
        settingsButton = ButtonFactory.newButton(ButtonFactory.DIMENSION_32, images, getDefaultText(), null, null, new Message2(strings[17]), getButtonStyle());

        settingsButton.addActionListener(l -> {
            final AbstractDialog dialog = model.createSettingsDialog();
            dialog.show(SwingUtilities.getWindowAncestor(this));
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

        Message2 message = new Message2(strings[12]);
        List icons = ButtonFactory.loadIcons(new String[]{strings[20]});
        exportButton = ButtonFactory.newButton(ButtonFactory.DIMENSION_32, icons, getDefaultText(),
                null, null, message, getButtonStyle());

        exportButton.addActionListener((ActionEvent l) -> exportCsv(currentExportItem, message));

        add(exportButton);
    }

    private void addScanButton() {

        final Message2 message = new Message2(strings[18]);
        final List icons = ButtonFactory.loadIcons(new String[]{strings[7]});
        scanButton = ButtonFactory.newButton(ButtonFactory.DIMENSION_32, icons, "", null, null, message, getButtonStyle());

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

        scanButton.setEnabled(!Checkpoint.isActive() && Feature.MSCREATOR_SCAN.isEnabled());

        add(scanButton);
    }

    private void addOutputButton() {
        add(new JToolBar.Separator());

        final Message2 message = new Message2(strings[16]);
        final List icons = ButtonFactory.loadIcons(new String[]{strings[10]});
        outputButton = ButtonFactory.newButton(ButtonFactory.DIMENSION_32, icons, "", null, null, message, getButtonStyle());

        final String outputPath = (null != model ? model.getFolder(true).toAbsolutePath().toString() : "");

        outputButton.addActionListener((ActionEvent event) -> {

            String[] messages = {
                    MessageParameter.FOLDER_OUTPUT_PATH.getKey(), outputPath
            };

            CollectionUtil.show(strings[1], messages);
        });

        outputButton.setEnabled(!Checkpoint.isActive() && Feature.MSCREATOR_SCAN.isEnabled());

        add(outputButton);
    }

    public static void exportCsv(ExportItem currentExportItem, Message2 title) {
        ExportHelper.exportDocument(DataFormat.CSV, currentExportItem, title);
    }

    private static final String[] strings;

    // Decodes the string table from its encoded chunks.
    static {
        String[] decoded = new String[21];
        int count = 0;
        String data = "V&F2\u001d\u0001\u0002\rk6T0\r\u0006JB,L$\u001d\u0000\u0012v&F2\u001d\u0001\u0002\u00047H%X\u0000\u000fT,R4\u0004K3E.\u0008W&T4\u0011\u001c\rW\u000cw A.X\u0014\u0005H'E2\u000b\u000fk3E.X\u0006\u0002AcR%\u0008\u001d\u0018P\u0004W A.\u0006V&P/\n\u0006\u0011g1E!\u000c\u0017JP+E`\n\u0017\u001aK1T";
        int dataLength = data.length();
        char chunkLength = '\u0007';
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
                        data = "o\u0012p\u0014)\"\u0011C\u0008i\t5\"nt\u000faD.3>o\u0015p\rE\u001ft\u000b.\"nt\u0008$'\u000f\u0000\u0016C\u0015a\u0005(? gGp\u000c9v<e\u0017k\u0016(x`.\u0005i\tt\u0011(\u0006o\u0012p\u0014)\"\u0016S\u000fk\u0013|\"&eGk\u0011(&;tGb\u000b02+r\u000fR\u0002t\u000b.\"ns\u0002p\u001058)s\u0015S\u000fk\u0013|\"&eGw\u0007=8nf\u0008h\u00009$=\u0006c\u0008i\t5\"\u0003c\u0014r";
                        dataLength = data.length();
                        chunkLength = '\u0006';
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
