package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;

import java.util.Date;

/**
 * reads a License4J licence (a key or a licence text) for a product and validates it with the licence
 * validator; the workers (LicenseCheckWorker, ActivationWorker, DeactivationWorker, ModificationWorker)
 * read their settings from here and report back to it.
 */
public class LicenseParser
{
	/** offline validation of a licence text with the product data */
	public static final String VALIDATION_KEY = null;

	/** start of the validity of this release */
	static final Date startDate = null;

	static final Date releaseDate = null;

	final ProductType product;

	/** key checked online, null for a licence text */
	String licenseKey;

	/** licence text, checked offline with {@link #fallbackMode} */
	String fallbackKey;

	/** 1 key, 2 floating licence server, 3 licence text, 4 key with online check timer */
	int fallbackMode;

	String serverUrl;

	int port;

	/** minutes between online checks of a key */
	int checkInterval = 60;

	/** activation server, as License4J takes it */
	String activationOptions;

	String deactivationOptions;

	String modificationOptions;

	private License license;

	private int status;

	public LicenseParser(String licenseText, ProductType product)
	{
		this(licenseText, 3, VALIDATION_KEY, product);
	}

	public LicenseParser(String licenseText, int mode, String key, ProductType product)
	{
		this.fallbackKey = licenseText;
		this.fallbackMode = mode;
		this.licenseKey = key;
		this.product = product;
	}

	public License parse(boolean offline)
	{
		license = new LicenseCheckWorker(this, offline).doInBackground();
		return license;
	}

	public License parse()
	{
		return parse(false);
	}

	public License create()
	{
		return parse(true);
	}

	public License getLicense()
	{
		if ( license == null )
		{
			parse();
		}
		return license;
	}

	/**
	 * licence to send to the activation server: the checked one, or the text again for a deactivation
	 */
	License buildParams(boolean activate)
	{
		return activate ? getLicense() : LicenseValidator.validate(fallbackKey, product.productId, product.productName,
				product.softwareVersion, product.buildNumber, releaseDate);
	}

	void storeLicense(String licenseString)
	{
		fallbackKey = licenseString;
		license = null;
	}

	/** 0 none, 1 licence text stored, 3 activated */
	void setStatus(int status)
	{
		this.status = status;
	}

	int getStatus()
	{
		return status;
	}

	/**
	 * level named in the licence's features, UNDEFINED without one
	 */
	public static EdfMode getLevel(License license)
	{
		String level = getProperty(license, "LEVEL");
		for (EdfMode mode : EdfMode.values())
		{
			if ( mode.getKey().equalsIgnoreCase(level) )
			{
				return mode;
			}
		}
		return EdfMode.UNDEFINED;
	}

	/**
	 * a licensee field of the licence text, null when the licence has none
	 */
	public static String getProperty(License license, String name)
	{
		LicenseText text = (license == null) ? null : license.getLicenseText();
		if ( text == null )
		{
			return null;
		}
		switch (name)
		{
			case "LICDNS":
				return text.getUserEMail();
			case "LICHWID":
				return text.getUserCompany();
			case "KEYSTRING":
				return text.getUserFullName();
			case "PROJECTID":
				return Long.toString(text.getLicenseID());
			default:
				return null;
		}
	}

	/**
	 * checks a key licence again on the licence server, in the background
	 */
	public static void refresh(License license, boolean online)
	{
		if ( online && license != null && license.getLicenseKey() != null )
		{
			LicenseParser parser = new LicenseParser(license.getLicenseString(), 4, license.getLicenseKey().getTheKey(),
					ProductType.MYSURVEYAPPLICATION);
			new LicenseCheckWorker(parser, false).execute();
		}
	}
}
