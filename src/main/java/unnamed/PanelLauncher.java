package unnamed;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * shows the password panel in a window of its own (PasswordPanel.main)
 */
class PanelLauncher implements Runnable
{
	@Override
	public void run()
	{
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setContentPane(new PasswordPanel());
		frame.pack();
		frame.setVisible(true);
	}
}
