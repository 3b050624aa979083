package unnamed;

import com.mysurvey.rv3d.main.launch.MySurveyViewerRemote;

import java.awt.Component;
import java.net.BindException;
import java.rmi.AccessException;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Registers this viewer in the local RMI registry or links to an already registered instance.
 * 
 */
public class RemoteViewerRegistration implements MySurveyViewerRemote
{
	/** Port of the RMI registry. */
	private static final int rmiPort = 63987;	

	private static final String serviceName;

	/** The remote peer. */
	private MySurveyViewerRemote remotePeer;

	/** Whether a viewer of this process is registered in the RMI registry. */
	private static boolean running = false;

	/** Handler for remote commands. Might be <code>null</code>; */
	private AppContext7 handler;

	/** The registry this instance created, taken back with it. */
	private Registry createdRegistry;

	private static final String[] strings;

	static
	{
		String[] decoded = new String[15];
		int count = unpack("T\u0014(nV[Ery\u0000\"TQVb A'H\u0014Bu<[n*P0\u00049CF\u0017t<\u0010;CGC&+\u0004-C]Ac=A(T[Z&8\u000f!R\\Rty\u0012:GFCTG7\u000e:NQE&/\u0008+QQE&1\u000e\"BG\u0017r1\u0004nV[Ery\u000e(\u0006@_cy\u0012'HS[ct\u0008 U@Vh:\u0004nJ]YmwA\rJ[Dcy\u0008:\u0006UYby\u0012:GFC&8\u0006/OZ\u0019\u001dH6A/EWRu*A:I\u0014Cn<A\u001ck}\u0017t<\u0006'U@E\u007f\u001dE6\u0014\"B\u0014Yi-A+^DXt-A:NQ\u0017p0\u00049CF\r&\tj6\u0002/J\\Xu-\tj6\u0002/J\\Xu-\u001eJ0\u000f%CP\u0017r6A:NQ\u0017t,\u000f OZP&/\u0008+QQE<y", 25, 25, decoded, 0);
		unpack("H#18WAQ|\u000c\u000b(RRF\u0018I3\u00119LYS%.\n(\u0005eyLz\u0010(B^Gq(\u001b\u0014W\u0017+mWRSl)\u0016?\\\u0017Qw(\r?\u001f\u0017\u001bI5\r&LYS%/\u0012mQ_Q%\u0008/\u0004\u0005EQb3\u00119WN-P4\u00075URWq?\u0006m@EFj(B:M^X`z\u0010(B^Gq?\u0010$KP\u0014q2\u0007mS^Qr?\u0010\u000eH#18WAQ|\u000c\u000b(RRF+Q2\u0007mS^Qr?\u0010mLD\u0014k5\u0016mGXAk>B$K\u0017@m?B\u001fh~\u0014w?\u0005$VCF|", 14, 26, decoded, count);
		strings = decoded;
		serviceName = strings[8];
	}

	/**
	 * Splits a packed text into length-prefixed chunks and decodes each of them.
	 */
	private static int unpack(String packed, int firstLength, int key, String[] target, int count)
	{
		int length = firstLength;
		int index = -1;
		while (true)
		{
			index++;
			target[count++] = decode(packed.substring(index, index + length), key);
			index += length;
			if (index >= packed.length())
			{
				return count;
			}
			length = packed.charAt(index);
		}
	}

	private static String decode(String encoded, int key)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 7)
			{
				case 0:
					mask = 31;
					break;
				case 1:
					mask = 64;
					break;
				case 2:
					mask = 120;
					break;
				case 3:
					mask = 87;
					break;
				case 4:
					mask = 63;
					break;
				case 5:
					mask = 45;
					break;
				default:
					mask = 46;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	@Override
	public boolean call(Map<String, String> parameters) throws RemoteException 
	{
		if (remotePeer != null && remotePeer != this)
		{
			return this.remotePeer.call(parameters);
		}
		
		if (handler != null)
		{
			Log.logger.info(strings[1]);
			return handler.handle(parameters);
		}
		return false;
	}

	public boolean isRunning()
	{
		return running;
	}

	public void setHandler(AppContext7 handler)
	{
		this.handler = handler;
	}

	@Override
	public boolean link(MySurveyViewerRemote remote) throws RemoteException 
	{
		this.remotePeer = remote;
		return true;
	}

	/**
	 * Looks for an already registered instance and links it as remote peer. If there is none, this instance is
	 * exported and registered.
	 * 
	 * @return <code>true</code> if another instance was found, <code>false</code> if this one was registered or there
	 *                was an error
	 */
	public boolean registerOrConnect()
	{
		String[] serviceUrl = LaunchDescriptor.getArguments();
		Registry registry;

		try
		{
			registry = LocateRegistry.getRegistry(strings[6], rmiPort);

			System.out.println(strings[11]);
			boolean found = false;
			if (null != registry)
			{
				String[] registryEntries = new String[]{};

				System.out.println(strings[9]);
				try
				{
					registryEntries = registry.list();
				}
				catch (RemoteException ignored)
				{
				}

				for (String entry : registryEntries)
				{
					if (entry.equals(serviceName))
					{
						found = true;
						if (serviceUrl == null)
						{
							break;
						}
					}
				}
			}

			if (found)
			{
				// Fetch the remote instance, if there is any
				MySurveyViewerRemote client = (MySurveyViewerRemote) registry.lookup(serviceName);

				if (client != null)
				{
					System.out.println(strings[7] + client);
					link(client);
				}

				return true;
			}
			else
			{
				// We need to create a new one
				registry = LocateRegistry.createRegistry(rmiPort);
				createdRegistry = registry;

				MySurveyViewerRemote stub = (MySurveyViewerRemote) UnicastRemoteObject.exportObject(this, rmiPort);
				registry.bind(serviceName, stub);
				this.remotePeer = this;
				running = true;

				return false;
			}
		}
		catch (AccessException e)
		{
			System.err.println(strings[3]);
			System.err.println(Log.stackTraceOf(e));
		}
		catch (ExportException e)
		{
			if(e.getCause() instanceof BindException)
			{
				System.err.println(strings[0] + e.getMessage());
				Component component = handler != null ? 
					handler.getParentComponent() : 
					null;

				JOptionPane.showMessageDialog(component, strings[2]);
				System.exit(1);

				if (serviceUrl == null)
				{
					return false;
				}
			}

			System.err.println(strings[4] + e.getMessage());
			System.err.println(Log.stackTraceOf(e));
			return false;
		}
		catch (RemoteException e)
		{
			System.err.println(strings[10] + e.getMessage());
			System.err.println(Log.stackTraceOf(e));
		}
		catch (NotBoundException e)
		{
			System.err.println(strings[14]);
			System.err.println(Log.stackTraceOf(e));
		}
		catch (Exception e)
		{
			System.err.println(strings[12]);
			System.err.println(Log.stackTraceOf(e));
		}

		return false;
	}

	/**
	 * Unregisters this peer from the RMI server.
	 */
	public void unregister()
	{
		if (remotePeer == this)
		{
			Registry registry;
			try
			{
				registry = LocateRegistry.getRegistry(strings[5], rmiPort);
				registry.unbind(strings[13]);
				running = false;
			}
			catch (RemoteException | NotBoundException e)
			{
				Log.logger.debug(Log.stackTraceOf(e));
			}
			// what registerOrConnect exported is taken back, so that the process can end and the port is free
			try
			{
				UnicastRemoteObject.unexportObject(this, true);
				UnicastRemoteObject.unexportObject(createdRegistry, true);
			}
			catch (NoSuchObjectException e)
			{
				Log.logger.debug(Log.stackTraceOf(e));
			}
			remotePeer = null;
			createdRegistry = null;
		}
	}
}
