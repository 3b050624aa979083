package unnamed;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * The splash screen / about box.
 */
public class SplashFrame extends JFrame implements ProgressCallback, KeyHandler {
  private static final long serialVersionUID = 1L;
  private AppContext context;

  static ResourceLocator resources;
  static boolean ready = false;

  private LabelledControl progress;
  private JLabel statusLabel;

  // Drag anchor shared with the mouse listeners that move the undecorated window.
  static Point dragPoint;

  /**
   * Shows a status message.
   */
  @Override
  public void onMessage(String message) {
    statusLabel.setText(message + " ");
  }

  /**
   * Sets the progress bar to the given fraction of its range.
   */
  @Override
  public void onProgress(double percent) {
    final int range = progress.getBar().getMaximum() - progress.getBar().getMinimum();
    final int actualValue = (int) (progress.getBar().getMinimum() + range * percent);
    progress.getBar().setValue(actualValue);
  }

  @Override
  public boolean handleKey(KeyEvent event) {
    return true;
  }

  @Override
  public void onDone() {
    setVisible(false);
    dispose();
  }

  public SplashFrame(AppContext context, String title, LocalProject item) {
    
    try {
      setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.getDefaultUrl()));
      this.context = context;
      Container contentPane = getContentPane();
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setTitle(title);
      setUndecorated(true);
      dragPoint = null;
      addMouseListener(new DragStartListener(this));
      addMouseMotionListener(new WindowDragHandler(this));
      getContentPane().setLayout(new MigLayout("", strings[6], strings[7]));
  
      JPanel mainPanel = new JPanel();
      mainPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      mainPanel.setBackground(UIManager.getColor(strings[24]));
      contentPane.add(mainPanel, strings[0]);
      mainPanel.setLayout(new MigLayout("", strings[41], strings[48]));
  
      JPanel title1 = new JPanel();
      mainPanel.add(title1, strings[30]);
      title1.setLayout(new MigLayout("", strings[32], strings[5]));
  
      if (item == null) {
        Log.logger.error(strings[12]);
        System.exit(1);
      }
      java.awt.Font bold = new java.awt.Font(strings[22], java.awt.Font.BOLD, 14);
      JLabel description = new JLabel(item.getTitle());
      title1.add(description, strings[27]);
      description.setHorizontalAlignment(SwingConstants.CENTER);
      description.setFont(bold);
      String desc = item.getOwner() + strings[46] + item.getDetail();
      JLabel title2 = new JLabel(desc);
      title1.add(title2, strings[16]);
      title2.setHorizontalAlignment(SwingConstants.CENTER);
      title2.setFont(new java.awt.Font(strings[4], java.awt.Font.BOLD, 14));
      desc = BundleMessage.lookupOrKey(strings[15]) + strings[45] + item.getDetail();
      JLabel sessionInfo1 = new JLabel(desc);
      title1.add(sessionInfo1, strings[2]);
      sessionInfo1.setHorizontalAlignment(SwingConstants.CENTER);
      sessionInfo1.setFont(new java.awt.Font(strings[4], java.awt.Font.BOLD, 14));
  
      JPanel beanInfo = new JPanel();
      mainPanel.add(beanInfo, strings[9]);
      beanInfo.setLayout(new MigLayout("", strings[28], strings[25]));
      java.awt.Font info = new java.awt.Font(strings[43], java.awt.Font.PLAIN, 10);
  
      JLabel projectNameLabel = new JLabel(BundleMessage.lookupOrKey(strings[42]));
      beanInfo.add(projectNameLabel, strings[29]);
      projectNameLabel.setFont(new java.awt.Font(strings[39], 0, 10));
      
      JLabel sessionInfo2 = new JLabel(context.getSessionInfo());
      beanInfo.add(sessionInfo2, strings[40]);
      sessionInfo2.setFont(new java.awt.Font(strings[43], 0, 10));
  
      JLabel bean2 = new JLabel(BundleMessage.lookupOrKey(strings[18]));
      beanInfo.add(bean2, strings[26]);
      bean2.setFont(info);
  
      JLabel beanValue2 = new JLabel(item.getLabel());
      beanInfo.add(beanValue2, strings[47]);
      beanValue2.setToolTipText(beanValue2.getText());
      beanValue2.setFont(info);
      beanValue2.setMaximumSize(new Dimension(430, 20));
      SwingStyles.addPathMouseListener(this, beanValue2, item.getDescriptor());
  
      JLabel bean3 = new JLabel(BundleMessage.lookupOrKey(strings[38]));
      beanInfo.add(bean3, strings[19]);
      bean3.setFont(info);
  
      Path targetPath = context.resolvePath(item, false);
      JLabel beanValue3 = new JLabel(targetPath.toString());
      beanInfo.add(beanValue3, strings[10]);
      beanValue3.setToolTipText(beanValue3.getText());
      beanValue3.setFont(info);
      beanValue3.setMaximumSize(new Dimension(430, 20));
      SwingStyles.addPathMouseListener(this, beanValue3, targetPath);
  
      JPanel beanPanel = new JPanel();
      beanPanel.setBorder(null);
      getContentPane().add(beanPanel, strings[33]);
      beanPanel.setLayout(new MigLayout("", strings[49], strings[1]));
      
      JLabel logo = new JLabel("");
      logo.setIcon(ResourceLocator.getResourceIcon(false));
      beanPanel.add(logo, strings[31]);
      
      Locale mylocale = LocaleManager.getLocale();
      String language = mylocale.getDisplayLanguage(mylocale);
      
      JLabel author = new JLabel();
      author.setText(language);
      author.setHorizontalAlignment(SwingConstants.LEFT);
      author.setFont(new java.awt.Font(strings[4], java.awt.Font.ITALIC, 9));
      beanPanel.add(author, strings[8]);
  
      JLabel license = new JLabel();
      String line1 = Message2.format(strings[37]);
      String bu = context.getDefaultFileName();
      String heading = line1 + bu + strings[11] + BuildInfo.getVersionString() + strings[11] + BuildInfo.getBuildDate();
      if (Feature.SafeMode.isEnabled()) {
        String safemode = Message2.format(strings[14]);
        heading += strings[23] + safemode + "";
      }
      license.setText(heading);
      license.setHorizontalAlignment(SwingConstants.RIGHT);
      license.setFont(new java.awt.Font(strings[4], java.awt.Font.ITALIC, 9));
      beanPanel.add(license, strings[17]);
  
      JPanel panel_1 = new JPanel();
      getContentPane().add(panel_1, strings[36]);
      panel_1.setLayout(new MigLayout(strings[44], strings[34], strings[20]));
  
      statusLabel = new JLabel(strings[35]);
      statusLabel.setFont(new java.awt.Font(strings[43], java.awt.Font.ITALIC, 10));
      panel_1.add(statusLabel, strings[21]);
  
      progress = new LabelledControl();
      progress.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      progress.getBar().setBounds(10, 260, 348, 18);
      panel_1.add(progress.getBar(), strings[3]);      
  
      setSize(508, 375);
      pack();
      setLocationRelativeTo(null);
      
      if (Setting.TOUCH_SCREEN.isEnabled())
      {
        setAlwaysOnTop(true);
        toFront();
      }
    } catch (IllegalArgumentException | SecurityException ierox) {
      Log.logger.error(ierox.getMessage());
      Log.logger.info(strings[13]);
      System.exit(0);
    }
  }
  
  private static final String strings[];
  
  static
  {
    String decoded[] = new String[50];
    int count = 0;

    // First block of length-prefixed chunks, key 97.
    String data = "bZ\u000c~m \u001e1\u0013@u?\u007fI\u0004Zb;O\u000fbZ\u000c~m \u001e3\u0013@u?\u007fIy\u000fbZ\u000c~m \u001e0\u0013@u?\u007fIy\u0006EV\u0001~\"w\u0006Zb;O\u0016M\u0006ZX\u0012}:M\u0006Zb;O\u0016M\u0008bZ\u000c~m!\u001e1\u000ebZ\u000c~m \u001e0\u0013@u?\u007fI\u000fbZ\u000c~m!\u001e3\u0013@u?\u007fIy\u0001! OP@b?\u007fTd\\\u00142+\u007fL!K\u0008wmcNm^\u0013zmc]sZ\u0005|$UW\u00052>`R`L\u00082>sLdZ\u000e2.\u007fKm[@|\"d\u001ecZ@a%\u007fIo\tr^\u0006wm}QeZ\u0007WZ\u0012a$\u007fP\u000fbZ\u000c~m \u001e0\u0013@u?\u007fIy\u000fbZ\u000c~m!\u001e0\u0013@`$wVu\rQM\u000fx(sJ!Y\t~(*\u0008bZ\u000c~m \u001e3\u0004Zb;O\u000fbZ\u000c~m \u001e1\u0013@u?\u007fIy\u0006EV\u0001~\"w\u0003!\u0012@\u0010Q^\u000ew!>\\`\\\u000bu?\u007fKo[";
    int dataLength = data.length();
    int chunkLength = 14;
    int pos = -1;
    while (true)
    {
      pos++;
      decoded[count++] = decodeChunk(data.substring(pos, pos + chunkLength), 97);
      pos += chunkLength;
      if (pos >= dataLength)
        break;
      chunkLength = data.charAt(pos);
    }

    // Second block of length-prefixed chunks, key 2.
    data = "9\u0001X,u.\u0008\u00019o\u001d\u000eC}S\u000f\u00019o\u001d\u000eC}Rp#\u0016\\\u001c*\u001a\u00089\u0001X\u0016\\\u001c*?\u0008\u00019o\u001d\u000eC}R\u000f\u00019o\u001d\u000eC}Rp#\u0016\\\u001c*\u001a\u0011\u00019o\u001d\u000eC}Rp#\u0002^\u00123\u001b|1\r9;q\u001eY_>\u00072w\u0014\\.\u000f\u00019o\u001d\u000eC}Sp#\u0016\\\u001c*\u001a\u00069;q\u001eY.\u000b1(b\u0003Z\u001a3\u0005r-_\u000f\u00019o\u001d\u000eC}Pp#\u0016\\\u001c*\u001a\t/%P\u0004\\\u00058\u001b|\u0007$3o\u0015K\u0001g\u0006&5b\u001dA\u0014\u000f\u00019o\u001d\u000eB}Rp#\u0016\\\u001c*\u001a\u00069;q\u001eY.\u000819p\u0002G\u001c3X\u0006&5b\u001dA\u0014\u0008\u000b2p\u0014Z\u0000}W\u0002X|\u0003Bq#\u000f\u00019o\u001d\u000eB}Sp#\u0016\\\u001c*\u001a\u00049\u0001X,\u00089\u0001X\u0016\\\u001c*?";
    dataLength = data.length();
    chunkLength = 6;
    pos = -1;
    while (true)
    {
      pos++;
      decoded[count++] = decodeChunk(data.substring(pos, pos + chunkLength), 2);
      pos += chunkLength;
      if (pos >= dataLength)
        break;
      chunkLength = data.charAt(pos);
    }

    strings = decoded;
    resources = new ResourceLocator();
  }

  // XORs each char with the key and a 7-step rotating mask; the first char is always processed.
  private static String decodeChunk(String chunk, int key)
  {
    char chars[] = chunk.toCharArray();
    int index = 0;
    do
    {
      int mask;
      switch (index % 7)
      {
      case 0:
        mask = 96;
        break;
      case 1:
        mask = 94;
        break;
      case 2:
        mask = 1;
        break;
      case 3:
        mask = 115;
        break;
      case 4:
        mask = 44;
        break;
      case 5:
        mask = 113;
        break;
      default:
        mask = 95;
        break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

}
