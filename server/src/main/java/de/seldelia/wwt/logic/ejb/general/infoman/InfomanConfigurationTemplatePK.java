/*
 * Serializable key holding one long id, embedded in the template value class. Equality and hashing
 * depend only on that id, so two keys built from the same id are interchangeable in hash-based
 * collections.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import java.io.Serializable;

@SuppressWarnings("serial")
public class InfomanConfigurationTemplatePK implements Serializable {
   /**
    * Public, and also reachable through the getter and setter. setPrimaryKey in the value class
    * reads it directly.
    */
   public long templateHistoryId;

   public InfomanConfigurationTemplatePK() {}

   public InfomanConfigurationTemplatePK(long templateHistoryId) {
      this.templateHistoryId = templateHistoryId;
   }

   public long getTemplateHistoryId() {
      return templateHistoryId;
   }

   public void setTemplateHistoryId(long templateHistoryId) {
      this.templateHistoryId = templateHistoryId;
   }

   @Override
   public int hashCode() {
      int _hashCode = 0;
      // The cast keeps only the low 32 bits. Id 5 hashes to 5, and so does id 4294967301, which is
      // 2^32 + 5.
      _hashCode += (int)templateHistoryId;
      return _hashCode;
   }

   @Override
   public boolean equals(Object obj) {
      if (!(obj instanceof InfomanConfigurationTemplatePK)) {
         return false;
      }
      InfomanConfigurationTemplatePK pk = (InfomanConfigurationTemplatePK) obj;
      boolean eq = true;
      if (obj == null) {
         eq = false;
      } else {
         eq = eq && (templateHistoryId == pk.templateHistoryId);
      }
      return eq;
   }

   @Override
   public String toString() {
      // For id 42 the text is [.42.].
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(templateHistoryId).append('.');
      toStringValue.append(']');
      return toStringValue.toString();
   }
}
