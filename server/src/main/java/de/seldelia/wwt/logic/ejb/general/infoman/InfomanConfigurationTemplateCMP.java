/*
 * Implements the entity's value-object accessors on top of the abstract CMP field getters and
 * setters, which the container supplies. The full value carries all six fields, including the
 * configuration and keysToRemove byte arrays; the description value leaves both arrays out.
 * Reading builds a fresh value object on each call, and writing copies fields back, with any
 * failure wrapped in EJBException.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class InfomanConfigurationTemplateCMP extends InfomanConfigurationTemplateBean
     implements EntityBean {

   /** Local holder for value object */
   private InfomanConfigurationTemplateValue infomanConfigurationTemplateValue = null;

   @Override
   public InfomanConfigurationTemplateValue getInfomanConfigurationTemplateValue()
   {
      // A new object is built on every call and kept in the field only until the next call, so
      // values returned earlier are not altered by later reads.
      infomanConfigurationTemplateValue = new InfomanConfigurationTemplateValue();
      try
      {
         infomanConfigurationTemplateValue.setConfiguration(getConfiguration());
         infomanConfigurationTemplateValue.setKeysToRemove(getKeysToRemove());
         infomanConfigurationTemplateValue.setTemplateDescription(getTemplateDescription());
         infomanConfigurationTemplateValue.setTemplateHistoryId(getTemplateHistoryId());
         infomanConfigurationTemplateValue.setTemplateName(getTemplateName());
         infomanConfigurationTemplateValue.setIsUpdate(getIsUpdate());
      }
      catch (Exception e)
      {
         // Wrapping in EJBException, a system exception, makes the container roll back the
         // transaction and discard the instance.
         throw new EJBException(e);
      }
      return infomanConfigurationTemplateValue;
   }


   /** Local holder for value object */
   private InfomanConfigurationTemplateDescriptionValue infomanConfigurationTemplateDescriptionValue = null;

   @Override
   public InfomanConfigurationTemplateDescriptionValue getInfomanConfigurationTemplateDescriptionValue()
   {
      infomanConfigurationTemplateDescriptionValue = new InfomanConfigurationTemplateDescriptionValue();
      try
      {
         infomanConfigurationTemplateDescriptionValue.setTemplateDescription(getTemplateDescription());
         // setTemplateHistoryId also copies the id into the description value's primaryKey, so
         // getPrimaryKey on the result matches this entity.
         infomanConfigurationTemplateDescriptionValue.setTemplateHistoryId(getTemplateHistoryId());
         infomanConfigurationTemplateDescriptionValue.setTemplateName(getTemplateName());
         infomanConfigurationTemplateDescriptionValue.setIsUpdate(getIsUpdate());
      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
      return infomanConfigurationTemplateDescriptionValue;
   }

   @Override
   public void setInfomanConfigurationTemplateValue(InfomanConfigurationTemplateValue valueHolder)
   {
      // The history id is not written back: it is the key, set from the sequence in ejbCreate
      // before this method runs, so a value holder cannot move the entity to another key.
      try
      {
         setConfiguration(valueHolder.getConfiguration());
         setKeysToRemove(valueHolder.getKeysToRemove());
         setTemplateDescription(valueHolder.getTemplateDescription());
         setTemplateName(valueHolder.getTemplateName());
         setIsUpdate(valueHolder.getIsUpdate());
      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
   }

   @Override
   public void setInfomanConfigurationTemplateDescriptionValue(InfomanConfigurationTemplateDescriptionValue valueHolder)
   {
      try
      {
         // Only the three description fields are written; the configuration and keysToRemove
         // arrays stay as they are, so a description value can rename a template without touching
         // its data.
         setTemplateDescription(valueHolder.getTemplateDescription());
         setTemplateName(valueHolder.getTemplateName());
         setIsUpdate(valueHolder.getIsUpdate());
      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
   }

   /**
    * All getter and setter methods are abstract. 
    */
   @Override
   public abstract byte [] getConfiguration ();

   @Override
   public abstract void setConfiguration (byte [] configuration);


   @Override
   public abstract byte [] getKeysToRemove ();

   @Override
   public abstract void setKeysToRemove (byte [] keysToRemove);


   @Override
   public abstract String getTemplateDescription ();

   @Override
   public abstract void setTemplateDescription (String templateDescription);


   @Override
   public abstract long getTemplateHistoryId ();

   @Override
   public abstract void setTemplateHistoryId (long templateHistoryId);


   @Override
   public abstract String getTemplateName ();

   @Override
   public abstract void setTemplateName (String templateName);


   @Override
   public abstract boolean getIsUpdate ();

   @Override
   public abstract void setIsUpdate (boolean isUpdate);
}
