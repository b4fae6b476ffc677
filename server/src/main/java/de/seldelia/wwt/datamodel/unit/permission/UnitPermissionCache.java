/*
 * Stores rows in unit_permission_cache_test that each pair a unit id with a string key under a
 * generated surrogate id. The two named queries fetch all rows for a unit, or the row for a unit
 * and a given key, through Hibernate's query cache. Equality and hashing use the surrogate id, the
 * unit id and the key together.
 */
package de.seldelia.wwt.datamodel.unit.permission;

import de.seldelia.util.jpa.entity.EntityBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * UnitPermissionCache speichert eine EinheitenID und den dazugehörigen Key.
 */
@Entity
@Table(name = "unit_permission_cache_test")
@NamedQueries({
    // The second query names the property KeyId with a capital K to match the field, so renaming
    // the field breaks that query.
    @NamedQuery(name = "findUnitPermissionCacheByUnitID", query = "SELECT uc FROM UnitPermissionCache AS uc " +
                "WHERE uc.unitId=?1", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
    @NamedQuery(name = "findUnitPermissionCacheByUnitIdAndKey", query = "SELECT p FROM UnitPermissionCache p WHERE p.unitId=?1 AND p.KeyId=?2", 
				hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true"),
	})})
public class UnitPermissionCache extends EntityBase implements Serializable {

	@Id
	@GenericGenerator(name="incrementer", strategy = "increment")
	@GeneratedValue(generator="incrementer")
	@Column(name="ID")
	private long id ;
	
	// The unit id is primitive, so an unset value is 0 rather than null.
	@Column(name="UNIT_ID")
	private long unitId;
	@Column(name="KEY_ID")
	private String KeyId;
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @return the unitId
	 */
	public long getUnitId() {
		return unitId;
	}
	/**
	 * @param unitId the unitId to set
	 */
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}
	/**
	 * @return the KeyId
	 */
	public String getKeyId() {
		return KeyId;
	}
	@Override
	public int hashCode() {
		// Uses the usual 31-based hash. Each long is folded into an int by XOR-ing its high and
		// low 32 bits. For example, id 2^32+1 gives 2^32 ^ 1... more precisely (2^32+1) ^ 1 =
		// 2^32, which casts to 0, the same as id 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((KeyId == null) ? 0 : KeyId.hashCode());
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + (int) (unitId ^ (unitId >>> 32));
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UnitPermissionCache other = (UnitPermissionCache) obj;
		// Two null keys count as equal, and a null key never equals a non-null one.
		if (KeyId == null) {
			if (other.KeyId != null)
				return false;
		} else if (!KeyId.equals(other.KeyId))
			return false;
		if (id != other.id)
			return false;
		if (unitId != other.unitId)
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "UnitPermissionCache [id=" + id + ", unitId=" + unitId + ", KeyId=" + KeyId + "]";
	}
	/**
	 * @param keyId the KeyId to set
	 */
	public void setKeyId(String keyId) {
		KeyId = keyId;
	}
	@Override
	public Object getPrimaryKey() {
		return null;
	}
	public String getName() {
		return null;
	}

}
