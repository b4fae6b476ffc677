package de.seldelia.wwt.logic.ejb.general.pkgen;

import java.util.Collection;

import javax.ejb.EJBLocalHome;

public interface SequenceLocalHome extends EJBLocalHome {

	/** Logical name of the EJB (local variant) inside the appserver controlled name space. */
	public static final String COMP_NAME = "java:comp/env/ejb/SequenceLocal";
	/** JNDI name of this home object. */
	public static final String JNDI_NAME = "SequenceLocal";

	/**
	 * id selects the number range, one of SequenceConstants. A new sequence starts counting at
	 * 100.
	 */
	public SequenceLocal create(long id) throws javax.ejb.CreateException;

	public Collection findAll() throws javax.ejb.FinderException;

	public SequenceLocal findByPrimaryKey(SequencePK pk) throws javax.ejb.FinderException;

}
