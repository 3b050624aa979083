package unnamed;

public class ProgressResult extends Effect
{
	private int count;
	private double ratio;

	static
	{
		String data="J\u0012Z/\"6\u0015\u0005\u0004]%eq\u0005\u0005\u0007\\kk%\u0014J\u0016Z/q",pieceText;
		char[] pieceChars;
		int dataSize=data.length(),piece=26,start=-1,state=-1;
		String[] table=new String[20];
		int tableIndex=0,value=26;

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
				pieceChars[i]^=value^(i%7==0?112:i%7==1?105:i%7==2?46:i%7==3?81:i%7==4?24:i%7==5?75:125);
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
					data="t?k\u0001U\u0000y=>\u000ft:c\u0001TO-15~\u0000N\u000673\nt>o\u0012Q\n7 >#\tt>o\u0012Q\n7 >\u0008t?\u007f\u001bR\u000673\u0004qc8\u0013\u0001\t\u0001x\u0002te\u0006t\"|\u0010NO\u000bt\"lU]O*<,z\u0010\u0007t+k\u001cP\n=\t\u0010(~\u0010_\u001b0;#\u0005th$GZ\u0001x\u0003t\u0016)\u0003t`*\rt>f\u0010R\u000b<&#o\u0006OO\u0005t)e\u001bY";
					dataSize=data.length();
					piece=9;
					start=-1;
					state=0;
					value=36;
				}
				break;
			}
		}
	}

	public ProgressResult(Context2 context)
	{
		super(context);
	}

	public void setCount(int count)
	{
		this.count=count;
	}

	public void setRatio(double ratio)
	{
		this.ratio=ratio;
	}

	@Override
	public String describe(boolean doFull)
	{
		String units,unitInfo,measurements,measurement;
		Session2[] sessions;

		sessions=AbstractSolver.getHandlers();
		units=new Message2(labels[13]).toString();
		units+="";

		// without handlers each phase text runs on into the texts of the later phases
		switch(Phase.values()[phase.ordinal()])
		{
		case DETECT:
			units+=new Message2(labels[11]).toString();
			if (sessions!=null)
				break;
		case PROPAG:
			units+=new Message2(labels[0]).toString();
			if (sessions!=null)
				break;
		case TEXTURING:
			units+=new Message2(labels[2]).toString();
			break;
		}

		measurement=null;

		switch(JobState.values()[status.ordinal()])
		{
			case ONGOING:
				measurement=units+new Message2(labels[5]).toString();
				if ((ratio!=0.0)&&(count!=0))
				{
					measurement+=labels[8];
					measurements=String.format(labels[6],ratio);
					measurement+=labels[18];
					measurement+=measurements;
					measurement+=labels[10];
					measurement+=count;
					measurement+=labels[4];
				}
				if (magnitude>0.0)
				{
					int measurementID=(int)magnitude;
					measurement+=labels[16];
					measurement+=measurementID;
					measurement+=labels[7];
				}
				break;

			case DONE_SUCCESS:
				measurement=units+new Message2(labels[19]).toString();
				measurement+=labels[15];
				measurements=String.format(labels[14],ratio);
				measurement+=labels[1];
				measurement+=measurements;
				measurement+=labels[9];
				measurement+=count;
				measurement+=labels[3];
				break;

			case DONE_FAIL:
				measurement=units+new Message2(labels[12]).toString();
				measurement+="";
				break;
		}

		if ((doFull==true)&&(annotations!=null))
		{
			unitInfo=annotations;
			measurement+=labels[17];
			measurement+=unitInfo;
		}

		return measurement;
	}
	
	@Override
	public int getType()
	{
		return 1;
	}

	public static void create(Context2 where,Phase type,JobState runState,Body module,String unused)
	{
		double progress=0.0;
		int level=1;
		ProgressResult result;

		result=new ProgressResult(where);
		result.setPhase(type);
		result.setStatus(runState);
		result.setBody(module);
		if (module!=null)
		{
			progress=((module instanceof Measure)?((Measure)module).getRatio():((Bond)module).getRatio(false));
			level=((module instanceof Measure)?((Measure)module).getLevel()-1:1);
			result.setRatio(progress);
			result.setCount(level);
		}
		Dispatcher2.dispatch(new ValueHolder(result));
	}

	private static final String[] labels;
}
