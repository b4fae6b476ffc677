package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* Abstract base implementation of the entity bean. <p>
* Do not alter or add any methods in this implementation.
* You only need to modify the higher level concrete implementation: 
* {@link ScanmanMsgHistoryBean}.
*/
public abstract class ScanmanMsgHistoryBean extends BaseEntityBean 
  implements EntityBean {

  private static final Log log = LogFactory.getLog(ScanmanMsgHistoryBean.class);
  
  /**
  * Transient instance of the {@link SequenceProxy}
  */
  private transient SequenceProxy pkGenerator;

  /**
   * The sequence supplies the key before the value fields are copied. This is the only place the
   * key is assigned. Returning null is the container-managed persistence rule: the container
   * builds the key from the persistent fields.
   */
  public ScanmanMsgHistoryPK ejbCreate(ScanmanMsgHistoryValue value)
      throws CreateException {
    try {
      // The generator is transient and created lazily, so after passivation it is null and is
      // rebuilt here before use.
      initSequenceProxy();
      setScanmanMsgHistoryId(pkGenerator.getNext());
    } catch (Exception ex) {
      // Any failure while getting a key aborts the create. Only the message is kept, not the
      // cause.
      throw new CreateException("Exception during PrimaryKey generation " + ex.getMessage());
    }

    // This copies only the non-key fields, so the sequence id set above is not overwritten.
    setScanmanMsgHistoryValue(value);
    
    return null;
  }

  /**
   * One generator per bean instance. Both ejbCreate and ejbHomeReorganizeSequence call this before
   * touching pkGenerator.
   */
  private void initSequenceProxy() throws Exception {
    if (pkGenerator == null) {
      pkGenerator = new SequenceProxy(101001L, 100);
    }
  }
  
  public void ejbPostCreate(ScanmanMsgHistoryValue value)
    throws CreateException {
    //not used
  }
  
  /**
   * Home implementation of the reorganizeSequence() method defined in the home interface.
   * <p>
   * Obtains the current max primary key in the db and passes it to the
   * sequence as the next id.
   */
  public void ejbHomeReorganizeSequence() {
    log.debug("ejbHomeReorganizeSequence()");
    try {
      // pkGenerator may still be null on a pooled instance, so it must be created before the
      // sequence is reset.
      initSequenceProxy();
      long maxHistoryId = ejbSelectMaxHistoryId();
      pkGenerator.setNextId(maxHistoryId);
    }
    catch (Exception ex) {
      log.error("ejbHomeReorganizeSequence() runs into", ex);
      // Wrapping the exception as an EJBException makes it a system exception, so the container
      // rolls back the surrounding transaction.
      throw new EJBException(ex);
    }
    log.debug("ejbHomeReorganizeSequence() - end");
  }
  
  /**
   * Finds the maximum Value of a primary key <br>
   */  
  public abstract long ejbSelectMaxHistoryId()
      throws FinderException;
  
  /**
   * Finds the max timestamp of a given unit <br>
   */  
  public abstract long ejbSelectLastTimestamp(int type, long autoIdnrId)
      throws FinderException;
  
  /**
   * Finds the max timestamp of a given unit, or -1 if the lookup fails <br>
   */  
  public long ejbHomeGetLastTimestamp(int type, long unitIdnr) {
    // Every failure, including a FinderException from the select, is reported as -1. Callers must
    // treat -1 as "no timestamp".
    try {
      return ejbSelectLastTimestamp(type, unitIdnr);
    } catch (Exception e) {
      return -1;
    }
  }

  //************************************************************************
  //public abstract methods: the accessor methods of the class
  //************************************************************************
  /**
  * Sets the field variables in the entity bean to the values
  * of the given value object.
  * 
  * @param scanmanMsgHistoryValue  the actual ScanmanMsgHistoryValue
  */
  public abstract void setScanmanMsgHistoryValue(ScanmanMsgHistoryValue scanmanMsgHistoryValue);

  /**
  * Loads the field variables in the ScanmanMsgHistoryValue with the values of the
  * entity bean.
  * 
  * @return the actual ScanmanMsgHistoryValue 
  */
  public abstract ScanmanMsgHistoryValue getScanmanMsgHistoryValue();

  /**
   * The key setter is meant for ejbCreate only. The value object setters never call it.
   */
  public abstract long getScanmanMsgHistoryId();  
  public abstract void setScanmanMsgHistoryId(long scanmanMsgHistoryId);  
  public abstract long getUnitId();  
  public abstract void setUnitId(long unitId);  
  public abstract long getCreateTime();  
  public abstract void setCreateTime(long createTime);  
  public abstract String getMsgToString();  
  public abstract void setMsgToString(String msgToString);  
  public abstract int getType();  
  public abstract void setType(int type);  

  /**
   * The relationships are not part of ScanmanMsgHistoryValue and are never copied by the value
   * accessors.
   */
  public abstract GrouphistoryLocal getGroupHistoryId();
  public abstract void setGroupHistoryId(GrouphistoryLocal grouphistoryLocal);
  public abstract UnitModelLocal getUnitModel();
  public abstract void setUnitModel(UnitModelLocal unitModelLocal);

}
