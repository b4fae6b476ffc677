package de.seldelia.idm.ssh.service;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.awt.BorderLayout;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * An SSH tunnel to a server: a chain of SSH hops, each "[user@]host[:port]", the last of which
 * forwards a local port to the server's host and port. Keys and known hosts are read from the
 * user's ~/.ssh; passwords, passphrases and unknown host keys are asked for.
 */
public class SSHConnection {

    private static final int DEFAULT_SSH_PORT = 22;
    private static final int CONNECT_TIMEOUT = 30000;

    private final JSch jsch = new JSch();
    private final List<String> hops = new ArrayList<String>();
    private final List<Session> sessions = new ArrayList<Session>();
    private int connectionPort = -1;

    public SSHConnection() {
        File sshDir = new File(System.getProperty("user.home"), ".ssh");
        for (String key : new String[]{"id_rsa", "id_ecdsa", "id_ed25519"}) {
            File keyFile = new File(sshDir, key);
            if (keyFile.isFile()) {
                try {
                    jsch.addIdentity(keyFile.getAbsolutePath());
                } catch (JSchException ex) {
                    // a key that cannot be read is left out
                }
            }
        }
        File knownHosts = new File(sshDir, "known_hosts");
        if (knownHosts.isFile()) {
            try {
                jsch.setKnownHosts(knownHosts.getAbsolutePath());
            } catch (JSchException ex) {
                // unknown hosts are asked for then
            }
        }
    }

    /**
     * Adds hops to the chain, in order.
     */
    public void addTunnel(Collection<String> tunnel) {
        hops.addAll(tunnel);
    }

    /**
     * Connects the hops and forwards a free local port to the host and port of url.
     *
     * @see #getConnectionPort()
     */
    public synchronized void establishTunnel(String url) throws JSchException, MalformedURLException {
        if (hops.isEmpty()) {
            throw new IllegalStateException("No tunnel hops given");
        }
        URL target = new URL(url);
        String targetHost = target.getHost();
        int targetPort = target.getPort() != -1 ? target.getPort() : target.getDefaultPort();

        String host = null;
        int port = -1;
        for (int i = 0; i < hops.size(); i++) {
            String hop = hops.get(i).trim();
            String user = System.getProperty("user.name");
            int at = hop.indexOf('@');
            if (at != -1) {
                user = hop.substring(0, at);
                hop = hop.substring(at + 1);
            }
            String hopHost = hop;
            int hopPort = DEFAULT_SSH_PORT;
            int colon = hop.lastIndexOf(':');
            if (colon != -1) {
                hopHost = hop.substring(0, colon);
                hopPort = Integer.parseInt(hop.substring(colon + 1));
            }

            // the first hop is reached directly, every further one through the forward of the
            // hop before
            Session session;
            if (host == null) {
                session = jsch.getSession(user, hopHost, hopPort);
            } else {
                session = jsch.getSession(user, host, port);
                session.setHostKeyAlias(hopHost);
            }
            session.setUserInfo(new DialogUserInfo(user + "@" + hopHost));
            session.connect(CONNECT_TIMEOUT);
            sessions.add(session);

            if (i < hops.size() - 1) {
                String next = hops.get(i + 1).trim();
                next = next.substring(next.indexOf('@') + 1);
                int nextColon = next.lastIndexOf(':');
                String nextHost = nextColon != -1 ? next.substring(0, nextColon) : next;
                int nextPort = nextColon != -1 ? Integer.parseInt(next.substring(nextColon + 1)) : DEFAULT_SSH_PORT;
                port = session.setPortForwardingL(0, nextHost, nextPort);
                host = "localhost";
            } else {
                connectionPort = session.setPortForwardingL(0, targetHost, targetPort);
            }
        }
    }

    /**
     * @return the local port forwarded to the server, -1 before {@link #establishTunnel(String)}
     */
    public int getConnectionPort() {
        return connectionPort;
    }

    /**
     * Closes the hops, the last first.
     */
    public synchronized void disconnect() {
        for (int i = sessions.size() - 1; i >= 0; i--) {
            sessions.get(i).disconnect();
        }
        sessions.clear();
        connectionPort = -1;
    }

    /**
     * Asks the user through the platform's dialogs.
     */
    private static class DialogUserInfo implements UserInfo {

        private final String destination;
        private String password;
        private String passphrase;

        DialogUserInfo(String destination) {
            this.destination = destination;
        }

        @Override
        public String getPassphrase() {
            return passphrase;
        }

        @Override
        public String getPassword() {
            return password;
        }

        @Override
        public boolean promptPassword(String message) {
            password = promptSecret(message);
            return password != null;
        }

        @Override
        public boolean promptPassphrase(String message) {
            passphrase = promptSecret(message);
            return passphrase != null;
        }

        @Override
        public boolean promptYesNo(String message) {
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(message, destination, NotifyDescriptor.YES_NO_OPTION);
            return NotifyDescriptor.YES_OPTION.equals(DialogDisplayer.getDefault().notify(nd));
        }

        @Override
        public void showMessage(String message) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(message));
        }

        private String promptSecret(String message) {
            JPasswordField field = new JPasswordField(20);
            JPanel panel = new JPanel(new BorderLayout(0, 5));
            panel.add(new JLabel(message), BorderLayout.NORTH);
            panel.add(field, BorderLayout.CENTER);
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(panel, destination, NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.PLAIN_MESSAGE);
            if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(nd))) {
                return new String(field.getPassword());
            }
            return null;
        }
    }
}
