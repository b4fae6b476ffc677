/*
 * Stateless session bean that implements both FIS report views. It is bound under
 * wwt/FISReportFacade for local and remote callers, and its calls run with a 900-second
 * transaction timeout.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.report;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.jboss.annotation.ejb.TransactionTimeout;

@Stateless(name = "FISReportFacade")
@Remote(FISReportFacadeRemote.class)
@Local(FISReportFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "wwt/FISReportFacade")
@JndiRemoteBinding(remoteJndiBinding = "wwt/FISReportFacade")
@TransactionTimeout(value = 900)
public class FISReportFacadeBean implements FISReportFacadeLocal, FISReportFacadeRemote {

	/**
	 * The viewType both tag matches getFISData being declared in both the local and the remote
	 * interface.
	 */
	@Business(viewType = "both")
	@Override
	public void getFISData() {
	
	}
	
}
