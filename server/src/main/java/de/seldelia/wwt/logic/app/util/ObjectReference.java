/*
 * Wraps any object and exposes its class name, hex hash code and toString as strings; main shows
 * this on a TestClass instance.
 */
package de.seldelia.wwt.logic.app.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObjectReference  {

	private static final Log log = LogFactory.getLog(ObjectReference.class);

	private Object object;

	/**
	 * The object is not checked, so with null every getter throws NullPointerException.
	 */
	public ObjectReference(Object obj) {
		object = obj;
	}

	public String getClassName() {
		return object.getClass().getName();
	}

	/**
	 * For example, hash code 255 gives "ff"; for TestClass this matches the suffix after '@' in
	 * its default toString.
	 */
	public String getHashCode() {
		return Integer.toHexString(object.hashCode());
	}

	public String getString() {
		return object.toString();

	}

	public static void main(String[] args) {
		TestClass testClass = new TestClass();
		System.out.println("testClass.toString(): " + testClass.toString());

		System.out.println("create object reference ...");

		ObjectReference objRef = new ObjectReference(testClass);

		System.out.println("class name: " + objRef.getClassName());
		System.out.println("hash code: " + objRef.getHashCode());
		System.out.println("string: " + objRef.getString());

	}
}
