package unnamed;

import java.awt.geom.Point2D;

public class CompositeRule
{
	private Condition condition = null;

	private CompositeRule leftRule = null, rightRule = null;

	public CompositeRule(Condition condition)
	{
		this.condition = condition;
	}

	public void combineWith(CompositeRule rule, LogicOp logicOperator)
	{
		int[] cache = getResultCache();

		switch(logicOperator)
		{
		case L_AND:
			this.leftRule = rule;

			if(cache == null)
				break;

			return;

		default:
			break;
		}

		this.rightRule = rule;
	}

	public boolean matches(Object value)
	{
		if(this.condition == null)
			return false;

		boolean leftResult = true;

		if(this.leftRule != null)
			leftResult = this.leftRule.matches(value);

		if(!leftResult)
			return false;

		if(this.condition.matches(value))
			return true;

		boolean rightResult = false;

		if(this.rightRule != null)
			rightResult = this.rightRule.matches(value);

		return rightResult;
	}

	private static final String[] strings;
	// Decodes the class's string table, chunk by chunk, from two encoded sources.
	static {
		String[] decoded = new String[6];
		int count = 0;
		String encoded = "&$S~FaK\u0003'_0_ M\u0015#_c\u0008a\u0014;2ie@7\\\u000fkJ\u007f[/MV(V\u007fG%\u0001\u000e\u0005\u0015'UeV\u0013\".Bd\u00123L\u001a.\u001a}S5Z\u001e.I*\u0012";
		int encodedLength = "&$S~FaK\u0003'_0_ M\u0015#_c\u0008a\u0014;2ie@7\\\u000fkJ\u007f[/MV(V\u007fG%\u0001\u000e\u0005\u0015'UeV\u0013\".Bd\u00123L\u001a.\u001a}S5Z\u001e.I*\u0012".length();
		char chunkLength = 20;
		setResultCache(new int[2]);
		int position = -1;
		int key = 105;
		int mode = -1;
		while(true)
		{
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch(index % 7)
				{
				case 0:
					mask = 31;
					break;

				case 1:
					mask = 34;
					break;

				case 2:
					mask = 83;
					break;

				case 3:
					mask = 121;
					break;

				case 4:
					mask = 91;
					break;

				case 5:
					mask = 40;
					break;

				default:
					mask = 80;
					break;
				}
				chars[index] = (char)(chars[index] ^ (key ^ mask));
				index++;
			}
			while(index < chars.length);

			decoded[count++] = new String(chars).intern();

			if((position += chunkLength) < encodedLength)
			{
				chunkLength = encoded.charAt(position);
				continue;
			}

			if(mode == 0)
				break;

			encoded = "\u0006";
			encodedLength = "\u0006".length();
			chunkLength = 1;
			position = -1;
			key = 96;
			mode = 0;
		}
		strings = decoded;
	}

	public static void main(String[] args)
	{
		int[] cache = getResultCache();
		String string9 = strings[2];
		double value = 0.5;
		CompositeRule rule = new CompositeRule(new Condition(string9, ComparisonOperator.O_LESS_OR_EQUAL, value, DataType.V_DECIMAL));
		rule.combineWith(new CompositeRule(new Condition(strings[5], ComparisonOperator.O_HIGHER_OR_EQUAL, value, DataType.V_DECIMAL)), LogicOp.L_AND);

		Point2D location = new Point2D.Double(0.4, 0.8);
		boolean result = rule.matches(location);

		Log.logger.debug(strings[0] + result);

		rule = new CompositeRule(new Condition(null, ComparisonOperator.O_CONTAINS_CASE_SENSITIVE, strings[3], DataType.V_STRING));
		rule.combineWith(new CompositeRule(new Condition(null, ComparisonOperator.O_STARTS_WITH, "MySurvey", DataType.V_STRING)), LogicOp.L_AND);

		String text = strings[1];
		result = rule.matches(text);

		Log.logger.debug(strings[4] + result);

		if(cache == null)
			SharedState.setResultCache(new int[2]);
	}

	public static void setResultCache(int[] cache) {
		resultCache = cache;
	}

	public static int[] getResultCache() {
		return resultCache;
	}

	private static int[] resultCache;
}
