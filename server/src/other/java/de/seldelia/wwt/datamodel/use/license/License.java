/*
 * Persists one license given to a UseUser: its type, a start time in epoch milliseconds, a remark
 * and a revoked flag. The end date is not stored but computed from the start time plus the
 * duration held by the linked LicenseType, and getStatus turns the revoked flag and that end date
 * into REVOKED, EXPIRED or ACTIVE. The type is loaded eagerly and the user lazily, so the named
 * query fetch-joins users for bulk reads and disables result caching. equals, hashCode and
 * toString cover only the scalar columns, not the two associations.
 */
package de.seldelia.wwt.datamodel.use.license;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.Trim;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.LicenseStatus;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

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

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "license")
@NamedQueries({
	@NamedQuery(name = "License.findAllWithUseUser", query = "SELECT e FROM License e LEFT JOIN FETCH e.useUser",
			hints = {
                @QueryHint(name = "org.hibernate.cacheable", value = "false")
            }) })
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, include = "all")
public class License extends AuditEntityBase implements Serializable {
	private static final long serialVersionUID = -3123175476590053223L;

	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@AuditRelevant
	@Equals
	@ToString
	private int id;

	@Column(name = "REMARK")
	@AuditRelevant
	@Equals
	@Trim
	@ToString
	private String remark;

	// Milliseconds since the epoch; the no-argument constructor presets it to the creation time
	// unless a setter overrides it.
	@Column(name = "STARTDATE")
	@AuditRelevant
	@Equals
	@ToString
	private long startDate;

	// getName, getDuration and getEndDate all dereference this and throw NullPointerException when
	// no type is set.
	@JoinColumn(name = "TYPE_ID")
	@ManyToOne(fetch = FetchType.EAGER, targetEntity = LicenseType.class)
	private LicenseType licenseType;

	@JoinColumn(name = "USE_USER_ID")
	@ManyToOne(fetch = FetchType.LAZY, targetEntity = UseUser.class)
	private UseUser useUser;

	@Column(name = "REVOKED")
	@AuditRelevant
	@Equals
	@ToString
	private boolean revoked = false; // default: NOT revoked

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public LicenseType getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(LicenseType type) {
		this.licenseType = type;
	}

	public UseUser getUseUser() {
		return useUser;
	}

	public void setUseUser(UseUser useUser) {
		this.useUser = useUser;
	}

	public void setId(int id) {
		this.id = id;
	}

	public License() {
		super();
		this.startDate = System.currentTimeMillis();
	}

	// Copies references, so the copy shares the same LicenseType and UseUser objects; the current
	// time set by this() is overwritten with the original's startDate.
	public License(final License original) {
		this();
		this.id = original.id;
		this.useUser = original.useUser;
		this.licenseType = original.licenseType;
		this.startDate = original.startDate;
		this.remark = original.remark;
		this.revoked = original.revoked;
	}

	public int getId() {
		return id;
	}

	@Override
	public Object getPrimaryKey() {
		return getId();
	}

	public String getName() {
		return licenseType.getName();
	}

	public Date getStartDateAsDate() {
		return new Date(startDate);
	}

	// The date must not be null; only its millisecond value is kept, so later changes to the Date
	// object do not affect this license.
	public void setStartDateAsDate(Date date) {
		this.startDate = date.getTime();
	}

	public int getDuration() {
		return licenseType.getDuration();
	}

	// Uses a Calendar in the JVM default time zone, so MONTH and YEAR add calendar units rather
	// than fixed lengths, and WEEK is turned into days, e.g. duration 2 adds 14 days. A null
	// durationType makes the switch throw NullPointerException.
	public long getEndDate() {
		final Calendar endDate = Calendar.getInstance();
		endDate.setTime(new Date(startDate));
		switch (licenseType.getDurationType()) {
			case HOUR:
				endDate.add(Calendar.HOUR, licenseType.getDuration());
				break;

			case DAY:
				endDate.add(Calendar.DATE, licenseType.getDuration());
				break;

			case WEEK:
				endDate.add(Calendar.DATE, licenseType.getDuration() * 7);
				break;

			// Adding months clamps the day to the target month's length, so a start on the 31st
			// plus one month can end on the 30th or earlier.
			case MONTH:
				endDate.add(Calendar.MONTH, licenseType.getDuration());
				break;

			case YEAR:
				endDate.add(Calendar.YEAR, licenseType.getDuration());
				break;
		}

		return endDate.getTimeInMillis();
	}

	// Strict comparison: at the exact end millisecond the license is not yet expired; the result
	// follows the clock on each call.
	public boolean isExpired() {
		return getEndDate() < System.currentTimeMillis();
	}

	// Revocation is checked first, so a revoked license reports REVOKED even after its end date
	// has passed.
	public LicenseStatus getStatus() {
		if (isRevoked()) {
			return LicenseStatus.REVOKED;
		} else if (isExpired()) {
			return LicenseStatus.EXPIRED;
		} else {
			return LicenseStatus.ACTIVE;
		}
	}

	public boolean isRevoked() {
		return revoked;
	}

	public void setRevoked(boolean revoked) {
		this.revoked = revoked;
	}

	// Leaves out licenseType and useUser, so printing never loads the lazy user.
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("License");
		builder.append(" (");

		builder.append("id");
		builder.append(" = ");
		builder.append(id);

		builder.append(", ");

		builder.append("remark");
		builder.append(" = ");
		builder.append(remark == null ? "[null]" : remark.toString());

		builder.append(", ");

		builder.append("startDate");
		builder.append(" = ");
		builder.append(startDate);

		builder.append(", ");

		builder.append("revoked");
		builder.append(" = ");
		builder.append(revoked);

		builder.append(")");

		return builder.toString();
	}

	// Compares only id, remark, startDate and revoked, so two licenses differing only in type or
	// user are equal.
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}

		final License other = (License) obj;
		if (id != other.id) {
			return false;
		}

		if (remark == null) {
			if (other.remark != null) {
				return false;
			}
		} else if (!remark.equals(other.remark)) {
			return false;
		}

		if (startDate != other.startDate) {
			return false;
		}

		if (revoked != other.revoked) {
			return false;
		}

		return true;
	}

	// Folds the long start date into an int by XORing its high and low 32 bits; revoked adds 1
	// when false and 0 when true.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		result = prime * result + (remark == null ? 0 : remark.hashCode());
		result = prime * result + (int) (startDate ^ (startDate >>> 32));
		result = prime * result + (revoked ? 0 : 1);
		return result;
	}
}
