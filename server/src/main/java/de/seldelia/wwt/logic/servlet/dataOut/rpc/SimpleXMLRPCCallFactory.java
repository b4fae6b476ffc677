/*
 * Hands out new calls as SimpleXMLRPCCallImpl, so callers depend only on the interface.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc;

public final class SimpleXMLRPCCallFactory {

    private SimpleXMLRPCCallFactory() {
    }

    public static SimpleXMLRPCCall createCall() {
        return new SimpleXMLRPCCallImpl();
    }
}
