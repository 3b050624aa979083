/*
 * Renders ItemInfo list entries through a single centered text field that is reused for every
 * cell; when showBorder is set, the field gets a matte border in the item's color.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class TextCellRenderer extends JPanel implements ListCellRenderer {
	
	private static final long serialVersionUID = 1L;
	final Host owner;
	private JTextField textField;
	private boolean showBorder;
	
    public TextCellRenderer(Host host, boolean showBorder) {
        super();
        owner = host;
        this.showBorder = showBorder;

        textField = new JTextField();
        textField.setHorizontalAlignment(SwingConstants.CENTER);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(textField);
    }

	@Override 
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
		// Non-ItemInfo values return the panel untouched, so it still shows the text and border
		// left by the previous cell.
		if(!(value instanceof ItemInfo)) {return this;}

		final ItemInfo inf = (ItemInfo) value;
		
		if(showBorder) {
			int vMargin = 2;
			// Selection is marked only by border width: 10 px left and right when selected versus
			// 2 px otherwise.
			int hMargin = isSelected ? 10 : 2;
			textField.setBorder(BorderFactory.createMatteBorder(vMargin,hMargin,vMargin,hMargin,inf.getColor()));
		}
		
        textField.setText(inf.getLabel());
                
        return this;
    }
	
	
}
