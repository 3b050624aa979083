package unnamed;

import geometry.Body;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;

import java.awt.Color;
import java.awt.EventQueue;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ProbeFrame extends JFrame implements KeyHandler, MouseListener {
	private JPanel contentPanel;
	private JTextField valueField;
	JTable table;
	Workspace document;
	private DefaultTableModel tableModel;
	Chart chart;
	private java.util.List<Document2> items;
	private Body origin;
	private double[] referenceAngles;


	HashMap<String, Document2> itemsByName;
	private HashMap<String, PropertyMap> transformsByName;
	HashMap<String, Geometry3> samplesByName;


	private JTextField labelField;

	public static void main(String[] args) {
		EventQueue.invokeLater(new EmptyTaskB());
	}

	public Workspace getDocument() {
		return document;
	}

	public void setDocument(Workspace document) {
		this.document = document;
	}


	public HashMap<String, Document2> getItemsByName() {
		return itemsByName;
	}

	public HashMap<String, Geometry3> getSamplesByName() {
		return samplesByName;
	}

	private Geometry3 sample;


	public List<Geometry3> getSampleList() {
		return this.document.getSamples();
	}

	public List<Geometry3> getSampleView() {
		return this.document.getSamples();
	}

	public ProbeFrame(Workspace document, Geometry3 sample) {
		this.document = null;
		this.origin = new Body();
		this.referenceAngles = new double[3];
		this.itemsByName = new HashMap<String,Document2>();
		this.transformsByName =  new HashMap<String,PropertyMap>();
		this.samplesByName = new HashMap<>();
		this.sample = null;
		boolean beacNetTasks = StationsFrame.canShow();

		setTitle(labels[56]);
		this.document = document;
		this.sample = sample;
		if (this.sample == null) this.sample = this.document.getCurrentSample();
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);



		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", labels[39], labels[49]));

		this.addWindowFocusListener(new OwnerWindowFocusListener(this, document));

		final JTextField txtIdentifier;
		{
			JPanel panelSpecificity = new JPanel();

			contentPanel.add(panelSpecificity,labels[14]);
			panelSpecificity.setLayout(new MigLayout("", labels[18],labels[12]));

			items = null;
			if (this.document != null)
				items = this.document.getItems();

			JLabel lblIdentifierTitle = new JLabel(labels[15]);
			panelSpecificity.add(lblIdentifierTitle, labels[1]);

			txtIdentifier = new JTextField();
			txtIdentifier.setText(this.sample.getName());
			txtIdentifier.setColumns(10);
			panelSpecificity.add(txtIdentifier, labels[28]);


			String[] geoms = null;
			if (items != null) {
				geoms = new String[items.size()];
				// without the flag the first entry is read before the bound check
				for (int k = 0; (k == 0 && !beacNetTasks) || k < items.size(); k++) {
					Document2 doc = items.get(k);
					geoms[k] = doc.getName();
					itemsByName.put(doc.getName(), doc);
					transformsByName.put(doc.getName(), doc.getPropertyMap());
				}
			}

			final JComboBox itemBox;
			if (geoms == null || geoms.length <= 0 || !beacNetTasks) {
				itemBox = new JComboBox();
			}
			else {
				itemBox = new JComboBox(geoms);
			}
			
			itemBox.addActionListener(  event -> {
					boolean beacRGTasks = StationsFrame.canShow();
				String docName = (String) itemBox.getSelectedItem();
				Document2 itemDoc = itemsByName.get(docName);
				if (itemDoc instanceof ItemInfo) {
					this.referenceAngles = toEulerAngles(itemDoc, this.origin);
					if (beacRGTasks) return;
				}

				Transform2 m = itemDoc.getTransform();
				origin.set(m.m03,m.m13,m.m23);

				this.referenceAngles = Vectors.eulerAngles(new Transform(m));
			});
			JLabel lblTitle = new JLabel(labels[40]);
			panelSpecificity.add(lblTitle, labels[30]);
			
			panelSpecificity.add(itemBox,labels[0]);

			final JButton showItemButton = new JButton(labels[35]);
			
			showItemButton.addActionListener(  event -> {
				String docName = (String)itemBox.getSelectedItem();
				Document2 itemDoc = itemsByName.get(docName);
				MainWindow2.dispatch(itemDoc);
			});
			panelSpecificity.add(showItemButton, labels[57]);

			final JButton showCoordinate = new JButton(labels[20]);
			
			showCoordinate.addActionListener(  event -> {
				showCoordinates(itemBox);

			});
			panelSpecificity.add(showCoordinate, labels[23]);



			{
				JLabel lblTitre26 = new JLabel(labels[54]);
				panelSpecificity.add(lblTitre26,labels[9]);
			}
			final JComboBox axisBox;
			{
				String[] axisNames = new String[] { "x", "y", "z"};
				axisBox = new JComboBox(axisNames);
				panelSpecificity.add(axisBox, labels[6]);
			}
			{
				JLabel lblSensorStamp = new JLabel(labels[33]);
				panelSpecificity.add(lblSensorStamp,labels[34]);

			}

			{
				valueField = new JTextField();
				panelSpecificity.add(valueField, labels[25]);
				valueField.setColumns(10);
				valueField.setText("");
			}
			final JComboBox unitBox;
			{
				unitBox = new JComboBox(TimeUnit2.values());
				panelSpecificity.add(unitBox, labels[8]);
			}

			{
				JLabel lblLabel = new JLabel(labels[45]);
				panelSpecificity.add(lblLabel, labels[47]);
			}
			{
				labelField = new JTextField();
				panelSpecificity.add(labelField, labels[32]);
				labelField.setColumns(10);
			}

			{
				final JButton buttonApply = new JButton(labels[36]);
				buttonApply.addActionListener(  event -> {
					boolean beacRGTasks = StationsFrame.isSuppressed();


					int cnt = tableModel.getRowCount();

					boolean beacGRTasks = beacRGTasks;
					String docName = (String)itemBox.getSelectedItem();
					Document2 itemDoc = itemsByName.get(docName);



					Body oixen = new Body();
					double [] posene2 = null;
					if (itemDoc instanceof ItemInfo) {

						posene2 = toEulerAngles(itemDoc, oixen);
					}


					if (!(itemDoc instanceof ItemInfo) || beacGRTasks) {
						// determine origin
						Transform2 m2 = itemDoc.getTransform();
						oixen.set(m2.m03,m2.m13,m2.m23);

						posene2 = Vectors.eulerAngles(new Transform(m2));
					}



					double value = Double.parseDouble(valueField.getText());
					TimeUnit2 unit = (TimeUnit2) unitBox.getSelectedItem();
					long duration = (long)TimeUnit2.toMillis(value, unit);
					String label = labelField.getText();
					String posid = (String) axisBox.getSelectedItem();

					float pose = 0;
					axis: {
						if (posid.equalsIgnoreCase("x")) {
							pose = (float) ((float) posene2[0] - this.referenceAngles[0]);
							if (!beacGRTasks) break axis;
						}
						if (posid.equalsIgnoreCase("y")) {
							pose = (float) ((float) posene2[1] - this.referenceAngles[1]);
							if (!beacGRTasks) break axis;
						}
						if (posid.equalsIgnoreCase("z")) {
							pose = (float) ((float) posene2[2] - this.referenceAngles[2]);

						}
					}
					
					Body d = new Body();
					d.set(oixen.x - origin.x, oixen.y - origin.y, oixen.z - origin.z);
					MeasurePoint point = this.sample.addPoint(
							cnt, 
									d,
									pose,
									posid,
									duration,
									label
									);
					double  px = point.getPosition().x;
					double  py = point.getPosition().y;
					double  pz = point.getPosition().z;

					Object[] pointParameters= new Object[] { cnt,
							px,
							py,
							pz,
							pose * 180.0f / Math.PI,
							posid,
							DateUtil.formatDuration(duration),
							label
					};
					tableModel.addRow(pointParameters);

					this.origin.set(oixen);
					this.referenceAngles = posene2;

				});
				panelSpecificity.add(buttonApply, labels[2]);
			}

		}
		{
			JScrollPane scrollPane = new JScrollPane();
			contentPanel.add(scrollPane, labels[50]);

			Object[] valueColumnNames = new Object[] { labels[46], labels[38], labels[42], labels[43], labels[4], labels[7], labels[26], labels[31]};
			tableModel = new RowTableModel(this, null, valueColumnNames);

			if (this.sample.getPoints().size() > 0) for (Iterator<MeasurePoint> iter  = this.sample.getPoints().iterator(); iter.hasNext();) {
				MeasurePoint point = (MeasurePoint) iter.next();

				double  px = point.getPosition().x;
				double  py = point.getPosition().y;
				double  pz = point.getPosition().z;
				double angle = point.getAngle();
				String angleKind = point.getAxis();

				long duration = point.getDuration();
				String place = point.getLabel();


				Object [] tableObjects = new Object[] { point.getIndex(),
						px,py, pz,
						angle * 180.0f / Math.PI, angleKind,
						DateUtil.formatDuration(point.getDuration()), point.getLabel()

				};

				tableModel.addRow(tableObjects);

			}


			table = new RowTable(this, tableModel);
			scrollPane.setViewportView(table);
			table.addMouseListener(new CellPopupMouseListener(this));


		}


		{
			final JPanel panelButtons = new JPanel();
			contentPanel.add(panelButtons, labels[44]);
			{
				JButton okButton = new JButton(labels[27]);
				okButton.addActionListener( event -> {

					boolean beacROTasks = StationsFrame.canShow();

					this.sample.setName(txtIdentifier.getText());
					boolean beacNRTasks = beacROTasks;
					this.sample.update();
					if (sample == null) {
						List<Geometry3> list = getSampleView();
						if (list != null) {
							document.addSample(this.sample);
							if (!beacNRTasks) this.document.selectSample(this.sample);
						}
					}
					else {
						this.document.selectSample(this.sample);
					}

					refreshTransforms();


					setVisible(false);
				});

				panelButtons.setLayout(new MigLayout("", labels[24],labels[55]));
				panelButtons.add(okButton, labels[16]);
			}
			{
				JButton cancelButton = new JButton(labels[17]);
				cancelButton.addActionListener(event -> {
					refreshTransforms();
					setVisible(false);
				});
				panelButtons.add(cancelButton,labels[51]);
			}
		}
		if (Session2.getCurrent() != null ) StationsFrame.setSuppressed(!beacNetTasks);
	}


	private double[] toEulerAngles(Document2 itemDoc, Body oixen) {
		Transform2 m2;
		double[] posene2;
		Transform2 m;
		m2 = ((ItemInfo) itemDoc).getParentItem().getTransform();
		m= itemDoc.getGlobalTransform();
		oixen.set(m.m03,m.m13,m.m23);

		posene2 = Vectors.eulerAngles(new Transform(m2));
		return posene2;
	}


	private void showCoordinates (JComboBox itemBox) {
		String docName = (String) itemBox.getSelectedItem();
		Document2 itemDoc = itemsByName.get(docName);

		boolean beacROTasks = StationsFrame.canShow();

		double[] posene2 = new double[3];

		Transform2 m;


		boolean beacGRTasks = beacROTasks;
		Body oixen = new Body();
		if (itemDoc instanceof ItemInfo) {
			posene2 = toEulerAngles(itemDoc, oixen);
		}
		if (!(itemDoc instanceof ItemInfo) || !beacGRTasks)  {

			// determine origin
			m = itemDoc.getGlobalTransform();
			oixen.set(m.m03,m.m13,m.m23);

			posene2 = Vectors.eulerAngles(new Transform(m));

		}

		Vector3 posene = CoordinateConverter.convert(oixen.x, oixen.y, oixen.z);



		final JFrame dialog = new JFrame(labels[53]);
		dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		dialog.getContentPane().setLayout(new MigLayout("", labels[3],labels[10]));
		{
			JPanel panelSpecificity = new JPanel();
			panelSpecificity.setLayout(new MigLayout("", labels[39],labels[21]));

			panelSpecificity.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), labels[20], TitledBorder.CENTER, TitledBorder.TOP, null, null));
			dialog.getContentPane().add(panelSpecificity,labels[19]);

			JLabel lblIdentifierTitle = new JLabel(labels[13]);
			panelSpecificity.add(lblIdentifierTitle, labels[1]);

			final JTextField txtIdentifierX = new JTextField();
			txtIdentifierX.setText(DateUtil.roundToThousandth(posene.x) + "");
			txtIdentifierX.setColumns(10);
			panelSpecificity.add(txtIdentifierX,labels[41]);

			final JTextField txtIdentifierY = new JTextField();
			txtIdentifierY.setText(DateUtil.roundToThousandth(posene.y) + "");
			txtIdentifierY.setColumns(10);
			panelSpecificity.add(txtIdentifierY,labels[29]);

			final JTextField txtIdentifierZ = new JTextField();
			txtIdentifierZ.setText(DateUtil.roundToThousandth(posene.z) + "");
			txtIdentifierZ.setColumns(10);
			panelSpecificity.add(txtIdentifierZ,labels[11]);

			JLabel lblTitle = new JLabel(labels[37]);
			panelSpecificity.add(lblTitle,labels[5]);

			// put pose
			final JTextField txtIdentifierroll = new JTextField();
			txtIdentifierroll.setText(DateUtil.roundToThousandth(posene2[0]*180.0/Math.PI) + "");
			txtIdentifierroll.setColumns(10);
			panelSpecificity.add(txtIdentifierroll,labels[52]);

			final JTextField txtIdentifiertilt = new JTextField();
			txtIdentifiertilt.setText(DateUtil.roundToThousandth(posene2[1]*180.0/Math.PI) + "");
			txtIdentifiertilt.setColumns(10);
			panelSpecificity.add(txtIdentifiertilt,labels[22]);

			final JTextField txtIdentifierdive = new JTextField();
			txtIdentifierdive.setText(DateUtil.roundToThousandth(posene2[2]*180.0/Math.PI) + "");
			txtIdentifierdive.setColumns(10);
			panelSpecificity.add(txtIdentifierdive,labels[48]);


		}

		dialog.pack();
		dialog.setVisible(true);
	}

	private void refreshTransforms() {

		boolean beacNetTasks = StationsFrame.isSuppressed();
		// with the flag the first entry is read before the bound check
		for (int k = 0; (k == 0 && beacNetTasks) || k < items.size(); k++) {
			Document2 doc = items.get(k);
			PropertyMap tr = transformsByName.get(doc.getName());
			Transform m = new Transform();
			m.setIdentity();
			doc.applyTransform(m, tr, true, true, true);

		}

	}


	@Override
	public void mouseClicked(MouseEvent e) {

	}
	@Override
	public void mousePressed(MouseEvent e) {

	}
	@Override
	public void mouseReleased(MouseEvent e) {

	}
	@Override
	public void mouseEntered(MouseEvent e) {

	}
	@Override
	public void mouseExited(MouseEvent e) {

	}
	@Override
	public boolean handleKey(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_CONTROL:
			return true;
		default:
			return true;
		}
	}



	private static final String[] labels;
	// decodes the label table
	static {
		String[] decoded = new String[58];
		int count = 0;
		String packed = "=4\u000c\u007f/D\\o}\u0007a`\u0002\u0004\u0008=4\u000c\u007f/E\\n\u0019=4\u000c\u007f/G\\jqR3>Y\u001d28\u0007}wU\u000e76\u0008g\u0006\u00056\u0012|x(\u0005\u001f?\u0007\u007fj\u0008=4\u000c\u007f/E\\o\u000e=4\u000c\u007f/D\\l}\u0007a`\u0002\u0004\u0004\u001f)\t`\u0008=4\u000c\u007f/G\\m\u0008=4\u000c\u007f/E\\l\u0006\u00056\u0012|x(\u000e=4\u000c\u007f/F\\n}\u0007a`\u0002\u0004\n\u0005\u000c;NT('\u0003\n=\u0008\u000e>\u0013z{\u001c\u00130\u0012=4\u000c\u007f/E\\nqT3>Y\u001b,>\u0017k\u0006\r0\rcc\u0010\u0008=4\u000c\u007f/E\\n\u0006\u001d0\u000epj\u0019\u000c\u0005\u000c;t}\u001a\u000b\u0003\n=HR\r=4\u000c\u007f/E\\n}\u0007a`\u0002\u000b\u001d>\u000fak\u001c\u0012?%\u0005`\u0004\u0005\u000c;N\u000e=4\u000c\u007f/G\\o}\u0007a`\u0002\u0004\u0008=4\u000c\u007f/F\\o\u0004\u0005\u000c;N\u000e=4\u000c\u007f/D\\m}\u0007a`\u0002\u0004\u0008\u001a$\u0012r{\u001c\u00130\u0002\u0011\u001a\u0012=4\u000c\u007f/D\\nqS3>Y\u001b,>\u0017k\u000e=4\u000c\u007f/G\\n}\u0007a`\u0002\u0004\u0008=4\u000c\u007f/E\\o\u0005\u00120\u0002vc\u000e=4\u000c\u007f/D\\j}\u0007a`\u0002\u0004\u0008\u001a$\u0012r{\u001c\u00130\u0008=4\u000c\u007f/E\\m\u0004\r9\u000fd\u0003\u001f5\u0004\u0010\u001f?\u0007\u007fj\u0006\\v5\u0005t}\u0010\u0019-x\u0001\u0006\u0014\u0005\u000c;t}\u001a\u000b\u0003\n\u0007a`\u0002!\u00056\u0012|x(\u0004\u0017%\u0005~\u000e=4\u000c\u007f/D\\n}\u0007a`\u0002\u0004\u0001\u0007\u0001\u0004\u0019=4\u000c\u007f/E\\lqT3>Y\u001d28\u0007}wU\u000e76\u0008g\u0005\u00120\u0002vc\u0001}\u0008=4\u000c\u007f/E\\j\u000e=4\u000c\u007f/F\\o}\u0007a`\u0002\u0004\n\u0005\u000c;t}\u001a\u000b\u0003\n=\u0011=4\u000c\u007f/E\\oqT3>Y\u001b,>\u0017\u0008=4\u000c\u007f/D\\n\u000e=4\u000c\u007f/D\\o}\u0007a`\u0002\u0004\u0017\u001d>\u000fak\u001c\u0012?%\u0005`/\u001a\u001a~%\u0008v/\u001c\u0008;<\u0004\u001f)\t`\u0002\u0005\u000c\u0006\r0\rcc\u0010";
		int packedLength = packed.length();
		char chunkLength = '\u000e';
		int index = -1;
		int salt = 27;
		boolean lastPart = false;
		while (true) {
			String chunk = packed.substring(++index, index + chunkLength);
			char[] chars = chunk.toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 69;
					break;
				case 1:
					mask = 74;
					break;
				case 2:
					mask = 123;
					break;
				case 3:
					mask = 8;
					break;
				case 4:
					mask = 20;
					break;
				case 5:
					mask = 110;
					break;
				default:
					mask = 103;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (salt ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((index += chunkLength) < packedLength) {
				chunkLength = packed.charAt(index);
				continue;
			}
			if (lastPart) break;
			packed = "\u0002\u000b3@\u0010xcP";
			packedLength = packed.length();
			chunkLength = '\u0008';
			index = -1;
			salt = 36;
			lastPart = true;
		}
		labels = decoded;
	}
}
