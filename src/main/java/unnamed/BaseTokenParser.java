package unnamed;

import annotations.Nullable;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * A loader of macro (DATAL) files: elements begun by NEW and closed by END, one attribute per line,
 * read into a tree of parts below the root. Subclasses say what each token does.
 */
public abstract class BaseTokenParser extends SceneFileLoader {

	/** the part the elements of the file are read into */
	protected final Container2 root;
	/** whether an INPUT BEGIN section was read */
	protected boolean blockStarted = false;
	/** above 0 every value read is logged */
	protected int debugLevel = Log.logger.isDebugEnabled() ? 1 : 0;

	public BaseTokenParser( @Nullable LoadListener ld )
	{
		super( ld );
		root = createRoot();
	}

	@Override
	public Container2 createRoot()
	{
		return new Container2( "" );
	}

	public Container2 getRoot()
	{
		return root;
	}

	/** reads the tokens of the parent's lines up to its end; returns the progress made */
	protected abstract int parseToken( Container2 parent, StreamTokenizer st ) throws IOException;

	/** reads a NEW line and the element it begins */
	protected abstract boolean parseAssignment( Container2 parent, StreamTokenizer st ) throws IOException;

	/** reads an INPUT line */
	protected abstract void parseSection( Container2 parent, StreamTokenizer st ) throws IOException;

	/** the rest of the current line, its tokens joined by the separator; leaves the tokenizer at the line end */
	protected String readValue( StreamTokenizer st, String separator ) throws IOException
	{
		StringBuilder value = new StringBuilder();
		while( st.nextToken() != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF )
		{
			if( value.length() > 0 )
				value.append( separator );
			value.append( st.sval );
		}
		return value.toString();
	}

	/** moves to the first token of the next line that has one */
	protected void advance( StreamTokenizer st ) throws IOException
	{
		while( st.nextToken() == StreamTokenizer.TT_EOL )
		{
			lineIndex++;
		}
	}

	protected Keyword keywordOf( String word )
	{
		for( Keyword keyword : Keyword.values() )
		{
			if( keyword.name().equalsIgnoreCase( word ) )
				return keyword;
		}
		return Keyword.NULL;
	}

	protected ComponentType componentTypeOf( String word )
	{
		for( ComponentType type : ComponentType.values() )
		{
			if( type.matches( word ) )
				return type;
		}
		return ComponentType.NULL;
	}

	/** a new element of the given name below the parent */
	protected Container2 childContainer( Container2 parent, String name )
	{
		Container2 child = new Container2( name );
		( parent == null ? root : parent ).addChild( child );
		return child;
	}

	/** the position of the element, as written after POS (E x N y U z) */
	protected void applyPosition( Container2 target, String value )
	{
		target.setAttribute( Keyword.POS.name(), value );
	}

	/** the orientation of the element, as written after ORI */
	protected void applyOrientation( Container2 target, String value )
	{
		target.setAttribute( Keyword.ORI.name(), value );
	}

	/** the element is read completely */
	protected void parseComponentBody( Component2 component, StreamTokenizer st )
	{
		component.setLoaded( true );
	}
}
