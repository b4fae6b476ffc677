/*
 * Keeps each unit's geofencing sync state (refresh flag, start time, done flag, result and error)
 * and renders its zones and areas as CSV text. A sync cycle follows a fixed order.
 * updateGeofUnitModel or updateGeofUnitModelByGroupId raises the refresh flag.
 * isGeofAreasUpdateNecessary decides whether to send. startGeofAreasUpdate stamps a start time
 * that doubles as the token and returns the event to fire. updateGeofReport then closes the cycle
 * only if the reported token still matches that start time. The two CSV methods walk unit model,
 * geof group, zones, areas and points, differing only in layout.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventPayload;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.datamodel.geofencing.GeofGroup;
import de.seldelia.wwt.datamodel.geofencing.GeofUnitModel;
import de.seldelia.wwt.datamodel.geofencing.GeofZone;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.geofencing.exception.GeofUnitGroupNotFoundException;
import de.seldelia.wwt.logic.ejb.general.geofencing.exception.GeofUnitNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Facade class for geofencing
 */
@Stateless(name = "GeofencingUpdateFacade")
@Remote(GeofencingUpdateFacadeRemote.class)
@Local(GeofencingUpdateFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/GeofencingUpdateFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/GeofencingUpdateFacade")
public class GeofencingUpdateFacadeBean implements GeofencingUpdateFacadeLocal, GeofencingUpdateFacadeRemote {
    private static final Log log = LogFactory.getLog(GeofencingUpdateFacadeBean.class);

    /**
     * Filled by the container before the PostConstruct method runs, so the DAOs below must not be
     * built in a field initializer or constructor.
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager em = null;

    /**
     * Both DAOs share the injected entity manager and are created once per bean instance in
     * ejbCreate.
     */
    private GeofGroupDAO geofGroupDAO;
    private GeofUnitModelDAO geofUnitModelDAO;
    
    /**
     * Used only by the two CSV methods, to resolve a unit id into its unit model.
     */
    @EJB
    private UnitFacadeLocal unitfacade;

    /** default Zugriffstimeout des Informationsmanagement */
    private static final long DEFAULT_INFOMAN_REQUEST_TIMEOUT = 600000;
    
    /** Zugriffstimeout Informationsmanagement */
    private long infomanRequestTimeout;

    /**
     * Runs after injection, so em is already set; the DAOs and the timeout are ready before any
     * business method is called.
     */
    @PostConstruct
    public void ejbCreate() {
        geofGroupDAO = GeofGroupDAO.newInstance(em);
        geofUnitModelDAO = GeofUnitModelDAO.newInstance(em);

        configure();
    }

    /**
     * configure Infoman request timeout default. 
     */
    protected void configure() {
        // The configured value is read as a string, with the default passed as the fallback text,
        // and parsed to milliseconds.
        try {
            infomanRequestTimeout = Long.parseLong(new ConfigurationClient().getParameter(
                    "infoman.aclupdate.timeout", Long.toString(DEFAULT_INFOMAN_REQUEST_TIMEOUT)));
        }
        catch (Exception ex) {
            log.error("runs during configure infoman.update.timeout into", ex);
            // Any failure, including a non-numeric value, falls back to 600000 ms, so
            // isGeofAreasUpdateNecessary always has a usable timeout.
            infomanRequestTimeout = DEFAULT_INFOMAN_REQUEST_TIMEOUT;
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @throws UnitNotFoundException
     */
    @Business(viewType = "both")
    @Override
    public void updateGeofAreasSuccessful(long unitId) throws UnitNotFoundException {
        // Clears the refresh flag without resetting the start time, so the unit is no longer
        // picked for an update.
        try {
            updateGeofUnitModel(unitId, false);

        } catch (ObjectNotFoundException e) {
            log.error("updateGeofAreasSuccessful: can't find unit (id:" + unitId + ")", e);
            // A missing geof unit model surfaces to callers as UnitNotFoundException carrying the
            // unit id.
            throw new UnitNotFoundException(unitId, e);
        } catch (Exception e) {
            // Every other failure becomes an EJBException holding only the message text of the
            // original exception.
            log.error("updateGeofAreasSuccessful runs into", e);
            throw new EJBException("updateGeofAreasSuccessful runs into" + e.getMessage());
        }
    }
    
    /**
     * 
     *  {@inheritDoc}
     * 
     * @throws Exception
     */
    @Override
    @Business(viewType = "both")
    public void updateGeofUnitModel(long unitId, boolean refresh) throws Exception {
        if (log.isTraceEnabled()) {
            log.trace("updateUnitModel() untiId: " + unitId + " refresh: " + refresh);
        }
        // A null result means no geof unit model exists for this id, and the method reports it
        // with ObjectNotFoundException.
        GeofUnitModel geofUnitModel = geofUnitModelDAO.findByPrimaryKey(unitId);
        if (geofUnitModel == null)
        	throw new ObjectNotFoundException("no geof unit model for unit " + unitId);
        // Setting false here cancels a pending refresh, while true marks the unit for the next
        // isGeofAreasUpdateNecessary check.
        geofUnitModel.setUnitGeofAreasRefresh(refresh);

        // reset startTime on refresh
        if (refresh)
        	geofUnitModel.setUnitGeofAreasSyncStartTime(0L);
        // Persists the flag and, on refresh, the start time of 0 that forces the timeout check to
        // pass.
        geofUnitModelDAO.updateEntity(geofUnitModel);
    }
    
    /**
     * {@inheritDoc}
     * @throws Exception
     */
    @Override
    @Business(viewType = "both")
    public void updateGeofUnitModelByGroupId(long groupId, boolean refresh) throws Exception {
        if (log.isTraceEnabled()) {
            log.trace("updateUnitModel() groupId: " + groupId + " refresh: " + refresh);
        }
        
        // May return several groups or none; with none, the loops below do nothing and no
        // exception is raised.
        Collection<GeofGroup> colGeofGroup = geofGroupDAO.findByGeofGroupId(groupId);
        
        Iterator<GeofGroup> itColGeofGroup = colGeofGroup.iterator();
        while (itColGeofGroup.hasNext()) {
        	GeofGroup geofGroup = itColGeofGroup.next();
        	Collection <GeofUnitModel> colGeofUnitModel = geofGroup.getGeofUnitModels(); 
        	
	        // Each unit model of each matching group receives the same flag and start-time reset
	        // as in updateGeofUnitModel.
	        Iterator<GeofUnitModel> itColGeofUnitModel = colGeofUnitModel.iterator();
	        while (itColGeofUnitModel.hasNext()) {
	        	GeofUnitModel geofUnitModel = itColGeofUnitModel.next();
	        	geofUnitModel.setUnitGeofAreasRefresh(refresh);
	        	
	        	// reset startTime on refresh
	        	if (refresh)
	        		geofUnitModel.setUnitGeofAreasSyncStartTime(0L);
	        	geofUnitModelDAO.updateEntity(geofUnitModel);
	        }
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Business(viewType = "local")
    @Override
    public boolean isGeofAreasUpdateNecessary(GeofUnitModel geofUnitModel) {
        // Without a pending refresh no update is sent, whatever the start time.
        if (!geofUnitModel.isUnitGeofAreasRefresh())
            return false;
        
        // Example with a timeout of 600000: a start time of 0, after a refresh reset, gives a huge
        // delta and returns true. A start 300000 ms ago gives a delta of 300000, which is not
        // above the timeout, so it returns false and the running attempt is left to finish.
        long delta = System.currentTimeMillis() - geofUnitModel.getUnitGeofAreasSyncStartTime();
        if (delta <= infomanRequestTimeout)
            return false;
        
        log.debug("geofUpdateIsnecessary");
        return true;
    }

    /**
     * Start an update process for the geof areas
     *
     * @return the event to fire for the started update
     */
    @Business(viewType = "local")
    @Override
    public EventPayload startGeofAreasUpdate(GeofUnitModel geofUnitModel) {
    	log.debug("startGeofAreasUpdate for" + geofUnitModel.getUnitId());
    	
        // This start time is the token: updateGeofReport accepts a report only if it carries the
        // same value, so a newer start invalidates reports for older ones.
        geofUnitModel.setUnitGeofAreasSyncStartTime(System.currentTimeMillis());
        geofUnitModel.setUnitGeofAreasSyncDone(false);

        EventPayload payload = new EventPayload();
        payload.setName("GeofUpdate");
        // The payload is the decimal text of the start time, so the receiver can echo it back as
        // the report token.
        payload.setPayload(Long.toString(geofUnitModel.getUnitGeofAreasSyncStartTime()).getBytes());

        // Persisting here matters because isGeofAreasUpdateNecessary compares against the stored
        // start time to suppress repeat sends within the timeout.
        geofUnitModelDAO.updateEntity(geofUnitModel);

        return payload;
    }

    /**
     *
     *  {@inheritDoc}
     *
     * */
    @Business(viewType = "both")
	@Override
	public void updateGeofReport(long unitId, long eventTime, String updateReport) {
    	log.trace("updateGeofReport for " + unitId);
    	log.trace("updateReport " + updateReport);
        // token stays null when the report holds no parseable number, and a null token skips the
        // token check below.
        Long token = null;
        String errorMessage = null;
        boolean successful ;
        
        // parse error report
        if (updateReport.startsWith("error")) {
        	// Error reports have the form error;token;errorMessage. Example: "error;12345;timeout"
        	// gives successful false, token 12345 and message "timeout".
        	StringTokenizer tokenizer = new StringTokenizer(updateReport, ";");
        	// dismiss "error"
        	tokenizer.nextToken();
        	successful = false;
        	log.trace("not successfull");
        	try {
        		// If the token is not numeric, as in "error;abc;x", the exception stops parsing
        		// before the message is read, leaving both token and errorMessage null.
        		if (tokenizer.hasMoreTokens())
        			token = Long.valueOf(tokenizer.nextToken());
        		if (tokenizer.hasMoreTokens())
        			errorMessage = tokenizer.nextToken();
        	} catch (NumberFormatException e) {
        		log.warn("token for geof update not available");
        	}
        	
        
        } else {
        	// Any report not starting with "error" counts as success; its whole text is the token,
        	// for example "12345".
        	successful = true;
            
	        try {
	            token = Long.valueOf(updateReport);
	        } catch (NumberFormatException e) {
	        	log.warn("token for geof update not available");
	        }
        }

        // A null updateReport would already have thrown a NullPointerException at startsWith,
        // before this lookup.
        GeofUnitModel geofUnitModel = geofUnitModelDAO.findByPrimaryKey(unitId);
        if (geofUnitModel != null) {
        	log.debug("GeofAreaUpdateDone");

            // Only an open cycle, with refresh still set and sync not yet done, can be closed;
            // otherwise the report is logged and ignored.
            if (geofUnitModel.isUnitGeofAreasRefresh() && !geofUnitModel.isUnitGeofAreasSyncDone()) {
                // der übertragene token muss dem designierten token entsprechen
                if (token != null) {
                    // The token is compared with the start time written by startGeofAreasUpdate.
                    long activeToken = geofUnitModel.getUnitGeofAreasSyncStartTime();
                    if (activeToken != token) {
                        if (log.isWarnEnabled())
                            log.warn("geof token no longer active, wait. unitId " + unitId + " infomanToken: " + token + " expectedToken: " + activeToken);
                        // On a token mismatch the cycle stays open, since refresh and done are not
                        // changed, so a later matching report can still close it.
                        geofUnitModel.setUnitGeofAreasSyncSuccessful(false);
                        geofUnitModel.setUnitGeofAreasSyncError("invalid token");
                        geofUnitModel.setUnitGeofAreasSyncEndTime(eventTime);
                        return;
                    }
                }
                
                log.trace("token is not given from infoman or token is still active close geof areas update");

                // set result
                geofUnitModel.setUnitGeofAreasRefresh(false);
                geofUnitModel.setUnitGeofAreasSyncDone(true);
                geofUnitModel.setUnitGeofAreasSyncSuccessful(successful);
                geofUnitModel.setUnitGeofAreasSyncError(errorMessage);
                geofUnitModel.setUnitGeofAreasSyncEndTime(eventTime);

                geofUnitModelDAO.updateEntity(geofUnitModel);
                
                return;
            }

            // Reached when the unit exists but has no open cycle; the method returns without
            // changes or an exception.
            if (log.isErrorEnabled())
                log.error("no open geof update found for unitId " + unitId + " and token " + updateReport + " found. unitGeofAreasRefresh: " + geofUnitModel.isUnitGeofAreasRefresh()
                        + " unitGeofAreasSyncDone: " + geofUnitModel.isUnitGeofAreasSyncDone());

            return;
        }

        // Only a unit with no geof unit model at all causes an exception here.
        throw new EJBException("geof update report for unkown unit unitID: " + unitId);
    }
    
    /**
     * 
     *  {@inheritDoc}
     *
     * */
    @Business(viewType = "both")
	@Override
	public String getUnitGeofAreasCsvV2(long unitId) throws Exception {
    	
    	// Three buffers are filled in one pass and joined at the end, giving areas first, then
    	// zones, then area points.
    	StringBuilder areaBuffer = new StringBuilder();
    	StringBuilder zoneBuffer = new StringBuilder();
    	StringBuilder areaPointsBuffer = new StringBuilder();

    	// Each missing level, whether unit model, geof unit model or geof group, raises its own
    	// exception type.
    	UnitModel unitModel = unitfacade.getUnitModel(unitId);
    	
    	if (unitModel == null) {
    		throw new UnitNotFoundException(unitId);
    	}
    	
        GeofUnitModel geofUnitModel = unitModel.getGeofUnitModel();
        if (geofUnitModel == null) {
        	throw new GeofUnitNotFoundException(unitId, "no geof unit found");
        }
        
        GeofGroup geofGroupLocal = geofUnitModel.getGeofGroup();
        if (geofGroupLocal == null) {
        	throw new GeofUnitGroupNotFoundException(unitId, "no geof Group found");
        }
        
        //Get Objects
        Collection<GeofZone> colGeofZone = geofGroupLocal.getGeofZones();
        
        Iterator<GeofZone> itGeofZone = colGeofZone.iterator();
        GeofZone geofZone = null;
        
        // Each zone adds one zone line plus one line per area, and each area adds one line per
        // point; a zone without areas only yields its zone line.
        while (itGeofZone.hasNext()) {
        	geofZone = itGeofZone.next();
        	
        	Collection<Area> colAreas = geofZone.getAreas();
        	
        	// building the zone part
        	zoneBuffer.append(geofZone.getZoneId() + ",");
        	zoneBuffer.append(geofZone.getZone() + ",");
        	zoneBuffer.append(geofZone.getZoneEntryNotificationId() + ",");
        	zoneBuffer.append(geofZone.getZoneExitNotificationId() + ",");
        	// Boolean flags are written as 1 or 0, and every V2 line ends with a trailing comma.
        	zoneBuffer.append((geofZone.isZoneEntry()) ? 1 : 0);
        	zoneBuffer.append(",");
        	zoneBuffer.append((geofZone.isZoneExit()) ? 1 : 0);
        	zoneBuffer.append(",");
        	zoneBuffer.append(geofZone.getBlackBoardItem() + ",");
        	zoneBuffer.append("\n");
        	
        	
        	// building the area part for each area if any. Its possibility that no areas information are available
        	Iterator<Area> itAreas = colAreas.iterator();
        	Area area = null;
        	
        	while (itAreas.hasNext()) {
        		area = itAreas.next();
            	areaBuffer.append(area.getAreaId() + ",");
            	areaBuffer.append(geofZone.getZoneId() + ",");
            	areaBuffer.append(area.getPriority() + ",");
            	areaBuffer.append("\n");
            	
            	// building area point for each point if any 
            	List<AreaPoints> areaPoints = area.getAreaPoints();
            	
            	// Points are written in the list order returned by the area.
            	Iterator<AreaPoints> itAreaPoints =  areaPoints.iterator();
            	
            	while (itAreaPoints.hasNext()) {
            		// nextPoint is this point's number plus one, not read from the following
            		// element, and the last point links back to 1; points 1, 2, 3 yield the links
            		// 1→2, 2→3 and 3→1.
            		int nextPoint = 0;
            		
            		AreaPoints areaPointsValue = itAreaPoints.next();
                	areaPointsBuffer.append(areaPointsValue.getAreaId() + ",");
                	areaPointsBuffer.append(areaPointsValue.getPoint() + ",");
            		
                	// closing the last point with the first point
                	if (itAreaPoints.hasNext())
                		nextPoint = areaPointsValue.getPoint() + 1;
                	else
                		nextPoint = 1;

                	areaPointsBuffer.append(nextPoint + ",");
                	areaPointsBuffer.append(areaPointsValue.getLongMsec() + ",");
                	areaPointsBuffer.append(areaPointsValue.getLatMsec() + ",");
                	areaPointsBuffer.append("\n");
            	}
        	}
        }
        
  		// aktuelle CSV Konfiguration besteht aus drei Teilen
  		// AREAS, ZONES, AREAPOINTS
  		areaBuffer.append(zoneBuffer);
  		// The areas section comes first although the zone lines were built alongside it.
  		areaBuffer.append(areaPointsBuffer);
  		return areaBuffer.toString();
    }
   
    @Business(viewType = "both")
	@Override
	public String getUnitGeofAreasCsvV1(long unitId) throws Exception {
    	
    	// V1 has no zone section: zone data is repeated on every area line, and points follow in a
    	// second part.
    	StringBuilder areaBuffer = new StringBuilder();
    	StringBuilder areaPointsBuffer = new StringBuilder();
    	
    	UnitModel unitModel = unitfacade.getUnitModel(unitId);
    	
    	if (unitModel == null) {
    		throw new UnitNotFoundException(unitId);
    	}
    	
        GeofUnitModel geofUnitModelLocal = unitModel.getGeofUnitModel();
        if (geofUnitModelLocal == null) {
        	throw new GeofUnitNotFoundException(unitId, "no geof unit found");
        }
        
        GeofGroup geofGroupLocal = geofUnitModelLocal.getGeofGroup();
        if (geofGroupLocal == null) {
        	throw new GeofUnitGroupNotFoundException(unitId, "no geof Group found");
        }
        
        //Get Objects
        Collection<GeofZone> colGeofZone = geofGroupLocal.getGeofZones();
        
        Iterator<GeofZone> itGeofZone = colGeofZone.iterator();
        GeofZone geofZone = null;
        
        while (itGeofZone.hasNext()) {
        	geofZone = itGeofZone.next();
        	// A zone named "outside" gets one extra line laid out like an area line, with the zone
        	// name in the first column and -1 in the priority column.
        	if ("outside".equals(geofZone.getZone())) {
        		areaBuffer.append(geofZone.getZone());
          		areaBuffer.append(",");
          		areaBuffer.append(geofZone.getZoneId());
          		areaBuffer.append(",");
          		areaBuffer.append(-1);
          		areaBuffer.append(",");
          		areaBuffer.append(geofZone.getZoneEntryNotificationId());
          		areaBuffer.append(",");
          		areaBuffer.append(geofZone.getZoneExitNotificationId());
          		areaBuffer.append(",");
          		areaBuffer.append((geofZone.isZoneEntry()) ? 1 : 0);
          		areaBuffer.append(",");
          		areaBuffer.append((geofZone.isZoneExit()) ? 1 : 0);
          		
          		// The blackboard column is appended only when the item is not blank after
          		// trimming, so lines vary in column count.
          		if (StringUtils.trimToNull(geofZone.getBlackBoardItem()) != null) {
          			areaBuffer.append(",");
          			areaBuffer.append(geofZone.getBlackBoardItem());    			
          		}
          		areaBuffer.append("\n");
        	}
        	
        	// building the area for each area if any. Its possibility that no areas information are available
        	Collection<Area> colAreas = geofZone.getAreas();
        	
        	// Unlike V2, this loop also runs for the "outside" zone, so its areas appear after its
        	// own line.
        	Iterator<Area> itAreas = colAreas.iterator();
        	Area area = null;
        	
        	while (itAreas.hasNext()) {
        		area = itAreas.next();
            	areaBuffer.append(area.getAreaId());
            	areaBuffer.append(",");
            	areaBuffer.append(geofZone.getZoneId());
            	areaBuffer.append(",");
            	areaBuffer.append(area.getPriority());
            	areaBuffer.append(",");
            	// The zone's notification ids and entry and exit flags are copied onto each of its
            	// areas.
            	areaBuffer.append(geofZone.getZoneEntryNotificationId());
            	areaBuffer.append(",");
            	areaBuffer.append(geofZone.getZoneExitNotificationId());
            	areaBuffer.append(",");
            	areaBuffer.append((geofZone.isZoneEntry()) ? 1 : 0);
            	areaBuffer.append(",");
            	areaBuffer.append((geofZone.isZoneExit()) ? 1 : 0);
            	
            	if (StringUtils.trimToNull(geofZone.getBlackBoardItem()) != null) {
          			areaBuffer.append(",");
          			areaBuffer.append(geofZone.getBlackBoardItem());    			
          		}
            	areaBuffer.append("\n");
            	
            	// building area point for each point if any 
            	List<AreaPoints> areaPoints = area.getAreaPoints();
            	
            	Iterator<AreaPoints> itAreaPoints =  areaPoints.iterator();
            	
            	// Point lines use the same closing-ring numbering as V2: the last point links to
            	// 1.
            	while (itAreaPoints.hasNext()) {
            		int nextPoint = 0;
            		AreaPoints areaPointsValue = itAreaPoints.next();
                	areaPointsBuffer.append(areaPointsValue.getAreaId() + ",");
                	areaPointsBuffer.append(areaPointsValue.getPoint() + ",");
            		
                	// closing the last point with the first point
                	if (itAreaPoints.hasNext())
                		nextPoint = areaPointsValue.getPoint() + 1;
                	else
                		nextPoint = 1;
                	
                	areaPointsBuffer.append(nextPoint + ",");
                	areaPointsBuffer.append(areaPointsValue.getLongMsec() + ",");
                	// V1 point lines have no trailing comma, unlike V2.
                	areaPointsBuffer.append(areaPointsValue.getLatMsec());
                	areaPointsBuffer.append("\n");
            	}
        	}
        	
        }
        
  		// CSV Konfiguration besteht aus zwei Teilen
  		// AREAS, AREAPOINTS
  		areaBuffer.append(areaPointsBuffer);
  		// The output is area lines (including any "outside" lines) followed by all point lines.
  		return areaBuffer.toString();
    }
}
