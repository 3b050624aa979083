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
		
		String[] orientationStrings = { "X", "Y", "Z"};  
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
				store.addStation(this.project);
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
		String data = ".s\u001cSY\u001f(\u0003xHXJR9Kr\u000e\u0016_W9Km\u001aYAZ?\u001f1H.(q\u0001U@\u001f(\u0003xH^NS,K\u007f\u001dB_P2Ki\u0007\u0016XW3\u001c=\u001c^BL|\u001fx\u0010B\u000b^;\nt\u0006\u0018\r\u0008x\u0004Z\u000b\u000f|Z1\u000fDDH\u0006(o\rW_Z\u0008\u0008x\u0004Z\u000b\u000f|[\u00188|\u001eS\u000bT9\u000em\u001b\u0016_W9Km\u001aYAZ?\u001f1H\u0019(|\u0006UNS|\u0008q\u0007ENL|\u001fu\r\u0016\\V2\u000fr\u001f\u0018\u0012\u0008x\u0004Z\u000b\u000e|[=[\u0016\u001a\u0013;\u0019r\u001fN\u000e\u0008x\u0004Z\u000b\r|X1\u000fDDH$\u0003*y\u000c\u0001H\u0008\u0008x\u0004Z\u000b\u000f|Z\u0003%x\u001f\u0004W\u007f\u001a\u0008\u0011\ns\u000c\u0016_W9Ky\u001dDJK5\u0004sH\u000e\u0008x\u0004Z\u000b\r|Y1\u000fDDH$\t(r\u0006BNG(Q=\r\u0008x\u0004Z\u000b\u000f|[1\u000fDDH\u000e\u0008x\u0004Z\u000b\r|[1\u000fDDH$\u00060@3kpb\u00020@\u0019/t\u001aSHK5\u0004s\u001b\u0016JQ8Km\u0007EBK5\u0004s\u001b\u0016\u00012\u0011\u0008x\u0004Z\u000b\u000f|[=\\\u0016\u001a\u0013;\u0019r\u001f\u0018\u001fu\r\u0016[V(\u0008uH_X\u001f5\u0005=\u000cSLM9\u000enH\u00020@\u0017\u001frHUC^2\u000cxHBCZ|\u000fh\u001aW_V3\u00053\u00013\u0006(o\rW_Z\u0007\u001bo\u0007\\N\\(\u000e\u0008x\u0004Z\u000b\u000c|Y1\u000fDDH$\u0008/h\u001aW_V3\u0005\u00140@3QYP+6F\u000fDDH\u00010z\u001aY\\b\u000e\u0008x\u0004Z\u000b\u000e|Z1\u000fDDH$\u0006Wu\u001c[G\u0001\u0001K\u0008/h\u001aW_V3\u0005\u0008\u0008x\u0004Z\u000b\u000f|_\u000c&x\tE^M9\u0006x\u0006BX\u0012;r\u001b__V3\u0005=@N\u0007\u001f%G=\u0012\u001f\u0004?u\r\u0016\u0004.y\u0001B\u00048|\u001eS\u0008W\u007f\u001a\u0008\u0017].U\u0007;o\u0007\\N\\(\u0004W\u007f\u001a\u0008\u0008\u0003x\u0004F\u0005O2\u000c\u0006(|\u0006UNS\u00048|\u001eS\u0008\u0008x\u0004Z\u000b\r|[\u001a\u001fu\rX\u000bY3\u0019=\rWHW|\u0006x\tE^M9\u0006x\u0006B\u000b\u000e\u0008x\u0004Z\u000b\u000e|X1\u000fDDH$\u000b\u0005x\u001f\u0016[M3\u0001x\u000bB#\u0002i\u001b\u0016OV.\u000e~\u001c_DQpKm\u0001BHWpKr\u001a_NQ(\ni\u0001YE\u0013|\u000c&x\tE^M9\u0006x\u0006BX\u000e\u0008x\u0004Z\u000b\u000c|[1\u000fDDH$ \no\r\u0016LV*\u000esH_E\u001f(\u0003xHRBL,\u0007|\u0011\u0016MM=\u0006xS\u0016\u0012\u0008x\u0004Z\u000b\u000f|^=\\\u0016\u001a\u0013;\u0019r\u001fN\u0007W2\u0000BFSb\u0014Kp\rWXJ.\u000ep\rX_\u001f,\u0019r\u0002SHK\u000f;t\u001cUC\u001ft\u000fx\u000fDNZ/B\u0015\u0008x\u0004Z\u000b\u000f|X1\tZBX2\u0013=\u001a_LW(\u000e\u0008x\u0004Z\u000b\u000e|Y1\u000fDDH$\u000c0@3kpX.\u0004j5mv\u0005%r\u001cSX\u0007\n~\u001c_DQ/\u0012\u0008x\u0004Z\u000b\u000f|\\=\\\u0016\u001a\u0013;\u0019r\u001fN\u0019\u0008x\u0004Z\u000b\u000f|]=\\\u0016\u001a\u0013=\u0007t\u000fXS\u001f.\u0002z\u0000B\u00011\u000e\ns\u000c\u0016[M9\u0018nHwO[r$Ku\tE\u000bQ3Kp\rWXJ.\u000ep\rX_\u0011|8|\u001eS\u000bV(K|\u0006O\\^%T\u000e\u001frHRNS9\u001fxH__\u0013|\u0005;t\u001cUC\u00060z\u001aY\\b%W\u007fV{N^/\u001eo\r[NQ(Km\u001aYAZ?\u001f=\rRBK3\u0019!GT\u0015\u0003>\u0019#\u000b&x\tE^M9\u0006x\u0006B\u0013/t\u001aSHK5\u0004sH\u001eS\u0013|\u00121HL\u0002\u0008\u0008x\u0004Z\u000b\u000f|X\r\u0008x\u0004Z\u000b\u000f|Y1\u000fDDH\u001e\u001br\u001b__V3\u00051HR^M=\u001ft\u0007X\u000b^2\u000f=\u0006Y_Z/G=\u0004%|\u0005S\u0012\u0008x\u0004Z\u000b\u000e|_=[\u0016\u001a\u0013;\u0019r\u001fN\u0008Km\u001aYAZ?\u001f\u0008\u0008x\u0004Z\u000b\u000f|Y\u0005%r\u001cSX\u00020@\u0019<t\u0006RDHfKO\rUDM8.y\u0001BDM\u001a\u0019|\u0005S\u000b$o\u0001SEK=\u001ft\u0007X\u000e\u0008x\u0004Z\u000b\r|Z1\u000fDDH$\"(q\u0001U@\u001f(\u0003xH\u0015\u000b\\9\u0007qHYM\u001f=Kp\rWXJ.\u000ep\rX_\u001f\u0013\u0002sHBCZ|\u0008u\u0007ENQ|\u001es\u0001B\u0005\u000e\u0008x\u0004Z\u000b\u000e|[1\u000fDDH$\u0008\u0008x\u0004Z\u000b\u000f|[\u0015\u0004oH__L|\u000fh\u001aW_V3\u0005=\u000bSGS|";
		int dataLength = data.length();
		char chunkLength = '\u001f';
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
			data = "\u0017g\u001bE\u0014\u0011cD";
			dataLength = data.length();
			chunkLength = '\u0008';
			pos = -1;
			key = 12;
			lastBlock = true;
		}
		strings = decoded;
	}
}
