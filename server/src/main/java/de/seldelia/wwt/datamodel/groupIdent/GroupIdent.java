/*
 * Maps the group_ident table to a group entity that owns roles, accounts and unit permissions,
 * each held in a list and mapped through join tables or a join column. The entity belongs to a
 * tenant by a writable tenantId column plus a read-only, eagerly fetched Tenant reference. The
 * named queries load groups sorted by name, filtered by tenant list, by a single tenant, or not at
 * all. Setters that replace a collection call logCollectionUpdate from the base class afterwards.
 * Unit permissions are tied to the group by stamping its id onto them, so that id should be set
 * first. Equality rests on id and name.
 */
package de.seldelia.wwt.datamodel.groupIdent;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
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
 * Defines the domain bean for entities of type {@link GroupIdent}
 *
 *
 */
@Entity
@Table(name = "group_ident")
@NamedQueries({
    // All three queries left-join-fetch the tenant so groups without one still appear, sort by
    // groupName, and carry Hibernate's cacheable hint; the first takes a collection for the IN
    // list, the third a single positional tenant id.
    @NamedQuery(name = "findGroupIdentAllDepandOnTenant", query = "SELECT a FROM GroupIdent a LEFT JOIN FETCH a.tenant WHERE a.tenantId IN (:tenantIds) ORDER BY a.groupName ASC", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),
    @NamedQuery(name = "findGroupIdentAllIgnoreTenant", query = "SELECT a FROM GroupIdent a LEFT JOIN FETCH a.tenant ORDER BY a.groupName ASC", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),
    @NamedQuery(name = "findGroupIdentByTenantId", query = "SELECT a FROM GroupIdent a LEFT JOIN FETCH a.tenant WHERE a.tenantId=?1 ORDER BY a.groupName"
        + " ASC", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true"))})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class GroupIdent extends MasterDataAuditEntityBase implements Serializable, IUnitPermissionOwner, IRoleOwner
{
  private static final long serialVersionUID = 1730722132492231561L;

  // Values come from Hibernate's increment strategy; 0 means not yet assigned, which idHasBeenSet
  // relies on.
  @AuditRelevant
  @Id
  @Column(name = "ID")
  @GenericGenerator(name = "incrementer", strategy = "increment")
  @GeneratedValue(generator = "incrementer")
  private long id;
  
  @AuditRelevant
  @Column(name = "GROUP_NAME")
  private String groupName;
  
  @AuditRelevant
  /** Represent the many to many relation between {@link Role} and {@link GroupIdent} */
  @ManyToMany(targetEntity = Role.class, fetch = FetchType.LAZY)
  @JoinTable
      (
          name="groupident_x_role",
          joinColumns = { @JoinColumn( name="ID_GROUPIDENT") },
          inverseJoinColumns = { @JoinColumn( name="ID_ROLE") }
      )

  private List<Role> roles = new ArrayList<Role>();

  @AuditRelevant
  /** Represent the many to many relation between {@link Account} and {@link GroupIdent} */
  @ManyToMany(targetEntity = Account.class, fetch = FetchType.LAZY)
  @JoinTable
      (
          name="account_x_groupident",
          joinColumns = { @JoinColumn( name="ID_GROUPIDENT") },
          inverseJoinColumns = { @JoinColumn( name="ID_ACCOUNT") }
      )
  private List<Account> accounts = new ArrayList<Account>();
  
  // Cascade ALL means persisting, merging or removing the group carries over to its permissions,
  // which point back through their GROUPIDENT column.
  @AuditRelevant
  @OneToMany(targetEntity = UnitPermission.class, cascade = CascadeType.ALL, fetch = FetchType.LAZY)
  @JoinColumn(name = "GROUPIDENT")
  private List<UnitPermission> unitPermissions = new ArrayList<UnitPermission>();
  
  // tenantId is the field JPA writes to TENANT_ID; the tenant relation below maps the same column
  // read-only and serves queries.
  @AuditRelevant
  @Column(name = "TENANT_ID")
  private Integer tenantId;
  
  /** For dao queries with tenant dependency */
  @ManyToOne(targetEntity = Tenant.class, fetch = FetchType.EAGER)
  @JoinColumn(name = "TENANT_ID", updatable = false, insertable = false)
  private Tenant tenant;
              
  public GroupIdent()
  {
  }

  // Copies id and name and shares, not clones, the three collection lists, so edits to them show
  // in both objects; tenantId and tenant stay null.
  public GroupIdent(GroupIdent groupIdent)
  {
    this.id = groupIdent.id;
    this.groupName = groupIdent.groupName;
    this.roles = groupIdent.roles;
    this.accounts = groupIdent.accounts;
    this.unitPermissions = groupIdent.unitPermissions;
  }

  public String getName()
  {
    return this.groupName;
  }
  
  public long getId()
  {
    return id;
  }

  // Boxes the long id into a Long, which isPermissionOwner compares against.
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
    return groupName;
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
    // Runs after the assignment so the base class sees the new list; scalar setters do not call
    // it.
    logCollectionUpdate();
  }

  public List<Account> getAccounts()
  {
    return accounts;
  }

  public void setAccounts(List<Account> accounts)
  {
    this.accounts = accounts;
    logCollectionUpdate();
  }

  @Override
  public List<UnitPermission> getUnitPermissions()
  {
    return unitPermissions;
  }

  @Override
  public void setUnitPermissions(List<UnitPermission> unitPermissions)
  {
    // Stamps each permission with this group's id before storing the list; while the id is still 0
    // they all receive 0, so assign the id first; a null list is stored as null with no stamping.
    if (unitPermissions != null)
    {
      for (UnitPermission unitPermission : unitPermissions)
      {
        unitPermission.setGroupIdentId(getId());
      }
    }
    this.unitPermissions = unitPermissions;
    logCollectionUpdate();
  }
  
  @Override
  public void setPermissionOwner(UnitPermission unitPermission)
  {
    // Links one permission to this group by id without adding it to unitPermissions.
    unitPermission.setGroupIdentId(this.id);
  }
  
  @Override
  public boolean isPermissionOwner(UnitPermission unitPermission)
  {
    // Long equality on both sides; for group id 7, a permission holding 7L gives true, while one
    // holding null or 8L gives false.
    Long id = unitPermission.getGroupIdentId();
    return id != null && id.equals(getPrimaryKey());
  }
  
  public boolean idHasBeenSet()
  {
    // True for any nonzero id, including negatives; 0 is the unassigned default.
    if (this.id != 0)
    {
      return true;
    }
    return false;
  }

  public Tenant getTenant()
  {
    return tenant;
  }

  // TENANT_ID is not writable through this relation, so the stored tenant changes only through
  // setTenantId.
  public void setTenant(Tenant tenant)
  {
    this.tenant = tenant;
  }

  public Integer getTenantId()
  {
    return tenantId;
  }

  public void setTenantId(Integer tenantId)
  {
    this.tenantId = tenantId;
  }
  
  public void addAccount(Account account)
  {
    // Ignores null and accounts already present by their equals, otherwise adds on this side and
    // then asks the account to add this group, keeping both sides of the many-to-many in step; a
    // repeated call for the same account does nothing.
    if (account != null && !accounts.contains(account))
    {
      accounts.add(account);
      account.addGroupIdent(this);
    }
  }

  @Override
  public int hashCode()
  {
    // Only id and name take part, matching equals.
    return Objects.hashCode(id, groupName);
  }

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
    if (getClass() != obj.getClass())
    {
      return false;
    }
    GroupIdent other = (GroupIdent) obj;
    // Two unsaved groups both named "A" with id 0 compare equal; once one gets id 3 they differ.
    return Objects.equal(id, other.id) && Objects.equal(groupName, other.groupName);
  }

  @Override
  public String toString()
  {
    // Prints only the id, avoiding the lazy collections.
    return Objects.toStringHelper(this).addValue(id).toString();
  }
}
