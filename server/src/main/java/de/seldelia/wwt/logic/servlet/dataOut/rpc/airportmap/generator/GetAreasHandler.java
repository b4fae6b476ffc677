/*
 * Answers the "GetAreas" RPC: it logs the caller in from the username and password parameters and
 * checks their roles. It then reads the request flags and loads either the areas of one airport or
 * the areas allocated to no unit. Each area that passes the deleted and area-type filters is
 * returned as a map entry keyed by area id, holding its attributes and its point list. init() must
 * run before execute() or isDisabled(), because both use the facade and the configuration that
 * init() sets.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.airportmap.generator;

import de.seldelia.rts.configuration.map.AirportMapGeneratorMBean;
import de.seldelia.util.connection.UserNotInRoleException;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.logic.app.security.LoginContextUtil;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeRemote;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.naming.InitialContext;
import javax.security.auth.login.LoginException;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetAreasHandler implements SimpleRPCHandler {
  private static final Log log = LogFactory.getLog(GetAreasHandler.class);

  /**
   * Stays null until init() looks it up; execute() and readPointsForArea() both dereference it.
   */
  private AreaInFacadeRemote areaInFacade = null;
  /**
   * Set in init(); isDisabled() dereferences it, so calling that earlier throws a
   * NullPointerException.
   */
  private AirportMapGeneratorMBean airportMapGeneratorConfig;

  /**
   * {@inheritDoc}
   * 
   * @see de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler#execute(de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall)
   */
  @Override
  public Object execute(SimpleXMLRPCCall call) throws Exception {
    // Result returned to the client: area id maps to a per-area map keyed by "area_name",
    // "area_desc", "area_prio", "area_del", "area_geoFenc" and "area_points".
    HashMap<Integer, HashMap> areasHashMap = new HashMap<Integer, HashMap>();

    // A missing username or password is not rejected here; the empty defaults still go through the
    // login check below.
    String username = "";
    char[] password = new char[0];
    Object usernameParameter = call.getParameter("username");
    Object passwordParameter = call.getParameter("password");

    if (usernameParameter != null) {
      username = usernameParameter.toString();
    }
    if (passwordParameter != null) {
      // The cast assumes the password parameter arrives as a char array; any other type throws a
      // ClassCastException out of execute.
      password = (char[]) passwordParameter;
    }

    LoginContextUtil lcu = null;
    try {
      // checks for login
      lcu = new LoginContextUtil(username, password);
      lcu.fetchPermissions();
      if (!lcu.isAccessPermitted()) {
        throw new LoginException("User '" + username + "' not permitted!");
      }
    } catch (LoginException ex) {
      // The failure is logged and rethrown unchanged, so the caller still receives the
      // LoginException.
      log.warn("Login failed for user '" + username + "'!");
      throw ex;
    }

    // Admins, meaning super admins or holders of the generator admin role, bypass every later role
    // check.
    boolean admin = lcu.isSuperAdmin() || lcu.isUserInRole("section.airportmapgenerator_admin");
    // Every caller needs at least one of the two section roles, whichever area types they request.
    if (admin == false && lcu.isUserInRole("section.airportmapgenerator") == false && lcu.isUserInRole("section.airportmap") == false) {
      throw new UserNotInRoleException("User '" + username + "' is not in role " + "section.airportmapgenerator" + " or " + "section.airportmap" + "!");
    }

    Long airportId = (long) -1;
    boolean sendDeleted = false;
    boolean sendGeoFencing = false;
    boolean sendNonGeoFencing = false;

    Object airportIdParameter = call.getParameter("airportId");
    if (airportIdParameter != null) {
      // A non-numeric airportId throws a NumberFormatException that leaves execute unhandled.
      airportId = Long.parseLong(airportIdParameter.toString());
      log.debug("Found airportId '" + airportId + "' in parameters.");
    }
    else {
      // A null airportId later selects the areas that are not allocated to any unit, instead of
      // one airport's areas.
      airportId = null;
    }

    Object sendDeletedParameter = call.getParameter("sendDeleted");
    // An explicit flag always wins, even for non-admins; Boolean.parseBoolean yields true only for
    // "true" in any case, so "yes" means false. Only when the flag is absent does the default
    // follow admin status.
    if (sendDeletedParameter != null) {
      sendDeleted = Boolean.parseBoolean(sendDeletedParameter.toString());
    }
    else {
      // if admin, check for additional admin permission
      if (lcu.isSuperAdmin() || lcu.isUserInRole("section.airportmapgenerator_admin")) {
        sendDeleted = true;
      }
      else {
        sendDeleted = false;
      }
    }

    // Both type flags default to false; if the client sets neither, the filters in the loop drop
    // every area and the result is empty.
    Object sendNonGeoFencingParameter = call.getParameter("sendAirportMapAreas");
    if (sendNonGeoFencingParameter != null) {
      sendNonGeoFencing = Boolean.parseBoolean(sendNonGeoFencingParameter.toString());
    }

    Object sendGeoFencingParameter = call.getParameter("sendGeoFencingAreas");
    if (sendGeoFencingParameter != null) {
      sendGeoFencing = Boolean.parseBoolean(sendGeoFencingParameter.toString());
    }

    // check if user has permissions for that operations
    if (sendNonGeoFencing && sendGeoFencing) {
      log.error("Client wants to get both, geo fencing and airportmap areas. This isn't possible, will send only airportmap areas!");
      // When both types are requested, geofencing is dropped, so only airportmap areas are sent
      // and checked below.
      sendGeoFencing = false;
    }
    else if (!sendNonGeoFencing && !sendGeoFencing) {
      log.warn("Client wants to get none of the area types, neither geo fencing nor airportmap areas!?!");
    }
    if (sendNonGeoFencing || sendGeoFencing) {
      // Each requested area type needs its own role unless the caller is an admin.
      if (admin == false && sendNonGeoFencing == true && lcu.isUserInRole("section.airportmapgenerator.airportmap") == false && lcu.isUserInRole("section.airportmap.area_map") == false) {
        throw new UserNotInRoleException("User '" + username + "' is in none of the needed roles for this operation: " + "section.airportmapgenerator.airportmap" + " or "
            + "section.airportmap.area_map");
      }

      if (admin == false && sendGeoFencing == true && lcu.isUserInRole("section.airportmapgenerator.geofencing") == false && lcu.isUserInRole("section.airportmap.area_geofencing") == false) {
        throw new UserNotInRoleException("User '" + username + "' is in none of the needed roles for this operation: " + "section.airportmapgenerator.geofencing" + " or "
            + "section.airportmap.area_geofencing");
      }
    }

    int areaKey = -1;
    String areaName = "";
    String areaDesc = "";
    int areaPriority = 0;
    boolean areaDeleted = false;
    boolean areaGeoFencing = false;
    Collection areaPoints = null;

    Collection<Area> areaEntities;
    // Ordering by priority is lost in the result, because a HashMap does not keep insertion order.
    if (airportId != null) {
      log.debug("Fetching areas for airportId '" + airportId + "' ...");
      // read in the area records for the airport
      areaEntities = areaInFacade.findOrderedByPriorityByAirport(airportId);
    }
    else {
      log.debug("Fetching areas which aren't allocated to any unit id ...");
      // read in the area records not allocated to any unit
      areaEntities = areaInFacade.findAreasNotAllocatedToUnit();
    }

    Iterator<Area> iteAreaColl = areaEntities.iterator();
    while (iteAreaColl.hasNext()) {
      Area area = iteAreaColl.next();
      areaKey = area.getAreaId();
      areaName = area.getArea();
      areaDesc = area.getDescription();
      areaPriority = area.getPriority();
      areaDeleted = area.isDeleted();
      areaGeoFencing = area.isGeofencing();
      areaPoints = readPointsForArea(areaKey);

      // dont send the deleted areas, if the client doesn't explicit wants to have them
      if ((sendDeleted == false && areaDeleted == true)) {
        continue;
      }

      // dont send geo fencing areas, if the client doesn't explicit wants to have them
      if ((sendGeoFencing == false && areaGeoFencing == true)) {
        continue;
      }

      // dont send non geo fencing areas, if the client doesn't explicit wants to have them
      if ((sendNonGeoFencing == false && areaGeoFencing == false)) {
        continue;
      }

      HashMap areaValues = new HashMap();
      areaValues.put("area_name", areaName);
      areaValues.put("area_desc", areaDesc);
      areaValues.put("area_prio", areaPriority);
      areaValues.put("area_del", areaDeleted);
      areaValues.put("area_geoFenc", areaGeoFencing);
      areaValues.put("area_points", areaPoints);

      // Entries are keyed by area id, so a repeated id would overwrite the earlier entry.
      areasHashMap.put(areaKey, areaValues);
    }

    log.debug("Send " + areasHashMap.size() + " area(s) to client.");

    return areasHashMap;
  }

  /**
   * {@inheritDoc}
   * 
   * @see de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler#getMethodName()
   */
  @Override
  public String getMethodName() {
    return ("GetAreas");
  }

  /**
   * {@inheritDoc}
   * 
   * @see de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler#init()
   */
  @Override
  public void init() throws Exception {
    // get needed wwt services
    InitialContext context = new InitialContext();
    // JNDI lookup of the remote area facade; a failed lookup makes init() throw.
    areaInFacade = (AreaInFacadeRemote) context.lookup("rts/AreaInFacade/remote");

    airportMapGeneratorConfig = (AirportMapGeneratorMBean) ServiceFactory.getInstance().getService(AirportMapGeneratorMBean.class);
  }

  /**
   * method to read in the points for an area
   * 
   * @param areaId area id
   * @return Collection of area points
   * @throws ServletException if something is missing/wrong on this servlet
   */
  private Collection readPointsForArea(int areaId) throws ServletException {
    // Converts each stored point of the area into a java.awt.Point, keeping the order the facade
    // returns. An area without points yields an empty list. Any exception, including one from the
    // lookup itself, is wrapped in a ServletException that propagates out of execute().
    AreaPoints areaPoint;
    Point currPoint;
    Iterator iteAreaPointsHome;
    ArrayList areaPoints = new ArrayList();

    try {
      // read in the areaPoints record for an area id
      iteAreaPointsHome = areaInFacade.findAreaPointsByArea(areaId).iterator();
      while (iteAreaPointsHome.hasNext()) {
        areaPoint = (AreaPoints) iteAreaPointsHome.next();

        // x holds the longitude and y the latitude, both as ints, as the Point constructor
        // requires.
        currPoint = new Point(areaPoint.getLongitude(), areaPoint.getLatitude());
        areaPoints.add(currPoint);
      }
    } catch (Exception ex) {
      throw new ServletException("Exception throwing during creating a points collection", ex);
    }

    return areaPoints;
  }

  @Override
  public boolean isDisabled() {
    // Delegates to the generator configuration loaded in init().
    return airportMapGeneratorConfig.isClientsDisabled();
  }
}
