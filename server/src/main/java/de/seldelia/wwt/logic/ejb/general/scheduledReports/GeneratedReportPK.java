package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.io.Serializable;

/**
 * Primary key class for the entity bean: GeneratedReport
 */
public class GeneratedReportPK
   implements Serializable {

   // --------------------------------------------------------------- primary key
   public long id;

   // --------------------------------------------------------------- constructors

   public GeneratedReportPK() {
   }

   public GeneratedReportPK(long id) {
      this.id = id;
   }

   // --------------------------------------------------------------- methods

   /**
    * Get the primary key id
    * @return id
    */
   public long getId() {
      return this.id;
   }

   /**
    * Set the primary key id
    * @param id
    */
   public void setId(long id) {
      this.id = id;
   }

   /**
    *
    * @return int hashCode
    */
   public int hashCode() {
      int _hashCode = 0;
      // Keeps only the low 32 bits of id, e.g. id 105001 hashes to 105001, while ids that differ
      // by 2^32 share a hash.
      _hashCode += (int)id;
      return _hashCode;
   }

   /**
    * Returns true if both of the given primary keys are equal to one another.
    * Must be consistent with the hashCode method.
    * @param obj Object
    * @return  true if both of the given primary keys are equal
    */
   public boolean equals(Object obj) {

      // A null obj fails instanceof and returns false here; two keys are equal exactly when their
      // ids match.
      if (false == (obj instanceof GeneratedReportPK)) return false;

      GeneratedReportPK pk = (GeneratedReportPK)obj;

      boolean eq = true;

      if (obj == null) eq = false;

      else {
         eq = eq && (this.id == pk.id);

      }

      return eq;
   }

   /**
    * Returns a String representation of this primary key in order
    * to allow a human to recognize the key for debugging purposes.
    * @return String
    */
   public String toString() {
      // Example: id 105001 renders as "[.105001.]".
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(id).append('.');
      toStringValue.append(']');

      return toStringValue.toString();
   }
}
