// Stand-in for License4J (com.license4j), a commercial licensing library that no registry serves.
// Only the members this program uses; the stand-in server refuses every modification.
package com.license4j;

public enum ModificationStatus
{
	MODIFICATION_COMPLETED, MODIFICATION_COMPLETED_PREVIOUSLY, MODIFICATION_FAILED
}
