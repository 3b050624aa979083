package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class LicenseManager3 {
    public static final String APP_TITLE;
    public static final String PRODUCT_NAME;
    public static final String VENDOR_NAME;
    public static final String SUPPORT_URL;
    private static String LICENSE_FILE_EXTENSION;
    private static String BUILD_DATE;
    private static Icon warningIcon;
    private Component ownerComponent = null;
    public boolean checkOnline = true;
    private License license;
    private File licenseFile = null;
    private ProductType productType;
    EdfMode licenseType = EdfMode.UNDEFINED;
    private boolean directoryReady = false;
    private File activationFile = null;
    private File licenseCacheFile = null;
    private String licenseFilePath = null;
    private String licenseeName = "";
    private String licenseSource = "";
    private EdfMode fileLicenseType = null;
    private EdfMode preferredType = null;
    private EdfMode currentType = null;
    private boolean dateChecked = false;
    private boolean generatedAfterBuild = false;
    private String licenseText;
    private boolean lenient = false;
    private String licenseKey = null;
    private String activationId = null;
    private String userCompanyName = null;
    private String userEmailAddress = null;
    private String userFullName = null;
    private boolean licenseApplied;
    private static final String[] stringTable;
    public LicenseManager3(ProductType productType, License license, File licenseFile) {
        this.productType = productType;
        this.license = license;
        this.licenseFile = licenseFile;
    }
    public LicenseManager3(
            ProductType productType) {
        this.productType = productType;
    }

    public boolean checkLicenseStatus(
            AppContext2 appContext, boolean showPrompt)
    {
        JFrame frame = GraphicsEnvironment.isHeadless() ? null : new JFrame();
        this.ownerComponent = frame;
        boolean isOK = true;
        boolean showSurvey = showPrompt;
        // a frame to contain jOptionPane
        this.prepareFiles(frame, appContext);

        if ((license = this.loadLicense(frame)) != null) {
            String licenseStr = license.getLicenseString();
            if (licenseStr == null) {
                licenseStr = stringTable[13];
            } else if (licenseStr.indexOf("\n") > -1) {
                licenseStr = licenseStr.substring(0, licenseStr.indexOf("\n") + 1);
            }

            Log.LOGGER.info(stringTable[17] + licenseStr);
            if (!LicenseManager4.isDomainAllowed(appContext.getDomain())) {
                return false;
            }

            if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
                if (license.isActivationRequired() || license.getLicenseActivationDaysRemaining((Date)null) == 0) {
                    showSurvey = true;
                    Log.LOGGER.info(stringTable[58]);
                    JOptionPane.showMessageDialog(frame, (Object)BundleMessage.lookupOrKey(stringTable[59]), BundleMessage.lookupOrKey(stringTable[47]), 2);
                }
            } else if (license.getValidationStatus() == null) {
                Log.LOGGER.info(stringTable[23]);
                JOptionPane.showMessageDialog(frame, (Object)BundleMessage.lookupOrKey(stringTable[19]), BundleMessage.lookupOrKey(stringTable[32]), 0);
                showSurvey = true;
            } else {
                String messageText = "";
                String title = "";
                if (license.getValidationStatus() != ValidationStatus.LICENSE_EXPIRED && license.getValidationStatus() != ValidationStatus.LICENSE_MAINTENANCE_EXPIRED) {
                    messageText = BundleMessage.lookupOrKey(stringTable[10]) + String.valueOf(license.getValidationStatus()) + "";
                    title = BundleMessage.lookupOrKey(stringTable[40]);
                    Log.LOGGER.info(messageText);
                } else {
                    String dateFormat = stringTable[20];
                    SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
                    String dateStr = dateFormatter.format(license.getLicenseText().getLicenseExpireDate());
                    messageText = BundleMessage.lookupOrKey(stringTable[31]) + " " + dateStr + stringTable[50];
                    title = BundleMessage.lookupOrKey(stringTable[12]);
                    Log.LOGGER.info(stringTable[24] + dateStr);
                }

                Log.LOGGER.info(stringTable[21]);
                String message = messageText + BundleMessage.lookupOrKey(stringTable[43]);
                JOptionPane.showMessageDialog(frame, (Object)message, title, 2);
                showSurvey = true;
            }
        } else if (appContext.isSurveyRequested()) {
            showSurvey = true;
        }

        if (showSurvey) {
            SurveyLauncher.showSurveyWindow(frame, appContext);
        }

        boolean activated = appContext.getLicenseManager().isActivated();
        if (this.getLicenseType() == null || this.getLicenseType() == EdfMode.UNDEFINED || !activated) {
            isOK = false;
            Log.LOGGER.info(stringTable[5]);
            return isOK;
        }
        return isOK;
    }

    public boolean prepareFiles(Component parentComponent, AppContext2 context) {
        this.ownerComponent = parentComponent;
        this.preferredType = EdfMode.UNDEFINED;

        Path user_dir_prefix = AppPaths.BASE_DIR;
        String licenseFileName;
        String licenseFileMode = "";
        switch (this.getProductType()) {
            case MYSURVEYADMIN:
                licenseFileName = ProductType.MYSURVEYADMIN.getFileBaseName();
                user_dir_prefix = Paths.get(AppContext.getSettingsDirectory());
                break;
            default:
                licenseFileName = AppContext.getLicenseFileBaseName();

                user_dir_prefix = Paths.get(AppContext.getSettingsDirectory());
                if (this.checkAdvancedLicenseFile(context)) {
                    licenseFileMode = stringTable[29];
                }
        }

        File dir = user_dir_prefix.toFile();
        this.directoryReady = true;
        if (!dir.exists() && !dir.mkdirs()) {
            JOptionPane.showMessageDialog(parentComponent, (Object)(BundleMessage.lookupOrKey(stringTable[33]) + user_dir_prefix), BundleMessage.lookupOrKey(stringTable[37]), 0);
            this.directoryReady = false;
        }

        this.activationFile = user_dir_prefix.resolve(licenseFileName + licenseFileMode + stringTable[49]).toFile();
        this.licenseCacheFile = user_dir_prefix.resolve(licenseFileName + licenseFileMode + stringTable[52]).toFile();

        return this.isDirectoryReady();

    }

    public boolean checkAdvancedLicenseFile(AppContext2 context) {
        this.licenseFilePath = AppContext.getLicenseBasePath() + LICENSE_FILE_EXTENSION;
        File licenseFile = new File(licenseFilePath);
        if (licenseFile.exists()) {
            preferredType = EdfMode.EDFAVANCEE;
            return true;
        }
        return false;
    }

    public License loadLicense(Component parentComponent) {
        try {
            String licenseFileText = "";
            boolean licenseLoad = false;
            // set when the license text comes from the advanced license file
            boolean fromAdvancedFile = false;
            this.licenseSource = "";
            if (EdfMode.isDefined(preferredType)) {
                fromAdvancedFile = true;
                licenseLoad = true;
                this.licenseSource = licenseFilePath;
                licenseFileText = FileUtils.readFileToString(new File(licenseFilePath));

                this.currentType = preferredType;
                if (this.licenseCacheFile.exists()) {
                    String osLicenseText = FileUtils.readFileToString(this.licenseCacheFile);

                    fileLicenseType = EdfMode.EDFSTANDARD;
                    if (osLicenseText.startsWith(stringTable[46])) {
                        fileLicenseType = EdfMode.parse(osLicenseText);
                        if (!EdfMode.isDefined(fileLicenseType)) {
                            fileLicenseType = EdfMode.EDFSTANDARD;
                        }
                    } else {
                        licenseFileText = osLicenseText;
                    }

                    this.currentType = fileLicenseType;
                    Log.LOGGER.info(stringTable[6] + this.currentType.getKey() + stringTable[25] + this.licenseSource);
                }
            } else {
                fileLicenseType = EdfMode.UNDEFINED;
                this.licenseSource = this.licenseCacheFile.getAbsolutePath();
                if (this.licenseCacheFile.exists()) {
                    licenseLoad = true;
                    String tmpLicense = FileUtils.readFileToString(this.licenseCacheFile);
                    if (tmpLicense.startsWith(stringTable[57])) {
                        fileLicenseType = EdfMode.parse(tmpLicense);
                        int idx = tmpLicense.lastIndexOf(stringTable[57]);
                        if (tmpLicense.length() > idx + 4) {
                            licenseFileText = tmpLicense.substring(idx + 4);
                        } else {
                            licenseFileText = "";
                        }
                    } else {
                        licenseFileText = tmpLicense;
                    }

                    this.currentType = fileLicenseType;
                    Log.LOGGER.info(stringTable[53] + this.currentType.getKey() + stringTable[41] + this.licenseSource);
                }
            }

            if (licenseLoad) {
                if (licenseFileText.startsWith("#")) {
                    String[] licenseTag = licenseFileText.split(" ");
                    if (licenseTag.length > 4 && licenseTag[1].equals(stringTable[14])) {
                        this.licenseeName = licenseTag[2] + " " + licenseTag[3];
                    }
                }

                if (licenseFileText.equals("")) {
                    this.license = null;
                } else {
                    this.license = (new LicenseParser(licenseFileText, this.productType)).parse(false);
                    if (!fromAdvancedFile) {
                        EdfMode licenseCodeType = LicenseParser.getLevel(this.license);
                        if (licenseCodeType != this.currentType) {
                            if (licenseCodeType != null) {
                                Log.LOGGER.error(stringTable[9] + this.currentType.getKey() + stringTable[51] + licenseCodeType.getKey() + "");
                            } else {
                                Log.LOGGER.error(stringTable[26]);
                            }

                            if (this.license == null || this.license.getLicenseText() == null) {
                                Log.LOGGER.error(stringTable[1] + licenseFileText);
                            } else {
                                java.lang.Long jLicenseGenDate = this.license.getLicenseText().getLicenseGenerationDateTime();
                                if (jLicenseGenDate != null) {
                                    Date licenseGenDate = new Date(jLicenseGenDate);
                                    Log.LOGGER.error(stringTable[2] + licenseGenDate);
                                    Date buildDate = new Date();
                                    try {
                                        buildDate = new SimpleDateFormat(stringTable[20]).parse(BUILD_DATE);
                                    } catch (ParseException ex) {
                                        Log.LOGGER.error(stringTable[45] + BUILD_DATE);
                                    }

                                    this.dateChecked = true;
                                    if (licenseGenDate.compareTo(buildDate) > 0) {
                                        this.generatedAfterBuild = true;
                                    } else {
                                        this.generatedAfterBuild = false;
                                    }
                                }

                                String warningMessage;
                                if (this.generatedAfterBuild) {
                                    warningMessage = BundleMessage.lookupOrKey(stringTable[61]);
                                    JOptionPane.showMessageDialog(parentComponent, MessageFormat.format(BundleMessage.lookupOrKey(stringTable[18]), this.currentType, licenseCodeType), warningMessage, 2, warningIcon);
                                    Log.LOGGER.error(MessageFormat.format(stringTable[62], this.currentType, licenseCodeType));
                                    this.currentType = licenseCodeType;
                                    this.writeLicenseFile(this.licenseCacheFile, this.currentType.getKey(), this.license.getLicenseString());
                                } else {
                                    warningMessage = BundleMessage.lookupOrKey(stringTable[11]);
                                    JOptionPane.showMessageDialog(parentComponent, (Object)BundleMessage.lookupOrKey(stringTable[27]), warningMessage, 1, warningIcon);
                                }
                            }
                        }
                    }

                    if (this.activationFile.exists()) {
                        this.licenseText = this.stripHeader(FileUtils.readFileToString(this.activationFile));
                    }
                }

                if (this.license == null) {
                    this.setLicense((License) null);
                    if (this.preferredType != EdfMode.UNDEFINED) {
                        this.preferredType = EdfMode.UNDEFINED;
                        this.currentType = EdfMode.UNDEFINED;
                    }
                    this.setLicenseType(this.currentType);
                } else {
                    this.setLicenseType(this.currentType);
                    LicenseParser.refresh(this.license, this.checkOnline);
                    this.setLicense(this.license);
                }
                return this.license;
            }
        } catch (IOException ex) {
            Log.LOGGER.warn(ex);
        }

        try {
            if (this.activationFile.exists()) {
                String activationText = FileUtils.readFileToString(this.activationFile);
                this.fileLicenseType = EdfMode.parse(activationText);
                this.currentType = this.fileLicenseType;
                this.licenseText = this.stripHeader(activationText);

                Log.LOGGER.info(stringTable[7] + this.currentType.getKey() + stringTable[41] + this.activationFile);
                license = (new LicenseParser(this.licenseText, 3, LicenseParser.VALIDATION_KEY, this.getProductType())).create();
                this.setLicenseType(this.currentType);
            }
            return license;
        } catch (IOException ex) {
            Log.LOGGER.error(ex);
            return null;
        }

    }

    public void setLicenseAndType(License license, EdfMode licenseType) {
        this.license = license;
        this.preferredType = licenseType;
        this.currentType = licenseType;
        this.fileLicenseType = licenseType;
        this.setLicenseType(licenseType);
        this.licenseApplied = true;
    }

    public boolean writeLicenseFile(File f, String keyType, String licenseCode) {
        if (this.licenseApplied) {
            return true;
        }

        boolean ret = true;

        try (FileWriter fw = new FileWriter(f, false)) {
            PrintWriter pw = new PrintWriter(fw);
            pw.println(wrapWithMarkers(keyType));
            pw.print(licenseCode);
            pw.close();
            Log.LOGGER.info(stringTable[3] + keyType + stringTable[39] + f.getAbsolutePath());
        } catch (IOException ex) {
            Log.LOGGER.error(stringTable[56] + keyType + stringTable[48] + f.getAbsolutePath());
            Log.LOGGER.error(ex);
            String msg = BundleMessage.lookupOrKey(stringTable[35]) + "\n" + f.getAbsolutePath();
            JOptionPane.showMessageDialog(this.ownerComponent, (Object)msg, BundleMessage.lookupOrKey(stringTable[28]), 0);
            ret = false;
        }

        return ret;
    }

    public static String wrapWithMarkers(String licenseName) {
        return stringTable[4] + licenseName + stringTable[63];
    }

    public static String extractBody(String licenseFileString) {
        String str1 = stringTable[44];
        int start = str1.length();
        String str2 = stringTable[0];
        int end = licenseFileString.indexOf(str2, start);
        return licenseFileString.substring(start, end);
    }

    public File getActivationFile() {
        return this.activationFile;
    }

    public String stripHeader(String licenseFileText) {
        String licenseText = "";
        if (licenseFileText == null) {
            return "";
        } else {
            if (licenseFileText.startsWith(stringTable[57])) {
                int idx = licenseFileText.lastIndexOf(stringTable[57]);
                if (licenseFileText.length() > idx + 4) {
                    licenseText = licenseFileText.substring(idx + 4);
                } else {
                    return "";
                }
            } else {
                licenseText = licenseFileText;
            }
            return licenseText;
        }
    }

    public boolean isLenient() {
        return this.lenient;
    }

    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public String getUserCompanyName() {
        return this.userCompanyName;
    }

    public void setUserCompanyName(String userCompanyName) {
        this.userCompanyName = userCompanyName;
    }

    public String getUserEmailAddress() {
        return this.userEmailAddress;
    }

    public void setUserEmailAddress(String userEmailAddress) {
        this.userEmailAddress = userEmailAddress;
    }

    public String getUserFullName() {
        return this.userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setActivationId(String activationId) {
        this.activationId = activationId;
    }

    public String getActivationId() {
        return this.activationId;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getLicenseKey() {
        return this.licenseKey;
    }

    public String getUserInfo(UserInfoField infoType) {
        if (this.license == null) {
            return "";
        } else {
            LicenseText licenseText = this.license.getLicenseText();
            if (licenseText == null) {
                return "";
            } else {
                switch (infoType) {
                    case USER_NAME:
                        return licenseText.getUserFullName() != null ? licenseText.getUserFullName() : "";
                    case USER_MAIL:
                        return licenseText.getUserEMail() != null ? licenseText.getUserEMail() : "";
                    case USER_COMPANY:
                        return licenseText.getUserCompany() != null ? licenseText.getUserCompany() : "";
                    default:
                        return "";
                }
            }
        }
    }

    public License parseLicense(String licenseText) {
        this.dateChecked = false;
        this.currentType = EdfMode.UNDEFINED;
        String trimmedText = licenseText.trim();
        return (new LicenseParser(trimmedText, 3, LicenseParser.VALIDATION_KEY, this.getProductType())).create();
    }

    public void activateLicense() {
        License license = this.getLicense();
        if (license != null) {
            License resultLicense = LicenseValidator.autoActivate(license);
            if (resultLicense.isActivationCompleted() || !resultLicense.isActivationRequired()) {
                this.setLicense(resultLicense);
                EdfMode licenseCodeType = LicenseParser.getLevel(resultLicense);
                if (licenseCodeType != this.getCurrentType()) {
                    Log.LOGGER.error(stringTable[34] + this.getCurrentType().getKey() + stringTable[54] + licenseCodeType.getKey() + "");
                    Log.LOGGER.error(stringTable[36] + licenseCodeType.getKey());
                    this.setCurrentType(licenseCodeType);
                }

                this.setLicenseType(this.getCurrentType());
                String licenseStr = stringTable[42];
                if (resultLicense.isActivationCompleted()) {
                    licenseStr = this.license.getLicenseString();
                }

                this.writeLicenseFile(this.getLicenseCacheFile(), this.getCurrentType().getKey(), licenseStr);
                LicenseParser.refresh(this.license, this.checkOnline);
            }
        }
    }

    public void setLicense(License newLicense) {
        this.license = newLicense;
    }

    public License getLicense() {
        return this.license;
    }

    public void setLicenseFile(File newLicenseFile) {
        this.licenseFile = newLicenseFile;
    }

    public File getLicenseFile() {
        return this.licenseFile;
    }

    public ProductType getProductType() {
        return this.productType;
    }

    public EdfMode getLicenseType() {
        return this.licenseType;
    }

    public void setLicenseType(EdfMode newLicenseType) {
        this.licenseType = newLicenseType;
        LicenseManager2.applyLicenceType(this.licenseType);
    }

    public boolean isDirectoryReady() {
        return this.directoryReady;
    }

    public File getLicenseCacheFile() {
        return this.licenseCacheFile;
    }

    public String getLicenseeName() {
        return this.licenseeName;
    }

    public String getLicenseSource() {
        return this.licenseSource;
    }

    public void setCurrentType(EdfMode newType) {
        this.currentType = newType;
    }

    public EdfMode getPreferredType() {
        return this.preferredType;
    }

    public EdfMode getCurrentType() {
        return this.currentType;
    }

    public boolean isDateChecked() {
        return this.dateChecked;
    }

    public String getLicenseText() {
        return this.licenseText;
    }

    static {
        String[] strArray = new String[64];
        int count = 0;
        String data = "F&y\u001b)l9XDTUEf5HFC\u0010\u000bj.\u001dHB\u0010\u0017`;Y\u0010\u0007\u0015)l9XDTUEb?SOUQ\u0011`>\u001dEI\u0010\u001b)l9XDTUEc3QO\u0007G\u0017l.IOI\u001cEq#MO\u0007\u0004F&y\u001d\u0010+jzKKKY\u0001%6TIB^\u0016`\u0016$a,\\DDU\u0001%6TIB^\u0016`zISWUE\u001d$f.T\\FD\u000cj4\u001dLN\\\u0000%6TIB^\u0016`zISWUE\u0004K`>[\u001c)l9XDTUEq#MO\u0007]\u000cv7\\^DX_%<TFB\u0010\u0016)l9XDTUEl)\u001dDHDEs;QCC\nE\u000c)l9XDTUEq#MO\u000f)l9XDTUE`\"MCUU\u0001\u0011Mk5\u001dFNS\u0000k)X\nSU\u001dqs\t)l9XDTU\u0000?\u0008(|\tHXQU\u001c \rq.MY\u001d\u001fJr-J\u0004JI\u0016p(KO^\u001e\u0006j7\u0012YR@\u0015j(I\t)l9XDTU_%]1m?\u001dFNS\u0000k)X\nSI\u0015`zF\u001aZ\u0010\u0001j?N\nI_\u0011%7\\^DXEq2X\nKY\u0006`4NO\u0007[\u0000|zISWUE~k@\u0004\u0007d\r`zQCDU\u000bv?\u001d^^@\u0000%3N\nTU\u0011%.R\n\\\u0001\u0018+#1m?\u001dFNS\u0000k)X\nD_\u0010i>\u001dDHDEg?\u001d\\F\\\u000ca;IOC\u001e\n\u0001atpg\tI\u001c|#\u0014)l9XDTUEf2XIL\u0010\u0003d3QOC\u000b\u0012d(SCIWKu4Z!)l9XDTUEs;QCCQ\u0011l5S\nTD\u0004q/N\nR^\u000ek5JD\u0013)l9XDTUE`\"MCUU\u0001%5S\n\u0006Ec(RG\u0007\u001f)l9XDTUEn?D\nOQ\u0016%4R\nKY\u0006`4NO\u0007D\u001cu?M1m?\u001dFNS\u0000k)X\nLU\u001c%3N\nH\\\u0001`(\u001d^OQ\u000b%.UCT\u0010\u0015w5ZXF]_%*QOFC\u0000%;NA\u0007V\nwz\\\nIU\u0012%6TIB^\u0016`zVO^\u001e\u000b2w3IO\u0007U\u0017w5O\u0004:`>[\u0011(|\tHXQU\u001c%\tRLSG\u0004w?\u00161m?\u001dFNS\u0000k)X\nBH\u0015l(XN\u0007_\u000b\r)l9XDTUE`(OEU\u0019&d4SES\u0010\u0006w?\\^B\u0010\u0011m?\u001dLH\\\u0001`(\u001d\u0017$f.T\\FD\u0000azQCDU\u000bv?\u001d^^@\u0000%\u001d&d4SES\u0010\u0012w3IO\u0007D\r`zQCDU\u000bv?\u001dLN\\\u0000\u0014)l9XDTUEq#MO\u0007C\u0000qzIE\u0007\u000c#j6YOU\u0010\u0000w(RX\nU4t\r\u001b\t\u0002U7k\u0004Eq5\u001d\u000f,k,\\FNTEi3^OIC\u0000\u0006Ec(RG\u0007\u0004\u000bj4X\u001eoU6XKTUEf5S^FS\u0011%#R_U\u0010\u0017`)XFKU\u0017+\u0003F&y\u001b&d4SES\u0010\u0017`;Y\nSX\u0000%8HCKTEa;IO\u0007\u0003F&y\u0012)l9XDTUEd9ICQQ\u0011l5S\u0004Eq5\u001d\u0004Kd9I\u0001K\u001dEa5XY\u0007^\nqzPKSS\r%.UO\u0007[\u0000|zISWUE\u0004Ki3^\u0014&d9UOC\u0010\tl9XDTUEq#MO\u0007\u001dEa5XY\u0007^\nqzPKSS\r%.UO\u0007[\u0000|zISWUE\u0005\u000cf5SY\u001a&d4SES\u0010\u0012w3IO\u0007\\\u000cf?SYB\u0010\u0011|*X\n\u0003F&y\u0018)l9XDTUEk?XNT\u0010\u0004f.T\\FD\u000cj4\u001e1m?\u001dFNS\u0000k)X\nJE\u0016qz_O\u0007Q\u0006q3KKSU\u0001+\u0008(|\tHXQU\u001c\u0014)l9XDTUEq#MO\u0007S\rd4ZOC,)l9XDTUEq#MO\u0007KUxz^BF^\u0002`>\u001d^H\u0010\u0011m?\u001dABIEq#MO\u0007KTx";
        int dataLength = "F&y\u001b)l9XDTUEf5HFC\u0010\u000bj.\u001dHB\u0010\u0017`;Y\u0010\u0007\u0015)l9XDTUEb?SOUQ\u0011`>\u001dEI\u0010\u001b)l9XDTUEc3QO\u0007G\u0017l.IOI\u001cEq#MO\u0007\u0004F&y\u001d\u0010+jzKKKY\u0001%6TIB^\u0016`\u0016$a,\\DDU\u0001%6TIB^\u0016`zISWUE\u001d$f.T\\FD\u000cj4\u001dLN\\\u0000%6TIB^\u0016`zISWUE\u0004K`>[\u001c)l9XDTUEq#MO\u0007]\u000cv7\\^DX_%<TFB\u0010\u0016)l9XDTUEl)\u001dDHDEs;QCC\nE\u000c)l9XDTUEq#MO\u000f)l9XDTUE`\"MCUU\u0001\u0011Mk5\u001dFNS\u0000k)X\nSU\u001dqs\t)l9XDTU\u0000?\u0008(|\tHXQU\u001c \rq.MY\u001d\u001fJr-J\u0004JI\u0016p(KO^\u001e\u0006j7\u0012YR@\u0015j(I\t)l9XDTU_%]1m?\u001dFNS\u0000k)X\nSI\u0015`zF\u001aZ\u0010\u0001j?N\nI_\u0011%7\\^DXEq2X\nKY\u0006`4NO\u0007[\u0000|zISWUE~k@\u0004\u0007d\r`zQCDU\u000bv?\u001d^^@\u0000%3N\nTU\u0011%.R\n\\\u0001\u0018+#1m?\u001dFNS\u0000k)X\nD_\u0010i>\u001dDHDEg?\u001d\\F\\\u000ca;IOC\u001e\n\u0001atpg\tI\u001c|#\u0014)l9XDTUEf2XIL\u0010\u0003d3QOC\u000b\u0012d(SCIWKu4Z!)l9XDTUEs;QCCQ\u0011l5S\nTD\u0004q/N\nR^\u000ek5JD\u0013)l9XDTUE`\"MCUU\u0001%5S\n\u0006Ec(RG\u0007\u001f)l9XDTUEn?D\nOQ\u0016%4R\nKY\u0006`4NO\u0007D\u001cu?M1m?\u001dFNS\u0000k)X\nLU\u001c%3N\nH\\\u0001`(\u001d^OQ\u000b%.UCT\u0010\u0015w5ZXF]_%*QOFC\u0000%;NA\u0007V\nwz\\\nIU\u0012%6TIB^\u0016`zVO^\u001e\u000b2w3IO\u0007U\u0017w5O\u0004:`>[\u0011(|\tHXQU\u001c%\tRLSG\u0004w?\u00161m?\u001dFNS\u0000k)X\nBH\u0015l(XN\u0007_\u000b\r)l9XDTUE`(OEU\u0019&d4SES\u0010\u0006w?\\^B\u0010\u0011m?\u001dLH\\\u0001`(\u001d\u0017$f.T\\FD\u0000azQCDU\u000bv?\u001d^^@\u0000%\u001d&d4SES\u0010\u0012w3IO\u0007D\r`zQCDU\u000bv?\u001dLN\\\u0000\u0014)l9XDTUEq#MO\u0007C\u0000qzIE\u0007\u000c#j6YOU\u0010\u0000w(RX\nU4t\r\u001b\t\u0002U7k\u0004Eq5\u001d\u000f,k,\\FNTEi3^OIC\u0000\u0006Ec(RG\u0007\u0004\u000bj4X\u001eoU6XKTUEf5S^FS\u0011%#R_U\u0010\u0017`)XFKU\u0017+\u0003F&y\u001b&d4SES\u0010\u0017`;Y\nSX\u0000%8HCKTEa;IO\u0007\u0003F&y\u0012)l9XDTUEd9ICQQ\u0011l5S\u0004Eq5\u001d\u0004Kd9I\u0001K\u001dEa5XY\u0007^\nqzPKSS\r%.UO\u0007[\u0000|zISWUE\u0004Ki3^\u0014&d9UOC\u0010\tl9XDTUEq#MO\u0007\u001dEa5XY\u0007^\nqzPKSS\r%.UO\u0007[\u0000|zISWUE\u0005\u000cf5SY\u001a&d4SES\u0010\u0012w3IO\u0007\\\u000cf?SYB\u0010\u0011|*X\n\u0003F&y\u0018)l9XDTUEk?XNT\u0010\u0004f.T\\FD\u000cj4\u001e1m?\u001dFNS\u0000k)X\nJE\u0016qz_O\u0007Q\u0006q3KKSU\u0001+\u0008(|\tHXQU\u001c\u0014)l9XDTUEq#MO\u0007S\rd4ZOC,)l9XDTUEq#MO\u0007KUxz^BF^\u0002`>\u001d^H\u0010\u0011m?\u001dABIEq#MO\u0007KTx".length();
        int chunkLength = 3;
        int position = -1;
        int key = 100;
        boolean secondPart = false;

        // String decoding loop: two encoded blocks, each made of length-prefixed chunks
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 97;
                        break;
                    case 2:
                        mask = 62;
                        break;
                    case 3:
                        mask = 89;
                        break;
                    case 4:
                        mask = 78;
                        break;
                    case 5:
                        mask = 67;
                        break;
                    default:
                        mask = 84;
                }

                chars[index] ^= (char) (key ^ mask);
                index++;
            } while (index < chars.length);

            strArray[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }

            if (secondPart) {
                break;
            }

            data = "u\u0016I.";
            dataLength = "u\u0016I.".length();
            chunkLength = 4;
            position = -1;
            key = 84;
            secondPart = true;
        }

        stringTable = strArray;
        SUPPORT_URL = stringTable[16];
        VENDOR_NAME = stringTable[30];
        PRODUCT_NAME = stringTable[60];
        APP_TITLE = stringTable[15];
        LICENSE_FILE_EXTENSION = stringTable[8];
        BUILD_DATE = stringTable[38];
        warningIcon = IconLoader.load(stringTable[55], stringTable[22], 24);
    }
}
