/*
 * Holds a detached copy of one scheduled update's descriptive fields: checksum type and value,
 * done and successful flags, scheduled, start and finished times, error text, configuration name,
 * content type and description. The home create methods take it as input, and the local interface
 * reads and replaces it. Each setter also records a matching HasBeenSet flag, so callers can tell
 * fields written explicitly from Java defaults. The id is mirrored into a ScheduledInfomanUpdatePK
 * held in primaryKey, and setId and setPrimaryKey keep the two in step. equals and hashCode cover
 * the id and every data field, isIdentical skips the id, and a read-only inner view exposes the
 * same getters over the live object.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * The HasBeenSet flags take no part in equals, hashCode or isIdentical, so two values with the
 * same data compare equal whatever was explicitly set.
 */
public class ScheduledInfomanUpdateDescriptionValue implements java.io.Serializable, Cloneable {
    private long id;
    /**
     * Starts false and turns true on any setId call, including the one setPrimaryKey makes;
     * hasIdentity reads only this flag.
     */
    private boolean idHasBeenSet = false;
    private String configurationChecksumType;
    private boolean configurationChecksumTypeHasBeenSet = false;
    private String configurationChecksum;
    private boolean configurationChecksumHasBeenSet = false;
    private boolean done;
    private boolean doneHasBeenSet = false;
    private long scheduledTime;
    private boolean scheduledTimeHasBeenSet = false;
    private boolean successful;
    private boolean successfulHasBeenSet = false;
    private String error;
    private boolean errorHasBeenSet = false;
    private String configurationName;
    private boolean configurationNameHasBeenSet = false;
    private String configurationContentType;
    private boolean configurationContentTypeHasBeenSet = false;
    private long finishedTime;
    private boolean finishedTimeHasBeenSet = false;
    private String description;
    private boolean descriptionHasBeenSet = false;
    private long startTime;
    private boolean startTimeHasBeenSet = false;
    /**
     * Key object carrying the same id as the id field; the default, full-argument and copy
     * constructors and clone each create a fresh one, while setPrimaryKey adopts the caller's
     * object.
     */
    private ScheduledInfomanUpdatePK primaryKey;

    /**
     * Leaves every HasBeenSet flag false; the key comes from ScheduledInfomanUpdatePK's
     * no-argument constructor and follows this.id only after setId or setPrimaryKey.
     */
    public ScheduledInfomanUpdateDescriptionValue() {
        this.primaryKey = new ScheduledInfomanUpdatePK();
    }

    /**
     * Assigns each field through its setter, so every HasBeenSet flag ends up true, even for null
     * strings or zero times.
     */
    public ScheduledInfomanUpdateDescriptionValue(
            long id,
            String configurationChecksumType,
            String configurationChecksum,
            boolean done,
            long scheduledTime,
            boolean successful,
            String error,
            String configurationName,
            String configurationContentType,
            long finishedTime,
            String description,
            long startTime) {
        // getId() still returns the default 0 here because id has not been assigned yet; creating
        // the key first lets the setId call below find a non-null primaryKey and write the real id
        // into it. Example: id 42 gives a key built with 0, which setId then changes to 42.
        this.primaryKey = new ScheduledInfomanUpdatePK(getId());
        this.setId(id);
        this.setConfigurationChecksumType(configurationChecksumType);
        this.setConfigurationChecksum(configurationChecksum);
        this.setDone(done);
        this.setScheduledTime(scheduledTime);
        this.setSuccessful(successful);
        this.setError(error);
        this.setConfigurationName(configurationName);
        this.setConfigurationContentType(configurationContentType);
        this.setFinishedTime(finishedTime);
        this.setDescription(description);
        this.setStartTime(startTime);
    }

    /**
     * Copies every field and marks all flags true regardless of otherValue's flags, so a copy of a
     * default-constructed value comes out fully set. A null otherValue fails with
     * NullPointerException on the first field read.
     */
    public ScheduledInfomanUpdateDescriptionValue(ScheduledInfomanUpdateDescriptionValue otherValue) {
        this.id = otherValue.id;
        this.idHasBeenSet = true;
        this.configurationChecksumType = otherValue.configurationChecksumType;
        this.configurationChecksumTypeHasBeenSet = true;
        this.configurationChecksum = otherValue.configurationChecksum;
        this.configurationChecksumHasBeenSet = true;
        this.done = otherValue.done;
        this.doneHasBeenSet = true;
        this.scheduledTime = otherValue.scheduledTime;
        this.scheduledTimeHasBeenSet = true;
        this.successful = otherValue.successful;
        this.successfulHasBeenSet = true;
        this.error = otherValue.error;
        this.errorHasBeenSet = true;
        this.configurationName = otherValue.configurationName;
        this.configurationNameHasBeenSet = true;
        this.configurationContentType = otherValue.configurationContentType;
        this.configurationContentTypeHasBeenSet = true;
        this.finishedTime = otherValue.finishedTime;
        this.finishedTimeHasBeenSet = true;
        this.description = otherValue.description;
        this.descriptionHasBeenSet = true;
        this.startTime = otherValue.startTime;
        this.startTimeHasBeenSet = true;
        // Built after id is copied, so it holds otherValue's id; being a new object, it is not
        // reached by later setId calls on otherValue.
        this.primaryKey = new ScheduledInfomanUpdatePK(getId());
    }

    public ScheduledInfomanUpdatePK getPrimaryKey() {
        return this.primaryKey;
    }

    /**
     * Adopts the given key object itself, so caller and value share it; setId then writes the
     * key's own id into this.id and back into the key. A null argument leaves primaryKey null and
     * then fails with NullPointerException when primaryKey.id is read.
     */
    public void setPrimaryKey(ScheduledInfomanUpdatePK primaryKey) {
        this.primaryKey = primaryKey;
        this.setId(primaryKey.id);
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
        this.idHasBeenSet = true;
        // Keeps the key's id equal to this.id whenever a key is present; the check avoids failing
        // once primaryKey has become null.
        if (this.primaryKey!=null) {
            this.primaryKey.setId(id);
        }
    }

    public boolean idHasBeenSet() {
        return this.idHasBeenSet;
    }

    public String getConfigurationChecksumType() {
        return this.configurationChecksumType;
    }

    public void setConfigurationChecksumType(String configurationChecksumType) {
        this.configurationChecksumType = configurationChecksumType;
        this.configurationChecksumTypeHasBeenSet = true;
    }

    public boolean configurationChecksumTypeHasBeenSet() {
        return this.configurationChecksumTypeHasBeenSet;
    }

    public String getConfigurationChecksum() {
        return this.configurationChecksum;
    }

    public void setConfigurationChecksum(String configurationChecksum) {
        this.configurationChecksum = configurationChecksum;
        this.configurationChecksumHasBeenSet = true;
    }

    public boolean configurationChecksumHasBeenSet() {
        return this.configurationChecksumHasBeenSet;
    }

    public boolean getDone() {
        return this.done;
    }

    public void setDone(boolean done) {
        this.done = done;
        this.doneHasBeenSet = true;
    }

    public boolean doneHasBeenSet() {
        return this.doneHasBeenSet;
    }

    public long getScheduledTime() {
        return this.scheduledTime;
    }

    public void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
        this.scheduledTimeHasBeenSet = true;
    }

    public boolean scheduledTimeHasBeenSet() {
        return this.scheduledTimeHasBeenSet;
    }

    public boolean getSuccessful() {
        return this.successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
        this.successfulHasBeenSet = true;
    }

    public boolean successfulHasBeenSet() {
        return this.successfulHasBeenSet;
    }

    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
        this.errorHasBeenSet = true;
    }

    public boolean errorHasBeenSet() {
        return this.errorHasBeenSet;
    }

    public String getConfigurationName() {
        return this.configurationName;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
        this.configurationNameHasBeenSet = true;
    }

    public boolean configurationNameHasBeenSet() {
        return this.configurationNameHasBeenSet;
    }

    public String getConfigurationContentType() {
        return this.configurationContentType;
    }

    public void setConfigurationContentType(String configurationContentType) {
        this.configurationContentType = configurationContentType;
        this.configurationContentTypeHasBeenSet = true;
    }

    public boolean configurationContentTypeHasBeenSet() {
        return this.configurationContentTypeHasBeenSet;
    }

    public long getFinishedTime() {
        return this.finishedTime;
    }

    public void setFinishedTime(long finishedTime) {
        this.finishedTime = finishedTime;
        this.finishedTimeHasBeenSet = true;
    }

    public boolean finishedTimeHasBeenSet() {
        return this.finishedTimeHasBeenSet;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
        this.descriptionHasBeenSet = true;
    }

    public boolean descriptionHasBeenSet() {
        return this.descriptionHasBeenSet;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.startTimeHasBeenSet = true;
    }

    public boolean startTimeHasBeenSet() {
        return this.startTimeHasBeenSet;
    }

    /**
     * Produces one brace-wrapped line of name=value pairs separated by spaces, in field order,
     * with null strings printed as null, e.g. {id=7 configurationChecksumType=null ...
     * startTime=0}; flags and the key are not shown.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append("id=" + getId() + " " +
                "configurationChecksumType=" + getConfigurationChecksumType() + " " +
                "configurationChecksum=" + getConfigurationChecksum() + " " +
                "done=" + getDone() + " " +
                "scheduledTime=" + getScheduledTime() + " " +
                "successful=" + getSuccessful() + " " +
                "error=" + getError() + " " +
                "configurationName=" + getConfigurationName() + " " +
                "configurationContentType=" + getConfigurationContentType() + " " +
                "finishedTime=" + getFinishedTime() + " " +
                "description=" + getDescription() + " " +
                "startTime=" + getStartTime());
        str.append('}');
        return str.toString();
    }

    /**
     * True once idHasBeenSet is set, which happens through setId, setPrimaryKey, either argument
     * constructor or a clone of such a value; a default-constructed value has no identity.
     */
    protected boolean hasIdentity() {
        boolean ret = true;
        ret = ret && this.idHasBeenSet;
        return ret;
    }

    /**
     * Compares content only: every data field except id, with null-safe string comparison, so two
     * different updates with the same data count as identical. Returns false for null or any other
     * type.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof ScheduledInfomanUpdateDescriptionValue) {
            ScheduledInfomanUpdateDescriptionValue that = (ScheduledInfomanUpdateDescriptionValue) other;
            // Each comparison is and-ed into lEquals instead of returning early, so all fields are
            // checked even after a mismatch.
            boolean lEquals = true;
            if (this.configurationChecksumType == null) {
                lEquals = lEquals && that.configurationChecksumType == null;
            } else {
                lEquals = lEquals && this.configurationChecksumType.equals(that.configurationChecksumType);
            }
            if (this.configurationChecksum == null) {
                lEquals = lEquals && that.configurationChecksum == null;
            } else {
                lEquals = lEquals && this.configurationChecksum.equals(that.configurationChecksum);
            }
            lEquals = lEquals && this.done == that.done;
            lEquals = lEquals && this.scheduledTime == that.scheduledTime;
            lEquals = lEquals && this.successful == that.successful;
            if (this.error == null) {
                lEquals = lEquals && that.error == null;
            } else {
                lEquals = lEquals && this.error.equals(that.error);
            }
            if (this.configurationName == null) {
                lEquals = lEquals && that.configurationName == null;
            } else {
                lEquals = lEquals && this.configurationName.equals(that.configurationName);
            }
            if (this.configurationContentType == null) {
                lEquals = lEquals && that.configurationContentType == null;
            } else {
                lEquals = lEquals && this.configurationContentType.equals(that.configurationContentType);
            }
            lEquals = lEquals && this.finishedTime == that.finishedTime;
            if (this.description == null) {
                lEquals = lEquals && that.description == null;
            } else {
                lEquals = lEquals && this.description.equals(that.description);
            }
            lEquals = lEquals && this.startTime == that.startTime;
            return lEquals;
        }
        return false;
    }

    /**
     * The instanceof check also turns a null argument into false before delegating to the typed
     * overload.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ScheduledInfomanUpdateDescriptionValue)) return false;
        return this.equals((ScheduledInfomanUpdateDescriptionValue) other);
    }

    /**
     * Compares id and all data fields, returning on the first difference; flags and primaryKey are
     * not compared.
     */
    public boolean equals(ScheduledInfomanUpdateDescriptionValue that) {
        if (this == that) return true;
        if (null == that) return false;
// id: primitive field
        if (this.id != that.id) return false;
        // A reference check comes first, so two nulls or the same String instance pass without
        // calling equals; otherwise a null on either side means not equal and the contents decide.
        if (this.configurationChecksumType != that.configurationChecksumType) {
            if (this.configurationChecksumType == null ||
                    that.configurationChecksumType == null) return false;
            if (!this.configurationChecksumType.equals(that.configurationChecksumType)) return false;
        }
        if (this.configurationChecksum != that.configurationChecksum) {
            if (this.configurationChecksum == null ||
                    that.configurationChecksum == null) return false;
            if (!this.configurationChecksum.equals(that.configurationChecksum)) return false;
        }
// primitive field
        if (this.done != that.done) return false;
// primitive field
        if (this.scheduledTime != that.scheduledTime) return false;
// primitive field
        if (this.successful != that.successful) return false;
        if (this.error != that.error) {
            if (this.error == null ||
                    that.error == null) return false;
            if (!this.error.equals(that.error)) return false;
        }
        if (this.configurationName != that.configurationName) {
            if (this.configurationName == null ||
                    that.configurationName == null) return false;
            if (!this.configurationName.equals(that.configurationName)) return false;
        }
        if (this.configurationContentType != that.configurationContentType) {
            if (this.configurationContentType == null ||
                    that.configurationContentType == null) return false;
            if (!this.configurationContentType.equals(that.configurationContentType)) return false;
        }
// primitive field
        if (this.finishedTime != that.finishedTime) return false;
        if (this.description != that.description) {
            if (this.description == null ||
                    that.description == null) return false;
            if (!this.description.equals(that.description)) return false;
        }
// primitive field
        if (this.startTime != that.startTime) return false;
        return true;
    }

    /**
     * Shallow copy that keeps the flags as they are. The clone gets its own key object, so setId
     * on one does not change the key the other holds.
     */
    public Object clone() throws CloneNotSupportedException {
        ScheduledInfomanUpdateDescriptionValue other = (ScheduledInfomanUpdateDescriptionValue) super.clone();
        other.primaryKey = new ScheduledInfomanUpdatePK(other.getId());
        return other;
    }

    public ReadOnlyScheduledInfomanUpdateDescriptionValue getReadOnlyScheduledInfomanUpdateDescriptionValue() {
        return this.new ReadOnlyScheduledInfomanUpdateDescriptionValue();
    }

    /**
     * Mixes the same fields that equals compares, so equal values hash alike: starting at 17, each
     * field sets result to 37 times the running result plus its own hash. Example: id 0 gives
     * 37*17+0 = 629 before the next field; null strings add 0, booleans add 0 for true and 1 for
     * false.
     */
    public int hashCode() {
        int result = 17;

        // Folds the 64-bit value into an int by xoring its high and low halves; e.g. id 4294967297
        // (2^32+1) shifts to 1, xors to 2^32, and casts to 0.
        result = 37 * result + (int) (this.id ^ (this.id >>> 32));
        result = 37 * result + (this.configurationChecksumType != null ? this.configurationChecksumType.hashCode() : 0);
        result = 37 * result + (this.configurationChecksum != null ? this.configurationChecksum.hashCode() : 0);
        result = 37 * result + (this.done ? 0 : 1);
        result = 37 * result + (int) (this.scheduledTime ^ (this.scheduledTime >>> 32));
        result = 37 * result + (this.successful ? 0 : 1);
        result = 37 * result + (this.error != null ? this.error.hashCode() : 0);
        result = 37 * result + (this.configurationName != null ? this.configurationName.hashCode() : 0);
        result = 37 * result + (this.configurationContentType != null ? this.configurationContentType.hashCode() : 0);
        result = 37 * result + (int) (this.finishedTime ^ (this.finishedTime >>> 32));
        result = 37 * result + (this.description != null ? this.description.hashCode() : 0);
        result = 37 * result + (int) (this.startTime ^ (this.startTime >>> 32));
        return result;
    }

    private static Collection wrapCollection(Collection input) {
        return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection(Set input) {
        return Collections.synchronizedSet(input);
    }

    private static Collection wrapReadOnly(Collection input) {
        return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly(Set input) {
        return Collections.unmodifiableSet(input);
    }

    /**
     * Non-static inner class, so each instance is bound to the outer value that created it and
     * reads that object's fields on every call; it offers getters only, no setters.
     */
    private final class ReadOnlyScheduledInfomanUpdateDescriptionValue implements Cloneable, Serializable {
        private ScheduledInfomanUpdateDescriptionValue underlying() {
            return ScheduledInfomanUpdateDescriptionValue.this;
        }

        public long getId() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().id;
        }

        public String getConfigurationChecksumType() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().configurationChecksumType;
        }

        public String getConfigurationChecksum() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().configurationChecksum;
        }

        public boolean getDone() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().done;
        }

        public long getScheduledTime() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().scheduledTime;
        }

        public boolean getSuccessful() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().successful;
        }

        public String getError() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().error;
        }

        public String getConfigurationName() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().configurationName;
        }

        public String getConfigurationContentType() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().configurationContentType;
        }

        public long getFinishedTime() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().finishedTime;
        }

        public String getDescription() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().description;
        }

        public long getStartTime() {
            return ReadOnlyScheduledInfomanUpdateDescriptionValue.this.underlying().startTime;
        }

        /**
         * Scaled by 101 from the underlying hash, so views over equal values hash alike, matching
         * equals below.
         */
        public int hashCode() {
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o) {
            if (o instanceof ReadOnlyScheduledInfomanUpdateDescriptionValue) {
                return this.equals((ReadOnlyScheduledInfomanUpdateDescriptionValue) o);
            } else {
                return false;
            }
        }

        /**
         * Views are equal when their underlying values are equal by the outer typed equals, id
         * included; a view never equals a plain value object.
         */
        public boolean equals(ReadOnlyScheduledInfomanUpdateDescriptionValue that) {
            if (null == that) return false;
            return underlying().equals(that.underlying());
        }
    }
}
