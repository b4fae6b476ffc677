/*
 * Entity bean logic for a scheduled update record whose numeric key comes from a sequence proxy
 * rather than from the caller. Either create method first draws the next key from a lazily built
 * proxy, then copies the given value object into the persistent fields. The matching post-create
 * step then links the record to the calling user's account. Two home methods act on the whole
 * table: one passes the largest stored id to the sequence, the other returns the first record
 * matching a unit, checksum type and checksum. The abstract accessors are persistent fields and
 * relationships that the container implements.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocalHome;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountUtil;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareLocal;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stays abstract: the container implements the persistent accessors, and ScheduledInfomanUpdateCMP
 * fills in the four value-object accessors.
 */
public abstract class ScheduledInfomanUpdateBean extends BaseEntityBean implements EntityBean {
    private static final Log log =
            LogFactory.getLog(ScheduledInfomanUpdateBean.class);
    /**
     * Key source kept by the bean instance across calls, not stored with the record; it is built
     * on first use by initSequenceProxy and shared by both create paths and the sequence
     * reorganisation.
     */
    private SequenceProxy pkGenerator;

    /**
     * Creates the record from a full value object; the key must be set before the value is copied,
     * because the value setter never writes the id.
     */
    public ScheduledInfomanUpdatePK ejbCreate(ScheduledInfomanUpdateValue value)
            throws CreateException {

        try{
            initSequenceProxy();
            this.setId(pkGenerator.getNext());
        }catch(Exception ex){
            // Any failure while building the proxy or drawing a key aborts creation as a
            // CreateException carrying the cause's message, so no record is made without a key.
            log.error("runs during key gen into",ex);
            throw new CreateException("runs during key gen into " + ex.getMessage());
        }
        // Copies every field except the id, so the sequence key set above survives.
        this.setScheduledInfomanUpdateValue(value);
        // Under container-managed persistence the container takes the key from the id field, so
        // null is the expected return value here.
        return null;
    }

    /**
     * Looks up the account of the calling user, or null if there is no caller
     * or no account with that username.
     */
    protected AccountLocal getCurrentAccount() {
        // getCallerName comes from the base class; a null caller yields a null account, and the
        // extra check only logs whether the entity context is missing as well.
        String caller = getCallerName();
        if(caller==null){
            log.warn("getCallerName() returns null");
            if(entityContext==null){
                log.warn("entityContext is null");
            }
            return null;
        }
        try{
            AccountLocalHome accountLocalHome = AccountUtil.getLocalHome();
            // The username lookup may match several accounts; only the first one the finder's
            // collection yields is used, and an empty result gives null.
            Iterator it = accountLocalHome.findByUsername(caller).iterator();
            if(!it.hasNext()){
                return null;
            }
            return (AccountLocal) it.next();
        }catch(Exception ex){
            log.error("runs during getCurrentAccount() into",ex);
            // Lookup failures are not swallowed: they surface as EJBException, which aborts the
            // post-create step that called this.
            throw new EJBException(ex);
        }
    }

    /**
     * Same key generation as the other create method, but the description value carries no
     * configuration bytes, so that field is never written on this path.
     */
    public ScheduledInfomanUpdatePK ejbCreate(ScheduledInfomanUpdateDescriptionValue value)
            throws CreateException {

        try{
            initSequenceProxy();
            this.setId(pkGenerator.getNext());
        }catch(Exception ex){
            log.error("runs during key gen into",ex);
            throw new CreateException("runs during key gen into " + ex.getMessage());
        }
        this.setScheduledInfomanUpdateDescriptionValue(value);
        return null;
    }

    private void initSequenceProxy() throws Exception {
        // Builds the proxy only while the field is still null, so repeated creates on one pooled
        // instance reuse it.
        if(pkGenerator==null){
            pkGenerator = new SequenceProxy(SequenceConstants.INFOMAN_UPDATE,1);

        }
    }

    /**
     * The account is a relationship to another bean, which container-managed persistence allows to
     * be set only after ejbCreate, hence here; when there is no caller or no matching account the
     * link is set to null.
     */
    public void ejbPostCreate(ScheduledInfomanUpdateValue value) {
        setAccount(getCurrentAccount());
    }

    /**
     * Same account linking as for the full value object.
     */
    public void ejbPostCreate(ScheduledInfomanUpdateDescriptionValue value) {
        setAccount(getCurrentAccount());
    }


    /**
     * Persistence is left entirely to the container, so nothing is written here.
     */
    public void ejbStore() throws EJBException {
       //do nothing
    }

    /** @ejb:interface-method */
    public abstract ScheduledInfomanUpdateValue getScheduledInfomanUpdateValue();

    /** @ejb:interface-method */
    public abstract void setScheduledInfomanUpdateValue(ScheduledInfomanUpdateValue updateValue);

    /** @ejb:interface-method */
    public abstract ScheduledInfomanUpdateDescriptionValue getScheduledInfomanUpdateDescriptionValue();

    /** @ejb:interface-method */
    public abstract void setScheduledInfomanUpdateDescriptionValue(ScheduledInfomanUpdateDescriptionValue updateValue);

    /** @ejb:home-method */
    public void ejbHomeReorganizeSequence() {
        // Home method acting on no single record: it reads the largest id through
        // ejbSelectMaxHistoryId and passes it to setNextId on the proxy.
        log.debug("ejbHomeReorganizeSequence()");
        try{
            initSequenceProxy();
            long maxHistoryId = ejbSelectMaxHistoryId();
            pkGenerator.setNextId(maxHistoryId);
        }catch(Exception ex){
            // Any failure, including a FinderException from the select, is wrapped in
            // EJBException, so callers see an unchecked error.
            log.error("ejbHomeReorganizeSequence() runs into",ex);
            throw new EJBException(ex);
        }
        log.debug("ejbHomeReorganizeSequence() - end");
    }

    /** @ejb:select signature="long ejbSelectMaxHistoryId()" */
    public abstract long ejbSelectMaxHistoryId()throws FinderException;

    /** @ejb:select signature="java.util.Collection ejbSelectConfigurationByChecksum(long unitId, java.lang.String checksumType, java.lang.String checksum)" */
    public abstract java.util.Collection ejbSelectConfigurationByChecksum(long unitId, java.lang.String checksumType, java.lang.String checksum) throws javax.ejb.FinderException;

    /** @ejb:home-method */
    public ScheduledInfomanUpdateLocal ejbHomeGetUpdateByConfigurationChecksum(long unitId, java.lang.String checksumType, java.lang.String checksum) throws javax.ejb.ObjectNotFoundException {
        // Returns the first record whose unit, checksum type and checksum all match; for example,
        // if two updates share unit 7 and the same checksum, whichever the select yields first is
        // returned.
        java.util.Iterator u;
        try{
            u = ejbSelectConfigurationByChecksum(unitId, checksumType, checksum).iterator();
        }catch(ObjectNotFoundException ex){
            // ObjectNotFoundException extends FinderException, so this catch must stay before the
            // general one; otherwise a not-found result would be wrapped as EJBException instead
            // of reaching the caller as declared.
            throw ex;
        }catch(FinderException ex){
            throw new EJBException(ex);
        }
        if (u.hasNext()) {
            return (ScheduledInfomanUpdateLocal) u.next();
        }else{
            // An empty result is also reported as ObjectNotFoundException, so callers see the same
            // exception whether the select or this check found nothing.
            throw new ObjectNotFoundException();
        }
    }

    /** @ejb:interface-method */
    public abstract long getId();

    /** @ejb:interface-method */
    public abstract void setId(long id);

    /** @ejb:interface-method */
    public abstract UnitModelLocal getUnitModel();

    /** @ejb:interface-method */
    public abstract void setUnitModel(UnitModelLocal unitModel);

    /** @ejb:interface-method */
    public abstract AccountLocal getAccount();

    /** @ejb:interface-method */
    public abstract void setAccount(AccountLocal account);

    /** @ejb:interface-method */
    public abstract InfomanSoftwareLocal getInfomanSoftware();

    /** @ejb:interface-method */
    public abstract void setInfomanSoftware(InfomanSoftwareLocal software);

    /**
     * @ejb:interface-method
     * @ejb.transaction type="Required"
     * @ejb.interface-method
     */
    public abstract java.lang.String getConfigurationChecksumType();
    /** @ejb:interface-method */
    public abstract void setConfigurationChecksumType(java.lang.String type);

    /** @ejb:interface-method */
    public abstract java.lang.String getConfigurationChecksum();
    /** @ejb:interface-method */
    public abstract void setConfigurationChecksum(java.lang.String checksum);

    /** @ejb:interface-method  */
    public abstract byte[] getConfiguration();
    /** @ejb:interface-method  */
    public abstract void setConfiguration(byte[] configuration);

    /** @ejb:interface-method */
    public abstract boolean getDone();
    /** @ejb:interface-method */
    public abstract void setDone(boolean done);

    /** @ejb:interface-method */
    public abstract long getScheduledTime();
    /** @ejb:interface-method */
    public abstract void setScheduledTime(long scheduledTime);

    /** @ejb:interface-method */
    public abstract boolean getSuccessful();
    /** @ejb:interface-method */
    public abstract void setSuccessful(boolean successful);

    /** @ejb:interface-method */
    public abstract java.lang.String getError();
    /** @ejb:interface-method */
    public abstract void setError(java.lang.String error);

    /** @ejb:interface-method */
    public abstract java.lang.String getConfigurationName();
    /** @ejb:interface-method */
    public abstract void setConfigurationName(java.lang.String confName);

    /** @ejb:interface-method */
    public abstract java.lang.String getConfigurationContentType();
    /** @ejb:interface-method */
    public abstract void setConfigurationContentType(java.lang.String confType);

    /** @ejb:interface-method */
    public abstract long getFinishedTime();
    /** @ejb:interface-method */
    public abstract void setFinishedTime(long finishedTime);

    /** @ejb:interface-method */
    public abstract java.lang.String getDescription();
    /** @ejb:interface-method */
    public abstract void setDescription(java.lang.String description);

    /** @ejb:interface-method */
    public abstract long getStartTime();
    /** @ejb:interface-method */
    public abstract void setStartTime(long startTime);

}
