/*
 * Builds an AppClock with argument 2, passes its period to both the owner's calendar view and
 * summary panel, then repaints the owner window.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction4 extends AbstractAction
{
	final MainWindow2 owner;
	
	RefreshAction4(MainWindow2 owner, String strings)
	{
		super(strings);
		
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		AppClock clock = new AppClock(2);
		this.owner.calendarView.setPeriod(clock.getPeriod());
		this.owner.summaryPanel.setPeriod(clock.getPeriod());
		this.owner.repaint();
	}
}
