package unnamed;

import annotations.NonNull;

import geometry.F;
import geometry.Matrix3d;
import geometry.Transform2;
import geometry.Transform;
import geometry.Point32;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public class ObjectPropertiesPanel extends JPanel implements FrameListener, TreeListener2, ChangeListener3 {
	protected SettingsDialog3 context = null;
	protected MainWindow2 item;
	protected Workspace repository = null;
	protected AppContext3 group = null;
	protected Page2 target;
	protected Account2 selection;
	
	private ItemPickerFrame attachmentPanel = null;
	private HashMap<String, ElementSpec> itemsByName = new HashMap<String, ElementSpec>();
	private JTextField xField;
	private JTextField yField;
	private JTextField zField;
	
	private Geometry3 selectedGroup = null;
	
	private JComboBox objectCombo;
	private JComboBox groupCombo;
	
	JComboBox itemCombo = null;
	private JComboBox unitCombo;
	
	private JTextField nameField;
	private JTextField valueField;
	
	private Point32 originPosition = new Point32();
	private JLabel zLabel;
	private JLabel yLabel;
	private JLabel xLabel;
	private Point32 currentPosition = new Point32();
	private Point32 positionOffset = new Point32();
	private JCheckBox applyToAllCheck;
	private JPanel toolsPanel;
	JPanel mainPanel;
	private JCheckBox enableCheck;
	
	private static final String[] strings;
	
	// Decodes the string table: length-prefixed segments, each character XORed with a key and a 7-entry mask
	static {
		String[] decoded = new String[84];
		int count = 0;
		String data = "4\u0006oR\u0008\u0004\u0017fN\u001cWxU\u0006(\u0000cEU\u000b\u0003\u0003\n*\u0001I\u000e\u0004\u0017fN\u001cTxT^mPS\u0012 \u0008\u0004\u0017fN\u001cTxU\u0008\u0004\u0017fN\u001cUxW\u0017\u000f\u001d}\u0002P\n6\u0000R~JYE+\u0013\u0017z\u0002P\u0004+\u0013\u0001\u0008\u0004\u0017fN\u001cVxS\t\u0010\u001dxIO\u00159\u0004\u0017\u0006[\u001a~OP[.(\u0000cEU\u000bbG\u0006bG\u001c\u00157\u0014\u001b~KS\u000bx\u0008\u0014*VT\u0000x\u0008\u0010`G_\u0011x\u0006\u0006*VT\u0000x\u0014\u0006oR\u00044\u0006oR\u0008#\u0007xCH\u000c7\t\u0001I\t$\u001aeMO\u0000vI\\\u0001L\u0014</QEN\n/:)mPS\u0012\u0005<\u0015xMK8\u001b)\u0013gG\u0006E,\u000f\u0017*L]\u0008=G\u001dl\u0002H\r=G\u0001~GLK\u0003\u0003\u0008*\u000e\u0004\u0017fN\u001cTxV^mPS\u0012 \n</Q\u007fg\u0002*\u0008\u0005W\u0005$\u001eoCN\u0008\u0004\u0017fN\u001cUxR\u0008\u0004\u0017fN\u001cUxV\u0008\u0004\u0017fN\u001cWxV\u00105\u0017yGHE,\u0008RiWN\u0017=\t\u0006\u000b&\u0006~C_\r5\u0002\u001c~Q\u0004[\u0010x\u001c\u00132\u0001o\u0002O\u00004\u0002\u0011~GXE7\u0005\u0018oAH\u0008\u0017\u001dyKH\u000c7\t\u000c</Q\u007fg8\u0003:)Wya& \u0000eWLE9\t\u0016*M^\u000f=\u0004\u00060\u0002K\r9\u0013R~JYE+\u0013\u0017z\u0002O\r7\u0010\u0001$\u000e\u0004\u0017fN\u001cTxW^mPS\u0012 \u0001N\u0004\u0005\u001dn[\u000e\u0004\u0017fN\u001cUxW^mPS\u0012 \u0008\u0004\u0017fN\u001cWxS\u000e\u0004\u0017fN\u001cWxW^mPS\u0012 \u0008\u0004\u0017fN\u001cUxV\u0006(\u0010`G_\u0011";
		int dataLength = data.length();
		int segmentLength = '\u0004';
		int position = -1;
		int key = 23;
		boolean lastPart = false;
		
		while(true) {
			position++;
			char[] chars = data.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			
			do {
				int mask;
				switch(index % 7) {
				case 0:
					mask = 112;
					break;
				case 1:
					mask = 101;
					break;
				case 2:
					mask = 29;
					break;
				case 3:
					mask = 53;
					break;
				case 4:
					mask = 43;
					break;
				case 5:
					mask = 114;
					break;
				default:
					mask = 79;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while(index < chars.length);
			
			decoded[count++] = new String(chars).intern();
			
			if((position += segmentLength) < dataLength) {
				segmentLength = data.charAt(position);
				continue;
			}
			
			if(lastPart) {
				break;
			}
			
			data = "5\u0015pBY\u000e\u0011\u0002s[\tAm@KxEF\u00075\u0008\u0011\u0002s[\tAmC\n6\u0012mV]\u0019\"\u001c]?$\u0006\u000fz\u0017F\u0012'\u0017\u0004k\u0017F\u0002m\u001b\u0013zZ\t\u0004%\u0017GlCL\u0000m\u0019\u0002zGZP9\u001d\u0003\u0016\u001f?\u0003\u0016\u001d?\u000b3\u0013kVJ\u0018 \u0017\tkD\u0008\u0011\u0002s[\t@mC\u0006):Djr-\u0008\u0011\u0002s[\tBmG\u000e\u0011\u0002s[\tBmAKxEF\u00075\r7\u0003vC\t\u0004%\u0017GlCL\u0000\u000c1\u0008qD]\u0002,\u001b\tk\r\t\u000e\u0011\u0002s[\tAmBKxEF\u00075\u0008\u0011\u0002s[\t@m@\u0014N\u0005!dL\u00018\u0017\t|R\t\u00039\u0017\u0017#\u0018KN!=,?VM\u0014>R\u0013wR\t\u00039\u0017\u0017?CFP9\u001a\u0002?DL\u00018\u0017\t|R\u0007\u0003\u0016\u001e?\u0004<\u0006rR\u0004N\u0005m\t\u0008\u0011\u0002s[\t@mB\u0001Y\u0003\u0016\u001e?\u0003\u0016\u001f?\u000e\u0011\u0002s[\tCmAKxEF\u00075\u000e\u0011\u0002s[\tAmGKxEF\u00075.\u0006\u000fz\u0017Z\u0004(\u0002GwVZP#\u001dGpUC\u0015.\u0006GkX\t\u0004,\u0019\u0002?CA\u0015m\u0002\u0008l^]\u0019\"\u001cGpQ\u0008\u0011\u0002s[\t@m@\u001a^GmRZ\u00159R\u0013p\u0017^\u0018(\u0000\u0002?^]P$\u0001GqX^\u0007NHwCD\u001cs\n1\u0008qD]\u0002,\u001b\tk\u00051\u000bpYL\u0008\u0011\u0002s[\tAmF\r3\u0013kVJ\u0018 \u0017\tkD\u0013P\u0002RO\u0006)\u0000mX^-\u0003\u0016\u001e?!\u0006\u000fz\u0017F\u0012'\u0017\u0004kD\t\u001d\"\u0004\u0002{\u0017^\u00199\u001aGk_LP\"\u0010\rzT]\u0004N\u0005m\t\u0003\u0016\u001d?\u0004N\u0005m\t";
			dataLength = data.length();
			segmentLength = '\u0005';
			position = -1;
			key = 2;
			lastPart = true;
		}
		
		strings = decoded;
	}
	
	public Account2 getTarget() {
		return selection;
	}
	
	private Document2 getCurrentObject() {
		if(selection == null) {
			return null;
		} else if(selection.getObject() != null) {
			return selection.getObject();
		}
		
		return findSelectedObject();
	}
	
	private Document2 findSelectedObject() {
		String objectName = (String)objectCombo.getSelectedItem();
		
		return repository.findObject(objectName);
	}
	
	public static void main(String[] args) {
		EventQueue.invokeLater(new EmptyTaskC());
	}

	/**
	 * Create the panel.
	 */
	public ObjectPropertiesPanel(SettingsDialog3 x, @NonNull Account2 wfa) {
		this.context = x;
		
		if(context == null) {
			return;
		}
		
		item = context.getContext();
		repository = context.getWorkspace();
		group = context.getPreferences();
		selection = wfa;
		target = (Page2) wfa.getPage();
		
		if(selection != null && item != null && repository != null) {
			setBounds(100, 100, 450, 300);
			setLayout(new MigLayout("", strings[78], strings[22]));
			setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, null), strings[13], TitledBorder.CENTER, TitledBorder.TOP, null, null));
			
			if(!selection.getAttachments().isEmpty()) {
				attachmentPanel = new ItemPickerFrame(strings[28], repository, selection);
			}
			
			Transform m = target.getTransform();
			Projector proj = AppContext4.getInstance().getProjector();
			if(m != null) {
				originPosition = proj.project(m.m03, m.m13, m.m23, true);
			}
						
			buildPanels();
			
			refreshFields();
		}
	}

	private void refreshFields() {
		if(selection != null) {
			if(selection.getObject() != null) {
				objectCombo.setSelectedItem(selection.getObject().getName());
			}
			
			if(selection.getGroup() != null) {
				groupCombo.setSelectedItem(selection.getGroup().getName());
			}
			
			Geometry3 g3 = selection.getGroup();
			
			if(g3 != null) {
				selectedGroup = g3;
			}
			long durationMusec = selection.getDuration();
			TimeUnit2 unid = DateUtil.largestTimeUnit(durationMusec / 1000);
			double durationUnits = durationMusec/TimeUnit2.toBase(1, unid);
			
			valueField.setText("" + durationUnits);
			unitCombo.setSelectedItem(unid);
			
			Transform orig = selection.getTransform();
			Transform d = selection.getOffsetTransform();
			Projector proj = AppContext4.getInstance().getProjector();
			if(orig != null) {
				currentPosition = proj.project(orig.getM03(), orig.getM13(), orig.getM23(), true);
			}
			
			Point32 offset = new Point32();
			if(d != null) {
				offset = proj.project(d.getM03(), d.getM13(), d.getM23(), true);
			}
			
			positionOffset = offset;
			
			xField.setText(orig != null ? "" + DateUtil.roundToThousandth(currentPosition.x) : "");
			yField.setText(orig != null ? "" + DateUtil.roundToThousandth(currentPosition.y) : "");
			zField.setText(orig != null ? "" + DateUtil.roundToThousandth(currentPosition.z) : "");
			
			xLabel.setText(strings[47] + ((positionOffset.x >= 0) ? strings[64] : "") + DateUtil.roundToThousandth(positionOffset.x) + "");
			yLabel.setText(strings[79] + ((positionOffset.y >= 0) ? strings[64] : "") +DateUtil.roundToThousandth(positionOffset.y) + "");
			zLabel.setText(strings[82] + ((positionOffset.z >= 0) ? strings[64] : "") + DateUtil.roundToThousandth(positionOffset.z) + "");
			
			if(selection.hasItem()) {
				itemCombo.setSelectedItem(selection.getItem());
			}
		}
	}

	protected void buildPanels() {
		toolsPanel = new JPanel();
		toolsPanel.setLayout(new MigLayout("", strings[18], strings[51]));
		add(toolsPanel, strings[37]);

		enableCheck = new JCheckBox(strings[54]);
		add(enableCheck, strings[40]);
		enableCheck.addActionListener(new ActionToggleListener(this));
		
		mainPanel = new AttachmentPanel(this);
		mainPanel.setLayout(new MigLayout("", strings[18], strings[32]));
				
		buildAllRows();
		
		setRowsEnabled(true);
		validate();
		repaint(50);
	}
	
	private void buildNameRow() {
		JLabel lblName = new JLabel(strings[61]);
		toolsPanel.add(lblName, strings[7]);
		
		nameField = new JTextField();
		nameField.setText(selection != null ? selection.getName() : "");
		nameField.setColumns(10);
		toolsPanel.add(nameField, strings[34]);
	}
	
	private void buildAllRows() {
		buildNameRow();
		buildObjectRow();
		buildGroupRow();
	}
	
	private void setRowsEnabled(boolean e) {
		buildValueRow(e);
		buildAttachmentRow(e);			
		buildOriginRow(e);
		buildOffsetRow(e);		
	}
	
	private void buildOffsetRow(boolean e) {
		
		Consumer<Constraint2> c = x -> {
			boolean b = SequenceDialog.isFlagSet();
			
			if(x instanceof Body) {
				repository.getController().applyBody((Body) x, context);
				
				if(b) {
					return;
				}
			}
			
			if(x instanceof ItemInfo) {
				repository.getController().applyItem((ItemInfo) x, context);
			}
		};
		
		JLabel lblConstraint = new JLabel(strings[73]);
		lblConstraint.setEnabled(e);
		mainPanel.add(lblConstraint, strings[24]);
		
		buildItemCombo(e);
		
		JButton btnConstraint = new JButton(strings[30]);
		btnConstraint.setEnabled(true);
		btnConstraint.addActionListener(x -> {
			if(findSelectedObject() instanceof Constraint2 constraint) {
				c.accept(constraint);
			}
		});
		btnConstraint.setEnabled(e);
		mainPanel.add(btnConstraint, strings[52]);
	}
	
	private void buildValueRow(boolean e) {
		JLabel lblProgramLength = new JLabel(strings[14]);
		lblProgramLength.setEnabled(e);
		mainPanel.add(lblProgramLength, strings[63]);
		
		valueField = new JTextField();
		valueField.setEnabled(e);
		mainPanel.add(valueField, strings[56]);
		valueField.setColumns(10);
		valueField.setText("");
		
		unitCombo = new JComboBox(TimeUnit2.values());
		unitCombo.setEnabled(e);
		mainPanel.add(unitCombo, strings[39]);
	}
	
	
	private void buildGroupRow() {
		JLabel lblReferenceGroup = new JLabel(strings[42]);
		toolsPanel.add(lblReferenceGroup, strings[25]);
		buildGroupCombo();
		
		JButton btnClone = new JButton(strings[74]);
		btnClone.addActionListener(x -> {
			new StationsFrame(repository, selectedGroup).setVisible(true);
		});
		toolsPanel.add(btnClone, strings[26]);
	}
	
	private void buildAttachmentRow(boolean e) {
		if(selection.getAttachments().size() == 0) {
			return;
		}
		
		applyToAllCheck = new JCheckBox(strings[49]);
		JButton btnAttachments = new JButton(strings[16]);
		btnAttachments.setEnabled(false);
		
		if(!selection.getAttachments().isEmpty()) {
			btnAttachments.setEnabled(true);
			applyToAllCheck.setSelected(true);			
		}
		
		applyToAllCheck.addActionListener(x -> {
			btnAttachments.setEnabled(((JCheckBox) x.getSource()).isSelected());
		});
		applyToAllCheck.setEnabled(e);
		
		mainPanel.add(applyToAllCheck, strings[50]);
		
		btnAttachments.addActionListener(x -> {
			attachmentPanel.setVisible(true);
			attachmentPanel.pack();
		});
		mainPanel.add(btnAttachments, strings[44]);
	}
	
	@Deprecated
	private void buildOriginRow(boolean e) {
		JLabel lblProgramOrigin = new JLabel(strings[2]);
		lblProgramOrigin.setEnabled(e);
		mainPanel.add(lblProgramOrigin, strings[70]);
		
		buildPositionFields(e);
		
		JButton btnResetToCurrent = new JButton(strings[27]);
		btnResetToCurrent.addActionListener(x -> {
			Projector p = AppContext4.getInstance().getProjector();
			
			Transform display = Vectors.newMatrix();
			display.setTranslation(new F(currentPosition));
			
			Document2 o = getCurrentObject();
			if(o != null) {
				PropertyMap props = o.getProperties();
				
				Transform transform = Account2.computeTransform(props, o);
				Matrix3d m = new Matrix3d();
				transform.getRotationScale(m);
				display.setRotation(m);
				
				Log.logger.error(strings[69]);
				o.applyTransform(new Transform2(display), props, true, true);
				
				MainWindow2.dispatch(o);
			}
		});
		btnResetToCurrent.setEnabled(e);		
		mainPanel.add(btnResetToCurrent, strings[6]);
	}
	
	private void buildObjectRow() {
		JLabel lblReferenceObject = new JLabel(strings[41]);
		toolsPanel.add(lblReferenceObject, strings[57]);
		buildObjectCombo();
		
		JButton btnClear = new JButton(strings[23]);
		btnClear.addActionListener(x -> {
			Document2 o = getCurrentObject();
			
			if(o != null) {
				PropertyMap p = repository.getProperties(o.getId());
				Transform2 m = new Transform2();
				m.setIdentity();
				o.setTransform(m, p, true, true, true);
				MainWindow2.dispatch(o);
			}
		});
		toolsPanel.add(btnClear, strings[1]);
		
	}
	
	public void applyCurrentTransform() {
		applyTransform(selection);
	}
	
	public void applyTransform(Account2 wfa) {
		double durationUnits = Double.parseDouble(valueField.getText());
		TimeUnit2 unid = (TimeUnit2) unitCombo.getSelectedItem();
		long value = (long) TimeUnit2.toBase(durationUnits, unid);
		AppContext4.getInstance().getProjector();
		
		String selectedValue = (String)itemCombo.getSelectedItem();
		
		ElementSpec gi = itemsByName.get(selectedValue);
		
		ArrayList list = null;
		if(wfa != null) {
			Document2 currentObject = getCurrentObject();
			
			if((applyToAllCheck != null) && (applyToAllCheck.isSelected())) {
				list = attachmentPanel.getSelectedItems();
			}
			
			PropertyMap prop = (currentObject != null) ? 
					repository.getProperties(currentObject.getId()) : null;
			Transform2 m = Vectors.newTransform();
			wfa.configure(value, nameField.getText(), selectedGroup, currentObject, prop, m, list);
		}
		
		if(wfa != null) {
			repository.updatePage((Page2) wfa.getPage());
		}
	}
	
	private void buildItemCombo(boolean e) {
		boolean b = SequenceDialog.isFlagSet();
		
		List<ElementSpec> items = getCurrentObject() != null ? getCurrentObject().getItems() : null;
		
		String[] strs = null;
		
		if(items != null) {
			strs = new String[items.size()];
			
			// in primary mode the first entry is read before the size is checked
			for(int j = 0; (b && j == 0) || j < items.size(); j++) {
				ElementSpec gi = items.get(j);
				strs[j] = gi.getName();
				itemsByName.put(gi.getName(), gi);
			}
		}
		
		if((strs == null) || (strs.length <= 0) || b) {
			itemCombo = new JComboBox();
			itemCombo.setEnabled(e);
			mainPanel.add(itemCombo, strings[68]);
			return;
		}
		
		itemCombo = new JComboBox(strs);
		itemCombo.setEnabled(e);
		mainPanel.add(itemCombo, strings[68]);
	}
	
	private void buildPositionFields(boolean e) {
		xField = new JTextField();
		xField.setEnabled(e);
		mainPanel.add(xField, strings[5]);
		xField.setColumns(10);
		
		xField.setText(getCurrentObject() != null ? ("" + DateUtil.roundToThousandth(currentPosition.x)) : "");
		
		ChangeListener l = x -> {
			currentPosition.x = Float.parseFloat(xField.getText());
			positionOffset.x = currentPosition.x - originPosition.x;
			xLabel.setText(strings[3] + ((positionOffset.x >= 0) ? strings[17] : "") + DateUtil.roundToThousandth(positionOffset.x) + "");
		};
		DateUtil.addTextChangeListener(xField, l);
		
		xLabel = new JLabel(strings[66] + ((positionOffset.x >= 0) ? strings[64] : "") + DateUtil.roundToThousandth(positionOffset.x) + "");
		xLabel.setEnabled(e);
		mainPanel.add(xLabel, strings[75]);
		
		yField = new JTextField();
		yField.setEnabled(e);
		mainPanel.add(yField, strings[53]);
		yField.setColumns(10);
		
		yField.setText(getCurrentObject() != null ? ("" + DateUtil.roundToThousandth(currentPosition.y)) : "");
		
		ChangeListener l1 = x -> {
			currentPosition.y = Float.parseFloat(yField.getText());
			positionOffset.y = currentPosition.y - originPosition.y;
			yLabel.setText(strings[65] + ((positionOffset.y >= 0) ? strings[64] : "") + DateUtil.roundToThousandth(positionOffset.y) + "");
		};
		DateUtil.addTextChangeListener(yField, l1);
		
		yLabel = new JLabel(strings[60] + ((positionOffset.y >= 0) ? strings[64] : "") + DateUtil.roundToThousandth(positionOffset.y) + "");
		yLabel.setEnabled(e);
		mainPanel.add(yLabel, strings[38]);
		
		zField = new JTextField();
		zField.setEnabled(e);
		mainPanel.add(zField, strings[67]);
		zField.setColumns(10);
		
		zField.setText(getCurrentObject() != null ? ("" + DateUtil.roundToThousandth(currentPosition.z)) : "");
		
		ChangeListener l2 = x -> {
			currentPosition.z = Float.parseFloat(zField.getText());
			positionOffset.z = currentPosition.z - originPosition.z;
			zLabel.setText(strings[20] + ((positionOffset.z >= 0) ? strings[64] : "") + DateUtil.roundToThousandth(positionOffset.z) + "");
		};
		DateUtil.addTextChangeListener(zField, l2);
		
		zLabel = new JLabel(strings[48] +((positionOffset.z >= 0) ? strings[64] : "") + DateUtil.roundToThousandth(positionOffset.z) + "");
		zLabel.setEnabled(e);
		mainPanel.add(zLabel, strings[9]);
	}
	
	private void buildGroupCombo() {
		boolean b = SequenceDialog.isFlagSet();
		
		List<Geometry3> groups = repository.getGroups();
		String[] strs = null;
		
		if(groups != null) {
			strs = new String[groups.size()];
			
			for(int j = 0; (b && j == 0) || j < groups.size(); j++) {
				Geometry3 g3 = groups.get(j);
				strs[j] = g3.getName();
			}
		}
		
		if((strs != null) && (strs.length > 0) && !b) {
			groupCombo = new JComboBox(strs);
		} else {
			groupCombo = new JComboBox();
		}
		
		String selectedGroupVal = (String)groupCombo.getSelectedItem();
		
		selectedGroup = repository.findGroup(selectedGroupVal);
		
		groupCombo.addActionListener(x -> {
			
			String gName = (String)groupCombo.getSelectedItem();
			selectedGroup = repository.findGroup(gName);
		});
		
		toolsPanel.add(groupCombo, strings[21]);
	}

	private void buildObjectCombo() {
		boolean b = SequenceDialog.isFlagSet();
		
		List<Document2> objects = repository.getObjects();
		String[] strs = null;
		
		if(objects != null) {
			strs = new String[objects.size()];
			
			for(int j = 0; (b && j == 0) || j < objects.size(); j++) {
				Document2 o = objects.get(j);
				strs[j] = o.getName();
			}
		}
		
		if((strs != null) && (strs.length > 0) && !b) {
			objectCombo = new JComboBox(strs);
		} else {
			objectCombo = new JComboBox();
		}
		
		toolsPanel.add(objectCombo, strings[43]);
		
		objectCombo.addActionListener(x -> {
			final boolean b1 = SequenceDialog.isFlagSet();
			Document2 o = findSelectedObject();
			nameField.setText(o != null ? o.getName() : "");
			Transform orig = o != null ? o.getTransform() : null;
			Projector proj = AppContext4.getInstance().getProjector();
			if(orig != null) {
				currentPosition = proj.project(orig.getM03(), orig.getM13(), orig.getM23(), true);
			}
			xField.setText(o != null ? ("" + DateUtil.roundToThousandth(currentPosition.x)) : "");
			yField.setText(o != null ? ("" + DateUtil.roundToThousandth(currentPosition.y)) : "");
			zField.setText(o != null ? ("" + DateUtil.roundToThousandth(currentPosition.z)) : "");
			
			List<ElementSpec> list = o != null ? o.getItems() : null;
			String[] strArr = new String[0];
			itemsByName.clear();
			if(list != null) {
				strArr = new String[list.size()];
				
				for(int j = 0; (b1 && j == 0) || j < list.size(); j++) {
					ElementSpec gi = list.get(j);
					strArr[j] = gi.getName();
					itemsByName.put(gi.getName(), gi);
				}
			}
			
			itemCombo.setModel(new DefaultComboBoxModel(strArr));
		});
	}
	
	public String getDescription() {
		String value = strings[0];
		
		String representation = strings[11];
		
		boolean b = SequenceDialog.isFlagSet();
		
		representation += strings[58];
		
		if(value != null) {
			representation += strings[77] + value + strings[35];
		}
		
		representation += strings[62];
		
		representation += strings[19];
		
		representation += strings[29];
		
		representation += strings[33];
		
		representation += strings[83];
		
		representation += strings[45];
		representation += strings[8];
		representation += strings[81];
		representation += strings[76];
		representation += strings[80];
		representation += strings[4];
		representation += strings[81];
		representation += strings[12];
		
		representation += strings[71];
		representation += strings[15];
		representation += strings[81];
		
		representation += strings[55];
		representation += strings[46];
		representation += strings[81];
		
		representation += strings[59];
		representation += strings[72];
		
		if(Session2.getCurrent() != null) {
			SequenceDialog.setFlag(!b);
		}
		
		return representation;
	}

	public void resetTransforms() {
		boolean b = SequenceDialog.isFlagSet();
		
		List<Document2> objects = repository.getObjects();
		for(int j = 0; (b && j == 0) || j < objects.size(); j++) {
			Document2 o = objects.get(j);
			PropertyMap prop = repository.getProperties(o.getId());
			Transform2 m = new Transform2();
			m.setIdentity();
			o.setTransform(m, prop, true, true, true);
		}		
	}
	
	private void refreshObjectModel() {
		boolean b = SequenceDialog.isFlagSet();

		List<Document2> objects = repository.getObjects();
		
		String[] strs = null;
		
		if(objects != null) {
			strs = new String[objects.size()];
			
			for(int j = 0; (b && j == 0) || j < objects.size(); j++) {
				Document2 o = objects.get(j);
				strs[j] = o.getName();
			}
		}
		
		String objectCurrent = (String) objectCombo.getSelectedItem();
		
		objectCombo.setModel(new DefaultComboBoxModel(strs));
		
		objectCombo.setSelectedItem(objectCurrent);
	}
	
	private void refreshGroupModel() {
		List<Geometry3> groups = repository.getGroups();
		boolean b = SequenceDialog.isFlagSet();
		String[] strs = null;
		
		if(groups != null) {
			strs = new String[groups.size()];
			
			for(int j = 0; (b && j == 0) || j < groups.size(); j++) {
				Geometry3 g3 = groups.get(j);
				strs[j] = g3.getName();
			}
		}
		
		String cur = (String) groupCombo.getSelectedItem();
		
		groupCombo.setModel(new DefaultComboBoxModel(strs));
		
		groupCombo.setSelectedItem(cur);
	}

	@Override
	public void onEventE(ProgressEvent2 p) {
		Workspace pr = (Workspace) p.get(strings[10]);
		Body o = (Body) p.get(strings[36]);
		
		if(getCurrentObject() == o) {
			Transform orig = getCurrentObject().getMatrix();
			currentPosition = AppContext4.getInstance().getProjector().project(orig.getM03(), orig.getM13(), orig.getM23(), true);
			
			xField.setText("" + DateUtil.roundToThousandth(currentPosition.x));
			yField.setText("" + DateUtil.roundToThousandth(currentPosition.y));
			zField.setText("" + DateUtil.roundToThousandth(currentPosition.z));
		}
	}

	@Override
	public void onEventA(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventB(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventC(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventD(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventF(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventG(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventH(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventI(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventJ(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventK(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventL(ProgressEvent2 p) {
		
	}

	@Override
	public void dispatchStart(ProgressEvent2 p) {
		refreshGroupModel();
	}

	@Override
	public void onEventN(ProgressEvent2 p) {
		
	}

	@Override
	public void dispatchStop(ProgressEvent2 p) {
		refreshGroupModel();		
	}

	@Override
	public void dispatchPause(ProgressEvent2 p) {
		refreshObjectModel();
	}

	@Override
	public void onEventQ(ProgressEvent2 p) {
		
	}

	@Override
	public void dispatchResume(ProgressEvent2 p) {
		refreshObjectModel();
	}

	@Override
	public void onEventS(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventT(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventU(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventV(ProgressEvent2 p) {
		
	}

	@Override
	public void onEventW(ProgressEvent2 p) {
		
	}

	@Override
	public void onNodeAdded(SequenceEvent u) {
		
	}

	@Override
	public void onNodeRemoved(SequenceEvent u) {
		
	}

	@Override
	public void onNodeDeleted(SequenceEvent u) {
		
	}

	@Override
	public void onStructureChanged(SequenceEvent u) {
		
	}

	@Override
	public void onNodeExpanded(SequenceEvent u) {
		
	}

	@Override
	public void onNodeUpdated(SequenceEvent u) {
		originPosition = (Point32) u.getProperty(strings[31]);
		
		xField.setText("" + DateUtil.roundToThousandth(originPosition.x + positionOffset.x));
		yField.setText("" + DateUtil.roundToThousandth(originPosition.y + positionOffset.y));
		zField.setText("" + DateUtil.roundToThousandth(originPosition.z + positionOffset.z));
	}

	@Override
	public void onItemEvent(ChangeEvent4 g) {
		boolean b = SequenceDialog.isFlagSet();
		
		switch(g.getType()) {
		case ITEM_MODIFIED:
			Body o = g.getBody();
			List<ElementSpec> list = o != null && getCurrentObject() == o ? o.getItems() : null;
			String[] strArr = new String[0];
			itemsByName.clear();
			if(list != null) {
				strArr = new String[list.size()];
				
				for(int j = 0; (b && j == 0) || j < list.size(); j++) {
					ElementSpec gi = list.get(j);
					strArr[j] = gi.getName();
					itemsByName.put(gi.getName(), gi);
				}
			}
			
			itemCombo.setModel(new DefaultComboBoxModel(strArr));
			
			break;
		default:
			break;
		}
	}
}
