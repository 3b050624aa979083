// Stand-in for Cryptlex LexActivator (com.cryptlex.lexactivator), the client of the Cryptlex licence server.
// Only the calls this program makes. The server it stands in for refuses every key, activation and file:
// status checks answer LA_FAIL and every licence query or server request throws LexActivatorException.
package com.cryptlex.lexactivator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class LexActivator
{
	public static final int LA_OK = 0;
	public static final int LA_FAIL = 1;
	public static final int LA_E_LICENSE_KEY = 54;

	private static String licenseKey;

	private static LexActivatorException refused()
	{
		return new LexActivatorException(LA_E_LICENSE_KEY, "licence key refused by the licence server");
	}

	public static void SetLicenseKey(String key)
	{
		licenseKey = key;
	}

	public static String GetLicenseKey() throws LexActivatorException
	{
		if ( licenseKey == null || licenseKey.isEmpty() )
		{
			throw refused();
		}
		return licenseKey;
	}

	public static int IsLicenseGenuine()
	{
		return LA_FAIL;
	}

	public static int IsLicenseValid()
	{
		return LA_FAIL;
	}

	public static int ActivateLicense() throws LexActivatorException
	{
		throw refused();
	}

	public static int ActivateLicenseOffline(String responseFile) throws LexActivatorException
	{
		throw refused();
	}

	public static int DeactivateLicense() throws LexActivatorException
	{
		throw refused();
	}

	// the request file a user mails when the machine has no connection
	public static void GenerateOfflineActivationRequest(String requestFile) throws LexActivatorException
	{
		try
		{
			Files.writeString(Paths.get(requestFile), GetLicenseKey());
		}
		catch (IOException e)
		{
			throw new LexActivatorException(LA_FAIL, e.getMessage());
		}
	}

	public static void GenerateOfflineDeactivationRequest(String requestFile) throws LexActivatorException
	{
		GenerateOfflineActivationRequest(requestFile);
	}

	public static String GetLicenseMetadata(String key) throws LexActivatorException
	{
		throw refused();
	}

	public static String GetLicenseUserName() throws LexActivatorException
	{
		throw refused();
	}

	public static String GetLicenseUserEmail() throws LexActivatorException
	{
		throw refused();
	}

	public static String GetLicenseUserCompany() throws LexActivatorException
	{
		throw refused();
	}

	public static int GetLicenseExpiryDate() throws LexActivatorException
	{
		throw refused();
	}

	public static int GetLicenseMeterAttribute(String name) throws LexActivatorException
	{
		throw refused();
	}

	public static int GetActivationMeterAttributeUses(String name) throws LexActivatorException
	{
		throw refused();
	}

	public static void IncrementActivationMeterAttributeUses(String name, int increment) throws LexActivatorException
	{
		throw refused();
	}
}
