package unnamed;

/**
 * where the licence dialog takes a licence from
 */
public enum KeySource
{
	ENTER_KEY("Enter a licence key"),
	QUERY_SERVER("Ask a licence server");

	private final String label;

	KeySource(String label)
	{
		this.label = label;
	}

	@Override
	public String toString()
	{
		return label;
	}
}
