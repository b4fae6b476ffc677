package de.seldelia.wwt.logic.servlet.dataOut.rpc;

public interface SimpleRPCHandler {

    /**
     * This method starts the actual invocation of the handler.
     *
     * @param sc in this <code>SimpleXMLRPCCall</code> contains the method and parameters
     * @return the result of this call
     * @exception java.lang.Exception if something went wrong
     */
    public Object execute(SimpleXMLRPCCall sc) throws Exception;

    /**
     * getMethodName is used to register the handler for the correct method
     *
     * @return the unique method name for the handler
     */
    public String getMethodName();

    /**
     * maybe the implementation has to initialize some resources, then this is the place to do this
     * @exception java.lang.Exception if something went wrong
     */
    public void init() throws Exception;

    public boolean isDisabled();

}
