package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class DimmingCellRenderer extends DefaultListCellRenderer 
{
	private static final long serialVersionUID = 1L;
	
	final FileDeleter owner;

	DimmingCellRenderer(final FileDeleter owner)
	{
		super();
		this.owner = owner;
	}
	
	private static final String[] fontNames;
	
	// decode the string table
	static 
	{
		String text = "?>3\"39\u0006?>3\"39";
		String[] names = new String[2];
		int count = 0;
		int length = text.length();
		char partLength = 6;
		int index = -1;
		while (true)
		{
			index++;
			char[] vals = text.substring(index, index + partLength).toCharArray();
			int pos = 0;
			do
			{
				vals[pos] ^= 7 ^ (pos % 7 == 0 ? 124
						: pos % 7 == 1 ? 80 : pos % 7 == 2 ? 85 : pos % 7 == 3 ? 73 : pos % 7 == 4 ? 91 : pos % 7 == 5 ? 89 : 22);
				pos++;
			}
			while (pos < vals.length);
			names[count++] = new String(vals).intern();
			if ((index += partLength) < length)
			{
				partLength = text.charAt(index);
			}
			else
			{
				break;
			}
		}
		fontNames = names;
	}
	
	@Override
	public Component getListCellRendererComponent(
	        final JList<?> list,
	        final Object value, 
	        final int index, 
	        final boolean isSelected,
	        final boolean cellHasFocus) 
	{
		JLabel label = (JLabel)   
	        super.getListCellRendererComponent(
	        		list, value, index, isSelected, cellHasFocus);
		
        final int top = 1, left = 10, bottom = 2, right = 2;
        label.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
        
        final int style = Font.BOLD, size = 11;
        label.setFont(new Font(fontNames[1], style, size));
        
        if(value instanceof Layered)
        {
        	if(!((Layered)value).isActive())
        	{
        		final int style2 = Font.ITALIC;
                label.setFont(new Font(fontNames[0], style2, size));
                label.setForeground(Color.LIGHT_GRAY);
        	}
        }
        
        return label;
	}
}
