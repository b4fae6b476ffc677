/*
 * Remote EJB contract, looked up under the JNDI name below, through which clients read, create and
 * update areas together with their point lists and manage area groups and their hierarchy. Area
 * writes that take a knownVersion pass the caller's last seen version along with the new data.
 * Group operations cover lookups by name and id, creation under an optional parent, deletion, and
 * walks to a group's direct or top parent.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaGroup;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Remote;

@Remote
public interface AreaInFacadeRemote {

    /**
     * Clients must use exactly this string for the lookup; as an interface field it is implicitly
     * public, static and final.
     */
    static final String JNDI_NAME = "rts/AreaInFacade/remote";

    public  void setAreaValue( Area value, Collection<AreaPoints> areapoints, Long knownVersion );
    public  Area getAreaValue( int key );
    public  String getAreaDescription( int key );

    public  Collection<AreaData> getAreaListData();
    public Collection<Area> getAreaList();
    public  void createArea( String identifier, String description, int airportId );
    /**
     * Areas and their point lists arrive as two separate maps keyed by Object, and one
     * knownVersion covers the whole batch.
     */
    public  void updateAllAreas( HashMap<Object,Area> areaList, HashMap<Object,ArrayList<AreaPoints>> areapointsList,Long knownVersion );

    public Area findByName( String name );
    public Area findById( int id );
    public List<Area> findAllForAirportmap();
    public List<Area> findOrderedByPriorityByAirport( long airportId );
    public List<Area> findOrderedByPriority();
    public List<Area> findAreaOrderedByName();
    public List<Area> findAll();
    public List<Area> findAllWithPoints();
    public List<AreaPoints> findAreaPointsByArea( int areaId );
    public List<Area> findAreasNotAllocatedToUnit();
    public List<Area> findAreasAllocatedToUnit();
    public List<Area> findAreaByVicinity( int x, int y );

    public List<AreaGroup> findAreaGroupByName( String name );
    public AreaGroup findAreaGroupById( int id );
    public List<AreaGroup> findAllAreaGroups();
    public void updateAreaGroup( AreaGroup areaGroup );
    public void createAreaGroup( AreaGroup areaGroup, Integer parentGroupId ) throws Exception;
    public void deleteAreaGroup( AreaGroup areaGroup ) throws Exception;
    public AreaGroup getTopAreaGroup( AreaGroup areaGroup );
    public AreaGroup getDirectParentGroup( AreaGroup areaGroup );
    public void deleteAreaFromAreaGroup( int areaId, int areaGroupId );
}
