package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class ExportActions {

  private static final String[] strings;

  static {
    // Decodes the length-prefixed, XOR-masked string table (two parts).
    String[] decoded = new String[16];
    int count = 0;
    String data = "[CP\u001b\u0001N\u00060XS\u0002z$\u00141EO\u0008|5r\u0001HJ\u001e(  \u001aJF\u000e|o\u000e1EO\u0008|5r\u0005RL\u0007m3&\u000b0XS\u0002z$r\u0011OM\u0008\u000e1EO\u0008|5r\u0005RL\u0007m3&>:TK\u0008zp\"\u0007OI\u0008k$!UHB\u001bmp&\u001dE\u0003\u001ei=7UNB\u0000m~r1EO\u0008|5r\u0001HFMx\"=\u001fE@\u0019(?4UFJ\u0001mp !HFMx\"=\u001fE@\u0019(6;\u0019E\u0003\u0004{p3\u0019RF\u000cl)r\u001aPF\u000384NL\u0019`5 UPQ\u0002b51\u0001\u0000V\u001em#r\u0001HFM{1?\u0010\u0000E\u0004d5hUIWMk1<\u001bOWMj5r\u0011EO\u0008|56\u000c0DJ\u0019(  \u001aJF\u000e|\u0001\u007f\u00120XS\u0002z$r\u0001HFMx\"=\u001fE@\u0019\u000e1EO\u0008|5r\u0005RL\u0007m3&\u000f0XS\u0002z$r\u0013AJ\u0001m4hU";
    int dataLength = data.length();
    char segmentLength = '\u0004';
    int position = -1;
    int key = 75;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 62;
            break;
          case 1:
            mask = 107;
            break;
          case 2:
            mask = 104;
            break;
          case 3:
            mask = 38;
            break;
          case 4:
            mask = 67;
            break;
          case 5:
            mask = 27;
            break;
          default:
            mask = 25;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += segmentLength) < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "3'+r\u0019WM,";
      dataLength = data.length();
      segmentLength = '\u0008';
      position = -1;
      key = 45;
      secondPart = true;
    }
    strings = decoded;
  }

  public static void openEditor(MainWindow2 f, Geometry3 node) {
    Workspace pc = f.getSession();
    ArrayList<Geometry3> matches = pc.findMatches(node, true, true);
    if (matches.size() > 0) {
      new JOptionPane();
      JOptionPane.showMessageDialog(f, ExportActions.strings[8],
          ExportActions.strings[10], 1);
      return;
    }
    RecordEditorFrame reditor = new RecordEditorFrame(pc, node);
    reditor.setVisible(true);
    reditor.pack();
  }

  public static void showDialog(Workspace pc, Geometry3 node) {
    StationsFrame eframe = new StationsFrame(pc, node);
    eframe.setVisible(true);
    eframe.pack();
  }

  public static void removeEntry(Workspace pc, Geometry3 node) {
    TreeNode treeNode = pc.getNode(node);
    pc.deleteNode(treeNode, true);
  }

  public static void exportToFile(MainWindow2 f, Geometry3 node) {
    ExportFileChooser jfc = new ExportFileChooser();
    jfc.setDialogTitle(Message2.format(ExportActions.strings[12], new Object[0]));
    jfc.setFileSelectionMode(0);
    jfc.setAcceptAllFileFilterUsed(false);
    jfc.addChoosableFileFilter(MainWindow2.csvFilter);
    jfc.setFileFilter(MainWindow2.csvFilter);
    jfc.setSelectedFile(new File(node.getFilePath()).getAbsoluteFile());
    int returnVal = jfc.showDialog(f, Message2.format(ExportActions.strings[2],
        new Object[0]));
    if (returnVal == 0) {
      String path = jfc.getSelectedFile().getAbsolutePath() + ExportActions.strings[0];
      try (FileOutputStream out = new FileOutputStream(path)) {
        node.write(new StreamWriter(out),
            ExportActions.strings[1], ExportActions.strings[11], null, false,
            null);
        System.out.println(ExportActions.strings[5]);
      } catch (Exception ex) {
        Log.logger.error(ExportActions.strings[14] + Log.stackTrace(ex));
      }
      jfc.setVisible(true);
    }
  }

  public static void deleteWithConfirm(MainWindow2 f, Geometry3 node) {
    Workspace p = f.getSession();
    ArrayList<Geometry3> matches = p.findMatches(node, true, false);
    if (matches.size() > 0) {
      new JOptionPane();
      JOptionPane.showMessageDialog(f, ExportActions.strings[9],
          ExportActions.strings[4], 1);
      return;
    }
    int result = JOptionPane.showConfirmDialog(f, ExportActions.strings[3],
        ExportActions.strings[13], 0);
    if (result == 0) {
      matches = p.findMatches(node, false, false);
      if (matches.size() > 0) {
        String fileName = node.getFilePath();
        int ret = JOptionPane.showConfirmDialog(f, ExportActions.strings[7]
            + fileName + ExportActions.strings[15], ExportActions.strings[6],
            0);
        if (ret != 0) return;
      }
      p.removeGeometry(node);
    }
  }
}
