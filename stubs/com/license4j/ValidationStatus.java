// Stand-in for License4J (com.license4j), a commercial licensing library that no registry serves.
// Only the members this program uses; the stand-in validator answers LICENSE_INVALID to every key.
package com.license4j;

public enum ValidationStatus
{
	LICENSE_VALID, LICENSE_INVALID, LICENSE_EXPIRED, LICENSE_MAINTENANCE_EXPIRED
}
