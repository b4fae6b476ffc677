/*
 * Describes an RPC call: the method name that selects a handler, plus parameters stored and read
 * by key.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc;

public interface SimpleXMLRPCCall {
    public void addParameter(String key, Object parameter);

    public String getMethod();

    public Object getParameter(String key);

    public void removeParameter(String key);

    public void setMethod(String method);
}
