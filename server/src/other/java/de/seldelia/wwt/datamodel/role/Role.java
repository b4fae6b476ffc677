/*
 * Maps a named role in table role to a JPA entity, cached read-write, with named queries that list
 * all roles by name, find one exact name, or match a name prefix. A role links to child roles
 * through role_x_role as the owning side, to parent roles through the inverse mapping, and to unit
 * permissions, accounts and groups. addAccount and addGroupIdent update both sides of a link by
 * calling back into the other entity. equals, hashCode and compareTo use only id, roleName,
 * isAdminRole and notEditable, never the collections.
 */
package de.seldelia.wwt.datamodel.role;

import de.seldelia.util.jpa.entity.Relation;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "role")
@NamedQueries({
        @NamedQuery(name = "findRoleAll", query = "SELECT u FROM Role u ORDER BY u.roleName ASC", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findRoleByRolename", query = "SELECT a FROM Role a where a.roleName = ?1", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
        @NamedQuery(name = "findRoleByStartsWith", query = "SELECT a FROM Role a where a.roleName like concat(?1,'%')", hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "true") }) })
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Role extends AuditEntityBase
		implements Serializable, IUnitPermissionOwner, IRoleOwner, Comparable<Role> {
	@Id
	@AuditRelevant
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private long id;

	@Column(name = "NOT_EDITABLE", nullable = false)
	private boolean notEditable;

	@Column(name = "ROLE_NAME")
	@AuditRelevant
	private String roleName;

	@Column(name = "IS_ADMIN_ROLE", nullable = false)
	@AuditRelevant
	private boolean isAdminRole;

	// The owning side of the self-relation, so changes to this list are what get written to
	// role_x_role: ID_ROLE holds this role and ID_SECTIONROLE holds the child.
	@ManyToMany(targetEntity = Role.class, fetch = FetchType.LAZY)
	@JoinTable(name = "role_x_role", 
			joinColumns = { @JoinColumn(name = "ID_ROLE") }, 
			inverseJoinColumns = { @JoinColumn(name = "ID_SECTIONROLE") })
	@AuditRelevant
	@Relation(targetName = "parentSectionRoles")
	private List<Role> childSectionRoles = new ArrayList<>();

	// Because of mappedBy this is the inverse side, and by JPA rules changing only this list
	// writes nothing to role_x_role.
	@ManyToMany(targetEntity = Role.class, fetch = FetchType.LAZY, mappedBy = "childSectionRoles")
	@JoinTable(name = "role_x_role", 
			joinColumns = { @JoinColumn(name = "ID_SECTIONROLE") }, 
			inverseJoinColumns = { @JoinColumn(name = "ID_ROLE") })
	@AuditRelevant
	@Relation(targetName = "childSectionRoles")
	private List<Role> parentSectionRoles = new ArrayList<>();

	// CascadeType.ALL passes persist, merge, remove and refresh of the role on to its permissions.
	@OneToMany(mappedBy = "role", cascade = CascadeType.ALL, fetch = FetchType.LAZY, targetEntity = UnitPermission.class)
	@AuditRelevant
	private List<UnitPermission> unitPermissions = new ArrayList<>();

	@ManyToMany(targetEntity = Account.class, fetch = FetchType.LAZY, mappedBy = "roles")
	@JoinTable(name = "account_x_role", 
			joinColumns = { @JoinColumn(name = "ID_ROLE") }, 
			inverseJoinColumns = { @JoinColumn(name = "ID_ACCOUNT") })
	@AuditRelevant
	private List<Account> accounts = new ArrayList<>();

	@ManyToMany(targetEntity = GroupIdent.class, fetch = FetchType.LAZY, mappedBy = "roles")
	@JoinTable(name = "groupident_x_role", 
			joinColumns = { @JoinColumn(name = "ID_ROLE") }, 
			inverseJoinColumns = { @JoinColumn(name = "ID_GROUPIDENT") })
	@AuditRelevant
	private List<GroupIdent> groups = new ArrayList<>();

	private static final long serialVersionUID = 1L;

	// The list fields are assigned by reference, so the copy and the source share the same child,
	// permission, account and group lists. parentSectionRoles is not copied and stays a new empty
	// list.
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

	/**
	 * Empty constructor for JPA reflection processor.
	 */
	public Role() {
	}

	public String getName() {
		return roleName;
	}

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

	@Override
	public List<Role> getRoles() {
		return childSectionRoles;
	}

	public List<Role> getParentRoles() {
		return parentSectionRoles;
	}

	@Override
	public void setRoles(List<Role> sectionRoles) {
		this.childSectionRoles = sectionRoles;
	}

	/**
	 * Get, set and add methods for the unitPermissions
	 * 
	 * @return unitPermissions
	 */
	@Override
	public List<UnitPermission> getUnitPermissions() {
		return unitPermissions;
	}

	@Override
	public void setUnitPermissions(List<UnitPermission> unitPermissions) {
		this.unitPermissions = unitPermissions;
	}

	@Override
	public void setPermissionOwner(UnitPermission unitPermission) {
		// Stamps the current id, which is 0 on a role the generator has not yet given an id.
		unitPermission.setRoleId(getId());
	}

	@Override
	public boolean isPermissionOwner(UnitPermission unitPermission) {
		Long id = unitPermission.getRoleId();
		// getPrimaryKey boxes the long id into a Long, so Long.equals compares values: a
		// permission with roleId 5 matches a role with id 5.
		return (id != null && id.equals(getPrimaryKey()));
	}

	/**
	 * Get and set methods for the groupIdent
	 * 
	 * @return groupIdent
	 */
	public List<GroupIdent> getGroups() {
		return this.groups;
	}

	public void setGroups(List<GroupIdent> groups) {
		this.groups = groups;
	}

	/**
	 * Get and set methods for the accountIdent
	 * 
	 * @return account
	 */
	public List<Account> getAccounts() {
		return this.accounts;
	}

	public void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
	}

	// 0 is the default long value and therefore marks a role without an assigned id.
	public boolean idHasBeenSet() {
		if (this.id != 0L) {
			return true;
		}
		return false;

	}

	/**
	 * Adds an account if it's not null and if it has not been added before.
	 * 
	 * @param account
	 */
	public void addAccount(Account account) {
		// The contains check uses Account.equals. It also stops the back-and-forth if
		// Account.addRole in turn calls addAccount with this role.
		if (account != null && !accounts.contains(account)) {
			accounts.add(account);
			account.addRole(this);
		}
	}

	/**
	 * Adds a group if it's not null and if it has not been added before.
	 * 
	 * @param groupIdent
	 */
	public void addGroupIdent(GroupIdent groupIdent) {
		if (groupIdent != null && !groups.contains(groupIdent)) {
			groups.add(groupIdent);
			groupIdent.addRole(this);
		}
	}

	@Override
	public void addRole(Role role) {
		// Unlike addAccount, there is no duplicate check, so adding the same role twice stores it
		// twice. The child's parent list is not touched.
		if (role != null) {
			this.childSectionRoles.add(role);
		}
	}

	@Override
	public void addRoles(List<Role> roles) {
		// A null list throws a NullPointerException, while null elements are skipped by addRole.
		for (Role role : roles) {
			addRole(role);
		}
	}

	@Override
	public void replaceRoles(List<Role> newRoles) {
		// The input is copied first because newRoles may be the very list held in
		// childSectionRoles; clearing that list before the loop would otherwise leave nothing to
		// add.
		List<Role> roles = new ArrayList<>(newRoles);
		if (this.childSectionRoles == null) {
			this.childSectionRoles = new ArrayList<>(newRoles.size());
		}
		else {
		this.childSectionRoles.clear();
		}
		
		addRoles(roles);
	}

	/**
	 * Adds a unitPermission if it's not null and if it has not been added before.
	 * 
	 * @param unitPermission
	 */
	public void addUnitPermission(UnitPermission unitPermission) {
		if (unitPermission != null) {
			// The role id is stamped even when the permission is already in the list.
			unitPermission.setRoleId(getId());
			if (!unitPermissions.contains(unitPermission)) {
				unitPermissions.add(unitPermission);
				unitPermission.setRoleId(getId());
			}
		}
	}

	public boolean isAdminRole() {
		return isAdminRole;
	}

	public void setAdminRole(boolean isAdminRole) {
		this.isAdminRole = isAdminRole;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (id ^ (id >>> 32));
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = prime * result + (isAdminRole ? 1231 : 1237);
		result = prime * result + (notEditable ? 1231 : 1237);
		result = prime * result + ((roleName == null) ? 0 : roleName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same runtime class, so an instance of any subclass never equals a
		// plain Role.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Role other = (Role) obj;
		if (this.id != other.id) {
			return false;
		}
		if (this.isAdminRole != other.isAdminRole) {
			return false;
		}
		if (this.notEditable != other.notEditable) {
			return false;
		}
		if (this.roleName == null) {
			if (other.roleName != null) {
				return false;
			}
		} else if (!this.roleName.equals(other.roleName)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		final String TAB = "    ";

		StringBuffer retValue = new StringBuffer();

		retValue.append("Role ( ").append(super.toString()).append(TAB).append("id = ").append(this.id).append(TAB)
				.append("notEditable = ").append(this.notEditable).append(TAB).append("roleName = ").append(this.roleName)
				.append(TAB).append("isAdminRole = ").append(this.isAdminRole).append(TAB).append(" )");

		return retValue.toString();
	}

	@Override
	public int compareTo(Role o) {
		// Null names sort before any name: null against "admin" gives -1. Ties fall back to id,
		// then isAdminRole, then notEditable. This uses the same four fields as equals, so a
		// result of 0 here matches equals returning true.
		int result = this.roleName == null ? (o.roleName == null ? 0 : -1)
				: (o.roleName == null ? 1 : this.roleName.compareTo(o.roleName));
		if (result == 0) {
			result = Long.compare(this.id, o.id);
		}
		if (result == 0) {
			result = Boolean.compare(this.isAdminRole, o.isAdminRole);
		}
		if (result == 0) {
			result = Boolean.compare(this.notEditable, o.notEditable);
		}
		return result;
	}
}
