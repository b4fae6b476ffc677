/*
 * Persistent user account mapped to the table "account", held in Hibernate's read-write
 * second-level cache, with named queries that list, look up and count rows. It stores login
 * counters, password data and flags, and lazily loaded links to unit permissions, roles, groups,
 * scheduled reports, updates, files, directories and audit records. The add methods skip null and
 * duplicate entries, then call back into the other entity so both sides of a many-to-many link
 * hold each other. Soft deletion goes through setDeleted, which also switches the inherited audit
 * behaviour. equals and hashCode compare each field declared here, collections included.
 */
package de.seldelia.wwt.datamodel.account;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.file.FileDirectory;
import de.seldelia.wwt.datamodel.file.FileStorage;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.scheduledReports.ScheduledReport;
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
@Table(name = "account")
@NamedQueries({
		// findAccountAll and findAccountByUsername skip rows whose deleted flag is set, but
		// userCount counts every row, deleted ones included. The hint lets Hibernate cache each
		// query's results.
		@NamedQuery(name = "findAccountAll",
				query = "SELECT a FROM Account a WHERE a.deleted = false ORDER BY a.username ASC",
				hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),
		@NamedQuery(name = "findAccountByUsername",
				query = "SELECT a FROM Account a WHERE a.deleted = false AND a.username = ?1",
				hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),
		@NamedQuery(name = "userCount",
				query = "SELECT COUNT(*) FROM Account a",
				hints = @QueryHint(name = "org.hibernate.cacheable", value = "true"))
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Account extends AuditEntityBase implements Serializable,
	IUnitPermissionOwner, IRoleOwner
{
	private static final long serialVersionUID = 7474541899801043154L;
	// The id comes from Hibernate's "increment" strategy, which derives the next value from the
	// highest id already in the table rather than from a database sequence. Until the entity is
	// persisted the primitive holds 0, which idHasBeenSet relies on.
	@AuditRelevant
	@Id
	@GenericGenerator(name="incrementer", strategy = "increment")
	@GeneratedValue(generator="incrementer")
	@Column(name="ID")
	@Equals
	@ToString
	private long id;
	// The column is declared non-nullable, so the primitive default false is what a new account
	// stores.
	@AuditRelevant
	@Column(name="PASSWORD_RESET", nullable=false)
	@Equals
	@ToString
	private boolean passwordReset;
	// Not marked audit-relevant, and toString prints only "[hidden]" or "[null]" for it, never the
	// content.
	@Column(name="LAST_PASSWORDS")
	@Equals
	@ToString
	private String lastPasswords;
	@AuditRelevant
	@Column(name="BLOCK_OUT", nullable=false)
	@Equals
	@ToString
	private boolean blockOut;
	@AuditRelevant
	@Column(name="EMAIL")
	@Equals
	@ToString
	private String email;
	// failedLogins is an int and overallFailedLogins a long. This class only stores them; nothing
	// here increments or resets either counter.
	@Column(name="FAILED_LOGINS")
	@Equals
	@ToString
	private int failedLogins;
	@AuditRelevant
	@Column(name="FIRSTNAME")
	@Equals
	@ToString
	private String firstname;
	@AuditRelevant
	@Column(name="USERNAME")
	@Equals
	@ToString
	private String username;
	@AuditRelevant
	@Column(name="LASTNAME")
	@Equals
	@ToString
	private String lastname;
	@Column(name="LOGINS")
	@Equals
	@ToString
	private int logins;
	@AuditRelevant
	@Column(name="PERSONAL_NUMBER")
	@Equals
	@ToString
	private String personalNumber;
	// Nullable wrapper: null means no value was ever set, and toString prints it as "[null]".
	@Column(name="LAST_FAILED_LOGIN")
	@Equals
	@ToString
	private Long lastFailedLogin;
	@Column(name="LAST_PWD_CHANGE")
	@Equals
	@ToString
	private Long lastPwdChange;
	@Column(name="OVERALL_FAILED_LOGINS")
	@Equals
	@ToString
	private long overallFailedLogins;
	@AuditRelevant
	@Column(name="DELETED")
	@Equals
	@ToString
	private boolean deleted;
	// hideValue keeps the value out of audit output, and toString masks it in the same way.
	@AuditRelevant(hideValue = true)
	@Column(name="PASSWORD")
	@Equals
	@ToString
	private String password;
	// Nullable wrapper, so isSuperadmin can return null and a caller that unboxes it gets a
	// NullPointerException.
	@Column(name="SUPERADMIN")
	@Equals
	@ToString
	private Boolean superadmin;
	
	// CascadeType.ALL passes every persistence operation on the account, including removal, on to
	// its unit permissions.
	@AuditRelevant
	@OneToMany(targetEntity = UnitPermission.class, mappedBy = "account",
			cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_ID")
	@Equals
	private List<UnitPermission> unitPermissions = new ArrayList<>();

	// Owning side of the link: rows in account_x_role are written from this list, so addRole and
	// replaceRoles change what is stored.
	@AuditRelevant
	@ManyToMany(targetEntity = Role.class, fetch = FetchType.LAZY)
	@JoinTable(name = "account_x_role", joinColumns = @JoinColumn(name = "ID_ACCOUNT"),
		inverseJoinColumns = @JoinColumn(name = "ID_ROLE"))
	@Equals
	private List<Role> roles = new ArrayList<>();
	
	// Owning side of account_x_groupident; addGroupIdent keeps the GroupIdent side in step.
	@AuditRelevant
	@ManyToMany(targetEntity = GroupIdent.class, fetch = FetchType.LAZY)
	@JoinTable(name = "account_x_groupident", joinColumns = @JoinColumn(name = "ID_ACCOUNT"),
		inverseJoinColumns = @JoinColumn(name = "ID_GROUPIDENT"))
	@Equals
	private List<GroupIdent> groups = new ArrayList<>();

	// Owning side of scheduledreport_x_account. Unlike roles and groups, changes here are not
	// marked audit-relevant.
	@ManyToMany(targetEntity=ScheduledReport.class, fetch = FetchType.LAZY)
	@JoinTable(name = "scheduledreport_x_account", joinColumns = @JoinColumn(name = "ID_ACCOUNT"),
		inverseJoinColumns = @JoinColumn(name = "ID_SCHEDULED_REPORT"))
	@Equals
	private List<ScheduledReport> scheduledReports = new ArrayList<>();

	// Inverse side mapped by InfomanUpdate.account, with no cascade, so adding to this list alone
	// stores nothing.
	@OneToMany(targetEntity=InfomanUpdate.class, mappedBy = "account", fetch = FetchType.LAZY)
	@Equals
	private List<InfomanUpdate> infomanUpdates = new ArrayList<>();

	// Inverse side mapped by the "user" field of FileDirectory; the other end must be set for the
	// link to be stored.
	@OneToMany(targetEntity=FileDirectory.class, mappedBy = "user", fetch = FetchType.LAZY)
	@Equals
	private List<FileDirectory> fileDirectories = new ArrayList<>();

	// Inverse side mapped by the "user" field of FileStorage, with no cascade.
	@OneToMany(targetEntity=FileStorage.class, mappedBy = "user", fetch = FetchType.LAZY)
	@Equals
	private List<FileStorage> files = new ArrayList<>();

	// Inverse side mapped by the "user" field of Auditdata, with no cascade.
	@OneToMany(targetEntity=Auditdata.class, mappedBy = "user", fetch = FetchType.LAZY)
	@Equals
	private List<Auditdata> auditdata = new ArrayList<>();

	/** Default constructor
	 *
	 */
	public Account()
	{
	}

	/** copy constructor
	 *
	 * @param otherValue source to copy values from
	 */
	public Account(final Account otherValue)
	{
		// Only the scalar fields are copied; the collection fields keep the new empty lists from
		// their initializers, so the copy has no permissions, roles, groups or other links.
		id = otherValue.id;
		email = otherValue.email;
		deleted = otherValue.deleted;
		firstname = otherValue.firstname;
		lastname = otherValue.lastname;
		password = otherValue.password;
		username = otherValue.username;
		personalNumber = otherValue.personalNumber;
		blockOut = otherValue.blockOut;
		failedLogins = otherValue.failedLogins;
		logins = otherValue.logins;
		lastFailedLogin = otherValue.lastFailedLogin;
		overallFailedLogins = otherValue.overallFailedLogins;
		lastPasswords =  otherValue.lastPasswords;
		passwordReset = otherValue.passwordReset;
		lastPwdChange = otherValue.lastPwdChange;
		superadmin = otherValue.superadmin;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		// Returns the same value as getUsername.
		return username;
	}

	/**
	 * @return the id
	 */
	public long getId()
	{
		return id;
	}

	/**
	 * @return the id as primary key
	 */
	@Override
	public Object getPrimaryKey()
	{
		// Boxes the primitive id into a Long, which isPermissionOwner depends on when it compares
		// with Long.equals.
		return getId();
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id)
	{
		this.id = id;
	}

	/**
	 * @return the lastPasswords
	 */
	public String getLastPasswords()
	{
		return lastPasswords;
	}

	/**
	 * @param lastPasswords the lastPasswords to set
	 */
	public void setLastPasswords(String lastPasswords)
	{
		this.lastPasswords = lastPasswords;
	}

	/**
	 * @return the blockOut
	 */
	public boolean getBlockOut()
	{
		return blockOut;
	}

	/**
	 * @param blockOut the blockOut to set
	 */
	public void setBlockOut(boolean blockOut)
	{
		this.blockOut = blockOut;
	}

	/**
	 * @return the email
	 */
	public String getEmail()
	{
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email)
	{
		this.email = email;
	}

	/**
	 * @return the failedLogins
	 */
	public int getFailedLogins()
	{
		return failedLogins;
	}

	/**
	 * @param failedLogins the failedLogins to set
	 */
	public void setFailedLogins(int failedLogins)
	{
		this.failedLogins = failedLogins;
	}

	/**
	 * @return the firstname
	 */
	public String getFirstname()
	{
		return firstname;
	}

	/**
	 * @param firstname the firstname to set
	 */
	public void setFirstname(String firstname)
	{
		this.firstname = firstname;
	}

	/**
	 * @return the deleted
	 */
	public Boolean getDeleted()
	{
		// Boxes the primitive flag, so the result is never null.
		return deleted;
	}

	/**
	 * @param deleted the deleted to set
	 */
	public void setDeleted(Boolean deleted)
	{
		// Only a real change of value switches the audit behaviour: false to true sets REMOVE,
		// true to false sets DEFAULT, and setting the current value again leaves it as it was. A
		// null argument throws a NullPointerException on unboxing before the field changes.
		if (!this.deleted && deleted)
		{
			this.setAuditBehaviour(AuditBehaviour.REMOVE);
		}
		else if (this.deleted && !deleted)
		{
			this.setAuditBehaviour(AuditBehaviour.DEFAULT);
		}
		this.deleted = deleted;
	}

	/**
	 * @return the username
	 */
	public String getUsername()
	{
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

	/**
	 * @return the lastname
	 */
	public String getLastname()
	{
		return lastname;
	}

	/**
	 * @param lastname the lastname to set
	 */
	public void setLastname(String lastname)
	{
		this.lastname = lastname;
	}

	/**
	 * @return the logins
	 */
	public int getLogins()
	{
		return logins;
	}

	/**
	 * @param logins the logins to set
	 */
	public void setLogins(int logins)
	{
		this.logins = logins;
	}

	/**
	 * @return the personalNumber
	 */
	public String getPersonalNumber()
	{
		return personalNumber;
	}

	/**
	 * @param personalNumber the personalNumber to set
	 */
	public void setPersonalNumber(String personalNumber)
	{
		this.personalNumber = personalNumber;
	}

	/**
	 * @return the lastFailedLogin
	 */
	public Long getLastFailedLogin()
	{
		return lastFailedLogin;
	}

	/**
	 * @param lastFailedLogin the lastFailedLogin to set
	 */
	public void setLastFailedLogin(Long lastFailedLogin)
	{
		this.lastFailedLogin = lastFailedLogin;
	}

	/**
	 * @return the lastPwdChange
	 */
	public Long getLastPwdChange()
	{
		return lastPwdChange;
	}

	/**
	 * @param lastPwdChange the lastPwdChange to set
	 */
	public void setLastPwdChange(Long lastPwdChange)
	{
		this.lastPwdChange = lastPwdChange;
	}

	/**
	 * @return the overallFailedLogins
	 */
	public long getOverallFailedLogins()
	{
		return overallFailedLogins;
	}

	/**
	 * @param overallFailedLogins the overallFailedLogins to set
	 */
	public void setOverallFailedLogins(long overallFailedLogins)
	{
		this.overallFailedLogins = overallFailedLogins;
	}

	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return the superadmin
	 */
	public Boolean isSuperadmin()
	{
		// May return null, because the field is a nullable Boolean.
		return superadmin;
	}

	/**
	 * @param superadmin the superadmin to set
	 */
	public void setSuperadmin(Boolean superadmin)
	{
		this.superadmin = superadmin;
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
		// Links the permission by storing the account id. Before the account is persisted this
		// writes 0.
		unitPermission.setAccountId(getId());
	}

	@Override
	public boolean isPermissionOwner(UnitPermission unitPermission)
	{
		// The permission keeps a Long id that may be null; a permission with no account id is
		// never owned.
		Long id = unitPermission.getAccountId();
		// Long.equals matches only another Long of the same value: accountId 5 against id 5 gives
		// true, 6 against 5 gives false.
		return ((id != null) && (id.equals(this.getPrimaryKey())));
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

	public List<InfomanUpdate> getInfomanUpdates()
	{
		return infomanUpdates;
	}

	public void setInfomanUpdates(List<InfomanUpdate> infomanUpdates)
	{
		this.infomanUpdates = infomanUpdates;
	}

	public List<GroupIdent> getGroups()
	{
		return groups;
	}

	public void setGroups(List<GroupIdent> groups)
	{
		this.groups = groups;
	}

	public List<ScheduledReport> getScheduledReports()
	{
		return scheduledReports;
	}

	public void setScheduledReports(List<ScheduledReport> scheduledReports)
	{
		this.scheduledReports = scheduledReports;
	}
	
	public boolean idHasBeenSet()
	{
		// A primitive long starts at 0, so 0 is read as "not yet assigned by the generator".
		return this.id != 0;
	}

	public boolean isPasswordReset()
	{
		return passwordReset;
	}

	public void setPasswordReset(boolean passwordReset)
	{
		this.passwordReset = passwordReset;
	}

	public List<Auditdata> getAuditdata()
	{
		return auditdata;
	}

	public void setAuditdata(List<Auditdata> auditdata)
	{
		this.auditdata = auditdata;
	}

	public List<FileDirectory> getFileDirectories()
	{
		return fileDirectories;
	}

	public void setFileDirectories(List<FileDirectory> fileDirectories)
	{
		this.fileDirectories = fileDirectories;
	}

	public List<FileStorage> getFiles()
	{
		return files;
	}

	public void setFiles(List<FileStorage> files)
	{
		this.files = files;
	}

	public void addGroupIdent(GroupIdent groupIdent)
	{
		// contains relies on GroupIdent.equals to spot duplicates; null and groups already present
		// are ignored, so the callback runs at most once per new group.
		if ((groupIdent != null) && !groups.contains(groupIdent))
		{
			groups.add(groupIdent);
			// Updates the other side so the in-memory relation is symmetric without reloading.
			groupIdent.addAccount(this);
		}
	}

	@Override
	public void addRole(Role role)
	{
		// Same guard as addGroupIdent: null or a role already in the list leaves both sides
		// unchanged.
		if ((role != null) && !roles.contains(role))
		{
			roles.add(role);
			role.addAccount(this);
		}
	}

	@Override
	public void addRoles(List<Role> roles)
	{
		// A null list throws a NullPointerException; null entries and duplicates inside it are
		// dropped by addRole.
		for (Role role : roles)
		{
			addRole(role);
		}
	}

	@Override
	public void replaceRoles(List<Role> roles)
	{
		// Only this side's list is emptied or rebuilt; the roles that are dropped are not called
		// back.
		if (this.roles == null)
		{
			this.roles = new ArrayList<Role>(roles.size());
		}
		else
		{
			this.roles.clear();
		}
		// For current roles [A, B] and new roles [B, C], the list is cleared, then B and C are
		// added, each with a callback to addAccount.
		addRoles(roles);
	}

	public void addScheduledReport(ScheduledReport scheduledReport)
	{
		// Skips null and already linked reports, then registers this account on the report.
		if ((scheduledReport != null) && !scheduledReports.contains(scheduledReport))
		{
			scheduledReports.add(scheduledReport);
			scheduledReport.addAccount(this);
		}
	}
	
	public void addUnitPermission(UnitPermission unitPermission)
	{
		// Duplicates are detected with UnitPermission.equals; null is ignored.
		if ((unitPermission != null) && !unitPermissions.contains(unitPermission))
		{
			unitPermissions.add(unitPermission);
			// Sets only the account id on the permission, not an object reference, so an unsaved
			// account hands out id 0.
			unitPermission.setAccountId(getId());
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// Prints scalar fields only; none of the collections are accessed, so building the text
		// never loads a lazy relation. lastPasswords and password show only whether they are null.
		builder.append("Account");
	
		builder.append(" (");
		builder.append("id = ");
		builder.append(this.id);
		builder.append(", ");
		builder.append("passwordReset = ");
		builder.append(this.passwordReset);
		builder.append(", ");
		builder.append("lastPasswords = ");
		builder.append(this.lastPasswords == null ? "[null]" : "[hidden]");
		builder.append(", ");
		builder.append("blockOut = ");
		builder.append(this.blockOut);
		builder.append(", ");
		builder.append("email = ");
		builder.append(this.email == null ? "[null]" : this.email.toString());
		builder.append(", ");
		builder.append("failedLogins = ");
		builder.append(this.failedLogins);
		builder.append(", ");
		builder.append("firstname = ");
		builder.append(this.firstname == null ? "[null]" : this.firstname.toString());
		builder.append(", ");
		builder.append("username = ");
		builder.append(this.username == null ? "[null]" : this.username.toString());
		builder.append(", ");
		builder.append("lastname = ");
		builder.append(this.lastname == null ? "[null]" : this.lastname.toString());
		builder.append(", ");
		builder.append("logins = ");
		builder.append(this.logins);
		builder.append(", ");
		builder.append("personalNumber = ");
		builder.append(this.personalNumber == null ? "[null]" : this.personalNumber.toString());
		builder.append(", ");
		builder.append("lastFailedLogin = ");
		builder.append(this.lastFailedLogin == null ? "[null]" : this.lastFailedLogin.toString());
		builder.append(", ");
		builder.append("lastPwdChange = ");
		builder.append(this.lastPwdChange == null ? "[null]" : this.lastPwdChange.toString());
		builder.append(", ");
		builder.append("overallFailedLogins = ");
		builder.append(this.overallFailedLogins);
		builder.append(", ");
		builder.append("deleted = ");
		builder.append(this.deleted);
		builder.append(", ");
		builder.append("password = ");
		builder.append(this.password == null ? "[null]" : "[hidden]");
		builder.append(", ");
		builder.append("superadmin = ");
		builder.append(this.superadmin == null ? "[null]" : this.superadmin.toString());
		builder.append(")");
	
		return builder.toString();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Identity and null checks come first, then an exact class match, so an instance of any
		// subclass never equals a plain Account.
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
		Account other = (Account) obj;
		// Primitive fields compare with !=, while reference fields take the null-safe branch: both
		// null counts as equal, one null as different.
		if (id != other.id)
		{
			return false;
		}
		if (passwordReset != other.passwordReset)
		{
			return false;
		}
		if (lastPasswords == null)
		{
			if (other.lastPasswords != null)
			{
				return false;
			}
		}
		else if (!lastPasswords.equals(other.lastPasswords))
		{
			return false;
		}
		if (blockOut != other.blockOut)
		{
			return false;
		}
		if (email == null)
		{
			if (other.email != null)
			{
				return false;
			}
		}
		else if (!email.equals(other.email))
		{
			return false;
		}
		if (failedLogins != other.failedLogins)
		{
			return false;
		}
		if (firstname == null)
		{
			if (other.firstname != null)
			{
				return false;
			}
		}
		else if (!firstname.equals(other.firstname))
		{
			return false;
		}
		if (username == null)
		{
			if (other.username != null)
			{
				return false;
			}
		}
		else if (!username.equals(other.username))
		{
			return false;
		}
		if (lastname == null)
		{
			if (other.lastname != null)
			{
				return false;
			}
		}
		else if (!lastname.equals(other.lastname))
		{
			return false;
		}
		if (logins != other.logins)
		{
			return false;
		}
		if (personalNumber == null)
		{
			if (other.personalNumber != null)
			{
				return false;
			}
		}
		else if (!personalNumber.equals(other.personalNumber))
		{
			return false;
		}
		if (lastFailedLogin == null)
		{
			if (other.lastFailedLogin != null)
			{
				return false;
			}
		}
		else if (!lastFailedLogin.equals(other.lastFailedLogin))
		{
			return false;
		}
		if (lastPwdChange == null)
		{
			if (other.lastPwdChange != null)
			{
				return false;
			}
		}
		else if (!lastPwdChange.equals(other.lastPwdChange))
		{
			return false;
		}
		if (overallFailedLogins != other.overallFailedLogins)
		{
			return false;
		}
		if (deleted != other.deleted)
		{
			return false;
		}
		if (password == null)
		{
			if (other.password != null)
			{
				return false;
			}
		}
		else if (!password.equals(other.password))
		{
			return false;
		}
		if (superadmin == null)
		{
			if (other.superadmin != null)
			{
				return false;
			}
		}
		else if (!superadmin.equals(other.superadmin))
		{
			return false;
		}
		// From here the collections are compared with List.equals, which reads every element and
		// therefore loads lazy relations that have not been read yet.
		if (unitPermissions == null)
		{
			if (other.unitPermissions != null)
			{
				return false;
			}
		}
		else if (!unitPermissions.equals(other.unitPermissions))
		{
			return false;
		}
		if (roles == null)
		{
			if (other.roles != null)
			{
				return false;
			}
		}
		else if (!roles.equals(other.roles))
		{
			return false;
		}
		if (groups == null)
		{
			if (other.groups != null)
			{
				return false;
			}
		}
		else if (!groups.equals(other.groups))
		{
			return false;
		}
		if (scheduledReports == null)
		{
			if (other.scheduledReports != null)
			{
				return false;
			}
		}
		else if (!scheduledReports.equals(other.scheduledReports))
		{
			return false;
		}
		if (infomanUpdates == null)
		{
			if (other.infomanUpdates != null)
			{
				return false;
			}
		}
		else if (!infomanUpdates.equals(other.infomanUpdates))
		{
			return false;
		}
		if (fileDirectories == null)
		{
			if (other.fileDirectories != null)
			{
				return false;
			}
		}
		else if (!fileDirectories.equals(other.fileDirectories))
		{
			return false;
		}
		if (files == null)
		{
			if (other.files != null)
			{
				return false;
			}
		}
		else if (!files.equals(other.files))
		{
			return false;
		}
		if (auditdata == null)
		{
			if (other.auditdata != null)
			{
				return false;
			}
		}
		else if (!auditdata.equals(other.auditdata))
		{
			return false;
		}
		// Reached only when every field declared in this class matches.
		return true;
	}

	@Override
	public int hashCode()
	{
		// Combines each field declared in this class in the same order as equals, so equal objects
		// get equal hashes. Because mutable fields are included, changing any of them, for example
		// logins, changes the hash of an account already held in a hash-based collection.
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into 32 bits: id 4294967298 has high word 1 and low word 2, so the
		// contribution is 1 XOR 2 = 3.
		result = prime * result + (int) (id ^ (id >>> 32));
		// Booleans contribute 0 when true and 1 when false; equals compares the same flags.
		result = prime * result + (passwordReset ? 0 : 1);
		result = prime * result + (lastPasswords == null ? 0 : lastPasswords.hashCode());
		result = prime * result + (blockOut ? 0 : 1);
		result = prime * result + (email == null ? 0 : email.hashCode());
		result = prime * result + failedLogins;
		result = prime * result + (firstname == null ? 0 : firstname.hashCode());
		result = prime * result + (username == null ? 0 : username.hashCode());
		result = prime * result + (lastname == null ? 0 : lastname.hashCode());
		result = prime * result + logins;
		result = prime * result + (personalNumber == null ? 0 : personalNumber.hashCode());
		result = prime * result + (lastFailedLogin == null ? 0 : lastFailedLogin.hashCode());
		result = prime * result + (lastPwdChange == null ? 0 : lastPwdChange.hashCode());
		// Folded the same way as id, so counts above the int range still affect the hash.
		result = prime * result + (int) (overallFailedLogins ^ (overallFailedLogins >>> 32));
		result = prime * result + (deleted ? 0 : 1);
		result = prime * result + (password == null ? 0 : password.hashCode());
		result = prime * result + (superadmin == null ? 0 : superadmin.hashCode());
		// Hashing the collections iterates them, which loads lazy relations just as equals does.
		result = prime * result + (unitPermissions == null ? 0 : unitPermissions.hashCode());
		result = prime * result + (roles == null ? 0 : roles.hashCode());
		result = prime * result + (groups == null ? 0 : groups.hashCode());
		result = prime * result + (scheduledReports == null ? 0 : scheduledReports.hashCode());
		result = prime * result + (infomanUpdates == null ? 0 : infomanUpdates.hashCode());
		result = prime * result + (fileDirectories == null ? 0 : fileDirectories.hashCode());
		result = prime * result + (files == null ? 0 : files.hashCode());
		result = prime * result + (auditdata == null ? 0 : auditdata.hashCode());
		return result;
	}

}
