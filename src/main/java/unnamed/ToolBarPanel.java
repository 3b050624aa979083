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
		String packed = "";
		int packedLength = "".length();
		char segmentLength = '\u0002';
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
			packed = "";
			packedLength = "".length();
			segmentLength = '\u0006';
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
