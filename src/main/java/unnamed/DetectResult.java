package unnamed;

public class DetectResult extends Effect
{
	private double amount;

	static
	{
		String data="",pieceText;
		char[] pieceChars;
		int dataSize=data.length(),piece=9,start=-1,state=-1;
		String[] table=new String[17];
		int tableIndex=0,value=61;

		// decodes the label table from two packed sections, each xored with its own value
		decode:
		while(true)
		{
			start++;
			pieceText=data.substring(start,start+piece);

			pieceChars=pieceText.toCharArray();
			int i=0;
			do
			{
				pieceChars[i]^=value^(i%7==0?66:i%7==1?111:i%7==2?54:i%7==3?27:i%7==4?20:i%7==5?4:119);
				i++;
			}
			while(i<pieceChars.length);

			String text=new String(pieceChars).intern();

			switch(state)
			{
			case 0:
				table[tableIndex++]=text;
				if ((start+=piece)<dataSize)
					piece=data.charAt(start);
				else
				{
					labels=table;
					break decode;
				}
				break;
			default:
				table[tableIndex++]=text;
				if ((start+=piece)<dataSize)
					piece=data.charAt(start);
				else
				{
					data="";
					dataSize=data.length();
					piece=3;
					start=-1;
					state=0;
					value=101;
				}
				break;
			}
		}
	}
	
	public DetectResult(Context2 context)
	{
		super(context);
	}
	
	public void setAmount(double amount)
	{
		this.amount=amount;
	}
	
	@Override
	public String describe(boolean doFull)
	{
		String detects,detectInfo,outcomes,outcome;
		Session2[] sessions;

		sessions=AbstractSolver.getHandlers();
		detects=new Message2(labels[11]).toString();
		detects+="";

		// without handlers the detect text runs on into the texturing text
		switch(Phase.values()[phase.ordinal()])
		{
		case DETECT:
			detects+=new Message2(labels[5]).toString();
			if (sessions!=null)
				break;
		case TEXTURING:
			detects+=new Message2(labels[13]).toString();
			break;
		}

		outcome=null;

		switch(JobState.values()[status.ordinal()])
		{
			case ONGOING:
				outcome=detects+new Message2(labels[3]).toString();
				if (amount!=0.0)
				{
					outcome+=labels[4];
					outcomes=String.format(labels[16],amount);
					outcome+=labels[1];
					outcome+=outcomes;
					outcome+=labels[12];
				}
				if (magnitude>0.0)
				{
					int outcomeID;

					outcomeID=(int)magnitude;
					outcome+=labels[9];
					outcome+=outcomeID;
					outcome+=labels[10];
				}
				break;

			case DONE_SUCCESS:
				outcome=detects+new Message2(labels[14]).toString();
				outcome+=labels[6];
				outcomes=String.format(labels[2],amount);
				outcome+=labels[0];
				outcome+=outcomes;
				outcome+=labels[15];
				break;

			case DONE_FAIL:
				outcome=detects+new Message2(labels[8]).toString();
				outcome+="";
				break;
		}

		if ((doFull==true)&&(annotations!=null))
		{
			detectInfo=annotations;
			outcome+=labels[7];
			outcome+=detectInfo;
		}

		return outcome;
	}

	@Override
	public int getType()
	{
		return 3;
	}

	public static void createFail(Context2 where)
	{
		DetectResult result;

		result=new DetectResult(where);
		result.setPhase(Phase.DETECT);
		result.setStatus(JobState.DONE_FAIL);
		Dispatcher2.dispatch(new ValueHolder(result));
	}

	public static void createSuccess(Context2 where,double outcome)
	{
		DetectResult result;

		result=new DetectResult(where);
		result.setPhase(Phase.DETECT);
		result.setStatus(JobState.DONE_SUCCESS);
		result.setAmount(outcome);
		Dispatcher2.dispatch(new ValueHolder(result));
	}

	private static final String[] labels;
}
