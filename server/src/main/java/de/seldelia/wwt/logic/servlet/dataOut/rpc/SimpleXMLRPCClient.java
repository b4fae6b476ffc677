package de.seldelia.wwt.logic.servlet.dataOut.rpc;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * is a class to invoke remote calls to a SimpleXMLRPCServlet
 *
 */
public class SimpleXMLRPCClient {

    private HttpClient httpClient;
    private String uri;
    private boolean requestCompression;
    private boolean acceptCompression;

    /**
     * constructor
     */
    public SimpleXMLRPCClient() {
        this.httpClient = new HttpClient();
    }

    /**
     * constructor
     *
     * @param uri the destination URI of the client
     */
    public SimpleXMLRPCClient(String uri) {
        this();
        setURI(uri);
    }

    /**
     * Execute rpc call and return the result object
     *
     * @param call the call to send
     * @return the decoded result of the call
     * @throws java.lang.Exception if the call failed or the server returned an exception
     */
    public Object execute(SimpleXMLRPCCall call) throws Exception {
        PostMethod method = new PostMethod(getURI());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLEncoder encoder = new XMLEncoder(out);
        encoder.writeObject(call);
        encoder.close();

        if (isRequestCompression()) {
            // request gzip request parameters
            method.setRequestHeader(new Header("Content-Encoding", "gzip"));
            ByteArrayOutputStream compressedOut = new ByteArrayOutputStream();

            GZIPOutputStream gz = new GZIPOutputStream(compressedOut);
            gz.write(out.toByteArray());
            gz.finish();
            gz.close();

            // switch output to gzip stream
            out = compressedOut;
        }
        // write data
        method.setRequestEntity(new ByteArrayRequestEntity(out.toByteArray()));

        if (isAcceptCompression()) {
            // we also accept a gzip compressed result
            method.setRequestHeader(new Header("Accept-Encoding", "gzip"));
        }

        // now do the call
        int statusCode = this.httpClient.executeMethod(method);
        if (statusCode == HttpStatus.SC_OK) {
            InputStream in;
            Header gzResponseHeader = method.getResponseHeader("Content-Encoding");
            if ((gzResponseHeader != null) && (gzResponseHeader.getValue() != null) && gzResponseHeader.getValue().equals("gzip")) {
                in = new GZIPInputStream(method.getResponseBodyAsStream());
            } else {
                in = method.getResponseBodyAsStream();
            }

            XMLDecoder decoder = new XMLDecoder(in);
            Object result = decoder.readObject();
            decoder.close();

            if (result instanceof Exception) {
                throw (Exception) result;
            }
            return result;
        } else {
            throw new IOException("unexpected return code: " + statusCode);
        }
    }

    /**
     * gets the HttpClient used to send the RPC requests
     *
     * @return the current HttpClient
     */
    public HttpClient getHttpClient() {
        return this.httpClient;
    }

    /**
     * gets the destination URI of the client
     *
     * @return the current destination
     */
    public String getURI() {
        return this.uri;
    }

    /**
     * sets the HttpClient used to send the RPC requests
     *
     * @param httpClient the httpClient used to send requests
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * sets the destination URI of the client
     *
     * @param uri the destination URI of the client
     */
    public void setURI(String uri) {
        this.uri = uri;
    }

    public boolean isRequestCompression() {
        return requestCompression;
    }

    public void setRequestCompression(boolean requestCompression) {
        this.requestCompression = requestCompression;
    }

    public boolean isAcceptCompression() {
        return acceptCompression;
    }

    public void setAcceptCompression(boolean acceptCompression) {
        this.acceptCompression = acceptCompression;
    }
}
