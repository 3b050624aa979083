package unnamed;

/**
 * Opens the note editor on an empty chart (the demo start of {@link SettingsFrame}).
 */
class MainLauncher2 implements Runnable {

	@Override
	public void run() {
		new SettingsFrame(new Workspace("Notes", "", null),
				new Chart(null, "notes", "Notes", System.currentTimeMillis(), null));
	}
}
