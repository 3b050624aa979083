package unnamed;

public class DetectResult extends Effect
{
	private double amount;

	static
	{
		String data="_6bGD\\>\u001a ",pieceText;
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
					data="\u0007xn\u0005\u0007/}J\u0017\u0008\u0007x&\u0010\u001f\u0008|@\u0001\u000b\u000b\u0007e5^\u0010AaOk#\u001b\u0001\u000b\u0003\u0007's\u0007\u0007l2\u0017\u001d\u0004v\u0003\u0007Qp\u0001z\tco'\u001b\u0012\u0015{Hd\u0002\u0007g\u000f\u0007}:\n\u0019AfBr'\u000b\u0003\u0008|@\u0005\u0007n<\u0010\u0014\u0002\u0007g\u0004\u0002$g\u0018";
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
