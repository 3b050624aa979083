package unnamed;

import model.AppSettings;
import model.PatchMode;
import model.Point3d;
import model.Project;
import model.Stage;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.JXDatePicker;

public class PublishDialog extends JDialog implements KeyHandler {
   private static final String SUBFOLDER_NAME;
   private static final String[] strings;
   private static final long serialVersionUID = 1L;
   private transient Project project;
   private JTextField nameField;
   private JTextArea descriptionArea;
   private JXDatePicker datePicker;
   private JComboBox<String> typeCombo;
   private JButton closeButton;
   private JButton saveButton;
   private JButton publishButton;
   private boolean modified = false;
   private Stage stage;
   private JComboBox<String> modeCombo;
   private PatchMode mode;
   private int state = 0; // 0 = design, 1 = compiling, 2 = compiled or published
   private JLabel statusLabel;
   private boolean dirty = false; // "dirty" fields have not been saved
   private boolean pending = false;
   private JButton validateButton;
   private boolean locked;

   private void enableSave() {
      pending = true;
      dirty = true;
      saveButton.setEnabled(true);
      publishButton.setEnabled(false);
      validateButton.setEnabled(mode != PatchMode.DISABLED);
   }

   public PublishDialog(Window parent, Project p) {
      super(parent, Message2.format(PublishDialog.strings[42], new Object[0]), Dialog.ModalityType.APPLICATION_MODAL);
      final String[] strings = PublishDialog.strings;
      project = p;
      getContentPane().setLayout(new MigLayout("", strings[28], strings[48]));
      final JLabel nameLabel = new JLabel(Message2.format(strings[19], new Object[0]));
      getContentPane().add(nameLabel, strings[37]);
      nameField = new JTextField();
      getContentPane().add(nameField, strings[4]);
      final JLabel descLabel = new JLabel(Message2.format(strings[16], new Object[0]));
      getContentPane().add(descLabel, strings[2]);
      descriptionArea = new JTextArea();
      descriptionArea.setFont(descLabel.getFont());
      descriptionArea.setLineWrap(true);
      descriptionArea.setWrapStyleWord(true);
      final JScrollPane scrollPane = new JScrollPane(descriptionArea);
      getContentPane().add(scrollPane, strings[0]);
      final JLabel dateLabel = new JLabel(Message2.format(strings[59], new Object[0]));
      getContentPane().add(dateLabel, strings[8]);
      datePicker = new JXDatePicker();
      getContentPane().add(datePicker, strings[18]);
      final JLabel typeLabel = new JLabel(Message2.format(strings[51], new Object[0]));
      getContentPane().add(typeLabel, strings[62]);
      final Vector<String> types = new Vector<>(Point3d.values().length);
      Point3d[] values;
      for (int length = (values = Point3d.values()).length, i = 0; i < length; ++i) {
         final Point3d t = values[i];
         if (t != Point3d.NONE) {
            types.add(t.getLabel());
         }
      }
      typeCombo = new JComboBox<>(types);
      getContentPane().add(typeCombo, strings[26]);
      final JLabel lblPatchMode = new JLabel(Message2.format(strings[3], new Object[0]));
      getContentPane().add(lblPatchMode, strings[55]);
      final Vector<String> patchTypes = new Vector<>();
      patchTypes.add(Message2.format(strings[47], new Object[0]));
      patchTypes.add(Message2.format(strings[49], new Object[0]));
      patchTypes.add(Message2.format(strings[30], new Object[0]));
      modeCombo = new JComboBox<>(patchTypes);
      getContentPane().add(modeCombo, strings[17]);
      final JLabel statusLbl = new JLabel(Message2.format(strings[67], new Object[0]));
      getContentPane().add(statusLbl, strings[21]);
      statusLabel = new JLabel(strings[9]);
      getContentPane().add(statusLabel, strings[13]);
      validateButton = new JButton(Message2.format(strings[58], new Object[0]));
      getContentPane().add(validateButton, strings[39]);
      validateButton.addActionListener(e -> startDemo());
      saveButton = new JButton();
      saveButton.setIcon(IconLoader.load(strings[40], strings[54], 12));
      getContentPane().add(saveButton, strings[50]);
      publishButton = new JButton(Message2.format(strings[1], new Object[0]));
      getContentPane().add(publishButton, strings[43]);
      closeButton = new JButton();
      closeButton.setIcon(IconLoader.load(strings[31], strings[29], 12));
      getContentPane().add(closeButton, strings[56]);
      pack();
      setLocationRelativeTo(parent);
      syncFields(false);
      addListeners();
      if (Session2.current() != null) {
         SettingsDialog2.setSessionTag("");
      }
   }

   private boolean startDemo() {
      final boolean hasChanged = PatchSettingsDialog.open(SwingUtilities.getWindowAncestor(this),
            getSelectedMode(), false);
      if (hasChanged) {
         clearCurrentProject();
         pending = true;
         setDefaultCloseOperation(0);
         enterDesignMode();
         updateButtons();
         updateEnabledState();
      }
      return hasChanged;
   }
   
   public static void removeProject(Project p) {
      AppSettings.getInstance().refreshProjects(Arrays.asList(new Project[] { p }), false);
   }

   private void clearCurrentProject() {
      removeProject(project);
   }

   private void enterDesignMode() {
      dirty = true;
      project.activate();
      setStage(Stage.DESIGN, 0);
   }

   private void addListeners() {
      SwingStyles.addTextChangeListener(nameField, e -> enableSave());
      SwingStyles.addTextChangeListener(descriptionArea, e -> enableSave());
      datePicker.addActionListener(e -> enableSave());
      typeCombo.addActionListener(e -> enableSave());
      modeCombo.addActionListener(e -> {
         getSelectedMode();
         enableSave();
      });
      saveButton.addActionListener(e -> applyChanges());
      publishButton.addActionListener(e -> publishOrCompile());
      closeButton.addActionListener(e -> closeDialog());
   }

   private void applyChanges() {
      modified = (dirty || pending);

      project.activate();
      pending = false;

      syncFields(true);

      clearCurrentProject();

      project.deactivate();
   }

   private void publishOrCompile() {
      final String sessionTag = SettingsDialog2.getSessionTag();
      switch (project.getDesignMode()) {
      case DESIGN:
         startCompile();
         if (sessionTag != null) {
            break;
         }
      case COMPILED:
         publishPatch();
         if (sessionTag != null) {
            break;
         }
      case PUBLISHED:
         compileOnly();
         break;
      default:
         break;
      }
      updateEnabledState();
   }

   private void closeDialog() {
      final String sessionTag = SettingsDialog2.getSessionTag();
      if (state != 1) {
         setVisible(false);
         if (sessionTag != null) {
            return;
         }
      }
      AppSettings.getInstance().cancelCompile();
      state = 0;
   }

   private void updateButtons() {
      final String sessionTag = SettingsDialog2.getSessionTag();
      String s = "";
      String cancel = Message2.format(PublishDialog.strings[36], new Object[0]);
      String close = Message2.format((state == 1) ? PublishDialog.strings[11] : PublishDialog.strings[10],
            new Object[0]);
      ImageIcon icon = null;
      final Stage stage = getStage();

      if (state == 1) {
         s = Message2.format(PublishDialog.strings[41], new Object[0]);
         icon = IconLoader.load(PublishDialog.strings[57], PublishDialog.strings[12], 16);
      }
      if (state != 1 || sessionTag == null) {
         switch (stage) {
         case DESIGN:
            s = Message2.format(PublishDialog.strings[6], new Object[0]);
            icon = IconLoader.load(PublishDialog.strings[14], PublishDialog.strings[60], 16);
            if (sessionTag != null) {
               break;
            }
         case COMPILED:
            s = Message2.format(PublishDialog.strings[5], new Object[0]);
            icon = IconLoader.load(PublishDialog.strings[31], PublishDialog.strings[24], 16);
            if (sessionTag != null) {
               break;
            }
         case PUBLISHED:
            s = Message2.format(PublishDialog.strings[33], new Object[0]);
            icon = IconLoader.load(PublishDialog.strings[27], PublishDialog.strings[15], 16);
            if (sessionTag != null) {
               break;
            }
         default:
            s = "";
            icon = IconLoader.load(PublishDialog.strings[52], "", 16);
            break;
         }
      }
      publishButton.setText(s);
      publishButton.setIcon(icon);
      saveButton.setText(cancel);
      closeButton.setText(close);
      validateButton.setIcon(IconLoader.load(PublishDialog.strings[46], PublishDialog.strings[63], 16));
   }

   private Point3d getSelectedType() {
      return Point3d.values()[typeCombo.getSelectedIndex() + 1];
   }

   private Stage getStage() {
      return stage;
   }

   private PatchMode getSelectedMode() {
      final String sessionTag = SettingsDialog2.getSessionTag();
      switch (modeCombo.getSelectedIndex()) {
      case 1:
         mode = PatchMode.DEMO_PATCH;
         if (sessionTag != null) {
            break;
         }
      case 2:
         mode = PatchMode.DEMO_HQ_FLATTEN;
         if (sessionTag != null) {
            break;
         }
      default:
         mode = PatchMode.DISABLED;
         break;
      }
      return mode;
   }

   private void setMode(PatchMode m) {
      final String sessionTag = SettingsDialog2.getSessionTag();
      if (mode != m) {
         AppSettings.getInstance().onPatchModeChanged();
      }
      mode = m;
      int index;
      switch (mode) {
      case DEMO_PATCH:
         index = 1;
         if (sessionTag != null) {
            break;
         }
      case DEMO_HQ_FLATTEN:
         index = 2;
         if (sessionTag != null) {
            break;
         }
      default:
         index = 0;
         break;
      }
      modeCombo.setSelectedIndex(index);
   }

   @Override
   public boolean handleKey(KeyEvent e) {
      return true;
   }

   public boolean showAndWait() {
      AppContext3.getInstance().register(this);
      setVisible(true);
      AppContext3.getInstance().unregister(this);
      return modified;
   }

   public Project getProject() {
      return project;
   }

   private void syncFields(boolean save) {
      final String sessionTag = SettingsDialog2.getSessionTag();
      if (save) {
         project.setName(nameField.getText());
         project.setDescription(descriptionArea.getText());
         project.setDate(datePicker.getDate());
         project.setImportMode(getSelectedType());
         if (project.isActive()) {
            setStage(Stage.DESIGN, 0);
         }
         project.setPatchKind(getSelectedMode());
         if (sessionTag != null) {
            dirty = pending;
            updateButtons();
            updateEnabledState();
            return;
         }
      }
      nameField.setText(project.getName());
      descriptionArea.setText(project.getDescription());
      datePicker.setDate(project.getDate());
      setType(project.getImportMode());
      setMode(mode = project.getPatchKind());
      setStage(project.getDesignMode(), state);
      dirty = pending;
      updateButtons();
      updateEnabledState();
   }

   private void setType(Point3d type) {
      project.setImportMode(type);
      typeCombo.setSelectedIndex(type.ordinal() - 1);
   }

   private void setStage(Stage ds, int s) {
      final String sessionTag = SettingsDialog2.getSessionTag();
      state = s;
      stage = ds;
      project.setDesignMode(ds);
      if (project == AppSettings.getInstance().getActiveProject()) {
         statusLabel.setText(ds.getLabel());
         if (sessionTag != null) {
            return;
         }
      }
      statusLabel.setText(Message2.format(PublishDialog.strings[34], new Object[0]));
   }

   private void updateEnabledState() {
      final boolean b = (state != 1);
      SwingStyles.setEnabledRecursive(this, b);
      saveButton.setEnabled(b && dirty);
      validateButton.setEnabled(b && mode != PatchMode.DISABLED);
      publishButton.setEnabled(project == AppSettings.getInstance().getActiveProject() && b && !dirty);
      closeButton.setEnabled(state == 1 && !AppSettings.getInstance().isCancelRequested() || b && !pending);
   }

   private CompletableFuture<Outcome> startCompile() {
      if (state == 1) {
         return CompletableFuture.supplyAsync(() -> Outcome.SKIPPED);
      }
      final AppSettings settings = AppSettings.getInstance();
      if (settings.isCompiling()) {
         Log.logger.error(PublishDialog.strings[44]);
         settings.closeWindows(true, true, this);
         settings.cancelCompile();
         settings.resetCompile();
      }
      final Set<?> conflicts = settings.getConflicts();
      if (JOptionPane.showConfirmDialog(this,
            Message2.format(PublishDialog.strings[64], conflicts.size()),
            Message2.format(PublishDialog.strings[53], 3), 2) == 2) {
         return null;
      }
      if (getSelectedMode() != PatchMode.DEMO_HQ_FLATTEN) {
         setMode(PatchMode.DEMO_HQ_FLATTEN);
         if (!startDemo()) {
            return null;
         }
         applyChanges();
      }
      locked = settings.isLocked();
      settings.setLocked(true);
      setDefaultCloseOperation(0);
      state = 1;
      syncFields(true);
      return settings.compile((Set<Project>) null).thenApplyAsync(outcome -> {
         final String sessionTag = SettingsDialog2.getSessionTag();
         if (outcome == Outcome.SUCCESS) {
            finishCompile();
            if (sessionTag != null) {
               return outcome;
            }
         }
         revertToDesign();
         return outcome;
      }, SwingUtilities::invokeLater).exceptionallyAsync(e -> {
         Log.logger.error(PublishDialog.strings[32]);
         Log.logger.error(Log.stackTrace(e));
         if (state < 2) {
            revertToDesign();
         }
         return Outcome.SKIPPED;
      }, SwingUtilities::invokeLater);
   }

   private void revertToDesign() {
      setStage(Stage.DESIGN, 0);
      resetAfterCompile();
   }

   private void finishCompile() {
      setStage(Stage.COMPILED, 2);
      pending = false;
      dirty = false;
      project.clearActive();

      resetAfterCompile();
      modified = false;

      // offer to publish the patch
      if (JOptionPane.showConfirmDialog(this, Message2.format(PublishDialog.strings[7], new Object[0]),
            Message2.format(PublishDialog.strings[65], new Object[0]), 0) == 0) {
         SwingUtilities.invokeLater(() -> publishPatch());
      }
   }

   private void resetAfterCompile() {
      final AppSettings settings = AppSettings.getInstance();
      settings.setLocked(locked);
      clearCurrentProject();
      setDefaultCloseOperation(1);
      updateButtons();
      updateEnabledState();
      AppSettings.getInstance().refresh();
   }

   private boolean publishPatch() {
      if (state == 1) {
         return false;
      }
      syncFields(true); // update the patch name
      final Path output = chooseOutputPath();
      if (output == null) {
         return false;
      }
      final AppSettings settings = AppSettings.getInstance();
      final Path source = settings.getCompileOutputDir();
      try {
         if (!AppPaths.prepareDirectory(output, true)) {
            return false;
         }
         setStage(Stage.PUBLISHED, 2);
         FileUtils.copyDirectory(source.toFile(), output.toFile());

         settings.setPublishPath(output);
         project.setPath(output);
      } catch (Exception e) {
         setStage(Stage.COMPILED, 2);
         Log.logger.error(PublishDialog.strings[23] + source + PublishDialog.strings[25] + output);
         Log.logger.error(Log.stackTrace(e));
         clearCurrentProject();
         JOptionPane.showMessageDialog(null, PublishDialog.strings[68] + output, "",
               0);
         return false;
      }
      updateButtons();
      final String message = Message2.format(PublishDialog.strings[45], PublishDialog.strings[38],
            PublishDialog.strings[61], output);
      final int code = JOptionPane.showConfirmDialog(null, message, "",
            JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
      if (code == JOptionPane.YES_OPTION) {
         Browser.open(output);
      }
      return true;
   }

   private boolean compileOnly() {
      if (state != 1) {
         setStage(Stage.COMPILED, 2);
         syncFields(true);
         return true;
      }
      return false;
   }

   public Path chooseOutputPath() {
      final List<?> entries = project.getEntries();
      if (entries.isEmpty()) {
         return null;
      }
      final WorkspaceContext context = (WorkspaceContext) AppContext5.getInstance().getWorkspace();
      if (context == null) {
         Log.logger.error(PublishDialog.strings[20]);
         return null;
      }
      final Path prev = context.getLastDirectory();
      final Path def = context.getDefaultDirectory();
      Path root = prev;
      if (CollectionUtil.isEmpty(prev)) {
         root = def;
      }
      final Path selected = ExportFileChooser.chooseDirectory(Message2.format(PublishDialog.strings[35], new Object[0]), root, this);
      if (selected == null) {
         return null;
      }
      Path output;
      try {
         output = selected.resolve(project.getName());
      } catch (Exception e) {
         Log.logger.error(Log.stackTrace(e));
         output = selected.resolve(PublishDialog.strings[22]);
      }
      if (output.equals(def)) {
         try {
            output = output.resolve(PublishDialog.strings[66]);
         } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
            return null;
         }
      }
      output = AppContext.normalize(output);
      if (!AppPaths.isUsable(output)) {
         output = null;
      }
      return output;
   }

   // decodes the string table, which is stored in two parts
   static {
      final String[] table = new String[69];
      int count = 0;
      String data = "\u000b@Zh\u0000&\u001dY\u0005\u0005$\u0011;Z\u001aJA\u00078PThIdU\u0013\u000b@Zh\u0000'\u001dY\tWhIpS\u0011\u0005BkP\u000b8DBgH7P\u0007AS>\u0012\u000b@Zh\u0000&\u001dX\u0005\u0005$\u0011;Z\u001aJA|\u00078PThIdU\u0007+J[tI{X\u001d,@ZaTr\u001d\u001cMS$Pb_\u0004LElEs\u001d\u0018WYnEtIW\u0008\u000b@Zh\u0000'\u001dZ\u0001E\u0005+IYwE\u0004;QYt\u0004\nPE}\u000c\u000b@Zh\u0000&\u001d]\u0005\u0004$\u0011\u0007\tFBmOyN\u0004\u0007USj\u000c,@EgR~M\u001cLYj\u001a\u0012\u000b@Zh\u0000&\u001d\\\u0005\u0005$\u0011;Z\u001aJA|\u0012\u000b@Zh\u0000&\u001dZ\u0005\u0005$\u0011;Z\u001aJA|\u0005&D[a\u001a\u0014&J\u0016sOeV\u001bUWgE7T\u001b\u0005YtEy\u0008\u000b@Zh\u0000'\u001d]\u0007\u0018WYnEtI\u000c+DXjOc\u001d\u000bJF}\u0000\u0007\u0018PThIdU\u0004HQY$\u0012\u000b@Zh\u0000&\u001d[\u0005\u0005$\u0011;Z\u001aJA|\u0007\tFBmOyN\u000c3xmcRxJ5~k_}\u0005\u000bIYwE\u001d,@[k\u000c7U\u0001B^$Qb\\\u0004LB}\u000c7[\u0004DBpEyX\u000c\u0007\tFBmOyN!<MS$PeR\u0002@Up\u0000tR\u001dIR$NxIHGS$CxP\u0018LZaD\u0004'USj";
      int dataLength = data.length();
      int chunkLength = 17;
      int cursor = -1;
      int seed = 103;
      boolean lastPart = false;
      while (true) {
         cursor++;
         final char[] chars = data.substring(cursor, cursor + chunkLength).toCharArray();
         int j = 0;
         do {
            int key;
            switch (j % 7) {
            case 0:
               key = 15;
               break;
            case 1:
               key = 66;
               break;
            case 2:
               key = 81;
               break;
            case 3:
               key = 99;
               break;
            case 4:
               key = 71;
               break;
            case 5:
               key = 112;
               break;
            default:
               key = 90;
               break;
            }
            chars[j] = (char) (chars[j] ^ (seed ^ key));
            j++;
         } while (j < chars.length);
         table[count++] = new String(chars).intern();
         if ((cursor += chunkLength) < dataLength) {
            chunkLength = data.charAt(cursor);
            continue;
         }
         if (lastPart) {
            break;
         }
         lastPart = true;
         data = "K1/\u00181\u0003<x4\u001f^8,\u001e&\u0007hi8&Q3\r$y51Q!\rhm%!\u001d<\u0011 =$,\u0006^1-\u00120\u000e\u0008~5/\u001duRh-\u001bI8&Q%\u0010'w5 \u0005u\u000b;= 6\u00139\u000b;u5'Q<\u000c\u0008~5/\u001duQh(\u0007|37\u0018:\u000c;\u000c^?.\u0001<\u000e!s7m_{\u0007M%!\u001d<\u0011 \u0008~5/\u001duPh+0\\p \u001e8\u0012!q17\u0018:\u000chj10Q&\u0016!q<c\u0003 \u000c&t>$Ku\u000b<=90Q6\u0003&~5/\u001d0\u0006\u000cf`>Q.P53p8@(\u0007|37\u0018:\u000c;\u0004Y5.\u001e\u0012F\r\u0018\u0016'\r?@\u000b\u001e*\u00089\u0015F\r\u0018,\u0012Y5.\u001eyB t7+Q$\u0017)q97\u0008\u0008~5/\u001duSh+\u0005I)3\u0014o\u0007|37\u0018:\u000c;\u000f^?-\u00179\u000b+i#cY.R54\u0004n15\u0014\u0008~5/\u001duRh)\u0008~5/\u001duQh+\u0007|37\u0018:\u000c;\u0008K1/\u00181\u0003<x\u0005Y17\u0014o\u0007~?.\u0001<\u000e-\u0010R &\u001fu\u0016 xp%\u001e9\u0006-oo\u0008~5/\u001duRh.\u0008k1/\u00181\u0003<x*f`>Q3\u000b$x#c\u0010'\u0007ht>c\u0012:\u000c.q9 \u0005{B\u0018h2/\u0018&\nh|>:\u00064\u001bw\u0007M%!\u001d<\u0011 \tm%!\u001d<\u0011 x4\u0007N$\"\u0005 \u0011r&I8&Q%\u0010'w5 \u0005u\u0001'h<'Q;\r<=2&Q%\u0017*q90\u00190\u0006hi?c";
         dataLength = data.length();
         chunkLength = 9;
         cursor = -1;
         seed = 18;
      }
      strings = table;
      SUBFOLDER_NAME = strings[66];
   }

}
