/*
 * Primary key of a role entity, wrapping one long id. equals compares only the id, while hashCode
 * keeps just its low 32 bits, so ids 5 and 4294967301 hash alike but are not equal.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.role;

public class RolePK
   implements java.io.Serializable
{
   public long id;

   public RolePK()
   {
   }

   public RolePK(
      long id
      )
   {
      this.id = id;
   }

   public long getId()
   {
      return id;
   }

   public void setId(long id)
   {
      this.id = id;
   }

   public int hashCode()
   {
		int _hashCode = 0;
		_hashCode += (int)id;
      return _hashCode;
   }

   public boolean equals(Object obj)
   {
      if(!(obj instanceof RolePK))
      {
         return false;
      }

      RolePK pk = (RolePK) obj;
      boolean eq = true;

      if(obj == null)
      {
         eq = false;
      }
      else
      {
			eq = eq && id == pk.id;
      }

      return eq;
   }

   public String toString()
   {
      // The id is wrapped as "[." id ".]", so id 42 renders as "[.42.]".
      StringBuffer toStringValue = new StringBuffer("[.");

      toStringValue.append(id)
         .append('.');

      toStringValue.append(']');
      return toStringValue.toString();
   }
}
