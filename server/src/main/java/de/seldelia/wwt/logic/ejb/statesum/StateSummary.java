package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

/** Remote interface for StateSummary.
 */
public interface StateSummary
   extends javax.ejb.EJBObject 
{
   /** Get accessor for persistent attribute: The attribut/DataValue */
   public StateSummaryValue getStateSummaryValue()
      throws java.rmi.RemoteException;
   /** Set accessor for persistent attribute: The attribut/DataValue */
   public void setStateSummaryValue(StateSummaryValue newValue)
      throws java.rmi.RemoteException;

	/** Get accessor for persistent attribute: Poiter to the unit object. */
	public UnitModelLocal getUnitModel() throws java.rmi.RemoteException;

	/** Set accessor for persistent attribute: Poiter to the unit object. */
	public void setUnitModel(UnitModelLocal newValue)
			throws java.rmi.RemoteException;

    /** Set accessor for GroupHistory */
    public void setGroupHistoryId(GrouphistoryLocal groupHistoryId)
            throws java.rmi.RemoteException;
}
