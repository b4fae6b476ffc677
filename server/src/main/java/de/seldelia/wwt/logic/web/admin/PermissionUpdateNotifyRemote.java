package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.Set;

import javax.ejb.Remote;

@Remote
public interface PermissionUpdateNotifyRemote {

    /**
     * more or less JNDI_NAME defined on bean (@EJB...)
     */
    public static final String JNDI_NAME = "rts/PermissionUpdateNotify/remote";

    /**
     * send permission-changed message for specified accounts to all clients
     *
     * @param accounts - changed accounts
     */
    public void sendPermissionChangedJMSMessage(Set<Account> accounts);

    /**
     * send permission-changed message for specified account to all clients
     *
     * @param account - changed accounts
     */
    public void sendPermissionChangedJMSMessage(Account account);
}
