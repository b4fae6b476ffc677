/*
 * Maps a tenant-scoped user group to the use_group table; a group is hidden by setting its deleted
 * flag rather than by removing the row. The named queries restrict results to a list of tenant
 * ids, and those without IncludeDeleted also drop flagged groups; the queries and the entity
 * itself use the Hibernate second-level cache. Users are linked many-to-many with the join owned
 * by UseUser's useGroups side, while unit permissions are owned here through the USEGROUP_ID
 * column and cascade all operations. The deleted and collection setters report changes to the
 * audit logic of the base class.
 */
package de.seldelia.wwt.datamodel.use.group;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.tenant.Tenant;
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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * User group entity class
 *
 */
@Entity
@Table(name = "use_group")
@NamedQueries({
        // The name lookups take the name as positional parameter ?1 together with the named
        // :tenantIds parameter; the cacheable hint lets Hibernate reuse result sets for identical
        // parameters.
        @NamedQuery(name = "findUseGroupAll", query = "SELECT h FROM UseGroup h LEFT JOIN FETCH h.tenant WHERE h.deleted = FALSE AND h.tenantId IN (:tenantIds) ORDER BY h.name ASC", 
                hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findUseGroupByName", query = "SELECT h FROM UseGroup h LEFT JOIN FETCH h.tenant where h.name = ?1 AND h.deleted = FALSE AND h.tenantId IN (:tenantIds)", 
                hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findUseGroupByNameIncludeDeleted", query = "SELECT h FROM UseGroup h LEFT JOIN FETCH h.tenant where h.name = ?1 AND h.tenantId IN (:tenantIds)", 
                hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findUseGroupAllIncludeDeleted", query = "SELECT h FROM UseGroup h LEFT JOIN FETCH h.tenant WHERE h.tenantId IN (:tenantIds) ORDER BY h.name ASC", 
               hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") })
        })
@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
public class UseGroup extends MasterDataAuditEntityBase implements Serializable, IUnitPermissionOwner {

	private static final long serialVersionUID = 9023330452640395681L;
	/** id of user group **/
	@AuditRelevant
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long id;
	/** name of user group **/
	@AuditRelevant
	@Column(name = "NAME")
	private String name;
	/** deleted flag **/
	@AuditRelevant
	@Column(name = "DELETED")
	private boolean deleted;
	/** description of user group **/
	@AuditRelevant
	@Column(name = "DESCRIPTION")
	private String description;
	/** deletable flag **/
	@AuditRelevant
	@Column(name = "DELETABLE")
	private boolean deletable = true;
	/** use users **/
	@AuditRelevant
	@ManyToMany(targetEntity = UseUser.class, fetch = FetchType.LAZY, mappedBy = "useGroups")
	private List<UseUser> useUsers = new ArrayList<UseUser>();
	
	/**
	 * unit permissions of this user group
	 */
	@AuditRelevant
	@OneToMany(targetEntity = UnitPermission.class, fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@JoinColumn(name = "USEGROUP_ID")
	private List<UnitPermission> unitPermissions = new ArrayList<UnitPermission>();

	/** tenant ID **/
	@Column(name = "TENANT_ID")
	private int tenantId;

	/** tenant **/
	@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
	@ManyToOne(targetEntity = Tenant.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "TENANT_ID", updatable = false, insertable = false)
	private Tenant tenant;
	
	/**
	 * Copy constructor
	 * 
	 * @param useGroup
	 *            original object to copy
	 */
	public UseGroup(UseGroup useGroup) {
		// Copies id, name, deleted and description, and shares the same unitPermissions list
		// instance rather than a new one; useUsers, deletable, tenantId and tenant keep their
		// defaults of an empty list, true, 0 and null.
		this.id = useGroup.id;
		this.name = useGroup.name;
		this.deleted = useGroup.deleted;
		this.description = useGroup.description;
		this.unitPermissions = useGroup.unitPermissions;

	}

	/**
	 * Constructor
	 */
	public UseGroup() {

	}

	@Override
	public Object getPrimaryKey() {
		// The id is returned boxed as a Long, which is what isPermissionOwner compares against.
		return getId();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		// The audit behaviour changes only on a real transition, REMOVE for false to true and
		// DEFAULT for true to false; setting the same value again leaves it untouched.
		if (!this.deleted && deleted) {
			setAuditBehaviour(AuditEntityBase.AuditBehaviour.REMOVE);
		} else if (this.deleted && !deleted) {
			setAuditBehaviour(AuditEntityBase.AuditBehaviour.DEFAULT);
		}
		this.deleted = deleted;
	}
	
	public List<UseUser> getUseUsers() {
		return useUsers;
	}
	
	public void setUseUsers(List<UseUser> useUsers) {
		// The audit log is notified before the list is replaced; because UseUser owns this join,
		// replacing this list alone is not what JPA writes to the join table.
		logCollectionUpdate();
		this.useUsers = useUsers;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
		
	/**
	 * Returns the permission of a user group for the organisation unit
	 * 
	 * @return user permission for organisation unit
	 */
	@Override
	public List<UnitPermission> getUnitPermissions() {
		return unitPermissions;
	}

	/**
	 * Set the permission of a user group for the organisation unit
	 * 
	 * @param unitPermissions
	 *            list of user permission for an organisation unit
	 */
	@Override
	public void setUnitPermissions(List<UnitPermission> unitPermissions) {
		// Stamps every permission with this group's id before storing the list, so with group id
		// 12 each permission gets useGroupId 12; for a group that has not been persisted yet the
		// id is still 0, and a null list is stored as null.
		if (unitPermissions != null) {
			for (UnitPermission unitPermission : unitPermissions) {
				unitPermission.setUseGroupId(this.getId());
			}
		}
		this.unitPermissions = unitPermissions;
		// Unlike setUseUsers, the audit log is notified after the new list is assigned.
		super.logCollectionUpdate();
	}

	@Override
	public void setPermissionOwner(UnitPermission unitPermission) {
		unitPermission.setUseGroupId(this.getId());
	}

	@Override
	public boolean isPermissionOwner(UnitPermission unitPermission) {
		// The group id on a permission may be null, in which case this group is not the owner;
		// otherwise both Long values are compared by value, so 12L matches a group with id 12.
		Long useUserId = unitPermission.getUseGroupId();
		return useUserId != null && useUserId.equals(getPrimaryKey());
	}
	
	/**
	 * Id is set
	 * @return true if ID is set, false otherwise
	 */
	public boolean idHasBeenSet() {
		// 0 is the default of the field, and the increment generator assigns a real id only when
		// the entity is persisted.
		return id != 0L;
	}

	public boolean isDeletable() {
		return deletable;
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}
	
	public void addUseUser(UseUser useUser) {
		// Null users and users already in the list are ignored, with contains relying on
		// UseUser.equals; the group is added to the user's useGroups as well, since that side owns
		// the join that JPA persists.
		if (useUser != null && !useUsers.contains(useUser)) {
			useUsers.add(useUser);
			if (!useUser.getUseGroups().contains(this)) {
				useUser.getUseGroups().add(this);
			}
		}
	}

	public int getTenantId() {
		return tenantId;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	public Tenant getTenant() {
		return tenant;
	}

	public void setTenant(Tenant tenant) {
		this.tenant = tenant;
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares; tenant, deletable and both collections
		// are left out of hashCode and equals.
		return Objects.hashCode(id, name, deleted, description);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UseGroup other = (UseGroup) obj;
		return Objects.equal(id, other.id) && Objects.equal(name, other.name) && Objects.equal(deleted, other.deleted) &&
				Objects.equal(description, other.description);
	}

	@Override
	public String toString() {
		// Values are printed without labels in the order id, name, deleted, description.
		return Objects.toStringHelper(this).addValue(id).addValue(name).addValue(deleted).addValue(description).toString();
	}
}
