/*
 * Modal Swing dialog that shows the scene's entries in a sortable tree table, lets the user pick
 * one, mark it as a favorite and choose a row size, and hands the pick back. A caller constructs
 * it, calls build to lay out the panels and preselect the entry matching the given record, then
 * calls showAndGet. showAndGet restores the stored directory and size mode, blocks while the
 * dialog is visible, and returns the selected node only if the confirmed flag is set when it
 * returns. Mouse releases on the table refresh the info panel from the current selection. Escape
 * and the close button both go through exportSettings, which saves the size mode and store state
 * and writes the scene as JSON into the config directory; confirm saves the store state and
 * disposes. Labels, layout constraints and resource names all come from the strings table filled
 * by the static initializer.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.json.Json;
import javax.json.JsonWriter;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class EntryPickerDialog extends JDialog implements MouseListener, KeyHandler {

    /**
     * Assigned once in the static initializer from strings[11], the same entry passed as the first
     * argument of IconLoader.loadIcon for the open and OK buttons.
     */
    private static final String DEFAULT_ICON_SET;
    private static final long serialVersionUID = 1L;
    /**
     * Bound to Escape in build, so Escape takes the same path as the close button: exportSettings,
     * not a bare dispose.
     */
    ActionListener escapeAction = evt -> exportSettings();
    private final AppHost controller;
    private final ResourceLocator config;
    private final AppContext2 store;
    /**
     * The title, description and path labels are filled by refreshInfo and hidden whenever no node
     * is selected.
     */
    private JLabel titleLabel;
    private JLabel descriptionLabel;
    private JLabel pathLabel;
    private JButton favoriteButton;
    /**
     * Keeps only one of the three size radios selected; currentSizeMode and applyRowHeight both
     * decide by asking which one it is.
     */
    private final ButtonGroup sizeGroup;
    private JRadioButton compactRadio;
    private JRadioButton defaultRadio;
    private JRadioButton largeRadio;
    /**
     * Starts as AppPaths.DEFAULT. refreshInfo replaces it with the store's entry directory when
     * CollectionUtil.isEmpty reports it empty, and applyPathField compares against it to skip
     * reopening the same path.
     */
    @NonNull
    private Path lastPath;
    private FilterPanel navigator;
    @Nullable
    private Record2 selectedItem;
    private JPanel tablePanel;
    /**
     * Read by showAndGet to choose between the node and null. confirm sets it, refreshInfo sets it
     * whenever it shows a node, and showAndGet's start, exportSettings and refreshInfo's error
     * path clear it.
     */
    private boolean confirmed;
    private JTextField pathField;
    @Nullable
    protected TreeTable treeTable = null;
    /**
     * Filled once by the static initializer and only read by index afterwards.
     */
    private static final String[] strings;

    /**
     * Stores dependencies and defaults but builds no components, so build must run before
     * showAndGet or any method that touches the panels. Null config, controller or store throws
     * NullPointerException; owner and selected may be null.
     */
    public EntryPickerDialog(@Nullable final Window owner, @NonNull final AppHost controller,
                             @NonNull final AppContext2 store, @NonNull final ResourceLocator config,
                             @Nullable final Record2 selected) {
        super(owner, ModalityType.APPLICATION_MODAL);
        lastPath = AppPaths.DEFAULT;
        confirmed = false;
        this.navigator = null;
        tablePanel = null;
        sizeGroup = new ButtonGroup();
        this.config = Objects.requireNonNull(config);
        this.controller = Objects.requireNonNull(controller);
        this.store = Objects.requireNonNull(store);
        this.selectedItem = selected;
    }

    /**
     * The order of steps matters. The tree model and table are made first because the bottom panel
     * wraps treeTable. The selection is applied before createBottomPanel because createInfoPanel
     * reads getResult().isFavorite(). refreshInfo runs last because it fills labels created inside
     * the info panel. Returns this so the call can be chained.
     */
    public EntryPickerDialog build() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(Toolkit.getDefaultToolkit().getImage(EntryPickerDialog.class.getResource(strings[71])));

        setTitle(Message2.format(strings[40]));
        addWindowListener(new ClosingViewListener(this));
        Scene2 scene = this.controller.getScene();
        SceneTreeModel model = createTreeModel(scene);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Condition 2 is WHEN_IN_FOCUSED_WINDOW, so Escape fires whichever child component has
        // focus.
        this.getRootPane().registerKeyboardAction(this.escapeAction, stroke, 2);
        this.setBounds(100, 100, 700, 600);
        this.getContentPane().setLayout(new MigLayout(strings[15], strings[68], strings[48]));
        this.getContentPane().add(this.createPathPanel(), strings[25]);
        // Without a selected record the lookup uses a fixed name from the strings table. The
        // located task is then selected in the table, so getResult returns it from here on.
        TaskContext task = model.locate(scene.findEntry(selectedItem == null ? strings[9] : selectedItem.getName()), null);
        treeTable.selectTask(task);
        this.getContentPane().add(this.createBottomPanel(), strings[6]);
        this.refreshInfo();
        return this;
    }

    /**
     * The path field is read-only and is filled by setPathText. The button opens whatever text the
     * field currently holds, parsed through getPath.
     */
    private JPanel createPathPanel() {
        JPanel pane = new JPanel();
        pane.setLayout(new MigLayout(strings[15], strings[42], strings[12]));
        this.pathField = new JTextField();
        this.pathField.setEditable(false);
        pane.add(this.pathField, strings[13]);
        JButton openButton = new JButton();
        openButton.setIcon(IconLoader.loadIcon(strings[11], strings[31], 24));
        openButton.setMaximumSize(new Dimension(30, 30));
        openButton.addActionListener(e -> Browser.open(this.getPath()));
        openButton.setToolTipText(Message2.format(strings[49]));
        pane.add(openButton, strings[53]);
        return pane;
    }

    /**
     * Adds the navigator, table, info and size panels in that order. createTablePanel stores its
     * panel in a field instead of returning it, so the panel is read back from tablePanel.
     */
    private JPanel createBottomPanel() {
        JPanel pane = new JPanel();
        pane.setBorder(new EtchedBorder(1, null, null));
        pane.setLayout(new MigLayout("", strings[70], strings[20]));
        pane.add(this.createNavigatorPanel(), strings[33]);
        this.createTablePanel();
        pane.add(this.tablePanel, strings[73]);
        pane.add(this.createInfoPanel(), strings[79]);
        pane.add(this.createSizePanel(), strings[0]);
        return pane;
    }

    private JPanel createNavigatorPanel() {
        JPanel pane = new JPanel();
        pane.setLayout(new MigLayout(strings[15], strings[34], strings[76]));
        // The filter panel is pointed at the same treeTable, so its filtering acts on the table
        // that getResult reads.
        this.navigator = new FilterPanel(this.controller,
                TreeTable.DEFAULT_FILTER);
        this.navigator.setTreeTable(treeTable);
        pane.add(this.navigator, strings[17]);
        return pane;
    }

    /**
     * Wraps the existing treeTable in a scroll pane. Horizontal scrolling is enabled because
     * createTreeModel turns auto-resize off and gives column 0 a fixed preferred width. Adds a
     * TableMouseHandler on top of the dialog's own listener, which was attached when the table was
     * created.
     */
    private void createTablePanel() {
        this.tablePanel = new JPanel();
        this.tablePanel.setLayout(new MigLayout(strings[15], strings[47], strings[68]));
        final JScrollPane scrollPane = new JScrollPane(this.treeTable);
        this.treeTable.setHorizontalScrollEnabled(true);
        this.tablePanel.add(scrollPane, strings[25]);
        this.treeTable.addMouseListener(new TableMouseHandler(this));
    }

    private JPanel createInfoPanel() {
        JPanel pane = new JPanel();
        pane.setBorder(new EtchedBorder(1, null, null));
        pane.setLayout(new MigLayout(strings[39], strings[65], strings[38]));
        this.descriptionLabel = new JLabel("");
        // Font style 1 is bold.
        this.descriptionLabel.setFont(new Font(strings[57], 1, 11));

        // Drawn as bare text with no border, fill or focus ring. It is orange when the current
        // node is a favorite and grey otherwise.
        this.favoriteButton = new JButton("");
        this.favoriteButton.setBorderPainted(false);
        this.favoriteButton.setContentAreaFilled(false);
        this.favoriteButton.setFocusPainted(false);
        this.favoriteButton.setOpaque(false);
        this.favoriteButton.setFont(this.favoriteButton.getFont().deriveFont(25f));
        this.favoriteButton
                .setForeground((this.getResult().isFavorite() ? Color.ORANGE : Color.GRAY));
        // The toggle writes straight to the selected node through setFavorite, so the change lands
        // on the node at once rather than waiting for confirm.
        this.favoriteButton.addActionListener(e -> {
            if (this.getResult().isFavorite()) {
                this.favoriteButton.setForeground(Color.GRAY);
                this.getResult().setFavorite(false);
                this.favoriteButton.setSelected(false);
                this.favoriteButton.setToolTipText(Message2.format(strings[69]));
            } else {
                this.favoriteButton.setForeground(Color.ORANGE);
                this.getResult().setFavorite(true);
                this.favoriteButton.setSelected(true);
                this.favoriteButton.setToolTipText(Message2.format(strings[54]));
            }
        });

        JPanel favoritePanel = new JPanel(new MigLayout(strings[51], strings[66], strings[62]));
        favoritePanel.add(this.descriptionLabel, strings[36]);
        favoritePanel.add(this.favoriteButton);
        pane.add(favoritePanel, strings[60]);
        this.pathLabel = new JLabel("");
        // Font style 2 is italic.
        this.pathLabel.setFont(new Font(strings[77], 2, 10));
        pane.add(this.pathLabel, strings[46]);
        this.titleLabel = new JLabel(Message2.format(strings[78]));
        // 0 is SwingConstants.CENTER.
        this.titleLabel.setHorizontalAlignment(0);
        pane.add(this.titleLabel, strings[67]);
        pane.add(this.createButtonPanel(), strings[14]);
        return pane;
    }

    /**
     * With a selected record, the close button gets a different label and an icon, and an OK
     * button wired to confirm becomes the root pane's default button, so Enter confirms. Without
     * one, only the close button is shown.
     */
    private JPanel createButtonPanel() {
        final JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new MigLayout(strings[43], strings[22], strings[3]));
        JButton closeButton = new JButton(Message2.format(this.hasSelection() ? strings[45]
                : strings[61]));
        if (this.hasSelection()) {
            closeButton.setIcon(IconLoader.loadIcon(strings[8], strings[35], 16));
        }
        buttonPane.add(closeButton, strings[19]);
        // Close goes through exportSettings, the same path as Escape.
        closeButton.addActionListener(e -> this.exportSettings());
        closeButton.setActionCommand(strings[56]);
        if (this.hasSelection()) {
            final JButton okButton = new JButton(Message2.format(strings[30]));
            okButton.setIcon(IconLoader.loadIcon(strings[11], strings[41], 16));
            buttonPane.add(okButton, strings[59]);
            okButton.addActionListener(e -> this.confirm());
            okButton.setActionCommand(strings[50]);
            this.getRootPane().setDefaultButton(okButton);
        }
        return buttonPane;
    }

    /**
     * Compact is preselected here, but restoreSelection in loadState later overrides it from the
     * store. Each radio reapplies the row height when clicked.
     */
    private JPanel createSizePanel() {
        JPanel pane = new JPanel();
        pane.setLayout(new MigLayout(strings[1], strings[28], strings[52]));
        pane.add(new JLabel(BundleMessage.lookupOrKey(strings[23])), strings[29]);
        this.compactRadio = new JRadioButton(BundleMessage.lookupOrKey(strings[7]));
        this.compactRadio.addActionListener(e -> this.applyRowHeight());
        this.compactRadio.setSelected(true);
        this.sizeGroup.add(this.compactRadio);
        pane.add(this.compactRadio, strings[24]);
        this.defaultRadio = new JRadioButton(BundleMessage.lookupOrKey(strings[4]));
        this.defaultRadio.addActionListener(e -> this.applyRowHeight());
        this.sizeGroup.add(this.defaultRadio);
        pane.add(this.defaultRadio, strings[26]);
        this.largeRadio = new JRadioButton(BundleMessage.lookupOrKey(strings[5]));
        this.largeRadio.addActionListener(e -> this.applyRowHeight());
        this.sizeGroup.add(this.largeRadio);
        pane.add(this.largeRadio, strings[21]);
        return pane;
    }

    final boolean hasSelection() {
        return this.selectedItem != null;
    }

    /**
     * The flag is reset before showing. As the dialog is application-modal, setVisible blocks
     * until it is hidden or disposed. It is registered as a DesktopContext listener here, and
     * dispose removes it. Any exception is logged with its message only, and the return value
     * still depends on the flag.
     */
    public final SceneNode showAndGet() {
        try {
            this.confirmed = false;
            this.loadState();
            this.setLocationRelativeTo(this.getParent());
            DesktopContext.current().addListener(this);
            this.tablePanel.requestFocus();
            this.setVisible(true);
        } catch (Exception ex) {
            Log.logger.error(strings[63], ex.getMessage());
        }
        return this.confirmed ? this.getResult() : null;
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }

    /**
     * Delegates to the table's current selection; nothing is cached in the dialog.
     */
    public SceneNode getResult() {
        return this.treeTable.getSelectedNode();
    }

    @NonNull
    protected Path getPath() {
        // Paths.get throws InvalidPathException for text that cannot form a path.
        return Paths.get(this.pathField.getText());
    }

    /**
     * Returns false and leaves the field unchanged when given null.
     */
    private boolean setPathText(@Nullable final String text) {
        if (text == null) {
            return false;
        }
        this.pathField.setText(text);
        return true;
    }

    /**
     * Returns true without reloading when the field still names lastPath. Otherwise it opens the
     * path only if it exists on disk, and returns false if it does not.
     */
    public boolean applyPathField() {
        Path rPath = this.getPath();
        if (rPath.equals(this.lastPath)) {
            return true;
        }
        File rFile = rPath.toFile();
        return rFile.exists() && this.openPath(rFile.toPath());
    }

    public boolean openPath(final Path rPath) {
        // Cursor 3 is WAIT_CURSOR and 0 is DEFAULT_CURSOR; the method reports true whenever
        // loadPath returns normally.
        this.setCursor(new Cursor(3));
        this.loadPath(rPath);
        this.setCursor(new Cursor(0));
        return true;
    }

    /**
     * Restoring comes before applying so the row height matches the radio just restored. A failure
     * is logged, and showAndGet still shows the dialog.
     */
    private void loadState() {
        try {
            restoreSelection();
            applyRowHeight();
        } catch (Exception e) {
            Log.logger.error(strings[64], e.getMessage());
        }
    }

    /**
     * Maps the selected radio to the id stored by the store; the default radio and the
     * no-selection case both map to strings[2].
     */
    private String currentSizeMode() {
        String mode;
        if (this.compactRadio.isSelected()) {
            mode = strings[55];
        } else if (this.largeRadio.isSelected()) {
            mode = strings[58];
        } else {
            mode = strings[2];
        }
        return mode;
    }

    private void saveSizeMode() {
        String id = currentSizeMode();
        this.store.setSizeMode(id);
    }

    /**
     * Row height is the base plus half the base, using integer division: compact 16 gives 24,
     * default 20 gives 30, large 26 gives 39.
     */
    private void applyRowHeight() {
        int height = 20;
        if (this.compactRadio.isSelected()) {
            height = 16;
            this.treeTable.setRowHeight(height + height / 2);
            return;
        }
        if (this.largeRadio.isSelected()) {
            height = 26;
        }
        this.treeTable.setRowHeight(height + height / 2);
    }

    /**
     * Writes the store's entry directory for the active projector into the path field. Then it
     * selects a radio by comparing the stored mode against two table strings; any other value
     * selects default. setSelected fires no ActionListener, which is why loadState calls
     * applyRowHeight separately afterwards.
     */
    private void restoreSelection() {
        Projector projector = ProjectorService.getInstance().getActiveProjector();
        Path rPath = this.store.getEntryDirectory(projector);
        this.setPathText(rPath.toString());
        String mode = this.store.getSizeMode();
        if (mode.equals(strings[44])) {
            this.compactRadio.setSelected(true);
        } else if (mode.equals(strings[18])) {
            this.largeRadio.setSelected(true);
        } else {
            this.defaultRadio.setSelected(true);
        }
    }

    @Override
    public void dispose() {
        // Undoes the listener registration made in showAndGet before the window is released.
        DesktopContext.current().removeListener(this);
        super.dispose();
    }

    @Override
    public boolean handleKey(final KeyEvent event) {
        // Reports every key event as handled.
        return true;
    }

    /**
     * The flag is set before dispose so that showAndGet, once unblocked, returns the selected
     * node. The navigator and info refreshes after dispose still run in this same handler.
     */
    final void confirm() {
        this.confirmed = true;
        String mode = this.currentSizeMode();
        this.store.setSizeMode(mode);
        Projector projector = ProjectorService.getInstance().getActiveProjector();
        this.store.saveState(projector);
        this.dispose();
        this.navigator.refresh();
        this.refreshInfo();
    }

    /**
     * Shows the controller's display form of the path; a null result leaves the field as it was.
     */
    public void loadPath(final Path path) {
        this.setPathText(this.controller.toDisplayPath(path));
    }

    /**
     * Builds a model with one header and one column over the scene root. The first call creates
     * the table, makes it sortable, turns auto-resize off (0 is AUTO_RESIZE_OFF), attaches it to
     * the scene, sets its base path and adds the dialog as mouse listener. Later calls replace
     * only the model and renderer and reset column 0's width.
     */
    private SceneTreeModel createTreeModel(final Scene2 scene) {
        String[] headers = {
                strings[37]};
        String[] columns = {
                strings[16]};
        SceneTreeModel model = new SceneTreeModel(scene.getRoot(),
                Arrays.asList(headers), Arrays.asList(columns));
        model.addTreeModelListener(new TreeListener() {});
        List<String> ordered = new ArrayList<>();
        ordered.add(strings[72]);
        TreeItemRenderer renderer = new TreeItemRenderer(ordered, strings[10], 500, 23);
        if (this.treeTable == null) {
            this.treeTable = new TreeTable(model, renderer, 23);
            this.treeTable.setSortable(true);
            this.treeTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            this.treeTable.setAutoResizeMode(0);
            scene.attachTable(this.treeTable);
            this.treeTable.setBasePath(this.controller.getDefaultPath());
            this.treeTable.addMouseListener(this);
        } else {
            this.treeTable.setTreeTableModel(model);
            this.treeTable.setTreeCellRenderer(renderer);
            this.treeTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        }
        return model;
    }

    /**
     * The config map configures the JsonWriterFactory. After the scene is written, its preview
     * entries are pushed to the workspace preview model and the preview panel's selection is
     * refreshed. Try-with-resources closes the writer, then the stream. Any exception is printed
     * and turns into false.
     */
    private boolean writeJson(final Map<String, Object> config, final File file) {
        try (OutputStream stream = new FileOutputStream(file);
             JsonWriter writer = Json.createWriterFactory(config).createWriter(stream)) {
            Scene2 scene = DesktopContext.current().getScene();
            scene.write(writer);
            List<String> preview = scene.getPreviewEntries();
            controller.getWorkspace().getView().getPreviewModel().setEntries(preview);
            OptionPanel.getPreviewPanel().updateSelection(OptionPanel.getActions());
            OptionPanel.getPreviewPanel().selectCommand(OptionPanel.getActions());
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Clears the flag so showAndGet returns null, then saves the size mode. It writes the scene as
     * JSON to a file in the config directory with one writer option set to true. The steps after
     * the write run whether or not the write succeeded: store state saved, navigator refreshed,
     * dialog disposed.
     */
    final void exportSettings() {
        this.confirmed = false;
        this.saveSizeMode();
        Projector projector = ProjectorService.getInstance().getActiveProjector();
        final Path session = AppContext.getInstance().getConfigDirectory()
                .resolve(strings[32]);

        // Capacity 1 because exactly one writer option is put.
        final Map<String, Object> config = new HashMap<>(1);
        config.put(strings[74], true);
        this.writeJson(config, session.toFile());
        this.store.saveState(projector);
        this.navigator.refresh();
        this.dispose();
    }

    /**
     * The labels show only while a node is selected. The name and description are passed through
     * Indent.strip with the star character and trimmed. The full path is the entry directory
     * resolved against that name; for example, directory /data and name x.json give /data/x.json,
     * which is used as the tooltip.
     */
    private void refreshInfo() {
        try {
            Projector query = ProjectorService.getInstance().getActiveProjector();
            Path rPath = this.store.getEntryDirectory(query);
            if (CollectionUtil.isEmpty(this.lastPath)) {
                this.lastPath = rPath;
            }
            SceneNode selectedNode = this.getResult();

            boolean richInfo = selectedNode != null;
            this.descriptionLabel.setVisible(richInfo);
            this.pathLabel.setVisible(richInfo);
            this.titleLabel.setVisible(richInfo);
            if (richInfo) {
                String entryName = Indent
                        .strip(selectedNode.getFileName().toString(),
                                '\u2605').trim();
                final String fullPath = rPath.resolve(entryName).toString();
                String description = Indent.strip(selectedNode.getDescription(),
                        '\u2605').trim();

                this.descriptionLabel.setText(description);
                this.pathLabel.setText(entryName);
                this.pathLabel.setToolTipText(fullPath);
                this.titleLabel.setText("");
                this.titleLabel.setIcon(selectedNode.getIcon());
                this.titleLabel.setToolTipText(fullPath);

                this.favoriteButton
                        .setForeground(this.getResult().isFavorite() ? Color.ORANGE : Color.GRAY);
                this.favoriteButton
                        .setToolTipText(Message2.format(
                                this.getResult().isFavorite() ? strings[75]
                                        : strings[27]));
                this.favoriteButton.setSelected(!this.getResult().isFavorite());
                // The flag is set whenever a node is shown, so a click while the dialog is open
                // leaves it set unless exportSettings or the error path clears it later.
                this.confirmed = true;
            }
        } catch (Exception exc) {
            Log.logger.debug(Log.stackTrace(exc));
            this.confirmed = false;
        }
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
    }

    @Override
    public void mousePressed(final MouseEvent e) {
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        // Runs after each release on the table so the info panel follows clicks; the other mouse
        // callbacks do nothing.
        this.refreshInfo();
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
    }

    @Override
    public void mouseExited(final MouseEvent e) {
    }

    // Decodes the class's string table.
    static {
        // Walks packed data strings chunk by chunk. Each chunk's length is taken from the
        // character after the previous chunk, and each decoded chunk fills the next of the 80
        // slots. The first pass uses key 106; the second, switched in at phase 0, uses key 53. The
        // slot count runs on across both passes.
        String[] decoded = new String[80];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u001c';
        int offset = -1;
        outer: while (true) {
            int key = 106;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                int phaseAlias = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seed = key;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int remaining = limit;
                        char[] bufferAlias = buffer;
                        int seedAlias = seed;
                        limit = remaining;
                        if (remaining <= index) {
                            String value = new String(buffer).intern();
                            int limitAlias = limit;
                            switch (currentPhase) {
                                case 0:
                                    decoded[count++] = value;
                                    // The offset now points at the next length character, which
                                    // the offset++ at the top of the outer loop steps past.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    // Assigned only after the table is complete, so it reads a
                                    // filled strings array.
                                    DEFAULT_ICON_SET = EntryPickerDialog.strings[11];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    // The first data string is finished here; the loop switches to
                                    // the second string, resets the offset and falls through to
                                    // start it with key 53.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u001a';
                                    offset = -1;
                                    break;
                            }
                            key = 53;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            phase = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mixKey = seed;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] out = target;
                        int at = position;
                        int mix = mixKey;
                        char original = target[position];
                        int salt;
                        // The salt cycles through seven values by character position, so positions
                        // 0 and 7 share a salt.
                        switch (index % 7) {
                            case 0:
                                salt = 13;
                                break;
                            case 1:
                                salt = 37;
                                break;
                            case 2:
                                salt = 68;
                                break;
                            case 3:
                                salt = 12;
                                break;
                            case 4:
                                salt = 73;
                                break;
                            case 5:
                                salt = 108;
                                break;
                            default:
                                salt = 41;
                                break;
                        }
                        // Each character is XORed with key XOR salt, and the result is written
                        // back into the same buffer in place.
                        out[at] = (char) (original ^ (mix ^ salt));
                        index++;
                        if (seed != 0) {
                            pending = 1;
                            break;
                        }
                        mixKey = seed;
                        target = buffer;
                        position = seed;
                    }
                }
            }
        }
    }
}
