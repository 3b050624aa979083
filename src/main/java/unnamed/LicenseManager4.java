package unnamed;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.LicenseKey;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import annotations.NonNull;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LicenseManager4
{

	private AppContext2 context;

	private LicenseManager3 licenseStore;

	private CryptlexMode cryptlex;

	private LicenseType licenseType = LicenseType.UNDEFINED;

	private static boolean debug;

	private static final String[] STRINGS;

	// decodes the encrypted string table
	static
	{
		String[] decoded = new String[25];
		int count = 0;
		String data = "//zmA2\u0006h,yj\u001ceP4.|kWq\u0007$4c2^aJ\"5}x\u001d~H+2j|Fm\u0003dx-\u0016\u000b2mx\\{Lg?k|Q|@1:zt]f\u0013g\u0003dx-\u0004\u0018/cm\u001f\u0004:`s]|\t#>bxFm\t33k=^aJ\"5}x\u0012n@+>.0\u000b2mx\\{Lg?apSaGg?axA(G(/.pS|J/{zuW(J2)|x\\|\t#4c|[f\u0004i7g~\u0010\u000b2mx\\{Lg/wmW2\t<&\n#? P\u007f&P>\"w%\u000b2mx\\{Lg2}=\\g]g:bq]\u007fL#{gs\u0012|A.(.y]eH.5\u0004i7g~\u0018\u000b2mx\\{Lg2}=\\g]g:mi[~H3>j\u0010\t4.q[kL)(k=Tg\\)?\u0013\u000b2mx\\{Lg9onW(G&6k'\u0012\u001a\u000b2mx\\{Lg(mrBm\t$3k~Y(O&2bxV\u001a\t4.^@qY37ke\u0012d@$>`nW(J+2ksF\u0013\u00068ztDi].4`=A|H3.}'\u0012.\t4.pSf\\&7.|Q|@1:zt]f\t5>\u007fhW{]g=ao\u0012d@$>`nW(]>+k=\u0014\u000b2mx\\{Lg2}=\\g]g-oq[l)//zmA2\u0006h,yj\u001ceP4.|kWq\u0007$4c2^aJ\"5}x\u001diJ32x|Fm\u000f\u000b2mx\\{Lg-oq[l\u0013g0\t4.pSf\\&7.yWiJ32x|FaF){|xC}L4/.{]z\t+2mx\\{Lg/wmW(\u0012\u000b2mx\\{Lg2}=WpY.)ky";
		int dataLength = "//zmA2\u0006h,yj\u001ceP4.|kWq\u0007$4c2^aJ\"5}x\u001d~H+2j|Fm\u0003dx-\u0016\u000b2mx\\{Lg?k|Q|@1:zt]f\u0013g\u0003dx-\u0004\u0018/cm\u001f\u0004:`s]|\t#>bxFm\t33k=^aJ\"5}x\u0012n@+>.0\u000b2mx\\{Lg?apSaGg?axA(G(/.pS|J/{zuW(J2)|x\\|\t#4c|[f\u0004i7g~\u0010\u000b2mx\\{Lg/wmW2\t<&\n#? P\u007f&P>\"w%\u000b2mx\\{Lg2}=\\g]g:bq]\u007fL#{gs\u0012|A.(.y]eH.5\u0004i7g~\u0018\u000b2mx\\{Lg2}=\\g]g:mi[~H3>j\u0010\t4.q[kL)(k=Tg\\)?\u0013\u000b2mx\\{Lg9onW(G&6k'\u0012\u001a\u000b2mx\\{Lg(mrBm\t$3k~Y(O&2bxV\u001a\t4.^@qY37ke\u0012d@$>`nW(J+2ksF\u0013\u00068ztDi].4`=A|H3.}'\u0012.\t4.pSf\\&7.|Q|@1:zt]f\t5>\u007fhW{]g=ao\u0012d@$>`nW(]>+k=\u0014\u000b2mx\\{Lg2}=\\g]g-oq[l)//zmA2\u0006h,yj\u001ceP4.|kWq\u0007$4c2^aJ\"5}x\u001diJ32x|Fm\u000f\u000b2mx\\{Lg-oq[l\u0013g0\t4.pSf\\&7.yWiJ32x|FaF){|xC}L4/.{]z\t+2mx\\{Lg/wmW(\u0012\u000b2mx\\{Lg2}=WpY.)ky".length();
		setDebug(false);
		char chunkLength = ')';
		int pos = -1;
		int key = 122;
		boolean lastBlock = false;
		while ( true )
		{
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch ( index % 7 )
				{
					case 0:
						mask = 61;
						break;
					case 1:
						mask = 33;
						break;
					case 2:
						mask = 116;
						break;
					case 3:
						mask = 103;
						break;
					case 4:
						mask = 72;
						break;
					case 5:
						mask = 114;
						break;
					default:
						mask = 83;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while ( index < chars.length );
			decoded[count++] = new String(chars).intern();
			if ( (pos += chunkLength) < dataLength )
			{
				chunkLength = data.charAt(pos);
				continue;
			}
			if ( lastBlock )
			{
				break;
			}
			data = "+\u0016\u000c[uKh\u0011\u0010Z^dCd\u000bYJPb\ng\u000c\u001aIQcO+\u0011\u0000\\Z0";
			dataLength = "+\u0016\u000c[uKh\u0011\u0010Z^dCd\u000bYJPb\ng\u000c\u001aIQcO+\u0011\u0000\\Z0".length();
			chunkLength = '!';
			pos = -1;
			key = 88;
			lastBlock = true;
		}
		STRINGS = decoded;
	}

	public LicenseManager4(AppContext2 context, ProductType product)
	{
		this(context, product, true);
	}

	public LicenseManager4(AppContext2 context, ProductType product, String key)
	{
		this(context, product, key, false);
	}

	public LicenseManager4(AppContext2 context, ProductType product, String key, boolean showDeactivate)
	{
		this(context, product, false);
		this.licenseType = LicenseType.CRYPTLEX;
		this.cryptlex = CryptlexMode.HOSTED;
		this.cryptlex.initialize(key, true);
		deactivate(showDeactivate);
	}

	public LicenseManager4(AppContext2 context, String key)
	{
		this(context, ProductType.MYSURVEYAPPLICATION, false);
		this.licenseType = LicenseType.CRYPTLEX;
		this.cryptlex = CryptlexMode.ON_PREMISE;
		this.cryptlex.initialize(key, false);
		deactivate(false);
	}

	public LicenseManager4(AppContext2 context, ProductType product, boolean doInit)
	{
		this.context = context;
		licenseStore = new LicenseManager3(product);
		if ( doInit )
		{
			initialize(product);
		}
	}

	public boolean validate(boolean showDeadline)
	{
		Log.logger.info(STRINGS[8], licenseType);

		if ( licenseType == LicenseType.CRYPTLEX )
		{
			if ( cryptlex == null )
			{
				cryptlex = CryptlexMode.HOSTED;
				cryptlex.initialize("", false);
			}
			if ( showDeadline )
			{
				SurveyLauncher.showSurveyWindow(null, context);
			}
			if ( cryptlex.isActivated() )
			{
				refresh();
			}
			return cryptlex.isActivated();
		}
		else
		{
			licenseType = LicenseType.LICENSE4J;
			if ( licenseStore.checkLicenseStatus(context, showDeadline) == false )
			{
				return false;
			}
		}
		return true;
	}

	private void initialize(ProductType product)
	{
		licenseType = LicenseType.UNDEFINED;
		boolean debugMode = isDebug();
		String baseName = context.getBaseName();
		Log.logger.debug(STRINGS[14] + baseName);
		File file = context.getLicenseFolder().resolve(baseName + STRINGS[11]).toFile();
		licenseType = detectLicenseType(file);

		if ( licenseType == LicenseType.UNDEFINED )
		{
			boolean checkHosted = true;
			if ( licenseStore.checkAdvancedLicenseFile(context) )
			{
				licenseType = LicenseType.LICENSE4J;
				checkHosted = debugMode;
			}
			if ( checkHosted )
			{
				if ( product == ProductType.MYSURVEYAPPLICATION && isHostedValid() )
				{
					licenseType = LicenseType.CRYPTLEX;
				}
			}
		}
		if ( product != ProductType.MYSURVEYAPPLICATION && licenseType != LicenseType.UNDEFINED )
		{
			licenseType = LicenseType.LICENSE4J;
		}
	}

	private boolean isHostedValid()
	{
		CryptlexMode hosted = CryptlexMode.HOSTED;
		hosted.initialize(null, false);
		return hosted.isLicenseAvailable();
	}

	private LicenseType detectLicenseType(File file)
	{
		LicenseType result = LicenseType.UNDEFINED;
		try
		{
			if ( file.exists() )
			{
				String body;
				body = AppPaths.readString(file.toPath());
				body = stripHeader(body);
				result = LicenseType.fromLicense(body);
			}
		}
		catch (IOException e)
		{
			Log.logger.error(Log.stackTrace(e));
		}
		return result;
	}

	private String stripHeader(String licenseString)
	{
		String result = "";
		if ( licenseString == null )
		{
			return result;
		}
		if ( licenseString.startsWith(STRINGS[1]) )
		{
			int pos = licenseString.lastIndexOf(STRINGS[3]);
			if ( licenseString.length() <= pos + 4 )
			{
				return result;
			}
			result = licenseString.substring(pos + 4);
			if ( isNotDebug() )
			{
				return result;
			}
		}
		result = licenseString;
		return result;
	}

	// ================================================================================================
	// PUBLIC
	// ================================================================================================

	/**
	 * check if system has any license issued
	 */
	public boolean hasLicense()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
			{
				License lic = licenseStore.getLicense();
				if ( lic != null )
				{
					return true;
				}
				return false;
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					if ( cryptlex.isValid() || cryptlex.isActivated() )
					{
						return true;
					}
					return false;
				}
				//$FALL-THROUGH$
			default:
				return false;
		}
	}

	public boolean isValid()
	{
		switch ( licenseType )
		{

			case LICENSE4J:
			{
				License lic = licenseStore.getLicense();
				if ( lic == null )
				{
					return false;
				}
				if ( lic.getValidationStatus() == ValidationStatus.LICENSE_VALID )
				{
					return true;
				}
				return false;
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.isValid();
				}
				//$FALL-THROUGH$
			default:
				return false;
		}
	}

	public boolean isActivated()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
			{
				License lic = licenseStore.getLicense();
				if ( lic == null )
				{
					return false;
				}
				ActivationStatus actState = lic.getActivationStatus();
				if ( (actState == ActivationStatus.ACTIVATION_COMPLETED) || (actState == ActivationStatus.ACTIVATION_NOT_REQUIRED) )
				{
					return true;
				}
				return false;
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.isActivated();
				}
				//$FALL-THROUGH$
			default:
				return false;
		}
	}

	public ProductType getProduct()
	{
		return licenseStore.getProductType();
	}

	public LicenseManager3 getLicenseStore()
	{
		return licenseStore;
	}

	/**
	 * returns actual valid license level
	 */
	public EdfMode getLicenseLevel()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
			{
				return licenseStore.getCurrentType();
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getLicenseLevel();
				}
				//$FALL-THROUGH$
			default:
				return EdfMode.UNDEFINED;
		}
	}

	public @NonNull String getLicenseCode()
	{
		if ( licenseType == LicenseType.LICENSE4J )
		{
			return getLicenseLevel().getKey();
		}
		if ( cryptlex != null )
		{
			return cryptlex.getLicenseCode();
		}
		return "";

	}

	public String getLicenseOwner()
	{
		if ( licenseType == LicenseType.LICENSE4J )
		{
			return licenseStore.getLicenseeName();
		}
		if ( cryptlex != null )
		{
			return cryptlex.getLicenseOwner();
		}
		return "";
	}

	public String getLicenseUser()
	{
		if ( licenseType == LicenseType.LICENSE4J )
		{
			return licenseStore.getLicenseSource();
		}
		return "";
	}

	public boolean isStoreReady()
	{
		if ( licenseStore != null )
		{
			return licenseStore.isDateChecked();
		}
		else
			return false;
	}

	public String getValidationStatus()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
			{
				License lic = licenseStore.getLicense();
				if ( lic == null )
				{
					return "";
				}
				ValidationStatus valStat = lic.getValidationStatus();
				if ( valStat == null )
				{
					return "";
				}
				return valStat.toString();
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getValidationStatus();
				}
				//$FALL-THROUGH$
			default:
				return "";
		}
	}

	public String getActivationStatus()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
			{
				License lic = licenseStore.getLicense();
				if ( lic == null )
				{
					return "";
				}
				ActivationStatus valStat = lic.getActivationStatus();
				if ( valStat == null )
				{
					return "";
				}
				return valStat.toString();
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getActivationStatus();
				}
				//$FALL-THROUGH$
			default:
				return "";
		}
	}

	public Date getExpireDate()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
			{
				LicenseText lt = getLicenseText2();
				if ( lt == null )
				{
					return null;
				}
				return lt.getLicenseExpireDate();
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getExpireDate();
				}
				//$FALL-THROUGH$
			default:
				return null;
		}
	}

	private LicenseText getLicenseText2()
	{
		License lic = licenseStore.getLicense();
		if ( lic == null )
		{
			return null;
		}
		return lic.getLicenseText();
	}

	public String getExpireDateText()
	{
		Date d = getExpireDate();
		if ( d == null )
		{
			return "";
		}
		return new SimpleDateFormat(STRINGS[9]).format(d);
	}

	public boolean isExpired()
	{
		Date d = getExpireDate();
		if ( d == null )
		{
			return false;
		}
		if ( d.before(new Date()) )
		{
			return true;
		}
		return false;
	}

	public boolean checkAll()
	{
		boolean valid = isValid();
		if ( valid != true )
		{
			Log.logger.warn(STRINGS[19]);
		}
		boolean active = isActivated();
		if ( active != true )
		{
			active = isActivationNotRequired();
		}
		if ( active != true )
		{
			Log.logger.warn(STRINGS[12]);
		}
		boolean expired = isExpired();
		if ( expired != false )
		{
			Log.logger.warn(STRINGS[23]);
		}
		boolean isNotConstrained = isDomainAllowed(context.getDomain());
		if ( isNotConstrained != true )
		{
			Log.logger.warn(STRINGS[10]);
		}
		if ( (valid != true) || (active != true) || (expired != false) || (isNotConstrained != true) )
		{
			return false;
		}
		return true;
	}

	public String getLicenseNumber()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
			{
				LicenseText licenseText = getLicenseText2();

				if ( licenseText == null )
				{
					return "";
				}

				return Long.toString(licenseText.getLicenseID());
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getLicenseNumber();
				}
				else
				{
					return "";
				}
			default:
				return "";
		}
	}

	public String getLicenseToken()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
				return licenseStore.getLicenseText();
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getLicenseKey();
				}
				//$FALL-THROUGH$
			default:
				return "";
		}
	}

	public String getLicenseField(UserInfoField field)
	{
		switch ( licenseType )
		{
			case LICENSE4J:
				return licenseStore.getUserInfo(field);
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getLicenseField(field);
				}
				//$FALL-THROUGH$
			default:
				return "";
		}
	}

	private void refresh()
	{
		boolean debugMode = isDebug();

		if ( licenseType == LicenseType.LICENSE4J )
		{
			License lic = licenseStore.getLicense();
			if ( lic == null )
			{
				return;
			}
			LicenseParser.refresh(lic, licenseStore.checkOnline);

			if ( !debugMode )
			{
				return;
			}
		}

		if ( (licenseType == LicenseType.CRYPTLEX) && (cryptlex != null) )
		{
			cryptlex.refresh();
		}
	}

	/**
	 * @return true if no activation should be used
	 */
	public boolean isActivationNotRequired()
	{
		if ( licenseType == LicenseType.LICENSE4J )
		{
			License lic = licenseStore.getLicense();
			if ( lic == null )
			{
				return false;
			}
			if ( lic.getActivationStatus() == ActivationStatus.ACTIVATION_NOT_REQUIRED )
			{
				return true;
			}
			return false;
		}
		else
		{
			return false;
		}
	}

	public boolean isLicenseLevelValid()
	{
		if ( licenseType != LicenseType.LICENSE4J )
		{
			return false;
		}
		// valid to apply
		if ( licenseStore.getLicense() != null && EdfMode.isApplicable(licenseStore.getPreferredType()) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public File getLicenseFile(boolean temp)
	{
		if ( licenseType == LicenseType.LICENSE4J )
		{
			return licenseStore.getLicenseCacheFile();
		}
		String baseName = context.getBaseName();
		Path licenseFolder = context.getLicenseFolder();
		String cpc = "";
		if ( temp )
		{
			cpc = STRINGS[4];
		}
		File nlicFile = licenseFolder.resolve(baseName + STRINGS[7]).toFile();
		return nlicFile;
	}

	public File getActivationFile()
	{
		if ( licenseType == LicenseType.LICENSE4J )
		{
			return licenseStore.getActivationFile();
		}
		String baseName = context.getBaseName();
		Path licenseFolder = context.getLicenseFolder();
		File nlicFile = licenseFolder.resolve(baseName + STRINGS[7]).toFile();
		return nlicFile;
	}

	public boolean loadLicense(String licenseCode)
	{
		LicenseType useType = LicenseType.fromLicense(licenseCode);

		// License4j
		// ---------------------------------
		if ( useType == LicenseType.LICENSE4J )
		{
			licenseType = useType;
			if ( getActivationFile() == null )
			{
				licenseStore.prepareFiles(null, this.context);
			}
			License license = licenseStore.parseLicense(licenseCode);
			if ( license.getValidationStatus() == ValidationStatus.LICENSE_VALID )
			{
				licenseStore.setLicense(license);
				EdfMode level = LicenseParser.getLevel(license);
				Log.logger.info(level);
				licenseStore.writeLicenseFile(getActivationFile(), getLicenseCode(), licenseCode);
				AppPaths.delete(getLicenseFile(false));
				return true;
			}
		}
		else if ( useType == LicenseType.CRYPTLEX )
		{
			// Cryptlex
			// ---------------------------------
			licenseType = useType;
			if ( (cryptlex == CryptlexMode.ON_PREMISE) && (cryptlex != null) )
			{
				cryptlex.release();
				cryptlex = null;
			}
			if ( cryptlex == null )
			{
				cryptlex = CryptlexMode.HOSTED;
				cryptlex.initialize("", false);
			}
			cryptlex.setLicenseKey(licenseCode);
			if ( cryptlex.isValid() )
			{
				AppPaths.delete(getLicenseFile(false));
				AppPaths.delete(getActivationFile());
				return true;
			}
		}
		return false;
	}

	public void deactivate(boolean showManual)
	{
		boolean notDebug = isNotDebug();

		if ( licenseType == LicenseType.CRYPTLEX )
		{
			if ( cryptlex == null )
			{
				return;
			}
			cryptlex.deactivate(showManual);

			if ( notDebug )
			{
				return;
			}
		}
		if ( licenseType == LicenseType.LICENSE4J )
		{
			licenseStore.activateLicense();

			if ( notDebug )
			{
				return;
			}
		}
		Log.logger.error(STRINGS[24] + licenseType);
	}

	/**
	 * release the license and delete its cache file
	 */
	public void releaseLicense()
	{
		boolean debugMode = isDebug();
		if ( licenseType == LicenseType.CRYPTLEX )
		{
			if ( cryptlex == null )
			{
				return;
			}
			cryptlex.release();

			if ( !debugMode )
			{
				return;
			}
		}
		if ( licenseType == LicenseType.LICENSE4J )
		{
			License lic = licenseStore.getLicense();
			if ( lic != null )
			{
				lic = LicenseValidator.autoDeactivate(lic);
				ActivationStatus actstat = lic.getActivationStatus();
				Log.logger.info(STRINGS[2] + actstat.toString());
				if ( (actstat == ActivationStatus.DEACTIVATION_COMPLETED) || (isActivated() == false) )
				{
					licenseStore.setLicense(lic);
					String licFile;
					File file = licenseStore.getLicenseCacheFile();
					boolean deleted = AppPaths.delete(file);
					if ( !deleted )
					{
						licFile = file.toString();
						Log.logger.error(STRINGS[5] + licFile);
					}
					licenseStore.loadLicense((Component) null);
				}
			}
		}
	}

	public String getDaysRemaining(Date now)
	{
		if ( licenseStore != null )
		{
			License lic = licenseStore.getLicense();
			if ( lic != null )
			{
				lic.getLicenseActivationDaysRemaining(now);
			}
		}
		return null;
	}

	/**
	 * request to activate license on a not connected environment
	 */
	public String getManualActivationRequest()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
			{
				License lic = licenseStore.getLicense();
				if ( lic != null )
				{
					return lic.getManualActivationRequestString();
				}
				return "";
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getManualActivationRequest();
				}
				return "";
			default:
				Log.logger.error(STRINGS[18] + licenseType);
				return "";
		}
	}

	/**
	 * checks for server error due to no connection
	 */
	public boolean isServerConnectionError()
	{
		License lic = licenseStore.getLicense();
		if ( lic == null )
		{
			return false;
		}
		if ( lic.getActivationStatus() == ActivationStatus.ACTIVATION_SERVER_CONNECTION_ERROR )
		{
			return true;
		}
		return false;
	}

	public boolean isDeactivated()
	{
		if ( licenseType == LicenseType.LICENSE4J )
		{
			License lic = licenseStore.getLicense();
			if ( lic != null )
			{
				Log.logger.debug(STRINGS[17] + lic.getActivationStatus().toString());

				if ( (lic.getActivationStatus() == ActivationStatus.DEACTIVATION_COMPLETED)
						|| (lic.getActivationStatus() == ActivationStatus.ACTIVATION_NOT_FOUND_ON_SERVER) )
				{
					return true;
				}
				else
					return false;
			}
		}
		return false;
	}

	public String getDeactivationRequest(boolean transfer)
	{
		if ( transfer )
		{
			return getManualActivationRequest();
		}

		return getManualDeactivationRequest();
	}

	// ////////////////////////////////////////////////////////////////////
	// Deactivate
	// ////////////////////////////////////////////////////////////////////

	private String getManualDeactivationRequest()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
			{
				License lic = licenseStore.getLicense();
				if ( lic != null )
				{
					return lic.getManualDeactivationRequestString();
				}
				return "";
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getManualDeactivationRequest();
				}
				return "";
			default:
				Log.logger.error(STRINGS[22] + licenseType);
				return "";
		}
	}

	public String getLicenseKey()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
			{
				License lic = licenseStore.getLicense();
				if ( lic == null )
				{
					return "";
				}
				LicenseKey keyHere = lic.getLicenseKey();
				if ( keyHere == null )
				{
					return "";
				}
				return keyHere.getTheKey();
			}
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getLicenseKey();
				}
				//$FALL-THROUGH$
			default:
				return "";
		}
	}

	public String getProductName()
	{
		if ( licenseStore.getProductType() == null )
		{
			return "";
		}
		else
		{
			return licenseStore.getProductType().toString();
		}
	}

	public boolean isTransferable()
	{
		if ( licenseType == LicenseType.LICENSE4J )
		{
			return licenseStore.isDirectoryReady();
		}
		return true;
	}

	public void setAutoRefresh(boolean refresh)
	{
		licenseStore.checkOnline = refresh;
	}

	public EdfMode getRequiredLevel()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
				return licenseStore.getLicenseType();
			case CRYPTLEX:
				if ( cryptlex != null )
				{
					return cryptlex.getLicenseLevel();
				}
				//$FALL-THROUGH$
			default:
				return EdfMode.UNDEFINED;
		}
	}

	public void setLicenseLevel(EdfMode substript)
	{
		if ( EdfMode.isApplicable(substript) )
		{
			licenseType = LicenseType.LICENSE4J;
			licenseStore.setCurrentType(substript);
			licenseStore.writeLicenseFile(getLicenseFile(true), substript.getKey(), "");
		}
	}

	public void applyLicense(License license, EdfMode level)
	{
		licenseType = LicenseType.LICENSE4J;
		licenseStore.setLicenseAndType(license, level);
	}

	public boolean isAvailable()
	{
		switch ( licenseType )
		{
			case LICENSE4J:
				return true;
			case CRYPTLEX:
				return isOnlineOnly() == false;
			default:
				return false;
		}
	}

	public boolean isReady()
	{
		return isAvailable();
	}

	public boolean isNotCryptlex()
	{
		if ( licenseType != LicenseType.CRYPTLEX )
		{
			return true;
		}

		return false;
	}

	public LicenseType getLicenseType()
	{
		return licenseType;
	}

	public String getLicenseMessage()
	{
		if ( licenseType == LicenseType.CRYPTLEX )
		{
			return getActivationStatus();
		}
		if ( isActivated() )
		{
			return getActivationStatus();
		}
		if ( isValid() )
		{
			return STRINGS[21].concat(getValidationStatus());
		}
		return BundleMessage.lookupOrKey(STRINGS[13]);
	}

	public boolean isOnlineOnly()
	{
		if ( licenseType == LicenseType.CRYPTLEX )
		{
			if ( cryptlex != null )
			{
				return cryptlex.isOnlineOnly();
			}
		}
		// fallback
		return false;
	}

	public boolean needsLicenseCheck()
	{
		if ( isCryptlexOnPremise() )
		{
			return true;
		}

		if ( isOnlineOnly() )
		{
			return checkLicenseScope(STRINGS[15], LicenseScope.LICENSE);
		}
		return false;
	}

	public boolean isCryptlexOnPremise()
	{
		if ( licenseType != LicenseType.CRYPTLEX )
		{
			return false;
		}

		if ( CryptlexMode.ON_PREMISE == cryptlex )
		{
			if ( cryptlex.isActivated() )
			{
				// on-premise license is activated
				return true;
			}
		}

		return false;
	}

	public void sync(boolean force)
	{
		if ( force || (needsLicenseCheck() == false) )
		{
			if ( cryptlex != null )
			{
				cryptlex.sync();
			}
		}
	}

	public String getFeatureValue(String featureName, Options options)
	{
		if ( (licenseType == LicenseType.CRYPTLEX) && (cryptlex != null) )
		{
			return cryptlex.getFeatureValue(featureName, options);
		}
		return "";
	}

	public URL getServerUrl(boolean forActivation)
	{
		URL result = null;

		try
		{
			switch ( licenseType )
			{
				case CRYPTLEX:
					if ( cryptlex != null )
					{
						result = cryptlex.getServerUrl(forActivation);
					}
					else
					{
						Log.logger.error(STRINGS[16]);
					}
					break;
				default:
				{
					if ( forActivation )
					{
						result = new URL(STRINGS[20]);
					}
					else
					{
						result = new URL(STRINGS[0]);
					}
					break;
				}
			}
		}
		catch (MalformedURLException exc)
		{
			Log.logger.error(Log.stackTrace(exc));
		}
		return result;
	}

	public static boolean isDomainAllowed(@NonNull String domainDb)
	{
		if ( Feature.TieToDomain.isEnabled() )
		{
			if ( domainDb == null )
			{
				return false;
			}
			String current = LicenseManager2.getLicenceName();
			if ( domainDb.equalsIgnoreCase(current) == false )
			{
				Log.logger.info(STRINGS[6]);
				return false;
			}
		}
		return true;
	}

	/**
	 * set counter for credit implementation.
	 */
	public boolean setCounter(String key, int count)
	{
		if ( (licenseType == LicenseType.CRYPTLEX) && (cryptlex != null) )
		{
			return cryptlex.setCounter(key, count);
		}
		return false;
	}

	public boolean checkCounter(String key, int count)
	{
		if ( (licenseType == LicenseType.CRYPTLEX) && (cryptlex != null) )
		{
			return cryptlex.checkCounter(key, count);
		}
		return false;
	}

	public int getCounter(String key)
	{
		if ( (licenseType == LicenseType.CRYPTLEX) && (cryptlex != null) )
		{
			return cryptlex.getCounter(key);
		}
		return -1;
	}

	public CryptlexFeature getFeature(String featureName)
	{
		if ( (licenseType == LicenseType.CRYPTLEX) && (cryptlex != null) )
		{
			return cryptlex.getFeature(featureName);
		}
		return null;
	}

	private boolean checkLicenseScope(String failCode, LicenseScope scope)
	{
		if ( (licenseType == LicenseType.CRYPTLEX) && (cryptlex != null) )
		{
			return cryptlex.checkLicenseScope(failCode, scope);
		}
		return false;
	}

	public static void setDebug(boolean live)
	{
		debug = live;
	}

	public static boolean isDebug()
	{
		return debug;
	}

	public static boolean isNotDebug()
	{
		return isDebug() ? false : true;
	}

	public static boolean isVerbose()
	{
		return isNotDebug();
	}

	public static boolean isFloating()
	{
		return isNotDebug();
	}

	public static boolean checkSession()
	{
		return isNotDebug();
	}

	public static boolean isRegistered()
	{
		return isNotDebug();
	}

	/**
	 * an EDF licence asks for its level (ExportModeDialog) before activation
	 */
	public boolean isRegistrationRequired()
	{
		return licenseType == LicenseType.LICENSE4J && EdfMode.isApplicable(licenseStore.getPreferredType());
	}

	/** Loads a licence file that the user chose (the licence dialog): as {@link #importLicenseFile}. */
	public void loadLicenseFile(File file)
	{
		importLicenseFile(file);
	}

	/**
	 * Load a license from a file and apply it.
	 */
	public void importLicenseFile(File file)
	{
		boolean notDebug = isNotDebug();

		try
		{
			if ( licenseType == LicenseType.CRYPTLEX && cryptlex != null )
			{
				if ( file != null && file.exists() )
				{
					cryptlex.loadLicenseFile(file.toPath());

					if ( notDebug )
					{
						return;
					}
				}
				else
				{
					return;
				}
			}

			if ( licenseType != LicenseType.LICENSE4J )
			{
				return;
			}

			String data = AppPaths.readString(file.toPath());
			LicenseParser parser = new LicenseParser(data, getProduct());
			License nlic = parser.parse();
			ActivationStatus stat = nlic.getActivationStatus();
			licenseStore.setLicense(nlic);
			if ( stat == ActivationStatus.ACTIVATION_COMPLETED )
			{
				EdfMode level = LicenseParser.getLevel(nlic);
				licenseStore.setCurrentType(level);
				licenseStore.writeLicenseFile(licenseStore.getLicenseCacheFile(), getLicenseCode(), nlic.getLicenseString());
				LicenseParser.refresh(nlic, licenseStore.checkOnline);
			}
		}
		catch (IOException exc)
		{
			Log.logger.error(Log.stackTrace(exc));
		}
	}
}
