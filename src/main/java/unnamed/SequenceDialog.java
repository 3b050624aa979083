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
    String source = "";
    int sourceLength = ""
      .length();
    char chunkLength = '\t';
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
      source = "";
      sourceLength = ""
        .length();
      chunkLength = '\b';
      pos = -1;
      key = 108;
      secondSource = true;
    }
    STRINGS = strings;
  }

  public List<Chart> getSequenceList()
  {
    return preferences.t();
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

      this.sequence = new Chart(preferences.A(), seqIndex + "", "", 0L, identity);

      Transform2 t = new Transform2();
      t.setIdentity();
      this.sequence.a(t);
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
    if ((this.sequence.ah().size() == 0) && (this.addedRows.size() == 0))
    {
      if (JOptionPane.showConfirmDialog(this, STRINGS[48], STRINGS[55], 0) == 1)
        return;
    }

    applyToSequence();
    this.sequence.d(this.addedRows);

    if (!preferences.t().contains(this.sequence))
    {
      if (getSequenceList() != null)
      {
        preferences.a(this.sequence);

        if (flagSet)
          preferences.b(this.sequence);
      }

    }
    else
      preferences.b(this.sequence);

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
    this.sequence.b(this.nameField.getText());

    float fov = Float.parseFloat(this.xField.getText());

    float distance = Float.parseFloat(this.yField.getText());
    float angle = Float.parseFloat(this.zField.getText());

    Point32 p = AppContext4.k().d()
      .e(fov, distance, angle, true);

    Point3f newPos = new Point3f(p);

    Transform2 sequenceTransform = new Transform2();
    sequenceTransform.setIdentity();
    sequenceTransform.m03 = newPos.x;
    sequenceTransform.m13 = newPos.y;
    sequenceTransform.m23 = newPos.z;

    this.sequence.a(sequenceTransform);

    for (Element2 n : this.sequence.ah())
    {
      Account2 item = (Account2)n;
      item.an();

      item.p();
    }

    String selectedRenderMode = getSelectedRadio().getText();

    if (selectedRenderMode == STRINGS[22])
    {
      this.sequence.a(Interpolation.valueOf(STRINGS[60]));
      if (flagClear)
        return;
    }
    this.sequence.a(Interpolation.valueOf(STRINGS[39]));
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

    if (this.sequence.ah().size() > 0)
    {
      for (Element2 e : this.sequence.ah())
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
    this.nameField.setText(this.sequence.U());

    pane.add(this.nameField, STRINGS[35]);
    this.nameField.setColumns(10);
  }

  private void addPositionFields(JPanel pane, boolean state)
  {
    JLabel info = new JLabel(STRINGS[41]);
    info.setEnabled(state);

    boolean flagSet = isFlagSet();
    pane.add(info, STRINGS[28]);

    Transform2 sequenceTransform = this.sequence.an();

    Point32 p = new Point32();

    Projector projector = AppContext4.k().d();
    if (sequenceTransform != null)
      p = projector.c(sequenceTransform
        .getM03(), sequenceTransform.getM13(), sequenceTransform.getM23(), true);
    this.position = new Point32(p.x, p.y, p.z);

    this.xField.setEnabled(state);
    pane.add(this.xField, STRINGS[3]);
    this.xField.setColumns(10);
    this.xField.setText("" + this.position.x);

    DateUtil.addTextChangeListener(this.xField, e -> {
      this.position.x = Float.parseFloat(this.xField.getText());
      this.xDisplay.setText("" + ValueFormatter.format(this.position.x));
      fireChanged();
    });
    this.yField.setEnabled(state);
    pane.add(this.yField, STRINGS[14]);
    this.yField.setColumns(10);
    this.yField.setText("" + this.position.y);

    DateUtil.addTextChangeListener(this.yField, e -> {
      this.position.y = Float.parseFloat(this.yField.getText());
      this.yDisplay.setText("" + ValueFormatter.format(this.position.y));
      fireChanged();
    });
    this.zField.setEnabled(state);
    pane.add(this.zField, STRINGS[45]);
    this.zField.setColumns(10);
    this.zField.setText("" + this.position.z);

    DateUtil.addTextChangeListener(this.zField, e -> {
      this.position.z = Float.parseFloat(this.zField.getText());
      this.zDisplay.setText("" + ValueFormatter.format(this.position.z));
      fireChanged();
    });
    JLabel mode = new JLabel(STRINGS[17]);
    mode.setEnabled(state);
    pane.add(mode, STRINGS[24]);

    JRadioButton radioPerspective = new JRadioButton(STRINGS[52]);
    JRadioButton radioCamera = new JRadioButton(STRINGS[46]);
    if (this.sequence.aI() == Interpolation.Sequenceur_Camera) {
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
    Registry2.a(this.rowEditor);

    addRowPanel.add(this.rowEditor, STRINGS[13]);
    addAddRowButton(addRowPanel);
  }

  private void addAddRowButton(JPanel pane)
  {
    JButton addRowButton = new JButton(STRINGS[31]);

    addRowButton.addActionListener(e -> {
      Account2 row = new Account2(this.sequence);
      this.rowEditor.applyTransform(row);

      row.a("" + (this.tableModel.getRowCount() + 1));

      addRowToTable(row);

      this.addedRows.add(row);
    });
    pane.add(addRowButton, STRINGS[24]);
  }

  private void addRowToTable(Account2 e)
  {
    String name = e.T();
    String id = e.U();
    String parent = e.a().an();
    String observer = e.f() != null ? e.f().c() : "";

    String validityDate = e.f() != null ? ValueFormatter.format(e.f().r()) : "";

    String altitude = e.o();
    String status = e.ap();
    String source = e.w() != null ? e.w() : "";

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
    event.a(STRINGS[59], this.position);

    for (TreeListener2 l : getChangeListeners())
      l.onNodeUpdated(event);
  }

  private void fireChangedIfAny()
  {
    if ((getProgressListeners() == null) || (getProgressListeners().length <= 0)) {
      return;
    }
    SequenceEvent event = new SequenceEvent();
    event.a(STRINGS[58], this.position);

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
