package de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence;

/**
 * Bean implementation class for Enterprise Bean: TagPositionMapping
 */
public abstract class TagPositionMappingBean
   extends de.seldelia.util.ejb.BaseEntityBean
   implements javax.ejb.EntityBean
{
	/**
	 * Create a new TagPositionMappingValue in the database.
	 * @param tagPosition is the TagPositionMappingValue object to set up
	 */
	public de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingPK ejbCreate(final de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue tagPosition)
		throws javax.ejb.CreateException
	{
		//build new key
		this.setTagId(tagPosition.getTagId());
		// persist values to database
		this.setTagPositionMappingValue(tagPosition);
	    // For container-managed persistence ejbCreate returns null, and the container builds the
	    // key from the persistent fields. tagId therefore has to be set here, before any other
	    // field. setTagPositionMappingValue never copies tagId, so without the first call the row
	    // would be created with the default 0 key. ejbPostCreate has nothing further to do.
	    return null;
	 }


   /**
    * Create method corresponding to the ejbCreate method.
    */
   public void ejbPostCreate(
        de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue valueHolder)
      throws javax.ejb.CreateException
   {
   }


   /**
    * Sets the associated tagPositionMappingValue.
    */
   public abstract void setTagPositionMappingValue(de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue valueHolder);


   /**
    * Returns the associated tagPositionMappingValue.
    */
   public abstract de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue getTagPositionMappingValue();


   /**
    * Abstract method to return primary key field in Enterprise Java Bean
    */
   public abstract long getTagId();


   /**
    * Abstract method to return description field in Enterprise Java Bean
    */
   public abstract java.lang.String getDescription();


   /**
    * Abstract method to return longMSEC field in Enterprise Java Bean
    */
   public abstract int getLongMSEC();


   /**
    * Abstract method to return latMSEC field in Enterprise Java Bean
    */
   public abstract int getLatMSEC();


   /**
    * Abstract method to set latMSEC field in Enterprise Java Bean
    */
   public abstract void setLatMSEC(int value);


   /**
    * Abstract method to set longMSEC field in Enterprise Java Bean
    */
   public abstract void setLongMSEC(int value);


   /**
    * Abstract method to set tagId field in Enterprise Java Bean
    */
   public abstract void setTagId(long value);


   /**
    * Abstract method to set description field in Enterprise Java Bean
    */
   public abstract void setDescription(java.lang.String value);


}
