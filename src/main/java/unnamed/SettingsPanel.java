package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Settings panel
 */
public class SettingsPanel extends JPanel implements ChangeListener3 {
	private static final long serialVersionUID = 1L;

	private static final Color colorRed = Color.RED;
	private static final Color colorGreen = Color.GREEN;
	private static final Color colorBlue = Color.BLUE;

	private static final Color colorGray = Color.GRAY;
	private static final Border matteBorder = BorderFactory.createMatteBorder(1, 1, 1, 1, colorGray);
	private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
	
	/** Assigned in the static initializer once the string table is decoded */
	private static final Font plainFont;
	private static final Font boldFont;
	
	/**
	 * Reference to the session
	 */
	private AppHost session = null;

	/**
	 * Display style callback
	 */
	private unnamed.DisplayStyle handler;
	
	/**
	 * First toggle for activating and deactivating coordinate-axes-locked-dragging of parts
	 */
	private JToggleButton firstToggle;

	/**
	 * Second toggle for activating and deactivating coordinate-axes-locked-dragging of parts
	 */
	private JToggleButton secondToggle;
	
	/**
	 * Third toggle for activating and deactivating coordinate-axes-locked-dragging of parts
	 */
	private JToggleButton thirdToggle;
	
	/**
	 * Combobox for selecting an {@link Item}
	 */
	JComboBox<Item> itemCombo;
	
	/**
	 * Button to open the {@link Item}-List
	 */
	private JButton actionButton;
	
	/**
	 * The panel containing the combobox and the button
	 */
	private JPanel comboPanel;
	
	/**
	 * First and second field indicating the current part position
	 */
	private JTextField fieldFirst, fieldSecond;

	/**
	 * Third field indicating the current part position
	 */
	private JTextField fieldThird;
	
	/**
	 * Fourth field indicating the current part position
	 */
	private JTextField fieldFourth;
	
	/**
	 * This panel contains all elements {@link #comboPanel} excepted.
	 */
	private JPanel contentPanel;
	
	/**
	 * Dialog for displaying the available {@link Item}s
	 */
	private ListPanel dialog;
	
	/**
	 * Returns the {@link unnamed.DisplayStyle}
	 */
	public unnamed.DisplayStyle getHandler() {
		return this.handler;
	}
	
	/**
	 * Sets the {@link unnamed.DisplayStyle}
	 */
	public void setHandler(unnamed.DisplayStyle h) {
		this.handler = h;
	}
	
	/**
	 * Returns the first toggle
	 */
	public JToggleButton getFirstToggle() {
		return this.firstToggle;
	}
	
	/**
	 * Returns the second toggle
	 */
	public JToggleButton getSecondToggle() {
		return this.secondToggle;
	}
	
	/**
	 * Returns the third toggle
	 */
	public JToggleButton getThirdToggle() {
		return this.thirdToggle;
	}
	
	/**
	 * Sets the session this {@link SettingsPanel} handles
	 */
	public void setSession(AppHost session) {
		this.session = session;
	}

	/**
	 * Returns the first position text field
	 */
	public JTextField getFieldFirst() {
		return this.fieldFirst;
	}
	
	/**
	 * Returns the second position text field
	 */
	public JTextField getFieldSecond() {
		return this.fieldSecond;
	}
	
	/**
	 * Returns the third position text field
	 */
	public JTextField getFieldThird() {
		return this.fieldThird;
	}
	
	/**
	 * Returns the fourth position text field
	 */
	public JTextField getFieldFourth() {
		return this.fieldFourth;
	}
	
	/**
	 * Toggles the first button
	 */
	public void toggleFirst() {
		if (this.firstToggle.isEnabled())
			this.firstToggle.setSelected(!this.firstToggle.isSelected());
	}
	
	/**
	 * Toggles the second button
	 */
	public void toggleSecond() {
		if (this.secondToggle.isEnabled())
			this.secondToggle.setSelected(!this.secondToggle.isSelected());
	}
	
	/**
	 * Toggles the third button
	 */
	public void toggleThird() {
		if (this.thirdToggle.isEnabled())
			this.thirdToggle.setSelected(!this.thirdToggle.isSelected());
	}
	
	/**
	 * Sets the first toggle text
	 */
	public void setFirstToggleText(String text) {
		this.firstToggle.setText(text);
	}
	
	/**
	 * Sets the second toggle text
	 */
	public void setSecondToggleText(String text) {
		this.secondToggle.setText(text);
	}
	
	/**
	 * Sets the third toggle text
	 */
	public void setThirdToggleText(String text) {
		this.thirdToggle.setText(text);
	}
	
	/**
	 * Creates a new panel with settings
	 * @param session Current session or {@code null}
	 */
	public SettingsPanel(AppHost session) {
		this.session = session;
		this.handler = AppContext2.getDisplayStyle();

		try {
			// instantiate the layout
			this.setLayout(new MigLayout(strings[4], strings[0], strings[13]));

			this.setPreferredSize(new Dimension(465, 48));
			
			this.contentPanel = new JPanel();
			this.contentPanel.setLayout(new MigLayout(strings[10], strings[29], strings[30]));

			String description1 = strings[6];

			List s1 = unnamed.ButtonFactory.createIconStates(strings[8], strings[9]);
			this.firstToggle = unnamed.ButtonFactory.createToggleButton(Message2.blank, s1, description1, new Message2(strings[32], ""), 20, true);
			this.firstToggle.addActionListener((e) -> onToggleChanged(this.firstToggle));
			this.contentPanel.add(this.firstToggle, strings[7]);
			
			List s2 = unnamed.ButtonFactory.createIconStates(strings[14], strings[31]);
			this.secondToggle = unnamed.ButtonFactory.createToggleButton(Message2.blank, s2, description1, new Message2(strings[2], ""), 20, true);
			this.secondToggle.addActionListener((e) -> onToggleChanged(this.secondToggle));
			this.contentPanel.add(this.secondToggle, strings[25]);
			
			List s3 = unnamed.ButtonFactory.createIconStates(strings[35], strings[24]);
			this.thirdToggle = unnamed.ButtonFactory.createToggleButton(Message2.blank, s3, description1, new Message2(strings[2], ""), 20, true);
			this.thirdToggle.addActionListener((e) -> onToggleChanged(this.thirdToggle));
			this.contentPanel.add(this.thirdToggle, strings[15]);

			this.comboPanel = new JPanel();
			this.add(this.comboPanel, strings[23]);
			this.comboPanel.setLayout(new MigLayout("", strings[1], strings[5]));
			
			String iconPath = strings[22];
			this.actionButton = new JButton();
			this.actionButton.addActionListener((e) -> openDialog());
			this.actionButton.setIcon(IconLoader.load(iconPath, strings[34], 20));
			this.actionButton.setSelectedIcon(IconLoader.load(iconPath, strings[26], 20));
			this.actionButton.setRolloverIcon(IconLoader.load(iconPath, strings[27], 20));
			this.comboPanel.add(this.actionButton, strings[3]);

			this.itemCombo = new JComboBox<Item>();
			this.itemCombo.setEditable(false);
			this.comboPanel.add(this.itemCombo, strings[11]);
			this.itemCombo.setRenderer(new unnamed.ItemListRenderer());
			
			String text = strings[19];
			
			this.fieldFirst = new JTextField(text);
			styleField(this.fieldFirst);
			this.contentPanel.add(this.fieldFirst, strings[18]);
			
			this.fieldSecond = new JTextField(text);
			styleField(this.fieldSecond);
			this.contentPanel.add(this.fieldSecond, strings[12]);
			
			this.fieldThird = new JTextField(text);
			styleField(this.fieldThird);
			this.contentPanel.add(this.fieldThird, strings[17]);

			this.fieldFourth = new JTextField();
			styleField(this.fieldFourth);
			
			if (unnamed.Checkpoint.isEnabled())
				this.contentPanel.add(this.fieldFourth, strings[21]);

			this.fieldFirst.setEditable(false);
			this.fieldSecond.setEditable(false);
			this.fieldThird.setEditable(false);
			this.fieldFourth.setEditable(false);

			this.add(this.contentPanel, strings[16]);
			
			// register with the connectors
			AppContext3.getInstance().addListener(this);
			
		} catch (Exception ex) {
			Log.LOGGER.error(ex);
		}
	}
	
	private void openDialog() {
		JFrame c = this.session.getView().getFrame();
		this.dialog = new ListPanel(c, Message2.format(strings[28], new Object[0]), true);
		this.dialog.show();
		this.dialog = null;
	}

	private void styleField(JTextField field) {
		field.setFont(plainFont);
		field.setHorizontalAlignment(JTextField.RIGHT);
		field.setMargin(new Insets(20, 0, 0, 30));
		field.setBorder(new CompoundBorder(emptyBorder, matteBorder));
	}
	
	/**
	 * Refreshes the internal states of the toggles
	 */
	public void refreshToggles() {
		if (this.session == null)
			return;
		
		ConstraintDragger td = unnamed.ConstraintDragger.getInstance();
		if (td.isEnabled()) {
			this.firstToggle.setSelected(false);
			this.secondToggle.setSelected(false);
			this.thirdToggle.setSelected(false);
			this.firstToggle.setEnabled(false);
			this.secondToggle.setEnabled(false);
			this.thirdToggle.setEnabled(false);
		} else {
			this.firstToggle.setSelected(td.isLockedX());
			this.secondToggle.setSelected(td.isLockedZ());
			this.thirdToggle.setSelected(td.isLockedY());
			
			applyFieldStyle(this.fieldFirst, this.firstToggle.isSelected(), colorRed);
			applyFieldStyle(this.fieldSecond, this.secondToggle.isSelected(), colorGreen);
			applyFieldStyle(this.fieldThird, this.thirdToggle.isSelected(), colorBlue);
			
			this.firstToggle.setEnabled(!(this.secondToggle.isSelected() && this.thirdToggle.isSelected()));
			this.secondToggle.setEnabled(!(this.firstToggle.isSelected() && this.thirdToggle.isSelected()));
			this.thirdToggle.setEnabled(!(this.firstToggle.isSelected() && this.secondToggle.isSelected()));
		}
	}

	/**
	 * Callback when a toggle has changed
	 */
	private void onToggleChanged(JToggleButton button) {
		if (this.session == null)
			return;

		ConstraintDragger td = ConstraintDragger.getInstance();
		if (td.isEnabled()) {
			this.firstToggle.setSelected(false);
			this.secondToggle.setSelected(false);
			this.thirdToggle.setSelected(false);
			this.firstToggle.setEnabled(false);
			this.secondToggle.setEnabled(false);
			this.thirdToggle.setEnabled(false);
			
			td.setLockX(false);
			td.setLockY(false);
			td.setLockZ(false);
			
			return;
		}
		
		do {
			if (button == this.firstToggle) {
				this.thirdToggle.setEnabled(!(this.firstToggle.isSelected() && this.secondToggle.isSelected()));
				this.secondToggle.setEnabled(!(this.firstToggle.isSelected() && this.thirdToggle.isSelected()));
				
				td.setLockX(this.firstToggle.isSelected());
				applyFieldStyle(this.fieldFirst, this.firstToggle.isSelected(), colorRed);
				
				break;
			}
			
			if (button == this.secondToggle) {
				this.thirdToggle.setEnabled(!(this.secondToggle.isSelected() && this.firstToggle.isSelected()));
				this.firstToggle.setEnabled(!(this.secondToggle.isSelected() && this.thirdToggle.isSelected()));

				td.setLockZ(this.secondToggle.isSelected());
				applyFieldStyle(this.fieldSecond, this.secondToggle.isSelected(), colorGreen);
				
				break;
			}
			
			if (button == this.thirdToggle) {
				this.firstToggle.setEnabled(!(this.thirdToggle.isSelected() && this.secondToggle.isSelected()));
				this.secondToggle.setEnabled(!(this.thirdToggle.isSelected() && this.firstToggle.isSelected()));
				
				td.setLockY(this.thirdToggle.isSelected());
				applyFieldStyle(this.fieldThird, this.thirdToggle.isSelected(), colorBlue);
				
				break;
			}
			
		} while (false);
	}

	/**
	 * Applies a different style to a position field -> indicates an locked dragging in this direction
	 */
	private void applyFieldStyle(JTextField field, boolean b, Color matteColor) {
		if (b) {
			field.setFont(boldFont);
			field.setBorder(new CompoundBorder(emptyBorder, BorderFactory.createMatteBorder(2, 2, 2, 2, matteColor)));
		} else {
			field.setFont(plainFont);
			field.setBorder(new CompoundBorder(emptyBorder, matteBorder));
		}
	}

	public void selectMatchingItem(AppContext3 connectors) {
		this.itemCombo.addActionListener(new unnamed.ComboListener(this));
		
		Item[] allItems = loadVisibleItems();
		
		this.itemCombo.setModel(new DefaultComboBoxModel<Item>(allItems));

		int matchingIndex = 0;
		
		for (int i = 0; i < this.itemCombo.getItemCount(); ++i) {
			Item currentItem = this.itemCombo.getItemAt(i);
			
			Item p = null;
			if (AppContext4.getInstance().getProjector() != null)
				p = AppContext4.getInstance().getProjector().getActiveItem();
			
			if (p != null) {
				if (currentItem.equals(p)) {
					matchingIndex = i;
				}
			}
		}
		
		this.itemCombo.setSelectedIndex(matchingIndex);
	}
	
	public void reloadItems() {
		Item[] all = loadVisibleItems();

		this.itemCombo.setModel(new DefaultComboBoxModel<Item>(all));
		
		if (this.dialog != null)
			this.dialog.refresh();
		
		syncSelection();
	}
	
	/**
	 * Loads all available {@link Item}s
	 */
	private Item[] loadVisibleItems() {
		Item[] all = AppContext4.getItems(true);
		if (CollectionUtil.isEmpty(all)) {
			return all;
		}
		
		// Filter out document items that are in the trash
		all = Arrays.stream(all)
				.filter(item -> {
					if (!(item instanceof DocumentItem))
						return true;
					DocumentItem drawing = (DocumentItem) item;
					return !drawing.isInTrash();
				})
				.toArray(Item[]::new);
		return all;
	}

	/**
	 * Synchronizes the selection state with the state of the master {@link Item}.
	 */
	public void syncSelection() {
		Item m = AppContext4.getInstance().getProjector().getActiveItem();

		int si = itemCombo.getSelectedIndex();
		for (int i = 0; i < itemCombo.getItemCount(); i++) {
			if (!m.equals(itemCombo.getItemAt(i)))
				continue;

			if (si != i)
				itemCombo.setSelectedIndex(i);
			break;
		}
	}

	@Override
	public void onItemEvent(ChangeEvent4 ev) {
		Body p = ev.getBody();
		if (p instanceof DocumentItem) {
			DocumentItem drawing = (DocumentItem) p;
			ChangeType type = ev.getType();
			
			if (type == ChangeType.ITEM_MOVED_TO_OR_FROM_TRASH) {
				@SuppressWarnings("unchecked")
				DefaultComboBoxModel<Item> model = (DefaultComboBoxModel<Item>) itemCombo.getModel();
				if (model == null)
					return;
				
				if (drawing.isInTrash()) {
					model.removeElement(drawing);
					Projector master = AppContext4.getInstance().getProjector();
					if (master == null)
						return;
					
					Item toBeSelectedItem = master.getActiveItem();
					if (toBeSelectedItem == null)
						toBeSelectedItem = master.getDefaultItem();
					if (toBeSelectedItem == null)
						return;

					for (int i = 0,length=itemCombo.getItemCount(); i < length; i++) {
						Item currentItem = itemCombo.getItemAt(i);

						if (toBeSelectedItem.equals(currentItem)) {
							itemCombo.setSelectedIndex(i);
							break;
						}
					}
				} else if (model.getIndexOf(drawing) == -1) {
					model.addElement((Item) drawing);
				}
			}
		}
	}

	public static void setStoredValue(String storedValue) {
		SettingsPanel.storedValue = storedValue;
	}

	public static String getStoredValue() {
		return storedValue;
	}

	private static String[] strings;
	private static String storedValue;
	static {
		String[] decoded = new String[36];
		int count = 0;

		String text = ">[T0tOH8\u0008>[T0tOH8\u001b)il<&TW\u000cu/6~ILEiiwrHZEb}6aS\u0008\u0006cc;&\u0010\u001fU\u0008\u000ch|2rS\u001fU\u0002>[\u0007\u0004e{>iNL\u0008\u0006cc;&\u0010\u001fU\t\u0003o}$r\u000eO\u000ba\u000c\u0003o}$r\rP\u000b(\u007f9a\u0008\u000ch|2rS\u001fU\u000e\u0006cc;&\u0011\u001fU*h%iWG\u0012\u0006cc;&\u0014\u001fU*x>bTWE0?v\u0002>[\n\u0016cl8hD\u0011\u0015hh\u0008\u0006cc;&\u0012\u001fU\r\u0006cc;&\u0011\u001fU*h%iW\u0012\u0006cc;&\u0015\u001fU*x>bTWE0?v\u0012\u0006cc;&\u0013\u001fU*x>bTWE0?v\u0001H\u00061gg8kA\u0012\u0006cc;&\u0016\u001fU*x>bTWE0?v\u0007\u0004e{>iNL\u0008\u0006cc;&\u0010\u001fU\u000c\u0011nf%b\rP\u000b(\u007f9a\u0008\u0006cc;&\u0011\u001fU\u000b\to|#+OQKva0\u000e\to|#+HP\u0013c}yvNX\u000e&n`8uE\u001f\u0004h/>rER\u000e>[T\n]}d8]R\u000c[{b\u0002>[\r\u0016cl8hD\u0012\nh!'hG\u001c)il<&TW\u0000&WwgXV\u0016&`1&TW\u0000&k%gGL\u00061gg8kA\u0008\to|#(PQ\u0002";
		
		int textIndex = -1;
		int textLength = text.length();
		setStoredValue(null);
		char c = 8;
		int key = 78;
		boolean secondText = false;
		while (true) {
			textIndex++;
			char[] cs = text.substring(textIndex, textIndex + c).toCharArray();

			// every char is xored with the key and a rotating mask; the first char is always processed
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 43;
					break;
				case 1:
					mask = 72;
					break;
				case 2:
					mask = 65;
					break;
				case 3:
					mask = 25;
					break;
				case 4:
					mask = 72;
					break;
				case 5:
					mask = 110;
					break;
				default:
					mask = 113;
					break;
				}
				cs[j] = (char) (cs[j] ^ (key ^ mask));
				j++;
			} while (j < cs.length);

			decoded[count++] = new String(cs).intern();
			textIndex += c;
			if (textIndex < textLength) {
				c = text.charAt(textIndex);
				continue;
			}

			if (secondText)
				break;

			// continue with the second part, which uses another key
			secondText = true;
			text = "\u0002}u6q\u001d\\\u0018r";
			textLength = text.length();
			c = 9;
			textIndex = -1;
			key = 93;
		}

		strings = decoded;
		plainFont = new Font(strings[20], Font.PLAIN, 11);
		boldFont = new Font(strings[33], Font.BOLD, 11);
	}
}
