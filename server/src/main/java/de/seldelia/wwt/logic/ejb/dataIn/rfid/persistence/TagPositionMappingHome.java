/*
 * Remote home for the TagPositionMapping entity. create builds an entity from a value object,
 * findByPrimaryKey returns the remote reference for one TagPositionMappingPK, and findAll returns
 * all of them.
 */
package de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence;

/**
 * Home interface for TagPositionMapping.
 */
public interface TagPositionMappingHome
   extends javax.ejb.EJBHome
{
   /**
    * TagPositionMappingUtil.getHome() looks up this component-environment name and caches the
    * result.
    */
   public static final String COMP_NAME="java:comp/env/ejb/TagPositionMapping";
   /**
    * getHome(environment) looks up this name instead, with the caller's JNDI settings.
    */
   public static final String JNDI_NAME="TagPositionMapping";

	/**
	 * Creates an instance from a value object for Entity Bean: TagPositionMapping
	 */
	de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMapping create(
		de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue valueHolder)
		throws java.rmi.RemoteException, javax.ejb.CreateException;



   public de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMapping findByPrimaryKey(
      de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingPK pk)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

   public java.util.Collection findAll()
      throws javax.ejb.FinderException, java.rmi.RemoteException;

}
