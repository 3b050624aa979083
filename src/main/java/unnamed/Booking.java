package unnamed;

/** One row of an account's booking table. */
public class Booking {

	private boolean locked;

	/** @return true when the booking keeps its place while its parent moves */
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
