package de.seldelia.util.service;

public class ServiceInstantiationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param name name of the service
	 */
	public ServiceInstantiationException(String name) {
		super(name);
	}
}
