package com.mysurvey.rv3d.main.launch;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The link between two starts of the viewer on one machine: the first start
 * registers itself in the local RMI registry, a second start looks it up and
 * hands it its arguments instead of opening a window of its own.
 */
public interface MySurveyViewerRemote extends Remote
{
	/**
	 * Hands the arguments of a start over to the registered viewer.
	 * 
	 * @param parameters the parsed command-line arguments
	 * @return <code>true</code> if the viewer took them
	 */
	boolean call(Map<String, String> parameters) throws RemoteException;

	/**
	 * Links another viewer as the peer that calls are passed on to.
	 * 
	 * @return <code>true</code> if the peer was linked
	 */
	boolean link(MySurveyViewerRemote remote) throws RemoteException;
}
