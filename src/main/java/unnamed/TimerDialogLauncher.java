package unnamed;

import java.util.HashMap;

/**
 * Opens the player on its own, for trying it out.
 */
class TimerDialogLauncher implements Runnable {

	@Override
	public void run() {
		new TimerDialog(new HelpManager(), "", new HashMap<>(), new HashMap<>()).setVisible(true);
	}
}
