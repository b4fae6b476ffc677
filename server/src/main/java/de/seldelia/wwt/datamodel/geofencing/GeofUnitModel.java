/*
 * Holds, for each unit that takes part in geofencing, its group and the state of syncing its
 * areas: whether a refresh is asked for, when the sync ran, whether it finished or succeeded, and
 * any error text. The row also carries an operative time offset and a soft-delete flag. It is
 * keyed by the unit's ID and shares that column with the eagerly loaded UnitModel. Rows sit in
 * Hibernate's second-level cache with read-write concurrency.
 * findGeofUnitModelByUnitGeofAreasRefresh picks rows with a given refresh flag that are not marked
 * deleted.
 */
package de.seldelia.wwt.datamodel.geofencing;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Group units that have areas for geofencing
 */
@Entity
@Table(name = "geof_unit_model")
@NamedQueries({
  // Rows with deleted set are skipped by the refresh query but still returned by
  // findGeofUnitModelAll.
  @NamedQuery(
    name = "findGeofUnitModelAll",
    query = "SELECT g FROM GeofUnitModel g"),
  @NamedQuery(
	name = "findGeofUnitModelByUnitGeofAreasRefresh",
    query = "SELECT g FROM GeofUnitModel g WHERE g.unitGeofAreasRefresh = ?1 AND g.deleted = FALSE")
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class GeofUnitModel extends EntityBase {

  private static final long serialVersionUID = -1120741217021009456L;

  // The unit ID is assigned, not generated, and must match an existing UnitModel because the
  // one-to-one below is not optional.
  @Id
  @Column(name = "UNIT_ID")
  private long unitId;
  
  // GROUP_ID is neither inserted nor updated through this mapping, so setGeofGroup changes only
  // the object in memory.
  @ManyToOne(
      targetEntity = GeofGroup.class,
      fetch = FetchType.LAZY)
  @JoinColumn(name = "GROUP_ID", updatable = false, insertable = false)
  private GeofGroup geofGroup;
  
  // Works together with deleted = FALSE in the refresh query: setting it true on a live row makes
  // that query return the row.
  @Column(name = "UNIT_AREAS_REFRESH")
  private boolean unitGeofAreasRefresh;
  
  @Column(name = "UNIT_AREAS_SYNC_START_TIME")
  private long unitGeofAreasSyncStartTime;
  
  @Column(name = "UNIT_AREAS_SYNC_END_TIME")
  private long unitGeofAreasSyncEndTime;
  
  @Column(name = "UNIT_AREAS_SYNC_DONE")
  private boolean UnitGeofAreasSyncDone;
  
  @Column(name = "UNIT_AREAS_SYNC_SUCCESSFUL")
  private boolean unitGeofAreasSyncSuccessful;

  @Column(name = "UNIT_AREAS_SYNC_ERROR")
  private String unitGeofAreasSyncError;
  
  @Column(name = "OPERATIVE_TIME_OFFSET")
  private long operativeTimeOffset;
  
  @Column(name = "UNIT_AREAS_REFRESH_TMP")
  private boolean unitGeofAreasRefreshTmp;
  
  // Marks the row deleted without removing it, and the refresh query then ignores it.
  @Column(name = "DELETED")
  private boolean deleted;
 
  // optional = false tells the provider that a UnitModel row always exists for UNIT_ID, so the
  // provider may load it with an inner join. The column itself is written through unitId only.
  @OneToOne(
    targetEntity = de.seldelia.wwt.datamodel.unit.model.UnitModel.class,
    fetch = FetchType.EAGER,
    optional = false
  )
  @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
  private UnitModel unitModel;
  
  public String getName() {
    return "";
  }

  @Override
  public Object getPrimaryKey() {
    return unitId;
  }

  public long getUnitId() {
    return unitId;
  }

  public void setUnitId(long unitId) {
    this.unitId = unitId;
  }

  public GeofGroup getGeofGroup() {
    return geofGroup;
  }

  public void setGeofGroup(GeofGroup geofGroup) {
    this.geofGroup = geofGroup;
  }

  public boolean isUnitGeofAreasRefresh() {
    return unitGeofAreasRefresh;
  }

  public void setUnitGeofAreasRefresh(boolean unitGeofAreasRefresh) {
    this.unitGeofAreasRefresh = unitGeofAreasRefresh;
  }

  public long getUnitGeofAreasSyncStartTime() {
    return unitGeofAreasSyncStartTime;
  }

  public void setUnitGeofAreasSyncStartTime(long unitGeofAreasSyncStartTime) {
    this.unitGeofAreasSyncStartTime = unitGeofAreasSyncStartTime;
  }

  public long getUnitGeofAreasSyncEndTime() {
    return unitGeofAreasSyncEndTime;
  }

  public void setUnitGeofAreasSyncEndTime(long unitGeofAreasSyncEndTime) {
    this.unitGeofAreasSyncEndTime = unitGeofAreasSyncEndTime;
  }

  public boolean isUnitGeofAreasSyncDone() {
    return UnitGeofAreasSyncDone;
  }

  public void setUnitGeofAreasSyncDone(boolean unitGeofAreasSyncDone) {
    UnitGeofAreasSyncDone = unitGeofAreasSyncDone;
  }

  public boolean isUnitGeofAreasSyncSuccessful() {
    return unitGeofAreasSyncSuccessful;
  }

  public void setUnitGeofAreasSyncSuccessful(boolean unitGeofAreasSyncSuccessful) {
    this.unitGeofAreasSyncSuccessful = unitGeofAreasSyncSuccessful;
  }

  public String getUnitGeofAreasSyncError() {
    return unitGeofAreasSyncError;
  }

  public void setUnitGeofAreasSyncError(String unitGeofAreasSyncError) {
    this.unitGeofAreasSyncError = unitGeofAreasSyncError;
  }

  public long getOperativeTimeOffset() {
    return operativeTimeOffset;
  }

  public void setOperativeTimeOffset(long operativeTimeOffset) {
    this.operativeTimeOffset = operativeTimeOffset;
  }

  public boolean isUnitGeofAreasRefreshTmp() {
    return unitGeofAreasRefreshTmp;
  }

  public void setUnitGeofAreasRefreshTmp(boolean unitGeofAreasRefreshTmp) {
    this.unitGeofAreasRefreshTmp = unitGeofAreasRefreshTmp;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public UnitModel getUnitModel() {
    return unitModel;
  }

  public void setUnitModel(UnitModel unitModel) {
    this.unitModel = unitModel;
  }

  @Override
  public int hashCode() {
    // Every mapped field except unitModel takes part, and geofGroup adds GeofGroup's hash of its
    // id, name and description. Changing any sync field changes the hash, so a row should not sit
    // in a hash set while its state is updated.
    return com.google.common.base.Objects.hashCode(UnitGeofAreasSyncDone, deleted, geofGroup, operativeTimeOffset,
        unitGeofAreasRefresh, unitGeofAreasRefreshTmp, unitGeofAreasSyncEndTime, unitGeofAreasSyncError,
        unitGeofAreasSyncStartTime, unitGeofAreasSyncSuccessful, unitId);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    final GeofUnitModel other = (GeofUnitModel) obj;
    // Two rows are equal only if every sync field also matches, so the same unit before and after
    // a sync update compares unequal.
    return Objects.equal(UnitGeofAreasSyncDone, other.UnitGeofAreasSyncDone)
        && Objects.equal(deleted, other.deleted)
        && Objects.equal(geofGroup, other.geofGroup)
        && Objects.equal(operativeTimeOffset, other.operativeTimeOffset)
        && Objects.equal(unitGeofAreasRefresh, other.unitGeofAreasRefresh)
        && Objects.equal(unitGeofAreasRefreshTmp, other.unitGeofAreasRefreshTmp)
        && Objects.equal(unitGeofAreasSyncEndTime, other.unitGeofAreasSyncEndTime)
        && Objects.equal(unitGeofAreasSyncError, other.unitGeofAreasSyncError)
        && Objects.equal(unitGeofAreasSyncStartTime, other.unitGeofAreasSyncStartTime)
        && Objects.equal(unitGeofAreasSyncSuccessful, other.unitGeofAreasSyncSuccessful)
        && Objects.equal(unitId, other.unitId);
  }

  @Override
  public String toString() {
    // Prints the values unlabelled in the order listed here, with geofGroup shown through
    // GeofGroup.toString.
    return com.google.common.base.Objects.toStringHelper(this).addValue(UnitGeofAreasSyncDone).addValue(deleted)
        .addValue(geofGroup).addValue(operativeTimeOffset).addValue(unitGeofAreasRefresh)
        .addValue(unitGeofAreasRefreshTmp).addValue(unitGeofAreasSyncEndTime).addValue(unitGeofAreasSyncError)
        .addValue(unitGeofAreasSyncStartTime).addValue(unitGeofAreasSyncSuccessful).addValue(unitId).toString();
  }

}
