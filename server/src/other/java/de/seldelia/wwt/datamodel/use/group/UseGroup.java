package de.seldelia.wwt.datamodel.use.group;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.unit.permission.IUnitPermissionOwner;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
import org.hibernate.annotations.GenericGenerator;

/**
 * Represents a group of {@link UseUser}s.<br>
 */
@Entity
@Table(name = "use_group")
@NamedQueries({
	// Deletion is soft: the plain queries hide groups with deleted set, and the IncludeDeleted
	// variants return them too. All four results may be served from the Hibernate query cache.
	@NamedQuery(name = "findUseGroupAll", query = "SELECT h FROM UseGroup h WHERE h.deleted = FALSE ORDER BY h.name ASC", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "findUseGroupByName", query = "SELECT h FROM UseGroup h where h.name = ?1 AND h.deleted = FALSE", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "findUseGroupByNameIncludeDeleted", query = "SELECT h FROM UseGroup h where h.name = ?1", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "findUseGroupAllIncludeDeleted", query = "SELECT h FROM UseGroup h ORDER BY h.name ASC", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	 })
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class UseGroup extends AuditEntityBase implements Serializable, IUnitPermissionOwner {
	
	/** The serial version UID */
	private static final long serialVersionUID = 9023330452640395681L;

	/** The ID */
	@AuditRelevant
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Equals
	@ToString
	private long id;

	/** The name */
	@AuditRelevant
	@Column(name = "NAME")
	@Equals
	@ToString
	private String name;

	/** The deleted status */
	@AuditRelevant
	@Column(name = "DELETED")
	@Equals
	@ToString
	private boolean deleted;

	/** The super user status */
	@AuditRelevant
	@Column(name = "IS_SUPER_USER")
	@Equals
	@ToString
	private boolean isSuperUser;

	/** The description */
	@AuditRelevant
	@Column(name = "DESCRIPTION")
	@Equals
	@ToString
	private String description;

	/** The {@link UseUser}s */
	@AuditRelevant
	@ManyToMany(targetEntity = UseUser.class, fetch = FetchType.LAZY, mappedBy = "useGroups")
	@JoinTable(name = "use_user_x_use_group", joinColumns = @JoinColumn(name = "ID_USE_GROUP"), inverseJoinColumns = @JoinColumn(name = "ID_USE_USER"))
	private List<UseUser> useUsers = new ArrayList<UseUser>();

	/** The {@link UnitPermission}s */
	@AuditRelevant
	@OneToMany(targetEntity = UnitPermission.class, mappedBy = "useGroup", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	private List<UnitPermission> unitPermissions = new ArrayList<UnitPermission>();

	/**
	 * Constructor
	 * 
	 * @param useGroup the use group
	 */
	public UseGroup(UseGroup useGroup) {
		// Copies the scalar fields. useUsers is not copied, so the copy starts with the empty list
		// from its initializer.
		this.id = useGroup.id;
		this.name = useGroup.name;
		this.deleted = useGroup.deleted;
		this.isSuperUser = useGroup.isSuperUser;
		this.description = useGroup.description;
		// The copy shares the source's unitPermissions list instance, so adding to one list
		// changes both.
		this.unitPermissions = useGroup.unitPermissions;
	}

	/**
	 * Constructor
	 */
	public UseGroup() {
		super();
	}

	/**
	 * Returns the Primary Key
	 */
	@Override
	public Object getPrimaryKey() {
		return this.getId();
	}

	/**
	 * Returns the ID
	 * @return the ID
	 */
	public long getId() {
		return id;
	}

	/**
	 * Sets the ID
	 * 
	 * @param id - the ID
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns the name
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name
	 * 
	 * @param name - the name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the deleted status
	 * 
	 * @return the deleted status
	 */
	public boolean getDeleted() {
		return deleted;
	}

	/**
	 * Sets the deleted status
	 * 
	 * @param deleted - the deleted status
	 */
	public void setDeleted(boolean deleted) {
		// The audit behaviour changes only on a real transition. It must be set before the field,
		// because the test reads the old value. Setting the same value again leaves the behaviour
		// as it is.
		if (!this.deleted && deleted) {
			this.setAuditBehaviour(AuditBehaviour.REMOVE);
		} else if (this.deleted && !deleted) {
			this.setAuditBehaviour(AuditBehaviour.DEFAULT);
		}
		this.deleted = deleted;
	}

	/**
	 * Returns the use users
	 * 
	 * @return the use users
	 */
	public List<UseUser> getUseUsers() {
		return useUsers;
	}

	/**
	 * Sets the use users
	 * 
	 * @param useUsers - the use users
	 */
	public void setUseUsers(List<UseUser> useUsers) {
		this.useUsers = useUsers;
	}

	/**
	 * Returns the super user status
	 * 
	 * @return the super user status
	 */
	public boolean getIsSuperUser() {
		return isSuperUser;
	}

	/**
	 * Sets super user status
	 * 
	 * @param isSuperUser - the super user status
	 */
	public void setIsSuperUser(boolean isSuperUser) {
		this.isSuperUser = isSuperUser;
	}

	/**
	 * Returns the description
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description
	 * 
	 * @param description - the description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the unit permissions
	 */
	@Override
	public List<UnitPermission> getUnitPermissions() {
		return unitPermissions;
	}
	
	/**
	 * Sets the unit permissions
	 * 
	 * @param unitPermissions - the unit permissions
	 */
	@Override
	public void setUnitPermissions(List<UnitPermission> unitPermissions) {
		this.unitPermissions = unitPermissions;
	}

	/**
	 * Sets the permission owner
	 * 
	 * @param unitPermission - the unit permission
	 */
	@Override
	public void setPermissionOwner(UnitPermission unitPermission) {
		// Only the ID is written, so calling this before the group has an assigned ID records 0.
		unitPermission.setUseGroupId(this.getId());
	}

	/**
	 * Returns <b>true</b> if and only if the permission owner is the owner of the specified <code>unitPermission</code>.
	 * 
	 * @param unitPermission
	 * @return <b>true<b> if and only if corresponding
	 */
	@Override
	public boolean isPermissionOwner(UnitPermission unitPermission) {
		Long id = unitPermission.getUseGroupId();
		// getPrimaryKey() boxes id as a Long, so Long.equals can match. A permission with a null
		// use group ID never counts as owned.
		return id != null && id.equals(this.getPrimaryKey());
	}

	// An id of 0 counts as not yet assigned by the increment generator.
	public boolean idHasBeenSet() {
		return id != 0;
	}

	/**
	 * Adds the {@link UseUser} to this {@link UseGroup}.<br>
	 * 
	 * @param useUser the {@link UseUser} to be added
	 */
	public void addUseUser(UseUser useUser) {
		// Null users and users already present are ignored, so repeated calls add no duplicates.
		if (useUser != null && !useUsers.contains(useUser)) {
			useUsers.add(useUser);

			// UseUser.useGroups owns the many-to-many mapping (this side is mappedBy), so the link
			// is stored only through that list. contains relies on UseGroup.equals, which compares
			// field values, not identity.
			if (!useUser.getUseGroups().contains(this)) {
				useUser.getUseGroups().add(this);
			}
		}
	}
	/**
	 * Informative method toString().
	 */
	@Override
	public String toString() {
		// Users and permissions are left out, so printing never touches the lazy collections. Null
		// name or description is printed as [null].
		StringBuilder builder = new StringBuilder();
		builder.append("UseGroup");
		builder.append(" (");
		builder.append("id = ");
		builder.append(id);
		builder.append(", ");
		builder.append("name = ");
		builder.append(name == null ? "[null]" : name.toString());
		builder.append(", ");
		builder.append("deleted = ");
		builder.append(deleted);
		builder.append(", ");
		builder.append("isSuperUser = ");
		builder.append(isSuperUser);
		builder.append(", ");
		builder.append("description = ");
		builder.append(description == null ? "[null]" : description.toString());
		builder.append(")");
		return builder.toString();
	}



	/**
	 * Returns <b>true</b> if and only if the specified <code>object</code> is equal to this object.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (getClass() != object.getClass())
			return false;
		UseGroup other = (UseGroup) object;
		// Users and permissions are not compared; equality rests only on id, name, both flags and
		// description.
		if (id != other.id)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (deleted != other.deleted)
			return false;
		if (isSuperUser != other.isSuperUser)
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		return true;
	}

	/**
	 * Returns the hash code of this instance.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		// A true flag contributes 0 and a false one 1. For example, id 0, null name and
		// description, and both flags false run through 31, 961, 29792 and 923553 to 28630143.
		result = prime * result + ((deleted) ? 0 : 1);
		result = prime * result + ((isSuperUser) ? 0 : 1);
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		return result;
	}
}
