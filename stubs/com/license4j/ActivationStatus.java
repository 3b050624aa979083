// Stand-in for License4J (com.license4j), a commercial licensing library that no registry serves.
// Only the members this program uses; the stand-in activation server refuses every activation.
package com.license4j;

public enum ActivationStatus
{
	ACTIVATION_REQUIRED, ACTIVATION_COMPLETED, ACTIVATION_NOT_REQUIRED, ACTIVATION_FAILED,
	ACTIVATION_SERVER_CONNECTION_ERROR, ACTIVATION_NOT_FOUND_ON_SERVER, DEACTIVATION_COMPLETED, DEACTIVATION_FAILED
}
