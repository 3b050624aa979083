package unnamed;

import java.util.Date;

/**
 * the products a licence is issued for, with the data the License4J validator checks a licence against
 */
public enum ProductType
{
	MYSURVEYAPPLICATION("MySurvey", "mysurvey"),
	MYSURVEYADMIN("MySurvey Admin", "mysurveyadmin"),
	MYSURVEYPROJECT("MySurvey Project", "mysurveyproject");

	public final String productId = name();
	public final String productName;
	public final String productVersion = "1";
	public final String softwareVersion = BuildInfo.getVersionString();
	public final int buildNumber = 1;
	// the vendor's keys belong to the vendor's licence server, not to this source
	public final String publicKey = "";
	public final String hashKey = "";
	public final Date expiryDate = null;
	private final String fileBaseName;

	ProductType(String productName, String fileBaseName)
	{
		this.productName = productName;
		this.fileBaseName = fileBaseName;
	}

	public String getFileBaseName()
	{
		return fileBaseName;
	}
}
