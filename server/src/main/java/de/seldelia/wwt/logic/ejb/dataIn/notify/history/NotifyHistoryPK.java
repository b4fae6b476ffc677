package de.seldelia.wwt.logic.ejb.dataIn.notify.history;

/**
 * @generated
 */
public class NotifyHistoryPK implements java.io.Serializable
{
   public long id;

   public NotifyHistoryPK()
   {
   }

   public NotifyHistoryPK(long id)
   {
      this.id = id;
   }

   /**
    * Get accessor for persistent attribute: id
    */
   public long getId()
   {
      return id;
   }

   /**
    * Set accessor for persistent attribute: id
    */
   public void setId(long newId)
   {
      id = newId;
   }

   /**
    * @generated
    */
   public int hashCode()
   {
      int _hashCode = 0;
      _hashCode += (int) (id );
      return _hashCode;
   }

   /**
    * @generated
    */
   public boolean equals(Object obj)
   {
      if (!(obj instanceof NotifyHistoryPK))
      {
         return false;
      }

      NotifyHistoryPK pk = (NotifyHistoryPK) obj;

      boolean eq = true;
      if (obj == null) {
         eq = false;
      } else {
         eq = eq && (this.id == pk.id);
      }
      return eq;

   }

   /**
    * @generated
    */
   public String toString()
   {
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(id + ".");

      toStringValue.append(']');
      return toStringValue.toString();
   }
}
