package unnamed;

import annotations.Nullable;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.net.URL;

public class TokenStreamParser extends BaseTokenParser
{

	private static final String[] strings;

	public TokenStreamParser( @Nullable LoadListener ld )
	{
		super( ld );
	}

	@Override
	public int parseEntry( StreamTokenizer st, URL url ) throws IOException
	{
		int count = 0;

		if( ( st.lineno() ) % 1000000 == 0 )
			Log.logger.debug( strings[3] + st.lineno() / 1000000 );

		if( strings[11].equals( st.sval ) )
		{
			count += readValue( st, " " ).length();
			return count;
		}

		if( !blockStarted )
		{
			if( st.sval.startsWith( strings[15] ) )
			{
				count += readValue( st, " " ).length();
				return count;
			}
		}

		parseToken( root, st );
		return st.lineno() * 5;
	}

	@Override
	protected int parseToken( Container2 parent, StreamTokenizer st ) throws IOException
	{
		Keyword type;
		while( true )
		{
			if( st.ttype == StreamTokenizer.TT_EOF )
			{
				return 5;
			}

			String curVal = st.sval;
			type = keywordOf( curVal );
			switch( type )
			{
				case INPUT:
					parseSection( parent, st );
					return 5;
				case NEW:
					parseAssignment( parent, st );
					break;
				case END:
					parseComponentBody( (Component2) parent, st );
					return 5;
				case ONERROR:
					return readValue( st, " " ).length();
				case POS:
					applyPosition( parent, readValue( st, " " ) );
					break;
				case ORI:
					applyOrientation( parent, readValue( st, " " ) );
					break;
				default:
				{
					// keyword value or plain content
					String value = readValue( st, " " );
					if( debugLevel > 0 )
					{
						if( st.sval == null )
						{
							Log.logger.info( value + strings[7] + st.lineno() );
						}
						else
						{
							// write keyword instead of null for distinction between keyword and content with same name
							Log.logger.info( strings[9] + ( type == Keyword.NULL ? curVal : type ) + strings[8] + value + strings[12] + st.lineno() );
						}
					}
					if( parent == null )
					{
						Log.logger.warn( strings[13] + st.sval );
						break;
					}
					if( value != null )
						parent.setAttribute( curVal, value );
					break;
				}
			}

			advance( st );
		}
	}

	@Override
	protected boolean parseAssignment( Container2 parent, StreamTokenizer st ) throws IOException
	{
		st.nextToken();
		ComponentType type = componentTypeOf( st.sval );
		switch( type )
		{
			case NULL:
				Log.logger.error( strings[5] + st.sval + strings[2] + st.lineno() );
				break;
			default:
				Log.logger.info( strings[17] + st.sval );
				break;
		}
		String tokenValue = st.sval;
		st.nextToken();
		String name = tokenValue;
		if( st.ttype == StreamTokenizer.TT_WORD )
		{
			name = st.sval;
		}
		Container2 target = childContainer( parent, name );

		Log.logger.info( strings[1] + ( type ) + " " + name );
		target.setAttribute( strings[18], type == ComponentType.NULL ? tokenValue : type.name() );

		advance( st );
		parseToken( target, st );
		return false;
	}

	@Override
	protected void parseSection( Container2 parent, StreamTokenizer st ) throws IOException
	{
		st.nextToken();
		if( st.ttype == StreamTokenizer.TT_WORD )
		{
			ComponentType type = componentTypeOf( st.sval );
			switch( type )
			{
				case NULL:
					Log.logger.error( strings[10] + st.sval );
					break;
				case BEGIN:
					blockStarted = true;
					Container2 target = childContainer( parent, type.toString() );
					advance( st );
					parseToken( target, st );
					break;
				case FINISH:
					parseComponentBody( (Component2) parent, st );
					break;
				case END:
					st.nextToken();
					String tokenValue = st.sval;
					st.nextToken();
					String name = st.sval;
					Component2 inlineChild = parent.findComponent( name, true );
					if( inlineChild == null )
					{
						Log.logger.error( strings[16] + parent + strings[14] + name );
						break;
					}
					String current = inlineChild.getAttribute( strings[4] );
					if( !CollectionUtil.equal( (Object) current, (Object) tokenValue ) )
					{
						Log.logger.error( strings[6] + current + " " + tokenValue );
					}
					break;
				default:
					Log.logger.error( strings[0] + st.sval );
					break;
			}
		}
	}

	// decodes the message texts
	static
	{
		String[] decoded = new String[19];
		int count = 0;
		String data = "<q|B0}VIlrO+cW\u0007%7\u0014'z`\u000c:f]\u0004zyX\u007fe^Ikn\\:*\tI~c\u000c3cV\u000c?\u0017%vyI,*J\u000c~s\u000cwgQ\u0005s~C1y\u0011S?\u0004=FGi\u0015<q|B0}VIz{I2oV\u001d?cU/o\u0018!=wr\u000c+sH\u000c?xJ\u007f~P\u000c?r@:g]\u0007k7H6l^\u000cmd\u0016\u007f\u000eImrM;*Y\u001d?{E1o\u0018\u0003I\"7\u0008\"zn[0x\\I\u0016<q|B0}VIlrO+cW\u0007?cU/o\u0002I\u0007:FYc\u0011Su\tI~c\u000c3cV\u000c?\u001c'p7I3oU\u000cqc\u000c9eJIk\u007fI\u007f|Y\u0005jr\u000c0l\u0018\u000eIwv_\u007fdWI|\u007fE3n\u0018\u0002D2\u0008,srA:dLI\r,srA:dLIkn\\:*";
		int dataLength = "<q|B0}VIlrO+cW\u0007%7\u0014'z`\u000c:f]\u0004zyX\u007fe^Ikn\\:*\tI~c\u000c3cV\u000c?\u0017%vyI,*J\u000c~s\u000cwgQ\u0005s~C1y\u0011S?\u0004=FGi\u0015<q|B0}VIz{I2oV\u001d?cU/o\u0018!=wr\u000c+sH\u000c?xJ\u007f~P\u000c?r@:g]\u0007k7H6l^\u000cmd\u0016\u007f\u000eImrM;*Y\u001d?{E1o\u0018\u0003I\"7\u0008\"zn[0x\\I\u0016<q|B0}VIlrO+cW\u0007?cU/o\u0002I\u0007:FYc\u0011Su\tI~c\u000c3cV\u000c?\u001c'p7I3oU\u000cqc\u000c9eJIk\u007fI\u007f|Y\u0005jr\u000c0l\u0018\u000eIwv_\u007fdWI|\u007fE3n\u0018\u0002D2\u0008,srA:dLI\r,srA:dLIkn\\:*".length();
		char chunkLength = '\u0011';
		int pos = -1;
		int key = 104;
		boolean secondPart = false;
		while( true )
		{
			pos++;
			String chunk = data.substring( pos, pos + chunkLength );
			char[] chars = chunk.toCharArray();
			int j = 0;
			do
			{
				int mask;
				switch( j % 7 )
				{
					case 0:
						mask = 1;
						break;
					case 1:
						mask = 119;
						break;
					case 2:
						mask = 127;
						break;
					case 3:
						mask = 68;
						break;
					case 4:
						mask = 55;
						break;
					case 5:
						mask = 98;
						break;
					default:
						mask = 80;
						break;
				}
				chars[j] = (char) ( chars[j] ^ ( key ^ mask ) );
				j++;
			}
			while( j < chars.length );
			decoded[count++] = new String( chars ).intern();

			pos += chunkLength;
			if( pos < dataLength )
			{
				chunkLength = data.charAt( pos );
				continue;
			}
			if( secondPart )
			{
				break;
			}
			data = "^%$\n";
			dataLength = "^%$\n".length();
			chunkLength = '\u0004';
			pos = -1;
			key = 11;
			secondPart = true;
		}
		strings = decoded;
	}

}
