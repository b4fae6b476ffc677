/*
 * Maps one row of the account table as a JPA entity. Its inserts, updates and removals are
 * reported through the audited base classes, which also run the master-data check, while logging
 * stays enabled, as it is by default. Login and profile values sit beside lazily loaded lists of
 * unit permissions, roles, groups, scheduled reports, files and audit rows, plus an eagerly loaded
 * tenant. Named queries look accounts up by tenant, username or group. Setting deleted turns the
 * next audited update into a removal, and replacing the permission, role or group list refreshes
 * lastUpdated.
 */
package de.seldelia.wwt.datamodel.account;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.file.FileDirectory;
import de.seldelia.wwt.datamodel.file.FileStorage;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.scheduledReports.ScheduledReport;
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
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

@Entity
@Table(name = "account")
@NamedQueries({
	// Every query except userCount excludes soft-deleted accounts; userCount counts them too. The
	// IgnoreTenant variants have no tenant filter, findAccountAllForTenantId takes a single tenant
	// id as ?1, and the others need a tenantIds collection bound by name. The two group queries
	// join over the groups list and match the group id given as ?1. The list queries sort by
	// username, and each query carries Hibernate's cacheable hint so Hibernate may cache its
	// results.
	@NamedQuery(name = "findAccountAllIgnoreTenant", query = "SELECT a FROM Account a WHERE a.deleted = false ORDER BY a.username ASC", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "findAccountAll", query = "SELECT a FROM Account a WHERE a.deleted = false and a.tenantId IN (:tenantIds) ORDER BY a.username ASC", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "findAccountAllForTenantId", query = "SELECT a FROM Account a WHERE a.deleted = false and a.tenantId =?1 ORDER BY a.username ASC", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "findAccountByUsername", query = "SELECT a FROM Account a WHERE a.deleted = false AND a.username = ?1 and a.tenantId IN (:tenantIds)", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "findAccountByUsernameIgnoreTenant", query = "SELECT a FROM Account a WHERE a.deleted = false AND a.username = ?1", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "userCount", query = "SELECT COUNT(*) FROM Account a WHERE a.tenantId IN (:tenantIds)", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "findNonDeletedAccountsIgnoreTenant", query = "SELECT a from Account a, IN (a.groups) g where g.id =?1 and a.deleted=false ORDER BY a.username ASC", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "findNonDeletedAccounts", query = "SELECT a from Account a, IN (a.groups) g where g.id =?1 and a.deleted=false and a.tenantId IN (:tenantIds) ORDER BY a.username ASC", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true") })
		})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Account extends MasterDataAuditEntityBase implements Serializable, IUnitPermissionOwner, IRoleOwner {

	private static final long serialVersionUID = 7474541899801043154L;

	// Holds 0 until persist, when Hibernate's increment generator assigns a value above the
	// current maximum. idHasBeenSet and the id stamped by setUnitPermissions rely on this.
	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private long id;

	@AuditRelevant
	@Column(name = "PASSWORD_RESET", nullable = false)
	private boolean passwordReset;

	// Not marked as audit relevant, and toString prints only [hidden] in place of a non-null
	// value.
	@Column(name = "LAST_PASSWORDS")
	private String lastPasswords;

	@AuditRelevant
	@Column(name = "BLOCK_OUT", nullable = false)
	private boolean blockOut;

	@AuditRelevant
	@Column(name = "EMAIL")
	private String email;

	@Column(name = "FAILED_LOGINS")
	private int failedLogins;

	@AuditRelevant
	@Column(name = "FIRSTNAME")
	private String firstname;

	@AuditRelevant
	@Column(name = "USERNAME")
	private String username;

	@AuditRelevant
	@Column(name = "LASTNAME")
	private String lastname;

	@Column(name = "LOGINS")
	private int logins;

	@AuditRelevant
	@Column(name = "PERSONAL_NUMBER")
	private String personalNumber;

	@Column(name = "LAST_FAILED_LOGIN")
	private Long lastFailedLogin;

	@Column(name = "LAST_PWD_CHANGE")
	private Long lastPwdChange;

	@Column(name = "OVERALL_FAILED_LOGINS")
	private long overallFailedLogins;

	@AuditRelevant
	@Column(name = "DELETED")
	private boolean deleted;

	// Audited with hideValue set; toString likewise replaces a non-null password with [hidden].
	@AuditRelevant(hideValue = true)
	@Column(name = "PASSWORD")
	private String password;

	// A nullable wrapper: isSuperadmin and getSuperadmin both return null for a NULL column, so
	// unboxing the result without a check can throw.
	@Column(name = "SUPERADMIN")
	private Boolean superadmin;

	@AuditRelevant
	@Column(name = "DEFAULT_UNIT_ID")
	private Long defaultUnitId;

	@AuditRelevant
	@Column(name = "AUTH_TYPE")
	@Enumerated(EnumType.STRING)
	private AuthType authType;

	// Stored by constant name (EnumType.STRING), so renaming LOCAL or LDAP leaves existing
	// AUTH_TYPE values without a matching constant.
	public enum AuthType {
		LOCAL,
		LDAP;
	}

	// ============================================================================================
	// =========================================== LISTS ==========================================
	// ============================================================================================

	@AuditRelevant
	@OneToMany(targetEntity = UnitPermission.class, cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_ID")
	private List<UnitPermission> unitPermissions = new ArrayList<UnitPermission>();

	// Roles, groups and scheduled reports have no cascade. Persisting or removing an account
	// writes only the join-table rows, so each linked entity must already be stored.
	@AuditRelevant
	@ManyToMany(targetEntity = Role.class, fetch = FetchType.LAZY)
	@JoinTable(name = "account_x_role", joinColumns = @JoinColumn(name = "ID_ACCOUNT"), inverseJoinColumns = @JoinColumn(name = "ID_ROLE") )
	private List<Role> roles = new ArrayList<Role>();

	@AuditRelevant
	@ManyToMany(targetEntity = GroupIdent.class, fetch = FetchType.LAZY)
	@JoinTable(name = "account_x_groupident", joinColumns = @JoinColumn(name = "ID_ACCOUNT"), inverseJoinColumns = @JoinColumn(name = "ID_GROUPIDENT") )
	private List<GroupIdent> groups = new ArrayList<GroupIdent>();

	@ManyToMany(targetEntity = ScheduledReport.class, fetch = FetchType.LAZY)
	@JoinTable(name = "scheduledreport_x_account", joinColumns = @JoinColumn(name = "ID_ACCOUNT"), inverseJoinColumns = @JoinColumn(name = "ID_SCHEDULED_REPORT") )
	private List<ScheduledReport> scheduledReports = new ArrayList<ScheduledReport>();

	// These four lists are inverse sides (mappedBy), so the foreign key belongs to the other
	// entity. Adding to or replacing them here writes nothing; only setting the account or user on
	// the other entity does.
	@OneToMany(targetEntity = InfomanUpdate.class, mappedBy = "account", fetch = FetchType.LAZY)
	private List<InfomanUpdate> infomanUpdates = new ArrayList<InfomanUpdate>();

	@OneToMany(targetEntity = FileDirectory.class, mappedBy = "user", fetch = FetchType.LAZY)
	private List<FileDirectory> fileDirectories = new ArrayList<FileDirectory>();

	@OneToMany(targetEntity = FileStorage.class, mappedBy = "user", fetch = FetchType.LAZY)
	private List<FileStorage> files = new ArrayList<FileStorage>();

	@OneToMany(targetEntity = Auditdata.class, mappedBy = "user", fetch = FetchType.LAZY)
	private List<Auditdata> auditdata = new ArrayList<Auditdata>();

	// ============================================================================================
	// ==================================== FOREIGN KEYS ==========================================
	// ============================================================================================

	@AuditRelevant
	@Column(name = "TIMEZONE")
	private String timezone;

	// This is the only writable mapping of TENANT_ID. The tenant relation below maps the same
	// column with insert and update disabled, so the stored tenant follows this value and not
	// setTenant.
	@Column(name = "TENANT_ID")
	private Integer tenantId;

	// ============================================================================================
	// ==================================== HELPER OBJECTS ========================================
	// ============================================================================================

	@ManyToOne(targetEntity = Tenant.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "TENANT_ID", updatable = false, insertable = false)
	private Tenant tenant;

	// ============================================================================================
	// ====================================== CONSTRUCTORS ========================================
	// ============================================================================================

	public Account() {
		// Empty
	}

	// Copies scalar fields and the tenant only. Collections stay empty lists; defaultUnitId,
	// authType and the creation stamps keep their defaults, and lastUpdated is the copy's
	// construction time.
	public Account(Account otherValue) {
		// The id is copied but defaultUnitId and authType are not. So copy.equals(original) holds
		// only while the original has both of those null; for an original with authType LDAP, the
		// copy differs.
		this.id = otherValue.id;
		this.email = otherValue.email;
		// Assigned directly rather than through setDeleted, so copying a deleted account leaves
		// the copy's audit behaviour at DEFAULT.
		this.deleted = otherValue.deleted;
		this.firstname = otherValue.firstname;
		this.lastname = otherValue.lastname;
		this.password = otherValue.password;
		this.username = otherValue.username;
		this.personalNumber = otherValue.personalNumber;
		this.blockOut = otherValue.blockOut;
		this.failedLogins = otherValue.failedLogins;
		this.logins = otherValue.logins;
		this.lastFailedLogin = otherValue.lastFailedLogin;
		this.overallFailedLogins = otherValue.overallFailedLogins;
		this.lastPasswords = otherValue.lastPasswords;
		this.passwordReset = otherValue.passwordReset;
		this.lastPwdChange = otherValue.lastPwdChange;
		this.superadmin = otherValue.superadmin;
		this.timezone = otherValue.timezone;
		// Shares the tenant reference with the original.
		this.tenant = otherValue.tenant;
		this.tenantId = otherValue.tenantId;
	}

	// ============================================================================================
	// ========================================= METHODS ==========================================
	// ============================================================================================

	public String getName() {
		// Returns the username, not the first or last name.
		return username;
	}

	public long getId() {
		return id;
	}

	@Override
	public Object getPrimaryKey() {
		// Boxes the id into a Long. The audit base's logUpdate passes it to find to load the
		// stored row for comparison, and isPermissionOwner compares against it.
		return getId();
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLastPasswords() {
		return lastPasswords;
	}

	public void setLastPasswords(String lastPasswords) {
		this.lastPasswords = lastPasswords;
	}

	public boolean getBlockOut() {
		return blockOut;
	}

	public void setBlockOut(boolean blockOut) {
		this.blockOut = blockOut;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getFailedLogins() {
		return failedLogins;
	}

	public void setFailedLogins(int failedLogins) {
		this.failedLogins = failedLogins;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	// A null argument throws NullPointerException when it is unboxed in the comparison.
	public void setDeleted(Boolean deleted) {
		// A soft delete is audited as a removal, an undelete resets the audit behaviour
		if (!this.deleted && deleted) {
			// Example: on an account with deleted false, setDeleted(true) sets REMOVE. The next
			// preUpdate then calls handleAudit, which logs a delete instead of an update and
			// resets to DEFAULT. Calling setDeleted(true) again while already deleted changes
			// nothing.
			setAuditBehaviour(AuditBehaviour.REMOVE);
		} else {
			if (this.deleted && !deleted) {
				setAuditBehaviour(AuditBehaviour.DEFAULT);
			}
		}
		// The flag is set after the comparison so that the old value decides the audit behaviour.
		this.deleted = deleted;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public int getLogins() {
		return logins;
	}

	public void setLogins(int logins) {
		this.logins = logins;
	}

	public String getPersonalNumber() {
		return personalNumber;
	}

	public void setPersonalNumber(String personalNumber) {
		this.personalNumber = personalNumber;
	}

	public Long getLastFailedLogin() {
		return lastFailedLogin;
	}

	public void setLastFailedLogin(Long lastFailedLogin) {
		this.lastFailedLogin = lastFailedLogin;
	}

	public Long getLastPwdChange() {
		return lastPwdChange;
	}

	public void setLastPwdChange(Long lastPwdChange) {
		this.lastPwdChange = lastPwdChange;
	}

	public long getOverallFailedLogins() {
		return overallFailedLogins;
	}

	public void setOverallFailedLogins(long overallFailedLogins) {
		this.overallFailedLogins = overallFailedLogins;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Boolean isSuperadmin() {
		return superadmin;
	}

	public Boolean getSuperadmin() {
		return superadmin;
	}

	public void setSuperadmin(Boolean superadmin) {
		this.superadmin = superadmin;
	}

	public Long getDefaultUnitId() {
		return defaultUnitId;
	}

	public void setDefaultUnitId(Long defaultUnitId) {
		this.defaultUnitId = defaultUnitId;
	}

	@Override
	public List<UnitPermission> getUnitPermissions() {
		return unitPermissions;
	}

	@Override
	public void setUnitPermissions(List<UnitPermission> unitPermissions) {
		// Each permission gets this account's current id before the list is stored; for an unsaved
		// account that id is 0. A null list skips the loop and is stored as null. The list is
		// kept, not copied, and logCollectionUpdate then refreshes lastUpdated.
		if (unitPermissions != null) {
			for (UnitPermission unitPermission : unitPermissions) {
				unitPermission.setAccountId(getId());
			}
		}
		this.unitPermissions = unitPermissions;
		super.logCollectionUpdate();
	}

	@Override
	public void setPermissionOwner(UnitPermission unitPermission) {
		// Only stamps the id; the permission is not added to unitPermissions.
		unitPermission.setAccountId(getId());
	}

	@Override
	public boolean isPermissionOwner(UnitPermission unitPermission) {
		// Example: a permission with account id 7 matches an account with id 7, because
		// getPrimaryKey boxes 7 into a Long and Long.equals compares values. A permission with no
		// account id never matches.
		Long id = unitPermission.getAccountId();
		return id != null && id.equals(getPrimaryKey());
	}

	@Override
	public List<Role> getRoles() {
		return roles;
	}

	@Override
	public void setRoles(List<Role> roles) {
		this.roles = roles;
		super.logCollectionUpdate();
	}

	public List<InfomanUpdate> getInfomanUpdates() {
		return infomanUpdates;
	}

	public void setInfomanUpdates(List<InfomanUpdate> infomanUpdates) {
		this.infomanUpdates = infomanUpdates;
	}

	public List<GroupIdent> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupIdent> groups) {
		// The order relative to the assignment does not matter here, since logCollectionUpdate
		// only touches lastUpdated.
		super.logCollectionUpdate();
		this.groups = groups;
	}

	public List<ScheduledReport> getScheduledReports() {
		return scheduledReports;
	}

	public void setScheduledReports(List<ScheduledReport> scheduledReports) {
		// Unlike roles and groups, replacing scheduled reports, infoman updates, files or audit
		// data does not refresh lastUpdated.
		this.scheduledReports = scheduledReports;
	}

	public boolean idHasBeenSet() {
		// True once the id differs from the default 0, normally after persist, or after setId or
		// copying.
		return id != 0;
	}

	public boolean isPasswordReset() {
		return passwordReset;
	}

	public void setPasswordReset(boolean passwordReset) {
		this.passwordReset = passwordReset;
	}

	public List<Auditdata> getAuditdata() {
		return auditdata;
	}

	public void setAuditdata(List<Auditdata> auditdata) {
		this.auditdata = auditdata;
	}

	/**
	 * @return the fileDirectories
	 */
	public List<FileDirectory> getFileDirectories() {
		return this.fileDirectories;
	}

	/**
	 * @param fileDirectories
	 *            the fileDirectories to set
	 */
	public void setFileDirectories(List<FileDirectory> fileDirectories) {
		this.fileDirectories = fileDirectories;
	}

	/**
	 * @return the files
	 */
	public List<FileStorage> getFiles() {
		return this.files;
	}

	/**
	 * @param files
	 *            the files to set
	 */
	public void setFiles(List<FileStorage> files) {
		this.files = files;
	}

	@Deprecated
	public void addGroupIdent(GroupIdent groupIdent) {
		// A null group is ignored, and contains, which uses the group's equals, keeps duplicates
		// out. Only a newly added group is told about this account through addAccount, and
		// lastUpdated is not refreshed.
		if (groupIdent != null) {
			if (!this.groups.contains(groupIdent)) {
				this.groups.add(groupIdent);
				groupIdent.addAccount(this);
			}
		}
	}

	@Deprecated
	public void addScheduledReport(ScheduledReport scheduledReport) {
		// Same rules as addGroupIdent: null and already linked reports are skipped, and only a new
		// link is mirrored onto the report.
		if (scheduledReport != null && !scheduledReports.contains(scheduledReport)) {
			scheduledReports.add(scheduledReport);
			scheduledReport.addAccount(this);
		}
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public Tenant getTenant() {
		return tenant;
	}

	public AuthType getAuthType() {
		return authType;
	}

	public void setAuthType(AuthType authType) {
		this.authType = authType;
	}

	// Changes only the loaded relation; without a matching setTenantId the stored tenant stays
	// unchanged.
	public void setTenant(Tenant tenant) {
		this.tenant = tenant;
	}

	public Integer getTenantId() {
		return tenantId;
	}

	public void setTenantId(Integer tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public int hashCode() {
		// Built from mutable fields, so changing any of them changes the hash; an account held in
		// a HashSet or as a HashMap key must not be edited while it is there. Equal accounts still
		// share a hash, because equals compares these same fields plus timezone.
		return Objects.hashCode(id, tenantId, blockOut, email, firstname, username, lastname, personalNumber, deleted, superadmin, defaultUnitId, authType);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison: an Account never equals an instance of a subclass.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Account other = (Account) obj;
		// Compares no collections, passwords or login counters, so two accounts differing only in
		// failedLogins are equal.
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.tenantId, other.tenantId)
			&& Objects.equal(this.blockOut, other.blockOut)
			&& Objects.equal(this.email, other.email)
			&& Objects.equal(this.firstname, other.firstname)
			&& Objects.equal(this.username, other.username)
			&& Objects.equal(this.lastname, other.lastname)
			&& Objects.equal(this.personalNumber, other.personalNumber)
			&& Objects.equal(this.deleted, other.deleted)
			&& Objects.equal(this.superadmin, other.superadmin)
			&& Objects.equal(this.defaultUnitId, other.defaultUnitId)
			&& Objects.equal(this.timezone, other.timezone)
			&& Objects.equal(this.authType, other.authType);
	}

	@Override
	public String toString() {
		// Reads only scalar fields, so printing an account triggers no lazy loading. Password and
		// lastPasswords show as [hidden] when set and as null otherwise.
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.tenantId)
			.addValue(this.passwordReset)
			.addValue(this.lastPasswords == null ? null : "[hidden]")
			.addValue(this.blockOut)
			.addValue(this.email)
			.addValue(this.failedLogins)
			.addValue(this.firstname)
			.addValue(this.username)
			.addValue(this.lastname)
			.addValue(this.logins)
			.addValue(this.personalNumber)
			.addValue(this.lastFailedLogin)
			.addValue(this.lastPwdChange)
			.addValue(this.overallFailedLogins)
			.addValue(this.deleted)
			.addValue(this.password == null ? null : "[hidden]")
			.addValue(this.superadmin)
			.addValue(this.timezone)
			.addValue(this.authType)
			.toString();
	}
}
