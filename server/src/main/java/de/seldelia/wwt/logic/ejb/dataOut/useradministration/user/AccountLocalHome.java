package de.seldelia.wwt.logic.ejb.dataOut.useradministration.user;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the Account entity bean; the local counterpart of AccountHome.
 */
public interface AccountLocalHome extends EJBLocalHome {

   String JNDI_NAME = "AccountLocal";

   /**
    * AccountUtil looks up the local home under this name.
    */
   String COMP_NAME = "java:comp/env/ejb/AccountLocal";

   public AccountLocal create(AccountValue AccountValue) throws CreateException;

   public Collection findAll() throws FinderException;

   public Collection findByUsername(String username) throws FinderException;

   public AccountLocal findByPrimaryKey(AccountPK key) throws FinderException;

   public void reorganizeSequence();

   public long getMaxId();

}
