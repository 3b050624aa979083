// Stand-in for License4J (com.license4j), a commercial licensing library that no registry serves.
// A handler the validator calls with its message; the stand-in validator never gets that far.
package com.license4j;

public class DefaultFloatingLicenseInvalidHandlerImpl
{
	final String message;
	final boolean exit;

	public DefaultFloatingLicenseInvalidHandlerImpl(String message, boolean exit)
	{
		this.message = message;
		this.exit = exit;
	}
}
