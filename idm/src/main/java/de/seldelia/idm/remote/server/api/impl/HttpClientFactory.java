package de.seldelia.idm.remote.server.api.impl;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;

/**
 * Sets up the commons-httpclient 3 clients the XML-RPC calls use.
 */
public class HttpClientFactory {

    private HttpClientFactory() {
    }

    /**
     * Points the client at host and port, sets its timeouts (ms) and, where the platform's proxy
     * settings name one for the URL, the proxy. For https the protocol is registered with
     * serverPort (the server's own port, -1 for 443) as its default port.
     *
     * @param port the port to connect to, e.g. the local end of a tunnel
     */
    public static void configureHttpClient(HttpClient httpClient, String protocol, String host, int port, int serverPort, String uriPath, int connectionTimeout, int soTimeout) {
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeout);
        httpClient.getHttpConnectionManager().getParams().setSoTimeout(soTimeout);
        httpClient.getParams().setSoTimeout(soTimeout);

        if ("https".equalsIgnoreCase(protocol)) {
            Protocol https = new Protocol("https", new SSLProtocolSocketFactory(), serverPort != -1 ? serverPort : 443);
            Protocol.registerProtocol("https", https);
        }

        HostConfiguration hostConfiguration = httpClient.getHostConfiguration();
        hostConfiguration.setHost(host, port, protocol);

        try {
            URI uri = new URI(protocol, null, host, port, "/" + uriPath, null, null);
            List<Proxy> proxies = ProxySelector.getDefault().select(uri);
            for (Proxy proxy : proxies) {
                if (proxy.type() == Proxy.Type.HTTP && proxy.address() instanceof InetSocketAddress) {
                    InetSocketAddress address = (InetSocketAddress) proxy.address();
                    hostConfiguration.setProxy(address.getHostName(), address.getPort());
                    break;
                }
            }
        } catch (Exception ex) {
            // no proxy then
        }
    }
}
