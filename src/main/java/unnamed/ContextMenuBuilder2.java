package unnamed;

import annotations.NonNull;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ContextMenuBuilder2 {
  public static void buildContextMenu(@NonNull ContextContext ctx,
      BaseView view, Point location, List<MenuEntry> menu, JFrame owner) {
    String nominatedId = Environment.getName();
    List<MenuEntry> publicItems = new ArrayList<>();
    Runnable describeCmd = () -> {
      String text = view.getController().getResolver().describe(ctx);
      if (owner != null) {
        JOptionPane.showMessageDialog(
            owner,
            text,
            strings[5],
            JOptionPane.INFORMATION_MESSAGE);
      }
    };
    publicItems.add(new MenuEntry2(new Message2(strings[4]),
        strings[1], describeCmd));

    Runnable totalCmd = () -> {
      Base baseCtx = view.getController().getResolver().resolveBase(ctx);
      Accumulator accumulator = new Accumulator();
      baseCtx.forEachSegment(seg -> accumulator
              .add(seg.getTarget().getSize()),
          false);
      String text = String.valueOf(accumulator.getTotal());
      if (owner != null) {
        JOptionPane.showMessageDialog(
            owner,
            text,
            strings[0],
            JOptionPane.INFORMATION_MESSAGE);
      }
    };
    publicItems.add(new MenuEntry2(new Message2(strings[2]),
        strings[3], totalCmd)
    );

    publicItems.add(new MenuSeparator());

    if (CollectionUtil.isEmpty(publicItems)) {
      return;
    }

    SubMenu subMenu = MenuUtils.createSubmenu(new Message2(strings[6]),
        strings[3]);
    subMenu.addItems(publicItems);
    menu.add(subMenu);
    menu.add(new MenuSeparator());

    if (nominatedId != null) {
      Session2.setCachedIndexes(new int[4]);
    }
  }

  private static final String[] strings;

  static {
    String[] decoded = new String[7];
    int count = 0;
    String encoded = "N7\u0017;?HAs\"\u0006\u0016s;\u000c4 GSy,\n5=\u001b\u001ds6\u00055}\u0018\\}\nN7\u0017;?HAs\"\u0006\u0015s;\u000c4 GSy,\n5=\u001b\u001di-\u000et#\u0006U\u0008^=\u00109!\u0001P\u007f\u000b^=\u00109!\u0001Bn1\u000c4";
    int length = encoded.length();
    char chunkLength = '\n';
    int index = -1;
    int seed = 92;
    boolean secondPart = false;
    while (true) {
      index++;
      char[] chars = encoded.substring(index, index + chunkLength).toCharArray();
      int pos = 0;
      // the first character is always decoded before the length is checked
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 70;
            break;
          case 1:
            mask = 4;
            break;
          case 2:
            mask = 63;
            break;
          case 3:
            mask = 6;
            break;
          case 4:
            mask = 15;
            break;
          case 5:
            mask = 52;
            break;
          default:
            mask = 110;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((index += chunkLength) < length) {
        chunkLength = encoded.charAt(index);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      encoded = "2Q{WVh-";
      length = encoded.length();
      chunkLength = '\u0007';
      index = -1;
      seed = 48;
    }
    strings = decoded;
  }
}
