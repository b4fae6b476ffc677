/*
 * Stand-in for JBoss 4.2's EJB3 deployer service (jboss-ejb3, not served on Maven Central), as far as
 * the program reads it: the per-bean EJB3 MBeans jboss.j2ee:...,name=BEAN,service=EJB3 that
 * StatusServlet's report "ejbpool" lists. The launcher registers it by JNDI_NAME and starts it.
 */
package org.jboss.ejb3;

public interface EJB3DeployerMBean
{
	String JNDI_NAME = "jboss.ejb3:service=EJB3Deployer";
}
