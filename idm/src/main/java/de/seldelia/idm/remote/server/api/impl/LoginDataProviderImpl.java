package de.seldelia.idm.remote.server.api.impl;

import de.seldelia.idm.core.gui.navigation.api.Credentials;
import de.seldelia.idm.core.gui.util.DialogUtil;

import org.openide.util.NbBundle;

/**
 * Asks the user for the login data of a server.
 */
public class LoginDataProviderImpl {

    /**
     * @return the entered login data, or null when the user cancelled
     */
    public Credentials getLoginData(String serverName, String url) {
        String message = NbBundle.getMessage(LoginDataProviderImpl.class, "LoginDataProviderImpl.login.msg", serverName, url);
        String title = NbBundle.getMessage(LoginDataProviderImpl.class, "LoginDataProviderImpl.login.title", serverName);
        return DialogUtil.showLoginDialog(message, title, null, null, DialogUtil.DEFAULT_LOGIN_IMAGE_LEFT, DialogUtil.DEFAULT_LOGIN_IMAGE_RIGHT);
    }
}
