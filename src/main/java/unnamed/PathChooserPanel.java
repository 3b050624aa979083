package unnamed;

import annotations.NonNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class PathChooserPanel extends JPanel {

	private static final String	COLUMN_CONSTRAINTS;
	private static final String LAYOUT_CONSTRAINTS;
	private static final long serialVersionUID = 1L;
	public static final int LIMIT				= 2000;

	private boolean showGroup				= false;
	private Component parentComponent			= null;
	private JPanel borderPanel;
	private boolean ready						= false;
	private boolean updating					= false;
	private JPanel innerPanel;
	private JPanel radioPanel;

	private File applicationDir				= null;
	private File projectDir					= null;

	private JRadioButton applicationButton;
	private JRadioButton projectButton;
	JRadioButton customButton;
	private JTextField pathField;
	private JButton browseButton;

	private final ButtonGroup buttonGroup		= new ButtonGroup();

	private String basePath;

	private JPanel pathPanel;
	private JLabel statusLabel;
	private boolean requireExisting;

	private boolean checkWritable;

	private boolean relative;
	private Path path							= FileUtil.EMPTY_PATH;

	private String subPath						= "";
	private String title						= "";
	private String tooltip						= "";
	private JLabel spacerLabel;

	private String lastCustomPath				= "";
	private String applicationPath;
	private String projectPath					= "";
	private boolean appendProjectName			= false;
	private JLabel hintLabel;
	public TitledBorder titledBorder;

		/**
		 * Returns false if the path is empty, otherwise whether the path exists.
		 */
		public boolean pathExists() {
			if (CollectionUtil.isEmpty(getPath())) {
				return false;
			}
			return Files.exists(getPath());
		}

		public boolean isEmptyDirectory() {
			Path path = getPath();
			if (!CollectionUtil.isEmpty(path)) {
				File file = path.toFile();
				if (file.isDirectory() && file.list().length==0) {
					return true;
				}
			}
			return false;
		}

		public boolean isRelative() {
			return relative;
		}

		public void setAppendProjectName(boolean append) {
			appendProjectName = append;
		}

		/*
		 * Sets the directory of the application and the directory of the
		 * project that this chooser can refer to. Any null arguments are ignored.
		 */
		public void setDirectories(String applicationDirName, String projectDirName) {
			if (applicationDirName != null) {
				applicationDir = new File(applicationDirName);
			}
			if (projectDirName != null) {
				projectDir = new File(projectDirName);
			}
		}

		/** Lets the user change the path (active) or only shows it. */
		public void setActive(boolean active) {
			pathField.setEditable(active);
			browseButton.setEnabled(active);
			applicationButton.setEnabled(active);
			projectButton.setEnabled(active);
		}

		public Path getPath() {
			return path;
		}

		@Deprecated
		public void setPathFromString(String path) {
			this.path = Paths.get(path);
			pathField.setText(path);
			updatePath();
		    if (Diagnostics.getCurrent() != null) {
		        setSharedValue("");
		    }
		}

		public void setPath(@NonNull Path path) {
			this.path = path;
			pathField.setText(this.path.toString());
			updatePath();
		}

		public PathType getPathType() {
			if (this.pathField.getText().equals(applicationPath)) {
				return PathType.APPLICATION;
			}
			if (this.pathField.getText().equals(projectPath)) {
				return PathType.PROJECT;
			}
			return PathType.CUSTOM;
		}

		private Path readPathField() {
			return Paths.get(this.pathField.getText());
		}

		public void setPathType(PathType pathType) {
		    String shared = getSharedValue();
			if (pathType.equals(PathType.APPLICATION)) {
				this.applicationButton.setSelected(true);
				if (shared != null)
				    return;
			}
			if (pathType.equals(PathType.PROJECT)) {
				this.projectButton.setSelected(true);
				if (shared != null)
				    return;
			}
			if (pathType.equals(PathType.CUSTOM)) {
				this.customButton.setSelected(true);
			}
		}

		public void addPathListener(PathListener listener) {
			this.listenerList.add(PathListener.class,listener);
		}

		public void removePathListener(PathListener listener) {
			this.listenerList.remove(PathListener.class,listener);
		}

		public void addPathFilter(PathFilter filter) {
			this.listenerList.add(PathFilter.class,filter);
		}

		public void removePathFilter(PathFilter filter) {
			this.listenerList.remove(PathFilter.class,filter);
		}

		public PathListener[] getPathListeners() {
			return this.listenerList.getListeners(PathListener.class);
		}

		public void updateStatus(boolean ok, String statusMessage, String statusDetail) {
			EventQueue.invokeLater(()->{
				try {
					String iconPath = (ok ? okIcon : errorIcon);
					statusLabel.setIcon(IconLoader.getIcon(STRINGS[7], iconPath, 14));
					statusLabel.setToolTipText(statusDetail);

					TitledBorder tb = (TitledBorder)borderPanel.getBorder();
					if (tb != null) {
						Color titleColor = (ok ?  Color.GREEN.darker() : Color.RED);
						tb.setTitle(statusMessage);
						tb.setTitleColor(titleColor);
					}
					borderPanel.validate();
					borderPanel.updateUI();
				}
		        catch (Exception ex) {
		        	Log.logger.error(ex);
		        }

			});
		}

		private void onPathChanged(ChangeEvent e) {
			Path path = (this.relative ? this.path : readPathField());
			Path filtered = applyPathFilters(path);
			if (!filtered.equals(path)) {
				setPath(filtered);
			}
		}

		public static String getSharedValue() {
            return sharedValue;
        }

        /**
		 * Create the panel.
		 */
		public PathChooserPanel(Component parent, String appPath, String projectPath, String panelTitle, String subPath, String toolTip, boolean showAppDirectory, boolean requireExisting, boolean checkWritablePath) {

			try {

				this.borderPanel= new JPanel();
				if (appPath != null) {
					applicationDir = new File(appPath);
				}
				if (projectPath != null) {
					projectDir = new File(projectPath);
				}
				this.parentComponent = parent;

				this.subPath = subPath;
				this.title = panelTitle;
				this.tooltip = toolTip;
				this.requireExisting = requireExisting;
				this.checkWritable = checkWritablePath;

				setLayout(new MigLayout(STRINGS[28], STRINGS[30], STRINGS[32]));

				setPreferredSize(new Dimension(425, 58));

				if (!title.equals("")) {
					titledBorder = new TitledBorder(null, title, TitledBorder.LEADING, TitledBorder.TOP, null, null);
					borderPanel.setBorder(titledBorder);
				}

				this.borderPanel.setLayout(new MigLayout(STRINGS[0], STRINGS[15], STRINGS[25]));
				add(this.borderPanel, STRINGS[22]);

				innerPanel = new JPanel();
				this.borderPanel.add(innerPanel, STRINGS[11]);
				innerPanel.setLayout(new MigLayout(STRINGS[0], STRINGS[15], STRINGS[36]));

				radioPanel = new JPanel();
				radioPanel.setBorder(null);
				innerPanel.add(radioPanel, STRINGS[8]);
				radioPanel.setLayout(new MigLayout(STRINGS[0], STRINGS[33], STRINGS[25]));

				spacerLabel = new JLabel("");
				radioPanel.add(spacerLabel, STRINGS[12]);

				customButton = new JRadioButton(BundleMessage.lookupOrKey(STRINGS[14]));
				customButton.setSelected(true);
				buttonGroup.add(customButton);
				customButton.addActionListener((evt) -> {
					if (!lastCustomPath.equals("")) {
						pathField.setText(lastCustomPath);
					}
					updatePath();
				});
				customButton.setEnabled(false);

				applicationButton = new JRadioButton(BundleMessage.lookupOrKey(STRINGS[34]));
				buttonGroup.add(applicationButton);
				applicationButton.addActionListener((evt) -> updatePath());
				applicationButton.setVisible(showAppDirectory);

				projectButton = new JRadioButton(BundleMessage.lookupOrKey(STRINGS[5]));
				projectButton.setSelected(true);
				buttonGroup.add(projectButton);
				projectButton.addActionListener((evt) -> updatePath());
				radioPanel.add(projectButton,STRINGS[24]);
				radioPanel.add(applicationButton,STRINGS[17]);
				customButton.setAlignmentX(Component.CENTER_ALIGNMENT);
				radioPanel.add(customButton,STRINGS[19]);

				hintLabel = new JLabel(BundleMessage.lookupOrKey(STRINGS[16]));
				radioPanel.add(hintLabel,STRINGS[4]);
				radioPanel.setVisible(showGroup);

				pathPanel = new JPanel();
				innerPanel.add(pathPanel,STRINGS[23]);
				pathPanel.setLayout(new MigLayout(STRINGS[0], STRINGS[38], STRINGS[25]));

				statusLabel = new JLabel(STRINGS[27]);
				pathPanel.add(statusLabel,STRINGS[35]);

				pathField = new JTextField();
				pathPanel.add(pathField,STRINGS[21]);
				pathField.setColumns(10);
				SwingStyles.addTextChangeListener(pathField,this::onPathChanged);
				pathField.addKeyListener(new FieldKeyListener(this));
				pathField.setToolTipText(tooltip);
				pathField.setFont(new Font(STRINGS[2], Font.PLAIN, 11));
				pathField.setColumns(10);

				browseButton = new JButton();
				browseButton.setIcon(IconLoader.getIcon(STRINGS[26], STRINGS[10], 24));
				browseButton.setMaximumSize(new Dimension(30, 30));
				browseButton.setFocusPainted(false);
				pathPanel.add(browseButton, STRINGS[13]);
				browseButton.addActionListener((evt)->{
					File selectedFile = new File(pathField.getText());
					ExportFileChooser d = new ExportFileChooser();
					d.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					d.setCurrentDirectory(selectedFile.getAbsoluteFile());
					d.setSelectedFile(selectedFile.getAbsoluteFile());
					d.setDialogTitle(BundleMessage.lookupOrKey(STRINGS[29]));
					d.setApproveButtonText(BundleMessage.lookupOrKey(STRINGS[20]));

					int option = d.showOpenDialog(parent);
					if (parent != null) {
						parent.requestFocus();
					}
				    switch (option) {
				        case 0:
				        	File selFile = null;
				        	if (d.getSelectedFile() != null) {
    				        	if (d.getSelectedFile().exists()) {
    				        		selFile = d.getSelectedFile();
    				        	} else {
    				        		selFile = new File(d.getSelectedFile().getParent());
    				        	}
				        	    pathField.setText(selFile.getAbsolutePath());
				        	    lastCustomPath = pathField.getText();

				        	}
				    }
				    d.removeAll();
				    if (!this.customButton.isSelected()) {
				    	this.customButton.setSelected(true);
				    }
				    updatePath();
				});

				ready = true;
				updatePath();  // readies the component for use

			} catch (Exception ex) {
				Log.logger.error(ex);
			}

		}

		public static Boolean validatePath(JTextField pathField, JLabel statusLabel, String basePath, String subPath, boolean requireExisting, boolean checkWritable) {
		    String shared = getSharedValue();
			Boolean result = null;
			try {
				String path = basePath;
				// reduce the path to the directory whose existence or writability is checked
				trimPath: {
					if (path.equals("")) {
						path = pathField.getText();
						if (!path.endsWith(File.separator))
							break trimPath;
						path = path.substring(0,path.lastIndexOf(File.separator));
						if (shared != null)
							break trimPath;
					}
					if (new File(path).exists() || subPath == null)
						break trimPath;
					if (subPath.equals("") && path.endsWith(subPath))
						break trimPath;
					path = path.substring(0,path.lastIndexOf(File.separator));
				}
				File testDir = new File(path);
				String message = "";
				statusLabel.setText("");
				String status_icon_path = "";
				if (requireExisting) {
					if (new File(pathField.getText()).exists()) {
						status_icon_path = okIcon;
						message = BundleMessage.lookupOrKey(STRINGS[3]);
						pathField.setForeground(statusLabel.getForeground());
						result = true;
					} else {
						status_icon_path = errorIcon;
						message = BundleMessage.lookupOrKey(STRINGS[1]);
						pathField.setForeground(Color.RED);
						result = false;
					}

				} else if (testDir.toString().equals("") || testDir.getParent() == null || (!new File(testDir.getParent()).canWrite())) {
					status_icon_path = errorIcon;
					message = BundleMessage.lookupOrKey(STRINGS[9]);
					pathField.setForeground(Color.RED);

				} else if (new File(pathField.getText()).exists()) {

					status_icon_path = okIcon;
					message = BundleMessage.lookupOrKey(STRINGS[37]);
					pathField.setForeground(Color.BLACK);
					result = true;
				} else {
					status_icon_path = cautionIcon;
					message = BundleMessage.lookupOrKey(STRINGS[40]);
					pathField.setForeground(Colors.ORANGE);
					result = false;
				}
				statusLabel.setIcon(IconLoader.getIcon(STRINGS[7], status_icon_path, 14));
				statusLabel.setToolTipText(message);
			} catch (Exception ex) {
				Log.logger.error(Log.format(ex));
			}
			return result;
		}

		final void updatePath() {
		    String shared = getSharedValue();
			try {

				// skipped before the GUI is built and while an update is running
				if (ready && !updating) {

				updating = true;
				relative = false;
				Boolean valid = false;

				applicationButton.setEnabled(true);
				projectButton.setEnabled(true);
				customButton.setEnabled(true);

				final String	BASEPATH_INCREMENTAL_STRING_DEFAULT	= "";
				String			incremental_string							= BASEPATH_INCREMENTAL_STRING_DEFAULT;
				String	combinedSubPath = subPath;

				if (appendProjectName) {
					combinedSubPath = subPath + File.separator + projectDir.getName();
					if (shared == null)
					    combinedSubPath = subPath;
				}
				if (applicationButton.isSelected()) {
					basePath = applicationDir.getAbsolutePath();

					incremental_string = combinedSubPath;
					applicationPath = basePath + incremental_string;
					pathField.setText(applicationPath);

				}
				if (projectButton.isSelected()) {
					basePath = projectDir.getAbsolutePath();

					incremental_string = subPath;
					projectPath = basePath + incremental_string;
					pathField.setText(projectPath);

				}
				if (customButton.isSelected()) {
					lastCustomPath = pathField.getText();
					basePath = pathField.getText();
					if ((applicationDir != null) && basePath.toLowerCase().startsWith(applicationDir.getAbsolutePath().toLowerCase())) {
						incremental_string = basePath.substring(applicationDir.getAbsolutePath().length());
						basePath = applicationDir.getAbsolutePath();
						if (shared == null)
						    incremental_string = BASEPATH_INCREMENTAL_STRING_DEFAULT;
					}
					else
						incremental_string = BASEPATH_INCREMENTAL_STRING_DEFAULT;
				}

				// confirm existence of files and/or ability to write to directory
				valid = validatePath(pathField, statusLabel, basePath, incremental_string, requireExisting, checkWritable);
				boolean pathSet = false;
				if (requireExisting) {
					if (!valid) {
						path = FileUtil.EMPTY_PATH;
						relative = false;
						pathSet = shared != null;
					}
					if (!pathSet) {
						path = Paths.get(basePath,incremental_string);
						relative = true;
						pathSet = shared != null;
					}
				}
				if (!pathSet) {
					if (valid == null) {
						path = FileUtil.EMPTY_PATH;
						relative = false;
						pathSet = shared != null;
					}
					if (!pathSet) {
						path = Paths.get(basePath,incremental_string);
						relative = true;
					}
				}
				pathField.setToolTipText(pathField.getText());

				PathEvent e = null;
				for (PathListener listener : this.getPathListeners()) {
					if (e == null) {
						e = new PathEvent(this);
					}
					listener.onEvent(e);
				}
				updating = false;
				}
			} catch (Exception ex) {
				Log.logger.error(STRINGS[6] + ex.getMessage());

			}
			updating = false;
		}

		private Path applyPathFilters(Path path) {
		    String shared = getSharedValue();
			PathFilter[] filters = this.listenerList.getListeners(PathFilter.class);
			int i = 0;
			if (shared == null) {
				path = filters[i++].transform(path);
			}
			for (; i < filters.length; i++) {
				path = filters[i].transform(path);
			}
			return path;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String value) {
			this.title = value;
			titledBorder.setTitle(value);
		}

		public String getSubPath() {
			return subPath;
		}

		public void setSubPath(String value) {
			this.subPath = value;
		}

		private static String okIcon;

		private static String cautionIcon;

		private static String sharedValue;

		private static String errorIcon;

        public static void setSharedValue(String sharedValue) {
            PathChooserPanel.sharedValue = sharedValue;
        }

    private static final String[] STRINGS;

    // decodes the string table in two parts, each a sequence of length-prefixed chunks
    static {
        String[] decoded = new String[41];
        int count = 0;
        setSharedValue("");
        String encoded = "S$\u0001g+){\n\u0018n\"\u0017\"/;/Rj\u0016m:){T%\u0006\":\"2I>\\\u0006~#\u0013n0=\u0010n\"\u0017\"/;/Rj\u0017z6)/Id\nI:\u0013lsz,H+\u0002\u000ej8\u001dh:9/\u001a,\u001dn;?)\u0018y+\u001cl0.{O:\u0016c+?{N\"\u0017\"/;/RpR\u0007[)\u0006k04(\u000bM8\u0013rsz<H%\u0005z\u001dn\"\u0017\"957^/\u0000\"<;5T%\u0006\"=?{M8\u001bv+?5\u0014\u0008U:\u0017lq*5]\u0004]8\u001du\u0004MjB#\u0005MjA2~\ry?\u0001v07{\\%\u001ef:(\u000ba-\u0000m(v=S&\u001e_\u0019y\"\u001dm,?{M\"\u0017p:z/R/Rd66>Ij\u0015m\n]+\u0002n:</\u001a{B\nY+\u001ca:6uJ$\u0015\n]+\u0002n:</\u001a{B\u0006i/\u001eg<.\u0005]8\u001du'\u0004]8\u001du\u0005]8\u001du'\t]+\u0002n:</\u001az\u0002a\u0017\u0007[)\u0006k04(\u0001\u001a\u000eS$\u0001g+){\nfRd667\u000fy\"\u001dm,?{[j\u0014m3>>H\u000ba-\u0000m(v=S&\u001e_\u000bY+\u0007v655\u0014:\u001ce\u000ba-\u0000m(v=S&\u001e_\u0008a\u0017)_\u0004\u0007\u0000g\u000ej8\u001de-;6\u001a,\u001dn;?)\u0005MjC4~\u0004a\u0017)_%n\"\u0017\"957^/\u0000\":\"2I>\u0001\">4?\u001a)\u0013l\u007f8>\u001a=\u0000k+.>Td\u0015a{D#\u0002\u0001<H%\u0005.937V\u0017)1o{\u0006\u0006U!\\r1=";
        int length = encoded.length();
        char chunkLength = '\b';
        int pos = -1;
        int key = 83;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 25;
                        break;
                    case 2:
                        mask = 33;
                        break;
                    case 3:
                        mask = 81;
                        break;
                    case 4:
                        mask = 12;
                        break;
                    case 5:
                        mask = 9;
                        break;
                    default:
                        mask = 8;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < length) {
                chunkLength = encoded.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "N\u00027\u0002\u0019\u0015\u0017~\u000f \u0002\u0008\u0013\u0017vJ0G_\u0019\t\u007f\u000b&G\u001bT";
            length = encoded.length();
            chunkLength = '\u001b';
            pos = -1;
            key = 115;
            secondPart = true;
        }
        STRINGS = decoded;
        LAYOUT_CONSTRAINTS = STRINGS[0];
        COLUMN_CONSTRAINTS = STRINGS[15];
        okIcon = STRINGS[39];
        cautionIcon = STRINGS[31];
        errorIcon = STRINGS[18];
    }
}
