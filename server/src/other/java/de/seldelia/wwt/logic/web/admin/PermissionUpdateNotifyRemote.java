package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.List;

import javax.ejb.Remote;

/**
 * Business class, which send notification of permission changes.
 */
@Remote
public interface PermissionUpdateNotifyRemote {
	
	/**
	 * Remote JNDI name for this bean.
	 */
	public static final String	JNDI_NAME 						= "rts/PermissionUpdateNotify/remote";

	/**
	 * Call this method to notify all other systems (view-)permissions of given users have changed.
	 * The clients are responsible to get the latest steady data.
	 * @param accounts
	 */
	public void	sendPermissionChangedJMSMessage(List<Account> accounts);

	/**
	 * A null account is ignored. Only these two methods can be called remotely.
	 */
	public void	sendPermissionChangedJMSMessage(Account account);
	
}
