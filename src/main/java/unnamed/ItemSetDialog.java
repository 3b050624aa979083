package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import geometry.Point32;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ItemSetDialog extends JDialog implements KeyHandler, ComponentUtils, ActionHandler, Sink, ChangeListener3, ChangeSource {

    private static final String UNLOCKED_COMPONENT_NAME;
    private static final String HEADER_FONT_NAME;
    private static final String LOCKED_COMPONENT_NAME;
    private static final String RELEASE_COMPONENT_NAME;
    private static final long serialVersionUID = 1L;
    private boolean visible = false;

    private DefaultTableModel tableModel;
    private static final String[] columnNames;

    private JTable table;
    private JScrollPane scrollPane;

    private final Map<Constraint2, Chart> itemGroups = new HashMap<>();
    private Constraint2 currentItem;
    ChartSeries currentEntry;
    private List<ChartSeries> entries = new ArrayList<>();
    private boolean releaseEnabled = false;
    private boolean overlayEnabled = true;
    private JButton releaseButton;
    private JButton commitButton;
    private Object[][] rows;
    private transient ActionListener escapeAction = e -> confirmClose();
    private List<Placement> savedEntries;
    private ChartSeries savedEntry;     // the item's list the entries were saved from
    private JLabel statusLabel;
    private JPanel buttonPanel;
    int checkColumn = 2;
    private static ItemSetDialog instance;
    private static final String[] STRINGS;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[58];
        int count = 0;
        String blob = "To\u0017;\u007f]\u000fIb\u0002*sHVWz\u0010g|V\\W\u001cmf\u0006i{DZW.\u0014 xA\\N.\n:6K\\M.\u000c9sK\u001d\u0011Zk\u000f%6\u0015\u0013\u000b.Pi'\tTKa\u0014\u0006}k\u000f,b@\u0015\u0016g\u0000&xV\u001cXm\u0017 yK@\u0016a\u0008gfKT\u0007kk\u000f,wVV\u0008Zk\u000f%6\u0017\u0013\n\tib\u0002*sHVWz\u000eZk\u000f%6\u0014\u0013\u0008\"\u0004;yRK\u0006}g\u0002%yB\u0006Ua\u0000\"sA\nib\u0002*sHVWz\u0010\u000cbS8\u0014MBAVy>\u0012K\u0003xj\u0007\u0006ta\u0015,r\u0005\u000cZk\u000f%6\u0015\u0013\t.Pi'\u0004\\j\n=\u0019\u0016g\u0000&xV\u001cXm\u0017 yK@\u0016m\u0002'u@_\u0017~\r.\u0008Zk\u000f%6\u0015\u0013\n\u0005ja\u0016=~\u0006]k\u000f,b@\u0007kk\u000f,wVV\nib\u0002*sHVWzC\trk\u001a/dD^\\}\nbS8.dJDdU>\u000cqg\u0007,6JE\\|\u000f(o\u0004V~\u0006'\u0005Pz\u0006$e\nib\u0002*sHVWz\u0010";
        int blobLength = blob.length();
        int chunkLength = 6;
        int position = -1;
        int key = 107;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 82;
                        break;
                    case 1:
                        mask = 101;
                        break;
                    case 2:
                        mask = 8;
                        break;
                    case 3:
                        mask = 34;
                        break;
                    case 4:
                        mask = 125;
                        break;
                    case 5:
                        mask = 78;
                        break;
                    default:
                        mask = 88;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            secondBlob = true;
            blob = "[[?\u001cGff)J;\u001c\u0006|wlSs\u001fTzn)W'\n\u0006eoh]6\u0014C{wz\u0001\u0005,M|\\U\u000c)];\u0018Hrfm\u001e1\u0000\u0006\tYR2\u001aCxfgJ\u0004FN6\u0017\u0008|P?\u0016E~fm\u0008j[?\u0015\u0006'#8\u0006MW2\u0015Ir\u0004ZP2\t\u0012HR?YVybj[>\u001cHap)M6\r\u0006JQ>\u0014Oa\u0007{[?\u001cGff\u0006@P \u001cTa\u0006yL6\rRl\u000cZV<\u000e\u0006zulL?\u0018_\rGQs\u0010Rpn)Y:\u000fC{\u0006d_'\u000bOm\u0006JQ>\u0014Oa\u0006`P \u001cTa\u0007FH6\u000bJtz\u000cZV<\u000e\u0006zulL?\u0018_\u0012YR2\u001aCxfgJ YK|pzW=\u001e\u0004oW?\u0015\u000cAW7\u001c\u0006zulL?\u0018_\u0007fH6\u000bJtz\u0007{[?\u001cGff\u0005HN#\u0015_\u0003Z['";
            blobLength = blob.length();
            chunkLength = '%';
            position = -1;
            key = 91;
        }
        STRINGS = decoded;
        UNLOCKED_COMPONENT_NAME = STRINGS[35];
        HEADER_FONT_NAME = STRINGS[37];
        LOCKED_COMPONENT_NAME = STRINGS[11];
        RELEASE_COMPONENT_NAME = STRINGS[41];
        columnNames = new String[] { Message2.format(STRINGS[8], new Object[0]), Message2.format(STRINGS[57], new Object[0]), Message2.format(STRINGS[38], new Object[0]) };
    }

    protected void addWindowHandler() {
        this.addWindowListener(new ClosingDisplayListener(this));
    }

    public ItemSetDialog(Window window) {
        super(window, Dialog.ModalityType.APPLICATION_MODAL);
        this.setLocationRelativeTo(window);
        this.setModal(false);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowHandler();
        registerEscapeKey();
        AppContext3.current().register((ActionHandler) this);
        registerListeners();
    }
    
    public static ItemSetDialog getInstance() {
    	if (instance == null) {
    		instance = new ItemSetDialog(AppContext3.current().mainFrame());
    	}
    	return instance;
    }
    
    public static void show(@Nullable Constraint2 item) {
        if (MainWindow2.getInstance() == null) {
            JOptionPane.showMessageDialog(
                AppContext3.current().mainFrame(),
                Message2.format(STRINGS[2], new Object[0]),
                Message2.format(STRINGS[29], new Object[0]),
                JOptionPane.WARNING_MESSAGE);
            return;
        }
        ItemSetDialog dialog = ItemSetDialog.getInstance();
        if (dialog.isShowing()) {
            HelpManager helpManager = MainWindow2.getInstance().getHelpManager();
            if (helpManager.getTimerDialog().isShowing()) {
                helpManager.stop();
                helpManager.getTimerDialog().dispose();
            }
            dialog.confirmClose();
            if (dialog.isShowing()) {
                return;
            }
        }
        if (item != null) {
            dialog.buildUi(item);
        } else {
            Log.logger.error(STRINGS[45]);
        }
    }
    private void setCurrentItem(Constraint2 item) {
        if (currentItem != null) {
            currentItem.setSelected(false);
        }
        currentItem = item;
        if (currentItem != null) {
            currentItem.setSelected(true);
        }
        if (currentItem instanceof ItemInfo) {
            ItemInfo info = (ItemInfo)currentItem;
            info.update(true, true);
            info.refresh();
        }
    }

    private void buildUi(@NonNull Constraint2 item) {
        setTitle(Message2.format(STRINGS[12], new Object[0]));
        JPanel contents = new JPanel(new BorderLayout());
        LayoutBuilder lb = new LayoutBuilder(STRINGS[52], STRINGS[25], STRINGS[13]);
        JPanel panel = new JPanel(lb.build());
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        setCurrentItem(item);
        currentEntry = null;
        for (ChartSeries series : entries) {
        	Constraint2 layer = series.getLayer();
        	if (currentItem.equals(layer)) {
        		currentEntry = series;
        		break;
        	}
        }        
		if (currentEntry == null) {
			currentEntry = new ChartSeries();
			currentEntry.addItem(new Placement());
			currentEntry.setLayer(currentItem);
			currentEntry.setRegistry(currentItem.getPropertyMap());
			entries.add(currentEntry);
        }
        rows = toRows(currentEntry);
        tableModel = createTableModel(rows);
        table = new JTable(tableModel);
        tableModel.addTableModelListener(e -> {
			int row = e.getFirstRow();
			int column = e.getColumn();
			if (column == checkColumn) {
				Boolean checked = (Boolean)tableModel.getValueAt(row, column);
				Placement placement = currentEntry.itemAt(row);
				if (placement != null) {
					placement.setSnapping(checked.booleanValue());
					AppContext3.current().refresh();
				}
			}
		});
		table.getSelectionModel().addListSelectionListener(e -> {
			AppContext3.current().refresh();
		});
        createReleaseButton();
        addTitleLabel(panel, STRINGS[16]);
        List<Constraint2> itemList = new ArrayList<>();
        itemList.add(item);
        addItemCombo(panel, STRINGS[9], itemList);
        addCommitButton(panel, STRINGS[36]);
        setupTable(table, panel, STRINGS[3]);
        addAddButton(panel, STRINGS[19]);
        addToggleButton(panel, STRINGS[7]);
        createStatusLabel();
        buttonPanel.add(releaseButton);
        TitledBorder border = SwingStyles.createTitledBorder(STRINGS[33], Color.GRAY, TitledBorder.CENTER, new Font(HEADER_FONT_NAME, Font.BOLD, 14));
        panel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(10, 10, 0, 10), border));
        contents.add(panel);
        contents.add(buttonPanel, STRINGS[20]);
        setContentPane(contents);
        pack();
        this.setMinimumSize(this.getSize());
        toggleVisibility();
        AppContext3.current().refresh();
    }

	private void addToggleButton(JPanel panel, String key) {
		Message2 description = new Message2(STRINGS[49]);
		String opt1 = overlayEnabled ? STRINGS[26] : STRINGS[44];
		String opt2 = !overlayEnabled ? STRINGS[53] : STRINGS[50];
    	List<String> entries = ButtonFactory.createOptions(opt1, opt2, opt2, opt1);
		JToggleButton  resetButton = ButtonFactory.createToggleButton(Message2.blank, entries, "", null, null, description, 32);
		resetButton.setName(STRINGS[54]);
		resetButton.addActionListener(e -> {
			overlayEnabled = !overlayEnabled;
			AppContext3.current().refresh();
		});
        panel.add(resetButton, key);
	}
    
    private void createStatusLabel() {
        statusLabel = new JLabel();
        Font font = statusLabel.getFont();
        font = font.deriveFont(Font.BOLD | Font.ITALIC, 12f);
        statusLabel.setFont(font);
        setStatus(allEntriesComplete());
        buttonPanel.add(statusLabel);
    }

    private DefaultTableModel createTableModel(Object[][] rows) {
       return new RowTableModel(this, rows, columnNames);
    }
    
	private void createReleaseButton() {
		releaseButton = new JButton(Message2.format(STRINGS[22], new Object[0]));
		releaseButton.setName(STRINGS[55]);
		releaseButton.setEnabled(false);
		releaseButton.addActionListener(e -> {
			releaseManipulator();
		});
	}
    
    private void refreshTable() {
        tableModel.setDataVector(toRows(currentEntry), columnNames);
        setColumnWidths(table, scrollPane);
        setColumnWidths();
        saveToFile();
    }

    private void setColumnWidths() {
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn column = columnModel.getColumn(1);
        column.setPreferredWidth(100);   
    }

	private static Object[][] toRows(@NonNull ChartSeries series) {
		int rowCount = series.size();
		Object[][] data = new Object[rowCount][3];
		for (int i = 0; i < rowCount; i++) {
			Placement placement = series.itemAt(i);
			int col = 0;
			data[i][col++] = STRINGS[23] + (i + 1);
			data[i][col++] = series.labelAt(i);
			data[i][col++] = placement.isSnapping();
		}
		return data;
	}
	
	private void releaseManipulator() {
		ConstraintDragger dragger = ConstraintDragger.getInstance();
		PropertyMap items = dragger != null ? dragger.getHistory() : null;
		if (items != null) {
			items.clear();
		}
		AngleMarker.getInstance().reset();
		AppContext3.current().dispatch(ActionType.RELEASE_MANIPULATOR, null);
		backupEntries();
		setReleaseEnabled(false);
		commitButton.setEnabled(allEntriesComplete());
	}

	private boolean allEntriesComplete() {
		List<Placement> entries = currentEntry.getItems();
		boolean result = true;
		for (Placement placement : entries) {
			if (!placement.isDone() || !placement.isLocked()) {
				result = false;
			}
		}
		return result;
	}

	private void setStatus(boolean isComplete) {
		if (isComplete) {
            Icon icon = CollectionUtil.loadIcon(STRINGS[5]);
            statusLabel.setIcon(icon);
            statusLabel.setText(Message2.format(STRINGS[39], new Object[0]));
            statusLabel.setForeground(Color.GREEN);
        } else {
            Icon icon = CollectionUtil.loadIcon(STRINGS[18]);
        	statusLabel.setIcon(icon);
            statusLabel.setText(Message2.format(STRINGS[51], new Object[0]));
            statusLabel.setForeground(Color.WHITE);
        }
        buttonPanel.revalidate();  // Update layout if needed
        buttonPanel.repaint();
	}

	private void backupEntries() {
		savedEntries = new ArrayList<>(currentEntry.getItems());
		savedEntry = currentEntry;
		saveToFile();
	}
	
	private void restoreEntries() {
		if (savedEntries != null && savedEntry == currentEntry) {
			currentEntry.setItems(savedEntries);
		}
	}
	
	private void setReleaseEnabled(boolean enabled) {
		releaseEnabled = enabled;
		releaseButton.setEnabled(enabled);
	}
		
    private void setupTable(JTable table, JPanel panel, String key) {
    	table.setFillsViewportHeight(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setRowHeight(30);
        table.getTableHeader().setFont(new Font(HEADER_FONT_NAME, Font.BOLD, 12));
        table.getTableHeader().setBackground(Color.GRAY);
        table.getTableHeader().setForeground(Color.WHITE);
    	MouseAdapter listener = createMouseListener(table);
        table.addMouseListener(listener);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(JLabel.CENTER);
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
        	table.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
		scrollPane = new JScrollPane(table);
		refreshTable();
		restoreEntries();
        panel.add(scrollPane, key);
	}

	private MouseAdapter createMouseListener(JTable table) {
		return new TableMouseListener(this, table);
	}

    private void setColumnWidths(JTable table, JScrollPane scrollPane) {
    	int rowHeight = table.getRowCount() * table.getRowHeight();
    	int headerHeight = table.getTableHeader().getPreferredSize().height;
    	int height = rowHeight + headerHeight;
        scrollPane.setPreferredSize(new Dimension(scrollPane.getWidth(), height));
        scrollPane.revalidate();  // Update the scroll pane layout
        scrollPane.repaint();     // Repaint to reflect the new size
        pack();
	}

	private void addCommitButton(JPanel panel, String key) {
		commitButton = ButtonFactory.createButton(new Message2(STRINGS[47]), ButtonFactory.createOptions(new String[] { STRINGS[40] }), "", null, null, null, 16);
		commitButton.setEnabled(allEntriesComplete());
		commitButton.addActionListener(e -> {
			commit();
		});
		panel.add(commitButton, key);
	}

	public void commit() {
		ConstraintDragger dragger = ConstraintDragger.getInstance();
		PropertyMap items = dragger != null ? dragger.getHistory() : null;
		if (items != null) {
			items.clear();
		}
		AngleMarker.getInstance().reset();
		AppContext3.current().dispatch(ActionType.RELEASE_MANIPULATOR, null);
		MainWindow2 window = MainWindow2.getInstance();
		Workspace workspace = window.getSession();
		HelpManager manager = window.getHelpManager();
		Chart chart = currentEntry.rebuild();
		manager.setChart(chart);
		if (chart != null) {
			manager.showChart(chart, true, workspace.getOrigin(), workspace.getFocus(), workspace.getDirection());
		}
		manager.refresh();
		manager.setView(workspace.getOrigin(), workspace.getFocus(), workspace.getDirection());
	    setEnabledRecursive(this, false);
	}

	public void setEnabledRecursive(Container container, boolean enabled) {
	    for (Component component : container.getComponents()) {
	        if (component instanceof Container) {
	            setEnabledRecursive((Container)component, enabled);
	        }
	        if (LOCKED_COMPONENT_NAME.equals(component.getName())) {
	        	component.setEnabled(false);
	        } else if (UNLOCKED_COMPONENT_NAME.equals(component.getName())) {
	        	component.setEnabled(true);
	        } else if (RELEASE_COMPONENT_NAME.equals(component.getName())) {
	        	component.setEnabled(releaseEnabled);
	        } else {
	        	component.setEnabled(enabled);
	        }
	    }
	}
	
	private void addAddButton(JPanel panel, String key) {
        JButton addButton = new JButton(Message2.format(STRINGS[14], new Object[0]));
        addButton.addActionListener(e -> appendEntry());
        panel.add(addButton, key);
	}
	
	private void insertEntryAfterSelection() {
		Placement placement = new Placement();
		int selected = table.getSelectedRow();
		currentEntry.insertItem(selected + 1, placement);
		refreshTable();
		setReleaseEnabled(true);
		commitButton.setEnabled(false);
		setStatus(false);
		AppContext3.current().refresh();
	}
	
	private void appendEntry() {
		Placement placement = new Placement();
		currentEntry.addItem(placement);
		refreshTable();
		setReleaseEnabled(true);
		commitButton.setEnabled(false);
		setStatus(false);
		AppContext3.current().refresh();
	}
	
	private void openEditor() {
		int row = table.getSelectedRow();	
		Transform2 value = currentEntry.itemAt(row).getTransform();
		if (value == null) {
			return;
		}
		Account2.record(currentItem, new Transform(value), currentEntry.getRegistry());
	}

	private void deleteSelected() {
		int row = table.getSelectedRow();
		currentEntry.removeItem(row);
		refreshTable();
		setStatus(allEntriesComplete());
		setReleaseEnabled(true);
		AppContext3.current().refresh();
	}

    public void addItemCombo(JPanel panel, String key, List<Constraint2> items) {
        JComboBox<String> itemsCombo = new JComboBox<>();
        itemsCombo.setName(STRINGS[28]);
        items.forEach(item -> {
            itemsCombo.addItem(item.getName());
        });
        itemsCombo.setPreferredSize(new Dimension(150, 25));
        itemsCombo.setEnabled(items.size() != 1);
        panel.add(itemsCombo, key);
    }

    public void addTitleLabel(JPanel panel, String key) {
    	JLabel titleLabel = new JLabel(Message2.format(STRINGS[24], new Object[0]));
        titleLabel.setFont(new Font(STRINGS[10], Font.BOLD, 14));
        panel.add(titleLabel, key);
    }

    private void toggleVisibility() {
        if (visible) {
            hideDialog();
        } else {
            showDialog();
        }
    }

    private void showDialog() {
        visible = true;
        setVisible(visible);
    }

    private void hideDialog() {
        visible = false;
        setVisible(visible);
    }
    
    @Override
    public void dispose() {
        hideDialog();
        Account2.record(currentItem, null, currentEntry.getRegistry());
        if (currentItem != null) {
            currentItem.setSelected(false);     
        }
        AppContext3.current().refresh();
        super.dispose();
    }
    
    @Override
    public boolean handleKey(KeyEvent event) {
        return false;
    }

    protected void registerEscapeKey() {
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(escapeAction, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

	@Override
	public List<MenuEntry> getMenuEntries(PopupMenu menu) {
		List<MenuEntry> list = new ArrayList<>();
		addOpenMenu(list);
		addEditMenu(list);
		addInsertMenu(list);
		addDeleteMenu(list);
		return list;
	}

	private void addEditMenu(List<MenuEntry> list) {
		addMenuItem(list, STRINGS[56], STRINGS[17], this::applyEdit);
	}

	private void updateSelectedEntry(boolean updateTable) {
		int row = table.getSelectedRow();	
		Placement placement = currentEntry.itemAt(row);
		if (placement != null) {
			placement.setTransform(currentItem.computeTransform(currentItem.getPropertyMap()));
			placement.lock();
			if (updateTable) {
				refreshTable();
			}
		}
	}


	private Transform2 buildEntryValue() {
		PropertyMap registry = currentItem.getPropertyMap();
		Transform2 result = null;
		if (currentItem instanceof ItemInfo) {
			ItemInfo info = (ItemInfo)currentItem;
			result = new Transform2(info.getTransform());
		} else {
			Transform2 value1 = (Transform2)registry.get(STRINGS[0]);
			Transform2 value2 = Vectors.inverse((Transform2)currentEntry.getRegistry().get(STRINGS[46]));
			result = Vectors.compose(new Transform2[] { value1, value2 });
		}
		return result != null ? result : Vectors.identity();

	}

	private void applyEdit() {
		int row = table.getSelectedRow();	
		Placement placement = currentEntry.itemAt(row);
		placement.setTransform(buildEntryValue());
		placement.markDone();
		updateSelectedEntry(false);
		refreshTable();
		setReleaseEnabled(true);
		setStatus(allEntriesComplete());
		AppContext3.current().refresh();
	}

	private void addInsertMenu(List<MenuEntry> list) {
		int rowIndex = table.getSelectedRow();
		int totalRows = table.getRowCount();
		boolean last = rowIndex == totalRows - 1;
		Runnable action = last ? this::appendEntry : this::insertEntryAfterSelection;
		addMenuItem(list, STRINGS[42], STRINGS[48], action);
	}

	private void addDeleteMenu(List<MenuEntry> list) {
		int rowIndex = table.getSelectedRow();
		if (rowIndex > 0) {
			addMenuItem(list, STRINGS[4], STRINGS[21], this::deleteSelected);
		}
	}

	private void addOpenMenu(List<MenuEntry> list) {	
		int row = table.getSelectedRow();
		Placement placement = currentEntry.itemAt(row);
		if (placement != null && placement.isDone()) {
			addMenuItem(list, STRINGS[34], STRINGS[27], this::openEditor);
		}
	}
	
	public void addMenuItem(List<MenuEntry> list, String label, String identifier, Runnable action) {
		Message2 description = new Message2(label);
		MenuEntry entry = new MenuEntry2(description, identifier, action);
		list.add(entry);
	}

	@Override
	public boolean paintOverlay(Graphics2D graphics, Pick pick, BaseView view) {
		if (!isShowing()) {
			return false;
		}
		if (view == null || view.getCamera() == null || !overlayEnabled) {
			return false;
		}
		Vector3 eye = new Vector3();
		Point32 focus = new Point32();
		Vector3 up = new Vector3();
		view.getCamera().project(eye, focus, up, null);
		if (currentEntry != null) {
			int row = table.getSelectedRow();
			currentEntry.draw(graphics,  pick, view, row);
		}
		return true;
	}

	@Override
	public boolean acceptRange(long start, long end) {
		return false;
	}

	@Override
	public boolean isOverlayVisible(BaseView view) {
		return visible;
	}

	@Override
	public boolean canRelease() {
		return false;
	}

	private void confirmClose() {
		int response = JOptionPane.YES_OPTION;
		if (releaseEnabled) {
			response = JOptionPane.showConfirmDialog(
		            ItemSetDialog.this,
		            Message2.format(STRINGS[30], new Object[0]),
		            Message2.format(STRINGS[6], new Object[0]),
		            JOptionPane.OK_CANCEL_OPTION);
		}
		if (response == JOptionPane.YES_OPTION) {
			dispose();
			setReleaseEnabled(false);
			restoreEntries();
			saveToFile();
		}
	}

	
	@Override
	public void onChange(ChangeValue oldColor, ChangeValue newColor) {
	}

	@Override
	public void onModified(Sink sink) {
		if (sink instanceof Chart) {
			Chart chart = (Chart)sink;
			HelpManager manager = MainWindow2.getInstance().getHelpManager();
			if (chart.equals(currentEntry.getResult())) {
				Constraint2 layer = currentEntry.getLayer();
				boolean situation = layer != null ? layer.isHidden() : false;
				if (layer != null) {
					layer.setSelected(true);
				}
				detachGroup(MainWindow2.getInstance(), chart);
				if (layer != null) {
					layer.setSelected(situation);
				}
				setEnabledRecursive(this, manager.isPlaying());
			}
		}
	}
	
	public void detachGroup(MainWindow2 window, Chart chart) {
		HelpManager hm = window.getHelpManager();
		Workspace plane = window.getSession();
		hm.removeChart(chart);
		chart.getAccounts().forEach(chartAccount -> {
			Geometry3 icon = ((Account2)chartAccount).getGeometry();
			if (icon != null) {
				plane.removeGeometry(icon);
			}
		});
		plane.removeChart(chart);
		plane.removeItem(currentEntry.getLayer());
	}

	public boolean saveToFile() {
        File file = Paths.get(String.format(STRINGS[31], PathProvider.getBasePath(), STRINGS[1])).toFile();
		Map<String, Object> hints = new HashMap<>(1);
		hints.put(STRINGS[43], true);
		try {
			Exporter exporter = new Exporter(1, getEntries());
			return NumberParser.save(file.toPath(), exporter);
		} catch (IOException e) {
			Log.logger.error(e.getMessage());
		}
		return false;
	}
	
	public List<ChartSeries> getEntries() {
		return entries;
	}

	public void setEntries(List<ChartSeries> entries) {
		this.entries = entries;
	}

	private void registerListeners() {
		AppContext3.current().register((ChangeListener3)this);
		ChangeSource.getChangeSource().addChangeListener(this);
	}

	private ChartSeries findEntry(Constraint2 item) {
		if (item == null) {
			return null;
		}
		ChartSeries result = null;
		if (!CollectionUtil.isEmpty(entries)) {
			for (ChartSeries series : entries) {
				if (series.getLayer() == item) {
					result = series;
					break;
				}
			}
		}
		if (result == null && currentEntry != null && currentEntry.getLayer() == item) {
			result = currentEntry;
		}
		return result;
	}

	public boolean removeItem(@NonNull Constraint2 item) {
		ChartSeries entry = findEntry(item);
		if (entry == null) {
			return false;
		}
		if (!CollectionUtil.isEmpty(entries)) {
			entries.remove(entry);
		}
		MainWindow2 portal = MainWindow2.getInstance();
		Workspace plane = portal.getSession();
		List<Chart> charts = plane.findCharts(candidate -> candidate.equals(entry.getResult()));
		for (Chart chart : charts) {
			detachGroup(MainWindow2.getInstance(), chart);
		}
		if (currentEntry == entry) {
			if (visible) {
				hideDialog();
				currentEntry = null;
				currentItem = null;
			}
		}
		saveToFile();
		return true;
	}

	@Override
	public void onItemEvent(ChangeEvent4 event) {
		switch(event.getType()) {
			case ITEM_REMOVED:
				Body item = event.getBody();
				if (item != null) {
					refreshForItem(item);
					removeItem(item);
				}
				break;
			case MATRIX_MODIFIED:
				item = event.getBody();
				if (item == null || item.isHidden()) {
					return;
				}
				ChartSeries entry = findEntry(item);
				if (entry == null) {
					return;
				}
				Transform2 value = item.transformFor(entry.getRegistry());
				Transform2 last = item.transformFor(item.getPropertyMap());
				Transform2 diff = Vectors.compose(new Transform2[] { last, Vectors.inverse(value) });
				if (diff != null) {
					Log.logger.debug(STRINGS[15] + item.getName() + STRINGS[32] + diff);
					entry.transformAll(Vectors.inverse(diff));
					entry.setRegistry(item.getPropertyMap());
					saveToFile();
				}
				break;
		}
	}

	@Override
	public void handleTreeEvent(TreeEvent event) {
		Constraint2 item = null;
		switch(event.getType()) {
			case MATRIX_MODIFIED:
				Bundle data = event.getBundle();
				item = (data != null ? data.getOwner() : null);
				if (item == null || item.isHidden()) {
					return;
				}
				ChartSeries entry = findEntry(item);
				if (entry == null || event.getType() != ChangeType.MATRIX_MODIFIED) {
					return;
				}
				switch (event.getPhase()) {
				case END:
						Transform value = event.hasMatrix() ? event.getMatrix() : null;
						Transform2 matrix = value != null ? new Transform2(value) : null;
						if (matrix != null) {
							entry.transformAll(Vectors.inverse(matrix));
							entry.setRegistry(item.getPropertyMap());
							saveToFile();
						}
					break;
				}
			    break;
			case GROUP_REMOVED:
				data = event.getBundle();
				item = (data != null ? data.getOwner() : null);
				if (item == null) {
					return;
				}
				refreshForItem(item);
				removeItem(item);
				break;
			case GROUPS_REMOVED:
				List<Constraint2> primaryItems = event.getItems();
				List<Constraint2> secondaryItems = event.getRelatedItems();
				Set<Constraint2> removedItems = new HashSet<>();
				if (!CollectionUtil.isEmpty(primaryItems)) {
					removedItems.addAll(primaryItems);
				}
				if (!CollectionUtil.isEmpty(secondaryItems)) {
					removedItems.addAll(secondaryItems);
				}
				for (Constraint2 removedItem : removedItems) {
					refreshForItem(removedItem);
					removeItem(removedItem);
				}
				break;
			}
	}
	
	public void refreshForItem(@NonNull Constraint2 item) {
		if (currentEntry == null) {
			return;
		}
		HelpManager manager = MainWindow2.getInstance().getHelpManager();
		TimerDialog dialog = manager.getTimerDialog();
		if (item.equals(currentEntry.getLayer())) {
			if (dialog.isShowing()) {
				manager.stop();
				manager.getTimerDialog().dispose();
			}
			if (isShowing()) {
			    confirmClose();
			}
		}		
	}

}
