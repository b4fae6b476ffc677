/*
 * Implements the four bulk value-object accessors declared in the parent bean by copying field by
 * field between the persistent accessors and a value object. The full value carries the
 * configuration bytes, while the description value leaves them out, so it can be read or written
 * without touching that field. Both getters copy the id out, but neither setter writes it, so the
 * key drawn at creation never changes through these methods. The re-declared abstract accessors
 * only attach column names for the container's persistence mapping.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Still abstract: the container supplies the persistent getters and setters that these copy
 * methods call.
 */
public abstract class ScheduledInfomanUpdateCMP extends ScheduledInfomanUpdateBean implements EntityBean {
    /**
     * Holds the value object most recently built by the getter; each call replaces it with a new
     * instance, so nothing from an earlier call is reused.
     */
    private ScheduledInfomanUpdateValue ScheduledInfomanUpdateValue = null;
    /** @ejb:interface-method */
    @Override
    public ScheduledInfomanUpdateValue getScheduledInfomanUpdateValue() {

        // A fresh object per call gives the caller a detached snapshot; changing it alters nothing
        // in the entity until it is passed back to the setter.
        ScheduledInfomanUpdateValue = new ScheduledInfomanUpdateValue();
        try {
            // The id is copied out so callers can identify the record, even though the matching
            // setter ignores it.
            ScheduledInfomanUpdateValue.setId(getId());
            ScheduledInfomanUpdateValue.setConfigurationChecksumType(getConfigurationChecksumType());
            ScheduledInfomanUpdateValue.setConfigurationChecksum(getConfigurationChecksum());
            // Only the full value carries the configuration bytes; the description getter below
            // has no such line.
            ScheduledInfomanUpdateValue.setConfiguration(getConfiguration());
            ScheduledInfomanUpdateValue.setDone(getDone());
            ScheduledInfomanUpdateValue.setScheduledTime(getScheduledTime());
            ScheduledInfomanUpdateValue.setSuccessful(getSuccessful());
            ScheduledInfomanUpdateValue.setError(getError());
            ScheduledInfomanUpdateValue.setConfigurationName(getConfigurationName());
            ScheduledInfomanUpdateValue.setConfigurationContentType(getConfigurationContentType());
            ScheduledInfomanUpdateValue.setFinishedTime(getFinishedTime());
            ScheduledInfomanUpdateValue.setDescription(getDescription());
            ScheduledInfomanUpdateValue.setStartTime(getStartTime());
        } catch (Exception e) {
            // Any failure from a persistent accessor becomes an EJBException, a system exception
            // that makes the container discard the instance and roll back any active transaction.
            throw new EJBException(e);
        }

        return ScheduledInfomanUpdateValue;
    }

    /**
     * Same role as the full-value field above, for the description value.
     */
    private ScheduledInfomanUpdateDescriptionValue ScheduledInfomanUpdateDescriptionValue = null;
    /** @ejb:interface-method */
    @Override
    public ScheduledInfomanUpdateDescriptionValue getScheduledInfomanUpdateDescriptionValue() {

        // Built the same way as the full value, minus the configuration bytes.
        ScheduledInfomanUpdateDescriptionValue = new ScheduledInfomanUpdateDescriptionValue();
        try {
            // When a persistent field is added, both getters and both setters need a matching
            // line, or the value objects silently leave it out.
            ScheduledInfomanUpdateDescriptionValue.setId(getId());
            ScheduledInfomanUpdateDescriptionValue.setConfigurationChecksumType(getConfigurationChecksumType());
            ScheduledInfomanUpdateDescriptionValue.setConfigurationChecksum(getConfigurationChecksum());
            ScheduledInfomanUpdateDescriptionValue.setDone(getDone());
            ScheduledInfomanUpdateDescriptionValue.setScheduledTime(getScheduledTime());
            ScheduledInfomanUpdateDescriptionValue.setSuccessful(getSuccessful());
            ScheduledInfomanUpdateDescriptionValue.setError(getError());
            ScheduledInfomanUpdateDescriptionValue.setConfigurationName(getConfigurationName());
            ScheduledInfomanUpdateDescriptionValue.setConfigurationContentType(getConfigurationContentType());
            ScheduledInfomanUpdateDescriptionValue.setFinishedTime(getFinishedTime());
            ScheduledInfomanUpdateDescriptionValue.setDescription(getDescription());
            ScheduledInfomanUpdateDescriptionValue.setStartTime(getStartTime());
        } catch (Exception e) {
            // Same wrapping as in the full-value getter.
            throw new EJBException(e);
        }

        return ScheduledInfomanUpdateDescriptionValue;
    }

    /** @ejb:interface-method */
    @Override
    public void setScheduledInfomanUpdateValue(ScheduledInfomanUpdateValue valueHolder) {
        try {
            // The id is never written, so passing a value object taken from another record does
            // not change this record's key; a null holder fails at the first call and reaches the
            // caller as EJBException.
            setConfigurationChecksumType(valueHolder.getConfigurationChecksumType());
            setConfigurationChecksum(valueHolder.getConfigurationChecksum());
            // The stored configuration bytes are replaced with whatever the holder returns.
            setConfiguration(valueHolder.getConfiguration());
            setDone(valueHolder.getDone());
            setScheduledTime(valueHolder.getScheduledTime());
            setSuccessful(valueHolder.getSuccessful());
            setError(valueHolder.getError());
            setConfigurationName(valueHolder.getConfigurationName());
            setConfigurationContentType(valueHolder.getConfigurationContentType());
            setFinishedTime(valueHolder.getFinishedTime());
            setDescription(valueHolder.getDescription());
            setStartTime(valueHolder.getStartTime());
        } catch (Exception e) {
            // Setters run in order, so a failure part way leaves earlier fields already changed on
            // this instance; the EJBException lets the container roll the transaction back.
            throw new EJBException(e);
        }
    }

    /** @ejb:interface-method */
    @Override
    public void setScheduledInfomanUpdateDescriptionValue(ScheduledInfomanUpdateDescriptionValue valueHolder) {
        try {
            // Writes the same fields as the full setter except the configuration bytes, which keep
            // their stored value; a record created from a description value therefore never gets
            // configuration bytes through this path.
            setConfigurationChecksumType(valueHolder.getConfigurationChecksumType());
            setConfigurationChecksum(valueHolder.getConfigurationChecksum());
            setDone(valueHolder.getDone());
            setScheduledTime(valueHolder.getScheduledTime());
            setSuccessful(valueHolder.getSuccessful());
            setError(valueHolder.getError());
            setConfigurationName(valueHolder.getConfigurationName());
            setConfigurationContentType(valueHolder.getConfigurationContentType());
            setFinishedTime(valueHolder.getFinishedTime());
            setDescription(valueHolder.getDescription());
            setStartTime(valueHolder.getStartTime());
        } catch (Exception e) {
            // Same failure handling as the full setter.
            throw new EJBException(e);
        }
    }

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="id"
     */
    @Override
    public abstract long getId();

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="id"
     */
    @Override
    public abstract void setId(long id);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="config_checksum_type"
     */
    @Override
    public abstract java.lang.String getConfigurationChecksumType();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="config_checksum_type"
     */
    @Override
    public abstract void setConfigurationChecksumType(java.lang.String type);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="config_checksum"
     */
    @Override
    public abstract java.lang.String getConfigurationChecksum();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="config_checksum"
     */
    @Override
    public abstract void setConfigurationChecksum(java.lang.String checksum);

    /**
     * @ejb:persistence column-name="config"
     * @ejb:interface-method
     */
    @Override
    public abstract byte[] getConfiguration();
    /**
     * @ejb:persistence column-name="config"
     * @ejb:interface-method
     */
    @Override
    public abstract void setConfiguration(byte[] configuration);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="done"
     */
    @Override
    public abstract boolean getDone();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="done"
     */
    @Override
    public abstract void setDone(boolean done);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="scheduled_time"
     */
    @Override
    public abstract long getScheduledTime();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="scheduled_time"
     */
    @Override
    public abstract void setScheduledTime(long scheduledTime);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="successful"
     */
    @Override
    public abstract boolean getSuccessful();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="successful"
     */
    @Override
    public abstract void setSuccessful(boolean successful);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="error"
     */
    @Override
    public abstract java.lang.String getError();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="error"
     */
    @Override
    public abstract void setError(java.lang.String error);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="conf_name"
     */
    @Override
    public abstract java.lang.String getConfigurationName();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="conf_name"
     */
    @Override
    public abstract void setConfigurationName(java.lang.String confName);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="conf_type"
     */
    @Override
    public abstract java.lang.String getConfigurationContentType();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="conf_type"
     */
    @Override
    public abstract void setConfigurationContentType(java.lang.String confType);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="finishedTime"
     */
    @Override
    public abstract long getFinishedTime();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="finishedTime"
     */
    @Override
    public abstract void setFinishedTime(long finishedTime);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="description"
     */
    @Override
    public abstract java.lang.String getDescription();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="description"
     */
    @Override
    public abstract void setDescription(java.lang.String description);

    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="start_time"
     */
    @Override
    public abstract long getStartTime();
    /**
     * @ejb:interface-method
     * @ejb.persistence column-name="start_time"
     */
    @Override
    public abstract void setStartTime(long startTime);

}
