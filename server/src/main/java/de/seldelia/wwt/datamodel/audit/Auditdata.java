/*
 * Maps one row of the auditdata table, recording which account performed which action on which
 * entity record in which module and when, together with browser, operating system, language, IP
 * address and user agent details. The two named queries split the records of a half-open time
 * interval by action code, and AuditdataListener is registered for the entity's JPA lifecycle
 * events. The action type is stored as a short and converted to and from ActionType by its
 * accessors. moduleId is the writable MODULE_ID column, while module is a read-only, eagerly
 * fetched view of that same column. equals, hashCode and toString cover every persistent field
 * except the module association.
 */
package de.seldelia.wwt.datamodel.audit;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.module.Module;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;
import de.seldelia.wwt.logic.ejb.entityListener.AuditdataListener;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.annotations.GenericGenerator;

//@formatter:off
@Entity
@Table(name = "auditdata")
@NamedQueries({
		// Both queries include begin and exclude end, so consecutive intervals return each record
		// once. Action codes 4, 5 and 6 are compared against the stored short. The
		// two filters are complements, so each record inside the interval falls into exactly one
		// of the results. Only the first query carries the Hibernate cacheable hint.
		@NamedQuery(
				name = "auditdata_findNonSystemAccessByInterval",
				query = "SELECT OBJECT(a) FROM Auditdata AS a WHERE a.createTime >= :begin AND a.createTime < :end AND a.actionType NOT IN (4, 5, 6) ORDER BY a.createTime ASC",
				hints = {
						@QueryHint(name = "org.hibernate.cacheable", value = "true")
				}
		),
		@NamedQuery(
				name = "auditdata_findSystemAccessByInterval",
				query = "SELECT OBJECT(a) FROM Auditdata AS a WHERE a.createTime >= :begin AND a.createTime < :end AND a.actionType IN (4, 5, 6) ORDER BY a.createTime ASC"
		)
})
@EntityListeners(AuditdataListener.class)
@XmlRootElement
//@formatter:on
public class Auditdata extends EntityBase {
	/** Generated serial version UID */
	private static final long serialVersionUID = -5302656573173437100L;

	/** Log */
	@SuppressWarnings("unused")
	private final static Log log = LogFactory.getLog(Auditdata.class);

	/** Unique ID */
	@Id
	@Column(name = "AUDIT_ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long auditId;

	/** Entity specific data */
	@Lob
	@Column(name = "CHANGES")
	private String changes;

	/** Primary key of the modified data record */
	@Column(name = "PK_MODIFIEDRECORD")
	private String pkModifiedRecord;

	/** Creation date-time for login and audit information */
	@Column(name = "CREATE_TIME")
	private long createTime;

	/** Name of the entity which was modified */
	@Column(name = "MODIFIED_ENTITY")
	private String modifiedEntity;

	/** User who changed data */
	@ManyToOne(targetEntity = Account.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "USER_ID")
	private Account user;

	/** Action (login, modify...) */
	@Column(name = "ACTION_TYPE")
	private short actionType;

	/** ID of the module */
	@Column(name = "MODULE_ID")
	private int moduleId;
	/** The  module */
	@ManyToOne(targetEntity = Module.class, fetch = FetchType.EAGER, optional = false)
	@JoinColumn(name = "MODULE_ID", insertable = false, updatable = false)
	private Module module;

	/** Browser Name captured when logging in */
	@Column(name = "BROWSER_NAME")
	private String browserName;

	/** Browser Version captured when logging in */
	@Column(name = "BROWSER_VERSION")
	private String browserVersion;

	/** Operating System captured when logging in */
	@Column(name = "OPERATING_SYSTEM")
	private String operatingSystem;

	/** languages the browser supports */
	@Column(name = "LANGUAGES")
	private String languages;

	/** IP address captured when logging in */
	@Column(name = "IP_ADDRESS")
	private String ipAddress;

	/** User Agent captured when logging in */
	@Column(name = "USER_AGENT")
	private String userAgent;

	/** Copy constructor */
	public Auditdata(Auditdata auditdata) {
		// Copies every field, including auditId, without cloning the referenced objects, so the
		// copy shares the same Account and Module instances. Guava's Objects.equal checks identity
		// first, so the copy always compares equal to its source.
		this.auditId = auditdata.auditId;
		this.changes = auditdata.changes;
		this.pkModifiedRecord = auditdata.pkModifiedRecord;
		this.createTime = auditdata.createTime;
		this.modifiedEntity = auditdata.modifiedEntity;
		this.user = auditdata.user;
		this.actionType = auditdata.actionType;
		this.moduleId = auditdata.moduleId;
		this.module = auditdata.module;
		this.browserName = auditdata.browserName;
		this.browserVersion = auditdata.browserVersion;
		this.operatingSystem = auditdata.operatingSystem;
		this.languages = auditdata.languages;
		this.ipAddress = auditdata.ipAddress;
		this.userAgent = auditdata.userAgent;
	}

	/** Constructor for JPA */
	public Auditdata() {
	}

	// Returns the modified entity's name, the same value as getModifiedEntity, and nothing about
	// the user or module.
	public String getName() {
		return this.modifiedEntity;
	}

	@Override
	public Object getPrimaryKey() {
		// Returns auditId boxed as a Long. It stays 0 on a new instance until persist, when
		// Hibernate's increment strategy assigns the highest id it knows plus one.
		return this.auditId;
	}

	public long getAuditId() {
		return auditId;
	}

	public void setAuditId(long auditId) {
		this.auditId = auditId;
	}

	public String getUsername() {
		// The USER_ID join column has no nullable constraint, so a record without an account is
		// accepted; such a record reports the fixed name "superadmin".
		Account user = this.getUser();
		return user == null
				? "superadmin"
				: user.getUsername();
	}

	public String getModuleName() {
		// Reads the name from the module association, which is mapped on MODULE_ID with insertable
		// and updatable set to false. After setModuleId this name still reflects the old module
		// until the entity is reloaded.
		return module.getName();
	}

	public String getChanges() {
		return changes;
	}

	public void setChanges(String changes) {
		this.changes = changes;
	}

	public String getPkModifiedRecord() {
		return pkModifiedRecord;
	}

	public void setPkModifiedRecord(String pkModifiedRecord) {
		this.pkModifiedRecord = pkModifiedRecord;
	}

	public long getCreateTime() {
		return createTime;
	}

	// The interval queries filter and sort on this value, so it must use the same unit and epoch
	// as their begin and end parameters.
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getModifiedEntity() {
		return modifiedEntity;
	}

	public void setModifiedEntity(String modifiedEntity) {
		this.modifiedEntity = modifiedEntity;
	}

	public Account getUser() {
		return user;
	}

	// Passing null leaves USER_ID empty, which getUsername then reports as "superadmin".
	public void setUser(Account user) {
		this.user = user;
	}

	public ActionType getActionType() {
		// Maps the stored short back through ActionType.getEnum. The column itself holds the
		// numeric code that the named queries compare against 4, 5 and 6.
		return ActionType.getEnum(actionType);
	}

	public void setActionType(ActionType actionType) {
		// The value passes through byteValue() before being widened to short, so only codes from
		// -128 to 127 are stored unchanged; an Integer value of 200 would be stored as -56. A null
		// argument throws NullPointerException.
		this.actionType = (short) actionType.getValue().byteValue();
	}

	public int getModuleId() {
		return moduleId;
	}
	
	// This is the only setter that writes MODULE_ID, because the module association mapped on the
	// same column is read-only.
	public void setModuleId(int applicationId) {
		this.moduleId = applicationId;
	}

	public String getBrowserName() {
		return browserName;
	}

	public void setBrowserName(String browserName) {
		this.browserName = browserName;
	}

	public String getBrowserVersion() {
		return browserVersion;
	}

	public void setBrowserVersion(String browserVersion) {
		this.browserVersion = browserVersion;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	public String getLanguages() {
		return languages;
	}

	public void setLanguages(String language) {
		this.languages = language;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	@Override
	public int hashCode() {
		// Hashes every persistent field except module, with moduleId standing in for it. Because
		// every setter changes the hash, an instance held in a hash-based collection must not be
		// modified while it is there.
		return Objects.hashCode(auditId, changes, pkModifiedRecord, createTime, modifiedEntity, user, actionType,
				moduleId, browserName, browserVersion, operatingSystem, languages, ipAddress, userAgent);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check makes a subclass instance unequal to a plain Auditdata even when
		// all fields match. The field comparisons below use the same set as hashCode, which keeps
		// the two consistent.
		if (getClass() != obj.getClass())
			return false;
		Auditdata other = (Auditdata) obj;
//@formatter:off
		return Objects.equal(this.auditId, other.auditId)
				&& Objects.equal(this.changes, other.changes)
				&& Objects.equal(this.pkModifiedRecord, other.pkModifiedRecord)
				&& Objects.equal(this.createTime, other.createTime)
				&& Objects.equal(this.modifiedEntity, other.modifiedEntity)
				&& Objects.equal(this.user, other.user)
				&& Objects.equal(this.actionType, other.actionType)
				&& Objects.equal(this.moduleId, other.moduleId)
				&& Objects.equal(this.browserName, other.browserName)
				&& Objects.equal(this.browserVersion, other.browserVersion)
				&& Objects.equal(this.operatingSystem, other.operatingSystem)
				&& Objects.equal(this.languages, other.languages)
				&& Objects.equal(this.ipAddress, other.ipAddress)
				&& Objects.equal(this.userAgent, other.userAgent);
//@formatter:on
	}

	// Prints unlabelled values in declaration order and leaves out module. The user appears
	// through Account's own toString, and actionType appears as its raw short code.
	@Override
	public String toString() {
//@formatter:off
		return Objects.toStringHelper(this)
				.addValue(auditId)
				.addValue(changes)
				.addValue(pkModifiedRecord)
				.addValue(createTime)
				.addValue(modifiedEntity)
				.addValue(user)
				.addValue(actionType)
				.addValue(moduleId)
				.addValue(browserName)
				.addValue(browserVersion)
				.addValue(operatingSystem)
				.addValue(languages)
				.addValue(ipAddress)
				.addValue(userAgent)
				.toString();
//@formatter:on
	}
}
