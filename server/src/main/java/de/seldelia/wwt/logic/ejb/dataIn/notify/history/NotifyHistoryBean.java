package de.seldelia.wwt.logic.ejb.dataIn.notify.history;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @generated
 Bean implementation class for Enterprise Bean: NotifyHistory
 */
public abstract class NotifyHistoryBean extends BaseEntityBean implements javax.ejb.EntityBean
{
	private static final Log log = LogFactory.getLog(NotifyHistoryBean.class);
	private SequenceProxy seqProxy;

	/**
	 * @generated
	 */
	public NotifyHistoryPK ejbCreate(NotifyHistoryValue notifyHistoryValue)
			throws javax.ejb.CreateException {

		setNotifyHistoryValue(notifyHistoryValue);

		try {
			initSequenceProxy();
			this.setId(seqProxy.getNext());
		}
		catch (Exception ex) {
			throw new CreateException("runs during Primary Key gen into " + ex);
		}

		return null;
	}

	
	private void initSequenceProxy() throws Exception {
		// sequence supplying the primary keys of this bean
		if (seqProxy == null)
			seqProxy = new SequenceProxy(108003L,
			 1);
	}
	
	/**
	 * @generated
	 */
	public void ejbPostCreate(NotifyHistoryValue notifyHistoryValue)
			throws javax.ejb.CreateException {
	}

	/**
	 * @generated
	 */
	public abstract void setNotifyHistoryValue(
			NotifyHistoryValue notifyHistoryValue);

	
	   public void ejbHomeReorganizeSequence() {
		      log.debug("ejbHomeReorganizeSequence()");
		    // continue the sequence from the highest stored id
		    try {
		    	initSequenceProxy();
		    	long maxHistoryId = ejbSelectMaxHistoryId();
		    	seqProxy.setNextId(maxHistoryId);
		    }
			catch (Exception ex) {
				log.error("ejbHomeReorganizeSequence() runs into",ex);
				throw new EJBException(ex);
			}
		      log.debug("ejbHomeReorganizeSequence() - end");
		   }
	   
	abstract public long ejbSelectMaxHistoryId()
	throws FinderException;
	
	/**
	 * @generated
	 */
	public abstract NotifyHistoryValue getNotifyHistoryValue();

	/**
	 * Get accessor for persistent attribute: id
	 */
	public abstract long getId();

	/**
	 * Set accessor for persistent attribute: id
	 */
	public abstract void setId(long newId);

	/**
	 * Get accessor for persistent attribute: unitId
	 */
	public abstract long getUnitId();

	/**
	 * Set accessor for persistent attribute: unitId
	 */
	public abstract void setUnitId(long newUnitId);

	/**
	 * Get accessor for persistent attribute: messageId
	 */
	public abstract long getMessageId();

	/**
	 * Set accessor for persistent attribute: messageId
	 */
	public abstract void setMessageId(long newMessageId);

	/**
	 * Get accessor for persistent attribute: createTime
	 */
	public abstract long getCreateTime();

	/**
	 * Set accessor for persistent attribute: createTime
	 */
	public abstract void setCreateTime(long newCreateTime);

	/**
	 * Get accessor for persistent attribute: entry
	 */
	public abstract boolean getEntry();

	/**
	 * Set accessor for persistent attribute: entry
	 */
	public abstract void setEntry(boolean newEntry);

	/**
	 * Get accessor for persistent attribute: remark
	 */
	public abstract String getRemark();

	/**
	 * Set accessor for persistent attribute: remark
	 */
	public abstract void setRemark(String newRemark);

	/**
	 * Get accessor for persistent attribute: receiveTime
	 */
	public abstract long getReceiveTime();

	/**
	 * Set accessor for persistent attribute: receiveTime
	 */
	public abstract void setReceiveTime(long newReceiveTime);

	/**
	 * Get accessor for persistent attribute: UnitModel
	 */
	public abstract UnitModelLocal getUnitModel();

	/**
	 * Set accessor for persistent attribute: UnitModel
	 */
	public abstract void setUnitModel(UnitModelLocal newUnitModel);

	
	/**
	 * Get accessor for persistent attribute: useUser
	 */
	public abstract UseUserLocal getUseUser();

	/**
	 * Set accessor for persistent attribute: useUser
	 */
	public abstract void setUseUser(UseUserLocal inUseUser);


	/**
	 * Get accessor for persistent attribute: Area
	 */
	public abstract AreaLocal getArea();

	/**
	 * Set accessor for persistent attribute: Area
	 */
	public abstract void setArea(AreaLocal newArea);

	/**
	 * Get accessor for persistent attribute: groupHistoryId
	 */
	public abstract GrouphistoryLocal getGroupHistoryId();

	/**
	 * Set accessor for persistent attribute: groupHistoryId
	 */
	public abstract void setGroupHistoryId(GrouphistoryLocal inGroupHistoryId);
	
   public long ejbHomeGetMaxHistoryId(){
	      try {
             return ejbSelectMaxHistoryId();
          } catch (FinderException e) {
             log.error("runs into",e);
             return -1;
          }
	   }
}
