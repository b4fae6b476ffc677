/*
 * Maps one row of the geof_zone table to a JPA entity that describes a geofence zone: its zone
 * text, description, entry and exit flags each paired with a notification id, a blackboard item,
 * the parent GeofGroup read through GROUP_ID, and the Area rows linked through the
 * geof_area_x_zone join table. The key is a plain int with no generator, so it must be set before
 * the entity is persisted. Both relations are lazy. The GROUP_ID join column is marked neither
 * insertable nor updatable. Equality and hashing cover the scalar columns and the group but not
 * the area list.
 */
package de.seldelia.wwt.datamodel.geofencing;

import com.google.common.base.Objects;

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
 * Meta data entity to describe a geofence  zone
 *
 *
 */
@Entity
@Table(name = "geof_zone")
public class GeofZone extends EntityBase
{
  private static final long serialVersionUID = 1058789316923598099L;

  /**
   * Primary key without a generator annotation; callers assign it through setZoneId, and on a new
   * instance it is 0 until then.
   */
  @Id
  @Column(name = "ZONE_ID")
  private int zoneId;
  
  /** Represents the many to one part of the  parent relation */
  @ManyToOne(targetEntity = GeofGroup.class, fetch = FetchType.LAZY)
  @JoinColumn(name = "GROUP_ID", updatable = false, insertable = false)
  private GeofGroup geofGroup;


  /**
   * Zone text; getName returns the same field, so getName and getZone always agree.
   */
  @Column(name = "GEOF_ZONE")
  private String zone;
  
  @Column(name = "DESCRIPTION")
  private String description;
  
  /**
   * Entry and exit notification ids sit beside the zoneEntry and zoneExit flags; as primitives
   * they are 0 on a new instance.
   */
  @Column(name = "ZONE_ENTRY_NOTIFICATION_ID")
  private int zoneEntryNotificationId;

  @Column(name = "ZONE_EXIT_NOTIFICATION_ID")
  private int zoneExitNotificationId;

  @Column(name = "BLACKBOARD_ITEM")
  private String blackBoardItem;

  /**
   * Primitive flags, false on a new instance until set or loaded.
   */
  @Column(name = "ZONE_ENTRY")
  private boolean zoneEntry;

  @Column(name = "ZONE_EXIT")
  private boolean zoneExit;

  /** This represents the many to many relationship between {@link Area} and  {@link GeofZone} */
  @ManyToMany(targetEntity = Area.class, fetch = FetchType.LAZY)
  @JoinTable(name = "geof_area_x_zone", joinColumns = { @JoinColumn(name = "ZONE_ID") }, inverseJoinColumns = { @JoinColumn(name = "AREA_ID") } )
  private List<Area> areas = new ArrayList<Area>();

  public String getName()
  {
    return this.zone;
  }

  /**
   * Boxes the int key into an Integer, so key comparisons elsewhere must expect Integer rather
   * than Long.
   */
  @Override
  public Object getPrimaryKey()
  {
    return zoneId;
  }

  public int getZoneId()
  {
    return zoneId;
  }

  public void setZoneId(int zoneId)
  {
    this.zoneId = zoneId;
  }
  
  
  
  
  
  
  
  public GeofGroup getGeofGroup()
  {
    return geofGroup;
  }

  /**
   * The GROUP_ID join column is neither insertable nor updatable, so this changes only the
   * in-memory reference and JPA writes no GROUP_ID value from it.
   */
  public void setGeofGroup(GeofGroup geofGroup)
  {
    this.geofGroup = geofGroup;
  }

  public String getZone()
  {
    return zone;
  }

  public void setZone(String zone)
  {
    this.zone = zone;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public int getZoneEntryNotificationId()
  {
    return zoneEntryNotificationId;
  }

  public void setZoneEntryNotificationId(int zoneEntryNotificationId)
  {
    this.zoneEntryNotificationId = zoneEntryNotificationId;
  }

  public int getZoneExitNotificationId()
  {
    return zoneExitNotificationId;
  }

  public void setZoneExitNotificationId(int zoneExitNotificationId)
  {
    this.zoneExitNotificationId = zoneExitNotificationId;
  }

  public String getBlackBoardItem()
  {
    return blackBoardItem;
  }

  public void setBlackBoardItem(String blackBoardItem)
  {
    this.blackBoardItem = blackBoardItem;
  }

  public boolean isZoneEntry()
  {
    return zoneEntry;
  }

  public void setZoneEntry(boolean zoneEntry)
  {
    this.zoneEntry = zoneEntry;
  }

  public boolean isZoneExit()
  {
    return zoneExit;
  }

  public void setZoneExit(boolean zoneExit)
  {
    this.zoneExit = zoneExit;
  }

  /**
   * Hands out the mapped list itself, so adding or removing areas here changes the relation
   * directly.
   */
  public List<Area> getAreas()
  {
    return areas;
  }

  public void setAreas(List<Area> areas)
  {
    this.areas = areas;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Hashes every scalar column plus geofGroup but not areas; changing any of those fields while
    // the zone sits in a hash-based set leaves it under a stale bucket.
    return Objects.hashCode(blackBoardItem, description, geofGroup, zone, zoneEntry, zoneEntryNotificationId, zoneExit, zoneExitNotificationId, zoneId);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    GeofZone other = (GeofZone) obj;
    // Compares exactly the fields hashed above, so equal zones always share a hash; for example
    // two zones with zoneId 5 but different descriptions are not equal.
    return Objects.equal(blackBoardItem, other.blackBoardItem) && Objects.equal(description, other.description)
        && Objects.equal(geofGroup, other.geofGroup) && Objects.equal(zone, other.zone) && Objects.equal(zoneEntry, other.zoneEntry)
        && Objects.equal(zoneEntryNotificationId, other.zoneEntryNotificationId) && Objects.equal(zoneExit, other.zoneExit)
        && Objects.equal(zoneExitNotificationId, other.zoneExitNotificationId) && Objects.equal(zoneId, other.zoneId);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // Prints values without field names in a fixed order, ending with zoneId, and includes
    // geofGroup's own toString.
    return Objects.toStringHelper(this).addValue(blackBoardItem).addValue(description).addValue(geofGroup).addValue(zone).addValue(zoneEntry).addValue(zoneEntryNotificationId)
      .addValue(zoneExit).addValue(zoneExitNotificationId).addValue(zoneId).toString();
  }
}
