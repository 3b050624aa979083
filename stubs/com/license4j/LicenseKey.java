// Stand-in for License4J (com.license4j), a commercial licensing library that no registry serves.
// The key of an accepted licence; the stand-in never accepts a licence, so it never makes one.
package com.license4j;

public interface LicenseKey
{
	String getTheKey();
}
