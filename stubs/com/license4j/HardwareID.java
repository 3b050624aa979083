// Stand-in for License4J (com.license4j), a commercial licensing library that no registry serves.
// The id of this machine that a licence is tied to, derived from the host name.
package com.license4j;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;

public class HardwareID
{
	public static String getHardwareIDFromHostName()
	{
		String host;
		try
		{
			host = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e)
		{
			host = "localhost";
		}
		return UUID.nameUUIDFromBytes(host.getBytes()).toString().toUpperCase();
	}
}
