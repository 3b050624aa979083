package unnamed;

/**
 * Marks the progress cell of the result window as done (the task chain reached its end).
 */
class InfoDialogRunner implements Runnable {
	final MainWindow owner;
	InfoDialogRunner(final MainWindow owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		CellPanel.finish(this.owner.holder);
	}
}
