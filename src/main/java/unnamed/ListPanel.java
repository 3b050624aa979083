package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class ListPanel extends JDialog implements KeyHandler {
	
	private static final long serialVersionUID = 1L;
	
	JList<Item> list;
	private JComponent detailPanel;
	private ColumnFactory selectedEditor;
	private static final String[] strings;
	static {
		String[] values = new String[10];
		int count = 0;
		String data = "\u0010\u0014\u001d \u0003)?C]\u0016>Lo\u0018\u001a\u0012\u001e\"P7~\u0010\u0005\u0018#Mk0\u0010\u0010\u001f/Ft1\u0003\u001f\u0016\r\u0010\u0014\u001d \u0003(?C]\u0016>Lo\u0006(\u0016\u0003#TE\u00082\u0012\u0005%Uyk\u0016\u000c(BA|\u0002ED\u0014\u0003\u001e;~\u0006!\u0014\u001c#U}\u00100\u001d\u001e?F8k\u001b\u0014Q;Jv{\u001c\u0006\u0014\u001a\u0012\u001e\"P7~\u0010\u0005\u0018#Mk0\u001c\u001a_<M\u007f";
		int length = data.length();
		char chunkLength = '\r';
		int pos = -1;
		int key = 77;
		boolean secondPart = false;
		while (true) {
			pos++;
			char[] c = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 62;
						break;
					case 1:
						mask = 60;
						break;
					case 2:
						mask = 60;
						break;
					case 3:
						mask = 1;
						break;
					case 4:
						mask = 110;
						break;
					case 5:
						mask = 85;
						break;
					default:
						mask = 82;
						break;
				}
				c[index] = (char) (c[index] ^ (key ^ mask));
				index++;
			} while (index < c.length);
			values[count++] = new String(c).intern();
			pos += chunkLength;
			if (pos < length) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart) break;
			
			//switch to the second block
			secondPart = true;
			data = "\u000b\u0003\u000f3A&o\u0001\u0014\t2\\z!\u0001\u0001\u000e>We \u0012\u000e\u0007";
			length = data.length();
			chunkLength = '\u0018';
			pos = -1;
			key = 92;
		}
		strings = values;
	}
	
	public ListPanel(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		Container c = this.getContentPane();
		String[] s = strings;
		
		//set layout
		c.setLayout(new MigLayout("", s[5], s[3]));
		
		//create list
		list = new JList<>();
		JScrollPane scroll = new JScrollPane(list);
		c.add(scroll, s[2]);
		
		//set render
		list.setCellRenderer(new BorderedItemListRenderer());
		list.addListSelectionListener(new SelectionRefreshListener(this));
		
		list.addMouseListener(new MouseHandler(this));
		
		this.setPreferredSize(new Dimension(600, 600));
		
		//build list
		this.refreshList();
		this.setLocationRelativeTo(owner);
	}
	
	// shows the context menu for the selected entry
	protected final boolean showContextMenu(MouseEvent e) {
		PopupMenu menu = null;
		
		Item item = this.list.getSelectedValue();
		
		Message2 m = new Message2(strings[4]);
		MenuEntry2 act = new MenuEntry2(m, false, strings[8],
			() -> ListPanel.this.activate(item));
		
		m = new Message2(strings[6]);
		MenuEntry2 clo = new MenuEntry2(m, true, strings[9],
			() -> ListPanel.this.removeItem(item));
		
		//build popup
		List<MenuEntry2> e2 = new ArrayList<>();
		e2.add(act);
		e2.add(clo);
		if (item instanceof DocumentItem) e2.add(new MenuEntry2(new Message2(strings[7]),
			false, strings[1],
			() -> AppContext3.getWindowManager().unregister((DocumentItem) item)));
		
		menu = new PopupMenu(this.list,
			ComponentUtils.toItems(e2), e.getPoint(), false);
		menu.display();
		
		return true;
	}
	
	//tries to open the given item
	protected void activate(Item item) {
		String sessionTag = SettingsDialog2.getSessionTag();
		
		Bundle bundle = AppContext4.getCurrentItemInfo().getBundle();
		
		if (item instanceof DocumentItem) {
			DocumentItem e = (DocumentItem) item;
			e.open(bundle);
			if (sessionTag != null) {
				this.removeSelected();
				return;
			}
		}
		
		//file
		if (!(item instanceof DocumentItem)) AppContext4.getInstance().select(item);
		
		this.removeSelected();
	}
	
	public void showDialog() {
		AppContext3.getWindowManager().register(this);
		
		this.setVisible(true);
		AppContext3.getWindowManager().unregister(this);
	}
	
	void refreshList() {
		String sessionTag = SettingsDialog2.getSessionTag();
		
		//fetch currently selected entry
		Item selected = null;
		if (!this.list.isSelectionEmpty()) selected = this.list.getSelectedValue();
		
		//pull current project instance
		ProjectNode node = AppContext4.getInstance().getProject();
		
		Item items[] = AppContext4.getItems(true);
		
		DefaultListModel<Item> dm = new DefaultListModel<>();
		for(int i = 0; i < items.length; i++) dm.addElement(items[i]);
		
		//fill model, update UI
		this.list.setModel(dm);
		
		//select previous entry
		if (selected == null) {
			for(int i = 0; i < this.list.getModel().getSize(); i++) if (this.list.getModel().getElementAt(i)
				.equals(node)) {
				this.list.setSelectedIndex(i);
				if (sessionTag != null) break;
			}
		}
		else this.list.setSelectedValue(selected, false);
	}
	
	private void updateDetail() {
		ColumnFactory ef = this.list.getSelectedValue() instanceof ColumnFactory c ? c : null;
		if (this.selectedEditor == ef || ef == null) return;
		
		Container pane = this.getContentPane();
		
		//remove existing
		if (this.detailPanel != null) pane.remove(this.detailPanel);
		
		//swap
		this.selectedEditor = ef;
		this.detailPanel = Dispatcher3.toComponent(this.selectedEditor.getPanelItems());
		
		//insert
		pane.add(this.detailPanel, strings[0]);
		
		//update
		this.pack();
		pane.validate();
		pane.repaint();
	}
	
	final void removeSelected() {
		this.removeItem(this.list.getSelectedValue());
	}
	
	private void removeItem(Item item) {
		AppContext4 p = AppContext4.getInstance();
		
		p.select(item);
		
		//update UI
		this.list.updateUI();
	}
	
	final void reloadDetail() {
		//handle reload
		this.updateDetail();
	}
	
	@Override
	public boolean handleKey(KeyEvent k) {
		
		return false;
	}
	
	//refresh project list
	public void refresh() {
		this.refreshList();
		this.reloadDetail();
	}
}
