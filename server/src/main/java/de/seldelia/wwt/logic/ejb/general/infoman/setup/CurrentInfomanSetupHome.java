package de.seldelia.wwt.logic.ejb.general.infoman.setup;

/**
 * Home interface for Enterprise Bean: CurrentInfomanSetup
 */
public interface CurrentInfomanSetupHome extends javax.ejb.EJBHome {

  /**
   * Lookup name within the component's own environment, as opposed to the global JNDI_NAME below.
   */
  public final static String COMP_NAME = "java:comp/env/ejb/CurrentInfomanSetup";
  public static final String JNDI_NAME="CurrentInfomanSetup";

  /**
   * Creates an instance from a key for Entity Bean: CurrentInfomanSetup
   */
  public CurrentInfomanSetup create(long unitId)
     throws javax.ejb.CreateException, java.rmi.RemoteException;

  /**
   * Finds an instance using a key for Entity Bean: CurrentInfomanSetup
   */
  public CurrentInfomanSetup findByPrimaryKey(CurrentInfomanSetupPK primaryKey)
     throws javax.ejb.FinderException, java.rmi.RemoteException;


  public java.util.Collection findAll()
     throws javax.ejb.FinderException,java.rmi.RemoteException;
}
