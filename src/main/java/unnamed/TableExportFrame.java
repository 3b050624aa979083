package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.Style;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingx.JXTable;

public class TableExportFrame extends JFrame {
    private static final long serialVersionUID = -1385175209613859822L;

    public Style headerStyle;
    public Style bodyStyle;
    public Style labelStyle;

    private HeaderPanel headerPanel;
    private JPanel actionPanel;
    private JPanel checkBoxPanel;
    private JButton confirmButton;

    public int dialogResult = JOptionPane.CANCEL_OPTION;
    public String statusText = "";

    ActionListener closeAction =
        (ActionListener)(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closeDialog();
            }
        });

    private JXTable table;
    private JScrollPane scrollPane;
    private TableExportFrame frame;
    private JCheckBox[] columnCheckBoxes;
    private final int defaultCloseOperation
            = WindowConstants.DISPOSE_ON_CLOSE;
    private static final String[] strings;

    static {
        String[] decoded = new String[60];
        int count = decodeStrings(decoded, 0, "\u0004JzyDi\u001c1\u000fyt\u0011w\u0010!JunT;\r;_~\u000f\u0006Fza^|Y\u0012cZD\u007f;Hp\u000f\u0006Fza^|Y\u0012cZD\u007f;Hp\u000b\u0006JhnCr\t6Ftc\u0017\u0001Nuc^oY&JwhE~Y6G~-Wr\u0015'\u000f\u0004\u0019r@P\u0016\u0001Nuc^oY5]ryT;\r*J;kXw\u001cb\u0007#Lod^u\n\u001b\u0001@wx\\uY+A\u007fhI;\u00167[;bW;\u000b#A|h\u000b;\u0003-I}\u000e\u0006Fza^|Y\u0000`WI\u0011*K\u0001\u001a\u000e!Jwa\u0011+Yr\u0003|\u007f^l\u0001\u0008!Jwa\u0011*Yr\u0007oJc}^i\r\u000c/Juxe~\u00016itcE\u0006\u0007WkbCo\u0006\u0007WkbCo\t7\\~\u007f\u001fs\u0016/J\u000c\u0007WkbCoY']ibC\u0006\u0019HibFF/!@v#[o\u00186[tb\u001fk\u0015#I5l]n\u0014+Arx\\58.Zvd_r\u000c/ctbZZ\u0017&i~h]\u0011\u0016NyaT;\u000e0FoyTuY6@;6\u0017\\zjT!Y\u0016NyaT^\u00012@iywi\u0018/J; Tc\t-]o-wR5\u0007\u000f@AxX<\u000cl^YhK<b\u00015#l\u0006\u0006Fza^|\u0008\u0019HibFF\"\u001f\u0008!Jwa\u0011+Yr\n!NunTwW2A|\u0004lLh{\u000e!Jwa\u0011+Yq\u0003|\u007f^l\u0001\u0018\u0007WkbCoY6G~-W~\u00186Zih\u0011o\u0018 C~\u000c\u0019r@Pj|\u000b-XFVl\u0008$JzyDi\u001c1\u001c\u0016G~-Wr\u0015'\u000f~uXh\r1\u0001;_Tk\u0015#L~-XoF\u0013mFxb_hV/VhxCm\u001c;\u0001kcV\u0005\u0001Ct~T\u0008+AhhEhYr\n'WkbCoW2A|\u0008+AhhEhYr\u0011 NxfVi\u00167A\u007f]Po\r']u\u0002\u0019r\u000f5Fui^l-+[whwt\u00176\u0016bFh-_t\rbN;aXx\u001c,L~-Eb\t'\u000f!@uyCt\u0015\u0016Jcywt\u00176\u0006\u0007WkbCo\n.@|bbo\u000b+A|!b\u0007r~\u0011r\rb@kh_;\u0010,\u000fzc^o\u0011'];}Ct\u001e0Nv2\u0018\u0002-A\r!Jwa\u0011+Yp\u0003|\u007f^l\u0013\u0004JzyDi\u001cyk~~Ri\u00102[rb_\u0018/Nx^Eb\u0015'xrcUt\u000e\u0006JxbCz\r+@u\u0007#Lod^u\n\u0002\u0019r\u0018\u000c@;nY~\u001a)\u000fybI;\u001f-];n^w\u000c/A;\u0015!Jwa\u0011+Yr\u0003zaX|\u0017:\u000fidVs\r\u0005\u0001Ct~T\u00106Jcypu\r+nwdPh\u0010,H\u0001\u001a\u0015!Jwa\u0011+Ys\u0003|\u007f^l\u0001nXvd_;I", (char) 24, 21);
        decodeStrings(decoded, count, "\u0006Hx{Fk\u001e", (char) 7, 23);
        strings = decoded;
    }

    // Splits the packed text into length-prefixed segments and XOR-decodes each one.
    private static int decodeStrings(String[] target, int count, String packed,
        char firstLength, int seed)
    {
        int length = packed.length();
        char segmentLength = firstLength;
        int index = -1;
        while (true) {
            index++;
            char[] chars = packed.substring(index, index + segmentLength).toCharArray();
            int position = 0;
            do {
                chars[position] = (char) (chars[position] ^ (seed ^ keyAt(position)));
                position++;
            } while (position < chars.length);
            target[count++] = new String(chars).intern();
            index += segmentLength;
            if (index >= length) {
                return count;
            }
            segmentLength = packed.charAt(index);
        }
    }

    private static int keyAt(int position) {
        switch (position % 7) {
            case 0:
                return 87;
            case 1:
                return 58;
            case 2:
                return 14;
            case 3:
                return 24;
            case 4:
                return 36;
            case 5:
                return 14;
            default:
                return 108;
        }
    }

    public TableExportFrame() {
        setDefaultCloseOperation(defaultCloseOperation);
        frame = this;

        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(closeAction,
            keyStroke,
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        setIconImage(Toolkit.getDefaultToolkit().getImage(
            TableExportFrame.class.getResource(strings[34])));
        addWindowListener(new WindowCloseListener(this));
        setTitle(strings[0]);
        setSize(888, 795);
        getContentPane().setLayout(
            new MigLayout("", strings[20], strings[31]));

        headerPanel = new HeaderPanel();
        getContentPane().add(headerPanel, strings[12]);

        // options
        checkBoxPanel = new JPanel();
        checkBoxPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null,
            null));
        getContentPane().add(checkBoxPanel, strings[58]);
        checkBoxPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        // table
        scrollPane = new JScrollPane();
        getContentPane().add(scrollPane, strings[48]);
        table = new JXTable();
        scrollPane.setViewportView(table);
        
        // actions
        actionPanel = new JPanel();
        actionPanel.setBorder(null);
        getContentPane().add(actionPanel, strings[29]);
        actionPanel.setLayout(
            new MigLayout(strings[36], strings[25], strings[52]));
        
        JPanel panel = new JPanel();
        actionPanel.add(panel, strings[54]);
        panel.setLayout(
            new MigLayout(strings[38], strings[5], strings[40]));
        
        JButton button = new JButton(strings[55]);
        button.setActionCommand(strings[35]);
        button.setIcon(
            IconLoader.loadIcon(strings[51],
                strings[27], 16));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                closeDialog();
            }
        });
        panel.add(button, strings[26]);

        // export button
        confirmButton = new JButton(strings[17]);
        confirmButton.setFont(new Font(strings[24], Font.BOLD, 11));
        confirmButton.setActionCommand(strings[44]);
        confirmButton.setIcon(
            IconLoader.loadIcon(strings[7],
                strings[37], 16));
        confirmButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                onExport();
            }
        });
        getRootPane().setDefaultButton(confirmButton);
        panel.add(confirmButton, strings[13]);
    }

    final void rebuildColumns()
    {
        DefaultTableModel tableModel = new DefaultTableModel(0,0);

        // create checkboxes to enable/disable these columns
        columnCheckBoxes
            = new JCheckBox[EdfMode.values().length + 2];
        int i=0;
        tableModel.addColumn(strings[59]);
        i++;
        tableModel.addColumn(strings[3]);
        EdfMode[] toolboxExcludeLicenceTypes = {
            EdfMode.DISCOVERPLUS,
            EdfMode.STANDARD,
            EdfMode.EXPERT,
            EdfMode.EDFAVANCEE};

        for (EdfMode licenceType : EdfMode.values()) {
            boolean checkState = false;
            for (EdfMode toolboxLicenceType : toolboxExcludeLicenceTypes) {
                if (licenceType.equals(toolboxLicenceType)) {
                    checkState = true;
                    break;
                }
            }
            i++;
            columnCheckBoxes[i] =
                new JCheckBox(licenceType.getLabel());
            columnCheckBoxes[i].setSelected(checkState);
            columnCheckBoxes[i].addActionListener(
                new ColumnToggleListener(this, i));
            checkBoxPanel.add(columnCheckBoxes[i]);
            tableModel.addColumn(licenceType.getLabel());
        }

        EdfMode current = LicenseManager2.getLicenceType();
        String[] tableRow
            = new String[EdfMode.values().length + 2];

        for (Feature feature : Feature.values()) {
            int j=0;
            tableRow[j] = feature.getLabel();
            j++;
            tableRow[j] = feature.getDescription();
            for (EdfMode licenceType : EdfMode.values()) {
                LicenseManager2.applyLicenceType(licenceType);
                if (licenceType.equals(EdfMode.EXPERT)) {
                    if (feature == Feature.ExportFormat_STEP) {
                        boolean test = true;
                        System.out.println(test);
                    }
                }
                j++;
                String featureSupported
                    = feature.isSupported() ? strings[57] : "";
                tableRow[j] = featureSupported;
            }
            tableModel.addRow(tableRow);
        }
        // each level was tried on the features: the level in force comes back
        if (current != null) {
            LicenseManager2.applyLicenceType(current);
        } else {
            LicenseManager2.resetFeatures();
        }

        table.setModel(tableModel);
        TableColumn firstColumn = table.getColumnModel().getColumn(0);
        firstColumn.setMinWidth(100);
        firstColumn.setMaxWidth(200);
        firstColumn.setPreferredWidth(150);
        TableColumn secondColumn = table.getColumnModel().getColumn(1);
        secondColumn.setMinWidth(150);
        secondColumn.setMaxWidth(250);
        secondColumn.setPreferredWidth(200);
        for (int idx = 2; idx < EdfMode.values().length + 2; idx++) {
            setColumnWidths(idx, 70, 100);
        }
        confirmButton.setEnabled(true);
        frame.validate();
        frame.toFront();
    }

    void setColumnWidths(int idx,
        int minimumSize,
        int maximumSize)
    {
        JCheckBox checkBox = columnCheckBoxes[idx];
        if (checkBox == null) {
            System.err.println(strings[53] + idx);
            return;
        }
        if (idx > table.getColumnModel().getColumnCount()) {
            System.err.println(strings[8] + idx);
            return;
        }
        TableColumn column = table.getColumnModel().getColumn(idx);
        if (!columnCheckBoxes[idx].isSelected()) {
            minimumSize = 0;
            maximumSize = 0;
        }
        column.setMinWidth(minimumSize);
        column.setMaxWidth(maximumSize);
        column.setPreferredWidth(minimumSize);
        frame.validate();
    }

    private void updateColumnVisibility(int idx, boolean enable) {
        TableColumn column = table.getColumnModel().getColumn(idx);
        boolean visible = columnCheckBoxes[idx].isSelected();
        frame.validate();
    }

    private void onExport()
    {
        exportTable();
    }

    final void closeDialog()
    {
        dialogResult = JOptionPane.CANCEL_OPTION;
        setVisible(false);
    }

    public static void writeTableReport(String path,
        ArrayList<String> exportLicenceTypes)
        throws FileNotFoundException,
            IllegalArgumentException
    {
        // Check number and validity of the licence type arguments
        try (PrintWriter writer = new PrintWriter(new File(path))) {
            EdfMode[] exportLicTypes
                = new EdfMode[EdfMode.values().length];
            if (!exportLicenceTypes.isEmpty()) {
                int count = 0;
                int c = 0;
                for (String typeStr : exportLicenceTypes) {
                    for (EdfMode licType : EdfMode.values()) {
                        if (typeStr.equals(licType.getLabel())) {
                            exportLicTypes[count] = licType;
                            count++;
                            break;
                        }
                    }
                    c++;
                    if (c != count) {
                        throw new IllegalArgumentException(
                              typeStr
                            + strings[42]);
                    }
                }
            }
            else {
                exportLicTypes = EdfMode.values();
            }

            StringBuilder sb = new StringBuilder(strings[49]);
            String delim = ";";
            for (EdfMode licType : exportLicTypes) {
                if (licType == null) {
                    break;
                }
                sb.append(delim + licType.getLabel());
            }
            sb.append(delim);
            writer.println(sb.toString());

            for (Feature feature : Feature.values()) {
                StringBuilder lineBuilder = new StringBuilder("");
                lineBuilder.append(
                    feature.getLabel() + delim + feature.getDescription());
                for (EdfMode licType : exportLicTypes) {
                    if (licType == null) {
                        break;
                    }
                    LicenseManager2.applyLicenceType(licType);
                    String featureSupported = feature.isSupported() ? strings[11] : "";
                    lineBuilder.append(delim + featureSupported);
                }
                lineBuilder.append(delim);
                writer.println(lineBuilder.toString());
            }
        }
    }
    public static void main(String [] args) {
        if (args.length > 0) {
            if (args[0].equals(strings[14])) {
                if (args.length < 2) {
                    throw new IllegalArgumentException(
                          strings[23]);
                }
                String path = args[1];
                int cont = 0;
                ArrayList<String> exportLicenceTypes
                    = new ArrayList<>();
                while ((cont+2) < args.length) {
                    if (!exportLicenceTypes.contains(args[cont+2].toUpperCase())) {
                        exportLicenceTypes.add(args[cont+2].toUpperCase());
                    }
                    cont++;
                }
                try
                {
                    writeTableReport(path, exportLicenceTypes);
                    System.out.println(
                          strings[22]
                        + path);
                }
                catch (FileNotFoundException fe)
                {
                    System.err.println(
                          strings[6]
                        + path);
                }
                catch (IllegalArgumentException ie)
                {
                    System.err.println(ie.getMessage());
                }
                return;
            }
        }
        Properties props = new Properties();
        props.put(strings[45], "");
        props.put(strings[56], strings[47]);
        props.put(strings[39], strings[9]);
        props.put(strings[50], strings[9]);
        props.put(strings[41], strings[10]);
        props.put(strings[43], strings[1]);
        props.put(strings[15], strings[2]);
        
        try {
            AluminiumLookAndFeel.setTheme(props);
            UIManager.setLookAndFeel(strings[21]);
        }
        catch (Exception e) {
            Log.logger.debug(Log.describe(e));
        }
        
        java.awt.EventQueue.invokeLater(
            new MainLauncher());
    }
    private File chooseExportFile(Path path,
        String fileName,
        String extension)
    {
        File tempFile = path.resolve(fileName + extension).toFile();
        ExportFileChooser fileChooser = new ExportFileChooser(
            path.toFile());
        fileChooser.setDialogTitle(
            BundleMessage.lookupOrKey(
                  strings[30]));
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.setSelectedFile(tempFile);
        File selectedFile = null;
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            selectedFile = fileChooser.getSelectedFile();
            String ext = FilenameUtils.getExtension(
                 selectedFile.getName());
            if (!("." + ext).equalsIgnoreCase(extension)) {
                selectedFile = new File (selectedFile + extension);
            }
        }
        return selectedFile;
    }
    private boolean exportTable() {

        Path path = Paths.get(System.getProperty(strings[18]));
        String fileName = strings[32];
        File file = chooseExportFile(path, fileName, strings[28]);
        if (file == null) {
            return false;
        }

        boolean deleted = true;
        if (file.exists()) {
            int result = JOptionPane.showConfirmDialog(this,
                strings[33],
                strings[16],
                JOptionPane.OK_CANCEL_OPTION);
            if (result == JOptionPane.CANCEL_OPTION) {
                return false;
            }
            try {
                deleted = file.delete();
            }
            catch (Exception e) {
                deleted = false;
            }
        }

        if (!deleted) {
            JOptionPane.showMessageDialog(this,
                  strings[4]
                + fileName
                + strings[46],
                strings[19],
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        try {

            FileWriter fileWriter
                = new FileWriter(file,false);
            PrintWriter printWriter
                = new PrintWriter (fileWriter); 
            String delimeter = ";";
            
            int rowCount = table.getRowCount();
            int columnCount = table.getColumnCount();
            Object[] columns = new Object[table.getColumnCount()];
            Object[] rows = new Object[table.getRowCount()];
            StringBuilder lineBuilder = new StringBuilder();
            for (int i = 0; i < columnCount; i++) {
                lineBuilder.append(table.getColumnName(i) + delimeter);
            }
            printWriter.println(lineBuilder);
            for (int i = 0; i < table.getRowCount(); i++) {
                lineBuilder = new StringBuilder();
                for (int j = 0; j < columnCount; j++) {
                    lineBuilder.append(
                          (String)table.getValueAt(i, j)
                        + delimeter);
                }
                printWriter.println(lineBuilder);
            }
            printWriter.close();
            fileWriter.close();
        }
        catch(IOException ioe) {
            Log.logger.debug(Log.describe(ioe));
            return false;
        }
        return true; 
    }
}
