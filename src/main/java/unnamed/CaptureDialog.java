package unnamed;

import annotations.NonNull;

import unnamed.Point2;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

/**
 * Annotations for captured views or other images.
 */
public class CaptureDialog extends JDialog implements KeyHandler {
  /** SerialVersionUID. */
  private static final long serialVersionUID = 1L;

  /**
   * Returns the image on which this Dialog is operating.
   */
  public BufferedImage getImage() {
    return this.image;
  }
  public static final Path outputDir;
  private static final Color overlayColor;
  private static Style2 settings;

  transient Tool2 activeTool = null;
  transient ImageCanvas canvas;
  private JPanel contentPanel;
  private BufferedImage image;
  private static Path lastDir;

  // List of Tools that operate on this Image
  Stack<Tool2> tools = new Stack<>();
  private JSpinner strokeSpinner;
  private JSpinner fontSizeSpinner;
  private JLabel spinnerLabel;
  private Session strokeColorButton;
  private JLabel strokeColorLabel;
  private Session fillColorButton;
  private JLabel fillColorLabel;
  private JMenuBar menuBar;
  private JPanel toolbar;
  private JProgressBar progressBar;
  private AppHost listener;
  private final ButtonGroup toolGroup = new ButtonGroup();
  boolean repeatTool = false;
  AffineTransform transform;
  private Path outputPath;
  private double progress;
  private boolean saving;
  private JButton saveButton;
  private Future<?> saveTask;
  private boolean keysEnabled = true;
  private BaseView capture;
  private final Robot robot;

  private static final String[] strings;

  static {
    String[] table = new String[34];
    int count = 0;
    String data = "(\u0004~ep\u001a\u007ff\u000eicq\u0007#(\u001e||{G i\n\n\\0Fml\u0006'Z6@\u0008d\u000cm~k\u001b5t\tU\u0008~~\u007f\u00077k\u0008\u0004S\u0008e~\u0006\\\noei4\u0008d\u0008qf>\\p7\u000ed\u0008qf>Yp5Azxq\u001e(\u0004T\u000cko\u0004T\u0004go\u000eT\u000cko>\u001d8bMtg\u007f\u000e5\u0008I\u0002=cs\u00087b\u000bK\u0004so>\n?k\u0002hx\u0007d\u000cm~k\u001b5\u0008D\u000cm~k\u001b5'\u0008d\u0008qf>Xp7\u0008d\u0008qf>[p7";
    int dataLength = data.length();
    char chunkLength = '\u0017';
    int pos = -1;
    LABEL:
    while (true) {
      int key = 55;
      pos++;
      String chunk = data.substring(pos, pos + chunkLength);
      int mode = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        // xor every character with the key and a rotating mask
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 48;
              break;
            case 1:
              mask = 90;
              break;
            case 2:
              mask = 42;
              break;
            case 3:
              mask = 61;
              break;
            case 4:
              mask = 41;
              break;
            case 5:
              mask = 94;
              break;
            default:
              mask = 103;
              break;
          }
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < chars.length);
        String decoded = new String(chars).intern();
        switch (mode) {
          case 0:
            table[count++] = decoded;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              break;
            }
            strings = table;
            outputDir = Paths.get(strings[2]);
            overlayColor = new Color(1, 1, 1, 0.5f);
            settings = new Style2();
            break LABEL;
          default:
            table[count++] = decoded;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              continue LABEL;
            }
            data = "M\u0015rzi\u0017ij\u001ca3|@4\tM\u0015rzi\u0017g0Z\u000e}\u0011h\u007f'Di.Xcah\u00071\u0014P\u001b$zj\u0011.{Tp|'\u0011'p\u001bprs\u0015\nM\u0015rv'\u0011:0Z*\r}\u0011h\u007f'@i/Xcah\u0007\u0015K\u001a`|'\u0019:>\u001akg'\u0003<n\u0004kas\u0015-\u000e}\u0011h\u007f'@i.Xcah\u00071\u0008M\u0015rv'\u0004&>\u0002E)\u0008}\u0011h\u007f'Ci.\u000bX\u001dh\u007f'\u0013&r\u001bqa\u0013g\r}j*=\u00043\u0010`3O8ds\u0019)`t\u0008}\u0011h\u007f'@i.\u0010E)_N\\-\u0012C/cah\u0007\u0014E)\u0006]\u001dvpk\u0015\u0005_\u0006v|p";
            dataLength = data.length();
            chunkLength = '\u000e';
            pos = -1;
            break;
        }
        key = 46;
        pos++;
        chunk = data.substring(pos, pos + chunkLength);
        mode = 0;
      }
    }
  }

  /**
   * Create the Dialog.
   * 
   * @throws AWTException
   */
  public CaptureDialog(Window parent,
                       @NonNull BaseView capture, AppHost listener) throws AWTException {
    this(parent, Objects.requireNonNull(capture, strings[13]), listener, 1);
  }

  public CaptureDialog(Window parent, BaseView capture, AppHost listener,
                       int imageScale) throws AWTException {
    this(parent, captureRegion(new Robot(), capture.getRegion()), listener, imageScale);
    this.capture = capture;
  }

  public static BufferedImage captureRegion(@NonNull Robot robot, @NonNull AppearanceProvider region) {
    Rectangle r = region.getBounds();
    if (r.width == 0 || r.height == 0) return null;
    r.setLocation(region.getLocationOnScreen());
    return robot.createScreenCapture(r);
  }

  public CaptureDialog(Window parent, BufferedImage image, AppHost listener,
                       int imageScale) throws AWTException {
    super(parent, ModalityType.APPLICATION_MODAL);

    this.robot = new Robot();
    this.listener = listener;
    if (imageScale > 1 && image != null) {
      image = ImageUtil.resize(image, image.getWidth() * imageScale,
                               image.getHeight() * imageScale,
                               4);
    }
    initialize(image);
  }

  private void initialize(BufferedImage image) {
    this.image = image;
    if (this.image == null) {
      Log.logger.error(strings[20]);
      return;
    }
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    canvas = new InteractiveCanvas(this, this.image, strings[11], "");
    contentPanel = new JPanel();
    contentPanel.setBorder(null);
    canvas.setBorder(new EmptyBorder(5, 5, 5, 5));
    setContentPane(contentPanel);
    contentPanel.setLayout(new MigLayout("", strings[5], strings[1]));

    JPanel buttonPanel = new JPanel();
    buttonPanel.setBorder(new LineBorder(Color.GRAY));
    contentPanel.add(buttonPanel, strings[24]);
    buttonPanel.setLayout(new MigLayout("", strings[31],
                                        strings[26]));

    ToolButton bArrows = new ToolButton(strings[33], this, toolGroup,
                                        ElementType2.ARROWS);
    toolGroup.add(bArrows);
    buttonPanel.add(bArrows, strings[30]);

    ToolButton bRectangles = new ToolButton(strings[3], this, toolGroup,
        ElementType2.RECTANGLES);

    toolGroup.add(bRectangles);
    buttonPanel.add(bRectangles, strings[15]);

    ToolButton bCircles = new ToolButton(strings[32], this, toolGroup,
        ElementType2.CIRCLES);

    toolGroup.add(bCircles);
    buttonPanel.add(bCircles, strings[16]);

    ToolButton bTexts = new ToolButton(strings[4], this, toolGroup, 
        ElementType2.TEXTS);

    toolGroup.add(bTexts);
    buttonPanel.add(bTexts, strings[27]);

    saveButton = new JButton(strings[8]);
    saveButton.setIcon(new ImageIcon(
    		CaptureDialog.class.getResource(strings[0])));
    saveButton.addActionListener((e) -> saveImage());

    toolbar = new JPanel();
    toolbar.setBorder(new LineBorder(new Color(0, 0, 0)));
    buttonPanel.add(toolbar, strings[19]);
    toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

    strokeSpinner = new JSpinner();
    SpinnerListModel strokeModel;
    strokeSpinner.setModel(strokeModel = new SpinnerListModel(
        IntStream.range(1, 61).boxed().collect(Collectors.toList())));
    strokeSpinner.setValue(settings.strokeWidth);
    strokeSpinner.setFocusable(false);
    toolbar.add(strokeSpinner);
    strokeSpinner.addChangeListener(
        (ChangeEvent e) -> settings.strokeWidth = (Integer) strokeModel.getValue());

    fontSizeSpinner = new JSpinner();
    SpinnerListModel fontSizeModel;
    fontSizeSpinner.setModel(fontSizeModel = new SpinnerListModel(
        IntStream.range(8, 80).boxed().collect(Collectors.toList())));
    fontSizeSpinner.setValue(settings.spacing);
    fontSizeSpinner.setFocusable(false);
    toolbar.add(fontSizeSpinner);
    fontSizeSpinner.addChangeListener((ChangeEvent e) -> settings.spacing = (Integer) fontSizeModel.getValue());

    spinnerLabel = new JLabel(strings[9]);
    toolbar.add(spinnerLabel);

    strokeColorButton = new Session();
    toolbar.add(strokeColorButton);
    strokeColorButton.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
    strokeColorButton.setColor(settings.highlightColor);
    strokeColorButton.addActionListener((ActionEvent e) -> settings.highlightColor = strokeColorButton.getColor());
    strokeColorLabel = new JLabel(strings[12]);
    toolbar.add(strokeColorLabel);

    fillColorButton = new Session();
    toolbar.add(fillColorButton);
    fillColorButton.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
    fillColorButton.setColor(settings.backgroundColor);
    fillColorButton.addActionListener((ActionEvent e) -> settings.backgroundColor = fillColorButton.getColor());
    fillColorLabel = new JLabel(strings[28]);
    toolbar.add(fillColorLabel);

    menuBar = new JMenuBar();
    toolbar.add(menuBar);
    buttonPanel.add(saveButton, strings[6]);
    contentPanel.add(canvas, strings[22]);
    setBounds(100, 100, 1073, 767);
    progressBar = new JProgressBar(0, 100);
    contentPanel.add(progressBar, strings[7]);
    updateControls();
  }

  private boolean saveImage() {
    Path path = outputPath != null ? outputPath : chooseOutputPath();

    if (path == null) return false;

    // write image
    AppPaths.createDirectories(path.getParent());
    ImageUtil.write(renderImage(), path,
                    ImageFormat.fromFile(path.toFile()));

    return true;
  }

  private Path chooseOutputPath() {
    Path output;

    try {
      Path defaultDir = defaultOutputPath();
      String defaultName = buildFileName();
      String dialogTitle = Message2.format(strings[10]);

      keysEnabled = false;
      output = ExportFileChooser.choose(dialogTitle, defaultDir, defaultName,
                                              this, JFileChooser.FILES_ONLY,
                                              Arrays.asList(ImageFormat.JPG.filter(),
                                                            ImageFormat.PNG.filter()),
                                              true);
    } catch (Exception ex) {
      Log.logger.error(Log.stackTraceOf(ex));
      output = null;
    }

    keysEnabled = true;

    return output;
  }

  private BufferedImage renderImage() {
    // paint tools
    BufferedImage out = new BufferedImage(
        this.image.getWidth(), this.image.getHeight(), this.image.getType());
    Graphics g = out.createGraphics();
    g.drawImage(this.image, 0, 0, null);
    String state = Environment.getState();
    AffineTransform drawTransform = new AffineTransform();
    Iterator<Tool2> iter = tools.iterator();
    // with a state set, the first tool is drawn before hasNext is checked
    boolean checkNext = state == null;
    while (!checkNext || iter.hasNext()) {
      iter.next().draw(g, drawTransform, false);
      checkNext = true;
    }
    g.dispose();
    return out;
  }

  protected Path defaultOutputPath() {
    try {
      Projector projector = AppContext4.getInstance().getProjector();
      return Files.createDirectories(AppContext.getInstance().getProjectPath(projector)
                     .resolve(outputDir));
    } catch (Exception ex) {
      Log.logger.error(Log.stackTraceOf(ex));
    }

    return AppPaths.root;
  }

  private String buildFileName() {
    String name = strings[14];
    if (capture instanceof Room) {
      try {
        AppContext4.getInstance().refresh();
        name = ((Room) capture).getInfo().getName() + " ";
      } catch (Exception ex) {
        Log.logger.error(Log.stackTraceOf(ex));
      }
    }

    name += DateUtils.formatCalendarNow(strings[29]);

    return name;
  }

  public void setProgress(boolean saving, double progress) {
    this.saving = saving;
    this.progress = progress;
    updateControls();
  }

  public Path getLastDir() {
    return lastDir;
  }

  public void setLastDir(Path dir) {
    lastDir = dir;
  }

  public void beginSave(String saveType, Path output, Future<?> rendering) {
    setTitle(CollectionUtil.format(strings[17], saveType));
    outputPath = output;
    TextLabel tool = new TextLabel(this);
    tool.setContent(saveType, new Point2D.Double(5, 5), Color.BLACK,
                    overlayColor);
    tool.setFontSize(100);

    tools.push(tool);
    selectTool(ElementType2.CIRCLES);
    updateControls();
    if (saveTask != null && !saveTask.isDone()) {
      saveTask.cancel(true);
    }
    saveTask = rendering;
  }

  /**
   * Selects a template and creates a Tool to be used on the front.
   */
  public Tool2 selectTool(ElementType2 tool) {
    String state = Environment.getState();
    boolean newObj = tools.isEmpty()
        || tools.peek().isComplete();
    // with a state set, each case falls through to the following ones
    switch (tool) {
      case NOTHING:
        // do nothing
        if (state == null) break;
      case ARROWS:
        if (newObj) {
          tools.push(new ArrowTool(this));
        }
        activeTool = (ArrowTool) tools.peek();
        if (state == null) break;
      case CIRCLES:
        if (newObj) {
          tools.push(new CircleTool(this));
        }
        activeTool = (CircleTool) tools.peek();
        if (state == null) break;
      case RECTANGLES:
        if (newObj) {
          tools.push(new RectangleTool(this));
        }
        activeTool = (RectangleTool) tools.peek();
        if (state == null) break;
      case TEXTS:
        if (newObj) {
          tools.push(new TextLabel(this));
        }
        activeTool = (TextLabel) tools.peek();
        break;
    }
    repeatTool = false;
    updateControls();
    setCursor(new Cursor(
        activeTool == null ? Cursor.DEFAULT_CURSOR : activeTool.getKind()));
    return activeTool;
  }

  /**
   * Discard any tools that have not been committed, presumably they have been
   * cancelled
   */
  public void removeFinished() {
    String state = Environment.getState();
    if (tools.isEmpty()) return;
    Iterator<Tool2> iter = tools.iterator();
    boolean checkNext = state == null;
    while (!checkNext || iter.hasNext()) {
      if (!iter.next().isComplete()) {
        iter.remove();
      }
      checkNext = true;
    }
    revalidate();
    repaint();
    repeatTool = false;
    activeTool = null;
    updateControls();
  }

  public void close() {
    setVisible(false);

    if (listener != null) {
      listener.unregisterDialog(this);
    }
  }

  public void updateControls() {
    String state = Environment.getState();
    if (progressBar == null) {
      return;
    }
    ElementType2 toolType = getToolType();
    strokeSpinner.setVisible(toolType.usesStroke());
    fontSizeSpinner.setVisible(toolType.usesFont());
    spinnerLabel.setVisible(toolType.usesStroke()
        || toolType.usesFont());
    strokeColorButton.setVisible(toolType.usesStrokeColor());
    strokeColorLabel.setVisible(toolType.usesStrokeColor());
    fillColorButton.setVisible(toolType.usesFillColor());
    fillColorLabel.setVisible(toolType.usesFillColor());
    menuBar.setVisible(toolType.hasMenu());
    if (outputPath != null) {
      saveLabel:
      {
        if (saving && progress < 0.05) {
          saveButton.setText(strings[18]);
          saveButton.setEnabled(false);
          if (state == null) break saveLabel;
        }
        saveButton.setText(strings[25] + outputPath.getFileName());
        saveButton.setEnabled(true);
        if (state != null) {
          saveButton.setText(strings[21]);
        }
      }
    } else {
      saveButton.setText(strings[21]);
    }
    toolbar.revalidate();
    toolbar.repaint();
    progressBar.setVisible(saving);
    progressBar.setValue((int) (100 * progress));
    canvas.repaint();
  }

  public static Point2 toPoint(Point2D point) {
    return new Point2(point.getX(), point.getY());
  }

  public void setStrokeColor(Color color) {
    strokeColorButton.setColor(color);
    settings.highlightColor = color;
  }

  public Color getStrokeColor() {
    return settings.highlightColor;
  }
  public void setFillColor(Color color) {
    fillColorButton.setColor(color);
    settings.backgroundColor = color;
  }
  public Color getFillColor() {
    return settings.backgroundColor;
  }

  public void setStrokeWidth(int width) {
    strokeSpinner.setValue(width);
    settings.strokeWidth = width;
  }
  public int getStrokeWidth() {
    return settings.strokeWidth;
  }

  public void setFontSize(int size) {
    fontSizeSpinner.setValue(size);
    settings.spacing = size;
  }
  public int getFontSize() {
    return settings.spacing;
  }

  public int readFontSize() {
    return (int) fontSizeSpinner.getValue();
  }

  @Override
  public boolean handleKey(KeyEvent e) {
    String state = Environment.getState();
    boolean stop = isActive();
    if (e.getID() == KeyEvent.KEY_PRESSED && keysEnabled) {
      // propagate to TextLabel
      if (activeTool instanceof TextLabel) {
        stop = ((TextLabel) activeTool).handleKey(e);
      }
      // ESCAPE
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        if (activeTool == null) {
          toolGroup.clearSelection();
        }
        if (activeTool != null || state != null) {
          ElementType2 toolType = activeTool.getCategory();
          removeFinished();
          if (repeatTool) {
            selectTool(toolType);
          }
        }
        updateControls();
        stop = true;
      }
      // Undo
      if (e.getKeyCode() == KeyEvent.VK_Z && e.isControlDown()) {
        Log.logger.debug(strings[23]);
        stop = true;
      }
      // Delete
      if (e.getKeyCode() == KeyEvent.VK_DELETE) {
        if (activeTool != null && repeatTool) {
          removeTool(activeTool);
        }
        stop = true;
      }
      revalidate();
      repaint();
    }
    if (stop) {
      e.consume();
    }
    return stop;
  }

  public Rectangle2D mouseHotspot() {
    float hotspotWidth = 20;
    float hotspotHeight = 20;
    Point2D mousePosition = canvas.getMousePosition();
    if (mousePosition != null) {

      return new Rectangle2D.Double(
          mousePosition.getX() - hotspotWidth / 2f,
          mousePosition.getY() - hotspotHeight / 2f, hotspotWidth / 2f,
          hotspotHeight / 2f);
    }
    return null;
  }

  private void removeTool(Tool2 tool) {
    tools.remove(tool);
  }

  @Override
  public void setVisible(boolean b) {
    String state = Environment.getState();
    if (b) {
      listener.registerDialog(this);
      if (state == null) {
        super.setVisible(b);
        return;
      }
    }
    listener.unregisterDialog(this);
    if (saveTask != null && !saveTask.isDone()) {
      saveTask.cancel(true);
    }
    super.setVisible(b);
  }

  /** The image was saved to that file: the next saves go to it. */
  public void addSavedFile(Path file) {
    outputPath = file;
    setLastDir(file.getParent());
  }

  public void refreshView() {
    updateControls();
  }

  public ElementType2 getToolType() {
    return activeTool == null ? ElementType2.NOTHING : activeTool.getCategory();
  }
}
