package de.seldelia.idm.core.gui.util;

import de.seldelia.idm.core.gui.LoginPanel;
import de.seldelia.idm.core.gui.navigation.api.Credentials;

import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.netbeans.api.keyring.Keyring;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotificationLineSupport;
import org.openide.NotifyDescriptor;
import org.openide.util.ImageUtilities;
import org.openide.util.NbPreferences;
import org.openide.windows.WindowManager;

/**
 * Shows the application's dialogs through the platform's DialogDisplayer: messages, questions,
 * dialog descriptors, the login dialog and the file chooser.
 */
public class DialogUtil {

    /**
     * The value a dialog returns when the user confirmed it.
     */
    public static final Object OK_OPTION = NotifyDescriptor.OK_OPTION;

    /**
     * Images beside the login form; null when the image is not shipped.
     */
    public static final Icon DEFAULT_LOGIN_IMAGE_LEFT = ImageUtilities.loadImageIcon("de/seldelia/idm/core/gui/util/login_left.png", false);

    public static final Icon DEFAULT_LOGIN_IMAGE_RIGHT = ImageUtilities.loadImageIcon("de/seldelia/idm/core/gui/util/login_right.png", false);

    private DialogUtil() {
    }

    public static void showInfoDialog(String message, String title) {
        showMessageDialog(message, title, NotifyDescriptor.INFORMATION_MESSAGE);
    }

    public static void showWarnDialog(String message) {
        showMessageDialog(message, null, NotifyDescriptor.WARNING_MESSAGE);
    }

    public static void showErrorDialog(String message) {
        showMessageDialog(message, null, NotifyDescriptor.ERROR_MESSAGE);
    }

    public static void showErrorDialog(String message, String title) {
        showMessageDialog(message, title, NotifyDescriptor.ERROR_MESSAGE);
    }

    private static void showMessageDialog(String message, String title, int messageType) {
        NotifyDescriptor nd = new NotifyDescriptor.Message(message, messageType);
        if (title != null) {
            nd.setTitle(title);
        }
        DialogDisplayer.getDefault().notify(nd);
    }

    /**
     * Asks an OK/cancel question; the message may be a text or a component.
     *
     * @return {@link #OK_OPTION} when confirmed
     */
    public static Object showOkCancelQuestionDialog(Object message, String title) {
        NotifyDescriptor nd = new NotifyDescriptor.Confirmation(message, title, NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.QUESTION_MESSAGE);
        return DialogDisplayer.getDefault().notify(nd);
    }

    /**
     * Shows the descriptor and returns the option the user chose.
     */
    public static Object showDialogDescriptor(NotifyDescriptor descriptor) {
        return DialogDisplayer.getDefault().notify(descriptor);
    }

    /**
     * @param optionType one of the NotifyDescriptor option types, e.g. -1 (DEFAULT_OPTION)
     * @param options the buttons to show instead of those of the option type
     */
    public static DialogDescriptor createDialogDescriptor(Object innerPane, String title, boolean modal, int optionType, Object[] options) {
        DialogDescriptor dd = new DialogDescriptor(innerPane, title, modal, optionType, null, null);
        dd.setOptions(options);
        return dd;
    }

    /**
     * Asks for username and password. With "store password" ticked, the password is kept in the
     * keyring under keyFormat formatted with "password", and offered again next time.
     *
     * @param keyFormat format of the keys the entries are stored under, e.g. "host.%s"
     * @return the entered credentials, or null when the user cancelled
     */
    public static Credentials showLoginDialog(String message, String title, String keyFormat, String username, Icon imageLeft, Icon imageRight) {
        final LoginPanel panel = new LoginPanel();
        panel.setMessage(message);
        panel.setImage(imageLeft, imageRight);
        panel.setUsernameFieldEnabled(true);
        panel.setUsername(username);

        String passwordKey = keyFormat != null ? String.format(keyFormat, "password") : null;
        if (passwordKey != null) {
            panel.setPassword(Keyring.read(passwordKey));
        }

        final DialogDescriptor dd = new DialogDescriptor(panel, title, true, NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.OK_OPTION, null);
        final NotificationLineSupport nls = dd.createNotificationLineSupport();
        ValidationListener listener = new ValidationListener() {

            @Override
            public void validationChanged() {
                dd.setValid(panel.checkValidation());
                notificationChanged();
            }

            @Override
            public void notificationChanged() {
                NotificationMessage msg = panel.getNotificationMessage();
                if (msg == null) {
                    nls.clearMessages();
                } else if (msg.getType() == NotificationMessage.ERROR) {
                    nls.setErrorMessage(msg.getMessage());
                } else if (msg.getType() == NotificationMessage.WARNING) {
                    nls.setWarningMessage(msg.getMessage());
                } else {
                    nls.setInformationMessage(msg.getMessage());
                }
            }
        };
        panel.addValidationListener(listener);
        listener.validationChanged();

        Object result = DialogDisplayer.getDefault().notify(dd);
        panel.removeValidationListener(listener);
        if (!NotifyDescriptor.OK_OPTION.equals(result)) {
            return null;
        }

        final String user = panel.getUsername().trim();
        final char[] password = panel.getPassword();
        NbPreferences.forModule(LoginPanel.class).putBoolean("login.storePasswords", panel.isStorePassword());
        if (passwordKey != null) {
            if (panel.isStorePassword()) {
                Keyring.save(passwordKey, password.clone(), title);
            } else {
                Keyring.delete(passwordKey);
            }
        }
        return new Credentials() {

            @Override
            public String getUsername() {
                return user;
            }

            @Override
            public char[] getPassword() {
                return password;
            }
        };
    }

    /**
     * Lets the user pick one file. The folder shown first is the one remembered under
     * currentPathKey, and the folder of the chosen file is remembered there.
     *
     * @param fileSelectionMode one of JFileChooser's modes, e.g. 0 (FILES_ONLY)
     * @return the chosen file, or null when the user cancelled
     */
    public static File showSingleOpenFileChooserDialog(String currentPathKey, boolean acceptAllFileFilterUsed, boolean fileHidingEnabled, int fileSelectionMode, FileFilter... filters) {
        Preferences prefs = NbPreferences.forModule(DialogUtil.class);
        JFileChooser chooser = new JFileChooser(prefs.get(currentPathKey, null));
        chooser.setMultiSelectionEnabled(false);
        chooser.setAcceptAllFileFilterUsed(acceptAllFileFilterUsed);
        chooser.setFileHidingEnabled(fileHidingEnabled);
        chooser.setFileSelectionMode(fileSelectionMode);
        for (FileFilter filter : filters) {
            chooser.addChoosableFileFilter(filter);
        }
        if (filters.length > 0) {
            chooser.setFileFilter(filters[0]);
        }
        if (chooser.showOpenDialog(WindowManager.getDefault().getMainWindow()) == JFileChooser.APPROVE_OPTION) {
            prefs.put(currentPathKey, chooser.getCurrentDirectory().getAbsolutePath());
            return chooser.getSelectedFile();
        }
        return null;
    }

    /**
     * A one-line text input with a title.
     */
    public static class InputLine extends NotifyDescriptor.InputLine {

        public InputLine(String text, String title) {
            super(text, title);
        }
    }
}
