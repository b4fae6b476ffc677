package de.seldelia.util.service;

public class ServiceNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param name name of the service
	 */
	public ServiceNotFoundException(String name) {
		super(name);
	}
}
