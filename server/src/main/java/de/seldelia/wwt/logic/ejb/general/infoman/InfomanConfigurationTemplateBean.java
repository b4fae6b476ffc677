package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Entity bean for configuration templates. The key templateHistoryId comes from a SequenceProxy,
 * not from the caller.
 */
public abstract class InfomanConfigurationTemplateBean extends BaseEntityBean implements EntityBean
{
   private static final Log log = LogFactory.getLog(InfomanConfigurationTemplateBean.class);

   private SequenceProxy pkGenerator;

   /**
    * Creates the key generator once per bean instance. Creation and reorganization both go through
    * here, so both use the same constructor arguments.
    */
   private void initSequenceProxy() throws Exception
   {
      if (pkGenerator == null)
      {
           pkGenerator = new SequenceProxy (SequenceConstants.INFOMAN_CONFIG_TEMPLATE, 1);
      }
   }

   /**
    * Sets max allready used number to the sequence handler to start from
    */
   public void ejbHomeReorganizeSequence()
   {
      // The container routes the home method reorganizeSequence to this ejbHome method.
      log.debug("ejbHomeReorganizeSequence()");
      try
      {
         initSequenceProxy();

         // find max id in this table to dont provide a double keys
         long maxHistoryId = ejbSelectMaxHistoryId();
         // Seeding the sequence with the current max id keeps getNext from handing out a key that
         // already exists in the table.
         pkGenerator.setNextId(maxHistoryId);
      }
      catch (Exception ex)
      {
         log.error("ejbHomeReorganizeSequence() runs into", ex);
         // Any failure, including one in the select, is rethrown as EJBException, which the
         // container treats as a system exception.
         throw new EJBException(ex);
      }
      log.debug("ejbHomeReorganizeSequence() - end");
   }

   public abstract long ejbSelectMaxHistoryId () throws FinderException;

   /**
    * ejbCreate - create from value holder
    */
   public InfomanConfigurationTemplatePK ejbCreate (InfomanConfigurationTemplateValue value)
    throws CreateException
   {
      try
      {
         initSequenceProxy();
         // The key is assigned before the value is copied. The value setter never writes
         // templateHistoryId, so the generated id is kept.
         setTemplateHistoryId(pkGenerator.getNext());
      }
      catch (Exception ex)
      {
         log.error("runs into", ex);
         // Only the message of the key-generation failure is carried into the CreateException.
         throw new CreateException("runs during key gen into " + ex.getMessage());
      }

      setInfomanConfigurationTemplateValue(value);
      // By CMP convention ejbCreate returns null, and the container builds the key from the CMP
      // fields.
      return null;
   }

   /**
    * Call-back event method postCreate
    */
   public void ejbPostCreate (InfomanConfigurationTemplateValue value) {}

   /*
    * Access functions (get/set)
    */

   public abstract InfomanConfigurationTemplateValue getInfomanConfigurationTemplateValue();

   public abstract void setInfomanConfigurationTemplateValue(InfomanConfigurationTemplateValue value);

   public abstract InfomanConfigurationTemplateDescriptionValue getInfomanConfigurationTemplateDescriptionValue();

   public abstract void setInfomanConfigurationTemplateDescriptionValue(InfomanConfigurationTemplateDescriptionValue value);

   /*
    * CMP fields
    */

   /**
    * get-method for field configuration
    */
   public abstract byte [] getConfiguration();

   /**
    * set-method for field configuration
    */
   public abstract void setConfiguration(byte [] configuration);

   /**
    * get-method for field keysToRemove
    */
   public abstract byte [] getKeysToRemove();

   /**
    * set-method for field keysToRemove
    */
   public abstract void setKeysToRemove(byte [] keysToRemove);

   /**
    * get-method for field templateDescription
    */
   public abstract String getTemplateDescription();

   /**
    * set-method for field templateDescription
    */
   public abstract void setTemplateDescription(String templateDescription);

   /**
    * get-method for field templateHistoryId
    */
   public abstract long getTemplateHistoryId();

   /**
    * set-method for field templateHistoryId
    */
   public abstract void setTemplateHistoryId(long templateHistoryId);

   /**
    * get-method for field templateName
    */
   public abstract String getTemplateName();

   /**
    * set-method for field templateName
    */
   public abstract void setTemplateName(String templateName);

   /**
    * get-method for field isUpdate
    */
   public abstract boolean getIsUpdate();

   /**
    * set-method for field isUpdate
    */
   public abstract void setIsUpdate(boolean isUpdate);
}
