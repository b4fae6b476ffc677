package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

/**
 * Exception thrown if a user cannot be found.
 */
public class UserNotFoundException extends Exception {

    /** the series version constant. */
    private static final long serialVersionUID = -6878160014537504817L;

    /** the user id. */
    private long userId;

    /**
     * Instantiates a new user not found exception.
     */
    public UserNotFoundException() {
        super();
    }

    /**
     * Instantiates a new user not found exception.
     * 
     * @param msg an exception message
     */
    public UserNotFoundException(final String msg) {
        super(msg);
    }

    /**
     * Instantiates a new user not found exception.
     * 
     * @param userId the id of the missing user
     * @param cause the causing exception
     */
    public UserNotFoundException(final long userId, final Throwable cause) {
        // Keeps the id of the missing user. The other constructors leave it at 0.
        super(cause);
        this.userId = userId;
    }

    /**
     * retrieves the usedId.
     * 
     * @return the retrieved userId
     */
    public long getUserId() {
        // Returns 0 unless the exception was built with the id constructor.
        return this.userId;
    }
}
