package unnamed;

import com.cryptlex.lexactivator.LexActivator;
import com.cryptlex.lexactivator.LexActivatorException;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.util.Date;

/**
 * the program's wrapper of the Cryptlex licence client (LexActivator), for the hosted Cryptlex server or
 * the company's own (on-premise) server; every answer comes from the licence server
 */
public enum CryptlexMode
{
	HOSTED("https://api.cryptlex.com"),
	ON_PREMISE("http://localhost:8080");

	private final String server;

	private String status = "";

	CryptlexMode(String server)
	{
		this.server = server;
	}

	private interface Query<T>
	{
		T run() throws LexActivatorException;
	}

	// asks the licence client; a refusal is kept as the status and answered with the given value
	private <T> T ask(Query<T> query, T refused)
	{
		try
		{
			return query.run();
		}
		catch (LexActivatorException e)
		{
			status = e.getMessage();
			Log.logger.info(name() + ": " + status);
			return refused;
		}
	}

	public void initialize(String key, boolean activate)
	{
		if ( key != null && !key.isEmpty() )
		{
			setLicenseKey(key);
		}
		if ( activate )
		{
			ask(LexActivator::ActivateLicense, LexActivator.LA_FAIL);
		}
	}

	public void setLicenseKey(String key)
	{
		LexActivator.SetLicenseKey(key);
		ask(LexActivator::ActivateLicense, LexActivator.LA_FAIL);
	}

	public String getLicenseKey()
	{
		return ask(LexActivator::GetLicenseKey, "");
	}

	public boolean isLicenseAvailable()
	{
		return !getLicenseKey().isEmpty();
	}

	public boolean isActivated()
	{
		return LexActivator.IsLicenseGenuine() == LexActivator.LA_OK;
	}

	public boolean isValid()
	{
		return LexActivator.IsLicenseValid() == LexActivator.LA_OK;
	}

	public String getValidationStatus()
	{
		return isValid() ? "LICENSE_VALID" : status;
	}

	public String getActivationStatus()
	{
		return isActivated() ? "ACTIVATION_COMPLETED" : status;
	}

	public EdfMode getLicenseLevel()
	{
		String level = ask(() -> LexActivator.GetLicenseMetadata("level"), "");
		for (EdfMode mode : EdfMode.values())
		{
			if ( mode.getKey().equalsIgnoreCase(level) )
			{
				return mode;
			}
		}
		return EdfMode.UNDEFINED;
	}

	public String getLicenseCode()
	{
		return getLicenseLevel().getKey();
	}

	public String getLicenseOwner()
	{
		return ask(LexActivator::GetLicenseUserCompany, "");
	}

	public String getLicenseNumber()
	{
		return ask(() -> LexActivator.GetLicenseMetadata("number"), "");
	}

	public String getLicenseField(UserInfoField field)
	{
		switch ( field )
		{
			case USER_NAME:
				return ask(LexActivator::GetLicenseUserName, "");
			case USER_MAIL:
				return ask(LexActivator::GetLicenseUserEmail, "");
			default:
				return ask(LexActivator::GetLicenseUserCompany, "");
		}
	}

	public Date getExpireDate()
	{
		Integer seconds = ask(LexActivator::GetLicenseExpiryDate, null);
		return (seconds == null) ? null : new Date(seconds * 1000L);
	}

	/**
	 * asks the server again about the licence
	 */
	public void refresh()
	{
		ask(LexActivator::ActivateLicense, LexActivator.LA_FAIL);
	}

	public void sync()
	{
		refresh();
	}

	public void release()
	{
		ask(LexActivator::DeactivateLicense, LexActivator.LA_FAIL);
	}

	/**
	 * the activation step of LicenseManager4.deactivate: activates on the server, or only writes the
	 * request to send by hand
	 */
	public void deactivate(boolean manual)
	{
		if ( manual )
		{
			getManualActivationRequest();
			return;
		}
		refresh();
	}

	public String getManualActivationRequest()
	{
		return writeRequest(true);
	}

	public String getManualDeactivationRequest()
	{
		return writeRequest(false);
	}

	private String writeRequest(boolean activation)
	{
		try
		{
			File file = File.createTempFile(activation ? "activation" : "deactivation", ".dat");
			if ( activation )
			{
				LexActivator.GenerateOfflineActivationRequest(file.getPath());
			}
			else
			{
				LexActivator.GenerateOfflineDeactivationRequest(file.getPath());
			}
			return AppPaths.readString(file.toPath());
		}
		catch (LexActivatorException | IOException e)
		{
			status = e.getMessage();
			return "";
		}
	}

	/**
	 * activates with the server's answer to a manual request
	 */
	public void loadLicenseFile(Path file)
	{
		ask(() -> LexActivator.ActivateLicenseOffline(file.toString()), LexActivator.LA_FAIL);
	}

	/**
	 * an on-premise licence is held by the company's server while the program runs
	 */
	public boolean isOnlineOnly()
	{
		return this == ON_PREMISE;
	}

	public URL getServerUrl(boolean forActivation) throws MalformedURLException
	{
		return new URL(server + (forActivation ? "/v3/activations" : "/v3/licenses"));
	}

	public CryptlexFeature getFeature(String featureName)
	{
		String value = ask(() -> LexActivator.GetLicenseMetadata(featureName), null);
		return (value == null) ? null : new CryptlexFeature(featureName, value);
	}

	public String getFeatureValue(String featureName, Options options)
	{
		CryptlexFeature feature = getFeature(featureName);
		return (feature == null) ? "" : feature.value;
	}

	public boolean checkLicenseScope(String failCode, LicenseScope scope)
	{
		String licenseScope = ask(() -> LexActivator.GetLicenseMetadata("scope"), "");
		if ( !scope.name().equalsIgnoreCase(licenseScope) )
		{
			Log.logger.warn(failCode);
			return false;
		}
		return true;
	}

	public int getCounter(String key)
	{
		return ask(() -> LexActivator.GetActivationMeterAttributeUses(key), -1);
	}

	public boolean setCounter(String key, int count)
	{
		return ask(() -> {
			LexActivator.IncrementActivationMeterAttributeUses(key, count);
			return true;
		}, false);
	}

	/**
	 * true if count more uses stay within the allowed uses
	 */
	public boolean checkCounter(String key, int count)
	{
		int allowed = ask(() -> LexActivator.GetLicenseMeterAttribute(key), 0);
		int used = getCounter(key);
		return used >= 0 && used + count <= allowed;
	}
}
