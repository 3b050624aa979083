package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class ExportModeDialog extends JDialog {

    private static final long serialVersionUID = -1385175209613859822L;

    private static final String[] strings;

    // Decodes the obfuscated string table (two encoded parts, each with its own key).
    static
    {
        String[] table = new String[43];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = 34;
        int position = -1;
        int key = 62;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 18;
                        break;
                    case 1:
                        mask = 86;
                        break;
                    case 2:
                        mask = 95;
                        break;
                    case 3:
                        mask = 71;
                        break;
                    case 4:
                        mask = 6;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 14;
                        break;
                }
                chars[index] ^= key ^ mask;
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = 16;
            position = -1;
            key = 84;
        }

        strings = table;
    }
    public Style defaultStyle, monoStyle, errorStyle;

    JRadioButton standardRadio;
    JRadioButton advancedRadio;

    public int result = 2;
    private JPanel buttonsPanel;
    private JPanel modePanel;
    private HeaderPanel optionPanel;
    private JButton okButton;
    private final ButtonGroup modeGroup = new ButtonGroup();
    public String text = "";

    private EdfMode mode = EdfMode.UNDEFINED;
    ActionListener escapeListener = (ActionEvent e) -> {
        cancel();
    };

    private JTextPane textPane;
    private JScrollPane scrollPane;

    public ExportModeDialog(JDialog parent, EdfMode m) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);

        boolean sessionOk = LicenseManager4.checkSession();

        getRootPane().registerKeyboardAction(escapeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        setIconImage(Toolkit.getDefaultToolkit().
                getImage(ExportModeDialog.class.getResource(ExportModeDialog.strings[6])));
        mode = m;
        this.addWindowListener(new DialogCloseListener2(this, m));
        this.setTitle(strings[20]);
        this.setSize(380, 407);
        getContentPane().setLayout(new MigLayout("", strings[37], strings[39]));
        optionPanel = new HeaderPanel(false);

        this.getContentPane().add(optionPanel, strings[23]);

        modePanel = new JPanel();
        modePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        getContentPane().add(modePanel, strings[8]);
        modePanel.setLayout(new MigLayout("", strings[9], strings[5]));

        standardRadio = new JRadioButton(strings[27]);
        standardRadio.setFont(new Font(strings[1], Font.PLAIN, 12));
        standardRadio.addActionListener((ActionEvent e) -> {
            populateLog();
        });
        modeGroup.add(standardRadio);
        standardRadio.setSelected(true);
        modePanel.add(standardRadio, strings[18]);

        advancedRadio = new JRadioButton(strings[34]);
        advancedRadio.setFont(new Font(strings[15], Font.PLAIN, 12));
        advancedRadio.addActionListener((ActionEvent e) -> {
            populateLog();
        });
        modeGroup.add(advancedRadio);

        modePanel.add(advancedRadio, strings[38]);

        buttonsPanel = new JPanel();
        buttonsPanel.setBorder(null);
        getContentPane().add(buttonsPanel, strings[10]);
        buttonsPanel.setLayout(new MigLayout(strings[13], strings[28], strings[19]));

        JPanel panel = new JPanel();
        buttonsPanel.add(panel, strings[36]);
        panel.setLayout(new MigLayout(strings[16], strings[40], strings[25]));

        JButton cancelButton = new JButton(strings[2]);
        cancelButton.setActionCommand(strings[17]);
        cancelButton.setIcon(IconLoader.getIcon(strings[41], strings[11], 16));
        cancelButton.addActionListener((ActionEvent evt) -> {
            cancel();
        });
        panel.add(cancelButton, strings[31]);

        okButton = new JButton(strings[3]);
        okButton.setFont(new Font(strings[15], Font.BOLD, 11));
        okButton.setActionCommand(strings[24]);
        okButton.setIcon(IconLoader.getIcon(strings[42], strings[35], 16));
        okButton.addActionListener((ActionEvent evt) -> {
            confirm();
        });
        getRootPane().setDefaultButton(okButton);
        panel.add(okButton, strings[7]);

        scrollPane = new JScrollPane();
        getContentPane().add(scrollPane, strings[32]);

        textPane = new JTextPane();
        scrollPane.setViewportView(textPane);
        textPane.setText(strings[26]);
        this.pack();
        this.setLocationRelativeTo(parent);

        defaultStyle = textPane.getStyle(strings[21]);
        monoStyle = textPane.addStyle(strings[29], defaultStyle);
        StyleConstants.setFontFamily(monoStyle, strings[22]);
        errorStyle = textPane.addStyle(strings[33], monoStyle);
        StyleConstants.setForeground(errorStyle, Color.RED);

        if (!sessionOk) {
            Session2.reportFailure(new int[1]);
        }
    }

    final void populateLog() {

        boolean aapjes = LicenseManager4.isDebug();

        Document doc = textPane.getDocument();
        try {
            doc.remove(0, doc.getLength());
        } catch (BadLocationException ex) {
            Log.logger.debug(Log.stackTrace(ex));
        }

        appendText(strings[0]);
        appendText(strings[30]);

        for (Feature f : Feature.values()) {
            if (f.isHidden()) {
                appendText(f.getDescription() + "\n");
            }
        }

        appendText("\n");

        appendText(strings[14]);
        appendText(strings[4]);

        for (Feature f : Feature.values()) {

            if (!f.isHidden()) {
                appendText(f.getDescription() + "\n");
            }
        }
        okButton.setEnabled(true);
    }

    public void appendText(String line) {
        Document doc;
        try {
            doc = textPane.getDocument();
            textPane.setCaretPosition(doc.getLength());
            textPane.replaceSelection(line);
            Rectangle rec = textPane.modelToView(doc.getLength());
            if (rec != null) {
                textPane.scrollRectToVisible(rec);
            }
        } catch (BadLocationException ex) {
            System.out.println(strings[12] + ex);
        }
    }

    private void confirm() {
        result = 0;
        setVisible(false);
        text = "";
        mode = standardRadio.isSelected() ? EdfMode.EDFSTANDARD : EdfMode.EDFAVANCEE;
    }

    final void cancel() {
        result = 2;
        setVisible(false);
    }

    public int getResult() {
        return result;
    }

    public EdfMode getMode() {
        return mode;
    }

}
