package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Notes where the user grabbed the splash screen, so that the drag handler
 * can move it.
 */
class DragStartListener extends MouseAdapter
{
	final SplashFrame owner;

	DragStartListener(SplashFrame owner)
	{
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		SplashFrame.dragPoint = e.getPoint();
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		SplashFrame.dragPoint = null;
	}
}
