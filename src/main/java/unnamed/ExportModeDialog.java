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
        String encoded = "|\u001a\u000e\u001eJ\u0018]\u000c\u000e\u0004\u0018L\u000cBI\u001bks\u0006h\u0001\u0000\u0015W\u001e\u0006o\t\u000f\u001a]\u0015\u0002c#.\u0004\u001c\t\u001c\u0018\u0015YO\r\u000f\u001a]YDM\n\r\u001c\u0018\nXC\u001f\u0012YL\u0011UAH\u0007\u0016JYUM\u000b\tYT\u001cFI\u0004Hs\u0004w5:$\u0013\u0003\u0001\u0002\u0016V\n\u001fA\u0011\u0012\u000cJ\u000fUUF\u0011\u0017_\u0008O\r\r\u0015\u0018H\u0010\u001c\u000eO\r\r\u0015\u0018I\u0010\u001dD\u0006\u000bW\u000eH\u0006w\u000f\u0013\u0016O$\u000eO\r\r\u0015\u0018I\u0010\u001fD\u0006\u000bW\u000eH\nO\t\u000f\u001a]\u0015\u001e\\\u0006\u0006\u0017o\t\u000f\u0017W\r\u0010[\u001a\u0008\r]YDD\rA\r]\u0001D\u0016H\u0008E\u0006\u0012\u001cL\n\u0010\u001c$j\r\u0000\rM\u000bU_H\u000e\t]\u0017UHH\u0003\u0000\u0018\u0018\u0010@\u0001\u0002\u001cV\u001aU\u000c\u0004\u0004\u000f]\u0015\n&\u0006h\u0001\u0000\u0015W\u001e\u0008E\u0006\u0012\u001cL\n\u0010\u001c\u0006o\t\u000f\u001a]\u0015\u0008O\r\r\u0015\u0018I\u0010\u001c\u0002w5\u000bi,'YT\u0010SI\u0006\u0002\u001c\u0007H\r\u0007\u0018M\u0015D\na\u0007\u000f\u0016K\tQO\r\u0005\u000eO\r\r\u0015\u0018I\u0010\u001cD\u0006\u000bW\u000eH\u0002c#\u0002w5\u0019o\u0000\u000e\u0016K\u001c\u0010X\u0000\u0004YT\u0010SI\u0006\u0002\u001c\u0018\u0015UZ\r\rW\u0014\u007f\u001c\u0000\u0017\\\u0018BHH$=~Y\\E\u000b\u0004\u0017[\u001c\u0006w\u000f\u0013\u0016O$\u0004A\u0007\u000f\u0016\u0013e\u0006\u0015\u001cJ\u0017Q@H\u0007\u001cY\rE^\r\u0012C2\u0008O\r\r\u0015\u0018I\u0010\u001c\u001fO\r\r\u0015\u0018I\u0010\u001eD\u0006\u000bW\u000e\u001c[\u0005\u0008\u0017\u0018J\u0006\u001cD\t\u0014Q\u0017\u0010\u001eXQ\u0005I\u001a\u0013\u0016J\u0014m\u000c\u0017\u0018V\u001aUHH$=~Y\\E\u000b\u0004\u0017[\u001c\u0006C\u0003O\tV\u001e\u0015O\r\r\u0015\u0018I\u0010\u001cD\u0000\u0015Q\u001e^TH\u0013\u0010_\u0011D\u0006w\u000f\u0013\u0016O$\u0008O\r\r\u0015\u0018I\u0010\u001d\u000cw5:$c\u001eBC\u001f<\"e\u0004w5:$\u0007M\u000b\u0015\u0010W\u0017C";
        int encodedLength = encoded.length();
        int chunkLength = 18;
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
            encoded = "'a\u007fz=})";
            encodedLength = encoded.length();
            chunkLength = 7;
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
