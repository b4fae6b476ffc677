package de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence;

/**
 * Local interface for TagPositionMapping.
 */
public interface TagPositionMappingLocal
   extends javax.ejb.EJBLocalObject
{
   /**
    * Sets the associated tagPositionMappingValue.
    */
   public void setTagPositionMappingValue(TagPositionMappingValue valueHolder);

   /**
    * Returns the associated tagPositionMappingValue.
    */
   public TagPositionMappingValue getTagPositionMappingValue();

	/**
	 * Returns field tagId in Entity Bean: TagPositionMapping
	 */
	public long getTagId();

	/**
	 * Returns field description in Entity Bean: TagPositionMapping
	 */
	public java.lang.String getDescription();

	/**
	 * Returns field longMSEC in Entity Bean: TagPositionMapping
	 */
	public int getLongMSEC();

	/**
	 * Returns field latMSEC in Entity Bean: TagPositionMapping
	 */
	public int getLatMSEC();

	/**
	 * Sets the value for field latMSEC in Entity Bean: TagPositionMapping
	 */
	public void setLatMSEC(int latMSEC);

	/**
	 * Sets the value for field longMSEC in Entity Bean: TagPositionMapping
	 */
	public void setLongMSEC(int longMSEC);

	/**
	 * Sets the value for field tagId in Entity Bean: TagPositionMapping
	 */
	public void setTagId(long tagId);

}
