package de.seldelia.wwt.logic.ejb.general.use.user;

public class UserNotFoundException extends Exception
{
    private long userId;

    public UserNotFoundException()
    {
    }

    public UserNotFoundException(String msg)
    {
        super(msg);
    }

    /**
     * Only this constructor sets userId; the others leave getUserId returning 0.
     */
    public UserNotFoundException(long userId, Throwable cause)
    {
        super(cause);
        this.userId = userId;
    }

    /**
     * Get the userId of the user which was not found.
     *
     * @return the id of the user.
     */
    public long getUserId()
    {
        return this.userId;
    }
}
