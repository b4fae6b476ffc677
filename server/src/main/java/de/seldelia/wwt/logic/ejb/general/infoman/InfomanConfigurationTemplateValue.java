/*
 * Serializable data carrier for one configuration template: two byte arrays, a description, a
 * name, an update flag and a long history id. The id is also held in an embedded key object. Every
 * setter raises a companion HasBeenSet flag, and setTemplateHistoryId keeps the key in step with
 * the id field. equals and hashCode cover all fields and compare arrays by content, while
 * isIdentical leaves the id out. A read-only inner view reads this instance's fields on each call,
 * so it reflects later setter calls.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class InfomanConfigurationTemplateValue implements
java.io.Serializable, Cloneable {

   /**
    * Arrays are stored and handed out by reference and never copied, so a caller who changes an
    * array afterwards changes this value too.
    */
   private byte[] configuration;
   /**
    * Each HasBeenSet flag starts false, turns true on any setter call (even with null) and is
    * never reset.
    */
   private boolean configurationHasBeenSet = false;
   private byte[] keysToRemove;
   private boolean keysToRemoveHasBeenSet = false;
   private String templateDescription;
   private boolean templateDescriptionHasBeenSet = false;
   private long templateHistoryId;
   private boolean templateHistoryIdHasBeenSet = false;
   private String templateName;
   private boolean templateNameHasBeenSet = false;
   private boolean isUpdate;
   private boolean isUpdateHasBeenSet = false;

   private InfomanConfigurationTemplatePK primaryKey;

   public InfomanConfigurationTemplateValue() {
      // The key starts at id 0, matching the unset id field, and all flags stay false.
      this.primaryKey = new InfomanConfigurationTemplatePK();
   }

   public InfomanConfigurationTemplateValue(final byte[] configuration,
         final byte[] keysToRemove, final String templateDescription,
         final long templateHistoryId, final String templateName,
         final boolean isUpdate) {
      // The key is created before the setters run, from the still-zero id. That way
      // setTemplateHistoryId below finds it non-null and writes the passed id into it: passing 42
      // leaves both the field and the key at 42.
      this.primaryKey = new InfomanConfigurationTemplatePK(this.getTemplateHistoryId());
      // Going through the setters marks all six flags true.
      this.setConfiguration(configuration);
      this.setKeysToRemove(keysToRemove);
      this.setTemplateDescription(templateDescription);
      this.setTemplateHistoryId(templateHistoryId);
      this.setTemplateName(templateName);
      this.setIsUpdate(isUpdate);
   }

   public InfomanConfigurationTemplateValue(final InfomanConfigurationTemplateValue otherValue) {
      // Copies fields directly and marks every flag true, whatever otherValue's flags were. The
      // arrays end up shared with otherValue.
      this.configuration = otherValue.configuration;
      this.configurationHasBeenSet = true;
      this.keysToRemove = otherValue.keysToRemove;
      this.keysToRemoveHasBeenSet = true;
      this.templateDescription = otherValue.templateDescription;
      this.templateDescriptionHasBeenSet = true;
      this.templateHistoryId = otherValue.templateHistoryId;
      this.templateHistoryIdHasBeenSet = true;
      this.templateName = otherValue.templateName;
      this.templateNameHasBeenSet = true;
      this.isUpdate = otherValue.isUpdate;
      this.isUpdateHasBeenSet = true;
      // A new key rather than otherValue's, so changing one copy's id leaves the other's key
      // alone.
      this.primaryKey = new InfomanConfigurationTemplatePK(this.getTemplateHistoryId());
   }

   public InfomanConfigurationTemplatePK getPrimaryKey() {
      return this.primaryKey;
   }

   public void setPrimaryKey(final InfomanConfigurationTemplatePK primaryKey) {
      // Adopts the passed key object itself. The next call writes that key's id back into it and
      // marks the id as set. A null key throws NullPointerException here.
      this.primaryKey = primaryKey;
      this.setTemplateHistoryId(primaryKey.templateHistoryId );
   }


   public byte[] getConfiguration() {
      return this.configuration;
   }

   public void setConfiguration(final byte[] configuration) {
      this.configuration = configuration;
      this.configurationHasBeenSet = true;
   }

   public boolean configurationHasBeenSet() {
      return this.configurationHasBeenSet;
   }



   public byte[] getKeysToRemove() {
      return this.keysToRemove;
   }

   public void setKeysToRemove(final byte[] keysToRemove) {
      this.keysToRemove = keysToRemove;
      this.keysToRemoveHasBeenSet = true;
   }

   public boolean keysToRemoveHasBeenSet() {
      return this.keysToRemoveHasBeenSet;
   }



   public String getTemplateDescription() {
      return this.templateDescription;
   }

   public void setTemplateDescription(final String templateDescription) {
      this.templateDescription = templateDescription;
      this.templateDescriptionHasBeenSet = true;
   }

   public boolean templateDescriptionHasBeenSet() {
      return this.templateDescriptionHasBeenSet;
   }



   public long getTemplateHistoryId() {
      return this.templateHistoryId;
   }

   public void setTemplateHistoryId(final long templateHistoryId) {
      this.templateHistoryId = templateHistoryId;
      this.templateHistoryIdHasBeenSet = true;
      // When no key is attached the key is skipped, but the id field still updates.
      if(this.primaryKey != null) {
         this.primaryKey.setTemplateHistoryId( templateHistoryId );
      }
   }

   public boolean templateHistoryIdHasBeenSet() {
      return this.templateHistoryIdHasBeenSet;
   }



   public String getTemplateName() {
      return this.templateName;
   }

   public void setTemplateName(final String templateName) {
      this.templateName = templateName;
      this.templateNameHasBeenSet = true;
   }

   public boolean templateNameHasBeenSet() {
      return this.templateNameHasBeenSet;
   }



   public boolean getIsUpdate() {
      return this.isUpdate;
   }

   public void setIsUpdate(final boolean isUpdate) {
      this.isUpdate = isUpdate;
      this.isUpdateHasBeenSet = true;
   }

   public boolean isUpdateHasBeenSet() {
      return this.isUpdateHasBeenSet;
   }


   @Override
   public String toString() {
      final StringBuffer str = new StringBuffer("{");
      // Byte arrays go through append(Object), so they print as the array's default type-and-hash
      // text, not their bytes. With nothing set, the text begins {configuration=null
      // keysToRemove=null.
      str.append(new StringBuilder().append("configuration=").append(getConfiguration()).append(' ')
            .append("keysToRemove=").append(getKeysToRemove()).append(' ')
            .append("templateDescription=").append(getTemplateDescription()).append(' ')
            .append("templateHistoryId=").append(getTemplateHistoryId()).append(' ')
            .append("templateName=").append(getTemplateName()).append(' ')
            .append("isUpdate=").append(getIsUpdate()) .toString());
      str.append('}');
      return(str.toString());
   }

   /**
    * True once the id has been set by its setter, by setPrimaryKey or by either non-default
    * constructor. A default-constructed value has no identity until then.
    */
   protected boolean hasIdentity() {
      boolean ret = true;
      ret = ret && this.templateHistoryIdHasBeenSet;
      return ret;
   }

   /**
    * Looser than equals: templateHistoryId is ignored, so two values that differ only in id are
    * identical. The byte arrays are compared by content.
    */
   public boolean isIdentical(final Object other) {
      // Any other type, including null, gives false.
      if (other instanceof InfomanConfigurationTemplateValue) {
         final InfomanConfigurationTemplateValue that = (InfomanConfigurationTemplateValue)other;
         boolean lEquals = true;

         lEquals = lEquals && Arrays.equals(this.configuration, that.configuration);
         lEquals = lEquals && Arrays.equals(this.keysToRemove, that.keysToRemove);
         if(this.templateDescription == null ) {
            lEquals = lEquals && (that.templateDescription == null);
         } else {
            lEquals = lEquals && this.templateDescription.equals(that.templateDescription);
         }
         if(this.templateName == null ) {
            lEquals = lEquals && (that.templateName == null);
         } else {
            lEquals = lEquals && this.templateName.equals(that.templateName);
         }
         lEquals = lEquals && this.isUpdate == that.isUpdate;
         return lEquals;
      }
      return false;
   }

   @Override
   public boolean equals(final Object other) {
      if (!(other instanceof InfomanConfigurationTemplateValue)) {
         return false;
      }
      // Hands over to the typed overload below, which does the field-by-field check.
      return this.equals((InfomanConfigurationTemplateValue)other);
   }

   public boolean equals(final InfomanConfigurationTemplateValue that) {
      // Checks run in field order and return false at the first difference. Strings are compared
      // by reference first, so two nulls count as equal before String.equals is reached.
      if(this == that) {
         return true;
      }
      if(null == that) {
         return false;
      }
      if(!Arrays.equals(this.configuration, that.configuration)) {
         return false;
      }
      if(!Arrays.equals(this.keysToRemove, that.keysToRemove)) {
         return false;
      }
      if(this.templateDescription != that.templateDescription) {
         if(this.templateDescription == null || that.templateDescription == null) {
            return false;
         }
         if(!this.templateDescription.equals(that.templateDescription)) {
            return false;
         }
      }
      // Unlike isIdentical, the id counts here, so values differing only in id are unequal.
      if(this.templateHistoryId != that.templateHistoryId) {
         return false;
      }
      if(this.templateName != that.templateName) {
         if(this.templateName == null || that.templateName == null) {
            return false;
         }
         if(!this.templateName.equals(that.templateName)) {
            return false;
         }
      }
      if(this.isUpdate != that.isUpdate) {
         return false;
      }
      return true;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      // Shallow copy: the clone shares the byte arrays, but gets its own key object, so
      // setTemplateHistoryId on the clone does not change the original's key.
      final InfomanConfigurationTemplateValue cloned = (InfomanConfigurationTemplateValue)super.clone();
      cloned.primaryKey = new InfomanConfigurationTemplatePK(cloned.getTemplateHistoryId());
      return cloned;
   }
   public ReadOnlyInfomanConfigurationTemplateValue getReadOnlyInfomanConfigurationTemplateValue() {
      // Makes a new view on each call. The view holds no copy, only a link to this instance.
      return this.new ReadOnlyInfomanConfigurationTemplateValue();
   }

   @Override
   public int hashCode() {
      // Mixes the fields in the same order as equals, each as result = 37 * result + part. For
      // example, a configuration of just {5} gives 37 * 17 + 5 = 634 after the first array.
      int result = 17;

      // Arrays are hashed by content, matching Arrays.equals in equals, so equal values hash
      // alike.
      if(null != this.configuration) {
         for(int i = 0; i < this.configuration.length; ++i) {
            // Each byte is widened to long with its sign. For a non-negative byte the shift gives
            // 0, so byte 5 contributes 5.
            final long field = this.configuration[i];
            result = 37 * result + (int)(field ^ (field >>> 32));
         }
      }
      if(null != this.keysToRemove) {
         for(int i = 0; i < this.keysToRemove.length; ++i) {
            final long field = this.keysToRemove[i];
            result = 37 * result + (int)(field ^ (field >>> 32));
         }
      }
      result = 37 * result + (this.templateDescription != null ?
            this.templateDescription.hashCode() : 0);
      result = 37 * result + (int)(templateHistoryId ^ (templateHistoryId >>> 32));
      result = 37 * result + (this.templateName != null ?
            this.templateName.hashCode() : 0);
      result = 37 * result + (isUpdate ? 0 : 1);
      return result;
   }

   /**
    * The overload is chosen by the argument's static type: a Set gets the Set wrapper, and any
    * other Collection gets the general one. Each result is a view over the argument, not a copy.
    */
   private static Collection wrapCollection(final Collection input) {
      return Collections.synchronizedCollection(input);
   }

   private static Set wrapCollection(final Set input) {
      return Collections.synchronizedSet(input);
   }

   private static Collection wrapReadOnly(final Collection input) {
      return Collections.unmodifiableCollection(input);
   }

   private static Set wrapReadOnly(final Set input) {
      return Collections.unmodifiableSet(input);
   }


   /**
    *              ReadOnlyInfomanConfigurationTemplateValue read only version of the InfomanConfigurationTemplateValue.
    */
   private final class ReadOnlyInfomanConfigurationTemplateValue implements
      Serializable, Cloneable {

      /**
       * Every getter reads through the enclosing instance.
       */
      private InfomanConfigurationTemplateValue underlying() {
         return InfomanConfigurationTemplateValue.this;
      }

      public byte[] getConfiguration() {
         // Returns the outer array itself, so its contents can still be changed through this view.
         byte[] result = underlying().configuration;
         return(result);
      }

      public byte[] getKeysToRemove() {
         byte[] result = underlying().keysToRemove;
         return(result);
      }

      public String getTemplateDescription() {
         String result = underlying().templateDescription;
         return(result);
      }

      public long getTemplateHistoryId() {
         long result = underlying().templateHistoryId;
         return(result);
      }

      public String getTemplateName() {
         String result = underlying().templateName;
         return(result);
      }

      public boolean getIsUpdate() {
         boolean result = underlying().isUpdate;
         return(result);
      }

      @Override
      public int hashCode() {
         // Equal underlying values give equal view hashes, as equals below requires.
         return 101 * underlying().hashCode();
      }

      @Override
      public boolean equals(final Object o) {
         // Only another view can be equal: a view never equals a plain value, not even its own.
         if(o instanceof ReadOnlyInfomanConfigurationTemplateValue) {
            return this.equals((ReadOnlyInfomanConfigurationTemplateValue) o);
         }
         return(false);
      }
      public boolean equals(final ReadOnlyInfomanConfigurationTemplateValue that) {
         if(null == that) {
            return(false);
         }
         // Two views are equal when their underlying values are equal under the full equals, id
         // included.
         return(underlying().equals(that.underlying()));
      }
   }
}
