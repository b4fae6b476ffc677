/*
 * Remote EJB interface of the infoman setup facade; every method declares RemoteException. The
 * calls fall into groups: handling incoming message records (boot and configuration), per-infoman
 * update handling (payload, resource, report, reset), setup state (current setup and up-to-date
 * flag), software descriptions (list and delete by id) and configuration history over a time
 * window.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgHistoryValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 *         Remote interface of corresponding bean class
 */
public interface InfomanSetupFacade extends EJBObject {

	String getOldStyleBootMessage(String infomanCode)
		throws RemoteException;

	void infomanBoot(ScanmanMsgHistoryValue value)
		throws RemoteException;

	void updateConfiguration(ScanmanMsgHistoryValue value)
		throws RemoteException;

	void updateReport(long infomanId, String failureMessages)
		throws RemoteException;

	EventPayload getUpdatePayload(long infomanId)
		throws RemoteException;

	void resetInfomanUpdate(long infomanId)
		throws ObjectNotFoundException,
		RemoteException;

	/**
	 * The request arrives as Properties and the answer is raw bytes. ObjectNotFoundException is
	 * declared for a lookup that finds nothing.
	 */
	byte[] getUpdateResource(Properties message)
		throws ObjectNotFoundException,
		RemoteException;

	CurrentInfomanSetupValue getCurrentInfomanSetup(long infomanId)
	throws ObjectNotFoundException, 
	RemoteException;

	void resetUpToDateFlag(long infomanId)
		throws RemoteException;

	List<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftware()
		throws RemoteException;

	void deleteInfomanSoftware(long softwareId)
		throws ObjectNotFoundException,
		RemoveException,
		RemoteException;

	/**
	 * The window is given as two epoch-millisecond timestamps, and a failed search surfaces as
	 * FinderException.
	 */
	List<InfomanSetupHistoryValue> getConfigurationHistory(long infomanId, long fromEpochMillis, long toEpochMillis)
		throws FinderException,
		RemoteException;

}
