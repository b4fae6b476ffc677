/*
 * Entity bean for one use-history record, whose persistent fields and relationships are abstract
 * accessors implemented by the container; UseHistoryCMP adds the copy to and from the value
 * object. ejbCreate draws a new id from a lazily built SequenceProxy and sets it before copying in
 * the value object's other fields. ejbHomeReorganizeSequence uses the same proxy field and passes
 * it the largest stored id, which it gets from a container-implemented select method.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.history;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UseHistory
 * 
 */
public abstract class UseHistoryBean extends BaseEntityBean implements
		EntityBean {

	private static final Log log = LogFactory.getLog(UseHistoryBean.class);

	/**
	 * Created on first use by initSequenceProxy and then kept for this bean instance.
	 */
	private SequenceProxy pkGenerator;
	
	/**
	 * @param value a value-object
	 */
	public UseHistoryPK ejbCreate(UseHistoryValue value) throws CreateException {
		// Any failure while building the proxy or drawing the next id is logged and turned into a
		// CreateException carrying the cause's message, so no record is created.
		try {
			initSequenceProxy();
			setId(pkGenerator.getNext());
		} catch (Exception ex) {
			log.error("runs during key gen into", ex);
			throw new CreateException(
					"runs during key gen into " + ex.getMessage());
		}
		// Runs after setId; the value setter copies no id, so the generated key is kept.
		setUseHistoryValue(value);
		
		// Under container-managed persistence ejbCreate returns null, and the container builds the
		// key from the persistent id field.
		return null;

	}


	private void initSequenceProxy() throws Exception {
		if (pkGenerator == null) {
			pkGenerator = new SequenceProxy(102010L, 1);
		}
	}

	/**
	 * Create method - post create.
	 */
	public void ejbPostCreate(UseHistoryValue value) {
	}
	

    /**
     * Rearranges the key sequence.
     */
    public void ejbHomeReorganizeSequence() {
		log.debug("ejbHomeReorganizeSequence()");
        try {
			initSequenceProxy();
			// ejbSelectMaxHistoryId is implemented by the container; its result goes to the proxy,
			// and any failure here becomes an EJBException.
			long maxHistoryId = ejbSelectMaxHistoryId();
			pkGenerator.setNextId(maxHistoryId);
		} catch (Exception ex) {
			log.error("ejbHomeReorganizeSequence() runs into", ex);
			throw new EJBException(ex);
		}
		log.debug("ejbHomeReorganizeSequence() - end");
    }

    /**
	 * Get the max history key.
	 */
	public abstract long ejbSelectMaxHistoryId() throws FinderException;

	
    public abstract void setUseHistoryValue(UseHistoryValue UseHistoryValue);

    public abstract UseHistoryValue getUseHistoryValue();

    public abstract long getBeginReceiveTime(); 

    public abstract void setBeginReceiveTime(long BeginReceiveTime);

    public abstract long getEndReceiveTime(); 

    public abstract void setEndReceiveTime(long EndReceiveTime);

    public abstract long getId(); 

    public abstract void setId(long Id);

    public abstract long getUserId(); 

    public abstract void setUserId(long UserId);

    public abstract long getGroupId(); 

    public abstract void setGroupId(long GroupId);

    public abstract long getUnitId(); 

    public abstract void setUnitId(long UnitId);

    public abstract long getBeginTime(); 

    public abstract void setBeginTime(long BeginTime);

    public abstract long getEndTime(); 

    public abstract void setEndTime(long EndTime);

    // Relationship Methods

    public abstract UseUserLocal getUseUser();
    public abstract void setUseUser(UseUserLocal UseUser);

    public abstract UseGroupLocal getUseGroup();
    public abstract void setUseGroup(UseGroupLocal UseUserGroup);

    public abstract UnitModelLocal getUnitModel();
    public abstract void setUnitModel(UnitModelLocal UnitModel);

    /**
     * Despite its name, this is the relationship to a Grouphistory bean, not a numeric id.
     */
    public abstract GrouphistoryLocal getGroupHistoryId();
    public abstract void setGroupHistoryId(GrouphistoryLocal GrouphistoryLocal);

    public abstract AreaLocal getBeginArea();
    public abstract void setBeginArea(AreaLocal area);

    public abstract AreaLocal getEndArea();
    public abstract void setEndArea(AreaLocal area);


} // UseHistoryBean
