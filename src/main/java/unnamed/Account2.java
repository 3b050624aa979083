package unnamed;

import geometry.Transform;
import geometry.Transform2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * An account of a sequence (a row of its chart): its number, name and status, the document, geometry and page
 * it stands for, its links to other accounts, its bookings and the time it covers.
 */
public class Account2 implements Element2, Page2 {
	private final Chart chart;
	private Geometry3 group;
	private String number;
	private String name;
	private String detail;
	private String status;
	private String item;
	// the currency of the default locale; a locale without a country (LANG=C) has none: then the dollar
	private Currency currency = Currency.getInstance(Locale.getDefault().getCountry().isEmpty() ? Locale.US : Locale.getDefault());
	private double balance;
	private double total;
	private Document2 document;
	private Geometry3 geometry;
	private Page2 page;
	private Object backing;
	private Account2 profile;
	private Transform transform = new Transform();
	private Transform offsetTransform = new Transform();
	private Calendar startTime;
	private Calendar endTime;
	private PropertyMap baseState = new PropertyMap();
	private final PropertyMap state = new PropertyMap();
	private final List<Account2> links = new ArrayList<>();
	private final List<Account2> backLinks = new ArrayList<>();
	private final List<Object> accounts = new ArrayList<>();
	private final List<Booking> bookings = new ArrayList<>();
	private final List<Object> attachments = new ArrayList<>();
	private final ArrayList<Account2> children = new ArrayList<>();
	private final PoseAttributes poseAttributes = new PoseAttributes();

	public Account2(Chart chart) {
		this.chart = chart;
	}

	/** @return the transform of the document, as its properties leave it */
	public static Transform computeTransform(PropertyMap properties, Document2 document) {
		return new Transform(document.getTransform());
	}

	/**
	 * Shows the item at the transform (a placement opened from its series); a null transform puts it back
	 * where the registry, its properties when the placements were taken, leaves it.
	 */
	public static void record(Constraint2 item, Transform transform, PropertyMap registry) {
		if (item instanceof Body) {
			Body body = (Body) item;
			body.setMatrix(transform != null ? new Transform2(transform) : body.transformFor(registry));
		}
	}

	/** Sets what the account stands for: its time, name, geometry group, document and offset. */
	public void configure(long duration, String name, Geometry3 group, Document2 document, PropertyMap properties,
			Transform2 offset, ArrayList<?> attachments) {
		this.name = name;
		this.group = group;
		this.document = document;
		this.offsetTransform = offset;
		if (properties != null) {
			baseState = new PropertyMap();
			baseState.merge(properties);
		}
		this.attachments.clear();
		if (attachments != null) {
			this.attachments.addAll(attachments);
		}
		startTime = Calendar.getInstance();
		endTime = (Calendar) startTime.clone();
		endTime.setTimeInMillis(startTime.getTimeInMillis() + duration / 1000L);
	}

	public Chart getChart() {
		return chart;
	}

	/** @return the element the account belongs to: its chart */
	public Element2 getElement() {
		return chart;
	}

	public Geometry3 getGroup() {
		return group;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getDetail() {
		return detail;
	}

	public String getStatus() {
		return status;
	}

	public Currency getCurrency() {
		return currency;
	}

	/** @return the balance in the given number format */
	public String formatBalance(String format) {
		return String.format(format, balance);
	}

	public String formatTotal(String format) {
		return String.format(format, total);
	}

	// --- what the account stands for ---

	public Document2 getDocument() {
		return document;
	}

	public Document2 getObject() {
		return document;
	}

	public Geometry3 getGeometry() {
		return geometry;
	}

	/** @return the page the step shows: its own, placed by the step's transform, when it was given none */
	public Page2 getPage() {
		return page != null ? page : this;
	}

	public Object getBacking() {
		return backing != null ? backing : document;
	}

	public boolean hasItem() {
		return item != null;
	}

	public String getItem() {
		return item;
	}

	public Transform getTransform() {
		return transform;
	}

	public Transform getOffsetTransform() {
		return offsetTransform;
	}

	// --- links ---

	public void addLink(Account2 other) {
		if (!links.contains(other)) {
			links.add(other);
		}
	}

	public List<Account2> getLinks() {
		return links;
	}

	public List<Account2> getBackLinks() {
		return backLinks;
	}

	/** Assigns the account this one takes its profile from. */
	public void setProfile(Account2 profile) {
		this.profile = profile;
	}

	public List<Object> getAccounts() {
		return accounts;
	}

	public List<Booking> getBookings() {
		return bookings;
	}

	/** @return the booking of that id, or null */
	public Booking findBooking(String id) {
		for (Booking booking : bookings) {
			if (booking.getId().equals(id)) {
				return booking;
			}
		}
		return null;
	}

	public List<Object> getAttachments() {
		return attachments;
	}

	public PoseAttributes getPoseAttributes() {
		return poseAttributes;
	}

	public ArrayList<Account2> getChildren() {
		return children;
	}

	// --- time ---

	public Calendar getStartTime() {
		return startTime;
	}

	public Calendar getEndTime() {
		return endTime;
	}

	/** @return the start and end of the account, or null when it has no time */
	public Calendar[] getTimeRange() {
		return startTime != null && endTime != null ? new Calendar[] { startTime, endTime } : null;
	}

	/** @return the time the account covers, in microseconds */
	public long getDuration() {
		return getTimeRange() != null ? (endTime.getTimeInMillis() - startTime.getTimeInMillis()) * 1000L : 0L;
	}

	public PropertyMap getBaseState() {
		return baseState;
	}

	public void applyState(PropertyMap values) {
		state.clear();
		state.merge(values);
	}

	/** Takes the current state as the base state. */
	public void update() {
		baseState = new PropertyMap();
		baseState.merge(state);
	}

	/** Makes the account's time cover the times of its children. */
	public void updateTimeline() {
		for (Account2 child : children) {
			if (child.startTime != null && (startTime == null || child.startTime.before(startTime))) {
				startTime = child.startTime;
			}
			if (child.endTime != null && (endTime == null || child.endTime.after(endTime))) {
				endTime = child.endTime;
			}
		}
	}
}
