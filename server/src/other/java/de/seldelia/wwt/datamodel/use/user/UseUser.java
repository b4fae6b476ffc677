/*
 * A JPA entity that maps one row of table use_user and soft-deletes it: most named queries keep
 * only rows whose deleted flag is false. The scalar fields take part in equals, hashCode and
 * toString. The collection fields link the user to groups through a join table, and to state and
 * notify caches and histories, use caches and histories, unit permissions and licenses. Every
 * one-to-many collection cascades removal to its children. Permission ownership is recorded as
 * this user's id on the permission, so setPermissionOwner should run only after an id has been
 * assigned.
 */
package de.seldelia.wwt.datamodel.use.user;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.Trim;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.unit.permission.IUnitPermissionOwner;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.GenericGenerator;

/**
 * Hibernate keeps instances in the second-level cache with read-write concurrency, and most named
 * queries below also set the cacheable hint so their result sets are cached.
 */
@Entity
@Table(name = "use_user")
@NamedQueries({
	// findUseUserByPersonalNumber is the only query without the cacheable hint. findUseUserLikeKey
	// appends the wildcard itself, so an argument "AB" matches keys starting with AB.
	// findUseUserByDescription passes the pattern through unchanged, so the caller supplies any
	// wildcards.
	@NamedQuery(name = "findUseUserAll",
		query = "SELECT u FROM UseUser u WHERE u.deleted = FALSE ORDER BY u.name ASC",
		hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),

	@NamedQuery(name = "findUseUserAllDeleted",
		query = "SELECT u FROM UseUser u WHERE u.deleted = TRUE ORDER BY u.name ASC",
		hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),

	@NamedQuery(name = "findUseUserByKey",
		query = "SELECT u FROM UseUser u WHERE u.keyId = ?1 AND u.deleted = FALSE",
		hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),

	@NamedQuery(name = "findUseUserByPersonalNumber",
		query = "SELECT u FROM UseUser u WHERE u.personalNumber = ?1 AND u.deleted = FALSE"),

	@NamedQuery(name = "findDeletedByKey",
		query = "SELECT u FROM UseUser u WHERE u.keyId = ?1 AND u.deleted = TRUE",
		hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),

	@NamedQuery(name = "findUseUserLikeKey",
		query = "SELECT u FROM UseUser u WHERE u.keyId LIKE concat(?1,'%') AND u.deleted = FALSE",
		hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),

	@NamedQuery(name = "findUseUserByDescription",
		query = "SELECT u FROM UseUser u WHERE u.description LIKE ?1 AND u.deleted = FALSE",
		hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),

	@NamedQuery(name = "findUseUserAllIncludeDeleted",
		query = "SELECT u FROM UseUser u ORDER BY u.name ASC",
		hints = @QueryHint(name = "org.hibernate.cacheable", value = "true"))
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class UseUser extends AuditEntityBase implements Serializable, IUnitPermissionOwner, IDTOAttachable {
	private static final long serialVersionUID = 2216227183877501893L;

	// The "increment" strategy has Hibernate compute the next id from the highest existing value
	// instead of using a database sequence. Until then the primitive stays 0, which idHasBeenSet
	// relies on.
	@AuditRelevant
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer",
		strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Equals
	@ToString
	private long id;

	@AuditRelevant
	@Column(name = "NAME")
	@Equals
	@Trim
	@ToString
	private String name;

	@AuditRelevant
	@Column(name = "DESCRIPTION")
	@Equals
	@Trim
	@ToString
	private String description;

	// The soft-delete flag that the named queries filter on; rows are hidden by setting it rather
	// than removed.
	@AuditRelevant
	@Column(name = "DELETED")
	@Equals
	@ToString
	private boolean deleted;

	// Key lookups in the named queries compare against this trimmed value, so setKeyId strips
	// whitespace before storing it.
	@AuditRelevant
	@Column(name = "KEY_ID")
	@Equals
	@Trim
	@ToString
	private String keyId;

	@AuditRelevant
	@Column(name = "PERSONAL_NUMBER")
	@Equals
	@Trim
	@ToString
	private String personalNumber;

	@AuditRelevant
	@Column(name = "MECHANIC")
	@Equals
	@ToString
	private boolean mechanic;

	// This side owns the join table because it has no mappedBy, so only changes to this list are
	// written to use_user_x_use_group. It loads eagerly with the user and has no cascade, so
	// groups outlive the user.
	@AuditRelevant
	@ManyToMany(targetEntity = UseGroup.class, fetch = FetchType.EAGER)
	@JoinTable(name = "use_user_x_use_group", joinColumns = @JoinColumn(name = "ID_USE_USER"), inverseJoinColumns = @JoinColumn(name = "ID_USE_GROUP"))
	private List<UseGroup> useGroups = new ArrayList<>();

	// mappedBy makes StateCache the owning side: adding an element here alone does not set its
	// foreign key. Removing the user removes these rows. The same holds for the other mappedBy
	// lists below.
	@OneToMany(targetEntity = StateCache.class, mappedBy = "useUser", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	private List<StateCache> currentStateCaches = new ArrayList<>();

	@OneToMany(targetEntity = StateHistory.class, mappedBy = "useUser", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	private List<StateHistory> stateHistories = new ArrayList<>();

	// Cascade ALL means persisting or merging the user also persists or merges its permissions,
	// not just deleting them.
	@AuditRelevant
	@OneToMany(targetEntity = UnitPermission.class, mappedBy = "useUser", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<UnitPermission> unitPermissions = new ArrayList<>();

	@OneToMany(targetEntity = UseCache.class, mappedBy = "useUser", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	private List<UseCache> useCaches = new ArrayList<>();

	@OneToMany(targetEntity = UseHistory.class, mappedBy = "useUser", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	private List<UseHistory> useHistories = new ArrayList<>();

	@OneToMany(targetEntity = NotifyCache.class, mappedBy = "useUser", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	private List<NotifyCache> currentNotifyCaches = new ArrayList<>();

	@OneToMany(targetEntity = NotifyHistory.class, mappedBy = "useUser", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	private List<NotifyHistory> notifyHistories = new ArrayList<>();
	
	// Besides cascading every operation, DELETE_ORPHAN deletes a license on flush once it is
	// removed from this set. No setter exists, so changes go through the set returned by
	// getLicenses.
	@OneToMany(targetEntity = License.class, fetch = FetchType.EAGER, mappedBy="useUser")
	@Cascade(value = { org.hibernate.annotations.CascadeType.ALL,
			org.hibernate.annotations.CascadeType.DELETE_ORPHAN,
			org.hibernate.annotations.CascadeType.DELETE })
	private Set<License> licenses = new HashSet<>();
	
	// Scalar fields are copied, and keyId and personalNumber go through their setters, so they are
	// trimmed again. The listed collections are assigned by reference, so this copy and the source
	// share the same list and set instances.
	public UseUser(UseUser u)
	{
		this.id = u.id;
		this.name = u.name;
		this.description = u.description;
		this.deleted = u.deleted;
		this.setKeyId(u.keyId);
		this.setPersonalNumber(u.personalNumber);
		this.mechanic = u.mechanic;
		this.currentStateCaches = u.currentStateCaches;
		this.stateHistories = u.stateHistories;
		this.unitPermissions = u.unitPermissions;
		this.useCaches = u.useCaches;
		this.useHistories = u.useHistories;
		this.currentNotifyCaches = u.currentNotifyCaches;
		this.notifyHistories = u.notifyHistories;
		this.licenses = u.licenses;
	}
	
	// JPA requires a no-argument constructor to instantiate the entity when loading rows.
	public UseUser()
	{
		
	}
	

	/**
	 * @return the id
	 */
	public long getId() {
		return this.id;
	}

	// Boxes the primitive id into a Long, which isPermissionOwner compares with Long.equals.
	@Override
	public Object getPrimaryKey() {
		return getId();
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return deleted
	 */
	public boolean getDeleted() {
		return this.deleted;
	}

	/**
	 * @param deleted set the flag deleted
	 */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * @return the keyId
	 */
	public String getKeyId() {
		return this.keyId;
	}

	/**
	 * @param keyId the keyId to set
	 */
	public void setKeyId(String keyId) {
		// Trimming here keeps stored keys comparable with the exact-match queries, e.g. " AB1 " is
		// stored as "AB1". A null stays null.
		this.keyId = keyId != null ? keyId.trim() : null;
	}

	/**
	 * @return the useGroups
	 */
	public List<UseGroup> getUseGroups() {
		return this.useGroups;
	}

	/**
	 * @param useGroups the useGroups to set
	 */
	public void setUseGroups(List<UseGroup> useGroups) {
		this.useGroups = useGroups;
	}

	/**
	 * @return the personalNumber
	 */
	public String getPersonalNumber() {
		return this.personalNumber;
	}

	/**
	 * @param personalNumber the personalNumber to set
	 */
	public void setPersonalNumber(String personalNumber) {
		// Same trimming as keyId, so findUseUserByPersonalNumber matches without surrounding
		// blanks.
		this.personalNumber = personalNumber != null ? personalNumber.trim() : null;
	}

	/**
	 * @return the mechanic
	 */
	public boolean getMechanic() {
		return this.mechanic;
	}

	/**
	 * @param mechanic the mechanic to set
	 */
	public void setMechanic(boolean mechanic) {
		this.mechanic = mechanic;
	}


	/**
	 * @return the stateHistories
	 */
	public List<StateHistory> getStateHistories() {
		return this.stateHistories;
	}

	/**
	 * @param stateHistories the stateHistories to set
	 */
	public void setStateHistories(List<StateHistory> stateHistories) {
		this.stateHistories = stateHistories;
	}

	/**
	 * @return the unitPermissions
	 */
	@Override
	public List<UnitPermission> getUnitPermissions() {
		return this.unitPermissions;
	}

	/**
	 * @param unitPermissions the unitPermissions to set
	 */
	@Override
	public void setUnitPermissions(List<UnitPermission> unitPermissions) {
		this.unitPermissions = unitPermissions;
	}

	// Stores this user's current id on the permission. If the user is unsaved, the id is still 0
	// and that 0 is what gets written.
	@Override
	public void setPermissionOwner(UnitPermission unitPermission) {
		unitPermission.setUseUserId(this.getId());
	}
	
	@Override
	public boolean isPermissionOwner(UnitPermission permission)
	{
		// A null user id on the permission yields false. Otherwise the boxed values are compared
		// by value, e.g. permission id 7 and user id 7 give true even though they are different
		// Long objects.
		Long id = permission.getUseUserId();
		return id != null && id.equals(this.getPrimaryKey());
	}

	/**
	 * @return the useCaches
	 */
	public List<UseCache> getUseCaches() {
		return this.useCaches;
	}

	/**
	 * @param useCaches the useCaches to set
	 */
	public void setUseCaches(List<UseCache> useCaches) {
		this.useCaches = useCaches;
	}

	/**
	 * @return the useHistories
	 */
	public List<UseHistory> getUseHistories() {
		return this.useHistories;
	}

	/**
	 * @param useHistories the useHistories to set
	 */
	public void setUseHistories(List<UseHistory> useHistories) {
		this.useHistories = useHistories;
	}

	/**
	 * @return the currentStateCaches
	 */
	public List<StateCache> getCurrentStateCaches() {
		return this.currentStateCaches;
	}

	/**
	 * @param currentStateCaches the currentStateCaches to set
	 */
	public void setCurrentStateCaches(List<StateCache> currentStateCaches) {
		this.currentStateCaches = currentStateCaches;
	}

	/**
	 * @return the currentNotifyCaches
	 */
	public List<NotifyCache> getCurrentNotifyCaches() {
		return this.currentNotifyCaches;
	}

	/**
	 * @param currentNotifyCaches the currentNotifyCaches to set
	 */
	public void setCurrentNotifyCaches(List<NotifyCache> currentNotifyCaches) {
		this.currentNotifyCaches = currentNotifyCaches;
	}

	/**
	 * @return the notifyHistories
	 */
	public List<NotifyHistory> getNotifyHistories() {
		return this.notifyHistories;
	}

	/**
	 * @param notifyHistories the notifyHistories to set
	 */
	public void setNotifyHistories(List<NotifyHistory> notifyHistories) {
		this.notifyHistories = notifyHistories;
	}

	public boolean idHasBeenSet() {
		// A primitive long defaults to 0 and the increment generator fills it on persist, so 0 is
		// read as "not yet saved".
		return this.id != 0;
	}


	// Keeps both sides of the many-to-many in step: the group goes into this list and this user
	// into the group's list, each only if absent. A null group is ignored, and a list nulled
	// through setUseGroups is recreated. contains uses equals, which compares all scalar fields,
	// not just the id.
	public void addUseGroup(UseGroup group) {
		if (group != null) {
			if (this.useGroups == null) {
				this.useGroups = new ArrayList<>();
			}
			if (!this.useGroups.contains(group)) {
				this.useGroups.add(group);
				if (!group.getUseUsers().contains(this)) {
					group.getUseUsers().add(this);
				}
			}
		}
	}
	
	public List<License> getLicenseList()
	{
		// Returns a fresh list, so adding or removing elements there does not touch the mapped set
		// or trigger orphan deletion. Its order follows HashSet iteration and is not stable.
		return new ArrayList<License>(this.licenses);
	}
	
	public Set<License> getLicenses()
	{
		return this.licenses;
	}
	
	@Override
	public String toString() {
		// Prints only scalar fields, with nulls shown as "[null]", e.g. "UseUser (id = 3, name =
		// [null], ...)". Because no collection is touched, printing never triggers a lazy load.
		final StringBuilder builder = new StringBuilder();
		builder.append("UseUser");
		builder.append(" (");
		builder.append("id = ");
		builder.append(this.id);
		builder.append(", ");
		builder.append("name = ");
		builder.append(this.name == null ? "[null]" : this.name.toString());
		builder.append(", ");
		builder.append("description = ");
		builder.append(this.description == null ? "[null]" : this.description.toString());
		builder.append(", ");
		builder.append("deleted = ");
		builder.append(this.deleted);
		builder.append(", ");
		builder.append("keyId = ");
		builder.append(this.keyId == null ? "[null]" : this.keyId.toString());
		builder.append(", ");
		builder.append("personalNumber = ");
		builder.append(this.personalNumber == null ? "[null]" : this.personalNumber.toString());
		builder.append(", ");
		builder.append("mechanic = ");
		builder.append(this.mechanic);
		builder.append(")");
		return builder.toString();
	}


	// Requires the exact same runtime class, then compares id and every scalar field. Collections
	// are ignored, so two users with equal fields but different groups are equal.
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		final UseUser other = (UseUser) obj;
		if (this.id != other.id)
			return false;
		if (this.name == null) {
			if (other.name != null)
				return false;
		} else if (!this.name.equals(other.name))
			return false;
		if (this.description == null) {
			if (other.description != null)
				return false;
		} else if (!this.description.equals(other.description))
			return false;
		if (this.deleted != other.deleted)
			return false;
		if (this.keyId == null) {
			if (other.keyId != null)
				return false;
		} else if (!this.keyId.equals(other.keyId))
			return false;
		if (this.personalNumber == null) {
			if (other.personalNumber != null)
				return false;
		} else if (!this.personalNumber.equals(other.personalNumber))
			return false;
		if (this.mechanic != other.mechanic)
			return false;
		return true;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into 32 bits by XORing its high and low halves. For id 5 the high
		// half is 0, so it adds 5.
		result = prime * result + (int) (this.id ^ this.id >>> 32);
		result = prime * result + (this.name == null ? 0 : this.name.hashCode());
		result = prime * result + (this.description == null ? 0 : this.description.hashCode());
		// Booleans contribute 0 for true and 1 for false. The same rule applies to mechanic below,
		// so equal objects still hash alike.
		result = prime * result + (this.deleted ? 0 : 1);
		result = prime * result + (this.keyId == null ? 0 : this.keyId.hashCode());
		result = prime * result + (this.personalNumber == null ? 0 : this.personalNumber.hashCode());
		result = prime * result + (this.mechanic ? 0 : 1);
		return result;
	}

	

}
