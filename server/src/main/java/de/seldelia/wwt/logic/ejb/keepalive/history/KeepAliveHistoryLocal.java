/*
 * Local view of one keep-alive history entity for callers in the same container: it reads the
 * value object and fields without RemoteException, and reads or writes the group history and unit
 * model links.
 */
package de.seldelia.wwt.logic.ejb.keepalive.history;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.EJBLocalObject;

public interface KeepAliveHistoryLocal extends EJBLocalObject 
{
  public KeepAliveHistoryValue getKeepAliveHistoryValue();

  public long getUnitId();

  public long getReceiveTimeStamp();

  public long getId();

	public GrouphistoryLocal getGroupHistoryId();

	public void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

	public UnitModelLocal getUnitModel();

	public void setUnitModel(UnitModelLocal unitModelId);

}
