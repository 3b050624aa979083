package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

/**
 * Panel to select a directory or a file.
 * Has a custom browse button, a path field and an exist / not exist icon.<br>
 * Every check of the path fires an event. To receive it, use {@link #addPathListener(PathListener)}.
 */
public class FilePathPanel extends JPanel{

	private static final long serialVersionUID = 1L;
	private JPanel inputPanel;
	private AppContext4 owner;
	private AppContext source;
	private boolean initialized = false;
	private boolean updating = false;
	private JTextField pathField;
	private JButton browseButton;
	private String currentText;
	private JLabel statusLabel;
	private boolean requireExisting;
	private String value = "";
	private String suffix = "";
	private String title = "";
	private String tooltip = "";
	private final EventListenerList listeners = new EventListenerList();
	private JLabel caption;
	private JPopupMenu contextMenu;
	private JMenuItem secondMenuItem;
	private JMenuItem thirdMenuItem;
	private JMenuItem firstMenuItem;

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
		pathField.setText(this.value);
		commitPath();
	}
	
	public void addPathListener(final PathListener listener){
		listeners.add(PathListener.class, listener);
	}
	
	public void removePathListener(final PathListener listener){
		listeners.remove(PathListener.class, listener);
	}
	
	public PathListener[] getPathListeners(){
		return listeners.getListeners(PathListener.class);
	}

	
	/**
	 * Constructs a FilePathPanel
	 * @param dialog Parent of the file chooser.
	 * @param owner See @link {@link AppContext4}
	 * @param source See @link {@link AppContext}
	 * @param title Title to describe the FilePathPanel
	 * @param suffix Appended to the entered path to form the value. Empty ("") is allowed.
	 * @param tooltip Tool tip of the path field.
	 * @param requireExisting If true, the path has to exist.
	 */
	public FilePathPanel(final JDialog dialog, 
			AppContext4 owner, 
			AppContext source,
			String title,
			String suffix,
			String tooltip,
			boolean requireExisting){

		try{
			inputPanel = new JPanel();
			this.source = source;
			this.owner = owner;
			this.suffix = suffix;
			this.title = title;
			this.tooltip = tooltip;
			this.requireExisting = requireExisting;
			this.setLayout(new MigLayout(strings[11], strings[27], strings[13]));
			this.setPreferredSize(new Dimension(425,57));
			
			if(!this.title.equals("")){
				inputPanel.setBorder(new TitledBorder(null, this.title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
			}

			contextMenu = new JPopupMenu();

			attachPopupMenu(inputPanel,  contextMenu);
			
			firstMenuItem = new JMenuItem(strings[7]);

			contextMenu.add(firstMenuItem);
			
			secondMenuItem = new JMenuItem(strings[24]);

			contextMenu.add(secondMenuItem);
			
			thirdMenuItem = new JMenuItem(strings[30]);

			contextMenu.add(thirdMenuItem);
			
			inputPanel.setLayout(new MigLayout("", strings[26], strings[28]));
			add(inputPanel, strings[16]);
			
			caption = new JLabel(strings[19]);
			inputPanel.add(caption, strings[8]);
			
			statusLabel = new JLabel(strings[22]);
			inputPanel.add(statusLabel, strings[17]);
			
			pathField = new JTextField();
			inputPanel.add(pathField, strings[29]);
			pathField.setColumns(10);

			pathField.addKeyListener(new PathKeyListener(this));
			pathField.setToolTipText(this.tooltip);
			pathField.setFont(new Font(strings[9], Font.PLAIN, 11));
			pathField.setColumns(10);

			browseButton = new JButton();
			browseButton.setIcon(IconLoader.loadIcon(strings[18], strings[2], 16));
			browseButton.setMaximumSize(new Dimension(30,30));
			browseButton.setFocusPainted(false);
			
			inputPanel.add(browseButton, strings[21]);
			
			browseButton.addActionListener(event -> {
				owner.refresh();
				File file = new File(pathField.getText());
				ExportFileChooser fc = new ExportFileChooser();
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fc.setCurrentDirectory(file.getAbsoluteFile());
				fc.setSelectedFile(file.getAbsoluteFile());
				fc.setDialogTitle(BundleMessage.lookupOrKey(strings[14]));
				fc.setApproveButtonText(BundleMessage.lookupOrKey(strings[10]));
				File newFile = null;
				int ret = fc.showOpenDialog(dialog);
				dialog.requestFocus();
				switch (ret) {
				case JFileChooser.APPROVE_OPTION:
					if (fc.getSelectedFile() != null) {
						if (fc.getSelectedFile().exists()) {
							newFile = fc.getSelectedFile();
						} else {
							newFile = new File(fc.getSelectedFile().getParent());
						}
						pathField.setText(newFile.getAbsolutePath());
					}
					break;

				case JFileChooser.CANCEL_OPTION:

					break;

				case JFileChooser.ERROR_OPTION:
					break;
				}
				fc.removeAll();
				commitPath();
			});

			initialized = true;
			SwingStyles.setPopupMenu(inputPanel, contextMenu);
			commitPath();
		} catch (Exception e){
			Log.logger.error(e);
		}

	}
	
	public static Boolean validatePath(final JTextField locationTextField, 
			final JLabel statusLabel, 
			String path,
				String fileExtension,
				boolean fileMustExist) {

		final String sharedFile = PathChooserPanel.getSharedValue();
		Boolean toReturn = null;

		try{

			// get path
			String dir = path;
			boolean checkSuffix = true;
			if (dir.equals("")) {
				dir = locationTextField.getText();
				if(dir.endsWith(File.separator)){
					dir = dir.substring(0, dir.lastIndexOf(File.separator));
					checkSuffix = sharedFile == null;
				} else {
					checkSuffix = false;
				}
			}

			// strip a trailing name that does not exist yet
			if (checkSuffix) {
				File dirFile = new File(dir);
				if (!dirFile.exists() && dir.endsWith(fileExtension)) {
					dir = dir
							.substring(0, dir.lastIndexOf(File.separator));
				}
			}

			String infoFile = "";
			String infoIcon = "";
			File file = new File(dir);
			statusLabel.setText("");
			
			if (fileMustExist){
				if (new File(locationTextField.getText()).exists()) {
					infoIcon = strings[15];
					infoFile = BundleMessage.lookupOrKey(strings[0]);
					locationTextField.setForeground(Color.BLACK);
					toReturn = true;
				} else {
					infoIcon = strings[20];
					infoFile = BundleMessage.lookupOrKey(strings[12]);
					locationTextField.setForeground(Color.RED);
					toReturn = false;
				}
			} 
			// path does not have to exist
			else {
				if (file.canWrite()){
					// file is writable
					if (new File(locationTextField.getText()).exists()) {
						infoIcon = strings[4];
						infoFile = BundleMessage.lookupOrKey(strings[25]);
						locationTextField.setForeground(Color.BLACK);
						toReturn = true;
					} else {
						infoIcon = strings[3];
						infoFile = BundleMessage.lookupOrKey(strings[1]);
						locationTextField.setForeground(Colors.ORANGE);
						toReturn = false;
					}
				}
				else {
					// file not writable
					infoIcon = strings[5];
					infoFile = BundleMessage.lookupOrKey(strings[6]);
					locationTextField.setForeground(Color.RED);
				}
			}

			statusLabel.setIcon(IconLoader.loadIcon("", infoIcon, 16));
			statusLabel.setToolTipText(infoFile);
		} catch (Exception e){
			Log.logger.error(Log.stackTraceOf(e));
		}
		return toReturn;
	}

	final void commitPath(){
		final String sharedFile = PathChooserPanel.getSharedValue();
		try{
			if (source == null || !initialized || updating == true){
				updating = false;
				return;
			} else {
				updating = true;
			}
			Boolean result = false;
			currentText = pathField.getText();
			if ((result = FilePathPanel.validatePath(
					pathField, 
					statusLabel, 
					currentText, 
					"", 
					requireExisting)) != null
					&& result){
				value = currentText + suffix;
			} else {
				value = "";
				if (sharedFile == null){
					value = currentText + suffix;
				}
			}
			pathField.setToolTipText(pathField.getText());
			PathEvent event = null;
			for (final PathListener listener : getPathListeners()){
				if (event == null){
					event = new PathEvent(this);
				}
				listener.onEvent(event);
			}
			updating = false;
		} catch (Exception e){
			Log.logger.error(strings[23] + e.getMessage());
		}
		updating = false;
	}
	
    private static void attachPopupMenu(final Component component,
            final JPopupMenu menu) {
        component.addMouseListener(new PopupMouseListener(menu));
    }
	
	
	private static final String[] strings;

	// decrypts the string table from two length-prefixed blobs
	static {
		String[] decoded = new String[31];
		int count = 0;
		String blob = "\u001cx=K\u001c\u0002\u0007-0=\u0013\u0013\u0018\u001f;\u0018\u001cx=K\u001c\u0002\u0007-0/\u0002\u0016\u0007K*ux\u0008\u0008\u000e\n<u<\u000b8b=\u001d\u0013\u000e\u001cf`6\u000c\u0019!s7\u0005\tD\n+d1\u0004\u0014\u0018D8b=\u001d\u0013\u000e\u001cf`6\u000c\u0014!s7\u0005\tD\n+d1\u0004\u0014\u0018D'{v\u001b\u0014\u000c\u0018!s7\u0005\tD\n+d1\u0004\u0014\u0018D+q6\u0008\u001f\u0007E8~?\u001c\u001cx=K\u001c\u0004\u0007,u*K\u0019\n\u0005&\u007f,K\u0018\u000eK?b1\u001f\u000e\u000e\u0005\u0004\u000b\u007f(\u0012\u0008+u4\u0007Z[Kx\u0006\u001cq0\u0004\u0017\n\u0006\u000bx7\u0004\t\u000e\u0008!~+\u000e\u000e\u0018Kx\u0017\u001cx=K\u001c\u0002\u0007-0<\u0004\u001f\u0018K&\u007f,K\u001f\u0013\u0002;d\u0002\u0013M\r\u000bx7\u0004\t\u000eK)0>\u0002\u0016\u000e\u0014!s7\u0005\tD\n+d1\u0004\u0014\u0018D'{v\u001b\u0014\u000c\r+u4\u0007Z[Kx<?\u0019\u0015\u001c\u0008+u4\u0007ZZKx\u0007)s,\u0002\u0015\u0005\u0018\u0005\u000ey4\u000e@\u0018!s7\u0005\tD\n+d1\u0004\u0014\u0018D+q6\u0008\u001f\u0007E8~?\u0008+u4\u0007ZXKx\u0001h%\u000b\u007f-\u0007\u001eK\u0005'dx\u0005\u0015\u001f\u0002.ix\u001f\u0012\u000eK8q,\u0003Z\u0007\u0002;d=\u0005\u001f\u0019\u0018r0\u0005\u0018q+\u001f\u001f$\u001cx=K\u001c\u0002\u0007-0=\u0013\u0013\u0018\u001f;09\u0005\u001eK\u001c!|4K\u0018\u000eK:u(\u0007\u001b\u0008\u000e,\u000c\u0013M\u00036!\u000c\u0019'g\u00050'\u0006\u0013w*\u0004\r6\u0002\u0013M\u000e+u4\u0007ZYKx<?\u0019\u0015\u001c\u0013";
		int blobLength = blob.length();
		int chunkLength = '\u000f';
		int position = -1;
		int seed = 93;
		boolean secondBlob = false;
		while (true) {
			position++;
			decoded[count++] = decrypt(blob.substring(position, position + chunkLength).toCharArray(), seed);
			position += chunkLength;
			if (position < blobLength) {
				chunkLength = blob.charAt(position);
				continue;
			}
			if (secondBlob) {
				break;
			}
			secondBlob = true;
			blob = ".Y\u0018/-";
			blobLength = blob.length();
			chunkLength = '\u0005';
			position = -1;
			seed = 120;
		}
		strings = decoded;
	}

	private static String decrypt(final char[] chars, final int seed) {
		int index = 0;
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 21;
				break;
			case 1:
				key = 77;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 54;
				break;
			case 4:
				key = 39;
				break;
			case 5:
				key = 54;
				break;
			default:
				key = 54;
				break;
			}
			chars[index] = (char) (chars[index] ^ (seed ^ key));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
