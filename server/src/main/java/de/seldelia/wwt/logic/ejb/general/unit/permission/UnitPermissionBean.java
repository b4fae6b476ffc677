/*
 * Entity bean for one unit permission record, whose persistent fields and relations are abstract
 * accessors that the container implements. Creation copies the incoming value object onto the
 * fields and then draws a new key from a lazily built sequence proxy. Home methods read the
 * highest stored key through ejbSelectMaxId, either returning it or handing it to the proxy, and
 * list the records selected for a unit id.
 */
package de.seldelia.wwt.logic.ejb.general.unit.permission;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocal;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelBean;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * based on EntityBean for finegrained permissions to elements of units.
 */
public abstract class UnitPermissionBean extends BaseEntityBean implements EntityBean {
	
    private static final Log logger = LogFactory.getLog(UnitModelBean.class);    
    /**
     * Created on first use by initSequenceProxy and kept for the life of this bean instance, so
     * later create or reorganize calls on the same instance reuse one proxy.
     */
    private SequenceProxy pkGenerator;

    //
    // account, usergroup, role, are irrelevant for this min use-cases ( Only relevant to have access at the moment if at all,
    // fix the concept ...
    //
	public abstract long getUseUserId();
	/**
	 * Each grantee kind has an id accessor pair and a local reference accessor pair; the value
	 * object conversion in UnitPermissionCMP reads and writes only the id accessors.
	 */
	public abstract void setUseUserId(long id);
    public abstract UseUserLocal getUseUser();
    public abstract void setUseUser(final UseUserLocal lUseUser);

	public abstract long getUseGroupId();
	public abstract void setUseGroupId(long id);
    public abstract UseGroupLocal getUseGroup();
    public abstract void setUseGroup(final UseGroupLocal local);

	public abstract long getRoleId();
	public abstract void setRoleId(long id);
	public abstract RoleLocal getRole();
	public abstract void setRole(final RoleLocal localrole);

	public abstract long getGroupIdent();
	public abstract void setGroupIdent(long groupIdent);
    public abstract GroupIdentLocal getUserGroup();
    public abstract void setUserGroup(final GroupIdentLocal localgroupident);

    public abstract long getAccountId();
    public abstract void setAccountId(long value);
    public abstract AccountLocal getAccount();    
    public abstract void setAccount(final AccountLocal lAccount);

    /**
     * TODO: verifikate where used, for what here responsible
     * @param value
     * @return UnitPermissionPK
     * @throws CreateException
     */
    public UnitPermissionPK ejbCreate(UnitPermissionValue value) 
    	throws CreateException {
    	// The value is copied before the key is set because the copy in UnitPermissionCMP skips
    	// unitpermissionid, so only the generated id names the new record.
    	setUnitPermissionValue(value);
        try {
	    initSequenceProxy();
            setUnitpermissionid(pkGenerator.getNext());
        }
        catch(Exception ex) {
            // Any failure, including construction of the proxy, becomes a CreateException that
            // keeps only the cause's message text.
            throw new CreateException("Exception during PrimaryKey generation "+ex.getMessage());
        }        
		// Null is the return a container-managed ejbCreate gives; the container builds the key
		// from the unitpermissionid field set above.
		return null;
    }
    
    public void ejbHomeReorganizeSequence() {
        logger.debug("ejbHomeReorganizeSequence()");
        try {            
            initSequenceProxy();
            // The highest id currently selected is passed to the proxy's setNextId; any exception
            // on the way is logged and rethrown wrapped in an EJBException.
            long maxId=ejbSelectMaxId();
            pkGenerator.setNextId(maxId);
        }
        catch(Exception ex) {
            logger.error("ejbHomeReorganizeSequence() runs into",ex);
            throw new EJBException(ex);

        }
        logger.debug("ejbHomeReorganizeSequence() - end");
    }    
   
    public abstract long ejbSelectMaxId() throws FinderException;
    public long ejbHomeGetMaxId() {
        try {
            return ejbSelectMaxId();
        }
        catch(FinderException e) {
            logger.error("runs into",e);
            // Minus one reports a failed select to getMaxId callers, since that home method
            // declares no FinderException.
            return -1;            
        }
    }        
    
    public void ejbPostCreate(UnitPermissionValue value) 
    	throws CreateException {
    }

    public abstract long getUnitpermissionid();
    public abstract void setUnitpermissionid(long unitpermissionid);
    
    public abstract UnitPermissionValue getUnitPermissionValue();
    public abstract void setUnitPermissionValue(UnitPermissionValue value);
    
    public abstract long getUnitId();
    public abstract void setUnitId(long unitId);
    
    public abstract long getGroupId();
    public abstract void setGroupId(long groupId);
    
    public abstract long getTypeGroupId();
    public abstract void setTypeGroupId(long typeGroupId);        
                
    public abstract Collection ejbSelectUnitPermissions(long param1) throws FinderException;
    /** 
     * find all Permissions for the given unit id;
     * a failed select throws FinderException */
    public Collection ejbHomeGetUnitPermissions(long unitId) 
        throws FinderException {
        Collection<UnitPermissionValue> coll = null;
        try {
            coll = ejbSelectUnitPermissions(unitId);
        }
        catch(FinderException e) {
            // A FinderException is logged and passed on to the caller.
            logger.error("select of unitspermits runs into", e);
            // Rethrowing the same exception lets getUnitPermissions callers handle the failed
            // select themselves.
            throw e;
        }
        return coll;
    }            

    public abstract void setUnitPermissions(Collection<UnitPermissionValue> param1);
    
    private void initSequenceProxy() throws Exception {        
        // The proxy is built only once per instance and only when a key or reorganization is first
        // needed.
        if (pkGenerator == null) {
            pkGenerator = new SequenceProxy(SequenceConstants.UNITPERMISSION, 1);
        }        
    }
}
