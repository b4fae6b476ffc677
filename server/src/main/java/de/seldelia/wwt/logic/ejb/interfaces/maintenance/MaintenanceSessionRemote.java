/*
 * Declares the remote EJB contract for the maintenance interface: a client registers with a
 * customer code, reports service status for units, asks for engine usage between two timestamps,
 * pings, asks for a range of notify messages again and finally unregisters. Apart from parseXML,
 * ping, isMaintenanceActive and register, every operation declares ClientNotRegisteredException,
 * so register is the call that comes before the rest. Most methods also declare
 * InterfaceNotActiveException, for when the interface is switched off.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.ClientNotRegisteredException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.InterfaceNotActiveException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.UnknownReasonException;

import javax.ejb.FinderException;
import javax.ejb.Remote;

@Remote
public interface MaintenanceSessionRemote {

    /**
     * Name under which clients look this bean up in JNDI; the server binding has to use the same
     * string.
     */
    public final static String JNDI_NAME = "rts/MaintenanceSession/remote";

    public String parseXML(String xml);

    /**
     * Returns a boxed Long rather than a primitive long.
     */
    public Long getUnitId(String customerId) throws FinderException, InterfaceNotActiveException, ClientNotRegisteredException;

    public String getUnitName(long unitId) throws FinderException, InterfaceNotActiveException, ClientNotRegisteredException;
    
    /**
     * Three overloads set a unit's status: by unit id with an availability flag and error field,
     * by unit id with a reason id, or by unit name.
     */
    public boolean setServiceStatus(long unitId, boolean available, String errorField, String remark) throws UnknownReasonException, UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException;

    public boolean setServiceStatus(long unitId, long reasonId, String remark) throws UnknownReasonException, UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException;

    public boolean setServiceStatus(String unitName, boolean available, String errorField, String remark) throws UnknownReasonException, UnitNotFoundException,ClientNotRegisteredException, InterfaceNotActiveException;

    /**
     * Reports engine usage for one unit over the start to end interval; the overload below
     * identifies the unit by the customer's own id string instead.
     */
    public EngineUsage getEngineUsage(long unitId, MITimestamp start, MITimestamp end) throws UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException;

    public EngineUsage getEngineUsage(String kundenUnitId, MITimestamp start, MITimestamp end) throws UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException;

    /**
     * Declares TOWhileSyncException, as does unregister below.
     */
    public void register(long customerCode) throws TOWhileSyncException, InterfaceNotActiveException;
    
    public void unregister() throws TOWhileSyncException, ClientNotRegisteredException, InterfaceNotActiveException;
    
    public void ping();

    /**
     * Takes a from and an until notify message id that bound the range to be sent again.
     */
    public void requestNotifyStock(long notifyMessageIdFrom, long notifyMessageIdUntil) throws ClientNotRegisteredException, InterfaceNotActiveException;

    public boolean isMaintenanceActive();
}
