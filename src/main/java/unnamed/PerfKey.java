package unnamed;

/**
 * Property keys of the performance options of the 3D viewer (PerfOptions).
 */
public enum PerfKey implements Attribute2 {
	METHOD(ColumnType2.ENUMERATION),
	WALK_METHOD(ColumnType2.ENUMERATION),
	OLD_SORT(ColumnType2.BOOLEAN),
	RANGE_START(ColumnType2.INTEGER),
	RANGE_END(ColumnType2.INTEGER),
	OVERLAP(ColumnType2.SCALE),
	INFLATE(ColumnType2.SCALE),
	GO_BEHIND(ColumnType2.SCALE),
	BY_TAN(ColumnType2.BOOLEAN),
	MAX_POINTS(ColumnType2.INTEGER),
	HISTO_POINTS(ColumnType2.BOOLEAN),
	HISTO_SPIKES(ColumnType2.SCALE),
	HISTO(ColumnType2.STRING),
	FREEZE_UPDATE(ColumnType2.BOOLEAN),
	SHOW_FRUSTUM(ColumnType2.BOOLEAN),
	SHOW_BB(ColumnType2.BOOLEAN),
	COLORIZE_NODES(ColumnType2.BOOLEAN),
	PERF(ColumnType2.STRING_LOG);

	private final ColumnType2 type;

	PerfKey(ColumnType2 type) {
		this.type = type;
	}

	/** @return the key as a performance key, or null when it is of another kind */
	public static PerfKey of(Attribute2 key) {
		return key == null ? null : key.find(PerfKey.class);
	}

	@Override
	public String getLabel() {
		return name().toLowerCase();
	}

	@Override
	public ColumnType2 getType() {
		return type;
	}
}
