package de.seldelia.wwt.datamodel.geofencing;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.area.Area;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Class GeofZone
 */
@Entity
@Table(name = "geof_zone")
public class GeofZone extends EntityBase {

  /** SerialVersion ID */
  private static final long serialVersionUID = 1058789316923598099L;
  
  // KEY
  /** zoneId */
  @Id
  @Column(name = "ZONE_ID")
  private int zoneId;
  
  // ATTRIBUTES
  /** geofGroup */
  @ManyToOne(targetEntity = GeofGroup.class, fetch = FetchType.LAZY)
  @JoinColumn(name = "GROUP_ID", updatable = false, insertable = false)
  private GeofGroup geofGroup;

  /** zone */
  @Column(name = "ZONE")
  private String zone;

  /** description */
  @Column(name = "DESCRIPTION")
  private String description;

  /** zoneEntryNotificationId */
  @Column(name = "ZONE_ENTRY_NOTIFICATION_ID")
  private int zoneEntryNotificationId;

  /** zoneExitNotificationId */
  @Column(name = "ZONE_EXIT_NOTIFICATION_ID")
  private int zoneExitNotificationId;

  /** blackBoardItem */
  @Column(name = "BLACKBOARD_ITEM")
  private String blackBoardItem;
  
  /** zoneEntry */
  @Column(name = "ZONE_ENTRY")
  private boolean zoneEntry;
  
  /** zoneExit */
  @Column(name = "ZONE_EXIT")
  private boolean zoneExit;
  
  // RELATIONS
  /** areas */
  @ManyToMany(targetEntity = Area.class, fetch = FetchType.LAZY)
  @JoinTable(name = "geof_area_x_zone",
	joinColumns = @JoinColumn(name = "ZONE_ID"),
	inverseJoinColumns = @JoinColumn(name = "AREA_ID")
  )
  private List<Area> areas = new ArrayList<Area>();

  /**
   * Getter for the name of this entity
   *
   * @return name always return name i.e., zone.
   */
  public String getName() {
    // The name is the zone column. It is null until a zone is set.
    return this.zone;
  }

  /**
   * Getter for primary key (zoneId) is unique
   *
   * @return zoneId, Primary-key
   */
  @Override
  public Object getPrimaryKey() {
    // The key is returned boxed as an Integer.
    return this.zoneId;
  }

  /**
   * Standard-getter for attribute zoneId
   * 
   * @return zoneId, Primary-key
   */
  public int getZoneId() {
    return this.zoneId;
  }
  
  /**
   * Standard-setter for attribute zoneId
   * 
   * @param zoneId Primary-key
   */
  public void setZoneId(int zoneId) {
    this.zoneId = zoneId;
  }
  
  /**
   * Standard-getter for attribute geofGroup
   * 
   * @return geofGroup
   */
  public GeofGroup getGeofGroup() {
    return this.geofGroup;
  }

  /**
   * Standard-setter for attribute geofGroup
   * 
   * @param geofGroup
   */
  public void setGeofGroup(GeofGroup geofGroup) {
    // GROUP_ID is mapped with insertable and updatable false, so a group set here is not written
    // by this entity.
    this.geofGroup = geofGroup;
  }

  /**
   * Standard-getter for attribute zone
   * 
   * @return zone
   */
  public String getZone() {
    return this.zone;
  }

  /**
   * Standard-setter for attribute zone
   * 
   * @param zone
   */
  public void setZone(String zone) {
    this.zone = zone;
  }

  /**
   * Standard-getter for attribute description
   * 
   * @return description
   */
  public String getDescription() {
    return this.description;
  }

  /**
   * Standard-setter for attribute description
   * 
   * @param description
   */
  public void setDescription(String description) {
    this.description = description;
  }

  
  /**
   * Standard-getter for attribute zoneEntryNotificationId
   * 
   * @return zoneEntryNotificationId
   */
  public int getZoneEntryNotificationId() {
    return this.zoneEntryNotificationId;
  }

  /**
   * Standard-setter for attribute zoneEntryNotificationId
   * 
   * @param zoneEntryNotificationId
   */
  public void setZoneEntryNotificationId(int zoneEntryNotificationId) {
    this.zoneEntryNotificationId = zoneEntryNotificationId;
  }

  /**
   * Standard-getter for attribute zoneExitNotificationId
   * 
   * @return zoneExitNotificationId
   */
  public int getZoneExitNotificationId() {
    return this.zoneExitNotificationId;
  }

  /**
   * Standard-setter for attribute zoneExitNotificationId
   * 
   * @param zoneExitNotificationId
   */
  public void setZoneExitNotificationId(int zoneExitNotificationId) {
    this.zoneExitNotificationId = zoneExitNotificationId;
  }

  /**
   * Standard-getter for attribute blackBoardItem
   * 
   * @return blackBoardItem
   */
  public String getBlackBoardItem() {
    return this.blackBoardItem;
  }

  /**
   * Standard-setter for attribute blackBoardItem
   * 
   * @param blackBoardItem
   */
  public void setBlackBoardItem(String blackBoardItem) {
    this.blackBoardItem = blackBoardItem;
  }

  /**
   * Standard-getter for attribute zoneEntry
   * 
   * @return zoneEntry
   */
  public boolean isZoneEntry() {
    return this.zoneEntry;
  }

  /**
   * Standard-setter for attribute zoneEntry
   * 
   * @param zoneEntry
   */
  public void setZoneEntry(boolean zoneEntry) {
    this.zoneEntry = zoneEntry;
  }

  /**
   * Standard-getter for attribute zoneExit
   * 
   * @return zoneExit
   */
  public boolean isZoneExit() {
    return this.zoneExit;
  }

  /**
   * Standard-setter for attribute zoneExit
   * 
   * @param zoneExit
   */
  public void setZoneExit(boolean zoneExit) {
    this.zoneExit = zoneExit;
  }

  /**
   * Standard-getter for relation areas
   * 
   * @return areas
   */
  public List<Area> getAreas() {
    // Returns the live list, not a copy. This side owns the geof_area_x_zone join table, so adding
    // or removing areas on the returned list changes that table when the entity is flushed.
    return this.areas;
  }
  
  /**
   * Standard-setter for relation areas
   * 
   * @param areas
   */
  public void setAreas(List<Area> areas) {
    // Replaces the whole list. A null argument makes getAreas return null afterwards.
    this.areas = areas;
  }  

  /**
   * areas is left out, so changing the area list never changes the hash or equality. int fields
   * are added as-is; for example, zoneId 7 contributes 7 in the last step.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((blackBoardItem == null) ? 0 : blackBoardItem.hashCode());
    result = prime * result + ((description == null) ? 0 : description.hashCode());
    result = prime * result + ((geofGroup == null) ? 0 : geofGroup.hashCode());
    result = prime * result + ((zone == null) ? 0 : zone.hashCode());
    result = prime * result + (zoneEntry ? 1231 : 1237);
    result = prime * result + zoneEntryNotificationId;
    result = prime * result + (zoneExit ? 1231 : 1237);
    result = prime * result + zoneExitNotificationId;
    result = prime * result + zoneId;
    return result;
  }

  /**
   * Using getClass() instead of instanceof means a subclass instance, such as a runtime proxy
   * subclass, never equals a plain instance.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
	  return true;
    }
    if (obj == null) {
	  return false;
    }
    if (getClass() != obj.getClass()) {
	  return false;
    }
    // Checks the same fields as hashCode, which keeps the two consistent.
    GeofZone other = (GeofZone) obj;
    if (blackBoardItem == null) {
	  if (other.blackBoardItem != null) {
	    return false;
	  }
    } else if (!blackBoardItem.equals(other.blackBoardItem)) {
	  return false;
    }
    if (description == null) {
	  if (other.description != null) {
	    return false;
	  }
    } else if (!description.equals(other.description)) {
	  return false;
    }
    if (geofGroup == null) {
	  if (other.geofGroup != null) {
	    return false;
	  }
    } else if (!geofGroup.equals(other.geofGroup)) {
	  return false;
    }
    if (zone == null) {
	  if (other.zone != null) {
	    return false;
	  }
    } else if (!zone.equals(other.zone)) {
	  return false;
    }
    if (zoneEntry != other.zoneEntry) {
	  return false;
    }
    if (zoneEntryNotificationId != other.zoneEntryNotificationId) {
	  return false;
    }
    if (zoneExit != other.zoneExit) {
    	return false;
    }
    if (zoneExitNotificationId != other.zoneExitNotificationId) {
	  return false;
    }
    if (zoneId != other.zoneId) {
	  return false;
	}
    return true;
  }

  @Override
  public String toString() {
    final String TAB = "    ";
	StringBuffer retValue = new StringBuffer();
	// areas is not printed, so toString does not touch the collection. The output ends with TAB
	// followed by " )".
	retValue.append("GeofZone ( ").append(super.toString()).append(TAB)
	   .append("zoneId = ").append( this.zoneId ).append(TAB)
	   .append("geofGroup = ").append( this.geofGroup ).append(TAB)
	   .append("zone = ").append( this.zone ).append(TAB)
	   .append("description = ").append( this.description ).append(TAB)
	   .append("zoneEntryNotificationId = ").append( this.zoneEntryNotificationId ).append(TAB)
	   .append("zoneExitNotificationId = ").append( this.zoneExitNotificationId ).append(TAB)
	   .append("blackBoardItem = ").append( this.blackBoardItem ).append(TAB)
	   .append("zoneEntry = ").append( this.zoneEntry ).append(TAB)
	   .append("zoneExit = ").append( this.zoneExit ).append(TAB)
	   .append(" )");
	return retValue.toString();
  }

}
