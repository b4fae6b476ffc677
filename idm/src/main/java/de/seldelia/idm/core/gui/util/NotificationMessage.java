package de.seldelia.idm.core.gui.util;

/**
 * A message for the user together with its kind. The kinds are the message types of
 * {@link org.openide.NotifyDescriptor}: 0 error, 1 information, 2 warning.
 *
 * @see Validatable#getNotificationMessage()
 */
public class NotificationMessage {

    public static final int ERROR = 0;

    public static final int INFORMATION = 1;

    public static final int WARNING = 2;

    private final int type;

    private final String message;

    public NotificationMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
