package unnamed;

import model.AppSettings;
import model.PatchConfig;
import model.PatchMode;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * Modal dialog for editing the patch settings of a patch mode.
 *
 * <p>Offers the mode selection, the percent and ratio fields, two colors and the
 * strength, scale, threshold, level and bias sliders.
 *
 * @see model.PatchConfig
 */
public class PatchSettingsDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /** The settings being edited. */
    private PatchConfig settings = null;
    private JColorChooser colorChooser;
    private JButton colorButton;
    private JButton secondaryColorButton;
    private int colorTarget;
    private final ButtonGroup modeGroup = new ButtonGroup();

    /** Result code: 0 after the changes were applied, 2 otherwise. */
    private int result = 2;

    /** The patch mode for this dialog instance. */
    private PatchMode patchMode = PatchMode.VIRTUAL;

    private JSlider strengthSlider;
    private JRadioButton disabledRadio;
    private JRadioButton customRadio;
    private JRadioButton fullRadio;
    private JRadioButton flattenRadio;
    private JTextField percentField;
    private JLabel percentLabel;
    private JTextField ratioField;
    private JLabel ratioLabel;
    private DoubleSlider biasSlider;
    private DoubleSlider scaleSlider;
    private DoubleSlider thresholdSlider;
    private JSlider levelSlider;
    private JTextArea infoArea;
    private JLabel strengthLabel;
    private int state = 0;
    private JButton okButton;
    private JButton resetButton;
    private JButton defaultsButton;
    private String okText;
    private String resetText;
    private AppSettings settingsManager;

    /** Decoded string table of this dialog. */
    private static final String[] strings;

    static {
        String[] decoded = new String[84];
        int count = 0;
        String[] blobs = { "|$v\rFQ\u001dK$3DE\u0010\u000fD-gYS^\u000cLl|[SBI\\$v\rAX\u0006D)3^S\\\u000cK8zBX\u0010{)pBXT\u0008Z53NY\\\u0006]>\u0006\\-t\rY[\u001f`#d\rED\u001bG\"tAO\u0010\u001d@)3]WD\n@lz^\u0016T\u001bI;}\u001fF)dA_^\u000c\u0004l`]W^I\u001a`3^F\\\u0000\\l \u0001\u0016B\u0000O$g\nK-}NS\\GX\"t\u0004\rb!K\t{8aHXW\u001d@v\u0006G'=]XW\u000eF)dA_^\u000c\u0004laDQX\u001d$|$v\rFQ\u001dK$3NYF\u000cZ?3Y^UI_$|AS\u0010\u001aM vNBY\u0006F\u0005O>|ZN\u0006k-}NS\\\n|$aHEX\u0006D()\u0017|$v\rU_\u0005G9a\rYVI\\$v\rFQ\u001dK$\u0007I/gDY^\u001a\u0005O>|ZN\u0005O>|ZN%F#3]WD\n@l`HBD\u0000F+`\rP_\u001b\u00088{H\u0016@\u0008\\/{\r[_\rMl\nO-c__W\u0001\\l&\u0016[<rC\u0016\u0002E\u0008+aBAHE\u0008$3\u001b\u0006\n_\u0018\nO-c__W\u0001\\l&\tO-cASV\u001d\u0008y\u000eF)dA_^\u000c\u0004laDQX\u001d\u0002s\u0011\u0005O>|ZNG|$v\rFQ\u001dK$3NYF\u000cZ?3Y^UIO%eHX\u0010\u0019M>pHXDIG*3Y^UI[)\u007fHUD\u0000G\"?\r_^I\\$v\rQY\u001fM\"3_WD\u0000G\rk-}NS\\\u0005A\"t\u0003\u0018\u001e\u0007n rYBU\u0007\u0005z%tEB\u0002g\u0007\u000ex>z@WB\u0010\u0008/|AYE\u001b\u0004n9\u007fA\u0005z-gDY\u0010{)pBXT\u0008Z53NY\\\u0006]>\u0006\u0008\u0002|YS\n2x-aY\u0016_\u000f\u00088{H\u0016C\u000cD)pY__\u0007\u00088{H\u0016@\u0008\\/{\rU_\u001fM>`\u0001\u0016Y\u0007\u0008<v_UU\u0007\\\u0017{%iH\u0016_\u000f\u00088{H\u0016@\u0008\\/{\rBY\u0005M?\u0001\u0012\u000eF)dA_^\u000c\u0004laDQX\u001d\u0001\u0012\u0007[<\u007fDB\u0010[", "^\u000bTvx'*w\u001eW\u007f!w?k\u0018L:rb*k\u0012J}r8/[\u001eTni':v\u001dB\u007fsb0|\u001e\u0004{ch(z[Srhd6?\u000bKsos-?\u001aV\u007f!w?k\u0018L\u007fe\u0010Q\u0014\u0004j`s=w[Mi!j?{\u001e\u0004:U\u0015|\t?\u0008Anun0x\u0008\u000eq\u001eSvhi;3[Vsfo* ?\tAteb,v\u0015C:bf0?\u000fEqd'??\u0017Ktf'*v\u0016A4\u0008\\\u0014Hutu-%\u0004:U\u0015|\u0013q\u001eSvhi;3[Vsfo*3[Puq7S\u001eEthi9?\u0014B:uo;?\u000bEnbo~k\u0014\u0004nib~s\u001eBn!/s.R\u0004us'*w\u001e\u0004hh`6k[\u000c10.\nx\u001aTvda*?J\u0014\u000el\u000bHsu'm3[Chnp&\u000eq\u001eSvhi;3[Vsfo*\u001eK\u0013A:rb=p\u0015@:bh2p\u000eV:na~k\u0013A:qf*|\u0013\u0007~\u0018Psni-\u0007O\tMw`u'\u0012D\tM}is\u0003D\u001cVuv+8v\u0017HG\u0004:U\u0015|\u0005]\u0012Ei;(?\u000cMni'??\u001fAwn'.~\u000fGr!f*?\u000fL\u007f!h,v\u001cMt`k~l\u0012^\u007f-\u0006S\u001eR\u007fm=\u0004S\u001eBn\u0016?\u000fMvdt~h\u0012Hv!e;?\u000bEnbo;{\u0005x\tKmy\nk\u001aC:bf0|\u001eH\u0015Q\u0014\u0004hdt7e\u001e\u0004wnc;?\u0012W:rb*\u0005R\u0014@\u007f;\u0004:U\u0015|\u000eq\u001eSvhi;3[Vsfo*\u0003?\u000b\\\u000eO\u001aPyi'-z\u000fPso`-\u000eq\u001eSvhi;3[Vsfo*\u0006L\u0018Evd=\u001dS\u001eR\u007fmt~p\u001d\u0004~ds?v\u0017\u0004ug'*w\u001e\u0004j`s=w\u0007O\u001eVydi*\u0008[\u001eB{tk*l\u0013l\u000bHsu'j3[C{qu7x\u0013P:4*L\u0013Ehd'1y[Prd'-z\u0018Ktef,f[Gumh+mW\u0004|sh3?K\u0004nn'o\u0005x\tKmy\u0006\\\u000eWnnj\u0008[\u0012W{ck;{" };
        int[] firstLengths = { '/', '\u001b' };
        int[] keys = { 62, 9 };
        int[] mask = { 22, 114, 45, 19, 8, 14, 87 };
        // Each blob holds length-prefixed chunks, every chunk is XOR-masked.
        for (int part = 0; part < blobs.length; part++) {
            String blob = blobs[part];
            int chunkLength = firstLengths[part];
            int pos = -1;
            do {
                pos++;
                char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
                int index = 0;
                do {
                    chars[index] = (char) (chars[index] ^ (keys[part] ^ mask[index % 7]));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                pos += chunkLength;
                if (pos < blob.length()) {
                    chunkLength = blob.charAt(pos);
                }
            } while (pos < blob.length());
        }
        strings = decoded;
    }

    /**
     * Create a new PatchSettingsDialog with the given parent window and patch mode.
     * The dialog is centered relative to the parent.
     *
     * @param parent the parent window
     * @param mode the patch mode for this dialog
     */
    public PatchSettingsDialog(Window parent, PatchMode mode) {
        super(parent, (mode.getDisplayName() + Message2.format(strings[46], new Object[0])), Dialog.ModalityType.APPLICATION_MODAL);

        this.patchMode = mode;
        this.settingsManager = AppSettings.getInstance();
        okText = Message2.format(strings[30], new Object[0]);
        resetText = Message2.format(strings[12], new Object[0]);
        colorChooser = new JColorChooser();
        colorChooser.setPreviewPanel(new JPanel());
        getContentPane().setLayout(new MigLayout("", strings[59], strings[24]));

        initInfoArea();
        initStrengthSlider();
        initPercentFields();
        initModeRadios();
        initColorButtons();
        initScaleSlider();
        initThresholdSlider();
        initLevelSlider();
        initBiasSlider();
        initActionButtons();

        pack();
        setLocationRelativeTo(parent);

        PatchConfig input = new PatchConfig(AppContext.getInstance().getPatchConfig(patchMode));
        loadSettings(input);
        updateInfo();
        updateEnabledState();
    }

    private void initStrengthSlider() {
        String tooltip = Message2.format(strings[3], new Object[0]);
        strengthLabel = new JLabel(Message2.format(strings[7], new Object[0]) + "");
        getContentPane().add(strengthLabel,strings[23]);
        strengthLabel.setToolTipText(tooltip);

        strengthSlider = new JSlider(1, 128);
        strengthSlider.setToolTipText(tooltip);
        strengthSlider.setValue(0);
        getContentPane().add(strengthSlider,strings[16]);
        SettingsPanels.installSliderUiWithFormatter(strengthSlider, i -> (i + strings[72]));
        strengthSlider.addChangeListener(new CounterListener(this));
    }

    private void initPercentFields() {
        String tooltip = Message2.format(strings[36], new Object[0]);
        percentLabel = new JLabel(Message2.format(strings[77], new Object[0]) + strings[40]);
        getContentPane().add(percentLabel, strings[71]);
        percentLabel.setToolTipText(tooltip);

        percentField = new JTextField();
        percentField.setToolTipText(tooltip);
        percentField.setColumns(10);
        getContentPane().add(percentField, strings[54]);

        tooltip = Message2.format(strings[80], new Object[0]);
        ratioLabel = new JLabel(Message2.format(strings[33], new Object[0]) + strings[38]);
        ratioLabel.setToolTipText(tooltip);
        getContentPane().add(ratioLabel, strings[53]);

        ratioField = new JTextField();
        ratioField.setToolTipText(tooltip);
        ratioField.setColumns(10);
        getContentPane().add(ratioField,strings[81]);
    }

    private void initModeRadios() {
        JLabel label = new JLabel(Message2.format(strings[69], new Object[0]) + "");
        getContentPane().add(label, strings[51]);

        disabledRadio = new JRadioButton(Message2.format(strings[83], new Object[0]));
        disabledRadio.setToolTipText(Message2.format(strings[44], new Object[0]));
        modeGroup.add(disabledRadio);
        disabledRadio.addActionListener(e -> updateFieldStates());
        getContentPane().add(disabledRadio, strings[79]);

        customRadio = new JRadioButton(Message2.format(strings[82], new Object[0]));
        customRadio.setToolTipText(Message2.format(strings[26], new Object[0]));
        modeGroup.add(customRadio);
        customRadio.addActionListener(e -> updateFieldStates());
        getContentPane().add(customRadio, strings[19]);

        fullRadio = new JRadioButton(Message2.format(strings[32], new Object[0]));
        fullRadio.setToolTipText(Message2.format(strings[10], new Object[0]));
        modeGroup.add(fullRadio);
        fullRadio.addActionListener(e -> updateFieldStates());
        getContentPane().add(fullRadio,strings[21]);

        flattenRadio = new JRadioButton(Message2.format(strings[28], new Object[0]));
        flattenRadio.setToolTipText(Message2.format(strings[0], new Object[0]));
        modeGroup.add(flattenRadio);
        flattenRadio.addActionListener(e -> updateFieldStates());
        getContentPane().add(flattenRadio,strings[21]);
    }

    private void initColorButtons() {
        JLabel label = new JLabel(Message2.format(strings[49], new Object[0]) + "");
        getContentPane().add(label, strings[39]);

        final ActionListener okListener = e -> {
            String t2 = SettingsDialog2.getSessionTag();
            Color c = colorChooser.getColor();
            if (c != null) {

                int alpha = Math.max(1, c.getAlpha());

                Color nc = new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);

                if (colorTarget == 0) {
                    settings.setPrimaryColor(nc);
                    colorButton.setBackground(nc);

                    if (t2 != null) {
                        return;
                    }
                }

                settings.setSecondaryColor(nc);
                secondaryColorButton.setBackground(nc);
            }
        };

        final ActionListener cancelListener = null;

        colorButton = new JButton(Message2.format(strings[58], new Object[0]));
        colorButton.setToolTipText(Message2.format(strings[14], new Object[0]));
        colorButton.addActionListener(e -> {
            colorTarget = 0;
            JDialog colorDialog = JColorChooser.createDialog(this, strings[31], true, colorChooser, okListener, cancelListener);
            colorDialog.setVisible(true);
        });
        getContentPane().add(colorButton,strings[41]);

        secondaryColorButton = new JButton(Message2.format(strings[34], new Object[0]));
        secondaryColorButton.setToolTipText(Message2.format(strings[56], new Object[0]));
        secondaryColorButton.addActionListener(e -> {
            colorTarget = 1;
            JDialog colorDialog = JColorChooser.createDialog(this, strings[1], true, colorChooser, okListener, cancelListener);
            colorDialog.setVisible(true);
        });
        getContentPane().add(secondaryColorButton, strings[22]);
        SwingStyles.resetForeground();
    }

    private void initScaleSlider() {
        String tooltip = Message2.format(strings[37], new Object[0]);
        JLabel label = new JLabel(Message2.format(strings[75], new Object[0]) + "");
        label.setToolTipText(tooltip);
        getContentPane().add(label, strings[47]);

        scaleSlider = new DoubleSlider(0.1f, 4.1f, 0.1f);
        scaleSlider.setToolTipText(tooltip);
        getContentPane().add(scaleSlider, strings[25]);
        SettingsPanels.installSliderUiWithFormatter(scaleSlider, scaleSlider.valueMapping().andThen(d -> String.format(strings[50], d)));
    }

    private void initThresholdSlider() {
        String tooltip = Message2.format(strings[43], new Object[0]);
        JLabel label = new JLabel(Message2.format(strings[13], new Object[0]) + "");
        label.setToolTipText(tooltip);
        getContentPane().add(label, strings[55]);

        thresholdSlider = new DoubleSlider(0.10000000149011612, 6.099999904632568, 0.10000000149011612);
        thresholdSlider.setToolTipText(tooltip);
        getContentPane().add(thresholdSlider, strings[11]);
        SettingsPanels.installSliderUiWithFormatter(thresholdSlider, thresholdSlider.valueMapping().andThen(d -> String.format(strings[70], d)));
    }

    private void initLevelSlider() {
        String tooltip = Message2.format(strings[76], new Object[0]);
        JLabel label = new JLabel(Message2.format(strings[63], new Object[0]) + "");
        label.setToolTipText(tooltip);
        getContentPane().add(label, strings[74]);

        levelSlider = new JSlider(1, 2);
        levelSlider.setToolTipText(tooltip);
        levelSlider.setValue(1);
        getContentPane().add(levelSlider, strings[66]);
        SettingsPanels.installSliderUiWithFormatter(levelSlider, v -> ("" + v));
    }

    private void initBiasSlider() {
        String tooltip = Message2.format(strings[52], new Object[0]);
        JLabel label = new JLabel(Message2.format(strings[61], new Object[0]) + "");
        label.setToolTipText(tooltip);
        getContentPane().add(label, strings[9]);

        biasSlider = new DoubleSlider(-1f, 1f, 0.1);
        biasSlider.setToolTipText(tooltip);

        Hashtable<Integer, JLabel> labels = new Hashtable<>();
        labels.put(0, new JLabel(Message2.format(strings[64], new Object[0])));
        labels.put(20, new JLabel(Message2.format(strings[29], new Object[0])));
        biasSlider.setLabelTable(labels);
        biasSlider.setPaintLabels(true);
        getContentPane().add(biasSlider, strings[17]);
        SettingsPanels.installSliderUiWithFormatter(biasSlider, biasSlider.valueMapping().andThen(d -> String.format(strings[45], d)));
    }

    private void initInfoArea() {
        infoArea = new JTextArea();
        infoArea.setWrapStyleWord(true);
        infoArea.setLineWrap(true);
        infoArea.setEditable(false);
        getContentPane().add(infoArea, strings[20]);
    }

    private void initActionButtons() {
        defaultsButton = new JButton(Message2.format(strings[78], new Object[0]));
        defaultsButton.addActionListener(e -> resetToDefaults());
        getContentPane().add(defaultsButton, strings[4]);

        okButton = new JButton(okText);
        okButton.setIcon(IconLoader.load(strings[15], strings[8], 12));
        okButton.addActionListener(e -> {
            if (!applyChanges()) {
                return;
            }

            final boolean closeAfterApply = true;
            saveAndRefresh(settings, settingsManager.isAutoReprocess());
            updateEnabledState();
            if (closeAfterApply) {
                result = 0;
                setVisible(false);
            }
        });
        getContentPane().add(okButton, strings[2]);

        resetButton = new JButton(resetText);
        resetButton.setIcon(IconLoader.load(strings[57], strings[5], 12));
        resetButton.addActionListener(e -> {
            String t2 = SettingsDialog2.getSessionTag();
            resetButton.setText(Message2.format(strings[27], new Object[0]));
            resetButton.setEnabled(false);

            if (patchMode != PatchMode.DEMO_HQ_FLATTEN || state != 1) {
                setVisible(false);
                if (t2 != null) {
                    return;
                }
            }

            AppSettings.getInstance().cancelProcessing();
        });
        getContentPane().add(resetButton, strings[67]);
    }

    private void updateInfo() {

        ResizeMode mm = settingsManager.getResizeMode();
        if (mm == null) {
            JOptionPane.showMessageDialog(null, Message2.format(strings[68], new Object[0]), "", JOptionPane.WARNING_MESSAGE);

        }

        String modeInfo = AppSettings.getModeDescription(mm);

        if (modeInfo != null) {

            if (mm == ResizeMode.ORIG && patchMode == PatchMode.DEMO_PATCH) {
                modeInfo
                    += Message2.format(strings[35], new Object[0])
                    + Message2.format(strings[62], new Object[0])
                    + Message2.format(strings[48], new Object[0]);
            }

            infoArea.setText(modeInfo);
            SwingStyles.setForegroundByState(infoArea, 2);
        }
    }

    private void updateEnabledState() {

        boolean isIdle = (state == 0);
        SwingStyles.setEnabledRecursive(this, isIdle);
        okButton.setEnabled(state != 1);
        defaultsButton.setEnabled(isIdle);
        resetButton.setEnabled(!AppSettings.getInstance().isProcessing() && state != 2);

        if (isIdle) {
            updateFieldStates();
        }

        boolean needsPre = (patchMode != PatchMode.VIRTUAL);

        strengthLabel.setEnabled(needsPre);
        strengthSlider.setEnabled(needsPre);
        biasSlider.setEnabled(!AppSettings.biasDisabled);
    }

    private void resetToDefaults() {
        loadSettings(null);
    }

    private void loadSettings(PatchConfig input) {
        String t2 = SettingsDialog2.getSessionTag();
        settings = (input == null) ? new PatchConfig(patchMode) : input;
        modeGroup.clearSelection();


        switch (settings.getMode()) {
            case 0:
                disabledRadio.setSelected(true);
                if (t2 != null) {
                    break;
                }
            case 1:
                customRadio.setSelected(true);
                if (t2 != null) {
                    break;
                }
            case 2:
                fullRadio.setSelected(true);
                if (t2 != null) {
                    break;
                }
            case 3:
                flattenRadio.setSelected(true);
                break;
            default:
                break;
        }

        updateFieldStates();

        colorButton.setBackground(settings.getPrimaryColor());
        secondaryColorButton.setBackground(settings.getSecondaryColor());
        percentField.setText(String.format(strings[60], settings.getPercent()));
        ratioField.setText(String.format(strings[6], settings.getRatio()));
        biasSlider.setDoubleValue(settings.getBias());
        scaleSlider.setDoubleValue(settings.getScale());
        thresholdSlider.setDoubleValue(settings.getThreshold());
        levelSlider.setValue(settings.getLevel());
        strengthSlider.setValue(settings.getStrength());
        updatePreviewCount();
    }

    final void updatePreviewCount() {

        String t2 = SettingsDialog2.getSessionTag();
        if (patchMode == PatchMode.DEMO_PATCH || patchMode == PatchMode.DEMO_HQ_FLATTEN) {

            int numTiles = settingsManager.collectTiles(null, (float) strengthSlider.getValue()).size();

            int state = 0;
            if (numTiles <= 0) {

                state = (patchMode == PatchMode.DEMO_PATCH) ? 2 : 3;

                if (t2 == null) {
                    state = 0;
                }
            }

            SwingStyles.setForegroundByState(strengthLabel, state);
            SwingStyles.setForegroundByState(infoArea, state);
            infoArea.setText(
                numTiles
                + Message2.format(strings[65], new Object[0])
            );

        }
    }

    private void updateFieldStates() {

        secondaryColorButton.setEnabled(!disabledRadio.isSelected());
        percentField.setEnabled(!disabledRadio.isSelected());
        percentLabel.setEnabled(!disabledRadio.isSelected());
        ratioField.setEnabled(customRadio.isSelected());
        ratioLabel.setEnabled(customRadio.isSelected());
    }

    public boolean applyChanges() {
        String t2 = SettingsDialog2.getSessionTag();

        modeSelection: {

            if (disabledRadio.isSelected()) {
                settings.setMode((byte) 0);
                if (t2 != null) {
                    break modeSelection;
                }
            }

            if (customRadio.isSelected()) {
                settings.setMode((byte) 1);
                if (t2 != null) {
                    break modeSelection;
                }
            }

            if (fullRadio.isSelected()) {
                settings.setMode((byte) 2);
                if (t2 != null) {
                    break modeSelection;
                }
            }

            if (flattenRadio.isSelected()) {
                settings.setMode((byte) 3);
            }

        }

        try {
            float m = NumberParser.parseInRange(percentField.getText(), 0.0, 100.0).floatValue();
            settings.setPercent(m);
        } catch (Exception e) {
            Toolkit.getDefaultToolkit().beep();
            Log.logger.error(Log.format(e));
            return false;
        }

        try {
            float m = NumberParser.parseInRange(ratioField.getText(), 0.0, 1.0).floatValue();
            settings.setRatio(m);
        } catch (Exception e) {
            Toolkit.getDefaultToolkit().beep();
            Log.logger.error(Log.format(e));
            return false;
        }

        settings.setBias((float) biasSlider.getDoubleValue());
        settings.setScale((float) scaleSlider.getDoubleValue());
        settings.setThreshold((float) thresholdSlider.getDoubleValue());
        settings.setLevel((byte) levelSlider.getValue());
        settings.setStrength((byte) strengthSlider.getValue());

        AppSettings.getInstance();
        return JOptionPane.showConfirmDialog(
            SwingUtilities.getWindowAncestor(this),
            Message2.format(strings[42], new Object[0]),
            Message2.format(strings[73], new Object[0]),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.INFORMATION_MESSAGE
        ) != 1;
    }

    public PatchConfig getSettings() {
        return settings;
    }

    public int showAndGetResult() {
        setVisible(true);
        return result;
    }

    public static boolean open(Window parent, PatchMode mode, boolean enableReprocessOption) {
        String t2 = SettingsDialog2.getSessionTag();

        switch (mode) {
            case VIRTUAL:
            case DEMO_PATCH:
            case DEMO_HQ_FLATTEN:
                if (t2 != null) {
                    break;
                }
            default:
                Log.logger.error(strings[18] + mode);
                return false;
        }

        PatchSettingsDialog dlg = new PatchSettingsDialog(parent, mode);
        if (dlg.showAndGetResult() == 0) {

            PatchConfig cfg = dlg.getSettings();
            AppSettings.getInstance().beginUpdate();
            saveAndRefresh(cfg, false);
            return true;
        }

        return false;
    }

    private static void saveAndRefresh(PatchConfig settings, boolean reprocess) {

        AppSettings.getInstance().applyPatchConfig(settings, reprocess);
        AppHost.getInstance().getView().refreshLayout();
    }
}
