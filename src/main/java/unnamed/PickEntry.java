package unnamed;

/**
 * A single pick: its type, its index or detail and the source it was picked from.
 */
public class PickEntry
{
	public PickType pickType = PickType.NONE;
	public int index = -1; // vertex, edge or face index (if valid)
	public PickSource source = PickSource.NONE;
	public Object detail = null;

	private static final String[] labels;

	public PickEntry()
	{
	}

	@Override
	public String toString()
	{
		String type = this.pickType.toString();
		int iStr = this.index;
		String det = this.detail != null ? " " + this.detail.toString() : "";
		String source = this.source.toString();
		return type + labels[0] + iStr + det + labels[1] + source + "";
	}

	/**
	 * Creates an entry
	 *
	 * @param pickType   enum type giving entry type (e.g. VERTEX, EDGE, FACE)
	 * @param detail     always an object. If index is used, then must be an instance of integer
	 * @param selectFrom OVERLAY or SCENE, from which table it was selected
	 */
	public PickEntry(PickType pickType, Object detail, PickSource selectFrom)
	{
		this.pickType = pickType;
		this.source = selectFrom;

		switch (pickType)
		{
			case VERTEX:
			case EDGE:
			case FACE:
				this.index = (Integer) detail;
				if (PickHit.getTable() == null) return;
				break;
			case DETAIL:
				break;
			default:
				return;
		}
		this.detail = detail;
	}

	/**
	 * Compares with another PickEntry
	 */
	public boolean sameAs(PickEntry other)
	{
		if (this.pickType == other.pickType && this.index == other.index && this.source == other.source && java.util.Objects.equals(this.detail, other.detail))
			return true;
		return false;
	}

	// Decodes the packed text table
	static
	{
		String[] all = new String[2];
		int count = 0;
		String str = "Y\"\u0006Yg/+S$";
		int next = str.length();
		char nx = 2;
		int i = -1;
		while (true)
		{
			i++;
			char[] stn = str.substring(i, i + nx).toCharArray();
			int n = 0;
			do
			{
				int em;
				switch (n % 7)
				{
					case 0:
						em = 22;
						break;
					case 1:
						em = 110;
						break;
					case 2:
						em = 50;
						break;
					case 3:
						em = 43;
						break;
					case 4:
						em = 81;
						break;
					case 5:
						em = 107;
						break;
					default:
						em = 124;
						break;
				}
				stn[n] = (char) (stn[n] ^ (111 ^ em));
				n++;
			}
			while (n < stn.length);
			all[count++] = new String(stn).intern();
			if ((i += nx) < next)
			{
				nx = str.charAt(i);
				continue;
			}
			labels = all;
			break;
		}
	}
}
