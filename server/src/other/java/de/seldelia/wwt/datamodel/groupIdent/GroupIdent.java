package de.seldelia.wwt.datamodel.groupIdent;

import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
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
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "group_ident")
@NamedQuery(name = "findGroupIdentAll", query = "SELECT a FROM GroupIdent a ORDER BY a.groupName ASC",
		hints = @QueryHint(name = "org.hibernate.cacheable", value = "true"))
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class GroupIdent extends AuditEntityBase implements Serializable, IUnitPermissionOwner, IRoleOwner
{

	private static final long			serialVersionUID	= 1730722132492231561L;

	@AuditRelevant
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long						id;
	@AuditRelevant
	@Column(name = "GROUP_NAME")
	private String						groupName;

	@AuditRelevant
	@ManyToMany(targetEntity = Role.class, fetch = FetchType.LAZY)
	@JoinTable(name = "groupident_x_role", joinColumns = { @JoinColumn(name = "ID_GROUPIDENT") }, inverseJoinColumns = { @JoinColumn(name = "ID_ROLE") })
	private List<Role>					roles				= new ArrayList<>();

	/**
	 * Accounts own this relation through their groups field. Changes made only to this list are
	 * not written, which is why addAccount updates both sides.
	 */
	@AuditRelevant
	@ManyToMany(targetEntity = Account.class, fetch = FetchType.LAZY, mappedBy = "groups")
	@JoinTable(name = "account_x_groupident", joinColumns = { @JoinColumn(name = "ID_GROUPIDENT") }, inverseJoinColumns = { @JoinColumn(name = "ID_ACCOUNT") })
	private List<Account>				accounts			= new ArrayList<>();

	/**
	 * Persist, merge and remove operations on the group cascade to its permissions.
	 */
	@AuditRelevant
	@OneToMany(targetEntity = UnitPermission.class, mappedBy = "groupIdent", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@JoinColumn(name = "GROUPIDENT")
	private List<UnitPermission>		unitPermissions		= new ArrayList<>();

	/**
	 *
	 * Constructor for cloning (the lists are shared, not copied)
	 *
	 * @param groupIdent The source
	 */
	public GroupIdent(GroupIdent groupIdent)
	{

		this.id = groupIdent.id;
		this.groupName = groupIdent.groupName;
		// Adding to one of these lists also changes the source's lists.
		this.roles = groupIdent.roles;
		this.accounts = groupIdent.accounts;
		this.unitPermissions = groupIdent.unitPermissions;

	}

	public GroupIdent()
	{

	}

	public String getName()
	{

		return groupName;

	}

	public long getId()
	{

		return this.id;

	}

	@Override
	public Object getPrimaryKey()
	{

		return getId();

	}

	public void setId(long id)
	{

		this.id = id;

	}

	public String getGroupName()
	{

		return this.groupName;

	}

	public void setGroupName(String groupName)
	{

		this.groupName = groupName;

	}

	@Override
	public List<Role> getRoles()
	{

		return roles;

	}

	@Override
	public void setRoles(List<Role> roles)
	{

		this.roles = roles;

	}

	public List<Account> getAccounts()
	{

		return accounts;

	}

	public void setAccounts(List<Account> accounts)
	{

		this.accounts = accounts;

	}

	@Override
	public List<UnitPermission> getUnitPermissions()
	{

		return unitPermissions;

	}

	@Override
	public void setUnitPermissions(List<UnitPermission> unitPermissions)
	{

		this.unitPermissions = unitPermissions;

	}

	@Override
	public void setPermissionOwner(UnitPermission unitPermission)
	{

		// This copies the id as it is now, so calling it before an id is assigned stores 0.
		unitPermission.setGroupIdentId(this.id);

	}

	@Override
	public boolean isPermissionOwner(UnitPermission unitPermission)
	{

		Long id = unitPermission.getGroupIdentId();
		// getPrimaryKey boxes the long id to a Long, so equals compares values. A permission with
		// no group id never matches.
		return id != null && id.equals(getPrimaryKey());

	}

	/**
	 * 0 is the field's default. The result is true only once a non-zero id has been assigned.
	 */
	public boolean idHasBeenSet()
	{

		if (this.id != 0)
		{
			return true;
		}
		return false;

	}

	/**
	 * Adds an account to this group
	 *
	 * It is important to maintain both sides of the relationship
	 *
	 * @param account The account to add
	 */
	public void addAccount(final Account account)
	{

		// The account is added here before the other side is updated. A call back into this method
		// then finds it present and stops.
		if (account != null && !accounts.contains(account))
		{
			this.accounts.add(account);
			account.addGroupIdent(this);
		}
	}

	/**
	 * Adds a permission to this group
	 *
	 * It is important to maintain both sides of the relationship
	 *
	 * @param unitPermission The unitPermission to add
	 */
	public void addUnitPermission(final UnitPermission unitPermission)
	{

		if (unitPermission != null && !unitPermissions.contains(unitPermission))
		{
			this.unitPermissions.add(unitPermission);
			unitPermission.setGroupIdent(this);
		}
	}

	/**
	 *
	 * Adds a role to the roles of this entity.
	 * The already existing roles won't be deleted, instead the given role will be added, if it isn't already added
	 *
	 * @param role The role to add
	 */
	@Override
	public void addRole(final Role role)
	{

		if (role != null && !roles.contains(role))
		{

			this.roles.add(role);
			role.addGroupIdent(this);

		}

	}

	/**
	 * Adds all given roles (by using addRole)
	 *
	 * @param roles The roles to add
	 */
	@Override
	public void addRoles(final List<Role> roles)
	{

		// A null list throws. Null elements are skipped by addRole.
		for (Role role : roles)
		{
			this.addRole(role);
		}

	}

	/**
	 * Simple setter for roles list <br/>
	 * If the currently set roles list is null a new list will be made.
	 * Otherwise the old list will be cleared.
	 * Then all given roles will be set to the list (by using addrole)
	 *
	 * @param newRoles The roles to add
	 */
	@Override
	public void replaceRoles(final List<Role> newRoles)
	{
		// Clearing empties the existing list in place, so a clone sharing it sees the change. A
		// null newRoles fails in addRoles.
		if (this.roles != null)
		{
			this.roles.clear();
		}
		else
		{
			this.roles = new ArrayList<>(newRoles.size());
		}
		this.addRoles(newRoles);

	}

	@Override
	public String toString()
	{

		final String TAB = "    ";

		StringBuilder retValue = new StringBuilder();

		retValue.append("GroupIdent ( ").append(super.toString()).append(TAB).append("groupName = ").append(this.groupName).append(TAB).append("id = ").append(this.id).append(TAB)
				.append(" )");

		return retValue.toString();
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((groupName == null) ? 0 : groupName.hashCode());
		// This folds the 64-bit id into an int by XORing its high and low halves. For example, id
		// 5 contributes 5.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	/**
	 * Equality uses groupName and id. Changing either while the group sits in a hash-based
	 * collection makes it unfindable there. Two unsaved groups (id 0) with the same name are
	 * equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof GroupIdent))
		{
			return false;
		}
		GroupIdent other = (GroupIdent) obj;
		if (groupName == null)
		{
			if (other.groupName != null)
			{
				return false;
			}
		}
		else if (!groupName.equals(other.groupName))
		{
			return false;
		}
		if (id != other.id)
		{
			return false;
		}
		return true;
	}

}
