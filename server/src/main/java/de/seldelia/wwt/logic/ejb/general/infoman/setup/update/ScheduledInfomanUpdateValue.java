/*
 * Holds one scheduled configuration update as a value object: when it is due, started and
 * finished, whether it is done and succeeded, any error text, and an optional configuration
 * payload with its name, content type and checksum. Each field has a companion flag that its
 * setter sets to true, so callers can tell assigned fields from defaults. The id is mirrored into
 * a separate primary-key object, and setId is the one path that keeps the two in step. equals and
 * hashCode cover the id and every data field, and compare the byte array by content; isIdentical
 * does the same but leaves out the id. getReadOnlyScheduledInfomanUpdateValue returns a
 * getter-only inner view that reads this object's fields directly.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Every data field is followed by a matching HasBeenSet flag that starts false. Only the setters
 * and the copy constructor set a flag to true, and nothing in this class resets one.
 */
public class ScheduledInfomanUpdateValue extends AbstractScheduledInfomanUpdateValue implements Serializable , Cloneable 
{
    /**
     * The primaryKey object carries this same id; setId writes both, so assigning the field
     * directly leaves the key out of date.
     */
    private long id;
    private boolean idHasBeenSet = false;
    private String configurationChecksumType;
    private boolean configurationChecksumTypeHasBeenSet = false;
    private String configurationChecksum;
    private boolean configurationChecksumHasBeenSet = false;
    /**
     * Both the setter and the copy constructor store the caller's array reference, so later writes
     * to that array show up here.
     */
    private byte[] configuration;
    private boolean configurationHasBeenSet = false;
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
     * The constructors always create this key, but setPrimaryKey can replace it, and the key is
     * left out of clone's shallow copy on purpose.
     */
    private ScheduledInfomanUpdatePK primaryKey;

    /**
     * No setter runs here, so every HasBeenSet flag stays false and hasIdentity returns false
     * until setId is called.
     */
    public ScheduledInfomanUpdateValue()
    {
        this.primaryKey = new ScheduledInfomanUpdatePK();
    }

    public ScheduledInfomanUpdateValue(long id, String configurationChecksumType, String configurationChecksum, byte[] configuration, boolean done, long scheduledTime, boolean successful, String error, String configurationName, String configurationContentType, long finishedTime, String description, long startTime)
    {
        // The key is built before setId so that setId finds it non-null and writes the real id
        // into it. At this point getId() still returns the default 0. For example, with id 42 the
        // key starts at 0, and the next line sets both the field and the key to 42.
        this.primaryKey = new ScheduledInfomanUpdatePK(getId());
        setId(id);
        // Because every value goes through its setter, all thirteen HasBeenSet flags are true
        // after this constructor, even for null or zero arguments.
        setConfigurationChecksumType(configurationChecksumType);
        setConfigurationChecksum(configurationChecksum);
        setConfiguration(configuration);
        setDone(done);
        setScheduledTime(scheduledTime);
        setSuccessful(successful);
        setError(error);
        setConfigurationName(configurationName);
        setConfigurationContentType(configurationContentType);
        setFinishedTime(finishedTime);
        setDescription(description);
        setStartTime(startTime);
    }

    /**
     * Marks every flag true whatever otherValue's flags were, and throws NullPointerException if
     * otherValue is null. Fields are assigned directly, not through setters, so the configuration
     * array is shared with otherValue.
     */
    public ScheduledInfomanUpdateValue(ScheduledInfomanUpdateValue otherValue)
    {
        this.id = otherValue.id;
        this.idHasBeenSet = true;
        this.configurationChecksumType = otherValue.configurationChecksumType;
        this.configurationChecksumTypeHasBeenSet = true;
        this.configurationChecksum = otherValue.configurationChecksum;
        this.configurationChecksumHasBeenSet = true;
        this.configuration = otherValue.configuration;
        this.configurationHasBeenSet = true;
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

        // The key must be built last, because setId is not called here and the id is only final
        // after the copy above.
        this.primaryKey = new ScheduledInfomanUpdatePK(getId());
    }

    /**
     * Returns the live key object, not a copy.
     */
    public ScheduledInfomanUpdatePK getPrimaryKey()
    {
            return primaryKey;
    }

    /**
     * A null argument throws NullPointerException when primaryKey.id is read. The key is replaced
     * first, so the setId call then writes the same id back into the new key and marks the id as
     * set.
     */
    public void setPrimaryKey(ScheduledInfomanUpdatePK primaryKey)
    {
        this.primaryKey = primaryKey;
        this.setId(primaryKey.id);
    }

    /**
     * Get the id 
     *
     * @return long
     */
    public long getId()
    {
        return id;
    }

    /**
     * Set the id
     *
     * @param id long
     */
    public void setId( long id)
    {
        this.id = id;
        this.idHasBeenSet = true;
        // The default and copy constructors set the key before any setId call. The full
        // constructor also creates it before its first setId, so this check does not skip the key
        // in any path shown here.
        if (this.primaryKey != null) 
        {
            this.primaryKey.setId(id);
        }
    }
    /**
     * Becomes true after the first setId, setPrimaryKey, full constructor or copy constructor, and
     * stays true from then on.
     */
    public boolean idHasBeenSet()
    {
        return idHasBeenSet;
    }
    /**
     * Get the configurationChecksumType 
     * -- checksum type of configuration (if any)
     *
     * @return String
     */
    public String getConfigurationChecksumType()
    {
        return configurationChecksumType;
    }

    /**
     * Set the configurationChecksumType
     * -- checksum type of configuration (if any)
     *
     * @param configurationChecksumType String
     */
    public void setConfigurationChecksumType( String configurationChecksumType)
    {
        this.configurationChecksumType = configurationChecksumType;
        this.configurationChecksumTypeHasBeenSet = true;
    }
    public boolean configurationChecksumTypeHasBeenSet()
    {
        return configurationChecksumTypeHasBeenSet;
    }
    /**
     * Get the configurationChecksum 
     * -- checksum of configuration (if any)
     *
     * @return String
     */
    public String getConfigurationChecksum()
    {
        return configurationChecksum;
    }

    /**
     * Set the configurationChecksum
     * -- checksum of configuration (if any)
     *
     * @param configurationChecksum String
     */
    public void setConfigurationChecksum( String configurationChecksum)
    {
        this.configurationChecksum = configurationChecksum;
        this.configurationChecksumHasBeenSet = true;
    }
    public boolean configurationChecksumHasBeenSet()
    {
        return configurationChecksumHasBeenSet;
    }
    /**
     * Get the configuration 
     * -- configuration (if any)
     *
     * @return byte[]
     */
    @Override
    public byte[] getConfiguration()
    {
        // Returns the stored array itself, so writes by the caller change this object and its
        // hashCode.
        return configuration;
    }

    /**
     * Set the configuration
     * -- configuration (if any)
     *
     * @param configuration byte[]
     */
    @Override
    public void setConfiguration(byte[] configuration)
    {
        // A null array counts as set; afterwards configurationHasBeenSet is true while the value
        // stays null.
        this.configuration = configuration;
        this.configurationHasBeenSet = true;
    }
    public boolean configurationHasBeenSet()
    {
        return configurationHasBeenSet;
    }
    /**
     * Get the done 
     * -- true if schedule done (regardless if successful or not)
     *
     * @return boolean
     */
    public boolean getDone()
    {
        return done;
    }

    /**
     * Set the done
     * -- true if schedule done (regardless if successful or not)
     *
     * @param done boolean
     */
    public void setDone( boolean done)
    {
        this.done = done;
        this.doneHasBeenSet = true;
    }
    public boolean doneHasBeenSet()
    {
        return doneHasBeenSet;
    }
    /**
     * Get the scheduledTime 
     * -- date/time at which schedule should be executed
     *
     * @return long
     */
    public long getScheduledTime()
    {
        return scheduledTime;
    }

    /**
     * Set the scheduledTime
     * -- date/time at which schedule should be executed
     *
     * @param scheduledTime long
     */
    public void setScheduledTime( long scheduledTime)
    {
        this.scheduledTime = scheduledTime;
        this.scheduledTimeHasBeenSet = true;
    }
    public boolean scheduledTimeHasBeenSet()
    {
        return scheduledTimeHasBeenSet;
    }
    /**
     * Get the successful 
     * -- true if schedule successfully executed 
     *
     * @return boolean
     */
    public boolean getSuccessful()
    {
        return successful;
    }

    /**
     * Set the successful
     * -- true if schedule successfully executed 
     *
     * @param successful boolean
     */
    public void setSuccessful( boolean successful)
    {
        this.successful = successful;
        this.successfulHasBeenSet = true;
    }
    public boolean successfulHasBeenSet()
    {
        return successfulHasBeenSet;
    }
    /**
     * Get the error 
     * -- id (and message) of error (if any)
     *
     * @return String
     */
    public String getError()
    {
        return error;
    }

    /**
     * Set the error
     * -- id (and message) of error (if any)
     *
     * @param error String
     */
    public void setError( String error)
    {
        this.error = error;
        this.errorHasBeenSet = true;
    }
    public boolean errorHasBeenSet()
    {
        return errorHasBeenSet;
    }
    /**
     * Get the configurationName 
     * -- name of configuration (if any)
     *
     * @return String
     */
    public String getConfigurationName()
    {
        return configurationName;
    }

    /**
     * Set the configurationName
     * -- name of configuration (if any)
     *
     * @param configurationName String
     */
    public void setConfigurationName( String configurationName)
    {
        this.configurationName = configurationName;
        this.configurationNameHasBeenSet = true;
    }
    public boolean configurationNameHasBeenSet()
    {
        return configurationNameHasBeenSet;
    }
    /**
     * Get the configurationContentType 
     * -- configuration contentType (if any)
     *
     * @return String
     */
    public String getConfigurationContentType()
    {
        return configurationContentType;
    }

    /**
     * Set the configurationContentType
     * -- configuration contentType (if any)
     *
     * @param configurationContentType String
     */
    public void setConfigurationContentType( String configurationContentType)
    {
        this.configurationContentType = configurationContentType;
        this.configurationContentTypeHasBeenSet = true;
    }
    public boolean configurationContentTypeHasBeenSet()
    {
        return configurationContentTypeHasBeenSet;
    }
    /**
     * Get the finishedTime 
     * -- date/time at which schedule was finished
     *
     * @return long
     */
    public long getFinishedTime()
    {
        return finishedTime;
    }

    /**
     * Set the finishedTime
     * -- date/time at which schedule was finished
     *
     * @param finishedTime long
     */
    public void setFinishedTime( long finishedTime)
    {
        this.finishedTime = finishedTime;
        this.finishedTimeHasBeenSet = true;
    }
    public boolean finishedTimeHasBeenSet()
    {
        return finishedTimeHasBeenSet;
    }
    /**
     * Get the description 
     * -- description of schedule
     *
     * @return String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Set the description
     * -- description of schedule
     *
     * @param description String
     */
    public void setDescription( String description)
    {
        this.description = description;
        this.descriptionHasBeenSet = true;
    }
    public boolean descriptionHasBeenSet()
    {
        return descriptionHasBeenSet;
    }
    /**
     * Get the startTime 
     * -- date/time at which schedule was/is started
     *
     * @return long
     */
    public long getStartTime()
    {
        return startTime;
    }

    /**
     * Set the startTime
     * -- date/time at which schedule was/is started
     *
     * @param startTime long
     */
    public void setStartTime( long startTime)
    {
        this.startTime = startTime;
        this.startTimeHasBeenSet = true;
    }
    public boolean startTimeHasBeenSet()
    {
        return startTimeHasBeenSet;
    }

    /**
     * Creates a <code>String</code> representation of this value object.
     *
     * @return a <code>String</code> representation of this value object.
     */
    @Override
    public String toString()
    {
        // The configuration entry prints the array's default Object form (type and identity hash),
        // not its bytes, so two values with equal content show different text.
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuilder().append("id=").append(getId()).
            append(" ").
            append("configurationChecksumType=").append(getConfigurationChecksumType()).
            append(" ").
            append("configurationChecksum=").append(getConfigurationChecksum()).
            append(" ").
            append("configuration=").append(getConfiguration()).
            append(" ").
            append("done=").append(getDone()).
            append(" ").
            append("scheduledTime=").append(getScheduledTime()).
            append(" ").
            append("successful=").append(getSuccessful()).
            append(" ").
            append("error=").append(getError()).
            append(" ").
            append("configurationName=").append(getConfigurationName()).
            append(" ").
            append("configurationContentType=").append(getConfigurationContentType()).
            append(" ").
            append("finishedTime=").append(getFinishedTime()).
            append(" ").
            append("description=").append(getDescription()).
            append(" ").
            append("startTime=").append(getStartTime()).
        toString());
        str.append('}');
        return str.toString();
    }
    /**
     * Only the id flag decides identity. For example, an object built with the default constructor
     * and given only setDescription has no identity.
     */
    protected boolean hasIdentity()
    {
        boolean ret = true;
        ret = ret && this.idHasBeenSet;
        return ret;
        
    }

    /**
     * Compares every field except id. The configuration array is compared by content, as in
     * equals.
     * Returns false for null or any other type.
     */
    public boolean isIdentical(Object other) 
    {
        // Each String field is null-safe: two nulls match, and null never matches a non-null
        // value. lEquals keeps the and-chain running, so every field is read even after a
        // mismatch.
        if (other instanceof ScheduledInfomanUpdateValue)
        {
            ScheduledInfomanUpdateValue that = (ScheduledInfomanUpdateValue) other;
            boolean lEquals = true;
            if(this.configurationChecksumType == null)
            {
                lEquals = lEquals && (that.configurationChecksumType == null);
            }
            else
            {
                lEquals = lEquals && this.configurationChecksumType.equals(that.configurationChecksumType);
            }
            if(this.configurationChecksum == null)
            {
                lEquals = lEquals && (that.configurationChecksum == null);
            }
            else
            {
                lEquals = lEquals && this.configurationChecksum.equals(that.configurationChecksum);
            }
            // Arrays.equals treats two null arrays as equal, and a null array as unequal to an
            // empty one.
            lEquals = lEquals && Arrays.equals(this.configuration, that.configuration);
            lEquals = lEquals && this.done == that.done;
            lEquals = lEquals && this.scheduledTime == that.scheduledTime;
            lEquals = lEquals && this.successful == that.successful;
            if(this.error == null)
            {
                lEquals = lEquals && (that.error == null);
            }
            else
            {
                lEquals = lEquals && this.error.equals(that.error);
            }
            if(this.configurationName == null)
            {
                lEquals = lEquals && (that.configurationName == null);
            }
            else
            {
                lEquals = lEquals && this.configurationName.equals(that.configurationName);
            }
            if(this.configurationContentType == null)
            {
                lEquals = lEquals && (that.configurationContentType == null);
            }
            else
            {
                lEquals = lEquals && this.configurationContentType.equals(that.configurationContentType);
            }
            lEquals = lEquals && this.finishedTime == that.finishedTime;
            if(this.description == null)
            {
                lEquals = lEquals && (that.description == null);
            }
            else
            {
                lEquals = lEquals && this.description.equals(that.description);
            }
            lEquals = lEquals && this.startTime == that.startTime;
            return lEquals;
        }
        return false;
    }

    @Override
    public boolean equals(Object other)
    {
        // A null argument fails instanceof and returns false. Any other match goes to the typed
        // overload below.
        if (! (other instanceof ScheduledInfomanUpdateValue))
        {
            return false;
        }
        return this.equals((ScheduledInfomanUpdateValue) other);
    }

    // primitive field (value object) equality test
    public boolean equals(ScheduledInfomanUpdateValue that)
    {
        // Overload resolution picks this method whenever the argument's static type is this class,
        // so it skips the instanceof check in equals(Object).
        if(this == that)
        {
            return true;
        }
        if(null == that)
        {
            return false;
        }

        // Unlike isIdentical, this test includes the id, so two records with the same data but
        // different ids are unequal.
        if(this.id != that.id)
        {
            return false;
        }
        // A reference check first covers the both-null and same-instance cases. Only when the
        // references differ is a single null a mismatch, and otherwise String.equals decides.
        if(this.configurationChecksumType != that.configurationChecksumType)
        {
            if(this.configurationChecksumType == null || that.configurationChecksumType == null)
            {
                return false;
            }
            if( ! this.configurationChecksumType.equals(that.configurationChecksumType))
            {
                return false;
            }
        }
        if(this.configurationChecksum != that.configurationChecksum)
        {
            if(this.configurationChecksum == null || that.configurationChecksum == null)
            {
                return false;
            }
            if( ! this.configurationChecksum.equals(that.configurationChecksum))
            {
                return false;
            }
        }
        // The byte contents are compared, which matches the element-by-element hashing in hashCode
        // so equal objects hash alike.
        if( ! Arrays.equals(this.configuration, that.configuration))
        {
            return false;
        }
        if(this.done != that.done)
        {
            return false;
        }
        if(this.scheduledTime != that.scheduledTime)
        {
            return false;
        }
        if(this.successful != that.successful)
        {
            return false;
        }
        if(this.error != that.error)
        {
            if(this.error == null || that.error == null)
            {
                return false;
            }
            if( ! this.error.equals(that.error))
            {
                return false;
            }
        }
        if(this.configurationName != that.configurationName)
        {
            if(this.configurationName == null || that.configurationName == null)
            {
                return false;
            }
            if( ! this.configurationName.equals(that.configurationName))
            {
                return false;
            }
        }
        if(this.configurationContentType != that.configurationContentType)
        {
            if(this.configurationContentType == null || that.configurationContentType == null)
            {
                return false;
            }
            if( ! this.configurationContentType.equals(that.configurationContentType))
            {
                return false;
            }
        }
        // Times are plain long values compared exactly, with no tolerance.
        if(this.finishedTime != that.finishedTime)
        {
            return false;
        }
        if(this.description != that.description)
        {
            if(this.description == null || that.description == null)
            {
                return false;
            }
            if( ! this.description.equals(that.description))
            {
                return false;
            }
        }
        if(this.startTime != that.startTime)
        {
            return false;
        }

        return true;

    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // The clone gets its own key object, so setId on one does not change the other's key.
        ScheduledInfomanUpdateValue other = (ScheduledInfomanUpdateValue) super.clone();
        // Without a fresh key, the clone would share the original's key, because super.clone
        // copies the reference.
        other.primaryKey = new ScheduledInfomanUpdatePK(other.getId());
        return other;
    }

     /**
      * Each call builds a new view bound to this instance. It reads fields live, so later setter
      * calls show through it.
      */
     public ReadOnlyScheduledInfomanUpdateValue getReadOnlyScheduledInfomanUpdateValue()
     {
        return new ReadOnlyScheduledInfomanUpdateValue();
     }

    /**
     * Uses the start-17, multiply-by-37 scheme over the same fields equals compares. The
     * HasBeenSet flags and primaryKey are left out, so objects that differ only in those still
     * hash alike. Example: with id 5 the first step gives 37*17+5 = 634.
     */
    @Override
    public int hashCode()
    {
        int _hashCode = 0;
        int result = 17;

        // Folds the 64-bit id into 32 bits by xoring the high half into the low half before the
        // cast. Example: id 4294967297 has high and low halves both 1, so they cancel and the term
        // adds 0.
        result = 37 * result + (int) (this.id ^ (this.id >>> 32));
        result = 37 * result + (null != this.configurationChecksumType ? this.configurationChecksumType.hashCode() : 0);
        result = 37 * result + (null != this.configurationChecksum ? this.configurationChecksum.hashCode() : 0);
        // A null array and an empty array add nothing here, so they hash the same although equals
        // tells them apart; such a collision is allowed.
        if(this.configuration != null) for(int i=0; i<this.configuration.length; i++){
            // widened to long so that the shift by 32 is not a no-op
            long l = this.configuration[i];
            // A non-negative byte b adds b. A negative byte sign-extends, so the xor with its
            // all-ones high half leaves ~b: byte -1 adds 0 and byte -2 adds 1.
            result = 37 * result + (int) (l ^ (l >>> 32));
        };
        // Maps true to 0 and false to 1, so both values still change the result.
        result = 37 * result + (this.done ? 0 : 1 );
        result = 37 * result + (int) (this.scheduledTime ^ (this.scheduledTime >>> 32));
        result = 37 * result + (this.successful ? 0 : 1 );
        result = 37 * result + (null != this.error ? this.error.hashCode() : 0);
        result = 37 * result + (null != this.configurationName ? this.configurationName.hashCode() : 0);
        result = 37 * result + (null != this.configurationContentType ? this.configurationContentType.hashCode() : 0);
        result = 37 * result + (int) (this.finishedTime ^ (this.finishedTime >>> 32));
        result = 37 * result + (null != this.description ? this.description.hashCode() : 0);
        result = 37 * result + (int) (this.startTime ^ (this.startTime >>> 32));

        _hashCode = result;


        return _hashCode;
    }

    /**
     * The overload is picked by the argument's static type: a Set argument selects the Set version
     * below, which returns a synchronized Set view.
     */
    private static Collection wrapCollection(Collection input)
    {
        return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection(Set input)
    {
        return Collections.synchronizedSet(input);
    }

    /**
     * Returns an unmodifiable view that still reflects later changes to the input collection.
     */
    private static Collection wrapReadOnly(Collection input)
    {
        return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly(Set input)
    {
        return Collections.unmodifiableSet(input);
    }

    /**
     * A non-static inner class, so each view holds a reference to its outer value object.
     * Serializing a view therefore also serializes that outer object.
     */
    private final class ReadOnlyScheduledInfomanUpdateValue implements Cloneable, Serializable
    {
        /**
         * Every getter goes through this method, so the view never caches a value and always shows
         * the outer object's current fields.
         */
        private ScheduledInfomanUpdateValue underlying()
        {
            return ScheduledInfomanUpdateValue.this;
        }

        public long  getId()
        {
            return underlying().id;
        }

        public String  getConfigurationChecksumType()
        {
            return underlying().configurationChecksumType;
        }

        public String  getConfigurationChecksum()
        {
            return underlying().configurationChecksum;
        }

        /**
         * Hands back the outer object's own array, so the view offers no setters but the bytes can
         * still be changed through this reference.
         */
        public byte[]  getConfiguration()
        {
            return underlying().configuration;
        }

        public boolean  getDone()
        {
            return underlying().done;
        }

        public long  getScheduledTime()
        {
            return underlying().scheduledTime;
        }

        public boolean  getSuccessful()
        {
            return underlying().successful;
        }

        public String  getError()
        {
            return underlying().error;
        }

        public String  getConfigurationName()
        {
            return underlying().configurationName;
        }

        public String  getConfigurationContentType()
        {
            return underlying().configurationContentType;
        }

        public long  getFinishedTime()
        {
            return underlying().finishedTime;
        }

        public String  getDescription()
        {
            return underlying().description;
        }

        public long  getStartTime()
        {
            return underlying().startTime;
        }

        @Override
        public int hashCode()
        {
            // Views of equal values have equal underlying hashes, so multiplying by 101 keeps
            // hashCode consistent with the equals below.
            return (101 * underlying().hashCode());
        }

        @Override
        public boolean equals(Object o)
        {
            if(o instanceof ReadOnlyScheduledInfomanUpdateValue)
            {
                return equals((ReadOnlyScheduledInfomanUpdateValue) o);
            }
            return false;
        }

        /**
         * Two views are equal when their outer objects are equal under the typed equals, including
         * the id. Two views of one object are always equal, because that method returns true for
         * the same instance.
         */
        public boolean equals(ReadOnlyScheduledInfomanUpdateValue that)
        {
            if(null == that)
            {
                return false;
            }
            return underlying().equals(that.underlying());
        }
    }
}
