package de.seldelia.wwt.logic.ejb.general.pkgen;

import java.util.Collection;

import javax.ejb.EJBHome;

public interface SequenceHome extends EJBHome {

	/** Logical name of the EJB (remote variant) inside the appserver controlled name space. */
	public static final String COMP_NAME = "java:comp/env/ejb/Sequence";
	/** JNDI name of this home object. */
	public static final String JNDI_NAME = "Sequence";

	/**
	 * id selects the number range, one of SequenceConstants. A new sequence starts counting at
	 * 100.
	 */
	public Sequence create(long id) throws javax.ejb.CreateException,java.rmi.RemoteException;

	public Collection findAll() throws javax.ejb.FinderException,java.rmi.RemoteException;

	public Sequence findByPrimaryKey(SequencePK pk) throws javax.ejb.FinderException,java.rmi.RemoteException;

}
