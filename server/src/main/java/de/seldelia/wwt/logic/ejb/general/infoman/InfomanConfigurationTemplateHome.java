package de.seldelia.wwt.logic.ejb.general.infoman;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Remote home. create ignores the value's templateHistoryId and takes the next key from the
 * sequence.
 */
public interface InfomanConfigurationTemplateHome extends EJBHome
{

   public static final String COMP_NAME="java:comp/env/ejb/InfomanConfigurationTemplate";

   /**
    * reorganizeSequence reseeds that sequence from the largest id already stored.
    */
   public static final String JNDI_NAME="InfomanConfigurationTemplate";

   /**
    * Creates new InfomanConfigurationTemplate
    */
   public InfomanConfigurationTemplate create(InfomanConfigurationTemplateValue valueHolder)
    throws CreateException, RemoteException;

   /**
    * Find method.
    *
    * @return
    *    A Collection of InfomanConfigurationTemplates
    */
   public Collection findAll()
    throws FinderException, RemoteException;

   /**
    * Finds selected InfomanConfigurationTemplate
    */
   public InfomanConfigurationTemplate findByPrimaryKey(InfomanConfigurationTemplatePK primaryKey)
    throws FinderException, RemoteException;

   /**
    * Sets the key sequence to the current max id from the db table
    */
   public void reorganizeSequence() throws RemoteException;

}
