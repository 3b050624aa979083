// Stand-in for License4J (com.license4j), a commercial licensing library that no registry serves.
// A licence as the stand-in validator answers it: always refused, with no licence text or key.
package com.license4j;

import java.util.Date;

public class License
{
	private final String licenseString;
	private final ValidationStatus validationStatus;
	private final ActivationStatus activationStatus;
	private final ModificationStatus modificationStatus;

	License(String licenseString, ValidationStatus validationStatus, ActivationStatus activationStatus,
			ModificationStatus modificationStatus)
	{
		this.licenseString = licenseString;
		this.validationStatus = validationStatus;
		this.activationStatus = activationStatus;
		this.modificationStatus = modificationStatus;
	}

	public String getLicenseString()
	{
		return licenseString;
	}

	public ValidationStatus getValidationStatus()
	{
		return validationStatus;
	}

	public ActivationStatus getActivationStatus()
	{
		return activationStatus;
	}

	public ModificationStatus getModificationStatus()
	{
		return modificationStatus;
	}

	public LicenseText getLicenseText()
	{
		return null;
	}

	public LicenseKey getLicenseKey()
	{
		return null;
	}

	public boolean isActivationRequired()
	{
		return activationStatus != ActivationStatus.ACTIVATION_NOT_REQUIRED;
	}

	public boolean isActivationCompleted()
	{
		return activationStatus == ActivationStatus.ACTIVATION_COMPLETED;
	}

	public int getLicenseActivationDaysRemaining(Date now)
	{
		return 0;
	}

	// the request a user sends by mail when the machine has no connection
	public String getManualActivationRequestString()
	{
		return HardwareID.getHardwareIDFromHostName() + "\n" + licenseString;
	}

	public String getManualDeactivationRequestString()
	{
		return getManualActivationRequestString();
	}
}
