package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: Auditdata
 */
public abstract class AuditdataBean extends BaseEntityBean implements EntityBean {

	private static final Log logger = LogFactory.getLog(AuditdataBean.class);
    
	private SequenceProxy pkGenerator;
	
    /* 
     * Constructor methods 
     */
    public AuditdataPK ejbCreate(AuditdataValue auditdataValue)
			throws CreateException{
    	
    	// Copies every field except the audit id, which is assigned below from the sequence.
    	setAuditdataValue( auditdataValue);        		
            
		try {
			// init PK generator
			initSequenceProxy();
			// create new primary key
			setAuditId(pkGenerator.getNext());
	        // CMP creation returns null; the container builds the key from the audit id field.
	        return null;
		} catch (Exception ex) {
			// Any failure, including initializing the generator, becomes a CreateException that
			// keeps only the message text.
			throw new CreateException("Exception during PrimaryKey generation " + ex.getMessage());
		}
        
    } 
    
 // ---------- start finder helper
    /**
     * Corresponding home method: public void reorganizeSequence()
     * @ejb.interface-method view-type="remote"
     */
    public void ejbHomeReorganizeSequence()
    {
    	try {
    		// The sequence is set to the table's highest key. Any failure is logged and rethrown
    		// as an EJBException.
    		initSequenceProxy();
    		long maxId = ejbSelectMaxId();
    		pkGenerator.setNextId(maxId);
    	}catch (Exception ex) {
        	logger.error("ejbHomeReorganizeSequence() runs into", ex);
        	throw new EJBException(ex);
        }
    }
    
    /**
     * Selects the maximum key found in the table.
     * @ejb.interface-method view-type="remote"
     * @ejb.transaction type="Required"
     */
    public abstract long ejbSelectMaxId()
    	throws FinderException;
    
    /**
     * Corresponding home method: public long getMaxId()
     * Returns -1 if the selection fails.
     * @ejb.interface-method
     */
    public long ejbHomeGetMaxId()
    {
    	try {
    		return ejbSelectMaxId();
    	}catch (FinderException e) {
        	logger.error("runs into", e);
        	// -1 signals that the selection failed, so callers must check for it before using the
        	// value as a key.
        	return -1;
        }
    }
 // ---------- end finder helper
    
    public void ejbPostCreate(AuditdataValue auditdataValue)
			throws CreateException{
		
	}




    /* 
     * Bean methods
     */
    /**
     * Get
     */
    public abstract long getAuditId();

    /**
     * Set
     */
    public abstract void setAuditId( long auditId);

    /**
     * Get
     */
    public abstract AuditdataValue getAuditdataValue();

    /**
     * Set
     */
    public abstract void setAuditdataValue( AuditdataValue auditdataValue);

    /**
     * Get
     */
    public abstract String getUsername();

    /**
     * Set
     */
    public abstract void setUsername(String username);

    /**
     * Get
     */
    public abstract long getTimestamp();

    /**
     * Set
     */
    public abstract void setTimestamp(long timestamp);

    /**
     * Get
     */
    public abstract String getAction();

    /**
     * Set
     */
    public abstract void setAction(String action);

    /**
     * Get
     */
    public abstract String getModifiedEntity();

    /**
     * Set
     */
    public abstract void setModifiedEntity(String modifiedEntity);

    /**
     * Get
     */
    public abstract String getPkModifiedRecord();

    /**
     * Set
     */
    public abstract void setPkModifiedRecord(String pkModifiedRecord);

    /**
     * Get
     */
    public abstract byte[] getOldValue();

    /**
     * Set
     */
    public abstract void setOldValue(byte[] oldValue);

    /**
     * Get
     */
    public abstract byte[] getNewValue();

    /**
     * Set
     */
    public abstract void setNewValue(byte[] newValue);

    /**
     * Get
     */
    public abstract String getApplicationName();

    /**
     * Set
     */
    public abstract void setApplicationName(String applicationName);


	private void initSequenceProxy() throws Exception {
		// Created once per bean instance on first use, then reused for later creates and
		// reorganizations.
		if(pkGenerator == null)
			pkGenerator = new SequenceProxy(104002L, 1);
	}
}
