package unnamed;

/**
 * One condition of a rule: the named field of an object (the object itself when no field is
 * named) compared with a value, as text or as a number.
 */
public class Condition
{
	private final String field;
	private final ComparisonOperator operator;
	private final Object value;
	private final DataType type;

	public Condition(String field, ComparisonOperator operator, Object value, DataType type)
	{
		this.field = field;
		this.operator = operator;
		this.value = value;
		this.type = type;
	}

	/** @return the operator of the name the configuration gives (with or without its O_ prefix) */
	public static ComparisonOperator parseOperator(String name)
	{
		String key = name.trim().toUpperCase();
		return ComparisonOperator.valueOf(key.startsWith("O_") ? key : "O_" + key);
	}

	/** @return the data type of the name the configuration gives (with or without its V_ prefix) */
	public static DataType parseDataType(String name)
	{
		String key = name.trim().toUpperCase();
		return DataType.valueOf(key.startsWith("V_") ? key : "V_" + key);
	}

	public boolean matches(Object obj)
	{
		Object actual = field == null ? obj : CellValueReader.read(field, obj);
		if(actual == null || value == null)
			return false;

		if(type == DataType.V_DECIMAL)
		{
			double a, b;
			try
			{
				a = Double.parseDouble(actual.toString());
				b = Double.parseDouble(value.toString());
			}
			catch(NumberFormatException e)
			{
				return false;
			}
			switch(operator)
			{
			case O_LESS_OR_EQUAL:
				return a <= b;
			case O_HIGHER_OR_EQUAL:
				return a >= b;
			default:
				return a == b;
			}
		}

		String a = actual.toString();
		String b = value.toString();
		switch(operator)
		{
		case O_CONTAINS:
			return a.toLowerCase().contains(b.toLowerCase());
		case O_CONTAINS_CASE_SENSITIVE:
			return a.contains(b);
		case O_STARTS_WITH:
			return a.startsWith(b);
		case O_LESS_OR_EQUAL:
			return a.compareTo(b) <= 0;
		case O_HIGHER_OR_EQUAL:
			return a.compareTo(b) >= 0;
		default:
			return a.equals(b);
		}
	}
}
