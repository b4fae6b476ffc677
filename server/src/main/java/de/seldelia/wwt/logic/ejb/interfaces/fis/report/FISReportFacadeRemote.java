/*
 * Remote business view of the FIS report facade and its JNDI name.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.report;

import javax.ejb.Remote;

@Remote
public interface FISReportFacadeRemote {

	public static final String JNDI_NAME = "wwt/FISReportFacade/remote";
	
	void getFISData();
	
}
