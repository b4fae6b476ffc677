/*
 * Local business view of the FIS report facade and its JNDI name.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.report;

import javax.ejb.Local;

@Local
public interface FISReportFacadeLocal {

	public static final String JNDI_NAME = "wwt/FISReportFacade/local";
	
	void getFISData();
	
}
