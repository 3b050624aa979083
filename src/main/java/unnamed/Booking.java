package unnamed;

import geometry.Point32;

/** One row of an account's booking table. */
public class Booking {

	private boolean locked;
	private final String id;
	private final String description;
	/** The account the booking is assigned to. */
	Account2 profile;
	private final boolean automatic;
	private final Transform3 optionPlacement;
	private final Transform3 originPlacement;
	private final long baseTime;
	private final boolean defaultTimes;
	private long startTime;
	private long endTime;
	private BookingSettings settings = new BookingSettings();
	private boolean extraEnabled;
	private Point32 firstPoint;
	private Point32 secondPoint;
	private float extraValue;
	private boolean extraFlag;

	public Booking(String id, String description, Account2 profile, boolean automatic, Transform3 optionPlacement,
			Transform3 originPlacement, long baseTime, boolean defaultTimes, long startTime, long endTime) {
		this.id = id;
		this.description = description;
		this.profile = profile;
		this.automatic = automatic;
		this.optionPlacement = optionPlacement;
		this.originPlacement = originPlacement;
		this.baseTime = baseTime;
		this.defaultTimes = defaultTimes;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/** @return true when the booking keeps its place while its parent moves */
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public Account2 getAccount() {
		return profile;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/** @return the time from start to end, in milliseconds */
	public long getDuration() {
		return endTime - startTime;
	}

	public BookingSettings getSettings() {
		return settings;
	}

	public void setSettings(BookingSettings settings) {
		this.settings = settings;
	}

	public void setExtraEnabled(boolean extraEnabled) {
		this.extraEnabled = extraEnabled;
	}

	public void setFirstPoint(Point32 firstPoint) {
		this.firstPoint = firstPoint;
	}

	public void setSecondPoint(Point32 secondPoint) {
		this.secondPoint = secondPoint;
	}

	public void setExtraValue(float extraValue) {
		this.extraValue = extraValue;
	}

	public void setExtraFlag(boolean extraFlag) {
		this.extraFlag = extraFlag;
	}
}
