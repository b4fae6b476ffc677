/*
 * Maps between the entity's persistent fields, reached only through abstract accessors, and the
 * AuditdataValue transfer object. getAuditdataValue builds a fresh value from every field, and
 * setAuditdataValue copies every field except the audit id into the bean. AuditdataBean.ejbCreate
 * calls setAuditdataValue first and only then assigns the audit id from its sequence, so the id is
 * never taken from the supplied value.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Bean implementation class for Enterprise Bean: Auditdata.
 */
public abstract class AuditdataCMP extends AuditdataBean implements EntityBean {

    /**
     * Because this field shares its type's name, expressions such as
     * AuditdataValue.setUsername(...) in this class resolve to the field, not to the type. It is
     * overwritten on every getAuditdataValue call, so it only ever holds the last value built.
     */
    private AuditdataValue AuditdataValue = null; // bean cache hold value
                                        // object

    /**
     * Sets values to a new Value Object from the bean's container managed
     * fields.
     */
    @Override
    public AuditdataValue getAuditdataValue() {

    	// A new object on each call, so two callers never receive the same instance.
    	AuditdataValue = new AuditdataValue();
        try {
	        AuditdataValue.setAuditId(getAuditId());
	        AuditdataValue.setUsername(getUsername());
	        AuditdataValue.setTimestamp(getTimestamp());
	        AuditdataValue.setAction(getAction());
	        AuditdataValue.setModifiedEntity(getModifiedEntity());
	        AuditdataValue.setPkModifiedRecord(getPkModifiedRecord());
	        AuditdataValue.setOldValue(getOldValue());
	        AuditdataValue.setNewValue(getNewValue());
	        AuditdataValue.setApplicationName(getApplicationName());

       } catch (Exception e) {
           // Any failure from an accessor is rethrown as the unchecked EJBException, so the method
           // needs no throws clause.
           throw new EJBException(e);
       }
       return AuditdataValue;
    }

    /**
     * Sets values retrieved from the supplied Value Object's to the bean's
     * container managed fields. The audit id is not copied.
     */
    @Override
    public void setAuditdataValue(AuditdataValue valueHolder) {
        try {
	        // A null valueHolder raises NullPointerException here, which the catch below turns
	        // into EJBException; the audit id is left as it was.
	        setUsername(valueHolder.getUsername());
	        setTimestamp(valueHolder.getTimestamp());
	        setAction(valueHolder.getAction());
	        setModifiedEntity(valueHolder.getModifiedEntity());
	        setPkModifiedRecord(valueHolder.getPkModifiedRecord());
	        setOldValue(valueHolder.getOldValue());
	        setNewValue(valueHolder.getNewValue());
	        setApplicationName(valueHolder.getApplicationName());
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Get
     */
    @Override
    public abstract long getAuditId();

    /**
     * Set
     */
    @Override
    public abstract void setAuditId(long auditId);

    /**
     * Get
     */
    @Override
    public abstract String getUsername();

    /**
     * Set
     */
    @Override
    public abstract void setUsername(String username);

    /**
     * Get
     */
    @Override
    public abstract long getTimestamp();

    /**
     * Set
     */
    @Override
    public abstract void setTimestamp(long timestamp);

    /**
     * Get
     */
    @Override
    public abstract String getAction();

    /**
     * Set
     */
    @Override
    public abstract void setAction(String action);

    /**
     * Get
     */
    @Override
    public abstract String getModifiedEntity();

    /**
     * Set
     */
    @Override
    public abstract void setModifiedEntity(String modifiedEntity);

    /**
     * Get
     */
    @Override
    public abstract String getPkModifiedRecord();

    /**
     * Set
     */
    @Override
    public abstract void setPkModifiedRecord(String pkModifiedRecord);

    /**
     * Get
     */
    @Override
    public abstract byte[] getOldValue();

    /**
     * Set
     */
    @Override
    public abstract void setOldValue(byte[] oldValue);

    /**
     * Get
     */
    @Override
    public abstract byte[] getNewValue();

    /**
     * Set
     */
    @Override
    public abstract void setNewValue(byte[] newValue);

    /**
     * Get
     */
    @Override
    public abstract String getApplicationName();

    /**
     * Set
     */
    @Override
    public abstract void setApplicationName(String applicationName);

}
