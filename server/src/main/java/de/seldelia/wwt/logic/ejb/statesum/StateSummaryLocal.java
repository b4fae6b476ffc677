package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

/**
 * Local view of a state summary. setStateSummaryValue changes only the duration, so the key fields
 * cannot be altered through it. Unit model and group history are relations exposed here.
 */
public interface StateSummaryLocal
        extends javax.ejb.EJBLocalObject 
{

	/** Get accessor for persistent attribute: The attribut/DataValue */
	public StateSummaryValue getStateSummaryValue();
	/** Set accessor for persistent attribute: The attribut/DataValue */
	public void setStateSummaryValue(StateSummaryValue newValue);

	/** Get accessor for persistent attribute: the pointer to the unit id object */
	public UnitModelLocal getUnitModel();
	/** Set accessor for persistent attribute:  the pointer to the unit id object */
	public void setUnitModel(UnitModelLocal unitModelId);

    /** Get and set accessors for GroupHistory */
	public GrouphistoryLocal getGroupHistoryId();
	public void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

}
