/*
 * Primary key class wrapping the single long id. Equality compares only that id and the hash is
 * derived from it, which keeps the two consistent for identifying entities.
 */
package de.seldelia.wwt.logic.ejb.dataIn.grouphistory;

import java.io.Serializable;

public class GrouphistoryPK
   implements Serializable
{
   /**
    * Public so that GrouphistoryValue.setPrimaryKey can read it directly.
    */
   public long groupHistoryId;

   public GrouphistoryPK()
   {
   }

   public GrouphistoryPK(long groupHistoryId)
   {
      this.groupHistoryId = groupHistoryId;
   }

   public long getGroupHistoryId()
   {
      return groupHistoryId;
   }

   public void setGroupHistoryId( long groupHistoryId )
   {
      this.groupHistoryId = groupHistoryId;
   }

   /**
    * The compound += narrows the long to an int, keeping its low 32 bits. Id 5 hashes to 5, and id
    * 4294967301 (2^32 + 5) also hashes to 5, while equal ids always hash equally.
    */
   public int hashCode()
   {
      int _hashCode = 0;
      _hashCode += groupHistoryId;

      return _hashCode;
   }

   public boolean equals(Object obj)
   {
      if (!(obj instanceof GrouphistoryPK))
      {
         return false;
      }

      GrouphistoryPK pk = (GrouphistoryPK)obj;

      boolean eq = true;
      if ( obj == null )
      {
         eq = false;
      }
      else
      {
         eq = eq && ( groupHistoryId == pk.groupHistoryId );
      }

      return eq;
   }

   public String toString()
   {
      // For id 42 this produces "[.42.]".
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append( groupHistoryId).append('.');
      toStringValue.append(']');

      return toStringValue.toString();
   }
}

// Class GrouphistoryPK
