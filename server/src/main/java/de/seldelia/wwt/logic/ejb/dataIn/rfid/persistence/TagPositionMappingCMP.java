package de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence;

/**
 * Bean implementation class for Enterprise Bean: TagPositionMapping
 */
public abstract class TagPositionMappingCMP
    extends TagPositionMappingBean
    implements javax.ejb.EntityBean
{
   /**
    * Holds only the most recent snapshot. Every getTagPositionMappingValue call replaces it with a
    * fresh object, so earlier returned objects are not updated afterwards.
    */
   private de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue TagPositionMappingValue = null;

   /**
    * Returns the tagPositionMappingValue, keeping a reference to the object to be returned.
    */
	public de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue getTagPositionMappingValue()
	{
		// create new tagPositionMappingValue
		TagPositionMappingValue = new de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue();
		// Any failure while reading the persistent fields is rethrown as the unchecked
		// EJBException, which the container treats as a system exception.
		try {
			//copy attributes to value object
			this.TagPositionMappingValue.setTagId(this.getTagId());
			this.TagPositionMappingValue.setDescription(this.getDescription());
			this.TagPositionMappingValue.setLongMSEC(this.getLongMSEC());
			this.TagPositionMappingValue.setLatMSEC(this.getLatMSEC());
	
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		}
		return TagPositionMappingValue;
	}

   /**
    * Sets the entity bean's state using the values of the tagPositionMappingValue argument.
    */
   public void setTagPositionMappingValue(de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue valueHolder)
   {
	   // tagId is not copied. The key is fixed in ejbCreate, so passing a value with a different
	   // tagId updates only description, longMSEC and latMSEC of this row.
	   try {
		   this.setDescription(valueHolder.getDescription());
		   this.setLongMSEC(valueHolder.getLongMSEC());
		   this.setLatMSEC(valueHolder.getLatMSEC());
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		}
	}


   public abstract long getTagId();


   public abstract void setTagId(long value);


   public abstract java.lang.String getDescription();


   public abstract void setDescription(java.lang.String value);


   public abstract int getLongMSEC();


   public abstract void setLongMSEC(int value);


   public abstract int getLatMSEC();


   public abstract void setLatMSEC(int value);


}
