/*
 * Persists one row of unit_permission, which links a unit or a unit group to a role, a use user,
 * an account, a use group and a group ident. Each link is stored twice: a nullable Long column,
 * which is the only side JPA writes, and a read-only association on the same column, which JPA
 * loads from it. The named queries look rows up by the unit-or-group id, optionally narrowed to
 * one use user or to rows tied to a user or use group. Equality, hashing and the text form all
 * work on the eight id columns alone.
 */
package de.seldelia.wwt.datamodel.unit.permission;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.jpa.entity.Relation;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "unit_permission")
@NamedQueries({
        // This query and the next one match a row the same way, when either its unit or its group
        // has the given id. The third adds a use user id, and the last keeps only rows whose use
        // user id or use group id is above zero. The cacheable hint lets Hibernate's query cache
        // answer repeated lookups.
        @NamedQuery(name = "findUnitPermissionByUnitId", query = "SELECT u FROM UnitPermission AS u WHERE "
                + "u.unit.unitId = ?1 OR u.group.unitId = ?1", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findUnitPermissionByUnitIdOrGroupId", query = "SELECT u FROM UnitPermission u where (u.unit.unitId = ?1 or u.group.unitId = ?1)", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true")}),
        @NamedQuery(name = "findUnitPermissionByUnitORGroupIdAndUserId", query = "SELECT u FROM UnitPermission u where (u.unit.unitId = ?1 or u.group.unitId = ?1) AND u.useUser.id = ?2", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findUnitPermissionPermissionsForUseUsersByUnitId", query = "SELECT u FROM UnitPermission u where (u.unit.unitId = ?1 or u.group.unitId = ?1) and (u.useUser.id > 0 or u.useGroup.id > 0)", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
})
public class UnitPermission extends EntityBase {
	private static final long serialVersionUID = -6476220495454653444L;

    // The increment strategy counts up in memory from the largest existing id. Until the row is
    // persisted the primitive field stays 0, which idHasBeenSet relies on.
    @Id
	@Column(name="UNITPERMISSION_ID")
	@GenericGenerator(name="incrementer", strategy = "increment")
    @GeneratedValue(generator="incrementer")
    private long unitpermissionId;
    
    // These Long columns are what gets written. The associations below share each column with
    // insertable and updatable off, so to change a link you set the id, not the object.
    @Column(name = "UNIT_ID")
    private Long unitId;

    @Column(name = "GROUP_ID")
    private Long groupId;

    @Column(name = "ROLE_ID")
    private Long roleId;
    
    @Column(name = "USEUSER_ID")
    private Long useUserId;
    
    @Column(name = "ACCOUNT_ID")
    private Long accountId;
    
    @Column(name = "USEGROUP_ID")
    private Long useGroupId;
    
    @Column(name = "GROUPIDENT")
    private Long groupIdentId;
    
    // Unit and group are fetched eagerly, so getName can read them without a lazy load. The other
    // links load on first access.
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "UNIT_ID", insertable = false, updatable = false)
    @Relation( targetName = "unitPermissions" )
    private UnitModel unit;
    
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "GROUP_ID", insertable = false, updatable = false)
    @Relation( targetName = "groupPermissions" )
    private UnitModel group;
    
    @ManyToOne(targetEntity = Role.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLE_ID", insertable = false, updatable = false)
    private Role role;
    
    @ManyToOne(targetEntity = UseUser.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "USEUSER_ID", insertable = false, updatable = false)
    private UseUser useUser;
    
    @ManyToOne(targetEntity = Account.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "ACCOUNT_ID", insertable = false, updatable = false)
    private Account account;
    
    @ManyToOne(targetEntity = UseGroup.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "USEGROUP_ID", insertable = false, updatable = false)
    private UseGroup useGroup;
    
    @ManyToOne(targetEntity = GroupIdent.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GROUPIDENT", insertable = false, updatable = false)
    private GroupIdent groupIdent;

    // Copies only the eight id columns. The associations of the copy are left null, so getName on
    // it returns an empty string.
    public UnitPermission(UnitPermission unitPermission) {
        this.unitpermissionId = unitPermission.unitpermissionId;
        this.unitId = unitPermission.unitId;
        this.roleId = unitPermission.roleId;
        this.useUserId = unitPermission.useUserId;
        this.accountId = unitPermission.accountId;
        this.useGroupId = unitPermission.useGroupId;
        this.groupIdentId = unitPermission.groupIdentId;
        this.groupId = unitPermission.groupId;
    }

    public UnitPermission() {
    }
    
    // Prefers the unit's name and falls back to the group's. It returns an empty string when
    // neither association is present.
    public String getName() {
        String name = "";
        if (this.unit != null) {
            name = this.unit.getName();
        } else if (this.group != null) {
            name = this.group.getName();
        }
        return name;
    }
    @Override
    public Object getPrimaryKey() {
        return getUnitpermissionId();
    }
    public long getUnitpermissionId() {
		return unitpermissionId;
	}

	public void setUnitpermissionId(long unitpermissionId) {
		this.unitpermissionId = unitpermissionId;
	}

	public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }
    
    public Long getGroupId() {
        return groupId;
    }
    
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
    


	public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Long getUseUserId() {
        return useUserId;
    }

    public void setUseUserId(Long useUserId) {
        this.useUserId = useUserId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getUseGroupId() {
        return useGroupId;
    }

    public void setUseGroupId(Long useGroupId) {
        this.useGroupId = useGroupId;
    }

    public Long getGroupIdentId() {
        return groupIdentId;
    }

    public void setGroupIdentId(Long groupIdentId) {
        this.groupIdentId = groupIdentId;
    }

    public UnitModel getUnit() {
        return unit;
    }

    public Role getRole() {
        return role;
    }

    public UseUser getUseUser() {
        return useUser;
    }

    public Account getAccount() {
        return account;
    }

    public UseGroup getUseGroup() {
        return useGroup;
    }

    public GroupIdent getGroupIdent() {
        return groupIdent;
    }

    // Only replaces the in-memory reference; the GROUPIDENT column is written from groupIdentId.
    public void setGroupIdent(GroupIdent groupIdent) {
        this.groupIdent = groupIdent;
    }

    public UnitModel getGroup() {
        return group;
    }

    // The id is only filled in by the generator or by setUnitpermissionId, so 0 means not yet
    // assigned.
    public boolean idHasBeenSet() {
        return this.unitpermissionId != 0;
    }

	// Returns unitId when present, otherwise groupId, which may itself be null. For example,
	// unitId null and groupId 7 gives 7, and unitId 3 with groupId 7 gives 3.
	public Long getUnitAndGroupPermissionId() {
		return this.unitId != null ? this.unitId:this.groupId;
	}

	// Hashes the same eight id columns that equals compares, so the two stay consistent. Changing
	// any of them while the object sits in a hash set or map makes it unreachable there.
	@Override
	public int hashCode() {
		return Objects.hashCode(this.unitpermissionId,this.unitId,this.groupId,
				this.roleId,this.useUserId,this.accountId,this.useGroupId,this.groupIdentId);
	}

	// Associations are ignored. Two unsaved permissions, both with id 0, count as equal if their
	// other columns match. Comparing getClass keeps subclasses from matching.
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
		UnitPermission other = (UnitPermission) obj;
		return Objects.equal(this.unitpermissionId, other.unitpermissionId)
				&& Objects.equal(this.unitId, other.unitId) 
				&& Objects.equal(this.groupId, other.groupId) 
				&& Objects.equal(this.roleId, other.roleId)
				&& Objects.equal(this.useUserId, other.useUserId)
				&& Objects.equal(this.accountId, other.accountId)
				&& Objects.equal(this.useGroupId, other.useGroupId)
				&& Objects.equal(this.groupIdentId, other.groupIdentId);
	}

	// Guava prints the values without labels, in the order id, unit, group, role, use user,
	// account, use group, group ident.
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(this.unitpermissionId).addValue(this.unitId)
				.addValue(this.groupId).addValue(this.roleId)
				.addValue(this.useUserId).addValue(this.accountId)
				.addValue(this.useGroupId).addValue(this.groupIdentId)
				.toString();
	}
}
