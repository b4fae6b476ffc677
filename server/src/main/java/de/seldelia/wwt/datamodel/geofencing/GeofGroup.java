/*
 * Maps a geofence group in geof_group that owns its unit entries and zones through their geofGroup
 * fields. The ID is not generated, so it must be set before persisting, and deleting a group
 * cascades to its unit entries and zones.
 */
package de.seldelia.wwt.datamodel.geofencing;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Group geofences
 */
@Entity
@Table(name = "geof_group")
@NamedQueries({
  @NamedQuery(
    name = "findGeofGroupAll",
    query = "SELECT g FROM GeofGroup g"),
  @NamedQuery(
    name = "findGeofGroupByGeofGroupId",
    query = "SELECT g FROM GeofGroup g WHERE g.geofGroupId = ?1")
})
public class GeofGroup extends EntityBase {

  private static final long serialVersionUID = -188492239618738131L;

  @Id
  @Column(name = "GEOF_GROUP_ID")
  private long geofGroupId;

  @Column(name = "NAME")
  private String name;

  @Column(name = "DESCRIPTION")
  private String description;

  // This list is the inverse side, so adding to it writes no group link. It starts empty, so a new
  // group returns an empty list rather than null until a setter replaces it.
  @OneToMany(
    targetEntity = GeofUnitModel.class,
    mappedBy = "geofGroup",
    cascade = CascadeType.REMOVE,
    fetch = FetchType.LAZY)
  private List<GeofUnitModel> geofUnitModels = new ArrayList<>();

  // Zones follow the same rule as the unit entries above, and deleting the group deletes them as
  // well.
  @OneToMany(
      targetEntity = GeofZone.class,
      mappedBy = "geofGroup",
      cascade = CascadeType.REMOVE,
      fetch = FetchType.LAZY)
    private List<GeofZone> geofZones = new ArrayList<>();

  public long getGeofGroupId() {
    return geofGroupId;
  }

  public void setGeofGroupId(long geofGroupId) {
    this.geofGroupId = geofGroupId;
  }

  @Override
  public Object getPrimaryKey() {
    return geofGroupId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public List<GeofUnitModel> getGeofUnitModels() {
    return geofUnitModels;
  }

  public void setGeofUnitModels(List<GeofUnitModel> geofUnitModels) {
    this.geofUnitModels = geofUnitModels;
  }

  public List<GeofZone> getGeofZones() {
    return geofZones;
  }

  public void setGeofZones(List<GeofZone> geofZones) {
    this.geofZones = geofZones;
  }

  @Override
  public int hashCode() {
    // Only id, name and description take part, so hashing and comparing never load the lazy lists.
    return com.google.common.base.Objects.hashCode(description, geofGroupId, name);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    final GeofGroup other = (GeofGroup) obj;
    return Objects.equal(description, other.description)
        && Objects.equal(geofGroupId, other.geofGroupId)
        && Objects.equal(name, other.name);
  }

  @Override
  public String toString() {
    // Prints the three values unlabelled with description first, as in GeofGroup{desc, 7, name}.
    return com.google.common.base.Objects.toStringHelper(this).addValue(description).addValue(geofGroupId).addValue(name)
        .toString();
  }

}
