package de.seldelia.wwt.logic.ejb.dataIn.keepalive.history;

/**
 * Klasse: KeepAliveHistoryPK
 * 
 * Key class for entity bean: KeepAliveHistory
 */
public class KeepAliveHistoryPK
   implements java.io.Serializable
{
   /**
    * Primary key fields
    */
   public long id;


   /**
    * Simple constructor  
    * 
    */
   public KeepAliveHistoryPK ()
   {
      
   }


   /**
    * Attribute convenience constructor 
    * 
    * @param      id
    */
   public KeepAliveHistoryPK(long id)
   {
      this.id = id; 
   }

   /**
    * Gets the id attribute of the KeepAliveHistoryPK object
    * 
    * @return      The id value
    */
   public long getId() 
   {
      return id;
   }

   /**
    * Sets the id attribute of the KeepAliveHistoryPK object
    * 
    * @param  id  The new id value
    */
   public void setId(long id) 
   {
      this.id = id;
   }

   /**
    * Hash code based on the id
    */
   public int hashCode()
   {
      int _hashCode = 0;
      // The cast keeps only the low 32 bits, so ids 5 and 4294967301 both hash to 5.
      _hashCode += (int)id;
      return _hashCode;
   }

   /**
    * Method: equals
    * 
    * @param          obj
    * @return        true if obj is a KeepAliveHistoryPK with the same id
    */
   public boolean equals(Object obj)
   {
      // null fails instanceof, so equals(null) returns false here.
      if (!(obj instanceof KeepAliveHistoryPK)) return false;
      KeepAliveHistoryPK pk = (KeepAliveHistoryPK) obj;
      boolean eq = true;
      
      if (obj == null)
      {
         eq = false;
      } else
      {
         eq = eq && (id == pk.id);
      }
      return eq;
   }

   /**
    * Method: toString
    * 
    * @return        The id as text
    */
   public String toString()
   {
      // For id 42 this gives "[.42.]".
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(id).append('.');
      toStringValue.append(']');
      return toStringValue.toString();
   }

}
