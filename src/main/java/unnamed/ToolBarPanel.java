package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

public class ToolBarPanel extends JPanel implements ActionListener{

	protected JButton contentButton;
	protected JButton arrowButton;
	protected List<ButtonFactory> items;
	protected List<Action> actions;
	protected PopupMenu popup;
	protected boolean closeOnAction;
	public static int buttonWidth;
	private static final String[] strings;

	// Decodes the packed, XOR-masked string table used by this panel.
	static {
		String[] decoded = new String[15];
		int count = 0;
		String packed = ":\u0014\u000f\u001fM\u0013A\u0012\u0003\u001cP\u0004}\u0003\u0002\u0013\u0006L\u00017\u0017U\u0010\u001dY\u00065\u001d\t\u001fR*\u001e \u0014@\u001aJ\u0012?N\u001d\u000f\u0001\u001e\u0003:\u000b[\u0003\u001cP\u00037\u0000\u000f@\u0011K\u0003&\u0001\u0015\u0011=\u000b\u000c\u001aJW0\u001b\u000f\u0014\u001cPW6\u000b\u0016\u000f\u000c=\u000b\u000c\u001aJW0\u001b\u000f\u0014\u001cP\u0005 \u0014\u0012\u0007V\u000f-\u0013\u000f\u001cM\u0012r\u001a\u0013\u0005SJ\u0018=\u0002\u0004:\u0014\u000f\u001f\u000e5\u001c\u0012\u001cI[4\u0007\u0017\u000c.\u000e,\u000f\u00025&\u0006-\u001e\u000e\u0007[\u0005\u000e\u0007\u0015\u0013\u0016J\u0004r^W\u0007\u0012NWb\u0006-\u001e\u000e\u0007[\u0005";
		int packedLength = ":\u0014\u000f\u001fM\u0013A\u0012\u0003\u001cP\u0004}\u0003\u0002\u0013\u0006L\u00017\u0017U\u0010\u001dY\u00065\u001d\t\u001fR*\u001e \u0014@\u001aJ\u0012?N\u001d\u000f\u0001\u001e\u0003:\u000b[\u0003\u001cP\u00037\u0000\u000f@\u0011K\u0003&\u0001\u0015\u0011=\u000b\u000c\u001aJW0\u001b\u000f\u0014\u001cPW6\u000b\u0016\u000f\u000c=\u000b\u000c\u001aJW0\u001b\u000f\u0014\u001cP\u0005 \u0014\u0012\u0007V\u000f-\u0013\u000f\u001cM\u0012r\u001a\u0013\u0005SJ\u0018=\u0002\u0004:\u0014\u000f\u001f\u000e5\u001c\u0012\u001cI[4\u0007\u0017\u000c.\u000e,\u000f\u00025&\u0006-\u001e\u000e\u0007[\u0005\u000e\u0007\u0015\u0013\u0016J\u0004r^W\u0007\u0012NWb\u0006-\u001e\u000e\u0007[\u0005".length();
		char segmentLength = '\u0005';
		int position = -1;
		int mask = 79;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int shift;
				switch (index % 7) {
					case 0:
						shift = 33;
						break;
					case 1:
						shift = 52;
						break;
					case 2:
						shift = 47;
						break;
					case 3:
						shift = 60;
						break;
					case 4:
						shift = 113;
						break;
					case 5:
						shift = 56;
						break;
					default:
						shift = 29;
						break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ shift));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "9+-(t:Lb";
			packedLength = "9+-(t:Lb".length();
			segmentLength = '\b';
			position = -1;
			mask = 113;
			lastPart = true;
		}
		strings = decoded;
		buttonWidth = 16;
	}
	
	/**
	 * @return the content button
	 */
	public JButton getContentButton() {
		return contentButton;
	}

	/** Shows the item of the panel as the active one (its button selected), or not. */
	public void setActive(boolean active) {
		contentButton.setSelected(active);
	}

	/**
	 * @return the arrowButton
	 */
	public JButton getArrowButton() {
		return arrowButton;
	}

	public ToolBarPanel(List<ButtonFactory> items){
		this(items, true);
	}

	public ToolBarPanel(List<ButtonFactory> items, boolean closeOnAction){
		this(items, closeOnAction, new Dimension(51, 35));
	}
	
	public ToolBarPanel(List<ButtonFactory> items, Dimension maxSize){
		this(items, true, maxSize);
	}	
	
	public ToolBarPanel(List<ButtonFactory> items, boolean closeOnAction, Dimension maxSize){
		super();
		this.closeOnAction = closeOnAction;
		this.items = items;
		this.setMaximumSize(maxSize);
		buildUi();
	}
	
	protected void buildUi(){
		setItems(this.items);
		rebuildPopup(this.items);
		this.setLayout(new LayoutBuilder(strings[12], strings[9], strings[2]).build());
		setContentItem(items.get(0));
		arrowButton = new BasicArrowButton(SwingConstants.SOUTH);
		arrowButton.addActionListener(this);
		Dimension d = new Dimension(buttonWidth, this.getMaximumSize().height);
		arrowButton.setMaximumSize(d);
		this.add(arrowButton, 1);
		
		this.setAlignmentY(0.5f);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		arrowButton.setEnabled(enabled);
		contentButton.setEnabled(enabled);
	}
	
	public void setArrowEnabled(boolean enabled) {
		arrowButton.setEnabled(enabled);
	}
	
	public void rebuildPopup(List<ButtonFactory> items){
		List pairs = new ArrayList<>();
		for(int i=0; i<items.size(); i++)
			pairs.add(items.get(i).toMenuEntry(actions.get(i)));
		popup = new PopupMenu(this, ComponentUtils.createMenu(pairs), new Point());
	}
	
	public void setItems(List<ButtonFactory> items){
		this.items = items;
		
		actions = new ArrayList<Action>();
		for(ButtonFactory item : this.items){
			Action action = ButtonFactory.createAction(()->
				{
					setContentItem(item);
					if(closeOnAction)
						// forward the click to the item's own action
						item.getAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
				});
			actions.add(action);
		}
	}
	
	private void setContentItem(ButtonFactory newItem){
		if(contentButton!=null)
			this.remove(contentButton);

		if(newItem==null){
			Log.logger.error(strings[3]);
			contentButton = new JButton();
		}else{
			contentButton = (JButton) newItem.createComponent();
			contentButton.setText("");
		}
		this.add(contentButton,0);
		Dimension newSize = this.getMaximumSize();
		newSize.width = newSize.width - buttonWidth;
		contentButton.setMaximumSize(newSize);
		contentButton.setMinimumSize(newSize);

		contentButton.setEnabled(true);
		this.invalidate(); 
        this.updateUI();   
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		SwingUtilities.invokeLater(()->popup.attachTo(this.getContentButton()).display());
	}
	
	public Point getPopupLocation() {
		Point location = this.getLocationOnScreen();
		location.y += getHeight();
		return location;
	}
	
	public static void showDemo() {

		JFrame frame = new JFrame(strings[5]);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		frame.getContentPane().setLayout(new BorderLayout());
		
		JPanel panel2 = new JPanel();
		panel2.setLayout(new BorderLayout());
		
		JToolBar toolbar = new JToolBar(strings[0]);
		
		List<ButtonFactory> iconItems = new ArrayList<>();
		Message2 tooltip = new Message2(strings[7]);
		String itemText = strings[1];
		int menuItemW = 32;
		iconItems.add(new ButtonFactory(tooltip, Message2.blank, itemText, menuItemW, State.ENABLED, true, JButton.class));
		iconItems.add(new ButtonFactory(tooltip, Message2.blank, itemText, menuItemW, State.ENABLED, true, JButton.class));
		
		ToolBarPanel camPropPanel = new ToolBarPanel( iconItems, true , new Dimension(menuItemW+ToolBarPanel.buttonWidth, menuItemW));
		toolbar.add(new JButton(strings[8]));
		toolbar.add(camPropPanel);

		LayoutBuilder layoutBuilder = new LayoutBuilder(strings[14], "", strings[10]);
				
		layoutBuilder.setDebug(true);
		
		toolbar.setLayout(layoutBuilder.build());

		JLabel label1 = new JLabel(strings[4]);
		panel2.add(label1, strings[13]);

		frame.getContentPane().add(toolbar, strings[6]);
		frame.getContentPane().add(panel2, strings[11]);
		
		frame.setSize(200, 100);
		frame.show();
	}
	
	public static void main(String args[]) {
		showDemo();
	}

}
