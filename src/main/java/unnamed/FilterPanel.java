package unnamed;

import annotations.NonNull;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class FilterPanel extends JPanel {
	private static final Font plainFont;

	// Fixed strings
	private static final String labelKey;
	private static final String operatorKey;
	private static final String typeKey;
	private static final String groupKey;
	private static final String fontStyleKey;
	private static final String valueKey;

	AppContext3 host;

	// Components
	private JButton resetButton;
	private JButton applyButton;
	private JToggleButton optionsToggle;
	JTextField searchField;
	String placeholderText = Message2.format(
			strings[29]);
	Color borderColor = null;

	// State
	private Color defaultColor = Color.GRAY;
	private Color activeColor = Color.BLUE;
	private boolean filterActive = false;

	// Column metadata, one obj per column
	private ArrayList<PropertyMap> columns = null;

	private final EventListenerList listeners =
			new EventListenerList();

	private String[] selectedValues = null;

	// Escape key clears the text after a filter is applied
	ActionListener escapeAction = e -> {
		if (!searchField.getText().equals(placeholderText)) {
			resetFilter();
			searchField.setText(placeholderText);
		}
		if (host != null) {
			host.escapePressed();
		}
	};


	// Add listener
	public void addFilterListener(FilterListener listener) {
		// Prevent duplicates
		for (FilterListener ls : 
				listeners.getListeners(FilterListener.class)) {
			if (ls == listener) {
				return;
			}
		}
		listeners.add(FilterListener.class, listener);
	}

	public void removeFilterListener(FilterListener listener) {
		listeners.remove(FilterListener.class, listener);
	}

	// The table takes the filter and switches the controls while it works
	public void setTable(SearchableTreeTable table) {
		addFilterListener(table);
		table.setController(this);
	}

	// A plain table takes the filter as it changes
	public void attachTo(FilterListener table) {
		addFilterListener(table);
	}

	public FilterListener[] getFilterListeners() {
		return listeners.getListeners(FilterListener.class);
	}

	// Add keyboard actions
	private void registerEscapeKey() {
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		registerKeyboardAction(escapeAction, key, 
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	private void unregisterEscapeKey() {
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
	}

	public FilterPanel(AppContext3 host, @NonNull String[] columnNames) {
		this(host, columnNames, null);
	}

	public FilterPanel(AppContext3 host, @NonNull String[] columnNames,
			String[] selectedValues) {
		this.host = host;
		this.columns = parseColumns(columnNames);
		this.selectedValues = selectedValues;
		initLayout();
		// Keep the shared flags set when this class has none
		if (getSharedStrings() == null) {
			FlagStore.setFlags(new int[3]);
		}
	}

	/**
	 * Takes an array of specially formatted Strings which describe
	 * columns, and from each creates a map of the column's attributes.
	 * 
	 * @param columnNames the column descriptors
	 * @return the parsed data.
	 */
	private static ArrayList<PropertyMap> parseColumns(@NonNull String[] columnNames) {
		ArrayList<PropertyMap> result = new ArrayList<>();
		// For each string representing a column
		for (int i = 0; i < columnNames.length; i++) {
			String[] parts = columnNames[i].trim().split(";");
			PropertyMap column = new PropertyMap();

			// Parse the substrings that specify attributes of the column
			for (int j = 0; j < parts.length; j++) {
				String[] attributeParts = 
						parts[j].trim().split("=");
				if (attributeParts.length != 2) {
					continue;
				}

				String key = attributeParts[0].trim();
				String value = attributeParts[1].trim();

				if (key.equals(strings[36])) {
					// Interpret the value bundle which provides 
					// a short-ish user-facing label. Retrieve
					// the localized name if a bundle with that
					// name can be found
					String resName = strings[15] + value;
					String label = Message2.format(resName);
					if (label.startsWith("column.")) {
						label = value;
					}
					column.put(strings[34], label);
				} else if (key.equals(strings[32])) {
					column.put(valueKey, value);
				} else if (key.equals(strings[6])) {
					// Parse the comparison operator that should
					// be used in the conditions for this column
					column.put(operatorKey,
							Condition.parseOperator(value));
				} else if (key.equals(strings[14])) {
					// Parse the data type that should be used
					// when generating conditions for this column
					column.put(typeKey,
							Condition.parseDataType(value));
				} else {
					Log.logger.warn(strings[22], key);
				}
			}
			// Add the parsed column to the result
			result.add(column);
		}
		return result;
	}

	private void initLayout() {
		//----------- Panel setup
		setLayout(new MigLayout(strings[7], 
				strings[30], 
				strings[41]));
		JPanel controls = new JPanel();
		add(controls, strings[8]);
		controls.setLayout(new MigLayout(strings[31],
				strings[23],
				strings[37]));

		//----------- Controls setup
		initSearchField(controls);
		initOptionsPanel(controls);
		initApplyButton(controls);
		initResetButton(controls);
	}

	private void initSearchField(JPanel controls) {
		searchField = new JTextField();
		searchField.setFont(plainFont);
		searchField.setText(placeholderText);
				searchField.setToolTipText(
						Message2.format(strings[4]));
		searchField.setForeground(defaultColor);

		controls.add(searchField, strings[43]);
		searchField.setColumns(10);
		searchField.addFocusListener(createFocusListener());
		searchField.addKeyListener(new SearchKeyListener(this));
	}

	private FocusAdapter createFocusListener() {
		return new SearchFocusListener(this);
	}

	private void initApplyButton(JPanel controls) {
		applyButton = new JButton();
		applyButton.setFocusPainted(false);
		applyButton.setIcon(IconLoader.getIcon(strings[27],
				  strings[12], 12));
		applyButton.setToolTipText(
				Message2.format(strings[17]));
		applyButton.setEnabled(true);
		applyButton.addActionListener(e -> applyFilter());
		controls.add(applyButton, strings[18]);
	}

	private void initResetButton(JPanel controls) {
		resetButton = new JButton();
		resetButton.setFocusPainted(false);
		resetButton.setIcon(IconLoader.getIcon(fontStyleKey, 
				  strings[38], 12));
		resetButton.setToolTipText(
				Message2.format(strings[21]));
		resetButton.setEnabled(false);
		resetButton.addActionListener((e) -> {
			resetFilter();
			searchField.setText(placeholderText);
			searchField.setForeground(defaultColor);
		});
		controls.add(resetButton, strings[39]);
	}

	private void initOptionsPanel(JPanel controls) {
		JPanel optionsPanel = new JPanel();
		optionsPanel.setBorder(null);
		optionsPanel.setVisible(false);
		optionsPanel.setLayout(new MigLayout("", 
				strings[33], 
				strings[2]));
		add(optionsPanel, strings[25]);

		JCheckBox[] columnFilters = new JCheckBox[columns.size()];

		// Add a checkbox for each column to the options panel
		int i = 0;
		for (PropertyMap col : columns) {
			String colLabel = (String) col.get(labelKey);
			String colValue = (String) col.get(valueKey);
			columnFilters[i] = new JCheckBox(colLabel);
			col.put(groupKey, columnFilters[i]);
			columnFilters[i].addActionListener(e -> applyFilter());

			// Pre-check the checkbox if the column is in the list
			// of columns to filter by
			columnFilters[i].setSelected(
					isValueSelected(colValue));

			// Add checkbox to the panel
			optionsPanel.add(
					columnFilters[i],
					strings[19]
					+ i + strings[0]);
			++i;
		}

		// Create options toggle
		optionsToggle = new JToggleButton();
		optionsToggle.setFocusPainted(false);
		optionsToggle.setIcon(IconLoader.getIcon(fontStyleKey,
				strings[9], 12));
		optionsToggle.setRolloverIcon(IconLoader.getIcon(fontStyleKey,
				strings[10], 12));
		optionsToggle.setSelectedIcon(IconLoader.getIcon(fontStyleKey, 
				strings[5], 12));
		optionsToggle.setToolTipText(
				Message2.format(strings[26]));
		optionsToggle.addActionListener(
				(e) -> optionsPanel.setVisible(optionsToggle.isSelected()));
		controls.add(optionsToggle, strings[3]);	
	}

	/*
	 * Determines the initial checkbox selected state for a column
	 * value; all are selected when no values were given
	 */
	private boolean isValueSelected(String colValue) {
		if (CollectionUtil.isEmpty(selectedValues)) {
			return true;
		}
		return Arrays.asList(selectedValues).indexOf(colValue) != -1;
	}

	private boolean hasUserText() {
		return !searchField.getText().isBlank() 
				&& !searchField.getText().equals(placeholderText);
	}

	final void applyFilter() {
		String userText = null;

		// If there is no text entered by the user, clear the filter
		if (searchField.getText().equals(placeholderText) || 
				searchField.getText().isBlank()) {
			resetFilter();
			return;
		}
		// Otherwise, apply the filter to active columns
		else {
			userText = searchField.getText().trim();
			fireFilterChanged(userText);
		}

		// Set the appropriate states, enable and disable controls
		if (!filterActive) {
			searchField.setForeground(activeColor);
			searchField.setFont(new Font(strings[13], 
					Font.BOLD, 11));
			filterActive = true; // Set flag
			registerEscapeKey();
			resetButton.setEnabled(true);
		}

		if (host != null) {
			host.filterApplied(null);
		}
	}

	public void resetFilter() {
		notifyListenersCleared();
		filterActive = false;
		searchField.setText(placeholderText);
		unregisterEscapeKey();
		resetButton.setEnabled(false);
		searchField.setForeground(defaultColor);
		searchField.setFont(plainFont);
		Cursor resetCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		if (host != null && host.getComponent() != null) {
			host.getComponent().setCursor(resetCursor);
		}
		this.setCursor(resetCursor);
		// Refresh this class's flags while the shared ones are set
		if (FlagStore.getFlags() != null) {
			setSharedStrings(new String[5]);
		}
	}

	private void fireFilterChanged(String conditionValue) {
		CompositeRule filter = null;
		// Check if providing an empty String or null pointer
		if (!CollectionUtil.isEmpty(conditionValue)) {
			// Build a chain of filter groups, one for each
			// selected column
			CompositeRule nextFilter = null, previousFilter = null;
			for (PropertyMap col : columns) {
				// Gather prerequisites
				String columnName =
						(String) col.get(strings[44]);
				ComparisonOperator operator = 
						(ComparisonOperator) col.get(strings[11]);
				DataType type = (DataType) col.get(strings[35]);
				JCheckBox columnFilter = 
						(JCheckBox) col.get(strings[16]);
				// If the column is active, create a condition
				if (columnFilter != null && 
						columnFilter.isSelected()) {
					Condition cnd = new Condition(
							columnName,
							operator,
							conditionValue,
							type);
					nextFilter = new CompositeRule(cnd);

					// Link the filter groups to their 
					// previous filter group
					if (filter != null) {
						previousFilter.combineWith(
								nextFilter,
								LogicOp.L_OR);
						previousFilter = nextFilter;
					}
					else {
						// Initialize head filter group
						filter = nextFilter;
						previousFilter = filter;
					}
				}
			}
		}

		// The data received by all filter listeners
		PropertyMap eventData = new PropertyMap();
		eventData.put(strings[40], filter);
		FilterEvent event = new FilterEvent(eventData);

		// Notify the listeners that the filter has 
		// been changed
		for (FilterListener ls : getFilterListeners()) {
			ls.filterChanged(event);
		}
	}

	// Called when the filter is cleared
	private void notifyListenersCleared() {
		FilterEvent event = new FilterEvent(null);
		for (FilterListener ls : getFilterListeners()) {
			ls.filterCleared(event);
		}
	}

	public void enableControls() {
		searchField.setEditable(true);
		searchField.setEnabled(true);
		applyButton.setEnabled(true);
		optionsToggle.setEnabled(true);
		if (hasUserText()) {
			resetButton.setEnabled(true);
		}
	}

	public void disableControls() {
		searchField.setEditable(false);
		searchField.setEnabled(false);
		applyButton.setEnabled(false);
		optionsToggle.setEnabled(false);
		resetButton.setEnabled(false);
	}

	private static String[] sharedStrings;
	private static final String[] strings;

	static {
		setSharedStrings(new String[5]);

		// The strings are stored as two encoded blobs of
		// length-prefixed segments, each blob with its own key
		String[] decoded = new String[47];
		int count = 0;
		String[] blobs = { "\u0019\\2>\u00178\u0006aZ(>\r!\u0002nf\u0008V^,=@q\u000e\u0005.aB04@!\u000eA^8%@!@Q\u001b0#\u00053]\u0015~.%\u00052\u000eAT`7\t,ZPI`%\u0008%\u000eGT7\"\u000eZK48\u000f.]\u0018T.\u007f\u0010.I\u0002ZK\u0008\\U34\u00143\u000e\u0005\u000eV^,=@p\u000e\u0005\u0017'#\u000f7V\u000bZK48\u000f.]\u001bK.6\u0011ZK48\u000f.]\u0018S/'\u00052\u0000EU'\u0008ZK%#\u00014AG\u0006ZPn!\u000e'\u0006aZ(>\r!\u0004AB04\u0007VT,$\r.\u0000\u0008VS%2\u000b\"AM\u0010tK0=\u0019`Z]^`7\t,ZPI\u0008V^,=@r\u000e\u0005\u0007V^,=@p\u000e\u0008ZK%#\u00014AG\u0010vW%0\u0012`Z]^`7\t,ZPI\u001c`U+?\u000f7@\u0015X/=\u0015-@\u0015Z4%\u0012)L@O%k@;S\u0011n\\2>\u0017lH\\W,\u000c;\u001duh`\u001d", "IJ8<\u000e^V$5Hx\u0006\u000c\u001f/+\u0007?^\u001c~['6\u001b-\u0006I[-y\u000b'JH^&*H<I\u001dU!5\u001c-T\u0007\\P<0\u0007&U\u0005QR*<\u0004\t{Z$-\r:\u0008\u0013\u001d\u000bfT:6\u001fd@T_$\u0004\u0008T];<\u001c;\u0006\r\u0005KR$,\r\u0002fn\u0005QR*<\u0004\u0004IJ8<\u0005QR*<\u0004\u0002fn\n^R&:\r$\u0008M]/\u0008^V$5H{\u0006\r\u0006[Z$-\r:\u0004fn\u0013\u0004\u0005KR$,\r\u000e^V$5Hx\u0006\r\u001f/+\u0007?^\u0005KR$,\r\u0007\\P<0\u0007&U\u0008^[-:\u0003*IE" };
		int[] firstLengths = { 6, 4 };
		int[] blobKeys = { 27, 19 };
		int[] mask = { 46, 32, 91, 74, 123, 91, 53 };
		for (int blobIndex = 0; blobIndex < blobs.length; blobIndex++) {
			String blob = blobs[blobIndex];
			int segmentLength = firstLengths[blobIndex];
			int pos = -1;
			do {
				pos++;
				char[] chars = blob.substring(pos, pos + segmentLength)
						.toCharArray();
				int n = 0;
				do {
					chars[n] = (char) (chars[n]
							^ (blobKeys[blobIndex] ^ mask[n % 7]));
					n++;
				} while (n < chars.length);
				decoded[count++] = new String(chars).intern();
				pos += segmentLength;
				if (pos < blob.length()) {
					segmentLength = blob.charAt(pos);
				}
			} while (pos < blob.length());
		}
		strings = decoded;

		labelKey = strings[28];
		operatorKey = strings[20];
		groupKey = strings[46];
		typeKey = strings[24];
		fontStyleKey = strings[45];
		valueKey = strings[42];
		plainFont = new Font(strings[1],
				Font.PLAIN, 11);
	}


	public static void setSharedStrings(String[] params) {
		sharedStrings = params;
	}

	public static String[] getSharedStrings() {
		return sharedStrings;
	}

}
