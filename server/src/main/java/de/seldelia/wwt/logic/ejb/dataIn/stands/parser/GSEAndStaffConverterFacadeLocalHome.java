/*
 * Local home of the GSE and staff converter facade; create() hands a local reference to callers in
 * the same container.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GSEAndStaffConverterFacadeLocalHome extends EJBLocalHome {    
	 
	 /**
	  * Looked up and cached by getLocalHome() in the Util class.
	  */
	 public final static String COMP_NAME="java:comp/env/ejb/GSEAndStaffConverterFacadeLocal";
	 
	 public final static String JNDI_NAME="GSEAndStaffConverterFacadeLocal";

	 /**
	 * @return de.seldelia.wwt.logic.ejb.dataIn.stands.parser.GSEAndStaffConverterFacadeLocal
	 * @throws javax.ejb.CreateException
	 */
	public GSEAndStaffConverterFacadeLocal create( )
	throws CreateException;
}
