package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JToggleButton;

public class LabelledMenuBuilder extends ActionOwner
{
  static LayoutBuilder rootLayout;
  private static final String[] labels;

  // Decodes the string table of this class from two encoded blocks
  static {
    String[] decoded = new String[5];
    int count = 0;
    String chunk = "\u0011k\u0011\u001e|\u0008\u000eD+\u000e`\u001c\u0008\u0008\u0008<w\u0003\u000cf\u0000_e\u000b\u0011k\u0011\u001e|S\u0016;9C-";
    int end = chunk.length();
    int step = 5;
    int pos = -1;
    int key = 36;
    while (true) {
      pos++;
      char[] data = chunk.substring(pos, pos + step).toCharArray();
      for (int j = 0; j < data.length; j++) {
        int mask = switch (j % 7) {
          case 0 -> 113;
          case 1 -> 61;
          case 2 -> 84;
          case 3 -> 77;
          case 4 -> 54;
          case 5 -> 87;
          default -> 91;
        };
        data[j] = (char) (data[j] ^ (key ^ mask));
      }
      decoded[count++] = new String(data).intern();
      pos += step;
      if (pos < end) {
        step = chunk.charAt(pos);
        continue;
      }
      if (key == 110) {
        break;
      }
      chunk = "[![T6\u0019\\qsNK=\u0019X~#";
      end = chunk.length();
      step = 16;
      pos = -1;
      key = 110;
    }
    labels = decoded;
    rootLayout = new LayoutBuilder()
        .withLayout(labels[2]).withColumns(labels[1]).withRows("").withConstraints("");
  }

  @Override
  public List<Item2> createGroupList(ColumnFactory source) {
    return source.columns().map((c) -> ColumnType2.create(c, source))
        .collect(Collectors.toList());
  }

  @Override
  public List<Item2> createDefaultItems(ColumnFactory source) {
    Bindings bindings = CollectionUtil.findAncestor(source, Bindings.class);
    List<Item2> items = new ArrayList<>();

    items.add(emptyItem);

    {
      List<String> options = buildFirstOptions();
      ButtonFactory factory = new ButtonFactory(
          Message2.blank, Message2.blank, options, buttonWidth, State.ENABLED, false, JToggleButton.class
      );

      items.add(new Entry2(new Message2(labels[0]), bindings.firstBinding, source, factory, titleBuilder));
    }

    {
      List<String> options = buildSecondOptions();
      ButtonFactory factory = new ButtonFactory(
          Message2.blank, Message2.blank, options, buttonWidth, State.ENABLED, false, JToggleButton.class
      );

      items.add(new Entry2(new Message2(labels[4]), bindings.secondBinding, source, factory, titleBuilder));
    }

    {
      List<String> options = buildThirdOptions();
      ButtonFactory factory = new ButtonFactory(
          Message2.blank, Message2.blank, options, buttonWidth, State.ENABLED, false, JToggleButton.class
      );

      items.add(new Entry2(new Message2(labels[3]), bindings.thirdBinding, source, factory, titleBuilder));
    }

    items.add(emptyItem);

    LayoutBuilder format = SwingStyles.createLabelSpec();
    List<Item2> items1 = new ArrayList<>();

    items1.add(new PanelItem(null, 1, format, items.toArray(new Item2[items.size()])));

    return items1;
  }

  @Override
  public Item2 createReadOnlyRow(ColumnFactory source) {
    return null;
  }
  
}
