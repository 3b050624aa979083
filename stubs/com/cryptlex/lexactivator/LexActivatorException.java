// Stand-in for Cryptlex LexActivator (com.cryptlex.lexactivator), the client of the Cryptlex licence server.
// The error the stand-in gives for every licence it is asked about.
package com.cryptlex.lexactivator;

public class LexActivatorException extends Exception
{
	private final int code;

	public LexActivatorException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
