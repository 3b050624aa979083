package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

import geometry.Point32;
import geometry.Point3f;
import geometry.Transform2;
import net.miginfocom.swing.MigLayout;

public class SequenceDialog extends SettingsDialog3
{
  JTable table;
  private ObjectPropertiesPanel rowEditor = null;
  DefaultTableModel tableModel;
  Chart sequence;
  private List<Account2> addedRows = new ArrayList<Account2>();
  private JTextField xDisplay = new JTextField();
  private JTextField yDisplay = new JTextField();
  private JTextField zDisplay = new JTextField();
  private JTextField zField = new JTextField();
  private JTextField yField = new JTextField();
  private JTextField xField = new JTextField();
  private JTextField nameField = new JTextField();
  private Point32 position = new Point32();

  private final EventListenerList listenerList = new EventListenerList();
  private ButtonGroup buttonGroup = null;
  private JPanel innerPanel;
  JPanel transformPanel;

  private static boolean flag;
  private static final String[] STRINGS;

  // Builds the string table from two length-prefixed, XOR-encoded sources.
  static
  {
    String[] strings = new String[71];
    int count = 0;
    setFlag(false);
    String source = "\u0004\u0018H#\u0004j\u0015Mn\u0002q\u001e\u000e[\u001fVq7\u007fU\u0008V]ox9\r\r[\u001fVq7~U\tV]ox9\r[\u001fVq7~U\u0008V]ox9\u0006|\u001fN|~\"\u0006j\u0015Mn-n\u0002c'\u0004\u0004\u0018H#\u0007\u0004URiz\"K\u0006c\u001dHr`\u0013\u001d\u0014Zy|y-\u0010TZVxv8\u0010KZSi7;\u001b[\u0012[sp+\u0011\u0016\r[\u001fVq7~U\u0008V]ox9\u000e[\u001fVq7|U\u0008V]ox9\r\u0008W\u0011xhc:\u001aV\u0004\u0004\u0018H#\u0004u\u0015^x\u0008[\u001fVq7|U\t\u0008k\u001fKhr \u0016]\u0008\u0004UX#+,\u0007\u0006\r[\u001fVq7~U\u0008V]ox9\u0006{\u001bWxe/\t\u0004\u0012Np{pIZD\u0008[\u001fVq7~U\t\u0010^\u0008Up7/UH\u0015Itc'\u001aVZ!]\u001bYu7=\u001dW\rSspn\u0014\u0018\u000cSx`n\u001a^ZNurn\u0006[\u001fTx7\tv\u001fM=e!\u0002\u0002Z\u0008[\u001fVq7~U\u0008\u0008\u007f\u001fUpr:\u0007A\u0008[\u001fVq7~U\t\u0007y\u001e^=e!\u0002\u0011L\u0015\u001ai\u007f+UV\u001fBi7=\u0001]\n\u0014'w1\u001a|g>\u0019Q\u001fI=c&\u0010\u0018\t_lb+\u001b[\u001f\u001aixn\u0001P\u001f\u001ayx-\u0000U\u001fTi\u0008c'aze!\u0002e";
    int sourceLength = source
      .length();
    char chunkLength = '\u0004';
    int pos = -1;
    int key = 31;
    boolean secondSource = false;
    while (true)
    {
      pos++;
      char[] chars = source.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do
      {
        int mask;
        switch (index % 7)
        {
          case 0:
            mask = 39;
            break;
          case 1:
            mask = 101;
            break;
          case 2:
            mask = 37;
            break;
          case 3:
            mask = 2;
            break;
          case 4:
            mask = 8;
            break;
          case 5:
            mask = 81;
            break;
          default:
            mask = 106;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) < sourceLength)
      {
        chunkLength = source.charAt(pos);
        continue;
      }
      if (secondSource)
        break;
      source = "(l%\u0002D\u000c&{%.\u001c\u000bJ~\r(l%\u0002D\r&{%.\u001c\u000bJ\u000e$oi\u0007\u0010N&(h$\u000b\u0016\\(%\u0007l(\u0018\u0001\u001dr#li\u001d\u0001Ls.g*\u000bDJo?a&\u001b\u0010\u001du*\u007f \u0000\u0003\u001do?6\u0016\u0018l8\u001b\u0001Se.|;14Xt8y,\r\u0010Tp.)?a,N\u0017Ic;zeN\rS&?a,N\u000bOb.{i\u001a\u000cX\u007fkh;\u000bDMj*p,\n_\u001d\u0008\u001bf:\u0007\u0010Ti%\u0006\u001bf \u0000\u0010N\u0001k&9`.\u0006\u0010\u0010e'`*\u0005D\\&9f>I\u0017\u001dh*d,N\u0010R&9l$\u0001\u0012X&\"}g\u000e(l%\u0002D\u000e&{%.\u001c\u000bJ~\u0006\u0008h$\u000b\u0016\\\u0006.m \u001a\u000bO)\u001fa,N\u0017Xw>l'\r\u0001\u001dn*zi\u0000\u000b\u001dt$~:@Dng=li\u0007\u0010\u001dg%p>\u000f\u001d\u0002\u0008\u000ff*\u001b\tXh?\u0006\u0018f<\u001c\u0007X\u0006\u0008h'\r\u0001Q\u000b\u001bl;\u001d\u0014Xe?`?\u000b\u0006\u0010n;\u0001\u0013`\u0008(l%\u0002D\u000c&z\u000e\u000ed9\u001a\u001d\u001du.x<\u000b\n^c\u0013\u0005h$\u000bD\\h/)9\u0001\u0017Tr\"f'TD\u0004\u0005h$\u000b\u0008;f:\u0007\u0010Ti%\u0008;f:\u0007\u0010Ti%\u0011\u0018l8\u001b\u0001Se.|;1'\\k.{(\u0004\u0005h$\u000b\u001a*g-N\u0013Tr#)(\u0000DTh?l;\u001e\u000bQg?`&\u0000D\u000c-f;N\u0005\u001dr\"d,BD\u000e(l%\u0002D\r&y%.\u001c\u000bJ~ \n):\u000b\u0015Hc%j,N\rN&*)*\u0006\u0005Orkf/N\u0017Ic;zeN\u0006\u0018}(\u001a\u0011N\u001c8l=N\u0005\u001du?l9N\u0006Xj$~i\u000f\nY&*m-N\rI(\u0011\u0018a&\u0019DIn.)9\u0001\u0017Tr\"f'\u0008\u0018l8\u001b\u0001Se.*?a,N\n\\k.)&\u0008DIn.):\u000b\u0015Hc%j,N\u0005Sbk}!\u000bDMi8`=\u0007\u000bS&";
      sourceLength = source
        .length();
      chunkLength = '\u000e';
      pos = -1;
      key = 108;
      secondSource = true;
    }
    STRINGS = strings;
  }

  public List<Chart> getSequenceList()
  {
    return preferences.getCharts();
  }

  public JRadioButton getSelectedRadio()
  {
    for (Enumeration<AbstractButton> buttons = buttonGroup.getElements(); buttons.hasMoreElements();)
    {
      AbstractButton b = buttons.nextElement();

      if (b.isSelected())
      {
        return (JRadioButton) b;
      }
    }

    return null;
  }

  public void addChangeListener(TreeListener2 listener)
  {
    TreeListener2[] listeners = listenerList.getListeners(TreeListener2.class);

    for (int i = 0; i < listeners.length; i++)
    {
      if (listeners[i] == listener)
        return;
    }

    listenerList.add(TreeListener2.class, listener);
  }

  public void removeChangeListener(TreeListener2 listener)
  {
    listenerList.remove(TreeListener2.class, listener);
  }

  public TreeListener2[] getChangeListeners()
  {
    return listenerList.getListeners(TreeListener2.class);
  }

  public SequenceDialog(String title, MainWindow2 owner, Chart sequence)
  {
    super(title, owner, (byte)6);
    this.sequence = sequence;

    if (this.sequence == null)
    {
      Transform2 identity = new Transform2();
      identity.setIdentity();

      int seqIndex = 0;
      if (getSequenceList() != null)
        seqIndex = getSequenceList().size();

      this.sequence = new Chart(preferences, seqIndex + "", "", 0L, identity);

      Transform2 t = new Transform2();
      t.setIdentity();
      this.sequence.setTransform(t);
    }

    buildUi();
  }

  @Override
  protected void buildMiddlePanel()
  {
    this.middlePanel = new SequencePanel(this, (byte)7);
    this.context.add(this.middlePanel, STRINGS[36]);
    onMiddlePanelBuilt();
  }

  @Override
  protected void onOk()
  {
    boolean flagSet = isFlagSet();
    this.okButton.setName(STRINGS[15]);
    if ((this.sequence.getAccounts().size() == 0) && (this.addedRows.size() == 0))
    {
      if (JOptionPane.showConfirmDialog(this, STRINGS[48], STRINGS[55], 0) == 1)
        return;
    }

    applyToSequence();
    this.sequence.addAccounts(this.addedRows);

    if (!preferences.getCharts().contains(this.sequence))
    {
      if (getSequenceList() != null)
      {
        preferences.updateChart(this.sequence);

        if (flagSet)
          preferences.updateChart(this.sequence);
      }

    }
    else
      preferences.updateChart(this.sequence);

    setVisible(false);
  }

  @Override
  protected void onCancel()
  {
    if (JOptionPane.showConfirmDialog(this, STRINGS[38], 
      STRINGS[51], 0) == 0)
    {
      setVisible(false);
    }
  }

  private void applyToSequence()
  {
    boolean flagClear = isFlagClear();
    this.sequence.setName(this.nameField.getText());

    float fov = Float.parseFloat(this.xField.getText());

    float distance = Float.parseFloat(this.yField.getText());
    float angle = Float.parseFloat(this.zField.getText());

    Point32 p = AppContext4.getInstance().getProjector()
      .project(fov, distance, angle, true);

    Point3f newPos = new Point3f(p);

    Transform2 sequenceTransform = new Transform2();
    sequenceTransform.setIdentity();
    sequenceTransform.m03 = newPos.x;
    sequenceTransform.m13 = newPos.y;
    sequenceTransform.m23 = newPos.z;

    this.sequence.setTransform(sequenceTransform);

    for (Element2 n : this.sequence.getAccounts())
    {
      Account2 item = (Account2)n;
      item.updateTimeline();

      item.update();
    }

    String selectedRenderMode = getSelectedRadio().getText();

    if (selectedRenderMode == STRINGS[22])
    {
      this.sequence.setInterpolation(Interpolation.valueOf(STRINGS[60]));
      if (flagClear)
        return;
    }
    this.sequence.setInterpolation(Interpolation.valueOf(STRINGS[39]));
  }

  public void addTablePanel(JPanel panel, JPanel placeHolder)
  {
    panel.add(placeHolder, STRINGS[4]);

    placeHolder.setLayout(new MigLayout("", STRINGS[11], STRINGS[34]));
    placeHolder.setBorder(new TitledBorder(new EtchedBorder(1, Color.WHITE, null), STRINGS[1], 2, 2, null, null));

    JScrollPane scroll = new JScrollPane();
    placeHolder.add(scroll, STRINGS[5]);

    Object[] columnNames = { STRINGS[61], STRINGS[2], STRINGS[49], STRINGS[29], STRINGS[42], STRINGS[6], STRINGS[66], STRINGS[50] };

    this.tableModel = new RowTableModel(this, null, columnNames);

    if (this.sequence.getAccounts().size() > 0)
    {
      for (Element2 e : this.sequence.getAccounts())
      {
        try
        {
          addRowToTable((Account2)e);
        }
        catch (Throwable exc)
        {
          System.out.println(exc.toString());
        }
      }

    }

    this.table = new RowTable(this, this.tableModel);
    scroll.setViewportView(this.table);
    this.table.addMouseListener(new CellActionMouseListener(this));
  }

  public void addTransformPanel(JPanel transformPanelHolder)
  {
    transformPanelHolder.setLayout(new MigLayout("", STRINGS[11], STRINGS[34]));
    transformPanelHolder.setBorder(new TitledBorder(new EtchedBorder(1, Color.WHITE, null), STRINGS[19], 2, 2, null, null));

    this.innerPanel = new JPanel();
    this.innerPanel.setLayout(new MigLayout("", STRINGS[11], STRINGS[34]));
    transformPanelHolder.add(this.innerPanel, STRINGS[21]);

    JCheckBox cb = new JCheckBox(STRINGS[68]);
    transformPanelHolder.add(cb, STRINGS[30]);
    cb.addActionListener(new ToggleColumnActionListener(this, transformPanelHolder));

    this.transformPanel = new CameraPanel(this);
    this.transformPanel.setLayout(new MigLayout("", STRINGS[11], STRINGS[34]));

    addNameRow(this.innerPanel);
    addPositionFields(this.transformPanel, true);
  }

  private void addNameRow(JPanel pane)
  {
    pane.add(new JLabel(STRINGS[57]), STRINGS[28]);

    this.nameField = new JTextField();
    this.nameField.setText(this.sequence.getName());

    pane.add(this.nameField, STRINGS[35]);
    this.nameField.setColumns(10);
  }

  private void addPositionFields(JPanel pane, boolean state)
  {
    JLabel info = new JLabel(STRINGS[41]);
    info.setEnabled(state);

    boolean flagSet = isFlagSet();
    pane.add(info, STRINGS[28]);

    Transform2 sequenceTransform = this.sequence.getTransform();

    Point32 p = new Point32();

    Projector projector = AppContext4.getInstance().getProjector();
    if (sequenceTransform != null)
      p = projector.project(sequenceTransform
        .getM03(), sequenceTransform.getM13(), sequenceTransform.getM23(), true);
    this.position = new Point32(p.x, p.y, p.z);

    this.xField.setEnabled(state);
    pane.add(this.xField, STRINGS[3]);
    this.xField.setColumns(10);
    this.xField.setText("" + this.position.x);

    DateUtil.addTextChangeListener(this.xField, e -> {
      this.position.x = Float.parseFloat(this.xField.getText());
      this.xDisplay.setText("" + DateUtil.roundToThousandth(this.position.x));
      fireChanged();
    });
    this.yField.setEnabled(state);
    pane.add(this.yField, STRINGS[14]);
    this.yField.setColumns(10);
    this.yField.setText("" + this.position.y);

    DateUtil.addTextChangeListener(this.yField, e -> {
      this.position.y = Float.parseFloat(this.yField.getText());
      this.yDisplay.setText("" + DateUtil.roundToThousandth(this.position.y));
      fireChanged();
    });
    this.zField.setEnabled(state);
    pane.add(this.zField, STRINGS[45]);
    this.zField.setColumns(10);
    this.zField.setText("" + this.position.z);

    DateUtil.addTextChangeListener(this.zField, e -> {
      this.position.z = Float.parseFloat(this.zField.getText());
      this.zDisplay.setText("" + DateUtil.roundToThousandth(this.position.z));
      fireChanged();
    });
    JLabel mode = new JLabel(STRINGS[17]);
    mode.setEnabled(state);
    pane.add(mode, STRINGS[24]);

    JRadioButton radioPerspective = new JRadioButton(STRINGS[52]);
    JRadioButton radioCamera = new JRadioButton(STRINGS[46]);
    if (this.sequence.getInterpolation() == Interpolation.Sequenceur_Camera) {
      radioCamera.setSelected(true);
      if (flagSet)
        radioPerspective.setSelected(true);
    }
    else {
      radioPerspective.setSelected(true);
    }
    this.buttonGroup = new ButtonGroup();
    this.buttonGroup.add(radioPerspective);
    this.buttonGroup.add(radioCamera);

    radioPerspective.setEnabled(state);
    radioCamera.setEnabled(state);

    pane.add(radioPerspective, STRINGS[54]);
    pane.add(radioCamera, STRINGS[18]);
  }

  public void addRowPanel(JPanel panel, JPanel placeHolder)
  {
    JPanel addRowPanel = new JPanel();
    addRowPanel.setLayout(new MigLayout("", STRINGS[53], STRINGS[8]));

    panel.add(addRowPanel, STRINGS[64]);

    this.rowEditor = new ObjectPropertiesPanel(this, new Account2(this.sequence));
    addChangeListener(this.rowEditor);
    addProgressListener(this.rowEditor);
    AppContext3.current().addListener(this.rowEditor);

    addRowPanel.add(this.rowEditor, STRINGS[13]);
    addAddRowButton(addRowPanel);
  }

  private void addAddRowButton(JPanel pane)
  {
    JButton addRowButton = new JButton(STRINGS[31]);

    addRowButton.addActionListener(e -> {
      Account2 row = new Account2(this.sequence);
      this.rowEditor.applyTransform(row);

      row.setNumber("" + (this.tableModel.getRowCount() + 1));

      addRowToTable(row);

      this.addedRows.add(row);
    });
    pane.add(addRowButton, STRINGS[24]);
  }

  private void addRowToTable(Account2 e)
  {
    String name = e.getName();
    String id = e.getNumber();
    String parent = e.getDocument().getName();
    String observer = e.getGeometry() != null ? e.getGeometry().getName() : "";

    String validityDate = e.getGeometry() != null ? "" + e.getGeometry().getPoints().size() : "";

    String altitude = e.getDetail();
    String status = e.getStatus();
    String source = e.getItem() != null ? e.getItem() : "";

    Object[] row = { name, id, parent, observer, validityDate, altitude, status, source };

    this.tableModel.addRow(row);
  }

  @Override
  public String composeTitle()
  {
    boolean flagSet = isFlagSet();
    String label = STRINGS[47];
    String title = STRINGS[23] + STRINGS[69];
    if (label != null)
    {
      title = title + STRINGS[43] + label + STRINGS[20];
    }

    title = title + STRINGS[65];
    title = title + STRINGS[26];
    title = title + STRINGS[63];
    title = title + STRINGS[25];
    title = title + STRINGS[62];
    title = title + STRINGS[32];
    title = title + STRINGS[9];
    title = title + STRINGS[16];
    title = title + STRINGS[56];
    title = title + STRINGS[70];
    title = title + STRINGS[37];
    title = title + STRINGS[16];
    title = title + STRINGS[7];
    title = title + STRINGS[40];
    title = title + STRINGS[44];
    title = title + STRINGS[16];
    title = title + STRINGS[27];
    title = title + STRINGS[67];
    title = title + STRINGS[16];
    title = title + STRINGS[33];
    title = title + STRINGS[12];
    title = title + STRINGS[16];
    title = title + STRINGS[0];
    title = title + STRINGS[10];
    if (flagSet)
      Session2.update(new int[1]);
    return title;
  }

  private void fireChanged()
  {
    SequenceEvent event = new SequenceEvent();
    event.setProperty(STRINGS[59], this.position);

    for (TreeListener2 l : getChangeListeners())
      l.onNodeUpdated(event);
  }

  private void fireChangedIfAny()
  {
    if ((getProgressListeners() == null) || (getProgressListeners().length <= 0)) {
      return;
    }
    SequenceEvent event = new SequenceEvent();
    event.setProperty(STRINGS[58], this.position);

    for (TreeListener2 l : getChangeListeners())
    {
      l.onNodeUpdated(event);
    }
  }

  public static void setFlag(boolean value)
  {
    flag = value;
  }

  public static boolean isFlagSet()
  {
    return flag;
  }

  public static boolean isFlagClear()
  {
    if (!isFlagSet())
    {
      return true;
    }
    return false;
  }
}
