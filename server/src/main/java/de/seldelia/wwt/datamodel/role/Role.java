/*
 * Maps a role to the table "role" and bundles its child roles, unit permissions, accounts and
 * groups, together with an optional tenant and a system flag. The named queries look roles up by
 * exact name, by name prefix or by tenant, and the tenant-scoped ones also return every role
 * flagged as system. Each collection setter replaces the whole list and then calls
 * logCollectionUpdate; setUnitPermissions first stamps each permission with this role's id.
 * Identity, hashing, ordering and toString use only id, notEditable, roleName and the admin flag,
 * so the lazy collections and the tenant never affect them.
 */
package de.seldelia.wwt.datamodel.role;

import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import de.seldelia.util.jpa.entity.Relation;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.unit.permission.IUnitPermissionOwner;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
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
 * A role groups unit permissions, accounts and groups. Roles can be nested
 * through child and parent roles.
 */
@Entity
@Table(name = "role")
@NamedQueries({
    // The DepandOnTenant variants take a :tenantIds list and also return roles with system=1,
    // while the IgnoreTenant variants do not filter by tenant. The StartsWith variants append '%'
    // to the first parameter, so "adm" matches "admin" and "administrator". findRoleByTenantId
    // returns only non-system roles, and each query is marked cacheable for Hibernate's query
    // cache.
    @NamedQuery(name = "findRoleAllDepandOnTenant", query = "SELECT u FROM Role u LEFT JOIN FETCH u.tenant "
            + "WHERE u.tenantId IN (:tenantIds) OR u.system=1 ORDER BY u.roleName ASC", hints = {
            @QueryHint(name = "org.hibernate.cacheable", value = "true")}),
    @NamedQuery(name = "findRoleByRolenameDepandOnTenant", query = "SELECT a FROM Role a LEFT JOIN FETCH a.tenant "
            + "WHERE a.roleName = ?1 AND (a.tenantId IN (:tenantIds) OR a.system=1)", hints = {
            @QueryHint(name = "org.hibernate.cacheable", value = "true")}),
    @NamedQuery(name = "findRoleByStartsWithDepandOnTenant", query = "SELECT a FROM "
            + "Role a LEFT JOIN FETCH a.tenant WHERE a.roleName like concat(?1,'%') AND "
            + "(a.tenantId IN (:tenantIds) OR a.system=1)", hints = {
            @QueryHint(name = "org.hibernate.cacheable", value = "true")}),
    @NamedQuery(name = "findRoleAllIgnoreTenant", query = "SELECT a FROM Role a LEFT JOIN FETCH a.tenant "
            + "ORDER BY a.roleName ASC", hints = {
            @QueryHint(name = "org.hibernate.cacheable", value = "true")}),
    @NamedQuery(name = "findRoleByRolenameIgnoreTenant", query = "SELECT a FROM Role a LEFT JOIN FETCH a.tenant "
            + "WHERE a.roleName = ?1", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true")}),
    @NamedQuery(name = "findRoleByStartsWithIgnoreTenant", query = "SELECT a FROM Role a LEFT JOIN FETCH a.tenant "
            + "WHERE a.roleName like concat(?1,'%')", hints = {
            @QueryHint(name = "org.hibernate.cacheable", value = "true")}),
    @NamedQuery(name = "findRoleByTenantId", query = "SELECT a FROM Role a LEFT JOIN FETCH a.tenant "
            + "WHERE a.tenantId=?1 AND system=0", hints = {
            @QueryHint(name = "org.hibernate.cacheable", value = "true")})})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Role extends MasterDataAuditEntityBase implements Serializable, IUnitPermissionOwner, IRoleOwner,
        Comparable<Role> {

    // Hibernate's increment generator assigns the next id by counting up from the highest id in
    // the table; until then the field stays 0, which idHasBeenSet relies on.
    @AuditRelevant
    @Id
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    @Column(name = "ID")
    private long id;

    // Non-null column that equals, hashCode and compareTo take into account.
    @Column(name = "NOT_EDITABLE", nullable = false)
    private boolean notEditable;

    @AuditRelevant
    @Column(name = "ROLE_NAME")
    private String roleName;

    @Column(name = "IS_ADMIN_ROLE", nullable = false)
    private boolean isAdminRole;

    /** List of Children Roles */
    @AuditRelevant
    @ManyToMany(targetEntity = Role.class, fetch = FetchType.LAZY)
    @JoinTable(name = "role_x_role", joinColumns = {@JoinColumn(name = "ID_ROLE")}, inverseJoinColumns = {@JoinColumn(
            name = "ID_SECTIONROLE")})
    @Relation(targetName = "parentSectionRoles")
    private List<Role> childSectionRoles = new ArrayList<Role>();

    /** List of Parent Roles */
    @AuditRelevant
    @ManyToMany(targetEntity = Role.class, fetch = FetchType.LAZY, mappedBy = "childSectionRoles")
    @Relation(targetName = "childSectionRoles")
    private List<Role> parentSectionRoles = new ArrayList<Role>();

    // Unidirectional one-to-many keyed by the ROLE_ID column on the permission rows;
    // CascadeType.ALL makes persisting, merging or removing a role do the same to its permissions.
    @AuditRelevant
    @OneToMany(targetEntity = UnitPermission.class, cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLE_ID")
    private List<UnitPermission> unitPermissions = new ArrayList<UnitPermission>();

    // Owning side of the account link, stored in the join table account_x_role, so rows are
    // written from this list.
    @AuditRelevant
    @ManyToMany(targetEntity = Account.class, fetch = FetchType.LAZY)
    @Relation(targetName = "roles")
    @JoinTable(name = "account_x_role", joinColumns = {@JoinColumn(name = "ID_ROLE")}, inverseJoinColumns = {@JoinColumn(
            name = "ID_ACCOUNT")})
    private List<Account> accounts = new ArrayList<Account>();

    // Owning side of the group link, stored in the join table groupident_x_role.
    @AuditRelevant
    @ManyToMany(targetEntity = GroupIdent.class, fetch = FetchType.LAZY)
    @JoinTable(name = "groupident_x_role", joinColumns = {@JoinColumn(name = "ID_ROLE")}, inverseJoinColumns = {@JoinColumn(
            name = "ID_GROUPIDENT")})
    private List<GroupIdent> groups = new ArrayList<GroupIdent>();

    // This is the writable TENANT_ID column; the tenant association below maps the same column
    // read-only, so only setTenantId changes which tenant is stored.
    @AuditRelevant
    @Column(name = "TENANT_ID")
    private Integer tenantId;

    // Loaded eagerly and not insertable or updatable; setTenant alters only the in-memory object,
    // not the column.
    @ManyToOne(targetEntity = Tenant.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "TENANT_ID", updatable = false, insertable = false)
    private Tenant tenant;

    // Roles with this flag set pass every tenant filter in the DepandOnTenant queries, and
    // findRoleByTenantId leaves them out.
    @Column(name = "SYSTEM")
    private boolean system;

    private static final long serialVersionUID = 1L;

    // Copies only id, notEditable, roleName, the admin flag and the four lists. The lists are
    // shared with the source, not copied, so changes to one role's lists show up in the other.
    // Parent roles, tenantId, tenant and system keep their defaults.
    public Role(Role role) {
        this.id = role.id;
        this.notEditable = role.notEditable;
        this.roleName = role.roleName;
        this.isAdminRole = role.isAdminRole;
        this.childSectionRoles = role.childSectionRoles;
        this.unitPermissions = role.unitPermissions;
        this.accounts = role.accounts;
        this.groups = role.groups;
    }

    // No-argument constructor that JPA requires to instantiate loaded rows.
    public Role() {
    }

    // Returns the same value as getRoleName.
    public String getName() {
        return roleName;
    }

    // Boxes the long id into a Long, which isPermissionOwner compares against.
    @Override
    public Object getPrimaryKey() {
        return getId();
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getNotEditable() {
        return this.notEditable;
    }

    public void setNotEditable(boolean notEditable) {
        this.notEditable = notEditable;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    // Returns the live list of child roles, not the parent roles, so callers that modify it modify
    // this role's mapping.
    @Override
    public List<Role> getRoles() {
        return this.childSectionRoles;
    }

    // Inverse side (mappedBy childSectionRoles); changes made only to this list are not written to
    // role_x_role, so links must be added to the parent's child list.
    public List<Role> getParentRoles() {
        return this.parentSectionRoles;
    }

    // Replaces the whole child list rather than merging it.
    @Override
    public void setRoles(List<Role> sectionRoles) {
        this.childSectionRoles = sectionRoles;
        logCollectionUpdate();
    }

    @Override
    public List<UnitPermission> getUnitPermissions() {
        return unitPermissions;
    }

    // Uses the id at call time, so an unsaved role stamps its permissions with 0; a null list is
    // stored as null without error.
    @Override
    public void setUnitPermissions(List<UnitPermission> unitPermissions) {
        // initialize owner key of permissions
        if (unitPermissions != null) {
            for (UnitPermission unitPermission : unitPermissions) {
                unitPermission.setRoleId(getId());
            }
        }

        this.unitPermissions = unitPermissions;
        super.logCollectionUpdate();
    }

    // Stamps the permission only; it is not added to unitPermissions.
    @Override
    public void setPermissionOwner(UnitPermission unitPermission) {
        unitPermission.setRoleId(getId());
    }

    @Override
    public boolean isPermissionOwner(UnitPermission unitPermission) {
        // compared by the owner id stored in the permission
        Long id = unitPermission.getRoleId();
        // Long.equals needs a Long argument, which getPrimaryKey supplies by boxing; roleId 5
        // against id 5 gives true, and a null roleId gives false.
        return (id != null && id.equals(getPrimaryKey()));
    }

    public List<GroupIdent> getGroups() {
        return this.groups;
    }

    public void setGroups(List<GroupIdent> groups) {
        this.groups = groups;
        logCollectionUpdate();
    }

    public List<Account> getAccounts() {
        return this.accounts;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
        logCollectionUpdate();
    }

    // Treats 0, the default before the increment generator runs, as "not yet persisted".
    public boolean idHasBeenSet() {
        if (id != 0) {
            return true;
        }
        return false;
    }

    public boolean isAdminRole() {
        return isAdminRole;
    }

    public void setAdminRole(boolean isAdminRole) {
        this.isAdminRole = isAdminRole;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    // Null names sort first, so "admin" comes before "user", and two roles named "admin" with ids
    // 3 and 7 order by id; the flags then put false before true, which keeps the ordering
    // consistent with equals.
    @Override
    public int compareTo(Role o) {
        // Orders by role name, then by the other fields that equals compares.
        return ComparisonChain.start().compare(roleName, o.roleName, Ordering.natural().nullsFirst()).compare(id, o.id)
                .compareFalseFirst(notEditable, o.notEditable).compareFalseFirst(isAdminRole, o.isAdminRole).result();
    }

    // Hashes the same four fields as equals and never touches the lazy collections.
    @Override
    public int hashCode() {
        return Objects.hashCode(id, notEditable, roleName, isAdminRole);
    }

    // The exact-class check means an instance of a Role subclass never equals a plain Role.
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
        Role other = (Role) obj;
        return Objects.equal(id, other.id) && Objects.equal(notEditable, other.notEditable) && Objects.equal(roleName,
                other.roleName) && Objects.equal(isAdminRole, other.isAdminRole);
    }

    @Override
    public String toString() {
        // Prints the values without labels, for example Role{5, false, admin, true}.
        return Objects.toStringHelper(this).addValue(id).addValue(notEditable).addValue(roleName).addValue(isAdminRole).toString();
    }
}
