package unnamed;

import geometry.Coordinate;
import geometry.Point3f;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import org.jdesktop.swingx.prompt.PromptSupport;

public class SettingsPanels {
  private static final String[] strings;
  private static final int labelWidth = 58;
  private static final Insets labelInsets;
  private static final Insets noInsets;
  private static final Insets buttonInsets;
  private static final Insets fieldInsets;
  private static final int defaultFontSize = 11;
  public static int padding;
  public static int doublePadding;
  public static Dimension previewSize;
  public static Dimension windowSize;
  public static Dimension panelSize;
  public static Dimension frameSize;
  public static Dimension dialogSize;
  public static Dimension contentSize;
  public static int mode;
  public static int maxLabelWidth;
  public static int rowHeight;
  public static int iconSize;
  public static int iconGap;
  static Color background;
  private static final String fontName;

  static {
    // decode the string table; the length of each chunk precedes it in the source
    String[] s = new String[27];
    int n = 0;
    String src = "C!B4\u0015@wV,@?W\u0006G/K6\u0015\u000b\rr Q6\u000b\u0005Z\u00178D?\u000c@\u0003{!R\u000cC!B4\u0015@kV @?W\u0007U;Q'\u0016K\u0015\u000cr Q6\u000b\u0005Z\u0017 J'\u001c\u0004v;Q<\u0007z/]:\u0014PV\u0006t+K'\u001cW\u0005C!J?W\u0006s'D?\u0016B\u0005y!W'\u0011\u000cC!B4\u0015@}^+I7W\u0006[/G6\u0015\u000b\u0006z+A:\u000cH\rC!B4\u0015@yB:Q<\u0017\u000b\nD-W<\u0015IkV @\tC+]'8W^V`\nC/G?\u001cuZY+I\td/K *@I^(\u0006Q'@?\u001d\u000b\u000bC+]'-J\\P\"@}\u0006T!H1\u0016\u000b\u0004\u007f'B;\u0005T+I?W";
    int srcLen = src.length();
    int len = 12;
    int idx = -1;
    decode:
    while (true) {
      int key = 67;
      idx ++;
      String chunk = src.substring(idx, idx + len);
      int phase = -1;
      while (true) {
        char[] buf = chunk.toCharArray();
        int i = 0;
        do {
          buf[i] ^= key ^ (i % 7 == 0 ? 116 : i % 7 == 1 ? 13 : i % 7 == 2 ? 102 : i % 7 == 3 ? 16 : i % 7 == 4 ? 58 :
            i % 7 == 5 ? 102 : 120);
          i ++;
        } while (i < buf.length);
        final String value = new String(buf).intern();
        s[n ++] = value;
        idx += len;
        if (phase == 0) {
          if (idx >= srcLen) {
            break decode;
          }
          len = src.charAt(idx);
        } else {
          if (idx < srcLen) {
            len = src.charAt(idx);
            continue decode;
          }
          src = "|\u0007{\u0010<a?";
          srcLen = src.length();
          len = 7;
          idx = -1;
        }
        key = 105;
        idx ++;
        chunk = src.substring(idx, idx + len);
        phase = 0;
      }
    }
    strings = s;
    fontName = strings[11];
    padding = 5;
    doublePadding = padding * 2;
    previewSize = new Dimension(150, 200);
    windowSize = new Dimension(600, 500);
    panelSize = new Dimension(315, 445);
    contentSize = new Dimension(panelSize.width, panelSize.height - padding);
    mode = 0;
    maxLabelWidth = 55;
    rowHeight = 23;
    iconSize = 22;
    iconGap = 8;
    labelInsets = new Insets(0, 2, 0, 5);
    noInsets = new Insets(0, 0, 0, 0);
    buttonInsets = new Insets(5, 0, 5, 5);
    fieldInsets = new Insets(5, 5, 5, 0);
    background = null;
  }

  public static JPanel createLabelledHintPanel(PropertyMap propertyMap, String type, String value) {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

    StyledLabel label = new StyledLabel(value, SwingConstants.LEFT);
    label.applyFont(new Font(strings[11], Font.PLAIN, defaultFontSize));
    label.setHorizontalTextPosition(SwingConstants.LEFT);

    panel.add(label);

    label.setHorizontalAlignment(SwingConstants.LEFT);
    label.setBorder(BorderFactory.createCompoundBorder(label.getBorder(), BorderFactory.createEmptyBorder(0,
      0,0, 5)));

    propertyMap.put(strings[1] + type, panel);
    propertyMap.put(strings[14] + type, label);

    return panel;
  }

  public static JPanel createCaptionedPanel(PropertyMap propertyMap, String type, String value) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final String s = strings[11];
    {
      g = new GridBagConstraints();
      StyledLabel label = new StyledLabel(value, SwingConstants.LEFT);
      label.applyFont(new Font(s, Font.PLAIN, defaultFontSize));
      label.setHorizontalTextPosition(SwingConstants.LEFT);
      panel.add(label, columnConstraints(0));

      final JLabel jLabel;
      {
        g = columnConstraints(1);

        jLabel = new JLabel("", SwingConstants.LEFT);
        jLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel.setBorder(BorderFactory.createCompoundBorder(jLabel.getBorder(), BorderFactory.createEmptyBorder(0,
          0,0, 5)));
        panel.add(jLabel, g);
      }
      propertyMap.put(strings[1] + type, panel);
      propertyMap.put(strings[21] + type, jLabel);
      propertyMap.put(strings[14] + type, label);
    }
    return panel;
  }

  public static JPanel createLabelValuePanel(PropertyMap propertyMap, String type, String value) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final String s = strings[11];
    {
      g = new GridBagConstraints();
      JLabel label = new JLabel(value, SwingConstants.LEFT);
      label.setFont(new Font(s, Font.PLAIN, defaultFontSize));
      label.setPreferredSize(new Dimension((int)Math.round(87.0), rowHeight));
      label.setMinimumSize(label.getPreferredSize());
      label.setHorizontalTextPosition(SwingConstants.LEFT);
      panel.add(label, columnConstraints(0));

      final JLabel jLabel;
      {
        g = columnConstraints(1);

        jLabel = new JLabel("", SwingConstants.LEFT);
        jLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel.setBorder(BorderFactory.createCompoundBorder(jLabel.getBorder(), BorderFactory.createEmptyBorder(0,
          0,0, 5)));
        panel.add(jLabel, g);
      }
      propertyMap.put(strings[1] + type, panel);
      propertyMap.put(strings[21] + type, jLabel);
      propertyMap.put(strings[14] + type, label);
    }
    return panel;
  }

  public static JPanel createWidgetRow(PropertyMap propertyMap, String prefix, String label,
      CellPanel cellPanel) {
    JPanel panel = new JPanel(new GridBagLayout());

    CellPanel c = cellPanel != null ?
        cellPanel :
        new CellPanel();
    GridBagConstraints g;
    final JLabel jLabel;
    final String s = strings[11];
    {
      g = new GridBagConstraints();
      jLabel = c.getLabel();
      jLabel.setFont(new Font(s, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(Math.round(174.0F), rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      jLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      panel.add(jLabel, columnConstraints(0));

      // control field
      {
        g = columnConstraints(1);
        panel.add(c.getField(), g);
      }

      // button
      {
        g = columnConstraints(2);
        panel.add(c.getButton(), g);
      }

      propertyMap.put(strings[1] + prefix, panel);
      propertyMap.put(strings[25] + prefix, c);
      propertyMap.put(strings[14] + prefix, jLabel);
      propertyMap.put(strings[5] + prefix, c.getButton());
    }
    return panel;
  }

  public static JPanel createTextFieldRow(AppContext3 context, PropertyMap propertyMap, String prefix, String label,
      boolean withHint) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    final String s = strings[11];
    {
      g = new GridBagConstraints();
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      jLabel.setMaximumSize(jLabel.getPreferredSize());
      jLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      panel.add(jLabel, columnConstraints(0));

      final JTextField jTextField;
      {
        g = columnConstraints(1);

        jTextField = SettingsPanels.createTextField(context, true, false, withHint, SwingConstants.TRAILING, null);
        panel.add(jTextField, g);
      }

      propertyMap.put(strings[1] + prefix, panel);
      propertyMap.put(strings[21] + prefix, jTextField);
      propertyMap.put(strings[14] + prefix, jLabel);
    }
    return panel;
  }

  public static JPanel createPositionRow(AppContext3 context, PropertyMap propertyMap, String prefix, String label,
      boolean withHint) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    final String s = strings[11];
    {
      g = new GridBagConstraints();
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      jLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      panel.add(jLabel, columnConstraints(0));

      // position tool
      final BaseTool tool;
      {
        g = columnConstraints(1);
        tool = new BaseTool(Message2.blank, false, ColumnType2.POSITION3, State.ENABLED, null);
        panel.add(tool, g);
      }
      propertyMap.put(strings[1] + prefix, panel);
      propertyMap.put(strings[10] + prefix, tool);
      propertyMap.put(strings[14] + prefix, jLabel);
    }
    return panel;
  }

  public static JTextField createTextField(AppContext3 context, boolean enableFocusHandler, boolean editable,
      boolean withHint, int fieldJustify, Font font) {
    // text field
    final JTextField textField;
    {
      textField = new JTextField(15);
      if (enableFocusHandler) {
        FieldFocusListener fieldFocusListener = new FieldFocusListener(textField);
        textField.addFocusListener(fieldFocusListener);
      }

      textField.setHorizontalAlignment(fieldJustify);
      if (font != null) {
        textField.setFont(font != null ? font : new Font(strings[11], Font.BOLD, 12));
      }
      textField.setBorder(BorderFactory.createCompoundBorder(
          textField.getBorder(),
          BorderFactory.createEmptyBorder(0, 0,0, 5)));

      textField.setEditable(editable);

      if (withHint) {
        final String s = strings[2];
        final String bundleMessage = BundleMessage.lookupOrKey(s);
        PromptSupport.setPrompt(bundleMessage, textField);
      }
    }
    return textField;
  }

  public static JPanel createTextFieldButtonRow(PropertyMap propertyMap, String prefix, String label, boolean withHint) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    final String s1 = strings[11];
    {
      g = new GridBagConstraints();
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s1, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      panel.add(jLabel, columnConstraints(0));

      final JTextField jTextField;
      {
        g = columnConstraints(1);

        final AppContext3 context = AppContext3.current();
        jTextField = SettingsPanels.createTextField(context, false, false, withHint, SwingConstants.TRAILING, null);
        panel.add(jTextField, g);
      }

      final JButton jButton;
      {
        g = columnConstraints(2);
        jButton = new JButton("");
        jButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
        jButton.setMinimumSize(jButton.getPreferredSize());
        jButton.setMaximumSize(jButton.getPreferredSize());
        jButton.setVisible(false);
        panel.add(jButton, g);
      }

      propertyMap.put(strings[1] + prefix, panel);
      propertyMap.put(strings[21] + prefix, jTextField);
      propertyMap.put(strings[14] + prefix, jLabel);
      propertyMap.put(strings[5] + prefix, jButton);
    }
    return panel;
  }

  public static JPanel createToggleFieldRow(PropertyMap propertyMap, String prefix, String label, boolean withHint) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    final String s1 = strings[20];
    {
      g = new GridBagConstraints();
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s1, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      panel.add(jLabel, columnConstraints(0));

      final JTextField jTextField;
      {
        g = columnConstraints(1);

        final AppContext3 context = AppContext3.current();
        jTextField = SettingsPanels.createTextField(context, withHint, false, withHint, SwingConstants.TRAILING, null);
        panel.add(jTextField, g);
      }

      final JToggleButton jToggleButton;
      {
        g = columnConstraints(2);
        jToggleButton = new JToggleButton("");
        jToggleButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
        jToggleButton.setMinimumSize(jToggleButton.getPreferredSize());
        jToggleButton.setMaximumSize(jToggleButton.getPreferredSize());
        jToggleButton.setVisible(false);
        panel.add(jToggleButton, g);
      }

      propertyMap.put(strings[4] + prefix, panel);
      propertyMap.put(strings[13] + prefix, jTextField);
      propertyMap.put(strings[0] + prefix, jLabel);
      propertyMap.put(strings[16] + prefix, jToggleButton);
    }
    return panel;
  }

  public static JPanel createSpinnerRow(PropertyMap propertyMap, String prefix, String label, int value,
      int minimum, int maximum, int interval) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    final String s1 = strings[11];
    {
      g = new GridBagConstraints();
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s1, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      panel.add(jLabel, columnConstraints(0));

      final JSpinner jSpinner;
      {
        g = columnConstraints(1);

        jSpinner = new JSpinner();
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)jSpinner.getEditor();
        JFormattedTextField formattedTextField = editor.getTextField();
        formattedTextField.setHorizontalAlignment(SwingConstants.CENTER);
        jSpinner.setModel(new SpinnerNumberModel(value, minimum, maximum, interval));
        panel.add(jSpinner, g);
      }

      final JToggleButton jToggleButton;
      {
        g = columnConstraints(2);
        jToggleButton = new JToggleButton("");
        jToggleButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
        jToggleButton.setMinimumSize(jToggleButton.getPreferredSize());
        jToggleButton.setMaximumSize(jToggleButton.getPreferredSize());
        jToggleButton.setVisible(false);
        panel.add(jToggleButton, g);
      }

      propertyMap.put(strings[1] + prefix, panel);
      propertyMap.put(strings[21] + prefix, jSpinner);
      propertyMap.put(strings[14] + prefix, jLabel);
      propertyMap.put(strings[5] + prefix, jToggleButton);
    }
    return panel;
  }

  public static JPanel createSpinnerOnlyRow(PropertyMap propertyMap, String prefix, String label) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    final String s1 = strings[11];
    {
      g = new GridBagConstraints();
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s1, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      panel.add(jLabel, columnConstraints(0));

      final JSpinner jSpinner;
      {
        g = columnConstraints(1);

        jSpinner = new JSpinner();
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)jSpinner.getEditor();
        JFormattedTextField formattedTextField = editor.getTextField();
        formattedTextField.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(jSpinner, g);
      }

      propertyMap.put(strings[1] + prefix, panel);
      propertyMap.put(strings[21] + prefix, jSpinner);
      propertyMap.put(strings[14] + prefix, jLabel);
    }
    return panel;
  }

  public static JPanel createSliderRow(PropertyMap propertyMap, String prefix, String label) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    final String s1 = strings[11];
    {
      g = new GridBagConstraints();
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s1, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      panel.add(jLabel, columnConstraints(0));

      final JSlider jSlider;
      {
        g = columnConstraints(1);

        jSlider = new JSlider(1, 10);
        panel.add(jSlider, g);
      }

      propertyMap.put(strings[1] + prefix, panel);
      propertyMap.put(strings[21] + prefix, jSlider);
      propertyMap.put(strings[14] + prefix, jLabel);
    }
    return panel;
  }

  public static JPanel createStyledSliderRow(PropertyMap propertyMap, String prefix, String label, int value) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    final String s1 = strings[11];
    {
      g = new GridBagConstraints();
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s1, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      panel.add(jLabel, columnConstraints(0));

      final JSlider jSlider;
      {
        g = columnConstraints(1);

        jSlider = new JSlider(1, 100);
        jSlider.setUI(new CustomSliderUI(jSlider));
        panel.add(jSlider, g);
      }

      propertyMap.put(strings[1] + prefix, value);
      propertyMap.put(strings[21] + prefix, jSlider);
      propertyMap.put(strings[14] + prefix, jLabel);
    }
    return panel;
  }

  public static JPanel createToggleLinkRow(PropertyMap propertyMap, String prefix, String label,
      String tooltip, boolean withHint) {
    JPanel panel = new JPanel(new GridBagLayout());
    try {
      GridBagConstraints g;
      final JToggleButton jToggleButton;
      final String s1 = strings[11];
      final String s2 = strings[9];
      {
        g = new GridBagConstraints();

        jToggleButton = new JToggleButton("");
        jToggleButton.setIconTextGap(0);
        jToggleButton.setLayout(new BorderLayout());

        final JLabel jLabel = new JLabel(label);
        jLabel.setFont(new Font(s1, Font.PLAIN, defaultFontSize));

        jToggleButton.add(jLabel, s2);
        panel.add(jToggleButton, columnConstraints(0));

        final JTextField jTextField;
        {
          g = columnConstraints(1);

          jToggleButton.setHorizontalAlignment(SwingConstants.RIGHT);
          jToggleButton.setToolTipText(tooltip);
          jToggleButton.setMargin(new Insets(0, 0, 0, 0));
          jToggleButton.setBorderPainted(false);
          jToggleButton.setFocusPainted(false);
          jToggleButton.setContentAreaFilled(false);
          jToggleButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
          jToggleButton.setPreferredSize(new Dimension(labelWidth, rowHeight));
          jToggleButton.setMinimumSize(jToggleButton.getPreferredSize());

          final AppContext3 context = AppContext3.current();
          jTextField = SettingsPanels.createTextField(context, withHint, true, withHint, SwingConstants.TRAILING, null);
          panel.add(jTextField, g);
        }

        propertyMap.put(strings[1] + prefix, panel);
        propertyMap.put(strings[21] + prefix, jTextField);
        propertyMap.put(strings[26] + prefix, jToggleButton);
      }
    } catch (Exception e) {
      Log.logger.error(e.getLocalizedMessage());
    }
    return panel;
  }

  public static JPanel createTextAreaRow(PropertyMap propertyMap, String prefix, String label, String tooltip,
      int height, boolean withHint) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JToggleButton jToggleButton;
    {
      g = new GridBagConstraints();

      final String s1 = strings[12];
      final String s = strings[11];
      jToggleButton = new JToggleButton("");
      jToggleButton.setIconTextGap(0);
      jToggleButton.setLayout(new BorderLayout());

      final JLabel jLabel = new JLabel(label);
      jLabel.setFont(new Font(s, Font.PLAIN, defaultFontSize));

      jToggleButton.add(jLabel, s1);

      jToggleButton.setHorizontalAlignment(SwingConstants.RIGHT);
      jToggleButton.setVerticalAlignment(SwingConstants.TOP);
      jToggleButton.setVerticalTextPosition(SwingConstants.TOP);
      jToggleButton.setToolTipText(tooltip);
      jToggleButton.setMargin(new Insets(0, 0, 0, 0));
      jToggleButton.setBorderPainted(false);
      jToggleButton.setFocusPainted(false);
      jToggleButton.setContentAreaFilled(false);
      jToggleButton.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
      jToggleButton.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jToggleButton.setMinimumSize(jToggleButton.getPreferredSize());
      panel.add(jToggleButton, spannedConstraints(0, 1));

      final JScrollPane jScrollPane;
      final JTextArea jTextArea;
      {
        g = spannedConstraints(1, height);

        jTextArea = new JTextArea();
        jTextArea.setFont(new Font(s, Font.PLAIN, 12));
        jTextArea.setWrapStyleWord(true);
        jTextArea.setLineWrap(true);
        jScrollPane = new JScrollPane(jTextArea);
        jScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane.setPreferredSize(new Dimension(labelWidth, rowHeight * 2));

        jTextArea.setEditable(true);
        panel.add(jScrollPane, g);

        if (withHint) {
          final String s2 = strings[6];
          final String bundleMessage = BundleMessage.lookupOrKey(s2);
          PromptSupport.setPrompt(bundleMessage, jTextArea);
        }
        final String s5 = strings[1];

        propertyMap.put(s5 + prefix, panel);
        propertyMap.put(strings[18] + prefix, jTextArea);
        propertyMap.put(strings[22] + prefix, jToggleButton);
      }
    }
    return panel;
  }

  public static JPanel createButtonFieldRow(PropertyMap propertyMap, String prefix, String label, String tooltip,
      boolean withHint) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JButton jButton;
    final String s1 = strings[11];
    {
      g = new GridBagConstraints();
      jButton = new JButton(label);
      jButton.setFont(new Font(s1, Font.PLAIN, defaultFontSize));
      jButton.setHorizontalTextPosition(SwingConstants.LEFT);
      jButton.setHorizontalAlignment(SwingConstants.RIGHT);
      jButton.setToolTipText(tooltip);
      jButton.setMargin(new Insets(0, 0, 0, 0));
      jButton.setBorderPainted(false);
      jButton.setFocusPainted(false);
      jButton.setContentAreaFilled(false);
      jButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jButton.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jButton.setMinimumSize(jButton.getPreferredSize());
      panel.add(jButton, columnConstraints(0));

      final JTextField jTextField;
      {
        g = columnConstraints(1);

        final AppContext3 context = AppContext3.current();
        jTextField = SettingsPanels.createTextField(context, withHint, true, withHint, SwingConstants.LEADING, null);
        panel.add(jTextField, g);
      }

      final JButton sideButton;
      {
        g = columnConstraints(2);
        sideButton = new JButton("");
        sideButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
        sideButton.setMinimumSize(sideButton.getPreferredSize());
        sideButton.setMaximumSize(sideButton.getPreferredSize());
        sideButton.setVisible(false);
        panel.add(sideButton, g);
        propertyMap.put(strings[1] + prefix, panel);
        propertyMap.put(strings[21] + prefix, jTextField);
        propertyMap.put(strings[26] + prefix, jButton);
        propertyMap.put(strings[5] + prefix, sideButton);
      }
    }
    return panel;
  }

  public static JPanel createLabelFieldButtonRow(PropertyMap propertyMap, String prefix, String label, String tooltip, boolean withHint) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    {
      g = new GridBagConstraints();
      final String s = strings[11];
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      panel.add(jLabel, columnConstraints(0));

      final JTextField jTextField;
      {
        g = columnConstraints(1);
        final AppContext3 context = AppContext3.current();
        jTextField = SettingsPanels.createTextField(context, withHint, true,
            withHint, SwingConstants.CENTER, null);
        panel.add(jTextField, g);
      }

      final JButton jButton;
      {
        g = columnConstraints(2);
        jButton = new JButton("");
        jButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
        jButton.setMinimumSize(jButton.getPreferredSize());
        jButton.setMaximumSize(jButton.getPreferredSize());
        jButton.setVisible(false);
        panel.add(jButton, g);
        propertyMap.put(strings[1] + prefix, panel);
        propertyMap.put(strings[21] + prefix, jTextField);
        propertyMap.put(strings[5] + prefix, jButton);
      }
    }
    return panel;
  }

  public static JPanel createComboRow(PropertyMap propertyMap, String prefix, String label) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    {
      g = new GridBagConstraints();

      final String s1 = strings[11];
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s1, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      panel.add(jLabel, columnConstraints(0));

      final String s3 = strings[7];
      final String s4 = strings[15];
      final String s2 = strings[8];
      final String s = strings[3];
      final String s5 = strings[24];
      final String[] items = {s3, s, s4, s5, s2};
      final JComboBox jComboBox;
      {
        g = columnConstraints(1);

        jComboBox = new JComboBox(items);
        jComboBox.setSelectedIndex(0);
        jComboBox.setFont(new Font(s1, Font.BOLD, 12));
        panel.add(jComboBox, g);
      }

      propertyMap.put(strings[1] + prefix, panel);
      propertyMap.put(strings[23] + prefix, jComboBox);
      propertyMap.put(strings[14] + prefix, jLabel);
    }
    return panel;
  }

  public static JPanel createReadOnlyFieldRow(PropertyMap propertyMap, String prefix, String label) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g;
    final JLabel jLabel;
    {
      g = new GridBagConstraints();
      final String s2 = strings[11];
      jLabel = new JLabel(label, SwingConstants.LEFT);
      jLabel.setFont(new Font(s2, Font.PLAIN, defaultFontSize));
      jLabel.setPreferredSize(new Dimension(labelWidth, rowHeight));
      jLabel.setMinimumSize(jLabel.getPreferredSize());
      panel.add(jLabel, columnConstraints(0));

      final JTextField jTextField;
      {
        g = columnConstraints(1);
        jTextField = new JTextField();
        jTextField.setFont(new Font(s2, Font.BOLD, 12));
        jTextField.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField.setEditable(false);
        panel.add(jTextField, g);
      }
      propertyMap.put(strings[1] + prefix, panel);
      propertyMap.put(strings[21] + prefix, jTextField);
      propertyMap.put(strings[14] + prefix, jLabel);
    }
    return panel;
  }

  public static GridBagConstraints columnConstraints(int column) {
    GridBagConstraints constraints;
    {
      constraints = new GridBagConstraints();

      {
        constraints.gridx = column;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.ipady = 0;
        constraints.ipadx = 0;
        constraints.anchor = column == 1 ?
            GridBagConstraints.EAST :
            GridBagConstraints.WEST;
        constraints.fill = column == 1 ?
            GridBagConstraints.BOTH :
            GridBagConstraints.BOTH;
        constraints.insets = column == 0 ?
            labelInsets :
            noInsets;
        constraints.weightx = column == 1 ?
            1 :
            0;
        constraints.weighty = 1;
      }
    }
    return constraints;
  }

  public static GridBagConstraints spannedConstraints(int gridx, int gridheight) {
    GridBagConstraints constraints;
    {
      constraints = new GridBagConstraints();

      {
        constraints.gridx = gridx;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = gridheight;
        constraints.ipady = 0;
        constraints.ipadx = 0;
        constraints.anchor = gridx == 1 ?
            GridBagConstraints.EAST :
            GridBagConstraints.WEST;
        constraints.fill = gridx == 1 ?
            GridBagConstraints.BOTH :
            GridBagConstraints.BOTH;
        constraints.insets = gridx == 0 ?
            labelInsets :
            noInsets;
        constraints.weightx = gridx == 1 ?
            1 :
            0;
        constraints.weighty = 1;
      }
    }
    return constraints;
  }

  public static float rebuildTable(Bond measurement, JTable table, PropertyMap props) {

    DefaultTableModel model = (DefaultTableModel)table.getModel();
    int rowCount = model.getRowCount();
    int flag = Flags.get();
    // a set flag removes the last row before the first bounds check
    for (int n = rowCount - 1; flag != 0 || n >= 0; n --) {
      model.removeRow(n);
      flag = 0;
    }
    final int header = 20;
    final int insteps = 34;
    float segment = 0.0f;
    float accumulator = 0.0f;
    measurement.reset();
    Point3f a = measurement.getPoint(0, false);
    if (a != null) {
      final AppContext4 context = AppContext4.current();
      final String string = Painter.describe(a, measurement.getUnit(), context.getFormat());
      final String idx = String.valueOf(1);
      final String value = CollectionUtil.format(segment);
      model.addRow(new Object[] {idx, string, value});

      Point3f b = measurement.getPoint(1, false);
      if (b != null) {
        final String nextString = Painter.describe(b, measurement.getUnit(), context.getFormat());
        final String distance = CollectionUtil.format((float)VectorMath.distance(a, b));
        model.addRow(new Object[] {idx, nextString, distance});
      }
    }
    final JScrollPane scrollPane = (JScrollPane)props.get(strings[17]);
    final JPanel panel = (JPanel)props.get(strings[19]);
    {
      final int h = insteps + header * 2;
      final Rectangle bounds = panel.getBounds();
      panel.setPreferredSize(new Dimension(Integer.MAX_VALUE, h));
      panel.setMaximumSize(new Dimension(panel.getPreferredSize()));
      panel.setBounds(bounds.x, bounds.y, bounds.width, h);
      scrollPane.setBounds(bounds.x, bounds.y, bounds.width, h);
    }
    final int row = measurement.getSelectedIndex();
    if (row > - 1) {
      table.setRowSelectionInterval(row, row);
      scrollCellToVisible(table, row, 0);
    }

    return accumulator;
  }

  public static void populateTable(ZoomConfig zoomConfig, JTable table) {
    int flag = Flags.get();
    if (table == null) return;

    DefaultTableModel model = (DefaultTableModel)table.getModel();
    model.setRowCount(0);
    {
      int number = 0;
      // a set flag reads the first entry before checking for one
      for (Iterator<Map.Entry<String, Item>> i = zoomConfig.getEntries().entrySet().iterator(); flag != 0 || i.hasNext(); ) {
        flag = 0;
        Map.Entry<String, Item> entry = i.next();
        number ++;
        String key = entry.getKey();
        Item v = (Item)entry.getValue();
        if ((v == null || v.getLabel() == null)) continue;

        {
          String index = String.valueOf(number);
          model.addRow(new Object[]{index, key, ""});
        }
      }
    }
  }

  public static void scrollCellToVisible(JTable table, int rowIndex, int columnIndex) {
    if (! (table.getParent() instanceof JViewport)) {
      return;
    }

    // This rectangle is relative to the table where the
    // northwest corner of cell (0,0) is always (0,0).
    Rectangle rect = table.getCellRect(rowIndex, columnIndex, true);

    rect.setLocation(rect.x, rect.y);

    // Scroll the area into view
    table.scrollRectToVisible(rect);
  }

  public static void installSliderUi(JSlider slider) {
    installSliderUiWithFormatter(slider, null);
  }

  public static void installSliderUiWithFormatter(JSlider slider, Function<Integer, String> formatter) {
    CustomSliderUI ui = new CustomSliderUI(slider);
    slider.setUI(ui);
    ui.setLabelFormatter(formatter);
  }
}
