/*
 * Local home for the same entity, with the same create and finder methods; it returns
 * TagPositionMappingLocal and declares no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence;

/**
 * Local home interface for TagPositionMapping.
 */
public interface TagPositionMappingLocalHome
   extends javax.ejb.EJBLocalHome
{
   /**
    * TagPositionMappingUtil.getLocalHome() looks up this name once and keeps the home in a static
    * field.
    */
   public static final String COMP_NAME="java:comp/env/ejb/TagPositionMappingLocal";
   public static final String JNDI_NAME="TagPositionMappingLocal";

	/**
	 * Creates an instance from a value object for Entity Bean: TagPositionMapping
	 */
	public de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingLocal create(
		de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue valueHolder)
		throws javax.ejb.CreateException;

	public de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingLocal findByPrimaryKey(
		TagPositionMappingPK pk)
		throws javax.ejb.FinderException;

	/**
	 * Returns a raw Collection of the matching local references.
	 */
	public java.util.Collection findAll()
			throws javax.ejb.FinderException;

}
