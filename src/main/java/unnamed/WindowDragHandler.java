package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * This simple move listener allows the splash screen to be moved by the
 * user.
 */
class WindowDragHandler implements MouseMotionListener
{
	final SplashFrame owner;

	/**
	 * Construct a drag handler for the given splash screen frame.
	 * 
	 * @param owner The splash frame.
	 */
	WindowDragHandler(SplashFrame owner)
	{
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseDragged(MouseEvent e) 
	{
		Point location = e.getLocationOnScreen();
		owner.setLocation(
				location.x - SplashFrame.dragPoint.x, 
				location.y - SplashFrame.dragPoint.y
		);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent e) 
	{
	}
}
