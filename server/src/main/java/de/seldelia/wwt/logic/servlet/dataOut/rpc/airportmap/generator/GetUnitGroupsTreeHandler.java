/*
 * Answers the "GetUnitGroupsTree" RPC after the same login and base role checks that the area
 * requests use. The result has one of three shapes. A configured "airport.groupId" other than -1
 * is returned directly as a Long. A non-admin gets null when areas exist but none allocated to a
 * unit is undeleted. Otherwise the caller gets a nested map built recursively from the unit tree,
 * with a count of matching areas added to each unit's name. The client must handle all three
 * shapes, and init() must run first to set the remote services and configuration.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.airportmap.generator;

import de.seldelia.rts.configuration.map.AirportMapGeneratorMBean;
import de.seldelia.util.connection.UserNotInRoleException;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.security.LoginContextUtil;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeRemote;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.security.auth.login.LoginException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetUnitGroupsTreeHandler implements SimpleRPCHandler {
  private static final Log log = LogFactory.getLog(GetUnitGroupsTreeHandler.class);

  public static final String PARAM_AIRPORT_ID = "airportId";

  /**
   * This field and the next three are set in init() and are null before it runs.
   */
  private ConfigurationRemote configuration;
  private AreaInFacadeRemote areaInFacade = null;
  private UnitTreeFacadeRemote unitTreeFacade;
  private AirportMapGeneratorMBean airportMapGeneratorConfig;

  /**
   * {@inheritDoc}
   * 
   * @see de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler#execute(de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall)
   */
  @Override
  public Object execute(SimpleXMLRPCCall call) throws Exception {
    String username = ""; // default values
    char[] password = new char[0];
    boolean sendDeleted = false;
    boolean sendGeoFencing = false;
    boolean sendNonGeoFencing = false;

    Object usernameParameter = call.getParameter("username");
    Object passwordParameter = call.getParameter("password");

    if (usernameParameter != null)
      username = usernameParameter.toString();
    if (passwordParameter != null)
      password = (char[]) passwordParameter;

    LoginContextUtil lcu = null;
    try {
      // checks for login
      lcu = new LoginContextUtil(username, password);
      lcu.fetchPermissions();
      if (!lcu.isAccessPermitted()) {
        throw new LoginException("User '" + username + "' not permitted!");
      }
    } catch (LoginException ex) {
      log.warn("Login failed for user '" + username + "'!");
      throw ex;
    }

    // Admins skip the role checks below and also the allocated-area check further down, and they
    // see unit ids in the node names.
    boolean admin = lcu.isSuperAdmin() || lcu.isUserInRole("section.airportmapgenerator_admin");
    if (admin == false && lcu.isUserInRole("section.airportmapgenerator") == false && lcu.isUserInRole("section.airportmap") == false) {
      throw new UserNotInRoleException("User '" + username + "' is not in role " + "section.airportmapgenerator" + " or " + "section.airportmap" + "!");
    }

    // A configured group id short-circuits everything after the login, so the area flags are never
    // read. For example, "42" returns the Long 42, while "-1" falls through to the tree. A
    // non-numeric value throws a NumberFormatException.
    if (configuration.isConfigured("airport.groupId")) {
      Long airportId = Long.parseLong(configuration.getParameter("airport.groupId"));
      if (airportId != -1) {
        log.debug("Retrun airport id '" + airportId + "' from configuration.");
        return airportId;
      }
    }

    // These flags do not select areas here; they only decide which areas are counted in the node
    // names of the tree.
    Object sendDeletedParameter = call.getParameter("sendDeleted");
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
      // When both types are requested, only airportmap areas are counted.
      sendGeoFencing = false;
    }
    else if (!sendNonGeoFencing && !sendGeoFencing) {
      log.warn("Client wants to get none of the area types, neither geo fencing nor airportmap areas!?!");
    }
    if (sendNonGeoFencing || sendGeoFencing) {
      if (admin == false && sendNonGeoFencing == true && lcu.isUserInRole("section.airportmapgenerator.airportmap") == false && lcu.isUserInRole("section.airportmap.area_map") == false) {
        throw new UserNotInRoleException("User '" + username + "' is in none of the needed roles for this operation: " + "section.airportmapgenerator.airportmap" + " or "
            + "section.airportmap.area_map");
      }

      if (admin == false && sendGeoFencing == true && lcu.isUserInRole("section.airportmapgenerator.geofencing") == false && lcu.isUserInRole("section.airportmap.area_geofencing") == false) {
        throw new UserNotInRoleException("User '" + username + "' is in none of the needed roles for this operation: " + "section.airportmapgenerator.geofencing" + " or "
            + "section.airportmap.area_geofencing");
      }
    }

    // For non-admins only: if the database holds areas but every area allocated to a unit is
    // deleted, or none is allocated, the method returns null. For example, two allocated areas
    // that are both deleted give null. An empty or null findAll() skips this check and the tree is
    // returned.
    Collection<Area> allAreaEntities = areaInFacade.findAll();
    if (admin == false && allAreaEntities != null && allAreaEntities.size() > 0) {
      Collection<Area> areaEntities = areaInFacade.findAreasAllocatedToUnit();
      if (areaEntities != null && areaEntities.size() > 0) {
        // True here means that no undeleted allocated area has been seen yet; the first undeleted
        // one sets it false and ends the scan.
        boolean onlyNonAllocatedAreasInDatabase = true;
        Iterator<Area> iteAreaColl = areaEntities.iterator();
        while (iteAreaColl.hasNext()) {
          Area area = iteAreaColl.next();
          boolean areaDeleted = area.isDeleted();

          // one allocated area that isn't deleted is enough
          if ((areaDeleted == false)) {
            onlyNonAllocatedAreasInDatabase = false;
            break;
          }
        }
        if (onlyNonAllocatedAreasInDatabase) {
          log.debug("Retrun airport id null, cause no area is allocated to any unit id.");
          return null;
        }
      }
      else {
        log.debug("Retrun airport id null, cause no area is allocated to any unit id.");
        return null;
      }
    }

    UnitTreeNode unitTree = unitTreeFacade.getWebTreeModel(false, true);
    log.debug("Retrun unit group tree, that the user can select, which airport has to be updated.");
    // The recursion starts at the tree root; if the root unit is basic, the whole result is null.
    return buildUnitTreeMap(unitTree.getRoot(), admin, sendDeleted, sendGeoFencing, sendNonGeoFencing);
  }

  /**
   * {@inheritDoc}
   * 
   * @see de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler#getMethodName()
   */
  @Override
  public String getMethodName() {
    return ("GetUnitGroupsTree");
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
    areaInFacade = (AreaInFacadeRemote) context.lookup("rts/AreaInFacade/remote");
    configuration = (ConfigurationRemote) context.lookup("rts/Configuration/remote");
    unitTreeFacade = (UnitTreeFacadeRemote) context.lookup("rts/UnitTreeFacade/remote");

    airportMapGeneratorConfig = (AirportMapGeneratorMBean) ServiceFactory.getInstance().getService(AirportMapGeneratorMBean.class);
  }

  /**
   * Method to build a flexible unit tree object
   * 
   * @param unitNode Node of a tree
   * @return flexible tree object representing a multi level tree
   */
  private Map buildUnitTreeMap(UnitTreeNode unitNode, boolean admin, boolean sendDeleted, boolean sendGeoFencing, boolean sendNonGeoFencing) {
    // Builds the subtree for one unit. A basic unit returns null, so it and everything below it
    // are left out. Any other unit returns a single-entry map from its unit id to its value map,
    // whose "children" list holds the non-null child maps, built depth first in the order the tree
    // gives.
    Map value;
    Map treeNodeMap = null;

    UnitModel unitModelValue = unitNode.getData().getUnitModel();
    UnitIdentity unitIdentityValue = unitNode.getData().getUnitIdentity();
    String name = unitIdentityValue.getName();
    String imageName = unitIdentityValue.getImageName();
    long unitId = unitModelValue.getUnitId();

    if (admin) {
      // For example, an admin sees "Hub (12)" for unit 12.
      name = name + " (" + unitId + ")";
    }

    // only when no basic unit
    if (!unitModelValue.getBasic()) {
      List<UnitTreeNode> children = unitNode.getChildren();

      value = new HashMap();
      value.put("name", name);
      value.put("imageName", imageName);
      // allowsChildren stays true when the child list is null; it becomes false only when a child
      // list exists but every child was basic.
      value.put("allowsChildren", true);

      // build a List object for "children"
      if (children != null) {
        ArrayList childsList = new ArrayList();

        Iterator<UnitTreeNode> iteChildrenColl = children.iterator();
        while (iteChildrenColl.hasNext()) {
          UnitTreeNode childUnitNode = iteChildrenColl.next();

          Map childTreeNode = buildUnitTreeMap(childUnitNode, admin, sendDeleted, sendGeoFencing, sendNonGeoFencing);
          // Skips basic children, which return null.
          if (childTreeNode != null)
            childsList.add(childTreeNode);
        }

        // only set children, when at lease on is available
        if (childsList.size() > 0) {
          value.put("children", childsList);
        }
        // if no children are available, this node could not be allowed to get children
        else {
          value.put("allowsChildren", false);
        }
      }

      try {
        Collection<Area> areaEntities = null;
        // Unit id 0 stands for the pool of areas not allocated to any unit; any other id is passed
        // to the airport lookup.
        if (unitId == 0) {
          areaEntities = areaInFacade.findAreasNotAllocatedToUnit();
        }
        else {
          areaEntities = areaInFacade.findOrderedByPriorityByAirport(unitId);
        }

        int areasSize = 0;
        if (areaEntities != null) {
          Iterator<Area> iteAreaColl = areaEntities.iterator();
          while (iteAreaColl.hasNext()) {
            Area area = iteAreaColl.next();
            boolean areaDeleted = area.isDeleted();
            boolean areaGeoFencing = area.isGeofencing();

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

            // Counts only areas that pass the same three filters; when neither type flag is set,
            // the count stays 0 and the name is unchanged.
            areasSize++;
          }
        }

        if (areasSize > 0) {
          // The count comes after any admin id suffix, for example "Hub (12) [3]".
          name = name + " [" + areasSize + "]";
          value.put("name", name);
        }
      } catch (Throwable ex) {
        // ignore
        log.warn("Could not fetch areas for unit with id '" + unitId + "'", ex);
      }

      treeNodeMap = new HashMap();
      // The long unit id is autoboxed to a Long key.
      treeNodeMap.put(unitId, value);
    }

    return treeNodeMap;
  }

  @Override
  public boolean isDisabled() {
    // Delegates to the generator configuration set in init().
    return airportMapGeneratorConfig.isClientsDisabled();
  }
}
