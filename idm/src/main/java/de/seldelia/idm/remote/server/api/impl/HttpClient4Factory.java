package de.seldelia.idm.remote.server.api.impl;

import de.seldelia.idm.core.gui.navigation.api.Credentials;

import java.net.URL;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClients;

/**
 * Builds the HttpClient 4 clients the REST proxies use.
 */
public class HttpClient4Factory {

    private HttpClient4Factory() {
    }

    /**
     * A client that answers the server's authentication requests with the given credentials. TLS
     * and proxies follow the JVM's system properties.
     */
    public static HttpClient createHttpsClient(URL url, Credentials credentials) {
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        credentialsProvider.setCredentials(new AuthScope(url.getHost(), url.getPort() != -1 ? url.getPort() : url.getDefaultPort()),
                new UsernamePasswordCredentials(credentials.getUsername(), new String(credentials.getPassword())));
        return HttpClients.custom()
                .useSystemProperties()
                .setDefaultCredentialsProvider(credentialsProvider)
                .build();
    }
}
