package unnamed;

import annotations.NonNull;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ImportDialog extends JDialog implements EventHandler, KeyHandler {

    private static final long serialVersionUID = 2627537664082565699L;

    @NonNull
    public final AppHost session;

    // --ui ui component
    @SuppressWarnings("unused")
    private JPanel infoPanel, optionsPanel, extraPanel;

    // --ui user interface fields ---------------------------------------------
    // Information field displaying the folder to scan
    private JTextField    pathField;
    // Checkboxes to toggle various filter or confirmation options
    private JCheckBox     keepBox, skipBox, filterBox, autoBox;
    @SuppressWarnings("unused")
    private JToggleButton collapseToggle;
    // Icon next to the path and label showing the status counts
    @SuppressWarnings("java:S1450")
    private JLabel iconLabel, statusLabel;
    // Radio buttons to determine filter behaviour: Include/Exclude
    private JRadioButton includeRadio, excludeRadio;
    // Field that holds the filter to applied if "filter" is engaged
    private JTextField filterField;

    // -- action/logic fields ---------------------------------------------------
    /** Guards against re-entrant filter updates */
    boolean updating = false;

    private static final String[] strings;

    // Decodes the obfuscated string table
    static {
        String[] decoded = new String[67];
        int count = 0;
        String data = "a\u0003AR\u0015eZ\u0010 \u0004PW\u001f\u007fLd@SR\u0016nZ,@\nN\u000f\u0015^\u0014\u007f[i\u0005F\u0004[=nf\u0008c\u0005YWZ9\t0\u0008[=n\\\u0008d^]\u000ec\u0005YWZ;\t0LRI\u0015|Q\n[=nf!l[o\u0017h\u0011c\u0005YWZ;\t0@\u0004\u001bH'Nr\u000fB\ne\u0018EZ\u0014o\u0007p\u000eR\u0018A\u0010EW\u0003+]h\u0005\u0015]\u0013g]e\u0012\u0015Z\u000e+Fn\u0003P\u001bI\rET\u0008\u007f\tt\u0008P\u001b\tnEe\u0003A^\u001e+Ln\u0014GR\u001fx\u0012K\u0005PKZ\u007fAe@F^\u0016nJt\tZU\u0011 \u000f@O\u001ej]e\u0004\u0015]\u0013gLsL\u0015\u0007a\u0003AR\u0015eZ\u000eF\tYO\u001fy\tb\u0019\u0015U\u001bfL N\u000fAS\u0013eN \u000ePLZbG \u0014]^ZbDp\u000fGOZmFl\u0004PI\n[=n\\\u0008d^];h\rI\rET\u0008\u007f\tf\u000fY_\u001fy\u0008c\u0005YWZ:\t0\u000c[=nf!Vrg\u0012ZL'\u0008c\u0005YWZ9\t1\u0008i\u000eF^\u000ex\t0\n[=n\\\u0008d^];h\u0008c\u0005YWZ;\t0.A\u000cFTZg@s\u0014\u0015O\u0012n\te\u000eAI\u0013nZ \u0014]Z\u000e+^e\u0012P\u001b\t`@p\u0010P_ZiLf\u000fG^\u0008c\u0005YWZ:\t1\u0008e\u0004\\OT{Gg\nf\u000fY_\u001fy\u0007p\u000eR\u000cc\u000fYW\u001b{ZeNEU\u001d\u0008c\u0005YWZ;\t0\u0004g\u0012ZL-C\u000fXV\u0013\u007f]i\u000eR\u001b\u000ecL \tXK\u0015y] \u000fS\u001b\u000ecL \u0013PW\u001fh]e\u0004\u0015^\u0014\u007f[i\u0005F\u000fI\rET\u0008\u007f\tf\u000fY_\u001fy\u0013 ";
        int length = data.length();
        char chunkLength = '\u0007';
        int index = -1;
        int key = 58;
        boolean secondPart = false;
        while (true) {
            index++;
            String chunk = data.substring(index, index + chunkLength);
            decoded[count++] = decode(chunk, key);
            index += chunkLength;
            if (index < length) {
                chunkLength = data.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            data = "\u0007a=3>_mT(6-q\u0018\n\"k=;{\u001d>J*\u007f\u001b,m5:>\u001b%\u0001$41j\u001d$\u0001wq+v\u000e9Di0+}\u0007\u0008\u0007a=3>_mV\"0l4\u007fw\u0002=\u000bv%\u007fx\u0000!\u0000a#\u007fz\u0000(\u0017$?0jO(\u001cm\"+$O\u0006?c#0i2\u0008?c#0i2\u00169\u0010Dk$+z\u000e9\u0001`q9w\u0003(H$\u0002?Y\u00147l>(>\u001c&\rt!:zO(\np#6{\u001c\u0013\u0007a=3>_mT(6-q\u00185Hs#>n\u000e\u0007a=3>_mU(6-q\u00185\u000fD`43{\u001b(\u0000$76r\naD\u000e\u0007a=3>\\mU(6-q\u00185\r\u0007a=3>_mV(6-q\u0018\u000bDj4(>\t$\u0008a}\u007f\u0007-j23k\u000b(\n\ri!0l\u001bc\u0014j6\u0002?Y\u0006?c#0i2\u0008\u0007a=3>^mT\u0008\u0007a=3>_mU\u0007!|23k\u000b(\u0015\u0007a=3>\\mT(03w\u0008#\u001c$#6y\u00079\u0008\u0007a=3>^mU\u0008\rj\":j\u001cmQ\u000e\u0007a=3>^mT(6-q\u00185\u0004?Y\n\u0002\u001b7l>(>\u001b%\u0001$41j\u001d$\u0001wq+v\u000e9Di0+}\u0007)/a4/>\u001b%\u0001$41j\u001d$\u0001wq,{\u0003(\u0007p4;>\u0018%\rh4\u007fx\u0006!\u0010a#6p\u0008\u000cDj4(>\t$\u0008a\"s>/7l>(>\u0000#\u0008}q+v\nm\u0001j%-w\n>Ds90m\nm\ne<:>\u0007\"\u0008`\"\u007fj\u0007(Dp4'j\u0008\rj\":j\u001cmT";
            length = data.length();
            chunkLength = '\r';
            index = -1;
            key = 94;
        }
        strings = decoded;
    }

    private static String decode(final String chunk, final int key) {
        final char[] chars = chunk.toCharArray();
        int j = 0;
        do {
            final char c = chars[j];
            chars[j] = (char) (c ^ (key ^ switch (j % 7) {
                case 0 -> 58;
                case 1 -> 90;
                case 2 -> 15;
                case 3 -> 1;
                case 4 -> 64;
                case 5 -> 49;
                default -> 19;
            }));
            j++;
        } while (j < chars.length);
        return new String(chars).intern();
    }

    /**
     * Constructs the import dialog for the specified AppHost.
     *
     * @param session the application session context for the dialog (must not be null)
     *
     * @throws NullPointerException if {@code session} is {@code null}.
     */
    public ImportDialog(@NonNull AppHost session) {
        super(session.getFrame(), Message2.format(strings[18]), true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // we have a problem if import is given "null" as a session
        this.session = Objects.requireNonNull(session);

        // Register as observer
        this.session.addListener(this);

        addWindowListener(new EmptyClosingListener(this));

        addComponentListener(new ComponentListener(this));

        try {
            addWindowListener(new ClosingDialogListener(this));

            // Escape = exit dialog
            KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            rootPane.registerKeyboardAction(ev -> closeDialog(), stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

            setSize(883, 486);

            // Content panel, ui
            JPanel contentPanel = new JPanel();

            // Groups the include/exclude radio buttons
            ButtonGroup rButtonGroup = new ButtonGroup();

            getContentPane().setLayout(new MigLayout(strings[66], strings[39], strings[53]));

            // Layout design, left/right/top/down inset of 5 pixels
            contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            getContentPane().add(contentPanel, strings[34]);

            // Define the overall structure
            contentPanel.setLayout(new MigLayout(strings[22], strings[53], strings[7]));

            // Path information row
            infoPanel = new JPanel();
            contentPanel.add(infoPanel, strings[6]);
            infoPanel.setLayout(new MigLayout("", strings[23], strings[42]));

            iconLabel = new JLabel("");
            iconLabel.setIcon(IconLoader.getIcon(strings[14], strings[28], 12));
            infoPanel.add(iconLabel, strings[24]);

            // field to display the source path
            pathField = new JTextField();
            pathField.setEnabled(false);
            pathField.setEditable(false);
            infoPanel.add(pathField, strings[60]);

            JButton btnChange = new JButton("");
            btnChange.addActionListener(
                    ev -> checkFileExists());

            btnChange.setIcon(IconLoader.getIcon(strings[0], strings[27], 12));
            infoPanel.add(btnChange, strings[4]);

            optionsPanel = new JPanel();
            contentPanel.add(optionsPanel, strings[45]);
            optionsPanel.setLayout(new MigLayout(strings[22], strings[40], strings[3]));

            // -------------------------------------------------------------------------------------------------
            // Filter options
            // -------------------------------------------------------------------------------------------------
            JPanel editPanel = new JPanel();
            editPanel.setLayout(new MigLayout(strings[59], strings[20], strings[61]));
            editPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
            optionsPanel.add(editPanel, strings[8]);

            autoBox = new JCheckBox(Message2.format(strings[10]), true);
            editPanel.add(autoBox, strings[30]);
            autoBox.addActionListener(ev -> applyFilter());

            JButton addToSkipBtn = new JButton(Message2.format(strings[35]));
            addToSkipBtn.addActionListener(ev -> {
                FolderSelectionDialog dlg = new FolderSelectionDialog();
                dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                dlg.setLocationRelativeTo(this);
                dlg.addCloseCallback(() -> {
                    /*
                     * refresh the view after closing
                     */
                    if (autoBox.isSelected()) {
                        applyFilter();
                    }
                });
                dlg.setVisible(true);
            });
            editPanel.add(addToSkipBtn, strings[57]);

            filterBox = new JCheckBox(Message2.format(strings[15]));
            filterBox.setToolTipText(Message2.format(strings[65]));
            editPanel.add(filterBox, strings[55]);
            filterBox.addActionListener(ev -> {
                filterField.setEnabled(filterBox.isSelected());
                includeRadio.setEnabled(filterBox.isSelected());
                excludeRadio.setEnabled(filterBox.isSelected());
                applyFilter();
            });

            filterField = new JTextField();
            filterField.setHorizontalAlignment(SwingConstants.LEFT);
            filterField.setEnabled(false);
            filterField.getDocument().addDocumentListener(new FilterDocumentListener(this));

            includeRadio = new JRadioButton(Message2.format(strings[50]));
            includeRadio.setToolTipText(Message2.format(strings[62]));
            includeRadio.setSelected(true);
            includeRadio.addActionListener(ev -> applyFilter());
            rButtonGroup.add(includeRadio);
            editPanel.add(includeRadio, strings[26]);

            excludeRadio = new JRadioButton(Message2.format(strings[56]));
            excludeRadio.setToolTipText(Message2.format(strings[36]));
            excludeRadio.addActionListener(ev -> applyFilter());
            rButtonGroup.add(excludeRadio);
            editPanel.add(excludeRadio, strings[21]);

            editPanel.add(filterField, strings[47]);

            statusLabel = new JLabel(Message2.format(strings[2]));

            skipBox = new JCheckBox(Message2.format(strings[43]));
            skipBox.setToolTipText(Message2.format(strings[25]));
            optionsPanel.add(skipBox, strings[54]);
            skipBox.addActionListener(ev -> applyFilter());
            skipBox.setSelected(false);

            keepBox = new JCheckBox(Message2.format(strings[12]));
            keepBox.setToolTipText(Message2.format(strings[63]));
            optionsPanel.add(keepBox, strings[58]);
            keepBox.addActionListener(ev -> applyFilter());
            keepBox.setSelected(true);

            // Entry table area
            JPanel xpanel = new JPanel();
            xpanel.setBounds(0, 115, 584, 326);
            contentPanel.add(xpanel, strings[48]);
            xpanel.setLayout(new MigLayout(strings[22], strings[53], strings[17]));

            // action button and status line
            JPanel rollPanel = new JPanel();
            rollPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
            xpanel.add(rollPanel, strings[44]);
            rollPanel.setLayout(new MigLayout(strings[22], strings[5], strings[53]));

            JButton okButton = new JButton("");
            okButton.setIcon(IconLoader.getIcon(strings[0], strings[51], 16));
            okButton.addActionListener(ev -> { setIgnoring(false); commitImport(); });
            okButton.setToolTipText(strings[11]);
            rollPanel.add(okButton, strings[31]);

            rollPanel.add(statusLabel, strings[19]);

            JScrollPane listScrollPanel = new JScrollPane();
            xpanel.add(listScrollPanel, strings[31]);

            EntryTable importer = getImporter();
            final JTable treeTable = importer.table;
            listScrollPanel.setViewportView(treeTable);

            // -------------------------------------------------------------
            // column manager
            // -------------------------------------------------------------
            importer.hideColumn(ColumnId.idColumn.getIndex());
            importer.hideColumn(ColumnId.chargeColumn.getIndex());
            importer.hideColumn(ColumnId.projectNameColumn.getIndex());
            importer.hideColumn(ColumnId.projectIdColumn.getIndex());
            importer.hideColumn(ColumnId.originUserColumn.getIndex());
            importer.hideColumn(ColumnId.importedIdColumn.getIndex());
            importer.hideColumn(ColumnId.filteredColumn.getIndex());
            importer.hideColumn(ColumnId.ignoredColumn.getIndex());

            treeTable.getColumnModel().getColumn(ColumnId.selectionColumn.getIndex()).setMaxWidth(25);
            treeTable.getColumnModel().getColumn(ColumnId.stateColumn.getIndex()).setPreferredWidth(90);
            treeTable.getColumnModel().getColumn(ColumnId.fileNameColumn.getIndex()).setPreferredWidth(130);
            treeTable.getColumnModel().getColumn(ColumnId.nameColumn.getIndex()).setPreferredWidth(130);
            treeTable.getColumnModel().getColumn(ColumnId.originColumn.getIndex()).setPreferredWidth(100);
            treeTable.getColumnModel().getColumn(ColumnId.dateColumn.getIndex()).setPreferredWidth(120);

            treeTable.setAutoCreateRowSorter(true);

            // -------------------------------------------------------------
            // expand / collapse special buttons
            // -------------------------------------------------------------
            JPanel collapsePanel = new JPanel();
            xpanel.add(collapsePanel, strings[37]);
            collapsePanel.setLayout(new MigLayout(strings[22], strings[52], strings[53]));

            collapseToggle = new JToggleButton("");
            collapseToggle.setIcon(IconLoader.getIcon(strings[0], strings[9], 16));
            collapseToggle.setSelectedIcon(IconLoader.getIcon(strings[0], strings[29], 16));
            collapseToggle.setFocusPainted(false);
            collapseToggle.addActionListener(ev -> toggleCollapse());
            collapsePanel.add(collapseToggle, strings[31]);

            filterField.setEnabled(filterBox.isSelected());
            includeRadio.setEnabled(filterBox.isSelected());
            excludeRadio.setEnabled(filterBox.isSelected());

            // -------------------------------------------------------------
            checkFileExists();
            updateStatus();
            applyFilter();

        } catch (Exception exception) {
            Log.logger.error(Log.stackTrace(exception));
        }
        setLocationRelativeTo(session.getFrame());
    }

    public AppContext2 getSession() {
        return AppContext2.getInstance();
    }

    public final EntryTable getImporter() {
        return session.getEntryTable();
    }

    /**
     * Revalidates the entry table before laying out the dialog.
     */
    @Override
    public void doLayout() {
        getImporter().table.revalidate();
        super.doLayout();
    }

    private void toggleCollapse() {
        boolean bCollapsed = collapseToggle.isSelected();
        if (bCollapsed) {
            infoPanel.setVisible(false);
            optionsPanel.setVisible(false);
            if (extraPanel != null) {
                extraPanel.setVisible(false);
            }
            setSize(getWidth(), getHeight() - (infoPanel.getHeight() + optionsPanel.getHeight() + optionsPanel.getHeight()));
        } else {
            infoPanel.setVisible(true);
            optionsPanel.setVisible(true);
            if (extraPanel != null) {
                extraPanel.setVisible(true);
            }
            setSize(getWidth(), getHeight() + (infoPanel.getHeight() + optionsPanel.getHeight() + optionsPanel.getHeight()));
        }
    }

    /**
     * Re-applies the current filter options to the entry table and refreshes the status line.
     */
    final void applyFilter() {
        if (updating) {
            return;
        }
        updating = true;

        // Step 1: Properties set/adjustments
        String filter = "";

        // Step 2: Avoid cases where checking or un-checking keep == checked skip or
        // vice versa.
        if (!skipBox.isSelected() || !keepBox.isSelected()) {
            filter = getSession().getDefaultFilter();
        }

        keepBox.setEnabled(skipBox.isSelected() || !keepBox.isSelected());
        skipBox.setEnabled(!skipBox.isSelected() || keepBox.isSelected());

        // Step 3: Basic filter handling, only a non-empty filter text is used
        EntryTable importer = getImporter();
        String ruleValue = "";
        if (filterBox.isSelected() && !filterField.getText().isEmpty()) {
            ruleValue = filterField.getText();
            importer.applyFilters(filter, ruleValue, includeRadio.isSelected(), autoBox.isSelected());
        } else {
            /*
             * populate importer
             */
            importer.applyFilters(filter, ruleValue, keepBox.isSelected(), autoBox.isSelected());
        }

        importer.updateVisibility();
        updateStatus();
        updating = false;
    }

    private void updateStatus() {
        // get status
        int[] wrapBuf = getImporter().countByStatus(EntryTable.reportData.pathValid);
        int newCount = wrapBuf[EntryStatus.NEW.getIndex()];
        int updatedCount = wrapBuf[EntryStatus.OUTDATED.getIndex()];
        int deletedCount = wrapBuf[EntryStatus.DELETED.getIndex()];

        // handle empty set here
        if ((newCount + updatedCount + deletedCount) == 0) {
            statusLabel.setText(Message2.format(strings[16]));
            return;
        }

        // handle non-empty set here
        String newStatement = "", outdatedStatement = "", deletedStatement = "";

        if (newCount > 0) {
            newStatement = newCount > 1 ? newCount + BundleMessage.lookupOrKey(strings[64])
                    : newCount + BundleMessage.lookupOrKey(strings[49]);
        }
        if (updatedCount > 0) {
            outdatedStatement = updatedCount > 1 ? updatedCount + BundleMessage.lookupOrKey(strings[13])
                    : updatedCount + BundleMessage.lookupOrKey(strings[41]);
        }
        if (deletedCount > 0) {
            deletedStatement = deletedCount > 1 ? deletedCount + BundleMessage.lookupOrKey(strings[1])
                    : deletedCount + BundleMessage.lookupOrKey(strings[46]);
        }

        String statement = newStatement + outdatedStatement + deletedStatement;

        // drop the trailing separator (last two characters) before update
        statement = statement.substring(0, statement.length() - 2);
        statusLabel.setText(statement);
    }

    private void setIgnoring(boolean status) {
        getImporter().reload(status);
    }

    /** Applies the import path if it exists, otherwise logs a warning. */
    final void checkFileExists() {
        updating = true;

        if (getSession().getImportPath().toFile().exists()) {
            applyPath();
        } else {
            Log.logger.warn(strings[38] + getSession().getImportPath());
        }
        updating = false;
    }

    private void applyPath() {
        Path toScan = getSession().getImportPath();

        // apply location to model class
        EntryTable.reportData.path = toScan;

        pathField.setText(toScan.toString());
        pathField.setToolTipText(toScan.toString());
        Log.logger.info(strings[33] + getSession().getImportPath());

        EntryTable.reportData.pathValid = true;
        EntryTable.reportData.skipDisabled = !skipBox.isSelected();
    }

    /**
     * Saves the report and closes the dialog
     */
    public void closeDialog() {
        getImporter().saveReport();
        dispose();
    }

    public CompletableFuture<Boolean> commitImport() {
        Log.logger.error(strings[32]);

        // apply import, keep dialog open
        return session.getEntryTable().importSelected();
    }

    @Override
    public void dispose() {
        session.removeListener(this);
        super.dispose();
    }

    @Override
    public void onEvent(EventData eventData) {
        applyFilter();
        getImporter().refreshModel();
    }

    /**
     * Imports each of the given items.
     */
    @Deprecated
    public void importItems(List<ItemInfo> items) {
        for (ItemInfo item : items) {
            ItemImporter.importItem(this, item, getSession(), session);
        }
    }

    /** Consumes every key event. */
    @Override
    public boolean handleKey(KeyEvent ev) {
        return true;
    }

    public static void show(AppHost session) {
        ImportDialog dialogImport = new ImportDialog(session);
        dialogImport.setVisible(true);
    }
}
