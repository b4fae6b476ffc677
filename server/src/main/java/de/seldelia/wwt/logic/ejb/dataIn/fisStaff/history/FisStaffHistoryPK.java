/*
 * Primary key holding one long id: equals, hashCode and toString all derive from that single
 * field, so two keys with the same id are interchangeable.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history;

import java.io.Serializable;

public class FisStaffHistoryPK
   implements Serializable
{
   
   
   public long staffHistoryId;
   
   
   public FisStaffHistoryPK() {}
      
   public FisStaffHistoryPK(long staffHistoryId)
   {
      this.staffHistoryId = staffHistoryId; 
   }
   
   
   
   public long getStaffHistoryId()
   {
      return staffHistoryId;
   }
   
   public void setStaffHistoryId(long newId)
   {
      staffHistoryId = newId;
   }
   
   
   
   
   public int hashCode()
   {
      int _hashCode = 0;
      // The compound assignment narrows the long to int, keeping its low 32 bits: id 4294967297
      // hashes to 1, still consistent with equals.
      _hashCode += staffHistoryId;
      return _hashCode;
   }

   public boolean equals(Object obj)
   {
      if(!(obj instanceof FisStaffHistoryPK)) return false;

      FisStaffHistoryPK pk = (FisStaffHistoryPK)obj;
      boolean eq = true;
      if (obj == null) {
         eq = false;
      } else {
         eq = eq && staffHistoryId == pk.staffHistoryId;
      }

      return eq;
   }

   public String toString()
   {
      // For id 42 this builds "[.42.]".
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(staffHistoryId).append('.');
      toStringValue.append(']');
      return toStringValue.toString();
   }
   
}
