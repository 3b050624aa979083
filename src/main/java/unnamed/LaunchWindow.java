package unnamed;

/**
 * Demo start of the edit dialog: shows the element table of a new body.
 */
public class LaunchWindow implements Runnable {

	@Override
	public void run() {
		EditDialog dialog = new EditDialog(new Body(), null);
		dialog.setVisible(true);
	}
}
