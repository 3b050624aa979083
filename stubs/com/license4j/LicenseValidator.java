// Stand-in for License4J (com.license4j), a commercial licensing library that no registry serves.
// Validation, activation, deactivation and modification against a licence server that refuses them all.
package com.license4j;

import java.net.InetAddress;
import java.util.Date;

public class LicenseValidator
{
	private static License refused(String licenseString, ActivationStatus activation)
	{
		return new License(licenseString, ValidationStatus.LICENSE_INVALID, activation, ModificationStatus.MODIFICATION_FAILED);
	}

	public static License validate(String license, String productId, String productVersion, String publicKey,
			String hashKey, Date startDate, Date expiryDate)
	{
		return refused(license, ActivationStatus.ACTIVATION_REQUIRED);
	}

	public static License validate(String license, String productId, String productVersion, String publicKey,
			String hashKey, Date startDate, Date expiryDate, int checkInterval, DefaultOnlineLicenseKeyCheckTimerHandlerImpl handler)
	{
		return refused(license, ActivationStatus.ACTIVATION_REQUIRED);
	}

	public static License validate(String license, String productId, String productName, String softwareVersion,
			int buildNumber, Date releaseDate)
	{
		return refused(license, ActivationStatus.ACTIVATION_REQUIRED);
	}

	// floating licence from a licence server
	public static License validate(String productId, String productVersion, String publicKey, String hashKey,
			Date startDate, Date expiryDate, InetAddress server, int port, String serverKey,
			DefaultFloatingLicenseInvalidHandlerImpl invalidHandler,
			DefaultFloatingLicenseServerConnectionErrorHandlerImpl errorHandler)
	{
		return refused(null, ActivationStatus.ACTIVATION_SERVER_CONNECTION_ERROR);
	}

	public static License autoActivate(License license)
	{
		return refused(license.getLicenseString(), ActivationStatus.ACTIVATION_FAILED);
	}

	public static License autoActivate(License license, String activationServer)
	{
		return autoActivate(license);
	}

	public static License autoDeactivate(License license)
	{
		return refused(license.getLicenseString(), ActivationStatus.DEACTIVATION_FAILED);
	}

	public static License autoDeactivate(License license, String activationServer)
	{
		return autoDeactivate(license);
	}

	public static License modifyLicense(License license, String activationServer, String modification)
	{
		return refused(license.getLicenseString(), license.getActivationStatus());
	}
}
