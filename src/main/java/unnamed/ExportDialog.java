package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class ExportDialog
  extends JDialog
{
  private static final long serialVersionUID = 1L;
  ActionListener escapeListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e) {
      ExportDialog.this.hideDialog();
    }
  };

  private final JPanel mainPanel = new JPanel();
  private ExportOptions settings = new ExportOptions();
  private JCheckBox highlightedCheck;
  private JCheckBox preselectedCheck;
  private JCheckBox defaultCheck;
  private JPanel optionsPanel;
  private JPanel advancedPanel;
  private JSpinner cacheSizeSpinner;
  private JCheckBox cacheCheck;
  private JCheckBox plainCheck;
  private JCheckBox recommendedCheck;
  private JCheckBox hintedCheck;
  private JCheckBox pageSizeCheck;
  private JSpinner pageSizeSpinner;
  private JCheckBox pageSizeLimitCheck;
  private JSpinner pageSizeLimitSpinner;
  private JCheckBox advancedCheck;
  private JCheckBox masterCheck;
  private JCheckBox controllingCheck;
  private JCheckBox darkCheck;
  private JCheckBox valueCheck;
  private JCheckBox blackCheck;
  private JCheckBox textCheck;
  private JTextField valueField;
  private JLabel valueLabel;
  private JCheckBox dependentCheck;
  private JCheckBox independentCheck;
  private JPanel radioPanel;
  private JRadioButton rotateLeftRadio;
  private JRadioButton noRotationRadio;
  private JLabel radioLabel;
  private JRadioButton rotateRightRadio;
  private JRadioButton rotateHalfRadio;
  private final ButtonGroup radioGroup = new ButtonGroup();
  private JCheckBox limitOptionCheck;
  private JSpinner limitSpinner;
  private JCheckBox limitCheck;
  private JSpinner limitValueSpinner;
  private JLabel limitLabel;
  private JSpinner colorSpinner;
  private JCheckBox describedCheck;
  private JLabel sizeLabel;
  private JSpinner sizeSpinner;
  private JCheckBox optionalCheck;
  private JCheckBox disabledCheck;
  private JSpinner extraSpinner;

  public ExportOptions getSettings()
  {
    return settings;
  }

  public ExportDialog(Window parent)
  {
    super(parent, Dialog.ModalityType.APPLICATION_MODAL);
    addComponentListener(new VisibilityAdapter(this));
    KeyStroke escape = KeyStroke.getKeyStroke(27, 0);
    getRootPane().registerKeyboardAction(escapeListener, escape, 2);

    setBounds(100, 100, 642, 779);
    getContentPane().setLayout(new BorderLayout());
    mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    getContentPane().add(mainPanel, strings[4]);
    mainPanel.setLayout(new MigLayout(strings[127], strings[111], strings[93]));

    {
      optionsPanel = new JPanel();
      optionsPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[42]), strings[6], 4, 2, null, new Color(0, 0, 0)));

      mainPanel.add(optionsPanel, strings[140]);
      optionsPanel.setLayout(new MigLayout("", strings[10], strings[115]));
      {
        masterCheck = new JCheckBox(strings[101]);
        masterCheck.setToolTipText(strings[103]);
        masterCheck.addActionListener(e -> {
          String[] listenerFlags = FileEntry.getFlags();
          settings.masterMode = masterCheck.isSelected();
          highlightedCheck.setEnabled(!settings.masterMode);
          preselectedCheck.setEnabled(!settings.masterMode);
          defaultCheck.setEnabled(!settings.masterMode);
          plainCheck.setEnabled(!settings.masterMode);
          recommendedCheck.setEnabled(!settings.masterMode);
          hintedCheck.setEnabled(!settings.masterMode);
          pageSizeCheck.setEnabled(!settings.masterMode);
          controllingCheck.setEnabled(!settings.masterMode);
          blackCheck.setEnabled(!settings.masterMode);
          textCheck.setEnabled(!settings.masterMode);
          if (settings.masterMode) {
            settings.highlightedOption = false;
            settings.preselectedOption = false;
            settings.textEnabled = false;
            settings.defaultOption = false;
            settings.plainOption = false;
            settings.recommendedOption = false;
            settings.darkOption = false;
            settings.hintedOption = false;
            settings.controllingOption = false;
            settings.blackOption = false;
            if (listenerFlags != null) {
              return;
            }
          }
          settings.highlightedOption = highlightedCheck.isSelected();
          settings.preselectedOption = preselectedCheck.isSelected();
          settings.textEnabled = textCheck.isSelected();
          settings.defaultOption = defaultCheck.isSelected();
          settings.blackOption = blackCheck.isSelected();
          settings.plainOption = plainCheck.isSelected();
          settings.recommendedOption = recommendedCheck.isSelected();
          settings.darkOption = darkCheck.isSelected();
          settings.hintedOption = hintedCheck.isSelected();
          settings.controllingOption = controllingCheck.isSelected();
          settings.valueOption = valueCheck.isSelected();
          settings.independentOption = independentCheck.isSelected();
          settings.describedOption = describedCheck.isSelected();
          settings.optionalFeature = optionalCheck.isSelected();
        });
        optionsPanel.add(masterCheck, strings[139]);
      }
      independentCheck = new JCheckBox(strings[66]);
      independentCheck.setToolTipText(strings[48]);
      optionsPanel.add(independentCheck, strings[141]);

      plainCheck = new JCheckBox(strings[67]);
      optionsPanel.add(plainCheck, strings[142]);

      highlightedCheck = new JCheckBox(strings[114]);
      highlightedCheck.setForeground(new Color(25, 25, 112));
      highlightedCheck.setToolTipText(strings[12]);
      optionsPanel.add(highlightedCheck, strings[39]);

      preselectedCheck = new JCheckBox(strings[129]);
      optionsPanel.add(preselectedCheck, strings[133]);
      preselectedCheck.setSelected(true);

      describedCheck = new JCheckBox(strings[99]);

      String tooltip = "";
      tooltip = tooltip + strings[53] + strings[76];
      tooltip = tooltip + strings[35];
      tooltip = tooltip + strings[32];
      describedCheck.setToolTipText(buildTooltip(tooltip));
      describedCheck.setSelected(false);
      optionsPanel.add(describedCheck, strings[2]);

      optionalCheck = new JCheckBox(strings[54]);
      optionalCheck.setToolTipText(strings[8]);
      optionalCheck.setSelected(false);
      optionsPanel.add(optionalCheck, strings[81]);

      radioPanel = new JPanel();
      radioPanel.setBorder(new EtchedBorder(1, null, null));
      optionsPanel.add(radioPanel, strings[19]);

      radioPanel.setLayout(new MigLayout("", strings[60], strings[69]));

      textCheck = new JCheckBox(strings[59]);
      radioPanel.add(textCheck, strings[78]);
      textCheck.setSelected(true);

      valueField = new JTextField();
      radioPanel.add(valueField, strings[61]);
      valueField.setHorizontalAlignment(0);
      valueField.setText(strings[55]);
      valueField.setColumns(10);

      radioLabel = new JLabel(strings[3]);
      radioPanel.add(radioLabel, strings[22]);

      rotateLeftRadio = new JRadioButton(strings[14]);
      radioGroup.add(rotateLeftRadio);
      radioPanel.add(rotateLeftRadio, strings[57]);

      noRotationRadio = new JRadioButton(strings[43]);
      radioGroup.add(noRotationRadio);
      noRotationRadio.setSelected(true);
      radioPanel.add(noRotationRadio, strings[82]);

      rotateRightRadio = new JRadioButton(strings[29]);
      radioGroup.add(rotateRightRadio);
      radioPanel.add(rotateRightRadio, strings[116]);

      String[] flags = FileEntry.getFlags();
      rotateHalfRadio = new JRadioButton(strings[100]);
      radioGroup.add(rotateHalfRadio);
      radioPanel.add(rotateHalfRadio, strings[11]);

      defaultCheck = new JCheckBox(strings[107]);
      defaultCheck.setSelected(true);
      optionsPanel.add(defaultCheck, strings[18]);

      blackCheck = new JCheckBox(strings[40]);
      blackCheck.setForeground(Color.BLACK);
      optionsPanel.add(blackCheck, strings[122]);

      recommendedCheck = new JCheckBox(strings[70]);
      recommendedCheck.setToolTipText(strings[1]);
      recommendedCheck.setSelected(true);
      optionsPanel.add(recommendedCheck, strings[87]);

      darkCheck = new JCheckBox(strings[41]);
      darkCheck.setForeground(Color.BLACK);
      darkCheck.setToolTipText(strings[136]);
      optionsPanel.add(darkCheck, strings[120]);

      hintedCheck = new JCheckBox(strings[5]);
      hintedCheck.setToolTipText(strings[77]);
      optionsPanel.add(hintedCheck, strings[84]);

      limitCheck = new JCheckBox(strings[80]);
      limitCheck.setEnabled(false);
      limitCheck.setToolTipText(strings[104]);
      optionsPanel.add(limitCheck, strings[131]);

      disabledCheck = new JCheckBox(strings[31]);
      disabledCheck.setToolTipText(strings[68]);
      disabledCheck.setEnabled(false);
      optionsPanel.add(disabledCheck, strings[109]);

      pageSizeCheck = new JCheckBox(strings[21]);
      pageSizeCheck.setToolTipText(strings[117]);
      optionsPanel.add(pageSizeCheck, strings[25]);

      pageSizeSpinner = new JSpinner();
      pageSizeSpinner.setModel(new SpinnerNumberModel(512, 512, 4096, 512));
      pageSizeSpinner.setToolTipText(strings[44]);
      optionsPanel.add(pageSizeSpinner, strings[15]);

      controllingCheck = new JCheckBox(strings[34]);
      controllingCheck.setForeground(new Color(25, 25, 112));
      controllingCheck.addActionListener(e -> dependentCheck.setEnabled(controllingCheck.isSelected()));
      controllingCheck.setToolTipText(strings[7]);
      controllingCheck.setSelected(true);
      optionsPanel.add(controllingCheck, strings[71]);

      dependentCheck = new JCheckBox(strings[125]);
      dependentCheck.setEnabled(false);
      dependentCheck.setSelected(false);
      optionsPanel.add(dependentCheck, strings[37]);

      valueCheck = new JCheckBox(strings[126]);
      valueCheck.setForeground(new Color(25, 25, 112));
      optionsPanel.add(valueCheck, strings[102]);

      valueLabel = new JLabel(strings[26]);
      valueLabel.setForeground(new Color(25, 25, 112));
      optionsPanel.add(valueLabel, strings[65]);

      limitOptionCheck = new JCheckBox(strings[64]);
      limitOptionCheck.setToolTipText(strings[95]);
      optionsPanel.add(limitOptionCheck, strings[121]);

      limitSpinner = new JSpinner();
      limitSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(74), Integer.valueOf(0), null, Integer.valueOf(1)));
      limitSpinner.setToolTipText(strings[23]);
      optionsPanel.add(limitSpinner, strings[123]);

      limitValueSpinner = new JSpinner();
      limitValueSpinner.setEnabled(false);
      limitValueSpinner.setModel(new SpinnerNumberModel(32768, 2048, 32768, 1024));
      limitValueSpinner.setToolTipText(strings[85]);
      optionsPanel.add(limitValueSpinner, strings[124]);

      limitLabel = new JLabel(strings[17]);
      optionsPanel.add(limitLabel, strings[74]);

      colorSpinner = new JSpinner();
      colorSpinner.setModel(new SpinnerNumberModel(255, 0, 255, 1));
      colorSpinner.setToolTipText(strings[33]);
      optionsPanel.add(colorSpinner, strings[49]);

      extraSpinner = new JSpinner();
      extraSpinner.setEnabled(false);
      extraSpinner.setToolTipText(strings[106]);
      optionsPanel.add(extraSpinner, strings[91]);

      advancedPanel = new JPanel();
      advancedPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[138]), strings[98], 4, 2, null, new Color(0, 0, 0)));
      mainPanel.add(advancedPanel, strings[72]);
      advancedPanel.setLayout(new MigLayout("", strings[56], strings[119]));

      advancedCheck = new JCheckBox(strings[73]);
      advancedCheck.setSelected(true);
      advancedPanel.add(advancedCheck, strings[24]);

      cacheCheck = new JCheckBox(strings[27]);
      cacheCheck.setSelected(true);
      advancedPanel.add(cacheCheck, strings[134]);

      cacheSizeSpinner = new JSpinner();
      cacheSizeSpinner.setToolTipText(strings[112]);
      cacheSizeSpinner.setModel(new SpinnerNumberModel(4096, 1024, 20480, 1024));
      advancedPanel.add(cacheSizeSpinner, strings[51]);

      pageSizeLimitCheck = new JCheckBox(strings[132]);
      pageSizeLimitCheck.setEnabled(false);
      pageSizeLimitCheck.setSelected(true);
      advancedPanel.add(pageSizeLimitCheck, strings[63]);

      pageSizeLimitSpinner = new JSpinner();
      pageSizeLimitSpinner.setEnabled(false);
      pageSizeLimitSpinner.setModel(new SpinnerNumberModel(1024, 512, 4096, 512));
      pageSizeLimitSpinner.setToolTipText(strings[130]);
      advancedPanel.add(pageSizeLimitSpinner, strings[75]);

      sizeLabel = new JLabel(strings[97]);
      advancedPanel.add(sizeLabel, strings[113]);

      sizeSpinner = new JSpinner();
      sizeSpinner.setModel(new SpinnerNumberModel(8192, 4096, 16384, 512));
      sizeSpinner.setToolTipText(strings[36]);
      advancedPanel.add(sizeSpinner, strings[0]);

      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new FlowLayout(2));
      getContentPane().add(buttonPane, strings[110]);
      JButton okButton = new JButton(strings[62]);
      okButton.addActionListener(e -> saveSettings());
      okButton.setActionCommand(strings[90]);
      buttonPane.add(okButton);
      getRootPane().setDefaultButton(okButton);
      JButton cancelButton = new JButton(strings[86]);
      cancelButton.addActionListener(e -> hideDialog());
      cancelButton.setActionCommand(strings[13]);
      buttonPane.add(cancelButton);

      loadSettings();
      if (flags == null) {
        FlowState.update(new int[3]);
      }
    }
  }

  final void loadSettings()
  {
    highlightedCheck.setSelected(settings.highlightedOption);
    preselectedCheck.setSelected(settings.preselectedOption);
    textCheck.setSelected(settings.textEnabled);
    valueField.setText(settings.text);
    defaultCheck.setSelected(settings.defaultOption);
    blackCheck.setSelected(settings.blackOption);
    plainCheck.setSelected(settings.plainOption);
    recommendedCheck.setSelected(settings.recommendedOption);
    darkCheck.setSelected(settings.darkOption);
    hintedCheck.setSelected(settings.hintedOption);

    pageSizeSpinner.setValue(Integer.valueOf(settings.pageSize));
    sizeSpinner.setValue(Integer.valueOf(settings.size));
    describedCheck.setSelected(settings.describedOption);
    optionalCheck.setSelected(settings.optionalFeature);
    controllingCheck.setSelected(settings.controllingOption);
    limitOptionCheck.setSelected(settings.limitOption);
    colorSpinner.setValue(Integer.valueOf(settings.colorValue));

    advancedCheck.setSelected(settings.advancedOption);
    cacheCheck.setSelected(settings.cacheEnabled);
    cacheSizeSpinner.setValue(Integer.valueOf(settings.cacheSize));
    independentCheck.setSelected(settings.independentOption);
  }

  private void saveSettings()
  {
    settings.highlightedOption = highlightedCheck.isSelected();
    settings.preselectedOption = preselectedCheck.isSelected();
    settings.textEnabled = textCheck.isSelected();
    settings.text = valueField.getText();
    settings.defaultOption = defaultCheck.isSelected();
    settings.blackOption = blackCheck.isSelected();
    settings.plainOption = plainCheck.isSelected();
    settings.recommendedOption = recommendedCheck.isSelected();
    settings.darkOption = darkCheck.isSelected();
    settings.hintedOption = hintedCheck.isSelected();
    settings.describedOption = describedCheck.isSelected();
    settings.optionalFeature = optionalCheck.isSelected();
    settings.pageSizeEnabled = pageSizeCheck.isSelected();
    settings.pageSize = ((Integer)pageSizeSpinner.getValue()).intValue();
    settings.size = ((Integer)sizeSpinner.getValue()).intValue();
    settings.controllingOption = controllingCheck.isSelected();
    settings.dependentOption = dependentCheck.isSelected();
    settings.limitOption = limitOptionCheck.isSelected();
    ExportOptions.setLimit(((Integer)limitSpinner.getValue()).intValue());
    settings.colorValue = ((Integer)colorSpinner.getValue()).intValue();
    settings.valueOption = valueCheck.isSelected();
    settings.advancedOption = advancedCheck.isSelected();
    settings.cacheEnabled = cacheCheck.isSelected();
    settings.cacheSize = ((Integer)cacheSizeSpinner.getValue()).intValue();
    settings.independentOption = independentCheck.isSelected();

    // rotation angle in radians
    settings.rotation = 0.0D;
    if (rotateLeftRadio.isSelected()) {
      settings.rotation = -1.5707963267948966D;
    }
    if (rotateRightRadio.isSelected()) {
      settings.rotation = 1.5707963267948966D;
    }
    if (rotateHalfRadio.isSelected()) {
      settings.rotation = 3.141592653589793D;
    }
    settings.limitValue = (limitCheck.isSelected() ? ((Integer)limitValueSpinner.getValue()).intValue() : -1);

    setVisible(false);
  }

  private void hideDialog()
  {
    setVisible(false);
  }

  private static String buildTooltip(String header)
  {
    String tooltip = "";
    tooltip = tooltip + strings[96];
    tooltip = tooltip + strings[105];
    tooltip = tooltip + strings[20];
    tooltip = tooltip + strings[46];
    tooltip = tooltip + strings[89];
    tooltip = tooltip + strings[135];
    tooltip = tooltip + strings[128];
    tooltip = tooltip + strings[47];
    tooltip = tooltip + strings[58];
    tooltip = tooltip + strings[16];
    tooltip = tooltip + strings[118];
    tooltip = tooltip + strings[52];
    tooltip = tooltip + strings[28];
    tooltip = tooltip + strings[30];
    tooltip = tooltip + strings[38];
    tooltip = tooltip + strings[9];
    tooltip = tooltip + strings[88];
    tooltip = tooltip + strings[79];
    tooltip = tooltip + strings[137];
    tooltip = tooltip + strings[108];
    tooltip = tooltip + strings[83];
    tooltip = tooltip + strings[92] + header + strings[94];
    tooltip = tooltip + strings[45];
    tooltip = tooltip + strings[50];
    return tooltip;
  }

  private static final String[] strings;

  // Decodes the string table from two length-prefixed blocks, each with its own seed
  static
  {
    String[] table = new String[143];
    int count = 0;
    String data = "\u0017\u0014dNH\u0015WG]oP\u0007S\u000f\u001c1\txM\u001aPW\u0000\u0019m\u0002\u001aA\u0014\u001b\u001ceG\u0006@\u0012\u0010QaV\rI\u0004\u0008\u0017\u0014dNH\u0016WE\t&\u001e|C\u001cM\u0018\u001aK\u00067\u0014fV\rV\u000c<\u0018fV\r@W\u001d\u0005mO\u001b\u0007;\u0001|K\u0007J\u0004$1\txM\u001aPW\u0000\u0019m\u0002\u0001P\u0012\u0019\u0002(V\u0000E\u0003T\u0012gL\u001cV\u0018\u0018QgV\u0000A\u0005\u0007 1\txM\u001aPW\u0000\u0019m\u0002\u0007T\u0003\u001d\u001efC\u0004\u0004\u0011\u0011\u0010|W\u001aA\u0004T\u0005gM\u0004H\u0005l\u001c\n/,S\u007f3C\u0005\u001b\u0006U\u0008\u0017\u0014dNH\u0010WE\u001c1\txM\u001aPW\u0000\u0019m\u0002\u0000M\u0010\u001c\u001daE\u0000P\u0012\u0010QaV\rI\u0004\u00067\u0010fA\rH\u0004YH8\u0092\u000e\u0017\u0014dNH\u0016WB]oP\u0007S\u000f\u0005H^|JV\u00089\u0010pK\u0005Q\u001aN\u0008\u0017\u0014dNH\u0014W@\u0011\u0017\u0014dNH\u0014WGQ;\u0002Y\u0008\u0010\u0006\u001e\u007f\u0007H\u0005i@\u0004AI\t$\u0010oGHW\u001e\u000e\u0014\u0008\u0017\u0014dNH\u0014WE\u000e=\u0005mO\u001b\u0004\u0007\u0011\u0003(R\tC\u0012\u000c\u0017\u0014dNH\u0014WDQ:\u0002Y\u0008\u0017\u0014dNH\u0015WB\u000c\"\u0010dW\r\u0004\u0014\u001b\u001dgW\u001a\u00057\u0010kJ\r\u0004H\u0005l\u001c\u0003MA\u00b8\u000b\u0010\u0014{A\u001aM\u0007\u0000\u0018gL\u000e0\u0018{C\nH\u0012\u0010QaV\rI\u0004\u000b\u0010\u0014{A\u001aM\u0007\u0000\u0018gL\u00147\u001edM\u001dVW\u0002\u0010dW\r\u0004_D\\:\u0017]\r\u00117\u001efV\u001aK\u001b\u0018\u0018fEHM\u0003\u0011\u001c{\u0002\u0015Q\u0014=\u001ciE\r\u0004\u0004\u001d\u000bm\u0002\u0001JW\u0004\u0018pG\u0004W\u0008\u0017\u0014dNH\u0015WC\u0005H^|FV\u0008\u0017\u0014dNH\u0014WE\u00056\u001diA\u0003\u00040\u0010zI\u0013 \u0018|N\r@5\u001b\u0003lG\u001a\n\u0015\u001b\u0003lG\u001a\u0002D\u00c1\u0013$\u0010oGHW\u001e\u000e\u0014(K\u0006\u0004\u0007\u001d\tmN\u001b\u0007H^jM\u000c]I\u0004H\u0005z\u001c\u0004H\u0005`\u001c-1\txM\u001aPW\u0000\u0019m\u0002\u0001P\u0012\u0019\u0002(V\u0000E\u0003T\u0015mR\rJ\u0013T\u001ef\u0002\u0006KW\u001b\u0005`G\u001a\u0004\u001e\u0000\u0014e\u000f\u0017\u0014dNH\u0015WEA$E\u001aK\u0000\u000c\u0007H^`V\u0005HI\u000e\u0017\u0014dNH\u0015WE]oP\u0007S\u000f\u0004H\u0005z\u001c\u0006=\u0005mO\u001b\u0004\u0011;\u0001|K\u0007J\u0016\u0018QnG\tP\u0002\u0006\u0014{\u0007\u0011\txM\u001aP(\u0008/,SE\u001aK\u0000)\u0008\u0017\u0014dNH\u0015WE\u0005\"\u0010dW\r\u0004 \u0014pV\u000e/,S\u007f3y,)*oP\u0007S*\u0012\u0017\u0014dNH\u0015WDQ<\u0002Y\u0008\u0010\u0006\u001e\u007fZ\u0002;:\u0008\u0017\u0014dNH\u0014WF\n=\u0005mOHH\u001e\u0019\u0018|\u0008\u0017\u0014dNH\u0014WL\u0011=\u001flG\u0018A\u0019\u0010\u0014fVHM\u0003\u0011\u001c{\u000c$\u001diK\u0006\u0004\u0018\u0001\u0005xW\u001c\u00191\txM\u001aPW\u0000\u0019m\u0002\u000cM\u0004\u0015\u0013dG\u000c\u0004\u001e\u0000\u0014eQ\u0004/,S\u007f\u0011&\u0014kM\u0005I\u0012\u001a\u0015mFHM\u0003\u0011\u001c{\u0008\u0017\u0014dNH\u0014WC";
    int dataLength = data.length();
    char chunkLength = '\u000e';
    int offset = -1;
    int seed = 77;
    boolean lastBlock = false;
    while (true)
    {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do
      {
        int key;
        switch (pos % 7)
        {
        case 0:
          key = 57; break;
        case 1:
          key = 60; break;
        case 2:
          key = 69; break;
        case 3:
          key = 111; break;
        case 4:
          key = 37; break;
        case 5:
          key = 105; break;
        default:
          key = 58; break;
        }
        chars[pos] = (char) (chars[pos] ^ (seed ^ key));
        pos++;
      } while (pos < chars.length);
      table[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength)
      {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "\u001f\u001clF@\u001c_MUgX\u000f[\u0007\r=\u001dvK\u000eO\u001a\u0018YmE\u0004I\u0008\u001f\u001clF@\u001c_E\u000e\u001f\u001clF@\u001d_NUgX\u000f[\u0007\u0005\u000b\u0010tB@\u001b9\u0001pE\u0012X_\u0008\u0011e\n\tX\u001a\u0011\n ]\tX\u0017\\\u0011iD\u0014_\u0008\u001f\u001clF@\u001c_L\u0005@VtN^\u00050\u0010mC\u0014\u0008\u001f\u001clF@\u001c_N\u0008\u001f\u001clF@\u001e_M\u0003@\t>\u0008\u001f\u001clF@\u001d_I\r1\u0018xC\rY\u0012\\\u001ao_\u000eX\u0006?\u0018nI\u0005@\u0008\u001f\u001clF@\u001e_H\u0004\u0008\u001cx^\u0004@\rh\u0014\u000232\u000f\u001f\u001clF@\u001e_MI,M\u0012C\u0008\u0004\u0003@\u001b>\u0008'\u001erE\u0017q$!\u0008@Vb\u0014\\\u0003\u000fB\u00180\u0010mC\u0014\u000c\u000b\u0014\u001c C\u0014I\u0012\u000fYpO\u0012\u000c\u000f\u001d\u001ee\u0006@\u0011tG\u000c\u0012\u0005/\u0010zOZ\u0008=\u001dvK\u000eO\u001a\u0018\u000f8\u001csI\u0012E\u001d\u0019\u001d C\u0014I\u0012\u000f\u0004MA0\u009a\u000b1\u0018s^\u0005^_\u0011\u0016dO\u0008\u001f\u001clF@\u001e_K69\u0001pE\u0012X_\u0008\u0011e\n\rM\u000c\u0008\u001cr\n\u0004M\u000b\u001dYoD\u000cUD\\\rhO@C\u000b\u0014\u001cr\n\u000f\\\u000b\u0015\u0016nY@M\r\u0019YoL\u0006\u00190\u0010mC\u0014\u000c\u000b\u0014\u001c D\u0015A\u001d\u0019\u000b E\u0006\u000c\u0016\u0008\u001cmY\u0006@\u001boN\u0019\u0012\u000b9\u0001tX\u0001\u000c\t\u001d\u0015uO\r8\u001cfK\u0015@\u000b\\\u0010tO\r_\u0008@VtK\u0002@\u001aB\u0008\u001f\u001clF@\u001c_J\u0005/\u0016u^\u0008\u000b'\u001erE\u0017\u0000\u0019\u0015\u0015lw\u0010?\u0018cB\u0005\u000c\u000c\u0015\u0003e\n\tB_7;\u0008\u001f\u001clF@\u001c_O\u00114\u0010gB\u000cE\u0018\u0014\reN@E\u000b\u0019\u0014s\u0016'$[w;q$!\"]q=w\"'$[w;q$!\u0008\u001f\u001clF@\u001f_M\u0015)\ne\n\u0001\u000c\u0019\u0015\u0001eN@\\\u001e\u001b\u001c Y\tV\u001a\u0005@VtX^\u0008'$[w;q$!\u0008\u001f\u001clF@\u001c_I\u0008\u001f\u001clF@\u001d_D\u0008\u001f\u001clF@\u001d_H\u000e\u001f\u001clF@\u001e_DUgX\u000f[\u0007\u000e\u001f\u001clF@\u001d_EUgX\u000f[\u0007\u000f8\u001cpO\u000eH\u001a\u0012\r C\u0014I\u0012\u000f\u0006*\u0018l_\u0005_\u0008\u0015\u0017sO\u0014__L\u0005@VtB^\u0011,\u000beY\u0005@\u001a\u001f\reN@E\u000b\u0019\u0014s\u0019,\u0018gO@_\u0016\u0006\u001c F\tA\u0016\u0008YiD@\\\u0016\u0004\u001clY\u0008\u001f\u001clF@\u001e_I\u000f,\u0018gO@_\u0016\u0006\u001c F\tA\u0016\u0008\u0008\u001f\u001clF@\u001d_M\u0008\u001f\u001clF@\u001c_M\u0005:\u0010eF\u0004\u0010)\ne\n\u0004M\r\u0017YcE\u000cC\n\u000e\n\u0005@VtX^\u0013(\u0010tF\u0005H=\u0013\u000bdO\u0012\u0002\u001d\u0013\u000bdO\u0012\u0008\u001f\u001clF@\u001c_L\r\u001f\u001clF@\u001c_LUgX\u000f[\u0008\u001f\u001clF@\u001d_L\u0008\u001f\u001clF@\u001e_L";
      dataLength = data.length();
      chunkLength = '\u000e';
      offset = -1;
      seed = 69;
      lastBlock = true;
    }
    strings = table;
  }
}
