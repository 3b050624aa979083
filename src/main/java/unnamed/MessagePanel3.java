package unnamed;

import annotations.Nullable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * <p>
 * Panel showing one message with a title, a text, a close button 
 * and an action button.
 * </p>
 */
public class MessagePanel3 extends JPanel implements MessageView
{
	private static final long serialVersionUID = -6785104035489165107L;
	private EventDispatcher2 listener;
	private int selectedIndex = -1; // not selected by default	
	private JLabel titleLabel;
	private JTextArea messageArea;
	private static final ItemKind type = ItemKind.MESSAGEWITHACTION;
	private JButton actionButton;
	private MessagePanel3 self;
	private JButton closeButton;
	private List<String> items = new ArrayList<String>();
	private JPanel contentPanel;
	
	
	public MessagePanel3(EventDispatcher2 listener)
	{
		setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		
		this.listener = listener;
		self = this;
		
		items.add(strings[7]);
		items.add(strings[5]);
		
		setLayout(new MigLayout("", strings[10], strings[9]));
		
		// Panel holding a rectangle around contents
        contentPanel = new JPanel();
		contentPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        contentPanel.setOpaque(false);
        this.add(contentPanel, strings[0]);
        
        String[] tmpSharedData = ListPanel2.getSharedStrings();
        
        contentPanel.setLayout(new MigLayout(strings[1], strings[6], strings[15]));
        titleLabel = new JLabel(strings[12]);
        titleLabel.setFont(new Font(strings[8], Font.BOLD, 11));
		contentPanel.add(titleLabel,strings[16]);
		
		closeButton = new JButton("");//close button
		this.add(closeButton,strings[11]);
		closeButton.addActionListener(listener.createCloseListener(this));
		
		messageArea = new JTextArea();
		messageArea.setMinimumSize(new Dimension(150, (int) self.getSize().getHeight()));
		messageArea.setWrapStyleWord(true);
		messageArea.setLineWrap(true);
		messageArea.setText(strings[13]);
		messageArea.setOpaque(false);
		this.add(messageArea,strings[17]);
		
		actionButton = new JButton("");//action button
				actionButton.addActionListener(event -> 
				{
					
				});
		actionButton.setIcon(new ImageIcon(MessagePanel3.class.getResource(strings[2])));
		actionButton.setSelectedIcon(new ImageIcon(MessagePanel3.class.getResource(strings[4])));
		this.add(actionButton,strings[18]);
		
		if (Session2.getCurrent() != null) ListPanel2.setSharedStrings(new String[2]);
	}
	
	@Override
	public void setIndex(int index)
	{
		this.selectedIndex = index;
	}

	@Override
	public int getIndex() 
	{
		if (selectedIndex < 0) return -1;
		return selectedIndex;
	}
	
	@Override
	public ItemKind getType()
	{
		return type;
	}
	
	@Override
	public void setMessage(String msg)
	{
		messageArea.setText(msg);
		refresh();//refresh view after changes
	}

	@Override
	public void setTitle(String msgTitle) 
	{
		String text = TextUtils.truncate(msgTitle, 25);
		titleLabel.setText(text.toUpperCase());
		refresh();
	}
	@Override
	public String getTitle() 
	{
		return titleLabel.getText();
	}

	@Override
	public void addInfo(String label, String text){return;};

	public void addActionListener(ActionListener listener)
	{
		ActionListener wrapper = event ->
		{
			event.setSource(this);
			listener.actionPerformed(event);
		};
		actionButton.addActionListener(wrapper);
	}

	@Override
	public JPanel configure(ItemState mode)
	{
		String[] tmpSharedData2 = ListPanel2.getSharedStrings();
		
		switch (mode)
		{
    		case HOVER:
    			getButton().setText("");
    			getButton().setIcon(null);
    			if (tmpSharedData2 == null) break;
    			// with shared strings set, continue as in list mode
    		case LIST:
    			getButton().setText("");
    			getButton().setIcon(IconLoader.load(strings[3], strings[14], 16));
    			break;
    	default:
    			break;
		}

		self.getPreferredSize();
		return self;
	}

	@Override
	public void refresh()
	{
		messageArea.revalidate();
		messageArea.repaint();
		listener.refresh();
		this.repaint();
	}

	@Override
	public AbstractButton getButton()
	{
		return closeButton;
	}
	
	public AbstractButton getActionButton()
	{
		return actionButton;
	}

	public void setActionTooltip(String text)
	{
		actionButton.setToolTipText(text);
	}
	public void setActionText(String text)
	{
		actionButton.setText(text);
	}
	public void setActionContent(String text, Icon icon)
	{
		actionButton.setText(text);
		actionButton.setIcon(icon);
	}
	
	@Override
	public List<String> getItems(){return items;};
	
	@Override
	public void addItem(String item){items.add(item);};
	
	@Override
	public void addItems(String[] items){for (String s : items){this.items.add(s);};};
	
	@Override
	public void removeItem(String item){items.remove(item);};
	
	@Override
	public void removeItems(String[] items){for (String s : items){this.items.remove(s);};};

	@Override
	public void doLayout(){super.doLayout();setPreferredSize(getPreferredSize());};//fix size after layout operations

	
	@Override
	public void notifyListener(){listener.notifyChanged(this);};
	
	@Override
	@Nullable
	public KeyedLineLog getInfo(){return null;};
	
	private static final String[] strings;
	
	static
	{
		String[] decoded = new String[19];
		int count = 0;
		
		// first packed block: sequence of length-prefixed chunks
		String packed = "`YHB$\u001f\u001b3\u0010C\\kXC\u0008jRWKp\\\u001b1\u0015,UGAj\\\u0014b_PGkAH,SO\u0000tA\\\u0007b_PGkAH\u001a,UGAj\\\u0014b_PGkAH,LVKrF^t\u0012T@c\u0004JRBA\u0006X[VAsr\u0007NYW]eH^\u0006W]LAiN\u0004Xa\u007fs\u0008X[VAsr`^\u0008`YHB$\u001e\u001b3\u0007NYW]eH^\nMS\u0004Ca\\Hb[A\n`]JMaC\u0015sRC\u0002Xa\u000e`YHB$\u001f\u001b3\u0010C\\kXC\r`YHB$\u001f\u001b2\u0010C\\kX";
		int packedLength = packed.length();
		int chunkLength = 14;
		int pos = -1;
		while (true)
		{
			pos++;
			decoded[count++] = decode(packed.substring(pos, pos + chunkLength), 18);
			pos += chunkLength;
			if (pos >= packedLength) break;
			chunkLength = packed.charAt(pos);
		}
		
		// second packed block
		packed = "9\u0000\u0011\u001b}GBk";
		packedLength = packed.length();
		chunkLength = 8;
		pos = -1;
		while (true)
		{
			pos++;
			decoded[count++] = decode(packed.substring(pos, pos + chunkLength), 75);
			pos += chunkLength;
			if (pos >= packedLength) break;
			chunkLength = packed.charAt(pos);
		}
		
		strings = decoded;
	}

	private static String decode(String chunk, int key)
	{
		char[] message = chunk.toCharArray();
		int i = 0;
		do
		{
			int mask;
			switch (i % 7)
			{
				case 0: mask = 17; break;
				case 1: mask = 46; break;
				case 2: mask = 54; break;
				case 3: mask = 60; break;
				case 4: mask = 22; break;
				case 5: mask = 61; break;
				default: mask = 41;
			}
			message[i] = (char) (message[i] ^ (key ^ mask));
			i++;
		}
		while (i < message.length);
		
		return new String(message).intern();
	}
}
