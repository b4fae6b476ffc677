/*
 * JPA entity for the table acl_whitelist_falcom. Each row puts one key id string into a numbered
 * slot (whiteListId) of one unit, with a flag that says whether the device holds the entry
 * already. The named queries find rows by unit, key, slot or flag, find the highest slot, and find
 * the lowest slot still off the device.
 */
package de.seldelia.wwt.datamodel.use.user;

import com.google.common.base.Objects;
import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Slot of a use-user key in the access-control whitelist of a Falcom device (unit). onDevice tells
 * whether the device holds the entry already.
 */
@Entity
@Table(name = "acl_whitelist_falcom")
@NamedQueries({
	// All queries bind positional parameters (?1, ?2, ?3). Both max queries wrap MAX in COALESCE,
	// so they return 0 rather than null when there are no rows; for example, a unit whose slots
	// are 2 and 5 gives 5, and a unit with no rows gives 0. findMinAvailableACLWhitelist first
	// picks the lowest slot with onDevice false for the unit in its subquery. The outer query then
	// returns every such row in that slot, so one slot used twice yields two rows.
	@NamedQuery(name = "ACLWhitelistFalcom.findAllAclWhitelist", query = "SELECT a FROM ACLWhitelistFalcom a"),
	@NamedQuery(name = "ACLWhitelistFalcom.findACLWhitelistById", query = "SELECT a FROM ACLWhitelistFalcom a WHERE a.id = ?1"),
	@NamedQuery(name = "ACLWhitelistFalcom.findACLWhitelistByUnitId", query = "SELECT a FROM ACLWhitelistFalcom a WHERE a.unitId = ?1 ORDER BY a.whiteListId"),
	@NamedQuery(name = "ACLWhitelistFalcom.findACLWhitelistByUseUserKeyId", query = "SELECT a FROM ACLWhitelistFalcom a WHERE a.useUserKeyId = ?1"),
	@NamedQuery(name = "ACLWhitelistFalcom.findACLWhitelistByUnitIdandKeyId", query = "SELECT a FROM ACLWhitelistFalcom a WHERE a.unitId = ?1 AND a.useUserKeyId = ?2"),
	@NamedQuery(name = "ACLWhitelistFalcom.findACLWhitelistByWhiteListId", query = "SELECT a FROM ACLWhitelistFalcom a WHERE a.whiteListId = ?1"),
	@NamedQuery(name = "ACLWhitelistFalcom.findACLWhitelistByOnDevice", query = "SELECT a FROM ACLWhitelistFalcom a WHERE a.onDevice = ?1"),
	@NamedQuery(name = "ACLWhitelistFalcom.findACLWhitelistByUnitIdandOnDevice", query = "SELECT a FROM ACLWhitelistFalcom a WHERE a.unitId = ?1 AND a.onDevice = ?2 ORDER BY a.whiteListId"),
	@NamedQuery(name = "ACLWhitelistFalcom.findACLWhitelistByMaxwhiteListId", query = "SELECT COALESCE(MAX(a.whiteListId), 0) FROM ACLWhitelistFalcom a"),
	@NamedQuery(name = "ACLWhitelistFalcom.findMaxACLWhitelistId", query = "SELECT COALESCE(MAX(a.whiteListId), 0) FROM ACLWhitelistFalcom a WHERE a.unitId = ?1"),
	@NamedQuery(name = "ACLWhitelistFalcom.findMinAvailableACLWhitelist", query = "SELECT a FROM ACLWhitelistFalcom a WHERE a.unitId = ?1 AND a.onDevice = false AND a.whiteListId = (SELECT MIN(b.whiteListId) FROM ACLWhitelistFalcom b WHERE b.unitId = ?1 AND b.onDevice = false)"),
	@NamedQuery(name = "ACLWhitelistFalcom.findACLWhitelistDuplicate", query = "SELECT a FROM ACLWhitelistFalcom a WHERE a.unitId = ?1 AND a.useUserKeyId = ?2 AND a.onDevice = ?3") })
public class ACLWhitelistFalcom extends EntityBase {

	private static final long serialVersionUID = 1L;

	// The "increment" generator assigns the highest existing id plus one. The primitive int stays
	// 0 until the row is persisted.
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@Column(name = "UNIT_ID")
	private long unitId;

	@Column(name = "USE_USER_KEY_ID")
	private String useUserKeyId;

	// Slot number within the unit; the by-unit queries sort on it in ascending order.
	@Column(name = "WHITELIST_ID")
	private int whiteListId;

	@Column(name = "ON_DEVICE")
	private boolean onDevice;

	public ACLWhitelistFalcom() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	// Returns the key id, which may be null on a new row.
	@Override
	public String getName() {
		return useUserKeyId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public String getUseUserKeyId() {
		return useUserKeyId;
	}

	public void setUseUserKeyId(String useUserKeyId) {
		this.useUserKeyId = useUserKeyId;
	}

	public int getWhiteListId() {
		return whiteListId;
	}

	public void setWhiteListId(int whiteListId) {
		this.whiteListId = whiteListId;
	}

	public boolean isOnDevice() {
		return onDevice;
	}

	public void setOnDevice(boolean onDevice) {
		this.onDevice = onDevice;
	}

	// Hash and equality cover all five columns, including the id and onDevice. Two rows with the
	// same unit and key but different ids are therefore unequal, and calling setOnDevice on a row
	// changes its hash while it sits in a hash-based collection.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, unitId, useUserKeyId, whiteListId, onDevice);
	}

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
		final ACLWhitelistFalcom other = (ACLWhitelistFalcom) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.unitId, other.unitId)
			&& Objects.equal(this.useUserKeyId, other.useUserKeyId)
			&& Objects.equal(this.whiteListId, other.whiteListId)
			&& Objects.equal(this.onDevice, other.onDevice);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.unitId)
			.addValue(this.useUserKeyId)
			.addValue(this.whiteListId)
			.addValue(this.onDevice)
			.toString();
	}
}
