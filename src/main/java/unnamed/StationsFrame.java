package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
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

public class StationsFrame extends JFrame
implements KeyHandler, MouseListener {
	private JPanel contentPanel;
	
	private JTextField filterField;
	
	private JTable table;

	private DefaultTableModel tableModel;
	
	private Workspace owner = null;
	
	private Geometry3 station = null;
	
	private HashMap<String,Allocation>
		itemsByName
			= new HashMap<>();
	
	private HashMap<String,Geometry3>
		sitesByName
			= new HashMap<>();
	
	private static final String[] labels;
	private static boolean suppressed=false;
	
	static {
		String[] strings = new String[23];
		int count = 0;
		String encoded = "@Oh3hJ\u001a\u0006H\\{(vx\u0005RUn+d\u0002Hf\nHfR sJ\u0003N`T\u0005]T}\"r\nH\\{(vx/N`T\u0006RN}/nW\u0008p^e+!\u0014T#\u0006H\\{(vx\u0001J\u000ep^e+!\u0015T!\u0017n5nR\u000c";
		int length = encoded.length();
		char chunkLength = 7;
		int index = -1;
		int key = 14;
		boolean lastPart = false;
		// Each chunk is XOR-decoded with the key and a seven-step mask.
		while (true) {
			index++;
			char[] sChars = encoded.substring(index, index + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 29;
					break;
				case 1:
					mask = 53;
					break;
				case 2:
					mask = 7;
					break;
				case 3:
					mask = 73;
					break;
				case 4:
					mask = 15;
					break;
				case 5:
					mask = 43;
					break;
				default:
					mask = 122;
					break;
				}
				sChars[pos] = (char) (sChars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < sChars.length);
			strings[count++] = new String(sChars).intern();
			if ((index += chunkLength) < length) {
				chunkLength = encoded.charAt(index);
				continue;
			}
			if (lastPart) {
				labels = strings;
				break;
			}
			encoded = "\u001e0\u000bEOy:M\u000241\u0001%\u0001'\u0006>4\tJ\n'\u00089 \u0015H\u001b\"u\u0013\u00022\u001e\u0002&\u0008\u000e\u001e0\u000bEO{:My\u0000[\u0000<b\u0008\u001e0\u000bEO{:M\r\u001e0\u000bEO{:Ly\u0000[\u0000<";
			length = encoded.length();
			chunkLength = 8;
			index = -1;
			key = 96;
			lastPart = true;
		}
	}
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new EmptyTaskB());
	}

	public Workspace getWorkspace() {
		return owner;
	}
	
	public void setWorkspace(Workspace owner) {
		this.owner = owner;
	}

	public HashMap<String, Allocation> getItemsByName() {
		return itemsByName;
	}
	
	public HashMap<String, Geometry3> getSitesByName() {
		return sitesByName;
	}
	
	public List<Chart> getEntries() {
		return owner.getCharts();
	}
	
	
	public StationsFrame(Workspace owner, Geometry3 station) {
		setTitle(labels[0]);
		setAlwaysOnTop(true);
		this.setBounds(100,100,450,300);
		contentPanel = new JPanel();
		contentPanel.setBorder(
			new EmptyBorder(5,5,5,5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("",
				labels[1],
				labels[4]));
		this.addWindowFocusListener(
			new DialogWindowFocusListener(this,owner));
		{
			JPanel panel = new JPanel();
			contentPanel.add(panel, labels[20]);
			panel.setLayout(new MigLayout("", labels[9],
					labels[19]));
			
			this.owner = owner;
			this.station = station;
			
			{
				JLabel lblClassName = new JLabel(
					station.getTitle());
				panel.add(lblClassName, labels[21]);
			}
			{
				JScrollPane scrollPane = new JScrollPane();
				contentPanel.add(scrollPane, labels[22]);
				{
					contentPanel.setBorder(
						new TitledBorder(
						new EtchedBorder(
							EtchedBorder.LOWERED,
							Color.DARK_GRAY,
							null),
						"",
						TitledBorder.CENTER,
						TitledBorder.TOP,
						null, null));
				}
				Object[] columnIdentifiers = {
						labels[13],
						labels[14],
						labels[10],
						labels[15],
						labels[2],
						labels[5],
						labels[17],
						labels[7]
				};
				tableModel = new RowTableModel(
					this, null, columnIdentifiers);
				table = new RowTable(this, tableModel);
				for(Object e :
					station .getPoints()) {
					MeasurePoint entry =
						(MeasurePoint)e;
					int id = entry.getId();
					double x, y, z, r, s;
					x = entry.getPosition().x;
					y = entry.getPosition().y;
					z = entry.getPosition().z;
					r = entry.getAngle();
					String notes = entry.getNotes();
					long duration = entry.getDuration();
					String authorUserName =
						entry.getAuthorUserName();
					s = r * 180/Math.PI;
					Object[] data = { id, x, y, z, s,
						notes,
						DateUtil.formatDuration(duration),
						authorUserName };
					tableModel.addRow(data);
				}
				scrollPane.setViewportView(table);
			}
			table.addMouseListener(
				new DialogMouseListener(this));
		}
		{
			JPanel buttonPane = new JPanel();
			contentPanel.add(buttonPane, labels[11]);
			{
				JButton okButton = new JButton(labels[18]);
				okButton.addActionListener(e 
						-> StationsFrame.this
						.setVisible(false));
				buttonPane.setLayout(new MigLayout("", labels[6],
						labels[3]));
				buttonPane.add(okButton, labels[8]);
			}
			{
				JButton cancelButton = new JButton( labels[16]);
				cancelButton.addActionListener(
					e -> StationsFrame.this
						.setVisible(false));
				buttonPane.add(cancelButton, labels[12]);
			}
		}
	}

	@Override
	public boolean handleKey(KeyEvent e) {
		switch(e.getKeyCode()) {
		case KeyEvent.VK_CONTROL:
			return true;
		}
		return true;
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
	
	public static void setSuppressed(
			boolean suppressed) {
		StationsFrame.suppressed = suppressed;
	}
	
	public static boolean isSuppressed() {
		return suppressed;
	}
	
	public static boolean canShow() {
		if(!isSuppressed()) {
			return true;
		}
		return false;
	}
}
