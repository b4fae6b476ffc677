package de.seldelia.wwt.logic.ejb.geo.history;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of one GdataHistory entity. Every call can fail with RemoteException, and each
 * getter call is a separate round trip.
 */
public interface GdataHistory
extends EJBObject
{
	/**
	 * Takes the columns from a familiar structure.
	 */
    public void setStruct(GeoStruct struct) throws RemoteException;


	/**
	 * Returns a familiar structure. 
	 */
    public GeoStruct getStruct() throws RemoteException;


    /**
     * Returns a ModelValue-object with the actual EntityBean-object data.
     *
     *
     * @return GdataHistoryValue
     *
     * @ejb:interface-method view-type = "remote"
     */
    public GdataHistoryValue getGdataHistoryValue() throws RemoteException;

	/**
	 * Returns a primary key of a GdataHistory
	 */
	public long getGDataHistoryId() throws RemoteException;

	/**
	 * Returns a pk-Previous of a GdataHistory
	 */
	public long getPkGdataPrevious() throws RemoteException;

    ///////////////////////////////////////////////////
    // Relationship Externalized
    ///////////////////////////////////////////////////
	/**
	 * @ejb:interface-method view-type="remote"
	 * @jboss:relation related-pk-field="groupHistoryId" fk-column="groupHistoryId" fk-constraint="true"
	 */
	public void setGroupHistoryId( GrouphistoryLocal groupHistoryId )
		throws RemoteException;

    /**
     * @ejb:interface-method view-type ="remote"
     */
    UnitModelLocal getUnitModel()
        throws RemoteException;


    /**
     * @ejb:interface-method view-type ="remote"
     */
    void setUnitModel( UnitModelLocal unitModel )
        throws RemoteException;

    ///////////////////////////////////////////////////
    //  END Relationship Externalized
    ///////////////////////////////////////////////////

}
