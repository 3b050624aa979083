package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.event.ActionListener;

public class PanelItem implements Item2
{
  public final Item2[] children;
  public final Message2 label;
  @Deprecated
  private final int flags;
  private final LayoutBuilder layout;
  private AtomicBoolean toggleState = null;
  private static final String[] strings;

  // Decodes the string table of this class from two encoded blocks
  static {
    String[] decoded = new String[13];
    int count = 0;
    String chunk = "EGYseQRE\u001aHME|t\u0012VBZC}iN\u0018BAF~fMDD\u0000Z|`\n\t@E2k\\UDB\u0003\u0007QAY27\u001d\u0007\u0018HME|t\u0012VBZC}iN\u0018DVZsiY\u0019Q@M\u0006\u0001\u000e\n2'\u001d\u0001\\\u0006zIX}p`\nBFC~cORO\u000eQ\u0008H@YwsN\u0017\u0011\u0006QODwk\u001d\u000bUWZw=\u001dG@@O~";
    int end = chunk.length();
    int step = 8;
    int pos = -1;
    int key = 19;
    while (true) {
      pos++;
      char[] data = chunk.substring(pos, pos + step).toCharArray();
      for (int j = 0; j < data.length; j++) {
        int mask = switch (j % 7) {
          case 0 -> 50;
          case 1 -> 61;
          case 2 -> 57;
          case 3 -> 1;
          case 4 -> 20;
          case 5 -> 46;
          default -> 36;
        };
        data[j] = (char) (data[j] ^ (key ^ mask));
      }
      decoded[count++] = new String(data).intern();
      pos += step;
      if (pos < end) {
        step = chunk.charAt(pos);
        continue;
      }
      if (key == 72) {
        break;
      }
      chunk = "\u000e\u001a\u0016.0\u0003VZ";
      end = chunk.length();
      step = 8;
      pos = -1;
      key = 72;
    }
    strings = decoded;
  }

  @Deprecated
  public PanelItem setToggled(boolean toggled) {
    return setToggleState(new AtomicBoolean(toggled));
  }

  public PanelItem enableToggle() {
    return setToggleState(new AtomicBoolean(true));
  }

  public PanelItem setToggleState(AtomicBoolean state) {
    this.toggleState = state;
    return this;
  }

  public boolean hasToggleState() {
    return toggleState != null;
  }

  public PanelItem(Message2 label, int flags, LayoutBuilder layout, Item2... children) {
    this.label = label;
    this.children = Arrays.copyOf(children, children.length);
    this.flags = flags;
    if (layout == null) {
      this.layout = new LayoutBuilder()
          .withLayout(strings[9]).withColumns(strings[7]).withRows("");
    } else {
      this.layout = layout;
    }
  }

  public boolean isEmpty() {
    return children.length == 0;
  }

  public PanelItem(Message2 label, int flags, Item2... children) {
    this(label, flags, null, children);
  }

  public PanelItem(Message2 label, Item2... children) {
    this(label, -1, null, children);
  }

  public PanelItem(Item2... children) {
    this(null, -1, null, children);
  }

  public PanelItem(Message2 label, List<Item2> items) {
    this(label, -1, null, items.toArray(new Item2[items.size()]));
  }

  @Override
  public int getFlags() {
    return flags;
  }

  @Override
  public LayoutBuilder getLayout() {
    return layout;
  }

  @Override
  public JComponent createComponent() {
    if (isEmpty()) {
      return new JLabel();
    }

    ImageIcon iconOn = IconLoader.load("", strings[4], 16);
    ImageIcon iconOff = IconLoader.load("", strings[1], 16);
    JPanel result = new JPanel(layout.createLayout());

    if (label != null || hasToggleState()) {
      if (label == null) {
        result.setBorder(BorderFactory.createTitledBorder(" "));
      } else if (label.isNullKey() && !hasToggleState()) {
        result.setBorder(BorderFactory.createTitledBorder(""));
      } else {
        if (hasToggleState()) {
          result.setBorder(BorderFactory.createTitledBorder(strings[5] + label.toString()));
        } else {
          result.setBorder(BorderFactory.createTitledBorder(label.toString()));

        }
        result.setToolTipText(label.appendSeparator().toString());
      }
    }

    if (hasToggleState()) {
      JButton hideButton = new JButton("");
      hideButton.setContentAreaFilled(false);
      hideButton.setBorder(BorderFactory.createEmptyBorder(2, 8, 0, 0));
      ActionListener listener = (e) -> {
        hideButton.setText(" ");
        if (e != null) {
          toggleState.set(!toggleState.get());
        }
        if (toggleState.get()) {
          hideButton.setIcon(iconOn);
          result.removeAll();
        } else {
          hideButton.setIcon(iconOff);
          addChildren(result);
        }
        result.add(hideButton, strings[3]);
        hideButton.setText("");
      };
      hideButton.addActionListener(listener);
      listener.actionPerformed(null);
      return result;
    }

    addChildren(result);
    return result;
  }

  private void addChildren(JPanel target) {
    for (int i = 0; i < children.length; i++) {
      Item2 item = children[i];
      if (item != null) {
        JComponent component = Dispatcher3.createComponent(item);
        LayoutBuilder childLayout = item.getLayout();
        String constraints = childLayout == null ? layout.defaultName : childLayout.name();
        target.add(component, constraints);
        continue;
      }
      target.add(new JLabel());
    }
  }

  @Override
  public Attribute2 getCategory() {
    return ColumnFactory.DEFAULT_CATEGORY;
  }

  @Override
  public ColumnFactory getParent() {
    return null;
  }

  @Override
  public boolean appendDescription(List<String> target, int level) {
    String indent = Indent.of(level);
    String lbl = label == null ? strings[2] : label.getKey();
    target.add(indent + strings[10] + lbl);
    target.add(indent + strings[11]);
    String strToggle = String.valueOf((toggleState == null) ? strings[0] : toggleState);
    target.add(indent + strings[12] + strToggle);
    if (children.length > 0) {
      target.add(indent + strings[8]);
      for (Item2 item : children) {
        if (item != null) item.appendDescription(target, level + 2);
      }
      target.add(indent + strings[6]);
    }
    return true;
  }
  
}
