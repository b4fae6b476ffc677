package de.seldelia.wwt.logic.ejb.general.infoman;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home. create ignores the value's templateHistoryId and draws the key from the sequence,
 * and reorganizeSequence reseeds that sequence from the table.
 */
public interface InfomanConfigurationTemplateLocalHome extends EJBLocalHome
{

   public static final String COMP_NAME="java:comp/env/ejb/InfomanConfigurationTemplateLocal";
   public static final String JNDI_NAME="InfomanConfigurationTemplateLocal";

   /**
    * Creates new InfomanConfigurationTemplate
    */
   public InfomanConfigurationTemplateLocal create(InfomanConfigurationTemplateValue valueHolder)
    throws CreateException;

   /**
    * Find method.
    *
    * @return A Collection of InfomanConfigurationTemplates
    */
   public Collection findAll()
    throws FinderException;

   /**
    * Finds selected InfomanConfigurationTemplate
    */
   public InfomanConfigurationTemplateLocal findByPrimaryKey(InfomanConfigurationTemplatePK primaryKey)
    throws FinderException;

   /**
    * Sets the key sequence to the current max id from the db table
    */
   public void reorganizeSequence();

}
