// Stand-in for License4J (com.license4j), a commercial licensing library that no registry serves.
// The decoded text of a valid licence; the stand-in never accepts a licence, so it never makes one.
package com.license4j;

import java.util.Date;

public interface LicenseText
{
	Date getLicenseExpireDate();

	long getLicenseID();

	Long getLicenseGenerationDateTime();

	String getUserFullName();

	String getUserEMail();

	String getUserCompany();
}
