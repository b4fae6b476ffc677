package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * AreaInFacade is the interface to handle Areas (all database CRUD actions).
 */
public interface AreaInFacade extends javax.ejb.EJBObject
{

    /**
     * Updates the data of an Area.
     * @param areaObject AreaValue
     * @param areaPoints Collection of AreaPointsValue
     * @param unitModelLocal
     * @throws java.rmi.RemoteException
     */
    public void setAreaValue(AreaValue areaObject, Collection<AreaPointsValue> areaPoints, UnitModelLocal unitModelLocal)
            throws FinderException, CreateException, RemoteException;

    /**
     * Get AreaValue data from database.
     * @param areaId - Id of area.
     * @return AreaValue data from database.
     * @throws java.rmi.RemoteException
     */
    public AreaValue getAreaValue(int areaId) throws java.rmi.RemoteException;

    /**
     * Use this instead of getAreaValue when only the description is needed.
     */
    public String getAreaDescription(int areaId) throws java.rmi.RemoteException;

    /**
     * Get Collection of AreaValue from database.
     * @return Collection of AreaValue from database.
     * @throws java.rmi.RemoteException
     */
    public Collection getAreaListData() throws java.rmi.RemoteException;

    /**
     * Untyped collection; the element type is set by the bean implementation, not by this
     * interface.
     */
    public Collection getAreaList() throws java.rmi.RemoteException;

    /**
     * Creates a new Area.
     * @param description Description of Area.
     * @param area - String Area name
     * @param priority - Priority/FlightPhase of area
     * @throws java.rmi.RemoteException
     */
    public void createArea(String description, String area, int priority) throws java.rmi.RemoteException;
    
    /**
     * updates all Areas. Detects deleted.
     * @param areaValues
     * @param areaPoints
     * @param airportId 
     * @throws RemoteException
     */
    public void updateAllAreas(HashMap<Object, AreaValue> areaValues, HashMap<Object, ArrayList<AreaPointsValue>> areaPoints, Long airportId)throws RemoteException;
}
