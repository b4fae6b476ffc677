/*
 * Answers every call on a cglib proxy, either by running the superclass implementation or by
 * returning a default value for the method's return type. The invokeMethods flag picks the path,
 * so it must be set before the proxy is first called.
 */
package de.seldelia.util.service;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceInterceptor implements MethodInterceptor {

	private static final Log log = LogFactory.getLog(ServiceInterceptor.class);
	
	/**
	 * While false, no implementation is run and each call only yields a default value.
	 */
	private boolean invokeMethods = false;
	
	public Object intercept(final Object instance, final Method method, final Object arguments[], final MethodProxy proxy) throws Throwable {
		log.debug("intercept method " + method.getName());
		try {
			if (invokeMethods) {
				log.debug("invoke method " + method.getName());
				return proxy.invokeSuper(instance, arguments);
			}
		} catch (Throwable t) {
			log.debug("intercept " + method.getName() + " runs into", t);
			throw t;
		}
		return createReturnValue(method);
	}

	/**
	 * Primitives get their default from a one-element array, so int gives 0 and boolean false, and
	 * void gives null. Other types get a no-argument instance, or null when Class.newInstance
	 * throws InstantiationException, as for an interface or abstract class.
	 */
	private Object createReturnValue(Method method) throws InstantiationException, IllegalAccessException {
		Class type = method.getReturnType();
		if (type.isPrimitive()) {
			if (Void.TYPE.equals(type)) {
				return null;
			} else {
				// create a new array with 1 element and return the first element (=> primitive default value)
				return Array.get(Array.newInstance(type, 1), 0);
			}
		}
		try {
			return type.newInstance();
		} catch (InstantiationException e) {
			return null;
		}
	}
	
	public boolean isInvokeMethods() {
		return invokeMethods;
	}
	
	public void setInvokeMethods(boolean invokeMethods) {
		this.invokeMethods = invokeMethods;
	}
}
