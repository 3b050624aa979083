package unnamed;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.ValidationStatus;

import annotations.Nullable;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class LicenseChecker
{
	private boolean verified;
	private LicenseManager3 licenseHolder;
	public static final DirectoryFolder fileFilter;
	/** 
	 * number of days before license expiry at which point warning popups are shown
	 */
	private final long warningPeriod = 10L;
	private static final ProductType product;
	public static final boolean debug = false;
	
	private static final String[] strings;
	
	public boolean isVerified() { return verified; }
	private void setVerified(boolean press)
	{
		verified = press;
	}
	
	public LicenseManager3 getLicenseHolder()
	{
		return licenseHolder;
	}
	public void setLicenseHolder(LicenseManager3 licenseManager)
	{
		licenseHolder = licenseManager;
	}
	
	// expects: Long sz = ...;
	// int days = daysBetween( new Date(), new Date(sz));
	public int daysBetween(Date d1, Date d2)
	{
		return (int) Math.ceil((double)(d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24)); 
		  // millisecs
	}
	
	// validates the project license, showing a dialog for each failed check;
	// isVerified() tells whether all checks passed
	public LicenseChecker(Window win, AppContext c, LocalProject project)
	{
		boolean clickPos = LicenseManager4.isDebug();
		
		if (win==null)
			win = new JFrame(); 
		
		setVerified(false);
		
		if (project.isActiveOrAvailable())
		{	
			Path pfo = project.lastSeen();
			
			File licenseFile = findLicenseFile(pfo.toFile());
			if (licenseFile == null)
			{
				String errmsg = strings[21] + strings[22]
						+ pfo + strings[38] 
							+ strings[34];

				JOptionPane.showMessageDialog(win, errmsg, strings[40], JOptionPane.ERROR_MESSAGE, ResourceLocator.getDefaultIcon());
				return;
			}
			// initialise the license holder from the license file.
			licenseHolder = loadLicense(win, licenseFile);
			
			// loading failed; the error has already been shown
			if (licenseHolder==null)
				return;			
				
			if (licenseHolder.getActivationId()==null || !licenseHolder.getActivationId().equals(project.workingPath()))
			{
				String msg =strings[41] + strings[20];
				if (licenseHolder.getActivationId() == null)
				{
					msg +=strings[4]; 
					if (!clickPos)
					{
						JOptionPane.showMessageDialog(win, msg, 
							strings[43], JOptionPane.ERROR_MESSAGE, ResourceLocator.getDefaultIcon());
						return;
					}
				}
				msg += licenseHolder.getActivationId() + strings[17];
						
				JOptionPane.showMessageDialog(win, msg, strings[43], JOptionPane.ERROR_MESSAGE, ResourceLocator.getDefaultIcon());
				return;
			}
					
			License l = licenseHolder.getLicense();
			if (l.getLicenseText()==null || l.getLicenseText().getLicenseExpireDate()==null)
			{
				JOptionPane.showMessageDialog(win, strings[15] + strings[32], strings[44], JOptionPane.ERROR_MESSAGE, ResourceLocator.getDefaultIcon());
				return;
			}
			long sExpire=0;
			sExpire = l.getLicenseText().getLicenseID();
			
			if (!l.getValidationStatus().equals(ValidationStatus.LICENSE_VALID))
			{
				String msg = strings[42] + 
					+ sExpire
					+ strings[46];
				
				JOptionPane.showMessageDialog(win, msg + strings[5], strings[36], JOptionPane.ERROR_MESSAGE, ResourceLocator.getDefaultIcon());
				return;
			}
			
			Date dExpire = null;
			dExpire = l.getLicenseText().getLicenseExpireDate();		
							
			Date dNow = new Date(); // = current date/time
			int daysToExpiry = daysBetween(dNow, dExpire);
			if (daysToExpiry <= warningPeriod)
			{		
				if (daysToExpiry >=0)
				{
					String renewMsg = strings[9] + sExpire + strings[7];
					if (daysToExpiry == 1)
					{
						renewMsg += strings[24];
					}
					if (daysToExpiry != 1 || clickPos)
					{
						renewMsg += strings[25] + daysToExpiry + strings[18];
					}
					JOptionPane.showMessageDialog(win, renewMsg, strings[2], 
						JOptionPane.WARNING_MESSAGE, ResourceLocator.getDefaultIcon());
				}
				
				// license has expired, so show an error and quit
				if (daysToExpiry<0 || clickPos)
				{
					String expMsg = strings[8] + sExpire + strings[19];
					
					JOptionPane.showMessageDialog(win, expMsg + strings[3], strings[31], 
						JOptionPane.ERROR_MESSAGE, ResourceLocator.getDefaultIcon());
					return;
				}
			}
	
			
			// optionally check lic holder's details if provided: 1st check company
			if (licenseHolder.getUserCompanyName()!=null 
				&& !licenseHolder.getUserCompanyName().equals("") 
				&& !licenseHolder.getUserCompanyName().equals(strings[16]))
			{
				String strippedCompanyName = project.label().substring(0, 2);
				
				strippedCompanyName = project.descriptor();
				strippedCompanyName = padKey(strippedCompanyName);

				if (strippedCompanyName == null
						|| !licenseHolder.getUserCompanyName().equals(strippedCompanyName))
				{
					String companyError = strings[30] + strings[23];
					JOptionPane.showMessageDialog(win, companyError, 
						strings[26], JOptionPane.ERROR_MESSAGE, ResourceLocator.getDefaultIcon());
					return;
				}
			}
			
			// 2nd, check email address
			if (licenseHolder.getUserEmailAddress()!=null && !licenseHolder.getUserEmailAddress().equals("")
				&& !licenseHolder.getUserEmailAddress().equals(strings[35]))
			{
				String email = c.getUserEmail();
				if (email == null)
					email = "";
				
				if (!licenseHolder.getUserEmailAddress().equalsIgnoreCase(email))
				{
					String emailError = strings[13] + strings[39];
					JOptionPane.showMessageDialog(win, emailError, 
						strings[29], JOptionPane.ERROR_MESSAGE, ResourceLocator.getDefaultIcon());
					return;
				}
			}
	
	
			// lenient licenses additionally ask the user for a password
			if (licenseHolder.isLenient())
			{
				PasswordDialog pd = new PasswordDialog(win);
				String ans = "";
				ans = pd.askPassword();
				
				if (ans==null || ans.equals(""))
					return ;
				
				licenseHolder.setLicenseKey(ans);
			}
		
		}
		setVerified(true);
	}

	public LicenseChecker(File aFile)
	{
		licenseHolder = loadLicense(null, aFile);
	}
	
	private static File findLicenseFile(File p1)
	{
		// search in parent path for name matching license:
		List<File> contents = 
				AppPaths.findFiles(p1, fileFilter, false);
		
		
		if (contents.isEmpty())
			return null;	// no license file found
		
		return contents.get(0);
	}
	
	public static LicenseManager3 loadLicense(Component parent, 
		File fLicenseFile)
	{		
		License license = null;
		
		if (fLicenseFile!=null)
		{
			String actStatus = strings[27];
			String fstring=null;
			
			try {
				fstring = FileUtils.readFileToString(fLicenseFile);
				LicenseParser parser = new LicenseParser(fstring, product);
				license = parser.getLicense();
				if (license!=null)
					actStatus = license.getActivationStatus().toString();
			} 
			catch (final IOException e1) 
			{
				JOptionPane.showMessageDialog(parent, strings[28], strings[11], JOptionPane.ERROR_MESSAGE);
				return null;
			}
			catch (final Exception e)
			{
				String fmt = Log.describe(e); 
				JOptionPane.showMessageDialog(parent, strings[12]+ fmt, strings[0], JOptionPane.ERROR_MESSAGE);
				return null;
			}

			if (!actStatus.equals(ActivationStatus.ACTIVATION_COMPLETED.toString())    // If license is activated or activation is not required .
					&& !actStatus.equals(ActivationStatus.ACTIVATION_NOT_REQUIRED.toString())) 
			{
				JOptionPane.showMessageDialog(parent, strings[33]
						+ actStatus + strings[37], 
					strings[45], JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		
		String sProject = LicenseParser.getProperty(license, "PROJECTID");
		String sLeniency = LicenseParser.getProperty(license, "LICCODE");
		String sCompanyName = LicenseParser.getProperty(license, "LICDNS");
		String sUser = LicenseParser.getProperty(license, "LICHWID");
		String sKey = LicenseParser.getProperty(license, "KEYSTRING");
		
		String sVal = license.getValidationStatus().toString();
		
		LicenseManager3 holder = null;
		if (license.getLicenseText()!=null)
		{
			holder = new LicenseManager3(product, license, fLicenseFile);
			holder.setActivationId(sProject);
			holder.setLenient(sLeniency.equalsIgnoreCase(strings[6]) 
				|| sLeniency.equalsIgnoreCase(strings[10]) );
			
			if (sUser!=null)
				holder.setUserCompanyName(sUser);
			if (sCompanyName!=null)
				holder.setUserEmailAddress(sCompanyName);
			holder.setUserFullName(padKey(sKey));
		}
		LicenseParser.refresh(license, false);
		
		return holder;
	}
	
	/**
	 * pads the string to the length of a key
	 * @return null if key is null, otherwise the padded key
	 */
	public static String padKey(String key) {
		if (key == null)
			return null;
		
		int tar = 44;
		while (key.length() < tar)
			key += "=";
		return key;
	}	
	
	@Nullable 
	public static String getVolumeSerial(Path anyFile)  
	{
		String flatNum = null;
		
		boolean oc = LicenseManager4.isDebug(); 

		boolean aFty = FileTools.isUnsupported(anyFile);
		
		if (aFty)
			return null;
		
		try 
		{
			Path actualRoot = anyFile.getRoot();
			
			FileStore fstore = Files.getFileStore(actualRoot);
			if (fstore == null)
				return null;
			
			String sSerialNum = fstore.getAttribute(strings[1]).toString();
			
			if (sSerialNum ==null)
				return null;
			
			// just remove some of the significance:
			int np = Integer.parseInt(sSerialNum.trim());
			sSerialNum = Integer.toHexString(np);
			sSerialNum = sSerialNum.toUpperCase();
			
			// 8 digits seems to be the standard for this
			int hexLength = 8;
			if (oc)
				sSerialNum = "" + sSerialNum;
			while (sSerialNum.length() < hexLength)
				sSerialNum = "0" + sSerialNum;
			
			return sSerialNum;
		} 
		catch (IOException e) 
		{
			Log.logger.error(e);
		}
		
		return flatNum;
	}
	
	static
	{
		String[] decoded = new String[47];
		char[] chars;
		int count = 0;
		int pos = -1;
		int packedLength = "?_0\u0018-1^SS!\u000f, \n\u0005Y?\u0008.7\u0001\u0005E=\u0014?_0\u0018-1^SS+\r* ^\u0000\u0016 \u0012,</yf?\u0018\"!^SD6\u0013&%\u001b\u0007^6]/;X\u0016X0\u0018c&TSY#\u0018-rO\u001b_ ]3 T\u0019S0\tm S\u001e'\u0015&rW\u001aU6\u0013 7\u001b\u001bW ]-=\u001b\u0003D<\u0017&1OS_7T\u001eyb;\u0018c\"I\u001c\\6\u001e7rX\u0012X=\u00127rY\u0016\u0016<\r&<^\u0017\u0018\u0007\u001fS=\u0014&<O\u0008SS+\r* ^\u0000\u0014'^6]3 T\u0019S0\tc>R\u0010S=\u001e&r\u0014'^6]3 T\u0019S0\tc>R\u0010S=\u001e&r\u0004\u0007D&\u0018\n!S2\u0019c7I\u0001Y!!'^6]/;X\u0016X0\u0018c4R\u001fSs\u001e\"<U\u001cBs\u001f&rI\u0016W7Gc1'^6]/;X\u0016X0\u0018c;HS_ \u000e67_SP<\u000fc3U\u001cB;\u00181r^^[2\u0014/rZ\u0017R!\u00180!\u0015\u0003\u001f_0''^6]3 T\u0019S0\tc>R\u0010S=\u001e&rS\u0012Es\u0013,r^\u000bF:\u000f:r_\u0012B6S\u0001Y!SR<\u00180rU\u001cBs\u001f&>T\u001dQs\t,rO\u001b_ ]3 T\u0019S0\tm\u0006SR2\u00040|\rS^2\u000ec7C\u0003_!\u0018'|\ryb;\u0018c>R\u0010S=\u001e&r\u0015=Ys\u0011*1^\u001dU6]%;W\u0016\u00165\u00126<_\u0017S_=]7:^SF!\u0012)7X\u0007\u00165\u0012/6^\u0001\u0016\u001eyb;\u0018c\"I\u001c\\6\u001e7rX\u0012X=\u00127rY\u0016\u0016<\r&<^\u0017\u0018\nSB<\u0010, I\u001cA}\u0004S_=]\u00070Y>\r\"<B\n=y\u000c1\n\u0011~=e\u0016 '^6]/;X\u0016X0\u0018c4R\u001fSs\u001e\"<U\u001cBs\u001f&rI\u0016W7S\u000e6\u001b>\u001c*>\u001b\u0012R7\u000f&!H*'^6]/;X\u0016X0\u0018c;HS_ \u000e67_SP<\u000fc3U\u001cB;\u00181rX\u001c[#\u001c-+\u0015\u000f?_0\u0018-1^SS+\r* ^\u0017\u001eyb;\u0018c\"I\u001c\\6\u001e7rX\u0012X=\u00127rY\u0016\u0016<\r&<^\u0017\u0018\u001e'^6]/;X\u0016X0\u0018c;HSX<\tc3X\u0007_%\u001c77_S\u001e%yf?\u0018\"!^SW7\u0019c&S\u0016\u0016#\u000f,8^\u0010Bs\u0011*1^\u001dU6]%;W\u0016\u0018\u0001Y\u000f:X%\u001c/;_SZ:\u001e&<X\u0016\u0002Z\u0018\u0001]\u001eyb;\u0018c\"I\u001c\\6\u001e7rX\u0012X=\u00127rY\u0016\u0016<\r&<^\u0017\u0018\u000f#D<\u0017&1OSZ:\u001e&<X\u0016\u0013'^6]3 T\u0019S0\tc>R\u0010S=\u001e&\u0014'^6]3 T\u0019S0\tc>R\u0010S=\u001e&r\u000f#D<\u0017&1OSZ:\u001e&<X\u0016\u000f#D<\u0017&1OSZ:\u001e&<X\u0016\u0015?_0\u0018-1^SX<\tc3X\u0007_%\u001c77_".length();
		char chunkLength = 13;
		
		String packed = "?_0\u0018-1^SS!\u000f, \n\u0005Y?\u0008.7\u0001\u0005E=\u0014?_0\u0018-1^SS+\r* ^\u0000\u0016 \u0012,</yf?\u0018\"!^SD6\u0013&%\u001b\u0007^6]/;X\u0016X0\u0018c&TSY#\u0018-rO\u001b_ ]3 T\u0019S0\tm S\u001e'\u0015&rW\u001aU6\u0013 7\u001b\u001bW ]-=\u001b\u0003D<\u0017&1OS_7T\u001eyb;\u0018c\"I\u001c\\6\u001e7rX\u0012X=\u00127rY\u0016\u0016<\r&<^\u0017\u0018\u0007\u001fS=\u0014&<O\u0008SS+\r* ^\u0000\u0014'^6]3 T\u0019S0\tc>R\u0010S=\u001e&r\u0014'^6]3 T\u0019S0\tc>R\u0010S=\u001e&r\u0004\u0007D&\u0018\n!S2\u0019c7I\u0001Y!!'^6]/;X\u0016X0\u0018c4R\u001fSs\u001e\"<U\u001cBs\u001f&rI\u0016W7Gc1'^6]/;X\u0016X0\u0018c;HS_ \u000e67_SP<\u000fc3U\u001cB;\u00181r^^[2\u0014/rZ\u0017R!\u00180!\u0015\u0003\u001f_0''^6]3 T\u0019S0\tc>R\u0010S=\u001e&rS\u0012Es\u0013,r^\u000bF:\u000f:r_\u0012B6S\u0001Y!SR<\u00180rU\u001cBs\u001f&>T\u001dQs\t,rO\u001b_ ]3 T\u0019S0\tm\u0006SR2\u00040|\rS^2\u000ec7C\u0003_!\u0018'|\ryb;\u0018c>R\u0010S=\u001e&r\u0015=Ys\u0011*1^\u001dU6]%;W\u0016\u00165\u00126<_\u0017S_=]7:^SF!\u0012)7X\u0007\u00165\u0012/6^\u0001\u0016\u001eyb;\u0018c\"I\u001c\\6\u001e7rX\u0012X=\u00127rY\u0016\u0016<\r&<^\u0017\u0018\nSB<\u0010, I\u001cA}\u0004S_=]\u00070Y>\r\"<B\n=y\u000c1\n\u0011~=e\u0016 '^6]/;X\u0016X0\u0018c4R\u001fSs\u001e\"<U\u001cBs\u001f&rI\u0016W7S\u000e6\u001b>\u001c*>\u001b\u0012R7\u000f&!H*'^6]/;X\u0016X0\u0018c;HS_ \u000e67_SP<\u000fc3U\u001cB;\u00181rX\u001c[#\u001c-+\u0015\u000f?_0\u0018-1^SS+\r* ^\u0017\u001eyb;\u0018c\"I\u001c\\6\u001e7rX\u0012X=\u00127rY\u0016\u0016<\r&<^\u0017\u0018\u001e'^6]/;X\u0016X0\u0018c;HSX<\tc3X\u0007_%\u001c77_S\u001e%yf?\u0018\"!^SW7\u0019c&S\u0016\u0016#\u000f,8^\u0010Bs\u0011*1^\u001dU6]%;W\u0016\u0018\u0001Y\u000f:X%\u001c/;_SZ:\u001e&<X\u0016\u0002Z\u0018\u0001]\u001eyb;\u0018c\"I\u001c\\6\u001e7rX\u0012X=\u00127rY\u0016\u0016<\r&<^\u0017\u0018\u000f#D<\u0017&1OSZ:\u001e&<X\u0016\u0013'^6]3 T\u0019S0\tc>R\u0010S=\u001e&\u0014'^6]3 T\u0019S0\tc>R\u0010S=\u001e&r\u000f#D<\u0017&1OSZ:\u001e&<X\u0016\u000f#D<\u0017&1OSZ:\u001e&<X\u0016\u0015?_0\u0018-1^SX<\tc3X\u0007_%\u001c77_";
		String chunk = packed.substring(++pos, pos + chunkLength);
		
		int key = 103;
		int mode = -1;
		while(true)
		{			
			chars = chunk.toCharArray();
			
			int i = 0;
			do
			{
				if (i%7==0)
						chars[i] = (char) (chars[i] 
							^ ( key ^ 20));
				else if (i%7==1)
					chars[i] = (char) (chars[i] 
						^ ( key ^ 81));
				else if (i%7==2)
						chars[i] = (char) (chars[i] 
							^ ( key ^ 52));
				else if (i%7==3)
					chars[i] = (char) (chars[i] 
						^ ( key ^ 26));
				else if (i%7==4)
							chars[i] = (char) (chars[i] 
								^ ( key ^ 36));
				else if (i%7==5)
							chars[i] = (char) (chars[i] 
								^ ( key ^ 53));
				else chars[i] = (char) (chars[i] 
					^ ( key  ^ 92)); 
				i++;
			}
			while (i < chars.length);
			String text = new String(chars);
			text = text.intern();
			
			decoded[count++] = text;
			pos +=chunkLength;
			if (pos<packedLength)
			{
				chunkLength = packed.charAt(pos);
				if (mode != 0)
				{
					// further strings of the first block keep the first key
					chunk = packed.substring(++pos, pos + chunkLength);
					continue;
				}
			}
			else if (mode == 0)
			{
				break;
			}
			else
			{
				// first block done, continue with the second one
				packed = " ,S.^N< 3AbYEf";
				packedLength = " ,S.^N< 3AbYEf".length();
				chunkLength = 14;
				pos = -1;
			}
			
			key = 20;
			chunk = packed.substring(++pos, pos + chunkLength);
			mode = 0;			
		}		
		
		strings = decoded;                                   
		product = ProductType.MYSURVEYPROJECT;
		fileFilter = new DirectoryFolder(strings[14]);
	}
	
}
