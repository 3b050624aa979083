package unnamed;

/**
 * Puts the progress of the task chain (in percent) into the progress cell of the result window.
 */
class ValueSetter implements Runnable {
	final MainWindow owner;
	final int value;
	ValueSetter(final MainWindow owner, final int value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public void run() {
		this.owner.holder.setProgress(this.value);
	}
}
