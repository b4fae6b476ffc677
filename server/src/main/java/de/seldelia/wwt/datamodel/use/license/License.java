/*
 * Persists one license held by a user and works out its lifecycle from stored fields. The start
 * instant in epoch milliseconds, plus the duration and unit of the eagerly loaded license type,
 * gives the end instant. The end instant and the revoked flag together give the status. getStatus
 * calls isExpired, which calls getEndDate, so every status or expiry check reads licenseType and
 * needs it to be non-null. The owning user is loaded lazily and is left out of equality, hashing
 * and toString.
 */
package de.seldelia.wwt.datamodel.use.license;

import com.google.common.base.Objects;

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
    // The first query takes the user as positional parameter 1. The second loads every license
    // together with its user in one join, so the lazy user can be read later without another
    // query, and it is kept out of the query cache.
    @NamedQuery(name = "License.findAllLicensesForUseUser", query = "SELECT e FROM License e WHERE e.useUser = ?1"),
    @NamedQuery(
        name = "License.findAllWithUseUser",
        query = "SELECT e FROM License e LEFT JOIN FETCH e.useUser",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "false")
    )
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, include = "all")
public class License extends AuditEntityBase implements Serializable {

    /**
     * Serialization version UID
     */
    private static final long serialVersionUID = -3123175476590053223L;

    // Hibernate's increment generator counts up from the highest stored id; the field stays 0
    // until the entity is saved.
    @AuditRelevant
    @Id
    @Column(name = "ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    private int id;

    @AuditRelevant
    @Column(name = "REMARK")
    @Trim
    private String remark;

    // Start instant in milliseconds since the epoch, set to the creation time by the no-argument
    // constructor.
    @AuditRelevant
    @Column(name = "STARTDATE")
    private long startDate;

    @AuditRelevant
    @Column(name = "REVOKED")
    private boolean revoked = false;

    @ManyToOne(targetEntity = LicenseType.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "TYPE_ID")
    private LicenseType licenseType;

    // Loaded lazily; the findAllWithUseUser query fetches it together with the license.
    @ManyToOne(targetEntity = UseUser.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "USE_USER_ID")
    private UseUser useUser;

    /**
     * @return a description of the {@link License}
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return the start date of the {@link License}
     */
    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the {@link LicenseType} of this {@link License}
     */
    public LicenseType getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(LicenseType licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * @return the assigned {@link UseUser}
     */
    public UseUser getUseUser() {
        return useUser;
    }

    public void setUseUser(UseUser useUser) {
        this.useUser = useUser;
    }

    /**
     * @param id the ID to set
     */
    public void setId(int id) {
        this.id = id;
    }

    public License() {
        // the start date defaults to the time of creation
        this.startDate = System.currentTimeMillis();
    }

    /**
     * Copy constructor
     *
     * @param license to copy
     */
    public License(License license) {
        // Calling this() first sets startDate to the current time, which is overwritten below; the
        // user and license type are shared references, not copies.
        this();
        this.id = license.id;
        this.useUser = license.useUser;
        this.licenseType = license.licenseType;
        this.startDate = license.startDate;
        this.remark = license.remark;
        this.revoked = license.revoked;
    }

    /**
     * Returns the {@link #id}
     */
    public int getId() {
        return this.id;
    }

    @Override
    public Object getPrimaryKey() {
        return getId();
    }

    /**
     * @return the name of the {@link LicenseType}
     */
    public String getName() {
        // Throws NullPointerException when no license type is set, as do getDuration and
        // getEndDate.
        return licenseType.getName();
    }

    public Date getStartDateAsDate() {
        return new Date(startDate);
    }

    public void setStartDateAsDate(Date date) {
        this.startDate = date.getTime();
    }

    /**
     * Returns the {@link LicenseType}'s duration.
     */
    public int getDuration() {
        return licenseType.getDuration();
    }

    /**
     * Returns the end date of the {@link License}
     */
    public long getEndDate() {
        // Adds the type's duration to the start instant using a calendar in the default time zone.
        // For example, a one-month license starting on 31 January ends on the last day of
        // February, because Calendar.add clamps the day of month. A license of 2 WEEK units ends
        // 14 days after its start.
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date(startDate));

        switch (licenseType.getDurationType()) {
            case HOUR: {
                endDate.add(Calendar.HOUR, licenseType.getDuration());
                break;
            }
            case DAY: {
                endDate.add(Calendar.DATE, licenseType.getDuration());
                break;
            }
            case WEEK: {
                endDate.add(Calendar.DATE, licenseType.getDuration() * 7);
                break;
            }
            case MONTH: {
                endDate.add(Calendar.MONTH, licenseType.getDuration());
                break;
            }
            case YEAR: {
                endDate.add(Calendar.YEAR, licenseType.getDuration());
                break;
            }
            // Any other duration type leaves the end equal to the start, so such a license counts
            // as expired as soon as its start time has passed.
            default:
                break;
        }

        return endDate.getTimeInMillis();
    }

    /**
     * @return true if the {@link License} is expired
     */
    public boolean isExpired() {
        // The comparison is strictly less than, so a license whose end equals the current
        // millisecond still counts as not expired.
        return (getEndDate() < System.currentTimeMillis());
    }

    /**
     * Returns the Status. Possible are: ACTIVE, EXPIRED, REVOKED.
     */
    public LicenseStatus getStatus() {
        // Revocation is checked first, so a revoked license reports REVOKED even after its end
        // date has passed.
        if (isRevoked()) {
            return LicenseStatus.REVOKED;
        }

        if (isExpired()) {
            return LicenseStatus.EXPIRED;
        }

        return LicenseStatus.ACTIVE;
    }

    /**
     * @return true if the {@link License} has been revoked
     */
    public boolean isRevoked() {
        return revoked;
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }

    @Override
    public int hashCode() {
        // Covers the persisted scalar fields and the license type but not the user, so two
        // licenses that differ only in their user are equal; equals uses the same fields.
        return Objects.hashCode(
            id,
            remark,
            startDate,
            revoked,
            licenseType
        );
    }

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
        License other = (License) obj;
        return Objects.equal(id, other.id)
               && Objects.equal(remark, other.remark)
               && Objects.equal(startDate, other.startDate)
               && Objects.equal(revoked, other.revoked)
               && Objects.equal(licenseType, other.licenseType);
    }

    @Override
    public String toString() {
        // Prints the values in field order without field names.
        return Objects.toStringHelper(this)
            .addValue(id)
            .addValue(remark)
            .addValue(startDate)
            .addValue(revoked)
            .addValue(licenseType)
            .toString();
    }

}
