package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Click on the file name of the issue report: the report's file opens.
 */
class ClickHandler2 extends MouseAdapter {

	final ReportFrame owner;
	final Controller controller;

	ClickHandler2(ReportFrame owner, Controller controller) {
		this.owner = owner;
		this.controller = controller;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		Browser.open(controller.getPath());
	}
}
