/*
 * Maps one row of geof_unit_model, keyed by the unit id. Each row holds a unit's geofence-area
 * refresh flags, sync start and end times, sync outcome and error text, a time offset and a
 * deleted flag. The group and unit-model relations use join columns marked neither insertable nor
 * updatable, so this entity never writes GROUP_ID or UNIT_ID through them; only unitId sets the
 * key column. The refresh-flag named query takes the flag as its first positional parameter and
 * skips rows whose deleted flag is set. Equality, hashing and text output cover the scalar fields
 * and the group but leave out the unit model.
 */
package de.seldelia.wwt.datamodel.geofencing;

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
 * Class GeofUnitModel
 */
@Entity
@Table(name = "geof_unit_model")
@NamedQueries({ @NamedQuery(name = "findGeofUnitModelAll", query = "SELECT g FROM GeofUnitModel g"),
	@NamedQuery(name = "findGeofUnitModelByUnitGeofAreasRefresh", query = "SELECT g FROM GeofUnitModel g WHERE g.unitGeofAreasRefresh = ?1 AND g.deleted = FALSE"),  
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class GeofUnitModel extends EntityBase {

  /** SerialVersion ID */
  private static final long serialVersionUID = -1120741217021009456L;
  
  // KEY
  /** unitId */
  @Id
  @Column(name = "UNIT_ID")
  private long unitId;
  
  // ATTRIBUTES
  /** geofGroup */
  @ManyToOne(targetEntity = GeofGroup.class, fetch = FetchType.LAZY)
  @JoinColumn(name = "GROUP_ID", updatable = false, insertable = false)
  private GeofGroup geofGroup;
  
  /** unitGeofAreasRefresh */
  @Column(name = "UNIT_AREAS_REFRESH")
  private boolean unitGeofAreasRefresh;
  
  /** unitGeofAreasSyncStartTime */
  @Column(name = "UNIT_AREAS_SYNC_START_TIME")
  private long unitGeofAreasSyncStartTime;
  
  /** unitGeofAreasSyncEndTime */
  @Column(name = "UNIT_AREAS_SYNC_END_TIME")
  private long unitGeofAreasSyncEndTime;
  
  /** unitGeofAreasSyncDone */
  @Column(name = "UNIT_AREAS_SYNC_DONE")
  private boolean UnitGeofAreasSyncDone;
  
  /** unitGeofAreasSyncSuccessful */
  @Column(name = "UNIT_AREAS_SYNC_SUCCESSFUL")
  private boolean unitGeofAreasSyncSuccessful;
  
  /** unitGeofAreasSyncError */
  @Column(name = "UNIT_AREAS_SYNC_ERROR")
  private String unitGeofAreasSyncError;
  
  /** operativeTimeOffset */
  @Column(name = "OPERATIVE_TIME_OFFSET")
  private long operativeTimeOffset;
  
  /** unitGeofAreasRefreshTmp */
  @Column(name = "UNIT_AREAS_REFRESH_TMP")
  private boolean unitGeofAreasRefreshTmp;

  /** deleted */
  @Column(name = "DELETED")
  private boolean deleted;
  
  // RELATIONS
  /** unitModel */
  @OneToOne(targetEntity = UnitModel.class,
		  	fetch = FetchType.EAGER, 
		  	optional = false)
  @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
  private UnitModel unitModel;


  /**
   * Getter for the name of this entity
   *
   * @return name always return as empty string, "".
   */
  public String getName() {
    // Always the empty string, whatever the row holds, so a caller using the name for display or
    // lookup gets nothing specific to the unit.
    return "";
  }
  
  /**
   * Getter for primary key (unitId) is unique
   *
   * @return unitId, Primary-key
   */
  @Override
  public Object getPrimaryKey() {
    // The long key is autoboxed, so callers receive a Long; comparing it by equals with an Integer
    // holding the same number yields false.
    return this.unitId;
  }

  /**
   * Standard-getter for attribute unitId
   * 
   * @return unitId, Primary-key
   */
  public long getUnitId() {
    return this.unitId;
  }
  
  /**
   * Standard-setter for attribute unitId
   * 
   * @param unitId Primary-key
   */
  public void setUnitId(long unitId) {
    // Changing the key of a managed instance changes its identity. The unit model shares the
    // UNIT_ID column, so that relation is resolved against the same id.
    this.unitId = unitId;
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
    // Only the in-memory reference changes here. The GROUP_ID join column is read-only for this
    // mapping, so the table keeps its stored value on flush.
    this.geofGroup = geofGroup;
  }

  /**
   * Standard-getter for attribute unitGeofAreasRefresh
   * 
   * @return unitGeofAreasRefresh
   */
  public boolean isUnitGeofAreasRefresh() {
    return this.unitGeofAreasRefresh;
  }

  /**
   * Standard-setter for attribute unitGeofAreasRefresh
   * 
   * @param unitGeofAreasRefresh
   */
  public void setUnitGeofAreasRefresh(boolean unitGeofAreasRefresh) {
    // Rows set to true are returned by findGeofUnitModelByUnitGeofAreasRefresh when it is called
    // with true, as long as they are not marked deleted.
    this.unitGeofAreasRefresh = unitGeofAreasRefresh;
  }

  /**
   * Standard-getter for attribute unitGeofAreasSyncStartTime
   * 
   * @return unitGeofAreasSyncStartTime
   */
  public long getUnitGeofAreasSyncStartTime() {
    return this.unitGeofAreasSyncStartTime;
  }

  /**
   * Standard-setter for attribute unitGeofAreasSyncStartTime
   * 
   * @param unitGeofAreasSyncStartTime
   */
  public void setUnitGeofAreasSyncStartTime(long unitGeofAreasSyncStartTime) {
    this.unitGeofAreasSyncStartTime = unitGeofAreasSyncStartTime;
  }

  /**
   * Standard-getter for attribute unitGeofAreasSyncEndTime
   * 
   * @return unitGeofAreasSyncEndTime
   */
  public long getUnitGeofAreasSyncEndTime() {
    return this.unitGeofAreasSyncEndTime;
  }

  /**
   * Standard-setter for attribute unitGeofAreasSyncEndTime
   * 
   * @param unitGeofAreasSyncEndTime
   */
  public void setUnitGeofAreasSyncEndTime(long unitGeofAreasSyncEndTime) {
    this.unitGeofAreasSyncEndTime = unitGeofAreasSyncEndTime;
  }

  /**
   * Standard-getter for attribute unitGeofAreasSyncDone
   * 
   * @return unitGeofAreasSyncDone
   */
  public boolean isUnitGeofAreasSyncDone() {
    // Reads the capitalised field UnitGeofAreasSyncDone, which is also the name equals, hashCode
    // and toString use.
    return this.UnitGeofAreasSyncDone;
  }

  /**
   * Standard-setter for attribute unitGeofAreasSyncDone
   * 
   * @param unitGeofAreasSyncDone
   */
  public void setUnitGeofAreasSyncDone(boolean unitGeofAreasSyncDone) {
    this.UnitGeofAreasSyncDone = unitGeofAreasSyncDone;
  }


  /**
   * Standard-getter for attribute unitGeofAreasSyncSuccessful
   * 
   * @return unitGeofAreasSyncSuccessful
   */
  public boolean isUnitGeofAreasSyncSuccessful() {
    return this.unitGeofAreasSyncSuccessful;
  }

  /**
   * Standard-setter for attribute unitGeofAreasSyncSuccessful
   * 
   * @param unitGeofAreasSyncSuccessful
   */
  public void setUnitGeofAreasSyncSuccessful(boolean unitGeofAreasSyncSuccessful) {
    this.unitGeofAreasSyncSuccessful = unitGeofAreasSyncSuccessful;
  }

  /**
   * Standard-getter for attribute unitGeofAreasSyncError
   * 
   * @return unitGeofAreasSyncError
   */
  public String getUnitGeofAreasSyncError() {
    return this.unitGeofAreasSyncError;
  }

  /**
   * Standard-setter for attribute unitGeofAreasSyncError
   * 
   * @param unitGeofAreasSyncError
   */
  public void setUnitGeofAreasSyncError(String unitGeofAreasSyncError) {
    this.unitGeofAreasSyncError = unitGeofAreasSyncError;
  }

  
  /**
   * Standard-getter for attribute operativeTimeOffset
   * 
   * @return operativeTimeOffset
   */
  public long getOperativeTimeOffset() {
    return this.operativeTimeOffset;
  }

  /**
   * Standard-setter for attribute operativeTimeOffset
   * 
   * @param operativeTimeOffset
   */
  public void setOperativeTimeOffset(long operativeTimeOffset) {
    this.operativeTimeOffset = operativeTimeOffset;
  }

  /**
   * Standard-getter for attribute unitGeofAreasRefreshTmp
   * 
   * @return unitGeofAreasRefreshTmp
   */
  public boolean isUnitGeofAreasRefreshTmp() {
    return this.unitGeofAreasRefreshTmp;
  }

  /**
   * Standard-setter for attribute unitGeofAreasRefreshTmp
   * 
   * @param unitGeofAreasRefreshTmp
   */
  public void setUnitGeofAreasRefreshTmp(boolean unitGeofAreasRefreshTmp) {
    this.unitGeofAreasRefreshTmp = unitGeofAreasRefreshTmp;
  }


  /**
   * Standard-getter for attribute deleted
   * 
   * @return deleted
   */
  public boolean isDeleted() {
    return this.deleted;
  }

  /**
   * Standard-setter for attribute deleted
   * 
   * @param deleted
   */
  public void setDeleted(boolean deleted) {
    // Setting this to true drops the row from the refresh-flag query results without removing it
    // from the table.
    this.deleted = deleted;
  }

  /**
   * Standard-getter for relation unitModel
   * 
   * @return unitModel unitModel for this entity
   */
  public UnitModel getUnitModel() {
    return this.unitModel;
  }

  /**
   * Standard-setter for relation unitModel
   * 
   * @param unitModel unitModel for this entity
   */
  public void setUnitModel(UnitModel unitModel) {
    // Replaces the in-memory relation only; UNIT_ID is written through unitId, not through this
    // relation.
    this.unitModel = unitModel;
  }

  @Override
  public int hashCode() {
    // Fields are folded in a fixed order. Each step multiplies the running value by 31 and adds
    // the field's hash, so swapping the values of two fields changes the result.
    final int prime = 31;
    int result = 1;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    result = prime * result + (UnitGeofAreasSyncDone ? 1231 : 1237);
    result = prime * result + (deleted ? 1231 : 1237);
    // A null group contributes 0; otherwise the group's own hashCode is used. Equal groups must
    // therefore hash alike for this method to stay consistent with equals.
    result = prime * result + ((geofGroup == null) ? 0 : geofGroup.hashCode());
    // Long fields are folded by XORing the high 32 bits into the low ones before the int cast. For
    // example, an offset of 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 4294967296, whose low 32
    // bits are 0, so it adds 0.
    result = prime * result + (int) (operativeTimeOffset ^ (operativeTimeOffset >>> 32));
    result = prime * result + (unitGeofAreasRefresh ? 1231 : 1237);
    result = prime * result + (unitGeofAreasRefreshTmp ? 1231 : 1237);
    result = prime * result + (int) (unitGeofAreasSyncEndTime ^ (unitGeofAreasSyncEndTime >>> 32));
    result = prime * result + ((unitGeofAreasSyncError == null) ? 0 : unitGeofAreasSyncError.hashCode());
    result = prime * result + (int) (unitGeofAreasSyncStartTime ^ (unitGeofAreasSyncStartTime >>> 32));
    result = prime * result + (unitGeofAreasSyncSuccessful ? 1231 : 1237);
    // unitId is folded last. A small id such as 5 has zero high bits, so it adds exactly 5.
    result = prime * result + (int) (unitId ^ (unitId >>> 32));
    // unitModel takes no part in the hash, which matches equals.
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    // The same reference returns true before any field is compared.
    if (this == obj) {
	  return true;
    }
    if (obj == null) {
	  return false;
    }
    // Classes must match exactly, so an instance of any subclass never equals a plain
    // GeofUnitModel, and the reverse holds too.
    if (getClass() != obj.getClass()) {
	  return false;
    }
    GeofUnitModel other = (GeofUnitModel) obj;
    // The fields compared here are the same set hashCode folds, so two instances that compare
    // equal also hash alike.
    if (UnitGeofAreasSyncDone != other.UnitGeofAreasSyncDone) {
	  return false;
    }
    if (deleted != other.deleted) {
	  return false;
    }
    // Two null groups count as equal; a null group against a non-null one does not.
    if (geofGroup == null) {
	  if (other.geofGroup != null) {
        return false;
	  }
    } else if (!geofGroup.equals(other.geofGroup)) {
	    return false;
    }
    if (operativeTimeOffset != other.operativeTimeOffset) {
	  return false;
    }
    if (unitGeofAreasRefresh != other.unitGeofAreasRefresh) {
	  return false;
    }
    if (unitGeofAreasRefreshTmp != other.unitGeofAreasRefreshTmp) {
	  return false;
    }
    if (unitGeofAreasSyncEndTime != other.unitGeofAreasSyncEndTime) {
	  return false;
    }
    // Error text is compared with String.equals, so a null error and an empty error string are not
    // equal.
    if (unitGeofAreasSyncError == null) {
	  if (other.unitGeofAreasSyncError != null) {
	    return false;
	  }
    } else if (!unitGeofAreasSyncError.equals(other.unitGeofAreasSyncError)) {
	  return false;
    }
    if (unitGeofAreasSyncStartTime != other.unitGeofAreasSyncStartTime) {
	  return false;
    }
    if (unitGeofAreasSyncSuccessful != other.unitGeofAreasSyncSuccessful) {
	  return false;
    }
    if (unitId != other.unitId) {
	  return false;
    }
    // Reached only when every compared field matches. The unit model is never compared, so two
    // instances with different unitModel references can still be equal.
    return true;
  }

  @Override
  public String toString() {
    final String TAB = "    ";
	StringBuffer retValue = new StringBuffer();
	// Output starts with the superclass's toString, then lists each field as "name = value"
	// separated by four spaces. The group is rendered by its own toString, and a null error text
	// appears as "null".
	retValue.append("GeofUnitModel ( ").append(super.toString()).append(TAB)
	   .append("unitId = ").append( this.unitId ).append(TAB)
	   .append("geofGroup = ").append( this.geofGroup ).append(TAB)
	   .append("unitGeofAreasRefresh = ").append( this.unitGeofAreasRefresh ).append(TAB)
	   .append("unitGeofAreasSyncStartTime = ").append( this.unitGeofAreasSyncStartTime ).append(TAB)
	   .append("unitGeofAreasSyncEndTime = ").append( this.unitGeofAreasSyncEndTime ).append(TAB)
	   .append("UnitGeofAreasSyncDone = ").append( this.UnitGeofAreasSyncDone ).append(TAB)
	   .append("unitGeofAreasSyncSuccessful = ").append( this.unitGeofAreasSyncSuccessful ).append(TAB)
	   .append("unitGeofAreasSyncError = ").append( this.unitGeofAreasSyncError ).append(TAB)
	   .append("operativeTimeOffset = ").append( this.operativeTimeOffset ).append(TAB)
	   .append("unitGeofAreasRefreshTmp = ").append( this.unitGeofAreasRefreshTmp ).append(TAB)
	   .append("deleted = ").append( this.deleted ).append(TAB)
	   .append(" )");
	// The unit model is not included in the text, so printing an instance never renders the
	// relation.
	return retValue.toString();
  }

}
