package unnamed;

/**
 * Shows the progress cell of the result window while the task chain runs.
 */
class ProgressDialogRunner implements Runnable {
	final MainWindow owner;
	ProgressDialogRunner(final MainWindow owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		this.owner.holder.setOpen(true);
	}
}
