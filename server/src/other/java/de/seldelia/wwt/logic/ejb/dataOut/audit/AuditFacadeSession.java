package de.seldelia.wwt.logic.ejb.dataOut.audit;

import javax.ejb.SessionBean;

/**
 * Bean implementation class for Enterprise Bean: AuditFacade.
 */
public class AuditFacadeSession 
		extends AuditFacadeBean
		implements SessionBean {
}
