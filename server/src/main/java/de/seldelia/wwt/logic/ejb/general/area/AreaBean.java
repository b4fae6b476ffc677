package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Entity bean for an area. AreaCMP supplies the column mapping and the value-object copy methods.
 */
public abstract class AreaBean extends BaseEntityBean implements EntityBean
{
    private final static Log log = LogFactory.getLog(AreaBean.class);

    /**
     * Looked up lazily by getAreaPointsHomeInterface and then kept for the life of the instance.
     */
    private AreaPointsLocalHome areaPointsHome;

    /**
     * Setzt Beschreibung des Gebietes
     * @param description Beschreibung
     */
    public abstract void setDescription(java.lang.String description);

    /**
     * Ermittelt die GFPunkte zur Flaeche
     * 
     * @return Liste mit den AreaPointsValue-Objekten der Flaeche, leer falls keine gefunden werden
     */
    public ArrayList getPoints()
    {
        ArrayList points = new ArrayList();
        try
        {
            AreaPointsLocalHome home = getAreaPointsHomeInterface();
            // A FinderException becomes an EJBException. The list is never null and is empty when
            // no points match this area id.
            Iterator it = home.findByArea(getAreaId()).iterator();
            while (it.hasNext())
            {
                AreaPointsLocal local = (AreaPointsLocal) it.next();
                points.add(local.getAreaPointsValue());
            }
        }
        catch (FinderException ex)
        {
            log.error("runs during find points into", ex);
            throw new EJBException(ex);
        }
        return points;
    }

    /**
     * Abfrage der Werte des Gebietes
     * 
     * @return AreaValue
     */
    public abstract AreaValue getAreaValue();

    /**
     * Setzt den Wert des Gebietes
     * @param areaValue AreaValue
     */
    public abstract void setAreaValue(AreaValue areaValue);

    /**
     * constructor
     * @param value AreaValue
     * @throws CreateException
     * @return AreaPK
     */
    public AreaPK ejbCreate(AreaValue value) throws CreateException
    {
        // avoid length fault
        if (value.getArea().length() > 10)
        {
            // Reached for names over 10 characters. No id or field has been set yet, so rejecting
            // here leaves nothing half-built. A null name fails earlier, with
            // NullPointerException.
            log.warn("database is restricted to a primary column width of 10 characters " + value.getArea());
            throw new CreateException("database is restricted to a primary column width of 10 characters " + value.getArea());
        }

        if (log.isDebugEnabled())
        {
            log.debug("ejbCreate('" + value + "')");
        }
        int i;

        // The new id is the current maximum plus one, or 1 when no maximum is found. For example,
        // a maximum of 41 gives 42.
        int maxId = ejbHomeGetMaxId();
        if (maxId == -1)
        {
            i = 1;
        }
        else
        {
            // Pre-increment, so i gets the raised value: a maxId of 41 gives i = 42.
            i = ++maxId;
        }

        // The id has to be set here because setAreaValue never copies AreaId.
        setAreaId(i);
        setAreaValue(value);

        // Returning null follows the CMP convention; the container builds the key from the
        // persistent fields.
        return null;
    }

    /**
    * Post Create
    */
    public void ejbPostCreate(AreaValue value) throws CreateException
    {
        // Only logs; no relationships are set after creation.
        if (log.isDebugEnabled())
        {
            log.debug("ejbPostCreate(pk: '" + getArea() + "' " + value + "')");
        }
    }

    /**
     * Get maximal AreaId
     * @return maximal Id of all Areas, -1 if it cannot be determined
     */
    public int ejbHomeGetMaxId()
    {
        // Call the abstract finder ejbSelectMaxId, and return the value
        try
        {
            // Any FinderException is logged only at trace level and turned into -1, which
            // ejbCreate treats as "start at 1".
            return ejbSelectMaxId();
        }
        catch (FinderException e)
        {
            log.trace("runs into", e);
        }
        return -1;
    }

    /**
     * The container implements this query. The method must match its declaration in the deployment
     * descriptor.
     */
    public abstract int ejbSelectMaxId() throws FinderException;

    /**
     * Guess AreaId by given area name.
     * @param area String area name
     * @throws FinderException
     * @return key of a unique area
     */
    public int ejbHomeGuessAreaIdByAreaName(String area) throws FinderException
    {
        // An empty result raises ObjectNotFoundException with the name as its message.
        Collection areas = ejbSelectGetAreasByName(area);
        if (areas.isEmpty())
        {
            throw new ObjectNotFoundException(area);
        }
        //Achtung: wenn es mehrere Zonen giebt, wird hier immer nur die erste delivered!!!!!!!!!!!!!
        return ((AreaLocal) areas.iterator().next()).getAreaId();
    }
    /**
     * Get a Collection of Area Entity Bean instances by given area name.
     * @param area String areaname
     * @throws FinderException
     * @return Collection of AreaLocal instances
     */
    public abstract Collection ejbSelectGetAreasByName(String area) throws FinderException;

    /**
     * Liefert das EJB-Interface fuer den Home der GFPunkte
     * 
     * @return Home fuer AreaPointsLocal
     */
    private AreaPointsLocalHome getAreaPointsHomeInterface()
    {
        try
        {
            // A NamingException is logged and replaced by an EJBException with a generic message,
            // so the cause appears only in the log.
            if (areaPointsHome == null)
            {
                areaPointsHome = AreaPointsUtil.getLocalHome();
            }
            return areaPointsHome;
        }
        catch (NamingException ex)
        {
            log.error("getAreaPointsHomeInterface() runs into", ex);
            throw new EJBException("break after previous error.");
        }
    }

    /**
     * The container implements these CMP accessors; AreaCMP maps them to columns.
     */
    public abstract java.lang.String getDescription();

    public abstract int getAreaId();
    public abstract void setAreaId(int aid);

    public abstract java.lang.String getArea();
    public abstract void setArea(java.lang.String area);

    public abstract boolean getDeleted();
    public abstract void setDeleted(final boolean deleted);

    public abstract int getPriority();
    public abstract void setPriority(int areaPriority);

    public abstract int getMaxLatMsec();
    public abstract void setMaxLatMsec(int maxLatMsec);

    public abstract int getMinLatMsec();
    public abstract void setMinLatMsec(int minLatMsec);

    public abstract int getMaxLongMsec();
    public abstract void setMaxLongMsec(int maxLongMsec);

    public abstract int getMinLongMsec();
    public abstract void setMinLongMsec(int minLongMsec);

    /**
     * Flag, ob gefenced werden soll
     * @return boolean
     */
    public abstract boolean getIsGeofencing();
    public abstract void setIsGeofencing(boolean isGeofencing);

    //	************************************************
    //	 Relations
    //	************************************************

    public abstract Collection getStateHistorys();
    /**
     * Container-managed relationships; calling a setter replaces the whole related set.
     */
    public abstract void setStateHistorys(Collection stateHistorys);
    public abstract Collection getCurrentStateCaches();
    public abstract void setCurrentStateCaches(Collection currentStateCaches);

    public abstract Collection getGdataHistories();
    public abstract void setGdataHistories(Collection gdataHistory);
    public abstract Collection getCurrentGdataCaches();
    public abstract void setCurrentGdataCaches(Collection currentGdataCache);

    public abstract Collection getNotifyHistory();
    public abstract void setNotifyHistory(Collection notifyHistory);
    public abstract Collection getCurrentNotifyCaches();
    public abstract void setCurrentNotifyCaches(Collection currentNotifyCache);

    public abstract Collection getUseCaches();
    public abstract void setUseCaches(Collection useCaches);

    public abstract Collection getUseBeginAreas();
    public abstract void setUseBeginAreas(Collection useBeginAreas);
    public abstract Collection getUseEndAreas();
    public abstract void setUseEndAreas(Collection useEndAreas);

    public abstract Collection getZones();
    /**
     * Set collection of Zone instances.
     * @param zones new collection
     */
    public abstract void setZones(Collection zones);

    /**
     * Single-valued relationship to a unit model; it may be null when none is assigned.
     */
    public abstract UnitModelLocal getUnitModel();
    public abstract void setUnitModel(UnitModelLocal unitModel);

}
