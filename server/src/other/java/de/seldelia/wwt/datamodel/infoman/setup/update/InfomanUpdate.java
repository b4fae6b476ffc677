/*
 * Maps one scheduled update for a unit onto the infoman_update table as a JPA entity with a
 * read-write second-level cache. It holds the configuration as raw bytes with its checksum,
 * checksum type, name and content type, plus start, scheduled and finished times and the outcome
 * flags. The account, software and unit links are each set through an id column, because the
 * matching associations are mapped read-only on the same columns. The named queries select one
 * unit's open updates ordered by scheduled time, or look an update up by checksum. equals,
 * hashCode and toString cover the scalar columns and ids but none of the associations.
 */
package de.seldelia.wwt.datamodel.infoman.setup.update;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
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

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.codec.binary.Base64;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * The class InfomanUpdate represents an update
 */
@Entity
@Table(name = "infoman_update")
@NamedQueries( {
        // Positional parameters are ?1 the unit id, ?2 an upper time bound compared strictly
        // (scheduledTime < ?2) and ?3 the checksum. JOIN FETCH u.account is an inner join, so
        // findInfomanUpdatePlanedUpdates returns only updates whose ACCOUNT_ID matches an account,
        // while the other two use LEFT JOIN and keep updates without one. All three fetch
        // unitModel eagerly and ask Hibernate to cache the query result.
        @NamedQuery(name = "findInfomanUpdatePlanedUpdates", query = "SELECT u FROM InfomanUpdate u LEFT JOIN u.infomanSoftware JOIN FETCH u.account JOIN FETCH u.unitModel WHERE u.unitId=?1 AND u.done = false ORDER BY u.scheduledTime ASC", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true")}),
        @NamedQuery(name = "findInfomanUpdateActiveUpdates", query = "SELECT u FROM InfomanUpdate u LEFT JOIN  u.infomanSoftware LEFT JOIN u.account JOIN FETCH u.unitModel WHERE u.unitId=?1 AND u.done = false AND u.scheduledTime<?2 ORDER BY u.scheduledTime ASC", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true")}),
        @NamedQuery(name = "findUpdateByConfigurationChecksum", query = "SELECT u FROM InfomanUpdate u LEFT JOIN u.infomanSoftware LEFT JOIN u.account JOIN FETCH u.unitModel WHERE u.unitId = ?1 AND u.configurationChecksumType = ?2 AND u.configurationChecksum = ?3", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true")})
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class InfomanUpdate extends EntityBase {
    /**
     * Automatically created id of this update
     */
    @Id
    @Column(name = "UPDATE_ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    @Equals
    @ToString
    private long updateId;

    /**
     * Description of the action this update will take
     */
    @Column(name = "DESCRIPTION")
    @Equals
    @ToString
    private String description;

    // @Lob sits above the Javadoc but still applies to this field, so the bytes go to a
    // large-object column; getEncodedConfiguration and setEncodedConfiguration give a Base64 text
    // view of the same array.
    @Lob
    /**
     * The configuration
     */
    @Column(name = "CONFIGURATION")
    @Equals
    @ToString
    private byte[] configuration;

    /**
     * Has the update been finished
     */
    @Column(name = "DONE")
    @Equals
    @ToString
    private boolean done;

    /**
     * Configuration checksum
     */
    @Column(name = "CONFIGURATION_CHECKSUM")
    @Equals
    @ToString
    private String configurationChecksum;

    /**
     * Has the update been finished successfully
     */
    @Column(name = "SUCCESSFULLY")
    @Equals
    @ToString
    private boolean successfully;

    /**
     * Configuration checksum type
     */
    @Column(name = "CONFIGURATION_CHECKSUM_TYPE")
    @Equals
    @ToString
    private String configurationChecksumType;

    /**
     * Time the update finished
     */
    @Column(name = "FINISHED_TIME")
    @Equals
    @ToString
    private long finishedTime;

    /**
     * Error message
     */
    @Column(name = "ERROR_MESSAGE")
    @Equals
    @ToString
    private String errorMessage;

    /**
     * Time this update is scheduled to be executed at
     */
    @Column(name = "SCHEDULED_TIME")
    @Equals
    @ToString
    private long scheduledTime;

    /**
     * Name of the configuration
     */
    @Column(name = "CONFIGURATION_NAME")
    @Equals
    @ToString
    private String configurationName;

    /**
     * Id of the associated account
     */
    @Column(name = "ACCOUNT_ID")
    @Equals
    @ToString
    private Long accountId;

    /**
     * The associated account
     */
    @ManyToOne(targetEntity = Account.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "ACCOUNT_ID", insertable = false, updatable = false)
    private Account account;


    /**
     * Time the update was started
     */
    @Column(name = "START_TIME")
    @Equals
    @ToString
    private long startTime;

    /**
     * Content type of the configuration
     */
    @Column(name = "CONFIGURATION_CONTENT_TYPE")
    @Equals
    @ToString
    private String configurationContentType;

    /**
     * Id of the InfomanSoftware of the install package
     */
    @Column(name = "SOFTWARE_ID")
    @Equals
    @ToString
    private Long infomanSoftwareId;

    /**
     * InfomanSoftware of the install package
     */
    @ManyToOne(targetEntity = InfomanSoftware.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "SOFTWARE_ID", insertable = false, updatable = false)
    private InfomanSoftware infomanSoftware;


    // UNIT_ID may not be null, and unitModel below maps the same column read-only, so the unit is
    // chosen only through setUnitId; a loaded unitModel does not follow later changes to this
    // value until the entity is reloaded.
    @Column(name = "UNIT_ID", nullable = false)
    @Equals
    @ToString
    private long unitId;

    /**
     * Unit this update is for
     */
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "UNIT_ID", nullable = false, insertable = false, updatable = false)
    private UnitModel unitModel;


    /**
     * Serial version ID for serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * Copy constructor
     *
     * @param infomanUpdate Copy constructor parameter
     */
    public InfomanUpdate(final InfomanUpdate infomanUpdate) {
        // The copy keeps updateId, so it has the same primary key as the source and equals it
        // until one of them changes.
        this.updateId = infomanUpdate.updateId;
        this.description = infomanUpdate.description;
        // Only the array reference is copied, so both objects share one byte array and writing
        // into it changes both.
        this.configuration = infomanUpdate.configuration;
        this.done = infomanUpdate.done;
        this.configurationChecksum = infomanUpdate.configurationChecksum;
        this.successfully = infomanUpdate.successfully;
        this.configurationChecksumType = infomanUpdate.configurationChecksumType;
        this.finishedTime = infomanUpdate.finishedTime;
        this.errorMessage = infomanUpdate.errorMessage;
        this.scheduledTime = infomanUpdate.scheduledTime;
        this.configurationName = infomanUpdate.configurationName;
        this.accountId = infomanUpdate.accountId;
        // The associations are copied by reference, since they have no setters and cannot be
        // assigned any other way.
        this.account = infomanUpdate.account;
        this.startTime = infomanUpdate.startTime;
        this.configurationContentType = infomanUpdate.configurationContentType;
        this.infomanSoftwareId = infomanUpdate.infomanSoftwareId;
        this.infomanSoftware = infomanUpdate.infomanSoftware;
        this.unitId = infomanUpdate.unitId;
        // This constructor does not call the default constructor, so the transient marking on the
        // configuration property is not applied here.
        this.unitModel = infomanUpdate.unitModel;
    }

    /**
     * Default constructor
     */
    public InfomanUpdate() {
        // Sets the java.beans attribute "transient" to TRUE on the configuration property
        // descriptor, which bean encoders such as XMLEncoder use to skip a property. Any Throwable
        // is swallowed, so a missing descriptor or a reflection failure never stops construction;
        // the entity is then simply left without the marking.
        try { // mark the configuration property as transient
            new PropertyUtilsBean().getPropertyDescriptor(this, "configuration").setValue("transient", Boolean.TRUE);
        } catch (Throwable e) {
            // intentionally left empty
        }
    }

    // The display name is the description itself, so it is null whenever no description has been
    // set.
    public String getName() {
        return description;
    }

    @Override
    public Object getPrimaryKey() {
        // updateId is autoboxed to a Long; it stays 0 until the increment generator assigns an id
        // on persist.
        return updateId;
    }

    public long getUpdateId() {
        return updateId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public byte[] getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final byte[] configuration) {
        this.configuration = configuration;
    }

    // The flag is exposed as getDone rather than isDone, so bean tools find it under the name
    // "done" through this getter.
    public boolean getDone() {
        return done;
    }

    public void setDone(final boolean done) {
        this.done = done;
    }

    public String getConfigurationChecksum() {
        return configurationChecksum;
    }

    public void setConfigurationChecksum(final String configurationChecksum) {
        this.configurationChecksum = configurationChecksum;
    }

    public boolean getSuccessfully() {
        return successfully;
    }

    public void setSuccessfully(final boolean successfully) {
        this.successfully = successfully;
    }

    public String getConfigurationChecksumType() {
        return configurationChecksumType;
    }

    public void setConfigurationChecksumType(final String configurationChecksumType) {
        this.configurationChecksumType = configurationChecksumType;
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    public void setFinishedTime(final long finishedTime) {
        this.finishedTime = finishedTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(final long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public void setConfigurationName(final String configurationName) {
        this.configurationName = configurationName;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(final Long accountId) {
        this.accountId = accountId;
    }

    // No setter exists: the account is loaded lazily from ACCOUNT_ID, so set the link with
    // setAccountId; only findInfomanUpdatePlanedUpdates fetches it together with the update.
    public Account getAccount() {
        return account;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public String getConfigurationContentType() {
        return configurationContentType;
    }

    public void setConfigurationContentType(final String configurationContentType) {
        this.configurationContentType = configurationContentType;
    }

    public Long getInfomanSoftwareId() {
        return infomanSoftwareId;
    }

    public void setInfomanSoftwareId(final Long infomanSoftwareId) {
        this.infomanSoftwareId = infomanSoftwareId;
    }

    // Lazily loaded from SOFTWARE_ID and read-only; change the link through setInfomanSoftwareId,
    // and expect this getter to show the new software only after a reload.
    public InfomanSoftware getInfomanSoftware() {
        return infomanSoftware;
    }

    // Read-only view of the UNIT_ID link, fetched eagerly by all three named queries.
    public UnitModel getUnitModel() {
        return unitModel;
    }

    /**
     * Sets the encoded configuration
     *
     * @param encodedConfiguration Sets the encoded configuration
     */
    public void setEncodedConfiguration(final String encodedConfiguration) {
        try {
            // The text is turned into UTF-8 bytes and decoded as Base64; for example "AQI=" gives
            // the two bytes {1, 2}. A null argument throws NullPointerException at getBytes. UTF-8
            // is a charset every Java platform must support, so the empty catch is not expected to
            // run and the configuration is then left unchanged.
            setConfiguration(Base64.decodeBase64(encodedConfiguration.getBytes("UTF8")));
        } catch (UnsupportedEncodingException use) {
            // intentionally left empty
        }
    }

    /**
     * Gets the encoded configuration
     *
     * @return The encoded configuration
     */
    public String getEncodedConfiguration() {
        // A missing configuration gives null rather than an empty string, so null survives a round
        // trip through the encoded form.
        if (getConfiguration() == null) {
            return null;
        }
        try {
            // Encodes without line breaks; for example the bytes {1, 2} give "AQI=", which
            // setEncodedConfiguration turns back into the same bytes.
            return new String(Base64.encodeBase64(getConfiguration()), "UTF8");
        } catch (UnsupportedEncodingException use) {
            return null;
        }
    }

    public long getUnitId() {
        return unitId;
    }

    // Only the column value changes; the unitModel association keeps whatever was loaded before.
    public void setUnitId(final long unitId) {
        this.unitId = unitId;
    }


    @Override
    public String toString() {
        // Produces "InfomanUpdate (updateId = 5, description = [null], ...)", where "[null]" marks
        // a null field. The associations are left out, so printing never touches a lazy
        // association.
        StringBuilder sb = new StringBuilder();
        sb.append("InfomanUpdate");
        sb.append(" (");
        sb.append("updateId = ");
        sb.append(this.updateId);
        sb.append(", ");
        sb.append("description = ");
        sb.append(this.description == null ? "[null]" : this.description.toString());
        sb.append(", ");
        sb.append("configuration = ");
        // An array's toString gives its type and identity hash, not its contents, so two
        // configurations with equal bytes print differently here.
        sb.append(this.configuration == null ? "[null]" : this.configuration.toString());
        sb.append(", ");
        sb.append("done = ");
        sb.append(this.done);
        sb.append(", ");
        sb.append("configurationChecksum = ");
        sb.append(this.configurationChecksum == null ? "[null]" : this.configurationChecksum.toString());
        sb.append(", ");
        sb.append("successfully = ");
        sb.append(this.successfully);
        sb.append(", ");
        sb.append("configurationChecksumType = ");
        sb.append(this.configurationChecksumType == null ? "[null]" : this.configurationChecksumType.toString());
        sb.append(", ");
        sb.append("finishedTime = ");
        sb.append(this.finishedTime);
        sb.append(", ");
        sb.append("errorMessage = ");
        sb.append(this.errorMessage == null ? "[null]" : this.errorMessage.toString());
        sb.append(", ");
        sb.append("scheduledTime = ");
        sb.append(this.scheduledTime);
        sb.append(", ");
        sb.append("configurationName = ");
        sb.append(this.configurationName == null ? "[null]" : this.configurationName.toString());
        sb.append(", ");
        sb.append("accountId = ");
        sb.append(this.accountId == null ? "[null]" : this.accountId.toString());
        sb.append(", ");
        sb.append("startTime = ");
        sb.append(this.startTime);
        sb.append(", ");
        sb.append("configurationContentType = ");
        sb.append(this.configurationContentType == null ? "[null]" : this.configurationContentType.toString());
        sb.append(", ");
        sb.append("infomanSoftwareId = ");
        sb.append(this.infomanSoftwareId == null ? "[null]" : this.infomanSoftwareId.toString());
        sb.append(", ");
        sb.append("unitId = ");
        sb.append(this.unitId);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so an instance of any subclass never equals an
        // InfomanUpdate even with identical columns.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final InfomanUpdate other = (InfomanUpdate) obj;
        if (this.updateId != other.updateId) {
            return false;
        }
        if (this.description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!this.description.equals(other.description)) {
            return false;
        }
        // Arrays.equals compares contents element by element and treats two null arrays as equal,
        // unlike the identity-based text in toString.
        if (!Arrays.equals(this.configuration, other.configuration)) {
            return false;
        }
        if (this.done != other.done) {
            return false;
        }
        if (this.configurationChecksum == null) {
            if (other.configurationChecksum != null) {
                return false;
            }
        } else if (!this.configurationChecksum.equals(other.configurationChecksum)) {
            return false;
        }
        if (this.successfully != other.successfully) {
            return false;
        }
        if (this.configurationChecksumType == null) {
            if (other.configurationChecksumType != null) {
                return false;
            }
        } else if (!this.configurationChecksumType.equals(other.configurationChecksumType)) {
            return false;
        }
        if (this.finishedTime != other.finishedTime) {
            return false;
        }
        if (this.errorMessage == null) {
            if (other.errorMessage != null) {
                return false;
            }
        } else if (!this.errorMessage.equals(other.errorMessage)) {
            return false;
        }
        if (this.scheduledTime != other.scheduledTime) {
            return false;
        }
        if (this.configurationName == null) {
            if (other.configurationName != null) {
                return false;
            }
        } else if (!this.configurationName.equals(other.configurationName)) {
            return false;
        }
        if (this.accountId == null) {
            if (other.accountId != null) {
                return false;
            }
        } else if (!this.accountId.equals(other.accountId)) {
            return false;
        }
        if (this.startTime != other.startTime) {
            return false;
        }
        if (this.configurationContentType == null) {
            if (other.configurationContentType != null) {
                return false;
            }
        } else if (!this.configurationContentType.equals(other.configurationContentType)) {
            return false;
        }
        if (this.infomanSoftwareId == null) {
            if (other.infomanSoftwareId != null) {
                return false;
            }
        } else if (!this.infomanSoftwareId.equals(other.infomanSoftwareId)) {
            return false;
        }
        // Every column field takes part, but account, infomanSoftware and unitModel do not; two
        // updates with the same ids are equal whether or not those associations are loaded.
        if (this.unitId != other.unitId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects get equal hashes; because every field
        // is mutable, changing one while the object sits in a HashSet or HashMap key leaves it
        // under its old hash.
        final int PRIME = 31;
        int result = 1;
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for updateId = 5 the
        // term is 5, so result becomes 31 * 1 + 5 = 36.
        result = PRIME * result + (int) (this.updateId ^ (this.updateId >>> 32));
        result = PRIME * result + (this.description == null ? 0 : this.description.hashCode());
        result = PRIME * result + Arrays.hashCode(this.configuration);
        // true adds 0 and false adds 1; the mapping is fixed, so it stays consistent with equals.
        result = PRIME * result + (this.done ? 0 : 1);
        result = PRIME * result + (this.configurationChecksum == null ? 0 : this.configurationChecksum.hashCode());
        result = PRIME * result + (this.successfully ? 0 : 1);
        result = PRIME * result + (this.configurationChecksumType == null ? 0 : this.configurationChecksumType.hashCode());
        result = PRIME * result + (int) (this.finishedTime ^ (this.finishedTime >>> 32));
        result = PRIME * result + (this.errorMessage == null ? 0 : this.errorMessage.hashCode());
        result = PRIME * result + (int) (this.scheduledTime ^ (this.scheduledTime >>> 32));
        result = PRIME * result + (this.configurationName == null ? 0 : this.configurationName.hashCode());
        result = PRIME * result + (this.accountId == null ? 0 : this.accountId.hashCode());
        result = PRIME * result + (int) (this.startTime ^ (this.startTime >>> 32));
        result = PRIME * result + (this.configurationContentType == null ? 0 : this.configurationContentType.hashCode());
        result = PRIME * result + (this.infomanSoftwareId == null ? 0 : this.infomanSoftwareId.hashCode());
        // unitId is folded like the other longs; a value of 0 adds 0, leaving only the
        // multiplication by 31.
        result = PRIME * result + (int) (this.unitId ^ (this.unitId >>> 32));
        return result;
    }
}
