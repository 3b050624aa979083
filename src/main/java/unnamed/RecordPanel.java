package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class RecordPanel extends BookingFrame implements KeyHandler, MouseListener {
	
	HashMap<String, Account2> itemsByName = new HashMap<String, Account2>();
	private HashMap<String, Geometry3> otherItemsByName = new HashMap<String, Geometry3>();

	CoordFields primaryHandler = null;
	CoordFields secondaryHandler = null;
    private List<Document2> entries;
	JComboBox nameCombo;
	JComboBox itemCombo = null;
	private JTextField searchField;
	private JComboBox typeCombo2;
	private JComboBox statusCombo;
	JTextField valueField;
	private String[] itemNames;
	JComboBox primaryCombo;
	JComboBox secondaryCombo;
	HashMap<String, ElementSpec> primaryOptions = new HashMap<String, ElementSpec>();
	HashMap<String, ElementSpec> secondaryOptions = new HashMap<String, ElementSpec>();
	JComboBox ownerCombo;
	JComboBox rangeCombo;
    NumericField sourceFilter;
	NumericField targetFilter;
	NumericField startFilter;
	NumericField endFilter;
	NumericField amountFilter;
	NumericField limitFilter;
	JButton openButton = null;
	JComboBox modeCombo = null;
	
	CoordFields primaryListener = null;
	CoordFields secondaryListener = null;
	private BookingFrame parentPanel = null;
	JTextField filterField = null;
	JCheckBox enableCheck;
	JButton actionButton;
	JButton applyButton;
	JLabel statusLabel;
	JLabel hintLabel;
	JCheckBox autoCheck;
	JRadioButton  optionRadio = null;
	JPanel formPanel;
	private JCheckBox toggleCheck;
	JPanel extrasPanel;
	BookingFrame subPanel;
	JCheckBox defaultCheck;


		public static void main(String[] args) {
			EventQueue.invokeLater(new NoOpRunnableTask());
		}

		@Override
		public HashMap<String, Account2> getAccountsByName() {
			return this.itemsByName;
		}

		public HashMap<String, Geometry3> getOtherItemMap() {
			return this.otherItemsByName;
		}
		
		@Override
		public  List<Chart> getMembers() {
			return session.getCharts();
		}

		public RecordPanel(String panelTitle, MainWindow2 appInfo, Account2 targetAccount) {
			super(panelTitle, appInfo, targetAccount);
			
		    namePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[47], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		    optionsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[0], TitledBorder.CENTER, TitledBorder.TOP, null, null));
			
       		init();
		}
		
		private void rebuildAll() {
			openEditor(true, true, true, true, true, true);
		}

		final void openEditor(boolean carNo, boolean ownerName, boolean customName, boolean zone, boolean timestamp, boolean dateFormat) {
			BookingFrame subPanel2 = new EditorFrame(this, strings[12], context, account, carNo, ownerName, customName, zone, timestamp, dateFormat);
			subPanel2.optionsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[44], TitledBorder.CENTER, TitledBorder.TOP, null, null));
			subPanel2.mainPanel.remove(subPanel2.tablePanel);
			subPanel2.init();
			subPanel2.setVisible(true);
		}

	@Override
	protected void initOptionsPanel() {
	    formPanel = new JPanel();
		formPanel.setLayout(new MigLayout("", strings[59], strings[31]));
		optionsPanel.add(formPanel, strings[72]);
		
		toggleCheck = new JCheckBox(strings[28]);
		optionsPanel.add(toggleCheck, strings[38]);

		extrasPanel = new ExtrasPanel(this);
		toggleCheck.addActionListener(new ToggleColumnListener(this));	
		extrasPanel.setLayout(new MigLayout("", strings[59], strings[31]));
		
        populateCombos();
		setControlsEnabled(true);
		
		addRefreshButton();
	}

	private void addRefreshButton() {
		JButton refreshBtn = new JButton(strings[45]);
	    refreshBtn.addActionListener(new CreateRowListener(this));
	    optionsPanel.add(refreshBtn,strings[51]);
	}

	private void populateCombos() {
		
		this.entries = null;
		if(this.session != null)
			this.entries = this.session.getObjects();
		this.itemNames = null;
		// one slot less: the panel's own account is left out
		if(member.getElements().size() > 0)
			this.itemNames = new String[member.getElements().size() - 1];
		
        int idx = 0;
		for(Element2 item:member.getElements()) {
			Account2 subItem = (Account2) item;
			if(subItem == this.account)
				continue;
			subItem.getDocument();
    			this.itemNames[idx++] = subItem.getName();
			this.itemsByName.put(subItem.getName(), subItem);
		}
		
		if(this.itemNames != null && this.itemNames.length > 0)
			itemCombo = new JComboBox(itemNames);
		else
			itemCombo = new JComboBox();
		
		JLabel lblNewLabel_1 = new JLabel(strings[11]);
		formPanel.add(lblNewLabel_1, strings[13]);
		
		valueField = new JTextField();
		valueField.setText("");
		valueField.setColumns(10);
		formPanel.add(valueField, strings[16]);

		JLabel lblNewLabel_2 = new JLabel(strings[69]);
		formPanel.add(lblNewLabel_2, strings[32]);
		
		if(this.itemNames != null && this.itemNames.length > 0)
			nameCombo = new JComboBox(itemNames);
		else
			nameCombo = new JComboBox();
		nameCombo.addActionListener(new RefreshComboListener(this));
		formPanel.add(nameCombo, strings[14]);
		
		JPanel entryPanel = new JPanel();
		entryPanel.setLayout(new MigLayout("", strings[33], strings[19]));
		
		JLabel lblNewLabel_2_3_1 = new JLabel(strings[2]);
		formPanel.add(lblNewLabel_2_3_1, strings[9]);
		defaultCheck = new JCheckBox(strings[55], true);
		formPanel.add(defaultCheck, strings[67]);
		defaultCheck.addActionListener(new DefaultToggleListener(this, entryPanel));
		
		JButton subButton = new JButton(strings[10]);
		subButton.addActionListener(new EntryButtonListener(this));
		entryPanel.add(subButton, strings[20]);
	
		JButton exitButton = new JButton(strings[40]);
		exitButton.addActionListener(new ExitButtonListener(this));
		entryPanel.add(exitButton, strings[8]);
	}
	
	private void setControlsEnabled(boolean enabled) {
		Consumer<Constraint2> subSelector = f -> {
			if(f instanceof Body)
				session.getController().applyBody((Body)f, this);
			else if(f instanceof ItemInfo)
				session.getController().applyItem((ItemInfo)f, this);
		};

		autoCheck = new JCheckBox(strings[49]);

		if(Feature.MY4D_EXTENDED.isEnabled()) {
			JLabel rangeLabel = new JLabel(strings[22]);
			rangeLabel.setEnabled(enabled);
			extrasPanel.add(rangeLabel, strings[63]);
			
			JButton allButton = new JButton(strings[26]);
			allButton.addActionListener(event -> {
				rebuildAll();
				});
			allButton.setEnabled(enabled);
			extrasPanel.add(allButton, strings[20]);
			
			JRadioButton noOwnerRadio = new JRadioButton(strings[54]);
			noOwnerRadio.setMnemonic(KeyEvent.VK_B);
			noOwnerRadio.setActionCommand(strings[52]);
			noOwnerRadio.setSelected(true);
			noOwnerRadio.addActionListener(new RadioInverseEnableListener(this));
			noOwnerRadio.setEnabled(enabled);
			extrasPanel.add(noOwnerRadio, strings[21]);
			
			optionRadio = new JRadioButton(strings[36]);
			optionRadio.setMnemonic(KeyEvent.VK_C);
			optionRadio.setActionCommand(strings[17]);
			optionRadio.addActionListener(new RadioEnableListener(this));
			optionRadio.setEnabled(enabled);
			extrasPanel.add(optionRadio, strings[64]);
			
			ButtonGroup radioGroup = new ButtonGroup();
			radioGroup.add(noOwnerRadio);
			radioGroup.add(optionRadio);
	
			this.modeCombo = new JComboBox(new String[] { strings[23] });
			this.modeCombo.setEnabled(false);
			this.modeCombo.addActionListener(new NoOpActionListener2(this));
			extrasPanel.add(this.modeCombo, strings[57]);
	
			subPanel = new SelectorFrame(this, strings[34], context, account, subSelector);
			subPanel.optionsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[70], TitledBorder.CENTER, TitledBorder.TOP, null, null));
			subPanel.mainPanel.remove(subPanel.tablePanel);
			subPanel.init();
			subPanel.setVisible(false);
			
			openButton = new JButton(strings[35]);
			openButton.setEnabled(false);
			openButton.addActionListener(new ShowDialogListener(this));
			extrasPanel.add(openButton, strings[7]);
	
			autoCheck = new JCheckBox(strings[73]);
			autoCheck.addActionListener(new CheckBoxVisibilityListener(this));
			autoCheck.setEnabled(enabled);
			extrasPanel.add(autoCheck, strings[66]);
	
			statusLabel = new JLabel(strings[3]);
			statusLabel.setVisible(false);
			statusLabel.setEnabled(false);
			statusLabel.setEnabled(enabled);
			extrasPanel.add(statusLabel, strings[18]);
	
			Document2 statusEntry = account.getDocument();
			List<ElementSpec> primarySequence = statusEntry != null ? statusEntry.getSpecs() : null;
			String[] primarySpecNames = null;
			if(primarySequence != null) {
				primarySpecNames = new String[primarySequence.size()];
				for(int i = 0; i < primarySequence.size(); i++) {
					ElementSpec primaryEntry = primarySequence.get(i);
					primarySpecNames[i] = primaryEntry.getName();
					primaryOptions.put(primaryEntry.getName(), primaryEntry);
				}
			}
			if(primarySpecNames != null && primarySpecNames.length > 0)
				primaryCombo = new JComboBox(primarySpecNames);
			else
				primaryCombo = new JComboBox();
			primaryCombo.setVisible(false);
			primaryCombo.setEnabled(false);
			primaryCombo.setEnabled(enabled);
			extrasPanel.add(primaryCombo, strings[68]);

			if(statusEntry instanceof Constraint2) {
				Constraint2 statusGroup = (Constraint2)statusEntry;
				actionButton = new JButton(strings[53]);
				actionButton.addActionListener(new SelectionConsumerListener3(this, subSelector, statusGroup));
				actionButton.setVisible(false);
				actionButton.setEnabled(false);
				actionButton.setEnabled(enabled);
				extrasPanel.add(actionButton, strings[41]);
			}
	
			hintLabel = new JLabel(strings[42]);
			hintLabel.setVisible(false);
			hintLabel.setEnabled(false);
			hintLabel.setEnabled(enabled);
			extrasPanel.add(hintLabel, strings[65]);
			
			String secondaryName = (String) nameCombo.getSelectedItem();
			Account2 statusAccount = this.itemsByName.get(secondaryName);
			Document2 statusRoot = statusAccount != null ? statusAccount.getDocument() : null;
			List<ElementSpec> statusSequence = statusRoot != null ? statusRoot.getSpecs() : null;
			String[] statusSpecNames = null;
			if(statusSequence != null) {
				statusSpecNames = new String[statusSequence.size()];
				for(int i = 0; i < statusSequence.size(); i++) {
					ElementSpec statusField = statusSequence.get(i);
					statusSpecNames[i] = statusField.getName();
					secondaryOptions.put(statusField.getName(), statusField);
				}
			}
			if(statusSpecNames != null && statusSpecNames.length > 0)
				secondaryCombo = new JComboBox(statusSpecNames);
			else
				secondaryCombo = new JComboBox();
			secondaryCombo.setVisible(false);
			secondaryCombo.setEnabled(false);
			secondaryCombo.setEnabled(enabled);
			extrasPanel.add(secondaryCombo, strings[27]);
	
			applyButton = new JButton(strings[46]);
			applyButton.setVisible(false);
			applyButton.setEnabled(false);
			applyButton.addActionListener(new ItemSelectListener(this, subSelector));
			applyButton.setEnabled(enabled);
			extrasPanel.add(applyButton, strings[24]);
		}
	}

	@Override
	protected Object[] getColumnNames() {
		return new Object[] { strings[6], strings[15], strings[56], strings[61], strings[48], strings[50], strings[25], strings[58], strings[39] };
	}

	@Override
	protected void loadRows() {
		if(this.account.getBookings().size() > 0) {
			for(Booking unit:this.account.getBookings()) {
				Object[] rowData = new Object[9];
				rowData[0] = unit.getId();
				rowData[1] = unit.getDescription();
				rowData[2] = unit.getAccount() != null ? unit.getAccount().getName() : "";
				rowData[3] = strings[43];
				rowData[4] = strings[30];
				rowData[5] = strings[30];
				rowData[6] = DateUtil.formatDuration(unit.getDuration());
				rowData[7] = DateUtils.formatDateWithPattern(new Date(unit.getStartTime()), strings[37]);
				rowData[8] = DateUtils.formatDateWithPattern(new Date(unit.getEndTime()), strings[60]);
				tableModel.addRow(rowData);
			}
		}
	}

	@Override
	protected void initTableListener() {
	   table.addMouseListener(new TableMouseListener3(this));
	}

	@Override
	protected void initDialogButtons() {
	    JButton okButton = new JButton(strings[71]);
		okButton.addActionListener(new ConfirmSelectionListener(this));
	    
	    buttonPanel.setLayout(new MigLayout("", strings[4], strings[5]));
	    buttonPanel.add(okButton, strings[62]);
		
	    JButton cancelButton = new JButton(strings[1]);
	    cancelButton.addActionListener(new HideWindowListener(this));
	    buttonPanel.add(cancelButton, strings[29]);
	}
	

    
   		private static final String[] strings;

   		// Decodes the packed string table: two packed parts, each split into
   		// length-prefixed chunks and XOR-masked with a part salt and a 7-byte key.
   		static {
   			String[] decoded = new String[74];
   			int count = 0;
   			String packed = "$ZQ\u0010S8+\u0006%TP\u0018_:\u0006#[J\tCl\u000e5PO\u000e_8/\u0003\u0015M\u000f_&v\n=RL\u0014M\u000b\u0017;nc\u0002=h\t4PX\u001eH3\"\u0005P\u0008\u0005PR\u0017\u001aflU\u0008\u0005PR\u0017\u001adlV\u0008\u0005PR\u0017\u001aflT\u0005#[J\u001eH\n4PX\u001eH3\"\u0005P\u0004\u000c#QW\u000f\u001a4#\t^W\u0015]\u0008\u0005PR\u0017\u001aflV\u000e\u0005PR\u0017\u001aglW\u0019Y\tU!4\u000b\"PM\u0018H?<\u0012\\Q\u0015\u000e\u0005PR\u0017\u001aglV\u0019Y\tU!4\u0005\tBP\u001eH\u0008\u0005PR\u0017\u001aflS\u0002=h\u0008\u0005PR\u0017\u001aglV\u0008\u0005PR\u0017\u001aflW\u00064TP\u001c_l\u00085PO\u000e_8/\u0003\u0008\u0005PR\u0017\u001agl^\u0008\"@L\u001aN?#\u0008\u0008#QW\u000f\u001a7 \n\u000e\u0005PR\u0017\u001aglQ\u0019Y\tU!4\u000c5]Q\u000c\u001a9<\u0012\\Q\u0015I\u0008\u0005PR\u0017\u001adlV\u0001K\u0002=h\u0008\u0005PR\u0017\u001aflW\u0006=he&a\u000b\u000c5PR\u001eY\"l\u000fA[\u0016I\t5PR\u001eY\"bH\u001b\u0005)BP\u001eH";
   			int packedLength = packed.length();
   			char chunkLength = '\u0007';
   			int pos = -1;
   			int salt = 96;
   			boolean secondPart = false;
   			while(true) {
   				pos++;
   				char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
   				int k = 0;
   				do {
   					int keyByte;
   					switch(k % 7) {
   					case 0:
   						keyByte = 6;
   						break;
   					case 1:
   						keyByte = 85;
   						break;
   					case 2:
   						keyByte = 94;
   						break;
   					case 3:
   						keyByte = 27;
   						break;
   					case 4:
   						keyByte = 90;
   						break;
   					case 5:
   						keyByte = 54;
   						break;
   					default:
   						keyByte = 44;
   						break;
   					}
   					chars[k] = (char)(chars[k] ^ (salt ^ keyByte));
   					k++;
   				} while(k < chars.length);
   				decoded[count++] = new String(chars).intern();
   				pos += chunkLength;
   				if(pos < packedLength) {
   					chunkLength = packed.charAt(pos);
   					continue;
   				}
   				if(secondPart)
   					break;
   				secondPart = true;
   				packed = "o<}[\u001a\u0015Xr!*6\u001fs\u001bf5ie$\u0008h=?zw\u000b\u0001:\u0003N67\u0004N :b\u0008h=?zw\n\u0001=\u000c_9!q2O\u0001x,6fm\u0007I7<}>UF\u000fI7<}>UF+7#b>TOx\u000bE=$65TN`1=q\u0005J(#z.\u0007J;0y\"UU\u0006D*:q>U\tJ-'y:ZUb;\u0006D('\u007f8U\u0008h=?zw\u000b\u00019\u0004e7=s\u000cX=?s4O\u0001x,6f$\u0008E7sy UDy\u0007O=5w\"WU\u0007J;0y\"UU\u0012h=?zw\u000b\u00019xa6f\u0017Fy7$n\u0005X,2d#\u0008P\u0005\u0008q%TVV\u0013o<}[\u001a\u0015Xr!*6\u001fs\u001bf5ie$\u0004_!#s\u0008h=?zw\n\u0001;\u0008h=?zw\u000b\u0001;\u0008h=?zw\n\u0001:\u0008h=?zw\u000b\u0001<\u000ch=?zw\u000b\u0001?xa6f\u0008h=?zw\n\u00019\u000eh=?zw\n\u0001>t4d8LY\u0008J;0y\"UU1\tX=?s4OHd6\u0002D\u0013\u000eh=?zw\u000b\u0001;t4d8LY\u0005X,6f$";
   				packedLength = packed.length();
   				chunkLength = '\u0013';
   				pos = -1;
   				salt = 13;
   			}
   			strings = decoded;
   		}

}
