/*
 * Local home with the same create, finder and sequence methods as GrouphistoryHome, plus
 * getGrouphistoryForUnit. The container routes that extra method to ejbHomeGetGrouphistoryForUnit
 * on the bean.
 */
package de.seldelia.wwt.logic.ejb.dataIn.grouphistory;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface GrouphistoryLocalHome extends EJBLocalHome {

   public static final String COMP_NAME="java:comp/env/ejb/GrouphistoryLocal";
   public static final String JNDI_NAME="GrouphistoryLocal";

   public GrouphistoryLocal create(GrouphistoryValue vt)
      throws CreateException;

   public Collection findAll()
      throws FinderException;

   public Collection findByBasicUnitId(long basicUnitId)
      throws FinderException;

   public GrouphistoryLocal findByPrimaryKey(GrouphistoryPK primaryKey)
      throws FinderException;

   public void reorganizeSequence();

   public long getMaxHistoryId();

   /**
    * Returns null when nothing matches. When several records match, it logs a warning and returns
    * the first one found.
    */
   public GrouphistoryLocal getGrouphistoryForUnit(long unitId, long timeStamp) throws FinderException;
}
