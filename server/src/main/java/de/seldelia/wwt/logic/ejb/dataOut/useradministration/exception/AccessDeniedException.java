package de.seldelia.wwt.logic.ejb.dataOut.useradministration.exception;

/**
 * 
 * <p>
 * Title: AccessDeniedException.java
 * </p>
 * 
 * <p>
 * Description: Exception signalling that access was denied for a user.
 * </p>
 * 
 */

public class AccessDeniedException extends Exception {

	private static final long	serialVersionUID	= -8832943244342270073L;
	private String				user;

	public AccessDeniedException (String userIn) {
		super("Access denied for user: " + userIn);
		// Null is rejected after super(), because super() has to come first, so getUser never
		// returns null.
		if (userIn == null) throw new NullPointerException("Parameter 'user' is null");
		user = userIn;

	}

	public String getUser () {
		return user;
	}

}
