package de.seldelia.wwt.logic.servlet.dataOut.rpc;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleXMLRPCCallImpl implements SimpleXMLRPCCall {

    private static final Log log = LogFactory.getLog(SimpleXMLRPCCallImpl.class);

    protected static final String ENCODE_PREFIX = "ENC:";
    private Map<String, Object> parameters = new HashMap<String, Object>();
    private String method;

    public void addParameter(String key, Object parameter) {
        try {
            this.parameters.put(key, transparentEncode(parameter));
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public String getMethod() {
        return method;
    }

    public Object getParameter(String key) {
        Object value = this.parameters.get(key);
        try {
            return transparentDecode(value);
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public Map<String, Object> getParameters() {
        return this.parameters;
    }

    public void removeParameter(String key) {
        this.parameters.remove(key);
    }

    public void setMethod(String method) {
        this.method = method;

    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    /**
     * decodes a byte-array that has been previous encoded from the byte-array as a base64-encoded string.
     * <p/>
     * Nearly invisble means, he has to read the source to be aware of it.
     *
     * @param value the object to decode if possible
     * @return the decoded object  or the parameter value if the parameter could not be decoded
     * @exception  java.io.UnsupportedEncodingException if the UTF8 encoding is not supported
     */
    protected Object transparentDecode(Object value) throws UnsupportedEncodingException {
        if (value instanceof String) {
            if (((String) value).startsWith(ENCODE_PREFIX)) {
                String content = ((String) value).substring(ENCODE_PREFIX.length());
                return Base64.decodeBase64(content.getBytes("UTF8"));
            }
        }
        return value;
    }

    /**
     * encodes a byte-array to a base64-encoded string to get it transparent as simple string over the transport mechanism.
     * <p/>
     * Nearly invisible means, someone has to read the source to be aware of it and restore the byte-array
     * on the other side of the call
     *
     * @param value the byte-array to encode
     * @return the encoded object if possible or
     *         the input paramter if the parameter could not encoded
     * @exception java.io.UnsupportedEncodingException if the UTF8 encoding is not supported
     */
    protected Object transparentEncode(Object value) throws UnsupportedEncodingException {
        if (value instanceof byte[]) {
            StringBuilder buffer = new StringBuilder(ENCODE_PREFIX);
            buffer.append(new String(Base64.encodeBase64((byte[]) value), "UTF8"));
            return buffer.toString();
        }
        return value;
    }

}
