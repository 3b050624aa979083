package unnamed;

import geometry.Body;
import geometry.Point32;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

/**
 * Frame for editing the measurement records of a project.
 * 
 */
public class RecordEditorFrame extends JFrame  implements KeyHandler, MouseListener {

	private JPanel contentPanel;
	private JTextField textField;
	JTable table;
	private Workspace store=null;
	DefaultTableModel tableModel;
	Geometry3 project=null;
	HashMap<String, Integer> columnIndexes=new HashMap<String, Integer>();
	
	public static void main(String[] args) {
		EventQueue.invokeLater(new EmptyTaskB());
	}
	
	public Workspace getStore() {
		return store;
	}

	public void setStore(Workspace store) {
		this.store = store;
	}

/**
 * @return The projects of the store.
 */
	public List<Geometry3> getRecords() {
		return store.getProjects();
	}



	/**
	 * Constructor.
	 * @param store the workspace
	 * @param project the project to edit, or null to create a new one
	 */
	public RecordEditorFrame(Workspace store, Geometry3 project) {
		boolean flag=RuntimeFlags.isEnabled();
		this.store=store;
		this.project=project;
		setAlwaysOnTop(true);
		if(project==null) {
			this.project=store.createProject();
		}
		setTitle((project == null ? strings[12] : strings[41]) + strings[59]);
		
		setBounds(100, 100, 450, 300);
		this.setPreferredSize(new Dimension(500, 700));
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", strings[73], strings[63]));
		
		this.addWindowFocusListener(new DialogWindowFocusListener(this, store));
		
		JPanel projectInfoPanel = new JPanel();
		projectInfoPanel.setLayout(new MigLayout("", strings[32], strings[25]));
		projectInfoPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[44], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		
		JPanel recordInfoPanel = new JPanel();
		recordInfoPanel.setLayout(new MigLayout("", strings[32], strings[85]));
		recordInfoPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[75], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		

		contentPanel.add(projectInfoPanel, strings[17]);
		contentPanel.add(recordInfoPanel, strings[2]);
		
		
		
		projectInfoPanel.add(new JLabel(strings[80]), strings[92]);
		
		JTextField projectNameTextField = new JTextField();
		projectNameTextField.setText(this.project.getName());
		projectNameTextField.setColumns(10);
		projectInfoPanel.add(projectNameTextField, strings[7]);
		
		recordInfoPanel.add(new JLabel(strings[76]), strings[92]);
		
		JTextField xTextField = new JTextField();
		xTextField.setText("");
		xTextField.setColumns(10);
		recordInfoPanel.add(xTextField, strings[91]);
		
		JTextField yTextField = new JTextField();
		yTextField.setText("");
		yTextField.setColumns(10);
		recordInfoPanel.add(yTextField, strings[18]);
		
		JTextField zTextField = new JTextField();
		zTextField.setText("");
		zTextField.setColumns(10);
		recordInfoPanel.add(zTextField, strings[55]);
		
		recordInfoPanel.add(new JLabel(strings[60]), strings[11]);
		
		JTextField pitchTextField = new JTextField();
		pitchTextField.setText("");
		pitchTextField.setColumns(10);
		recordInfoPanel.add(pitchTextField, strings[33]);
		
		String[] orientationStrings = { "", "", ""};  
		JComboBox orientationCombo = new JComboBox(orientationStrings);
		recordInfoPanel.add(orientationCombo, strings[88]);
		
		recordInfoPanel.add(new JLabel(strings[39]), strings[83]);
		
		JTextField planeXTextField = new JTextField();
		planeXTextField.setText("");
		planeXTextField.setColumns(10);
		recordInfoPanel.add(planeXTextField, strings[62]);
		
		JTextField planeYTextField = new JTextField();
		planeYTextField.setText("");
		planeYTextField.setColumns(10);
		recordInfoPanel.add(planeYTextField, strings[15]);
		
		JTextField planeZTextField = new JTextField();
		planeZTextField.setText("");
		planeZTextField.setColumns(10);
		recordInfoPanel.add(planeZTextField, strings[30]);
		
		recordInfoPanel.add(new JLabel(strings[36]), strings[77]);
		
		JTextField timeTextField = new JTextField();
		timeTextField.setText("");
		timeTextField.setColumns(10);
		recordInfoPanel.add(timeTextField, strings[51]);
		
		JComboBox timeUnitsCombo = new JComboBox(TimeUnit2.values());
		timeUnitsCombo.setSelectedItem(TimeUnit2.SECONDS);
		recordInfoPanel.add(timeUnitsCombo, strings[8]);
		
		recordInfoPanel.add(new JLabel(strings[64]), strings[37]);
		
		JTextField notesTextField = new JTextField();
		notesTextField.setText("");
		notesTextField.setColumns(10);
		recordInfoPanel.add(notesTextField, strings[81]);
		
		JButton btnAddRecord = new JButton(strings[9]);
		btnAddRecord.addActionListener((ActionEvent e)->{
			int index=tableModel.getRowCount()+1;
			double x=Double.parseDouble(xTextField.getText());
			double y=Double.parseDouble(yTextField.getText());
			double z=Double.parseDouble(zTextField.getText());
			Vector3 dir=CoordinateConverter.fromDisplay(x, y, z);
			Point32 point=CoordinateConverter.toPoint(Double.parseDouble(planeXTextField.getText()),
					Double.parseDouble(planeYTextField.getText()), Double.parseDouble(planeZTextField.getText()));
			
			double pitchInDegrees=Double.parseDouble(pitchTextField.getText());
			//Convert to radians:
			float pitchInRadians=(float)(pitchInDegrees*Math.PI/180.0);
			String orientation=(String)orientationCombo.getSelectedItem();
			double time=Double.parseDouble(timeTextField.getText());			
			TimeUnit2 durationUnit=(TimeUnit2)timeUnitsCombo.getSelectedItem();
			//Convert
			long timeInMs=(long)TimeUnit2.toMillis(Double.valueOf(time), durationUnit);
			String notes=notesTextField.getText();
			Body plane=MeasurePoint.bodyFor(orientation);
			// Add point to record under construction.
			
			this.project.addMeasurePoint(index,dir, pitchInRadians, plane, point, timeInMs, notes);
			// Add point to tableModel so it shows up in table.				
			Object o[]= {index, x, y, z, pitchInDegrees, orientation, DateUtil.formatDuration(timeInMs), notes};

			tableModel.addRow(o);

			xTextField.setText("");
			yTextField.setText("");
			zTextField.setText("");
			pitchTextField.setText("");
			orientationCombo.setSelectedItem("");
			timeTextField.setText("");
			timeUnitsCombo.setSelectedItem(TimeUnit2.SECONDS);
			notesTextField.setText("");
		});
		recordInfoPanel.add(btnAddRecord, strings[67]);
		
		JSeparator separator = new JSeparator();
		recordInfoPanel.add(separator, strings[57]);
		
		JSeparator separator_1 = new JSeparator();
		recordInfoPanel.add(separator_1, strings[66]);
		
		JPanel recordsTablePanel = new JPanel();
		 
		final JScrollPane scrollPane = new JScrollPane();
		recordsTablePanel.setLayout(new MigLayout("", strings[32], strings[85]));
		recordsTablePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[38], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		recordsTablePanel.add(scrollPane, strings[23]);

		contentPanel.add(recordsTablePanel, strings[78]);
		
		String[] columnNames= {strings[10], strings[27], strings[22], strings[68], strings[72], strings[87], strings[31], strings[84]};
		for(boolean b=flag; b==true;) {
			SimpleTest.BigPrimeNumberFactorCalculation(new int[4]);
			b=false;
		}
		for(int i=0;i<columnNames.length;i++) {
		 this.columnIndexes.put(columnNames[i].toString(), i);	
		}
		
		this.tableModel=new RowTableModel(this, null, columnNames);
		if(this.project.getMeasurePoints().size()>0) {
			for(Iterator<MeasurePoint> it=this.project.getMeasurePoints().iterator(); it.hasNext(); ) {
				MeasurePoint next=it.next();
				Vector3 coords=CoordinateConverter.toDisplay(next.getPosition().x, next.getPosition().y, next.getPosition().z);
				String orientation=next.getOrientation();
				double pitch=next.getPitch();
				Object data[]= {next.getId(), coords.x, coords.y, coords.z, pitch*180.0/Math.PI, orientation, DateUtil.formatDuration(next.getDuration()), next.getNotes()};
					tableModel.addRow(data);
			}
			
		}
		table=new RowTable(this, this.tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new TableRowMouseListener(this));
		
		JPanel buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, strings[61]);
		
		JButton btnSave = new JButton(project==null ? strings[3] : strings[48]);
		btnSave.addActionListener((ActionEvent e)->{
			boolean header=RuntimeFlags.isEnabled();
			if(this.project.getMeasurePoints().size()==0) {
				String kind=project==null ? strings[52] : strings[29];
				if(JOptionPane.showConfirmDialog(this, strings[40]+kind+strings[70],
						(project==null ? strings[28] : strings[42])+strings[82], 0)==JOptionPane.NO_OPTION) {
					return;
				}
			}
			this.project.setName(projectNameTextField.getText());
			
			this.project.commit();
			if(project==null) {
			if(this.getRecords()!=null) {
				store.addProject(this.project);
				if(header==true) {
					this.store.saveProject(this.project);
				}
			}
			}else {
				this.store.saveProject(this.project);
			}
			this.setVisible(false);
		});
		buttonPanel.setLayout(new MigLayout("", strings[19], strings[20]));		
		buttonPanel.add(btnSave, strings[4]);
		
		JButton btnCancel = new JButton(strings[47]);       
        btnCancel.addActionListener((ActionEvent e)-> {
			this.setVisible(false);
       	});
		buttonPanel.add(btnCancel, strings[94]);
		
		Message2 m2=new Message2(null, this.describe());	
		JButton cboMessage=ButtonFactory.createButton(null, strings[46], strings[46], strings[46], strings[46],
				strings[65], null, new CommandHandler(this, ""), m2, 32);

		cboMessage.setSelected(false);
		buttonPanel.add(cboMessage, strings[49]);		
	}

/**
 * Describe the class instances for the user.
 * 
 * @return The description to show to the user to provide useful help in working with the class.
 */
public String describe() {
	String description="";					
	String contextName=RecordEditorFrame.strings[54];
	description+=RecordEditorFrame.strings[34]+RecordEditorFrame.strings[74];
	if(contextName!=null) {		
		description+=RecordEditorFrame.strings[16]+contextName+RecordEditorFrame.strings[45];
	}
	String theClass=RecordEditorFrame.strings[86];
	description+=theClass+RecordEditorFrame.strings[43];
	description+=RecordEditorFrame.strings[0]+
		RecordEditorFrame.strings[50]+RecordEditorFrame.strings[53]+RecordEditorFrame.strings[79]+RecordEditorFrame.strings[69]+RecordEditorFrame.strings[13]+
			RecordEditorFrame.strings[89]+RecordEditorFrame.strings[71]+RecordEditorFrame.strings[93]+
				RecordEditorFrame.strings[26]+RecordEditorFrame.strings[13]+RecordEditorFrame.strings[21]+
					RecordEditorFrame.strings[56]+RecordEditorFrame.strings[24]+RecordEditorFrame.strings[14]+
						RecordEditorFrame.strings[90]+RecordEditorFrame.strings[35]+RecordEditorFrame.strings[5]+
							RecordEditorFrame.strings[6]+RecordEditorFrame.strings[13]+RecordEditorFrame.strings[1]+
								RecordEditorFrame.strings[58];
	return description;
}	

	/**
	 * Responds to key strokes from the user.
	 * 
	 * @param event the event
	 * @return always true
	 */
	@Override
	public boolean handleKey(KeyEvent event) {
		boolean result=true;
		switch(event.getKeyCode()) {	
		case KeyEvent.VK_CONTROL:
			
			break;

		default:
			break;
		}
		return result;
	}


	
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	private static final String[] strings;

	static {
		// Decodes the string table from two encoded blocks of length-prefixed chunks.
		String[] decoded = new String[95];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char chunkLength = '\u0007';
		int pos = -1;
		int key = 19;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 120;
					break;
				case 1:
					mask = 14;
					break;
				case 2:
					mask = 123;
					break;
				case 3:
					mask = 37;
					break;
				case 4:
					mask = 56;
					break;
				case 5:
					mask = 44;
					break;
				default:
					mask = 79;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = '<';
			pos = -1;
			key = 12;
			lastBlock = true;
		}
		strings = decoded;
	}
}
