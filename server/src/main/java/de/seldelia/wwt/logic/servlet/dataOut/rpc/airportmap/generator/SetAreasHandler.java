/*
 * Handles the "SetAreas" RPC. It logs the caller in from the call's username and password and
 * checks section roles. It then converts the nested "areas" map into Area and AreaPoints objects
 * keyed by the client's own keys, and passes both maps and the optional airport id to the area
 * facade in one call. Before anything is written, it rejects a batch that mixes geofencing and
 * non-geofencing areas and checks the role needed for the kind of area sent. After the facade
 * returns, the shared area cache is refreshed. init must run before execute or isDisabled, because
 * it fills both fields.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.airportmap.generator;

import de.seldelia.rts.configuration.map.AirportMapGeneratorMBean;
import de.seldelia.util.connection.UserNotInRoleException;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.web.map.components.cache.DataCache;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.logic.app.security.LoginContextUtil;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeRemote;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.general.LoginHandler;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.naming.InitialContext;
import javax.security.auth.login.LoginException;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This updates the areas in the database.
 * Geo fencing and non geo fencing areas can not be sent in the same call.
 */
public class SetAreasHandler implements SimpleRPCHandler {

    private static final Log log = LogFactory.getLog(SetAreasHandler.class);
    /**
     * Remote area facade looked up in init; it receives the whole converted batch in a single
     * updateAllAreas call.
     */
    private AreaInFacadeRemote areaInFacade;
    /**
     * Configuration service fetched in init and read only by isDisabled.
     */
    private AirportMapGeneratorMBean airportMapGeneratorConfig;
    
    /**
     * This updates the areas.
     * In param 'areas' is: key = areaId, value = Hashmap<String, value>
     * where the 'value'-Hashmap contains the keys
     * "area_name" => String value,
     * "area_prio" => Integer value,
     * "area_geoFenc" => Boolean value,
     * "area_del" => Boolean value,
     * "area_desc" => String.
     * And a key "area_points" => ArrayList<Point> polygon,
     * which contains all points of the polygon as WGS-84 coordinates. 
     * 
     * A negative or non-numeric area id creates a new area.
     */
    @Override
    public Object execute(SimpleXMLRPCCall call) throws Exception {
        // Defaults used when a parameter is absent, so the login is still attempted with an empty
        // name or password rather than skipped.
        String username = "";
        char[] password = new char[0];
        
        Object usernameParameter = call.getParameter(LoginHandler.PARAM_USERNAME);
        Object passwordParameter = call.getParameter(LoginHandler.PARAM_PASSWORD);
        
        if (usernameParameter != null)
            username = usernameParameter.toString();
        if (passwordParameter != null)
            password = (char[]) passwordParameter;
        
        LoginContextUtil lcu = null;
        // A failed login and a login without access permission both end here as a LoginException,
        // which is logged as a warning and rethrown so nothing further runs.
        try {
            lcu = new LoginContextUtil(username, password);
            lcu.fetchPermissions();
            if (!lcu.isAccessPermitted())
                throw new LoginException("User '" + username + "' not permitted!");
        } catch (LoginException ex) {
            log.warn("Login failed for user '" + username + "'!");
            throw ex;
        }
        
        // only admins or members of the airport map generator section may set areas
        boolean admin = lcu.isSuperAdmin() || lcu.isUserInRole("section.airportmapgenerator_admin");
        // Admins (super admin or the generator admin role) pass every role check below; everyone
        // else needs at least the basic generator section role.
        if (!admin && !lcu.isUserInRole("section.airportmapgenerator")) {
        	throw new UserNotInRoleException("User '" + username + "' is not in role " + "section.airportmapgenerator" + "!");
        }
        
        Object areasParameter = call.getParameter("areas");
        if (areasParameter != null && areasParameter instanceof HashMap) {
            // search for airportId
            Long airportId = -1l;
            Object airportIdParameter = call.getParameter("airportId");
            if (airportIdParameter != null) {
                log.debug("Found airportId '" + airportIdParameter + "' in parameters.");
                // A non-numeric airportId throws NumberFormatException from the parse before any
                // area is read; an absent one is passed on as null.
                airportId = Long.parseLong(airportIdParameter.toString());
            } else {
                airportId = null;
            }
            
            // check if we have any geo fencing or non geo fencing areas
            boolean writeGeoFencing = false;
            // Both flags are set while the areas are read; if both are true after the loop, the
            // batch is mixed.
            boolean writeNonGeoFencing = false;

            // split areas and points
            HashMap areasMap = (HashMap) areasParameter;
            HashMap<Object, Area> areas = new HashMap<Object, Area>();
            // Both maps use the client's key, so each area and its points stay paired for the
            // facade.
            HashMap<Object, ArrayList<AreaPoints>> points = new HashMap<Object, ArrayList<AreaPoints>>();

            Iterator iteAreas = areasMap.keySet().iterator();
            while(iteAreas.hasNext()) {
                Object key = iteAreas.next();
                
                int area_id = -1;
                // A key like "12" gives id 12 and updates that area; "-3" or a non-numeric key
                // like "a1" ends as a negative id, so no id is set and the facade receives a new
                // area.
                try {
                    area_id = (Integer.valueOf(key.toString())).intValue();
                } catch (Throwable ex) {
                    area_id = -1;
                }
                
                HashMap area_values = (HashMap)areasMap.get(key);
                String area_name = (String) area_values.get("area_name");
                String area_desc = (String) area_values.get("area_desc");
                Integer area_prio = (Integer) area_values.get("area_prio");
                // The delete and geofencing flags are unboxed, so each area map must carry both as
                // Booleans; a missing one throws NullPointerException.
                boolean area_del = (Boolean) area_values.get("area_del");
                boolean area_geoFenc = (Boolean) area_values.get("area_geoFenc");
                ArrayList area_points = (ArrayList) area_values.get("area_points");
                
                if (area_geoFenc) writeGeoFencing = true;
                else writeNonGeoFencing = true;
                
                Area areaValue = new Area();
                if (area_id >= 0)
                    areaValue.setAreaId(area_id);
                areaValue.setArea(area_name);
                areaValue.setDescription(area_desc);
                areaValue.setPriority(area_prio);
                areaValue.setGeofencing(area_geoFenc);
                areaValue.setDeleted(area_del);
                
                ArrayList<AreaPoints> pointValues = new ArrayList<AreaPoints>();
                Iterator itePoints = area_points.iterator();
                while(itePoints.hasNext()) {
                    Point point = (Point)itePoints.next();
                    AreaPoints areaPointsValue = new AreaPoints();
                    // Point x becomes the longitude value and y the latitude value; Point holds
                    // int coordinates, so the int casts lose nothing.
                    areaPointsValue.setLongMsec((int)point.getX());
                    areaPointsValue.setLatMsec((int)point.getY());
                    pointValues.add(areaPointsValue);
                }
                
                areas.put(key, areaValue);
                points.put(key, pointValues);
            }
            
            // This is checked only after every area is converted, so a mixed batch is rejected
            // before the role checks and before anything reaches the facade.
            if (writeNonGeoFencing && writeGeoFencing) {
                throw new UnsupportedOperationException("Client sends both types of areas at one time, this is not supported!");
            }
            
            // test if the user is permitted to set these areas
            if (!admin && writeNonGeoFencing && !lcu.isUserInRole("section.airportmapgenerator.airportmap")) {
            	// Non-admins sending map areas need the airportmap subsection role; geofencing
            	// areas need the geofencing role checked next.
            	throw new UserNotInRoleException("User '" + username + "' is not in the needed role for this operation: " + "section.airportmapgenerator.airportmap");
            }
            if (!admin && writeGeoFencing && !lcu.isUserInRole("section.airportmapgenerator.geofencing")) {
            	throw new UserNotInRoleException("User '" + username + "' is not in the needed role for this operation: " + "section.airportmapgenerator.geofencing");
            }
            
            log.debug("Add/Update/Delete " + areas.size() + " area(s) for airport id '" + airportId + "'.");
            
            // If this call throws, the cache refresh below is skipped and the exception propagates
            // to the caller.
            areaInFacade.updateAllAreas(areas, points, airportId);
            
            // Because we changed the areas on the server, we have to update the area cache.
            DataCache.getInstance().updateAreaCache();
            
            return null;
        } else {
            // Reached when "areas" is missing or is not a HashMap.
            throw new ServletException("no areas given to update!");
        }
    }

    @Override
    public String getMethodName() {
        return "SetAreas";
    }

    @Override
    public void init() throws Exception {
        InitialContext context = new InitialContext();
        areaInFacade = (AreaInFacadeRemote) context.lookup("rts/AreaInFacade/remote");
        airportMapGeneratorConfig = (AirportMapGeneratorMBean) ServiceFactory.getInstance().getService(AirportMapGeneratorMBean.class);
    }
    
    @Override
    public boolean isDisabled() {
    	// Returns the client switch of the generator configuration; init must have run, or the
    	// field is still null.
    	return airportMapGeneratorConfig.isClientsDisabled();
    }
}
