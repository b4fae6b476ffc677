package de.seldelia.wwt.logic.ejb.general.infoman;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Serializable holder for a template's descriptive fields, without the configuration bytes. Every
 * setter raises the field's HasBeenSet flag, so a caller can tell an assigned zero, null or false
 * from an untouched default.
 */
public class InfomanConfigurationTemplateDescriptionValue
     implements Serializable, Cloneable
{
   private String templateDescription;
   private boolean templateDescriptionHasBeenSet = false;

   private long templateHistoryId;
   private boolean templateHistoryIdHasBeenSet = false;

   private String templateName;
   private boolean templateNameHasBeenSet = false;

   private boolean isUpdate;
   private boolean isUpdateHasBeenSet = false;

   /** PK-Fields */
   private de.seldelia.wwt.logic.ejb.general.infoman.InfomanConfigurationTemplatePK primaryKey;


   /** User can only create default value object (all fields are uninitialized) */
   public InfomanConfigurationTemplateDescriptionValue()
   {
      // A key object is created even here, so setTemplateHistoryId can keep it in step. All
      // HasBeenSet flags stay false.
      primaryKey = new de.seldelia.wwt.logic.ejb.general.infoman.InfomanConfigurationTemplatePK();
   }

   /**
    * Create to fill data from outside
    * @param templateDescription 
    * @param templateHistoryId 
    * @param templateName 
    * @param isUpdate 
    */
   public InfomanConfigurationTemplateDescriptionValue(String templateDescription, long templateHistoryId, String templateName, boolean isUpdate)
   {
      // The key is built before any field is set, so it starts from the default id 0.
      // setTemplateHistoryId below then writes the real id into it, e.g. 42 ends up in both the
      // field and the key.
      primaryKey = new de.seldelia.wwt.logic.ejb.general.infoman.InfomanConfigurationTemplatePK(this.getTemplateHistoryId());

      setTemplateDescription(templateDescription);
      setTemplateHistoryId(templateHistoryId);
      setTemplateName(templateName);
      setIsUpdate(isUpdate);
   }

   /**
    * Create from existing value object
    */
   public InfomanConfigurationTemplateDescriptionValue(
      InfomanConfigurationTemplateDescriptionValue otherValue)
   {
      this.templateDescription = otherValue.templateDescription;
      // The copy marks every field as set, even one that was never assigned in otherValue.
      this.templateDescriptionHasBeenSet = true;

      this.templateHistoryId = otherValue.templateHistoryId;
      this.templateHistoryIdHasBeenSet = true;

      this.templateName = otherValue.templateName;
      this.templateNameHasBeenSet = true;

      this.isUpdate = otherValue.isUpdate;
      this.isUpdateHasBeenSet = true;

      // A fresh key object is created, so the copy does not share its key with otherValue.
      this.primaryKey = new de.seldelia.wwt.logic.ejb.general.infoman.InfomanConfigurationTemplatePK(this.getTemplateHistoryId());
   }

   public InfomanConfigurationTemplatePK getPrimaryKey()
   {
      return primaryKey;
   }

   public void setPrimaryKey(InfomanConfigurationTemplatePK primaryKey)
   {
      // The id field follows the key's templateHistoryId. A null primaryKey throws
      // NullPointerException on the next line.
      this.primaryKey = primaryKey;
      this.setTemplateHistoryId(primaryKey.templateHistoryId);
   }


   /** Get the templateDescription field. */
   public String getTemplateDescription()
   {
      return templateDescription;
   }

   /** Set the templateDescription field. */
   public void setTemplateDescription(String templateDescription)
   {
      this.templateDescription = templateDescription;
      this.templateDescriptionHasBeenSet = true;
   }

   /** Test whether the templateDescription field has been assigned a value. */
   public boolean templateDescriptionHasBeenSet()
   {
      return templateDescriptionHasBeenSet;
   }

   /** Get the templateHistoryId field. */
   public long getTemplateHistoryId()
   {
      return templateHistoryId;
   }

   /** Set the templateHistoryId field. */
   public void setTemplateHistoryId(long templateHistoryId)
   {
      this.templateHistoryId = templateHistoryId;
      this.templateHistoryIdHasBeenSet = true;

      // Keeps the key object in step with the id field, so both hold the same value after this
      // setter.
      if(primaryKey!=null) primaryKey.setTemplateHistoryId(templateHistoryId);
   }

   /** Test whether the templateHistoryId field has been assigned a value. */
   public boolean templateHistoryIdHasBeenSet()
   {
      return templateHistoryIdHasBeenSet;
   }

   /** Get the templateName field. */
   public String getTemplateName()
   {
      return templateName;
   }

   /** Set the templateName field. */
   public void setTemplateName(String templateName)
   {
      this.templateName = templateName;
      this.templateNameHasBeenSet = true;
   }

   /** Test whether the templateName field has been assigned a value. */
   public boolean templateNameHasBeenSet()
   {
      return templateNameHasBeenSet;
   }

   /** Get the isUpdate field. */
   public boolean getIsUpdate()
   {
      return isUpdate;
   }

   /** Set the isUpdate field. */
   public void setIsUpdate(boolean isUpdate)
   {
      this.isUpdate = isUpdate;
      this.isUpdateHasBeenSet = true;
   }

   /** Test whether the isUpdate field has been assigned a value. */
   public boolean isUpdateHasBeenSet()
   {
      return isUpdateHasBeenSet;
   }

   /** Get the string representation of the value object */
   @Override
   public String toString()
   {
      StringBuffer str = new StringBuffer("{");

      str.append("templateDescription=" + getTemplateDescription() + " ");

      str.append("templateHistoryId=" + getTemplateHistoryId() + " ");

      str.append("templateName=" + getTemplateName() + " ");

      str.append("isUpdate=" + getIsUpdate());

 
      str.append('}');
      return(str.toString());
   }
   /**
    * Identity test: whether all key fields have been set.
    */
   protected boolean hasIdentity()
   {
      boolean ret = true;
      
      // Identity needs only the key field templateHistoryId to have been set, not the other
      // fields.
      ret &= templateHistoryIdHasBeenSet;

      return ret;
    }

    /**
     * Partial comparison, it tests the non-key attributes of this value object only.
     */
    public boolean isIdentical(Object other)
   {
      // Compares description, name and isUpdate only. Two values that differ only in
      // templateHistoryId count as identical here but not under equals.
      if (other instanceof InfomanConfigurationTemplateDescriptionValue)
      {
         InfomanConfigurationTemplateDescriptionValue that = (InfomanConfigurationTemplateDescriptionValue)other;
         boolean lEquals = true;
            
         
         // Null-safe: two null descriptions match, while null against non-null does not.
         if(this.templateDescription==null) {
            lEquals &= that.templateDescription==null;
         } else {
            lEquals &= this.templateDescription.equals(that.templateDescription);
         }
            
         if(this.templateName==null) {
            lEquals &= that.templateName==null;
         } else {
            lEquals &= this.templateName.equals(that.templateName);
         }
            
         lEquals &= this.isUpdate == that.isUpdate;
            
            
         return lEquals;
      }
      return false;
   }

   /**
    * Returns true if the other object is a value of this type with all attributes equal.
    */
   @Override
   public boolean equals(Object other)
   {
      if (!(other instanceof InfomanConfigurationTemplateDescriptionValue))
      {
         return false;
      }
      return this.equals((InfomanConfigurationTemplateDescriptionValue) other);
   }

   /**
    * Returns true if all the attributes are equal.
    */
   public boolean equals(InfomanConfigurationTemplateDescriptionValue that)
   {
      if (this == that) {
         return true;
      }
      if (null == that) {
         return false;
      }
      
      // Compare all fields
      if (this.templateDescription != that.templateDescription)
      {
         // Different references alone are no mismatch. Only a null on one side, or unequal
         // content, returns false.
         if ((this.templateDescription == null) || (that.templateDescription == null)) {
            return false;
         }
         if (!this.templateDescription.equals(that.templateDescription)) {
            return false;
         }
      }
      
      if (this.templateHistoryId != that.templateHistoryId) {
         return false;
      }
      
      if (this.templateName != that.templateName)
      {
         if ((this.templateName == null) || (that.templateName == null)) {
            return false;
         }
         if (!this.templateName.equals(that.templateName)) {
            return false;
         }
      }
      
      if (this.isUpdate != that.isUpdate) {
         return false;
      }
      

      return true;
   }

   @Override
   public Object clone() throws CloneNotSupportedException
   {
      // Shallow copy, except that the clone gets its own primaryKey object, so
      // setTemplateHistoryId on one does not change the key of the other.
      InfomanConfigurationTemplateDescriptionValue other = (InfomanConfigurationTemplateDescriptionValue) super.clone();
      other.primaryKey = new de.seldelia.wwt.logic.ejb.general.infoman.InfomanConfigurationTemplatePK(other.getTemplateHistoryId());
      return other;
   }

   /** 
    * Get the read-only version of the InfomanConfigurationTemplateDescriptionValue.
    * @return the read-only version of the value
    */
   public ReadOnlyInfomanConfigurationTemplateDescriptionValue getReadOnlyInfomanConfigurationTemplateDescriptionValue()
   {
      // The view reads this object's fields on every call, so later changes to this value show
      // through it.
      return new ReadOnlyInfomanConfigurationTemplateDescriptionValue();
   }

   @Override
   public int hashCode()
   {
      int result = 17;

      result = 37*result + ((this.templateDescription != null) ? this.templateDescription.hashCode() : 0);

      // Folds the 64-bit id into an int the same way Long.hashCode does, e.g. id 5 contributes 5.
      result = 37*result + ((int) (this.templateHistoryId ^ (this.templateHistoryId >>> 32)));

      result = 37*result + ((this.templateName != null) ? this.templateName.hashCode() : 0);

      // true maps to 0 and false to 1. The result stays consistent with equals, which compares the
      // same four fields.
      result = 37*result + (this.isUpdate ? 0 : 1);


      return result;
   }


   /**
    * Wrap a collection so that all methods are synchronized.
    * @param input  a Collection to wrap.
    * @return a synchronized wrapper around <code>input</code>
    */
   private static Collection wrapCollection(Collection input)
   {
      return Collections.synchronizedCollection(input);
   }

   /**
    * Wrap a collection so that all methods are synchronized.
    * @param input  a Collection to wrap.
    * @return a synchronized wrapper around <code>input</code>
    */
   private static Set wrapCollection(Set input)
   {
      return Collections.synchronizedSet(input);
   }

   /**
    * Wraps around a Collection and disallows modification of the Collection.
    *
    * @param input  a Collection to wrap.
    * @return a new Collection that is unmodifiable.
    */
   private static Collection wrapReadOnly(Collection input)
   {
      return Collections.unmodifiableCollection(input);
   }

   /**
    * Wraps around a Collection and disallows modification of the Collection.
    *
    * @param input  a Collection to wrap.
    * @return a new Collection that is unmodifiable.
    */
   private static Set wrapReadOnly(Set input)
   {
      return Collections.unmodifiableSet(input);
   }

   /**
    * This is the immutable read-only inner class of enclosing InfomanConfigurationTemplateDescriptionValue value class that does not allow modifications of its data.
    */
   private final class ReadOnlyInfomanConfigurationTemplateDescriptionValue implements Cloneable,  Serializable
   {

      /** Return a reference to the underlying value class. */
      private InfomanConfigurationTemplateDescriptionValue underlying()
      {
         // The enclosing instance. The view keeps no copies of the fields.
         return InfomanConfigurationTemplateDescriptionValue.this;
      }

      /** Get the templateDescription field. */
      public String getTemplateDescription()
      {
         return underlying().templateDescription;
      }

      /** Get the templateHistoryId field. */
      public long getTemplateHistoryId()
      {
         return underlying().templateHistoryId;
      }

      /** Get the templateName field. */
      public String getTemplateName()
      {
         return underlying().templateName;
      }

      /** Get the isUpdate field. */
      public boolean getIsUpdate()
      {
         return underlying().isUpdate;
      }


      @Override
      public int hashCode()
      {
         // Scaled by 101, so a view does not hash like its underlying value, while two views over
         // equal values still hash alike.
         return 101 * underlying().hashCode();
      }

      @Override
      public boolean equals(Object o)
      {
         if (o instanceof ReadOnlyInfomanConfigurationTemplateDescriptionValue)
         {
            return this.equals((ReadOnlyInfomanConfigurationTemplateDescriptionValue) o);
         }
         return false;
      }

      public boolean equals(ReadOnlyInfomanConfigurationTemplateDescriptionValue that)
      {
         if (null == that) {
            return false;
         }
         // Two views are equal when their underlying values are equal under the typed equals.
         return this.underlying().equals(that.underlying());
      }
   }


}
