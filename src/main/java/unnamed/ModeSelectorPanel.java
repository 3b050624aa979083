package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Observable;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

/**
 * <p>
 * Panel with three toggle buttons for selecting a mode.
 * </p>
 */
public class ModeSelectorPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JPanel buttonPanel;
	
	public final static String keyModeA;
	public final static String keyModeB;
	public final static String keyModeC;
	
	public final static int MODE_EDIT = 1;
	public final static int MODE_VIEW = 2;
	
	private static String buttonLabel;
	
	private JToggleButton selectButton;
	private JToggleButton panButton;
	private JToggleButton zoomButton;
	
	
	public ModeSelectorPanel(AppContext3 appContext2, Container cp)
	{
		setBorder(null);
		
		try 
		{
			buttonPanel = new JPanel();
			setLayout(new MigLayout(strings[10], strings[0], strings[1]));
			setPreferredSize(new Dimension(99, 168));
			buttonPanel.setLayout(new MigLayout(strings[11], strings[9], strings[2]));
			add(buttonPanel, strings[5]);
						
			selectButton = new JToggleButton(buttonLabel);
			buttonPanel.add(selectButton, strings[12]);
			panButton = new JToggleButton(buttonLabel);
			buttonPanel.add(panButton, strings[8]);
			zoomButton = new JToggleButton(buttonLabel);
			buttonPanel.add(zoomButton, strings[6]);

			
		} catch (Exception ex)
		{
			Log.logger.error(ex);
		}	
		
	}
	

	public void refresh()
	{	
		
	}
	
	
	public void update(Observable o, Object arg) 
	{
		refresh();
	}
	
	//Data
	private static final String[] strings;
	
	static
	{
		String[] decoded = new String[14];
		int count = 0;
		
		// first packed block: sequence of length-prefixed chunks
		String packed = "1.yf\u0011l\u00061.yf\u0011l\u00121.yf\u0011l\u0006\r;d~;j:\u0018&|T\u0003\u001a(e\u0011$,|)\u0012^:\r%n)\u0004D)\u001e&e\r\t,geF\u0001}Zel{\tF\r\t,geF\u0001}Xel{\tF\u0004\u0010&dd\r\t,geF\u0001}[el{\tF\u00061.yf\u0011l\u0008\u0003'xl\u0012B}X\u000e\u0003'xl\u0012B}Zelh\u0016\u0011m";
		int packedLength = "1.yf\u0011l\u00061.yf\u0011l\u00121.yf\u0011l\u0006\r;d~;j:\u0018&|T\u0003\u001a(e\u0011$,|)\u0012^:\r%n)\u0004D)\u001e&e\r\t,geF\u0001}Zel{\tF\r\t,geF\u0001}Xel{\tF\u0004\u0010&dd\r\t,geF\u0001}[el{\tF\u00061.yf\u0011l\u0008\u0003'xl\u0012B}X\u000e\u0003'xl\u0012B}Zelh\u0016\u0011m".length();
		int chunkLength = 6;
		int pos = -1;
		while (true)
		{
			pos++;
			decoded[count++] = decode(packed.substring(pos, pos + chunkLength), 110);
			pos += chunkLength;
			if (pos >= packedLength) break;
			chunkLength = packed.charAt(pos);
		}
		
		// second packed block
		packed = "$\u0001JHk,PwHAV$k\u00064\u0001JA(h";
		packedLength = "$\u0001JHk,PwHAV$k\u00064\u0001JA(h".length();
		chunkLength = 13;
		pos = -1;
		while (true)
		{
			pos++;
			decoded[count++] = decode(packed.substring(pos, pos + chunkLength), 67);
			pos += chunkLength;
			if (pos >= packedLength) break;
			chunkLength = packed.charAt(pos);
		}
		
		strings = decoded;
		keyModeA = strings[13];
		keyModeB = strings[3];
		keyModeC = strings[7];
		buttonLabel = strings[4];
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
				case 0: mask = 4; break;
				case 1: mask = 39; break;
				case 2: mask = 101; break;
				case 3: mask = 103; break;
				case 4: mask = 8; break;
				case 5: mask = 95; break;
				default: mask = 51;
			}
			message[i] = (char) (message[i] ^ (key ^ mask));
			i++;
		}
		while (i < message.length);
		
		return new String(message).intern();
	}
}
