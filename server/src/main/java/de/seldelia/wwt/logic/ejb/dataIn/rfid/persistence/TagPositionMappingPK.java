/*
 * Primary key holding a single long tagId; hashCode, equals and toString each use only that field.
 */
package de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence;

public class TagPositionMappingPK
   implements java.io.Serializable
{
	public long tagId;

	public TagPositionMappingPK()
	{
	}


	public TagPositionMappingPK(long tagId)
   {
      this.tagId = tagId;
   }


	/**
	 * Return the individual primary key column values.
	 */
   public long getTagId()
   {
      return tagId;
   }

	public void setTagId(long tagId)
	{
		this.tagId = tagId;
	}

   public int hashCode()
   {
      int _hashCode = 0;
      // The compound assignment narrows the long to int, so only the low 32 bits count; tagId 1
      // and 4294967297 both hash to 1.
      _hashCode += tagId;
      return _hashCode;
   }

	public boolean equals(Object obj)
	{
		// A null obj fails instanceof and returns false here.
		if (!(obj instanceof TagPositionMappingPK)) {
			return false;
		}
		
		TagPositionMappingPK pk = (TagPositionMappingPK) obj;
		boolean eq = true;
		
		if (obj == null) {
			eq = false;
		} else {
			eq = (eq && tagId == pk.tagId);
		}
		
		return eq;
	}


   public java.lang.String toString()
   {
      // For tagId 42 this builds "[.42.]".
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(tagId).append('.');
      toStringValue.append(']');
      return toStringValue.toString();
   }

}
