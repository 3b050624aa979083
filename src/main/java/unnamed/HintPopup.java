/*
 * An undecorated, modeless popup dialog that shows a TransformPanel with a fixed label inside a
 * black matte border, and showBelow places it just under a given component. setVisible keeps it
 * registered with the window manager while shown, unless Session.getMode() is nonzero, and
 * unregisters it on hide. handleKey returns false for Q, W, Delete and Escape and true for every
 * other key.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class HintPopup extends JDialog implements KeyHandler
{
	private static final long serialVersionUID = 1L;

	private JPanel contentPanel;
	
	private TransformPanel hintPanel;
	
	private boolean pending = false;
	
	private static final String label;
	
	// decode the string table
	static 
	{
		char[] vals = "j\u0010E4d".toCharArray();
		int pos = 0;
		do
		{
			vals[pos] ^= 0x36 ^ (pos % 7 == 0 ? 10
					: pos % 7 == 1 ? 71 : pos % 7 == 2 ? 31 : pos % 7 == 3 ? 119 : pos % 7 == 4 ? 55 : pos % 7 == 5 ? 126 : 52);
			pos++;
		}
		while (pos < vals.length);
		label = new String(vals).intern();
	}
	
	public HintPopup(AppContext3 context, DragMode dragMode)
	{
		super(context.getMainFrame(), Dialog.ModalityType.MODELESS);
		// The popup does not take focus when shown, so the component it sits under keeps keyboard
		// input.
		this.setAutoRequestFocus(false);
		this.setType(Window.Type.POPUP);
		this.setUndecorated(true);
		this.setResizable(false);
		// Closing through the window system does nothing; showing and hiding go through
		// setVisible.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		this.contentPanel = new JPanel();
		this.contentPanel.setBorder(new MatteBorder(1, 2, 2, 2, (Color) new Color(0, 0, 0)));
		this.contentPanel.setLayout(new BorderLayout(0, 0));
		
		this.hintPanel = new TransformPanel(context, label, SwingConstants.CENTER, SwingConstants.TOP, dragMode);
		this.hintPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

		this.contentPanel.add(this.hintPanel);
		this.setContentPane(this.contentPanel);
		
		this.pack();
	}
	
	public void showBelow(Component c)
	{
		Point location = c.getLocationOnScreen();
		
		final int gap = 2;
		
		Dimension size = c.getSize();
		
		// Example: a component at (100, 50) with height 20 puts the popup at (100, 72), two pixels
		// under its bottom edge.
		this.setLocation(new Point(location.x, (int) (location.y + size.getHeight() + gap)));
		this.pack();
	}
	
	@Override
	public void setVisible(boolean visible) 
	{
		int e = Session.getMode();
		
		if(visible)
		{
			AppContext3.getWindowManager().register(this);
			
			// With a nonzero mode the popup is registered and then unregistered at once, so it
			// shows without staying tracked.
			if(e != 0)
			{
				AppContext3.getWindowManager().unregister(this);
			}
		}
		else
		{
			AppContext3.getWindowManager().unregister(this);
		}
		
		// Registration is settled before the window actually appears or disappears.
		super.setVisible(visible);
	}
	
	@Override
	public boolean handleKey(KeyEvent e) 
	{
		switch(e.getKeyCode())
		{
		case KeyEvent.VK_Q:
		case KeyEvent.VK_W:
		case KeyEvent.VK_DELETE:
		case KeyEvent.VK_ESCAPE:
			return(false);
		default:
		}
		
		return(true);
	}
}
