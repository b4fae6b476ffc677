package de.seldelia.wwt.logic.ejb.dataIn.geo.cache;

import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue;

import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.math.PointImpl;
import de.seldelia.util.math.Polygon;
import de.seldelia.wwt.logic.app.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocalHome;
import de.seldelia.wwt.logic.ejb.general.area.AreaUtil;
import de.seldelia.wwt.logic.ejb.general.area.AreaValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

/**
 * Bean implementation class for Enterprise Java Bean: CurrentGdataCache
 *
 */
public abstract class CurrentGdataCacheBean
        extends de.seldelia.util.ejb.BaseEntityBean
        implements javax.ejb.EntityBean {

    /**
     * Shared by all instances; debug lines in computeArea are guarded by a local flag.
     */
    private static final org.apache.commons.logging.Log log = org.apache.commons.logging.LogFactory.getLog(CurrentGdataCacheBean.class);
    /**
     * Looked up once per bean instance on first use and then reused; see getAreaHomeInterface.
     */
    private AreaLocalHome areaHome;

    /**
     * The unit id from the struct becomes the primary key. Position is skipped here because
     * computeArea may set the area relationship, and relationships can only be set in
     * ejbPostCreate. Returns null as container-managed persistence builds the key itself.
     */
    public de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCachePK ejbCreate(GeoStruct gs, long pkGdataPrevious)
            throws javax.ejb.CreateException {
        setUnitId(gs.getUnitId());
        setStruct(gs, pkGdataPrevious, false);
        return null;
    }

    public void ejbPostCreate(GeoStruct gs, long pkGdataPrevious)
            throws javax.ejb.CreateException {
        // Uses the struct's own coordinates if present, else the position parsed from the stored
        // records.
        if (gs.getLatMSEC() != -1 && gs.getLongMSEC() != -1) {
            computeArea(gs.getLongMSEC(), gs.getLatMSEC());
        } else {
            computeArea();
        }
    }

    public abstract void setCurrentGdataCacheValue(CurrentGdataCacheValue currentGdataCacheValue);

    public abstract CurrentGdataCacheValue getCurrentGdataCacheValue();

    /**
     * copy struct to ejb entity
     */
    public void setStruct(GeoStruct gs, long pkPrev) {
        // The public setter always refreshes position and area.
        setStruct(gs, pkPrev, true);
    }

    /**
     * The records and trusted flag are stored before computeArea, so the no-coordinate fallback
     * parses the new records, not the old ones. Reason and previous key do not depend on the area
     * and are written last.
     */
    public void setStruct(GeoStruct gs, long pkPrev, boolean withPosition) {
        setCreateTime(gs.getBeginTime());
        setBeginReceiveTime(gs.getBeginReceiveTime());
        setRmcRec(gs.getRmcRec());
        setGgaRec(gs.getGgaRec());
        setTrusted(gs.isTrusted());
        if (withPosition) {
            int latMSEC = gs.getLatMSEC();
            int longMSEC = gs.getLongMSEC();
            // -1 in either coordinate means no usable coordinates; both are then derived from the
            // records.
            if (latMSEC != -1 && longMSEC != -1) {
                computeArea(longMSEC, latMSEC);
            } else {
                computeArea();
            }
        }

        setReason(gs.getReason());
        setPkGdataPrevious(pkPrev);
    }

    /**
     * get corefields from ejb entity
     */
    public GeoStruct getStruct() {
        // An empty string stands in when there is no area or its description is null, so the
        // struct never gets a null area id from here.
        String areaId = "";
        AreaLocal area = getAreaLocal();
        if (area != null) {
            areaId = area.getDescription();
            if (areaId == null) {
                areaId = "";
            }
        }
        // getArea() and the related area's description are passed as separate fields.
        GeoStruct gd = new GeoStruct(
                getUnitId(), getCreateTime(), getBeginReceiveTime(), 0, 0,
                getPkGdataPrevious(), getRmcRec(), getGgaRec(),
                getArea(), areaId, getTrusted(), getReason(),
                getLongMSEC(), getLatMSEC());

        return gd;
    }

    /**
     * compute area by given position,
     * set current area, if valid
     */
    private void computeArea() {
        // Parses the position from the stored records and trusted flag; computeArea then stores
        // what it yields.
        GPSPosition gps = new GPSPosition(getRmcRec(), getGgaRec(), getTrusted());
        int positionLongMsec = gps.getLongitudeMSec();
        int positionLatMsec = gps.getLatitudeMSec();
        computeArea(positionLongMsec, positionLatMsec);
    }

    /**
     * compute area by given position,
     * set current area, if valid
     */
    private void computeArea(int positionLongMsec, int positionLatMsec) {
        final String sMethodName = "computeArea()";

        Collection areas = new ArrayList();
        AreaLocal area;

        int suitableAreaCount = 0;
        int examinedAreaCount = 0;
        boolean debug = false;
        // Coordinates are stored before the lookup, so they are kept even when no area matches or
        // the finder fails.
        setLongMSEC(positionLongMsec);
        setLatMSEC(positionLatMsec);

        try {
            AreaLocalHome areaLocalHomeInterface = getAreaHomeInterface();
            if (debug) {
                log.debug(sMethodName + "   try to areas by extremal values for position " + positionLongMsec + "/" + positionLatMsec + " (longitude/latitude).");
            }


            // A coarse candidate set near the position; each candidate is checked below with an
            // exact polygon test.
            areas = areaLocalHomeInterface.findByVicinity(positionLongMsec, positionLatMsec);

            Iterator it = areas.iterator();
            String area_desc;

            // Reached only after the finder succeeded; a FinderException leaves the previous area
            // string in place.
            setArea(null);
            setAreaLocal(null);

            suitableAreaCount = areas.size();
            // No candidates: returns with the area string null and the coordinates already stored.
            if (suitableAreaCount < 1) {
                log.warn(sMethodName + "   found no suitable area for given position by extremal values!");
                return;
            } else if (debug) {
                log.debug(sMethodName + "   found " + suitableAreaCount + " suitable areas for given position.");
            }

            Collection areaPoints;
            AreaValue areaElem;

            while (it.hasNext()) {
                // Counts every candidate examined, including skipped ones, for the final log line.
                examinedAreaCount++;

                area = (AreaLocal) it.next();

                areaElem = area.getAreaValue();

                area_desc = areaElem.getArea();

                if (debug) {
                    log.debug(sMethodName + "   found, that area '" + area_desc + "/" + areaElem.getDescription() + "' is suitable for final AREA algorithm ...");
                }

                areaPoints = area.getPoints();

                // A polygon needs at least three points; such areas are skipped and never count as
                // a match.
                if (areaPoints.size() < 3) {
                    log.error(sMethodName + "   this area has " + areaPoints.size() + " points only ! (or JDBC bug) Check it !!");
                    continue;
                }

                Polygon p = new Polygon(areaPoints);

                // x is longitude and y latitude, so the area's points must use the same order and
                // units.
                PointImpl position = new PointImpl(positionLongMsec, positionLatMsec);

                // The first candidate containing the point wins, in the finder's order; the
                // priority is only logged.
                if (p.isPointInside(position)) {
                    if (debug) {
                        log.debug(sMethodName + "   area '" + area_desc + "' has the point inside. Priority is " + areaElem.getPriority() + ". Break.");
                    }
                    // Only the relationship is set on a match; getStruct reads its description for
                    // the area id.
                    setAreaLocal(area);
                    break;
                } else {
                    if (debug) {
                        log.debug(sMethodName + "   area '" + area_desc + "' doesn't has the point inside.");
                    }
                    continue;
                }
            }
        } catch (FinderException fe) {
            // Logged and not rethrown; the stored coordinates stay and the area fields keep their
            // previous values.
            log.error(sMethodName + " runs into FinderException");
            return;
        }


        /**
         * FIXME ... nur das erst beste AREA nehmen ??
         * Liegt der Punkt auch in allen anderen A's ?
         * besser im Setter auf !== null prüfen bei START+TAKEOFF !
         * Oder wenigstens die Prio berücksichtigen ???
         */
        if (getAreaLocal() == null) {
            // Reached when no candidate contained the point or all were skipped.
            log.warn(sMethodName + " END, " + examinedAreaCount + " suitable areas found, but none of them has the point inside!");
        } else if (debug) {
            log.debug(sMethodName + " END, " + examinedAreaCount + " suitable areas found, position lies inside area '" + getAreaLocal().getArea() + "'.");
        }
    }

    /**
     * Get method for area local home.
     */
    private AreaLocalHome getAreaHomeInterface() {
        // A naming failure is rethrown as EJBException, an unchecked system exception, so callers
        // see no checked exception.
        try {
            if (areaHome == null) {
                areaHome = AreaUtil.getLocalHome();
            }
            return areaHome;
        } catch (javax.naming.NamingException ex) {
            log.error("getAreaHomeInterface() runs into", ex);
            throw new EJBException(ex);
        }
    }

    /**
     * Get accessor for persistent attribute: unitId
     */
    public abstract long getUnitId();

    /**
     * Set accessor for persistent attribute: unitId
     */
    public abstract void setUnitId(long unitId);

    /**
     * Get accessor for persistent attribute: createTime
     */
    public abstract long getCreateTime();

    /**
     * Set accessor for persistent attribute: createTime
     */
    public abstract void setCreateTime(long createTime);

    /**
     * Get accessor for persistent attribute: beginReceiveTime
     */
    public abstract long getBeginReceiveTime();

    /**
     * Set accessor for persistent attribute: beginReceiveTime
     */
    public abstract void setBeginReceiveTime(long beginReceiveTime);

    /**
     * Get accessor for persistent attribute: pkGdataPrevious
     */
    public abstract long getPkGdataPrevious();

    /**
     * Set accessor for persistent attribute: pkGdataPrevious
     */
    public abstract void setPkGdataPrevious(long pkGdataPrevious);

    /**
     * Get accessor for persistent attribute: area
     */
    public abstract String getArea();

    /**
     * Set accessor for persistent attribute: area
     */
    public abstract void setArea(String area);

    /**
     * Get accessor for persistent attribute: rmcRec
     */
    public abstract java.lang.String getRmcRec();

    /**
     * Set accessor for persistent attribute: rmcRec
     */
    public abstract void setRmcRec(java.lang.String rmcRec);

    /**
     * Get accessor for persistent attribute: ggaRec
     */
    public abstract java.lang.String getGgaRec();

    /**
     * Set accessor for persistent attribute: ggaRec
     */
    public abstract void setGgaRec(java.lang.String ggaRec);

    /**
     * Get accessor for persistent attribute: trusted
     */
    public abstract boolean getTrusted();

    /**
     * Set accessor for persistent attribute: trusted
     */
    public abstract void setTrusted(boolean trusted);

    /**
     * Get accessor for persistent attribute: reason
     */
    public abstract java.lang.String getReason();

    /**
     * Set accessor for persistent attribute: reason
     */
    public abstract void setReason(java.lang.String reason);

    /**
     * Get accessor for persistent attribute: group_history_Id
     */
    public abstract GrouphistoryLocal getGroupHistoryId();

    /**
     * Get accessor for persistent attribute: unitModel
     */
    public abstract UnitModelLocal getUnitModel();

    /**
     * Set accessor for persistent attribute: unitModel
     */
    public abstract void setUnitModel(UnitModelLocal unitModel);

    /**
     * Get accessor for persistent attribute: longMSEC
     */
    public abstract int getLongMSEC();

    /**
     * Set accessor for persistent attribute: longMSEC
     */
    public abstract void setLongMSEC(int longMSEC);

    /**
     * Get accessor for persistent attribute: latMSEC
     */
    public abstract int getLatMSEC();

    /**
     * Set accessor for persistent attribute: latMSEC
     */
    public abstract void setLatMSEC(int latMSEC);

    /**
     * Set-Accessor für unidirektionale Many-to-One Verknüpfung mit GrouphistoryBean
     */
    public abstract void setGroupHistoryId(GrouphistoryLocal ghId)
            ;

    /**
     * Get accessor for persistent attribute: areaLocal
     */
    public abstract AreaLocal getAreaLocal();

    /**
     * Set accessor for persistent attribute: areaLocal
     */
    public abstract void setAreaLocal(AreaLocal areaLocal);
}
