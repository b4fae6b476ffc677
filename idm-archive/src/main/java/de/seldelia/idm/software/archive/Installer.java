/*
 * Prepares the software archive module when it starts. The module first installs two JVM-wide
 * network defaults: an Authenticator, and the HTTPS socket factory built in
 * disableCertificateValidation. It then registers one node factory for two navigation item types,
 * updates the archive and initializes bundle navigation, in that order. Uninstalling removes the
 * two registrations again. The nested IDMAuthenticator answers credential requests from several
 * sources, tried in turn: proxy settings, SOCKS settings, user info in the URL, and finally a
 * login dialog that remembers the username per protocol, host and port. After a declined dialog,
 * the static lastTry stops any new prompt for three seconds.
 */
package de.seldelia.idm.software.archive;

import de.seldelia.idm.core.gui.navigation.api.Credentials;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationNodeFactoryManager;
import de.seldelia.idm.core.gui.util.DialogUtil;
import de.seldelia.idm.software.archive.api.InfomanResourceNavigationItem;
import de.seldelia.idm.software.archive.api.InfomanSoftwareArchiveManager;
import de.seldelia.idm.software.archive.impl.nav.BundleNavigationItem;
import de.seldelia.idm.software.archive.impl.nav.InfomanBundleNodeFactory;
import de.seldelia.idm.software.archive.impl.nav.SoftwareBundleNavigationManager;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.netbeans.core.ProxySettings;
import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;
import org.openide.util.NetworkSettings;

/**********************************************************************
* <pre>
* FILE:         Installer.java
*
* CLASS:        Installer
*
*
*</pre>
***********************************************************************/
public class Installer extends ModuleInstall
{

//**********************************************************************
//** private static members
//**********************************************************************

    private static final Logger log = Logger.getLogger(Installer.class.getName());

//**********************************************************************
//** ModuleInstall overrides
//**********************************************************************

    @Override
    public void restored()
    {
        // Disable certificate validation
        disableCertificateValidation();

        // Register the navigation node factory
        NavigationNodeFactoryManager nodeFactoryManager =
            Lookup.getDefault().lookup(NavigationNodeFactoryManager.class);
        // The same factory instance serves both bundle items and resource items.
        InfomanBundleNodeFactory nodeFactory = new InfomanBundleNodeFactory();
        nodeFactoryManager.register(BundleNavigationItem.class, nodeFactory);
        nodeFactoryManager.register(InfomanResourceNavigationItem.class, nodeFactory);
        // Update the archive
        InfomanSoftwareArchiveManager archiveManager =
            Lookup.getDefault().lookup(InfomanSoftwareArchiveManager.class);
        // The archive update runs after the node factories are registered and before navigation is
        // initialized, so the navigation sees the updated archive.
        archiveManager.update();
        // Initialize navigation
        SoftwareBundleNavigationManager navigationItemManager =
            Lookup.getDefault().lookup(SoftwareBundleNavigationManager.class);
        // This runs after update(), so it initializes the navigation from the archive as update()
        // left it.
        navigationItemManager.init();
        // Run super routine
        super.restored();
    }

    /**
     * This undoes the two registrations made in restored(). The authenticator and the socket
     * factory stay installed.
     */
    @Override
    public void uninstalled()
    {
        // The super routine runs first here, while restored() calls it last.
        super.uninstalled();
        NavigationNodeFactoryManager nodeFactoryManager =
            Lookup.getDefault().lookup(NavigationNodeFactoryManager.class);
        nodeFactoryManager.deregister(BundleNavigationItem.class);
        nodeFactoryManager.deregister(InfomanResourceNavigationItem.class);
    }

    //**********************************************************************
    //** private static methods
    //**********************************************************************

    private static void disableCertificateValidation()
    {
        // The Authenticator default is global to the JVM, and each setDefault call replaces the
        // previous one. This call runs before the socket factory is built, so it takes effect even
        // when building the factory fails below.
        Authenticator.setDefault(new IDMAuthenticator());
        // Create a trust manager that does not validate certificate chains
        TrustManager[] trustAllCerts = new TrustManager[]
        {
            new X509TrustManager()
            {
                public X509Certificate[] getAcceptedIssuers() { return null; }
                public void checkClientTrusted(X509Certificate[] certs, String authType) {}
                public void checkServerTrusted(X509Certificate[] certs, String authType) {}
            }
        };

        // Install the all-trusting trust manager
        try
        {
            // restored() calls this method before update(), so HttpsURLConnection instances
            // created after this call get the socket factory set below.
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            log.info("Installed the all-trusting trust manager");
        }
        catch(Exception e)
        {
            // A failure is only reported. Startup continues, and the earlier default socket
            // factory stays in place.
            Exceptions.printStackTrace(e);
        }
    }

    /**********************************************************************
    * <pre>
    * <b>Class:</b>         IDMAuthenticator<br/>
    * <b>Extends:</b>      Authenticator<br/>
    * </pre>
    *
    *
    **********************************************************************/
    private static class IDMAuthenticator extends Authenticator
    {
        //**********************************************************************
        //** private static final members
        //**********************************************************************

        private static final long TIMEOUT = 3000;   // 3 seconds

        //**********************************************************************
        //** private static members
        //**********************************************************************

        private static long lastTry = 0;


        //**********************************************************************
        //** private methods
        //**********************************************************************

        /***********************************************************************
        * This is a convenience function designed to return the URL Username /
        * Password information in a consistent format.  This sort of thing can
        * only be retrieved during a getPasswordAuthentication request.
        @return The URL password authentication.
        ***********************************************************************/
        private PasswordAuthentication getAuthenticationFromURL()
        {
            // The requesting URL can be null, for example for some proxy requests. In that case no
            // user info is read.
            URL u = getRequestingURL();
            if (u != null)
            {
                String auth = u.getUserInfo();
                if (auth != null)
                {
                    // Username/PW display in browser URL format...
                    int i = auth.indexOf(':');
                    // The split is at the first colon. "bob:pw" gives user "bob" and password
                    // "pw". "bob" gives user "bob" and an empty password. "a:b:c" gives user "a"
                    // and password "b:c".
                    String user = (i == -1) ? auth : auth.substring(0, i);
                    String pwd = (i == -1) ? "" : auth.substring(i+1);
                    return new PasswordAuthentication(user, pwd.toCharArray());
                }
            }
            // Null means the URL carries no user info, and the caller goes on to the dialog.
            return null;
        }

        /*
         * Method called by the JRE when a password authentication is needed.
         */
        @Override
        protected PasswordAuthentication getPasswordAuthentication()
        {
            // An HTTP proxy with authentication enabled is answered from ProxySettings right away.
            // This skips the lastTry timeout, the dialog and the saved username.
            if (RequestorType.PROXY == getRequestorType() && ProxySettings.useAuthentication())
            {
                Logger.getLogger(IDMAuthenticator.class.getName()).log(
                    Level.FINER,
                    "Username set to {0} while request {1}",
                    new Object[]
                    {
                        ProxySettings.getAuthenticationUsername(),
                        getRequestingURL()
                    }
                );
                // This value is returned on every such request, even if it was rejected before.
                // The timeout does not throttle it.
                return new PasswordAuthentication(
                    ProxySettings.getAuthenticationUsername(),
                    ProxySettings.getAuthenticationPassword()
                );
            }

            // Only ask again if no login was declined recently
            if (System.currentTimeMillis() - lastTry > TIMEOUT)
            {
                // Is this a request from a proxy and we have a username associated?
                if (
                    getRequestingProtocol().startsWith("SOCKS") &&
                    ProxySettings.getAuthenticationUsername().length() > 0
                )
                {
                    // This is reached only when the first branch did not apply. SOCKS requests
                    // with a non-empty configured username get the proxy credentials without a
                    // dialog.
                    return new PasswordAuthentication(
                        ProxySettings.getAuthenticationUsername(),
                        ProxySettings.getAuthenticationPassword()
                    );
                }

                // When dialogs are suppressed, the method returns null without setting lastTry and
                // without logging the warning below.
                if (NetworkSettings.isAuthenticationDialogSuppressed())
                {
                    return null;
                }

                // Check if the username/pw are provided in the URL display string
                PasswordAuthentication auth = getAuthenticationFromURL();
                // Credentials embedded in the URL take priority over the remembered username and
                // the dialog.
                if (auth != null)
                {
                    return auth;
                }

                // Tag the request so the username can be read from the
                // preferences if it exists
                Preferences prefs = NbPreferences.forModule(IDMAuthenticator.class);
                // The key identifies the endpoint. For example, protocol "http", host "proxyhost"
                // and port 8080 give "http.auth.proxyhost:8080", and the username is stored under
                // that key plus ".username".
                String propKey = getRequestingProtocol() +
                    ".auth." + getRequestingHost() + ":" + getRequestingPort();

                // The empty default means the dialog opens with a blank username for an endpoint
                // that was never saved.
                String username = prefs.get(propKey + ".username", "");

                // Bring up a dialog : present prompt, username, password to get input from the user.
                String title = NbBundle.getMessage(IDMAuthenticator.class, "Installer.login.title");
                // For a proxy, the title becomes the proxy title, a space and the lower-cased base
                // title.
                if (RequestorType.PROXY.equals(getRequestorType()))
                {
                    title =  NbBundle.getMessage(IDMAuthenticator.class, "Installer.login.title.proxy") + " " //NOI18N
                        + StringUtils.lowerCase(title);
                }
                // A null result counts as a declined login and starts the three-second timeout.
                Credentials cred = DialogUtil.showLoginDialog(getRequestingPrompt(),
                    title, propKey + ".%s", username, DialogUtil.DEFAULT_LOGIN_IMAGE_LEFT,
                    DialogUtil.DEFAULT_LOGIN_IMAGE_RIGHT);

                // User completed the dialog
                if (cred != null)
                {
                    // Save the user name
                    prefs.put(propKey + ".username", cred.getUsername());
                    // Only the username is persisted; the password is never written to
                    // preferences.
                    try
                    {
                        // flush writes the preference to its store now. If that fails, the failure
                        // is only logged and the entered credentials are still returned.
                        prefs.flush();
                    }
                    catch(Exception ex)
                    {
                        Logger.getLogger(IDMAuthenticator.class.getName()).log(Level.WARNING,
                                "Could not save username for host " //NOI18N
                                + getRequestingProtocol() + "://" + getRequestingHost()  //NOI18N
                                + ":" + getRequestingPort(), ex); //NOI18N
                    }

                    // A successful login clears the timeout, so the next request can prompt again
                    // at once.
                    lastTry = 0;

                    // The password array is cloned, so the returned object holds its own copy of
                    // the characters.
                    return new PasswordAuthentication(cred.getUsername(),
                        ArrayUtils.clone(cred.getPassword()));
                }

                // No credentials were entered
                lastTry = System.currentTimeMillis();
            }
            // This is reached after a declined dialog, or when the last decline was at most 3000
            // ms ago. For example, with lastTry at 10000, a request at 12000 gives a difference of
            // 2000, so it ends here; a request at 13001 prompts again.
            Logger.getLogger(IDMAuthenticator.class.getName()).log(
                Level.WARNING, "No authentication set while requesting {0}", getRequestingURL()
            );

            // Returning null makes the JRE treat the request as having no credentials.
            return null;  // Denies the login.
        }
    }
}
