/*
 * Shows NetBeans notifications with an info, warning or error icon and can clear them
 * automatically after a delay. Each overload fills in defaults and passes on, and all of them end
 * in notifyAutoClear: info defaults to LOW priority, warnings to NORMAL, errors to HIGH, and the
 * silent variants use SILENT. Delayed clearing is done on a single shared timer, and the returned
 * Notification lets callers clear it earlier themselves.
 */
package de.seldelia.idm.core.gui.util;

import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.openide.awt.Notification;
import org.openide.awt.NotificationDisplayer;

/**
 * Class containing a set of util-methods to deal with Notifications-API of Netbeans and how implement solutions more
 * easily by encapsulating certain functionalities within this class.
 *
 */
public class NotificationUtil {

    /**
     * The icons are loaded from the class path when the class is initialised.
     */
    private static final ImageIcon INFO_ICON = new ImageIcon(NotificationUtil.class.getResource("/de/seldelia/idm/core/gui/util/info.png"));
    private static final ImageIcon WARN_ICON = new ImageIcon(NotificationUtil.class.getResource("/de/seldelia/idm/core/gui/util/warn.png"));
    private static final ImageIcon ERROR_ICON = new ImageIcon(NotificationUtil.class.getResource("/de/seldelia/idm/core/gui/util/error.png"));

    /**
     * One timer serves all notifications, so clear tasks run one after another on this background
     * thread rather than on the Swing event thread.
     */
    private static final Timer NOTIFICATION_CLEARER_TIMER = new Timer("Notification Clearer");

    public static Notification notifyInfo(String title, String details) {
        return notifyInfo(title, details, null);
    }

    public static Notification notifyInfo(String title, String details, ActionListener al) {
        return notifyInfo(title, details, al, NotificationDisplayer.Priority.LOW);
    }

    public static Notification notifyInfo(String title, String details, ActionListener al, NotificationDisplayer.Priority prio) {
        return notify(title, details, INFO_ICON, al, prio);
    }

    public static Notification notifyInfoAutoClear(String title, String details, long clearAfterMs) {
        return notifyInfoAutoClear(title, details, null, clearAfterMs);
    }

    public static Notification notifyInfoAutoClear(String title, String details, ActionListener al, long clearAfterMs) {
        return notifyInfoAutoClear(title, details, al, NotificationDisplayer.Priority.LOW, clearAfterMs);
    }

    public static Notification notifyInfoAutoClear(String title, String details, ActionListener al, NotificationDisplayer.Priority prio, long clearAfterMs) {
        return notifyAutoClear(title, details, INFO_ICON, al, prio, clearAfterMs);
    }

    public static Notification notifyInfoAutoClearSilent(String title, String details, long clearAfterMs) {
        return notifyInfoAutoClearSilent(title, details, null, clearAfterMs);
    }

    public static Notification notifyInfoAutoClearSilent(String title, String details, ActionListener al, long clearAfterMs) {
        return notifyInfoAutoClear(title, details, al, NotificationDisplayer.Priority.SILENT, clearAfterMs);
    }

    public static Notification notifyInfoSilent(String title, String details) {
        return notifyInfoSilent(title, details, null);
    }

    public static Notification notifyInfoSilent(String title, String details, ActionListener al) {
        return notifyInfo(title, details, al, NotificationDisplayer.Priority.SILENT);
    }

    public static Notification notifyWarn(String title, String details) {
        return notifyWarn(title, details, null);
    }

    public static Notification notifyWarn(String title, String details, ActionListener al) {
        return notifyWarn(title, details, al, NotificationDisplayer.Priority.NORMAL);
    }

    public static Notification notifyWarn(String title, String details, ActionListener al, NotificationDisplayer.Priority prio) {
        return notify(title, details, WARN_ICON, al, prio);
    }

    public static Notification notifyError(String title, String details) {
        return notifyError(title, details, null);
    }

    public static Notification notifyError(String title, String details, ActionListener al) {
        return notifyError(title, details, al, NotificationDisplayer.Priority.HIGH);
    }

    public static Notification notifyError(String title, String details, ActionListener al, NotificationDisplayer.Priority prio) {
        return notify(title, details, ERROR_ICON, al, prio);
    }

    public static Notification notify(String title, String details, Icon icon, ActionListener al, NotificationDisplayer.Priority prio) {
        // A negative delay disables auto-clearing, so the notification stays until it is dismissed
        // or cleared by the caller.
        return notifyAutoClear(title, details, icon, al, prio, -1);
    }

    public static Notification notifyAutoClear(String title, String details, Icon icon, ActionListener al, NotificationDisplayer.Priority prio, long clearAfterMs) {
        // The notification is shown at once; clearing, if requested, happens later.
        final Notification n = NotificationDisplayer.getDefault().notify(title, icon, details, al, prio);
        // Only a positive delay schedules a clear: with 5000 the notification is removed about
        // five seconds after it appears, while 0 or -1 leaves it in place.
        if (clearAfterMs > 0) {
            final TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    n.clear();
                }

            };
            // The task holds its own reference to the notification, so it is cleared even if the
            // caller discards the returned one.
            NOTIFICATION_CLEARER_TIMER.schedule(task, clearAfterMs);
        }
        return n;
    }

}
