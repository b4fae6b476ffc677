/*
 * Stateless session bean exposing a report operation through both a local and a remote view, both
 * bound under the same JNDI name. The container keeps at most 30 pooled instances, waits up to
 * 10000 ms for a free one, and allows each transaction up to 900 seconds.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.report;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "FISReportFacade")
@Remote(FISReportFacadeRemote.class)
@Local(FISReportFacadeLocal.class)

@JndiLocalBinding(localJndiBinding = "wwt/FISReportFacade")
@JndiRemoteBinding(remoteJndiBinding = "wwt/FISReportFacade")

@TransactionTimeout(900)
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)

public class FISReportFacadeBean implements FISReportFacadeLocal, FISReportFacadeRemote {

    @Override
    @Business(viewType = "both")
    public void getFISData() {

    }

}
