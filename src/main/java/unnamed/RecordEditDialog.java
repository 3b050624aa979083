package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

/**
 * Dialog for creating, editing or removing the {@link LibraryRecord library
 * record} of an item.
 * <p>
 * The dialog is used in two modes, depending on whether the record is already
 * validated or not.
 */
public class RecordEditDialog extends JDialog implements KeyHandler {
    private static final long serialVersionUID = 1L;
    @NonNull
    private final AppContext context;
    /**
     * Cancels the dialog when escape is pressed.
     */
    ActionListener cancelListener = event -> cancel();
    /**
     * If set, cancelling asks for confirmation first.
     */
    private boolean dirty = false;
    /**
     * Reference to ok button.
     */
    private JButton okButton;
    /**
     * Reference to folder text field.
     */
    private JTextField pathField;
    /**
     * Reference to filename text field.
     */
    private JTextField nameField;
    /**
     * The item involved in this action.
     */
    @NonNull
    final private ItemInfo item;
    /**
     * Reference to the checksum text field.
     */
    private JTextField checksumField;
    /**
     * Reference to the id text field.
     */
    private JTextField idField;
    /**
     * Stores result and status information of this action.
     */
    @NonNull
    private Result result = new Result();
    /**
     * Reference to the description text area.
     */
    private JTextArea descriptionArea;
    /**
     * Base name of the file attached to the item, if any.
     */
    private String baseName = "";
    /**
     * Reference to the remove button.
     */
    private JButton removeButton;
    /**
     * Reference to the submit button.
     */
    private JButton submitButton;
    /**
     * Reference to the button group.
     */
    private final ButtonGroup modeGroup = new ButtonGroup();
    /**
     * Mode of validation.
     */
    private ValidationMode mode = ValidationMode.DEFAULT;
    /**
     * The launcher in as part of the context.
     */
    private Launcher launcher;
    /**
     * The associated repository entrypoint.
     */
    private Repository repository;
    /**
     * Indicates that pending information can be assigned.
     */
    private boolean pending;
    /**
     * Flag to indicate whether the library record is validated.
     */
    private boolean validated = false;
    /**
     * The associated library record. Will be created if necessary when
     * assigning.
     */
    @Nullable
    private LibraryRecord record;
    /**
     * Combo box for folder.
     */
    JComboBox<File> folderCombo;
    /**
     * Input text field for the folder name.
     */
    JTextField locationField = new JTextField();
    private static final String[] STRINGS;

    /*
     * Decodes the string table.
     */
    static {
        String[] decoded = new String[111];
        int count = 0;
        String data = "eV\u000eIj\u001d{\u0014WA\u001bT`Sgb\u0015\u000eH`SzaV\u0015RaI\u0012gP\u0016L%B(4\u0015I\u00004_ovZ\rX\u0004cG\u0015W\u0006GG\u001fAq\u0016!P]\u001f\u0000w\u0016kkG\u001e\u0000f\u001c}hQZNj\u0007(fPZAv\u0000ac[\u001fD+\u001cP]\u001f\u0000w\u0016kkG\u001e\u0000r\u001adh\u0015\u0018E%\u0005ih\\\u001eAq\u0016l\u0002K~\nw@\u0018Ml\u0007&t[\u001d\u0002_h\tRT\u0016Ia\u0012|aQ\u0006W@\u0018Ml\u0007\u0008gP\u0016L%B(45P]\u001f\u0000w\u0016kkG\u001e\u0000l\u0000(fP\u0013NbS~eY\u0013Dd\u0007m`\u0015\u001bNaSke[\u0014OqSja\u0015\u001bSv\u001aojP\u001e\u000e\u0008gP\u0016L%A(4\u0008gP\u0016L%A(4\u000fw@\u0018Ml\u0007WkC\u001fR+\u0003fc\u001eGZ\u000fLaSfkAZFl\u001fd$\\\u0014\u0000q\u001bm$S\u0013Ei\u0017{>\u0015\nbZ\u0016D`\u0001&t[\u001d\u0007eV\u000eIj\u001d{\u0006_h!}^.\u000egP\u0016L%B(5\u0019\u001dRj\u0004p\u0001[\u000egP\u0016L%C(4\u0019\u001dRj\u0004p\u0008WA\u001bTp\u00002$\u000f`P\u0016Eq\u0016WkC\u001fR+\u0003fc\u0006_R\u0008Or.\u0014G]\u001fCn\u0000}i\u0015\u0015F%\u0007`a\u0015\u001cIi\u0016\u000cVP\u0019Ow\u0017(aG\u0008Ow\u0008gP\u0016L%C(4\u001dP]\u001fR`Saw\u0015\u0014O%\u0001mgZ\u0008D%\u0007g$G\u001fMj\u0005m*\u0007eV\u000eIj\u001d{\u0008m[\tEq\u0000(1\u0008WA\u001bTp\u00002$\u0006_R\u0008Or.\u000eMQZOcS|lPZIq\u0016e\u000c_i&\u000f?Y7&\tD\\X\u0008gP\u0016L%C(4\u0006GT\u0014C`\u001f\u0017Q[\u0011Nj\u0004f$C\u001bLl\u0017ip\\\u0015N%\u001eg`P\u0006VP\u0017Os\u0016\u0002_h\u0008gP\u0016L%C(5\u0010_h!Gw\u001c\u007fYn'{b\u0001gsh\u000b@P\tCw\u001axp\\\u0015N\u0001[\u0014GY\u0015S`S\u007fmA\u0012Op\u0007(wT\u000cIk\u0014\rJP\r\u0000c\u001cd`P\u0008\u000e+]\u0006k^TPk\u0014\rgP\u0016L%C(0\u0019\u001dRj\u0004\u0007TP\u0014Dl\u001do\u0008_h!Gw\u001c\u007fY\u0008m[\tEq\u0000(4.P]\u001f\u0000k\u0012ea\u0015\u0012Oi\u0017{$V\u0012Aw\u0012kpP\u0008S%\u0007`eAZAw\u0016(jZ\u000e\u0000d\u001fdkB\u001fD\u0005cG\u0015W}\u0004_h!}\u0008gP\u0016L%A(5\u0011GG\u001fAq\u0016(p]\u001f\u0000w\u0016kkG\u001e\u0019P]\u001f\u0000c\u001cd`P\u0008\u0000`\u000bawA\t\u0000d\u001fzaT\u001eY\u0015@\\\tCd\u0001l$L\u0015UwSklT\u0014G`\u00007";
        int dataLength = data.length();
        char segmentLength = '\u0007';
        int position = -1;
        int key = 48;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 52;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 74;
                        break;
                    case 3:
                        mask = 16;
                        break;
                    case 4:
                        mask = 53;
                        break;
                    case 5:
                        mask = 67;
                        break;
                    default:
                        mask = 56;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\u0018/i3Z<WHfb-\u0015{\u000f\u00068+k<\u001f`\u0013?/v<\u0008e\u0015\u001ejq7\u001f,\u0005\u001e)j-\u001e\u0008\u0012$v:\u000e\u007fWK\u001b:9v6\u001db\u001e\u0015-%+\u0012iW\t/f0\u0008hW\u001d+l3\u001fh\n5/r\u007f\u001cc\u001b\u001f/w\u0012 \u0017^\u0002!Q,&\u0011b-\u0015{* \u0017^\u0002\n\u0018+k<\u001f`Y\u000b$b\u0008\u0018/i3Z<WK\u00032.?\n5/r\u007f\u0008i\u0014\u00148a\u000c \u0017^\u0002!k\u0005\u0014=X\u0004'\u0004U8`<\u001b8%p3\u001e,\u0019\u0014>%<\u0008i\u0016\u000f/%+\u0012iW\u001d%i;\u001f~\u00175+h:Zc\u0011[>m:Zb\u0012\u000cjc0\u0016h\u0012\tp\u0006)/h0\u000ci\u001c/\"`-\u001f,\u001e\u0008jk0Z~\u0012\u0018%w;Zx\u0018[9p=\u0017e\u0003\u000e\u0018/i3Z?WJfb-\u0015{\u000f\u00175+h:Zc\u0011[>m:Z~\u0012\u0018%w;Zj\u001e\u0017/\u000e\u0018/i3Z<WJfb-\u0015{\u000f\u0008\u0018/i3Z<WK\u0007=%i;\u001f~M\u000b>.l+Z~\u0012\u0018%w;\n[,j*\u0014hW\u001a>%\n \u0017^8\u0008c\u0000&\u0011X\u0019/\"`\u007f\u001cc\u001b\u001f/w\u007f\u001ft\u001e\u0008>v\u007f\u001b`\u0005\u001e+a&\u0006(?g2\u0013x T#h>\u001di\u0004T#f0\u0014\u007fX\u001a:ur\u0013o\u0018\u0015gv2\u001b`\u001bU:k8\u0007\u001a)q6\u0015b\u0004\u000e\u0018/i3Z<WMfb-\u0015{\u000f\u0008-+i6\u001em\u0003\u001e\u0012>$q:\u0008,\u0016[,l3\u001f,\u0019\u001a'`q\u000e)/f0\u0008hW\u000b/k;\u0013b\u0010\u000c>$q:\u0008,\u0016[$d2\u001f\u000e\u0018/i3Z<WNfb-\u0015{\u000f\u0002 \u0017\u000c\r+i6\u001em\u0003\u001edu1\u001d\u0012)/h0\u000ciW\u000f\"`\u007f\u0008i\u0014\u00148a`\n\u001f/i:\u000eiY\u000b$b\u000c5%%9\u0013`\u0012[$d2\u001f\n=#i:Zb\u0016\u0016/?\u0008\u0018/i3Z?WK\t8\"`<\u0011\u007f\u0002\u0016p\u0008\u0018/i3Z<WK\u00115%q7\u0013b\u0010[>j\u007f\u0008i\u001a\u0014<`\r)/h0\u000ciW\t/f0\u0008h\u0014=%i;\u001f~W\u0014,%+\u0012iW\t/f0\u0008h\u0002 \u0017\u0006.:a>\u000ei\u001b2jf0\u0014j\u001e\t'%+\u0012iW\t/f0\u0008hP\u0008ja>\u000em\u000e\u0018/i3Z<WIfb-\u0015{\u000f";
            dataLength = data.length();
            segmentLength = '\u000e';
            position = -1;
            key = 79;
            lastBlock = true;
        }
        STRINGS = decoded;
    }

    public RecordEditDialog(@Nullable Window parent, @NonNull AppContext context, @NonNull ItemInfo item) {
        this(parent, context, false, item);
        this.record = findRecord(this.item);
        buildLayout(parent);
    }

    /**
     * Constructor for an existing library record.
     *
     * @param parent an optional parent.
     * @param context the application context
     * @param record the library record.
     * @param validated Whether the record is validated
     */
    public RecordEditDialog(@Nullable Window parent, @NonNull AppContext context, @NonNull LibraryRecord record, boolean validated) {
        this(parent, context, validated, record.getItem(true));
        this.record = record;
    }

    /**
     * Constructor creating the dialog and initializing fields.
     *
     * @param parent
     *            an optional parent
     * @param context
     *            the application context
     * @param validated
     *            whether the record is validated
     * @param item
     *            the item
     */
    private RecordEditDialog(@Nullable Window parent, @NonNull AppContext context, boolean validated, @NonNull ItemInfo item) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        this.item = Objects.requireNonNull(item);
        this.context = Objects.requireNonNull(context);
        setIconImage(Toolkit.getDefaultToolkit().getImage(RecordEditDialog.class.getResource(STRINGS[87])));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        launcher = InfraHost.getInstance().getLauncherService();
        mode = launcher.getLibraryRecordExpected();
        repository = launcher.getLibrary();
        this.validated = validated;
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(cancelListener, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);
        addWindowListener(new ClosingViewerListener(this));
    }

    /**
     * Helper method to retrieve the record from the record cache.
     *
     * @param item the item for which to find the record.
     * @return the record, if existing, otherwise null.
     */
    protected static LibraryRecord findRecord(ItemInfo item) {
        if (item == null) {
            return null;
        }
        Object urlKey = item.getStringValue(Keys.FILE_PATH);
        LibraryRecord record = null;
        if (urlKey != null) {
            Path path = Paths.get(urlKey.toString());
            record = InfraHost.getInstance().getRecordCache().find(path);
        }
        return record;
    }

    /**
     * Builds the dialog layout depending on the validation mode.
     * Reference to the parent window may be null.
     *
     * @param parent a reference to a parent.
     */
    public final void buildLayout(Window parent) {
        try {
            setBounds(100, 100, 550, 400);
            LayoutBuilder layoutBuilder = new LayoutBuilder(STRINGS[32], STRINGS[26], STRINGS[66]);
            getContentPane().setLayout(layoutBuilder.build());
            JPanel stateSelectionPanel = new JPanel();
            stateSelectionPanel.setFocusTraversalKeysEnabled(false);
            stateSelectionPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
            getContentPane().add(stateSelectionPanel, STRINGS[23]);
            stateSelectionPanel.setLayout(new MigLayout("", STRINGS[20], STRINGS[41]));
            JLabel stateInfoLabel = new JLabel(Message2.format(STRINGS[1]));
            stateSelectionPanel.add(stateInfoLabel, STRINGS[68]);
            JRadioButton validatedButton = new JRadioButton(Message2.format(STRINGS[10]));
            JRadioButton pendingButton = new JRadioButton(Message2.format(STRINGS[50]));
            pathField = new JTextField();
            pathField.setEnabled(false);
            pathField.setEditable(false);
            ActionListener stateListener = event -> {
                if (validatedButton.isSelected()) {
                    pending = true;
                    pathField.setEnabled(false);
                }
                if (pendingButton.isSelected()) {
                    pending = false;
                    pathField.setEnabled(false);
                }
            };
            modeGroup.add(validatedButton);
            stateSelectionPanel.add(validatedButton, STRINGS[12]);
            validatedButton.addActionListener(stateListener);
            pendingButton.setSelected(true);
            modeGroup.add(pendingButton);
            stateSelectionPanel.add(pendingButton, STRINGS[15]);
            pendingButton.addActionListener(stateListener);
            switch (modeOrdinals()[mode.ordinal()]) {
                case 3:
                    if (!validatedButton.isSelected()) {
                        validatedButton.setSelected(true);
                    }
                    pendingButton.setEnabled(false);
                    pending = true;
                    break;
                case 2:
                    pendingButton.setEnabled(true);
                    validatedButton.setEnabled(true);
                    pending = false;
                    if (RecordEditDialog.isPendingState(item)) {
                        pendingButton.setEnabled(false);
                        pendingButton.setSelected(false);
                        validatedButton.doClick();
                    }
                    break;
                case 1:
                    if (!pendingButton.isSelected()) {
                        pendingButton.setSelected(true);
                    }
                    pendingButton.setEnabled(true);
                    validatedButton.setEnabled(false);
                    pending = false;
                    break;
                default: {
                    if (Log.logger != null) {
                        Log.logger.error(STRINGS[39]);
                    }
                }
            }
            if (validated) {
                validatedButton.doClick();
                validatedButton.setVisible(false);
                pendingButton.setVisible(false);
                stateInfoLabel.setText(STRINGS[6]);
            }
            /*
             * Sets file and folder information.
             */
            JPanel folderPanel = new JPanel();
            getContentPane().add(folderPanel, STRINGS[79]);
            folderPanel.setLayout(new MigLayout("", STRINGS[51], STRINGS[9]));
            /*
             * Displays target location
             */
            {
                JLabel lblNewLabel = new JLabel("");
                lblNewLabel.setIcon(IconLoader.loadIcon(STRINGS[0], STRINGS[18], 18));
                folderPanel.add(lblNewLabel, STRINGS[80]);
            }
            /*
             * The path text field.
             */
            folderPanel.add(pathField, STRINGS[3]);
            Path folder = resolveFolder();
            if (!CollectionUtil.isMissing(folder)) {
                pathField.setText(folder.toString());
            }
            /*
             * The combo box.
             */
            buildFolderCombo();
            /*
             * Set up of file name and folder panel.
             */
            JPanel namePanel = new JPanel();
            getContentPane().add(namePanel, STRINGS[60]);
            namePanel.setLayout(new MigLayout("", STRINGS[43], STRINGS[55]));
            /*
             * The file name label.
             */
            namePanel.add(new JLabel(Message2.format(STRINGS[100])), STRINGS[103]);
            /*
             * The file name.
             */
            nameField = new JTextField();
            namePanel.add(nameField, STRINGS[2]);
            namePanel.add(new JLabel(Message2.format(STRINGS[69])), STRINGS[42]);
            namePanel.add(new JLabel(Message2.format(STRINGS[102])), STRINGS[56]);
            idField = new JTextField();
            idField.setEditable(false);
            namePanel.add(idField, STRINGS[21]);
            checksumField = new JTextField();
            namePanel.add(checksumField, STRINGS[77]);
            JPanel descriptionPanel = new JPanel();
            descriptionPanel.setBorder(new TitledBorder(null, Message2.format(STRINGS[44]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
            getContentPane().add(descriptionPanel, STRINGS[49]);
            descriptionPanel.setLayout(new MigLayout(STRINGS[52], STRINGS[34], STRINGS[34]));
            descriptionArea = new JTextArea();
            /*
             * Listens to changes in order to enable/disable the submit button.
             */
            SwingStyles.addTextChangeListener(descriptionArea, event -> updateSubmitButton());
            descriptionPanel.add(descriptionArea, STRINGS[3]);

            JPanel confirmationPanel = new JPanel();
            getContentPane().add(confirmationPanel, STRINGS[94]);
            confirmationPanel.setLayout(new MigLayout("", STRINGS[107], STRINGS[95]));

            JCheckBox confirmationCheckbox = new JCheckBox(Message2.format(STRINGS[109]));
            confirmationCheckbox.setEnabled(false);
            confirmationPanel.add(confirmationCheckbox, STRINGS[103]);

            JPanel buttonPanel = new JPanel();
            getContentPane().add(buttonPanel, STRINGS[89]);
            buttonPanel.setLayout(new MigLayout(STRINGS[63], STRINGS[71], STRINGS[34]));
            if (!validated) {
                okButton = new JButton(Message2.format(STRINGS[4]));
                okButton.setIcon(IconLoader.loadIcon(STRINGS[88], STRINGS[48], 16));
            } else {
                okButton = new JButton(Message2.format(STRINGS[90]));
                okButton.setIcon(IconLoader.loadIcon(STRINGS[19], STRINGS[96], 16));
            }
            okButton.setToolTipText(STRINGS[57]);
            okButton.setActionCommand(STRINGS[7]);
            okButton.setEnabled(true);
            okButton.addActionListener(event -> {
                if (!nameField.getText().isEmpty()) {
                    create();
                } else {
                    JOptionPane.showMessageDialog(RecordEditDialog.this, STRINGS[91], STRINGS[99], JOptionPane.ERROR_MESSAGE);
                }
            });
            buttonPanel.add(okButton, STRINGS[29]);
            JButton cancelButton = new JButton(Message2.format(STRINGS[61]));
            cancelButton.setIcon(IconLoader.loadIcon(STRINGS[88], STRINGS[67], 16));
            cancelButton.setActionCommand(STRINGS[38]);
            cancelButton.addActionListener(event -> cancel());
            cancelButton.setToolTipText(STRINGS[46]);
            buttonPanel.add(cancelButton, STRINGS[3]);
            if (!validated) {
                removeButton = new JButton(Message2.format(STRINGS[40]));
                removeButton.setIcon(IconLoader.loadIcon(STRINGS[88], STRINGS[98], 24));
                removeButton.setRolloverIcon(IconLoader.loadIcon(STRINGS[88], STRINGS[25], 24));
                removeButton.setActionCommand(STRINGS[75]);
                removeButton.addActionListener(event -> removeRecord());
                buttonPanel.add(removeButton, STRINGS[101]);
            } else {
                submitButton = new JButton(Message2.format(STRINGS[11]));
                submitButton.setEnabled(!descriptionArea.getText().isEmpty());
                submitButton.setIcon(IconLoader.loadIcon(STRINGS[31], STRINGS[8], 24));
                submitButton.setRolloverIcon(IconLoader.loadIcon(STRINGS[31], STRINGS[16], 24));
                submitButton.setActionCommand(STRINGS[86]);
                submitButton.addActionListener(event -> {
                    if (record != null) {
                        record.setDescription(descriptionArea.getText());
                        repository.update(record);
                        InfraHost.getInstance().getRecordCache().save(record);
                        close();
                    } else if (Log.logger != null) {
                        Log.logger.error(STRINGS[76]);
                    }
                });
                buttonPanel.add(submitButton, STRINGS[54]);
            }
            if (removeButton != null) {
                if (pending) {
                    removeButton.setEnabled(false);
                }
            }
            setLocationRelativeTo(parent);
            updateFields();
        } catch (Exception exception) {
            Log.logger.error(Log.stackTrace(exception));
        }
    }

    /**
     * Creates and assigns a combo box containing a set of default locations.
     */
    private void buildFolderCombo() {
        File[] folders = listFolders(new File[0]);
        JPanel folderCreationPanel = new JPanel();
        getContentPane().add(folderCreationPanel, STRINGS[110]);
        folderCreationPanel.setLayout(new MigLayout("", STRINGS[84], STRINGS[107]));
        folderCreationPanel.add(new JLabel(Message2.format(STRINGS[81])), STRINGS[37]);
        folderCombo = new JComboBox<>(folders);
        folderCombo.setRenderer((list, value, index, isSelected, cellHasFocus) -> {
            JLabel label = new JLabel();
            if (value != null) {
                if (((index == -1) && (folderCombo.getSelectedIndex() == 0)) || (index == 0)) {
                    label.setText(" ");
                } else {
                    label.setText(value.getName());
                }
            }
            return label;
        });
        folderCombo.addActionListener(event -> {
            if (folderCombo.getSelectedItem() != null) {
                pathField.setText(folderCombo.getSelectedItem().toString());
            }
        });
        folderCombo.setSelectedItem(resolveFolder().toFile());
        folderCreationPanel.add(folderCombo, STRINGS[54]);
        /*
         * The folder button.
         */
        JButton newFolderButton = new JButton(STRINGS[47]);
        newFolderButton.addActionListener(event -> {
            Path path = createFolder();
            if (path != null) {
                DefaultComboBoxModel<File> model = (DefaultComboBoxModel<File>) folderCombo.getModel();
                model.removeAllElements();
                for (File f : listFolders(folders)) {
                    model.addElement(f);
                }
                model.setSelectedItem(path.toFile());
            }
        });
        folderCreationPanel.add(newFolderButton, STRINGS[14]);
        folderCombo.setEnabled(!item.isLocked());
        newFolderButton.setEnabled(!item.isLocked());
    }

    /**
     * Obtains the folder of the item's file. If it has no parent folder, the
     * application default will be used.
     *
     * @return the folder of the file, or if unknown the application default
     */
    private Path resolveFolder() {
        String file = item.getStringValue(Keys.FILE_PATH);
        Path path = file != null ? Paths.get(file) : null;
        Path folder = null;
        if (path != null) {
            folder = path.getParent();
        }
        if (folder == null) {
            folder = context.getRootFolder();
        }
        return folder;
    }

    /**
     * Creates a new folder according to the name entered.
     * <p>
     * The folder will be created within the application's default directory only.
     *
     * @return the created path or null if none created
     **/
    public Path createFolder() {
        Consumer pushFunction = (Consumer<TextPanel>) input -> {
            String name = input.getText();
            if (Pattern.compile(STRINGS[36]).matcher(name).find()) {
                input.setMessage(Message2.format(STRINGS[53]));
                SwingUtilities.invokeLater(input::pack);
            } else {
                Path path = context.getRootFolder().resolve(name);
                if (CollectionUtil.isEmpty(name)) {
                    input.setMessage(Message2.format(STRINGS[93]));
                } else if (AppPaths.exists(path)) {
                    input.setMessage(Message2.format(STRINGS[85]));
                    SwingUtilities.invokeLater(input::pack);
                } else {
                    // Unlock condition.
                    input.dispose();
                }
            }
        };
        TextPanel messageArea = new TextPanel(Message2.format(STRINGS[65]), Message2.format(STRINGS[74]), pushFunction);
        String newFolderName = AppPaths.sanitize(messageArea.showDialog(this)).toString();
        Path newFullFolderPath = null;
        try {
            if (!CollectionUtil.isEmpty(newFolderName)) {
                if (AppPaths.exists(newFullFolderPath)) {
                    Log.logger.error(Message2.format(STRINGS[58]));
                } else {
                    newFullFolderPath = Files.createDirectories(context.getRootFolder().resolve(newFolderName));
                }
            }
        } catch (Exception exception) {
            Log.logger.error(Message2.format(STRINGS[73]));
        }
        return newFullFolderPath;
    }

    /**
     * Lists and returns the sub folders starting from the context's root folder, additionally setting
     * the latter to the first element of the array.
     * <p>
     * Files will be filtered out and not listed.
     *
     * @param folders the array returned if the root folder cannot be listed
     * @return the array of sub folders
     */
    private File[] listFolders(@NonNull File[] folders) {
        Path root = context.getRootFolder();
        if (root != null) {
            File rootPath = root.toFile();
            if (rootPath != null && rootPath.exists() && rootPath.isDirectory()) {
                File[] subFolders = rootPath.listFiles(File::isDirectory);
                if (subFolders != null) {
                    folders = new File[subFolders.length + 1];
                    folders[0] = context.getRootFolder().toFile();
                    for (int i = 1; i <= subFolders.length; i++) {
                        folders[i] = subFolders[i - 1];
                    }
                }
            }
        }
        return folders;
    }

    /**
     * Helper method to enable/disable the submit button.
     */
    private void updateSubmitButton() {
        if (submitButton != null) {
            submitButton.setEnabled(!(descriptionArea.getText().isEmpty()));
        }
    }

    /**
     * Initializes the input fields.
     */
    private void updateFields() {
        try {
            dirty = false;
            if (removeButton != null) {
                removeButton.setVisible(false);
            }
            String id = String.valueOf(item.getId());
            String md;
            String basename;
            if (record != null) {
                setTitle(Message2.format(STRINGS[82]));
                md = record.getChecksum();
                basename = AppPaths.removeExtension(record.getPath().getFileName().toString());
                if (removeButton != null) {
                    if (item.isLocked()) {
                        removeButton.setVisible(true);
                    }
                }
            } else {
                setTitle(Message2.format(STRINGS[70]));
                md = defaultName();
                String day = context.getDateString();
                String suffix = STRINGS[22] + md;
                if (!md.equals(day)) {
                    suffix += STRINGS[45] + day;
                }
                basename = item.getId() + suffix;
                String location = item.getStringValue(Keys.FILE_PATH);
                /*
                 * If there exists a file attached to the item, it will replace the base name.
                 */
                if (!CollectionUtil.isEmpty(location)) {
                    baseName = FilenameUtils.getBaseName(location);
                    basename = baseName;
                    if (!validated) {
                        md = item.getStringValue(Keys.CHECKSUM);
                    }
                    if (removeButton != null) {
                        removeButton.setVisible(true);
                    }
                    okButton.setText(Message2.format(STRINGS[108]));
                }
            }
            idField.setText(id);
            idField.setToolTipText(STRINGS[35]);
            checksumField.setText(md);
            checksumField.setToolTipText(STRINGS[27]);
            String file = AppPaths.sanitize(basename).toString();
            nameField.setText(file);
            nameField.setToolTipText(STRINGS[78]);
            descriptionArea.setText((record != null) ? record.getDescription() : "");
            descriptionArea.setToolTipText(STRINGS[62]);
            Path folder = resolveFolder();
            if (!CollectionUtil.isMissing(folder)) {
                pathField.setText(folder.toString());
            }
            pathField.setToolTipText(STRINGS[106]);
        } catch (Exception exception) {
            String stackTrace = Log.stackTrace(exception);
            Log.logger.error(STRINGS[17] + stackTrace);
        }
    }

    /**
     * Provides the context's theme name, or its date string if the theme name
     * is empty.
     *
     * @return the context delivered name
     */
    private String defaultName() {
        String defaultName = context.getThemeName();
        if (CollectionUtil.isEmpty(defaultName)) {
            defaultName = context.getDateString();
        }
        return defaultName;
    }

    /**
     * Persists the library record and closes the dialog afterwards.
     * Called from the ok button.
     */
    public void create() {
        if (folderCombo.getSelectedItem() == null) {
            return;
        }
        Path folder = ((File) folderCombo.getSelectedItem()).toPath();

        String basename = AppPaths.sanitize(nameField.getText()).toString();
        Path file = folder.resolve(ReportExporter.elementFormatX.toFileName(basename, false));
        /*
         * Looks up an existing record for the file, otherwise creates a new one.
         */
        record = InfraHost.getInstance().getRecordCache().find(file);
        if (record == null) {
            createRecord(folder, basename);
        }
        touchRecord();
        if (validateInput()) {
            String tmpStatusInfo = buildStatus();
            String checksum = checksumField.getText();
            final String NOTETEXT = "";
            boolean p = pending || validated;
            Result result = ItemImporter.assign(this, item, context, basename, folder, checksum, NOTETEXT, descriptionArea.getText(), record, p, tmpStatusInfo);

            if ((record.getState() != null) && (record.getState().equals(EntryState.ERROR))) {
                if (AppPaths.hasFile(file)) {
                    record.setState(null, true);
                }
                record.refresh();
            }
            handleResult(result);
            close();
        }
    }

    /**
     * Hides and disposes the dialog.
     */
    public void close() {
        setVisible(false);
        dispose();
    }

    /**
     * Creates a new {@link LibraryRecord library record} for the given folder and base name
     * and fills it with the item's data.
     */
    public void createRecord(Path folder, String basename) {
        AppContext6 context6 = item.getOwner();
        String id = (folder != null) && (folder.getFileName() != null) ? folder.getFileName().toString() : "";
        record = LibraryRecord.create(folder.resolve(basename + STRINGS[72]), EncodingFactory.Subscriptions, context6);
        if (validated) {
            record.setState(EntryState.PENDING, true);
        }
        record.setName(basename);
        record.setModified(item.getModified());
        record.setCreated(AppContext.getInstance().getDateString());
        record.setUpdated(AppContext.getInstance().getDateString());
        record.setSource(context.getSource());
        record.setHeader(ConfigFlags.getHeader());
        record.setFolder(id);
    }

    /**
     * Fill in date elements and description of the record.
     */
    private void touchRecord() {
        item.setModified(new Date(), false);
        record.setModified(item.getModified());
        record.setDescription(descriptionArea.getText());
        record.setStatus(EntryStatus.UP_TO_DATE);
    }

    /**
     * Determines whether a record already exists.
     *
     * @return true if it exists.
     */
    public boolean hasRecord() {
        boolean exists = false;
        if (record != null) {
            if (record.exists()) {
                exists = true;
            }
        }
        return exists;
    }

    /**
     * Checks whether the record may be assigned.
     *
     * @return true if the record may be assigned.
     */
    private boolean validateInput() {
        if (baseName.isEmpty()) {
            return true;
        }
        if (repository == null) {
            hasRecord();
            return true;
        }
        if (pending && (item.getStateSource() == EncodingFactory.ValidationProcess)) {
            okButton.setEnabled(false);
            JOptionPane.showMessageDialog(RecordEditDialog.this, STRINGS[13], STRINGS[92], JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Defines the info field depending on the current status.
     */
    private String buildStatus() {
        String tempStatus = "";
        if (pending) {
            String state = String.valueOf(EntryState.PENDING);
            tempStatus = STRINGS[33] + state;
        }
        if (validated) {
            String state = String.valueOf(EntryState.VALIDATED);
            long foundAt = record.getFoundAt();
            tempStatus = STRINGS[24] + state + STRINGS[83] + foundAt;
            /* Writes changes to disk. */
            InfraHost.getInstance().getRecordCache().save(record);
        }
        return tempStatus;
    }

    /**
     * Carries out some consolidation work depending on the result.
     *
     * @param result
     *            the result value of the assign operation.
     */
    private void handleResult(@NonNull Result result) {
        if (result.getStatus() == Notifier.FILEOK) {
            this.result = result;
            /* Updates the object in cache. */
            InfraHost.getInstance().getRecordCache().put(record);
            if (!validated) {
                return;
            }
            repository.register(record);
            return;
        }
        LoadListener listener = result.getListener();
        listener.reportStatus(Message2.format(STRINGS[64]));
        JOptionPane.showMessageDialog(RecordEditDialog.this, Message2.format(STRINGS[5]), Message2.format(STRINGS[28]), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Cancels the dialog, asking for confirmation first if dirty.
     */
    final void cancel() {
        int selected = JOptionPane.YES_OPTION;
        if (dirty) {
            selected = JOptionPane.showConfirmDialog(RecordEditDialog.this, Message2.format(STRINGS[59]), Message2.format("Unsaved changes"), JOptionPane.OK_CANCEL_OPTION);
        }
        if (selected == JOptionPane.YES_OPTION) {
            result.setStatus(Notifier.CANCELED);
            close();
        }
    }

    /**
     * Removes the record after confirmation. Is only called from the corresponding button.
     *
     * @return Success if the record has been removed; failed if no record exists; skipped if not confirmed
     */
    private OpResult removeRecord() {
        OpResult result = OpResult.SKIP;
        int answer = JOptionPane.showConfirmDialog(RecordEditDialog.this, Message2.format(STRINGS[97]), Message2.format(STRINGS[105]), JOptionPane.OK_CANCEL_OPTION);
        if (answer != JOptionPane.YES_OPTION) {
            return result;
        }
        if (hasRecord()) {
            this.result.setStatus(Notifier.REMOVED);
            close();
            result = OpResult.SUCCESS;
        } else {
            JOptionPane.showMessageDialog(RecordEditDialog.this, STRINGS[30], STRINGS[104], JOptionPane.WARNING_MESSAGE);
            result = OpResult.FAIL;
        }
        return result;
    }

    /**
     * Checks whether the item's state is one of the in/out pending, refused or validated states.
     *
     * @param item            the item to be checked
     *
     * @return true if the state matches.
     */
    private static boolean isPendingState(ItemInfo item) {
        if (item.getStatusText() == null) {
            return false;
        }
        if (item.getStatusText().toUpperCase().contains(Notifier.INPENDING.name())
                || item.getStatusText().toUpperCase().contains(Notifier.INREFUSED.name())
                || item.getStatusText().toUpperCase().contains(Notifier.INVALIDATED.name())
                || item.getStatusText().toUpperCase().contains(Notifier.OUTPENDING.name())
                || item.getStatusText().toUpperCase().contains(Notifier.OUTREFUSED.name())
                || item.getStatusText().toUpperCase().contains(Notifier.OUTVALIDATED.name())) {
            return true;
        }
        return false;
    }

    /**
     * Launches the dialog as modal.
     *
     * @return a result container providing relevant information about the overall process.
     */
    public Result showAndGet() {
        setVisible(true);
        return result;
    }

    @Override
    public void setVisible(boolean flag) {
        if (flag) {
            AppContext3.getInstance().register(this);
        } else {
            AppContext3.getInstance().unregister(this);
        }
        super.setVisible(flag);
    }

    @Override
    public boolean handleKey(KeyEvent event) {
        return true;
    }

    private static volatile int[] modeOrdinals;

    static int[] modeOrdinals() {
        int[] ordinals = modeOrdinals;
        if (ordinals != null) {
            return ordinals;
        } else {
            int[] ordinals1 = new int[ValidationMode.values().length];
            try {
                ordinals1[ValidationMode.DEFAULT.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                ordinals1[ValidationMode.MANDATORYVALIDATION.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                ordinals1[ValidationMode.VALIDATION.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            modeOrdinals = ordinals1;
            return ordinals1;
        }
    }
}
