/*
 * Login form with a password field and a store-password checkbox, plus three optional rows:
 * images, a message and the username. Each optional row is shown or hidden by switching its
 * FormLayout row spec between "pref" and "0dlu" and by adding or removing a lazily built
 * placeholder panel. Whether the username placeholder exists also decides whether a username is
 * required. Every edit of either field, and every Caps Lock release, fires validationChanged to
 * the registered listeners. Those listeners then query checkValidation and getNotificationMessage,
 * which apply the same username and password rules; the latter also adds a Caps Lock warning.
 */
package de.seldelia.idm.core.gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import de.seldelia.idm.core.gui.util.NotificationMessage;
import de.seldelia.idm.core.gui.util.Validatable;
import de.seldelia.idm.core.gui.util.ValidationListener;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

public class LoginPanel extends JPanel implements Validatable {

    private static final CellConstraints cc = new CellConstraints();
    /**
     * Rows: 1 images, 2 message, 3 username, 4 password, 5 gap, 6 checkbox. Columns 2 and 4 hold
     * labels and fields, and the 3dlu columns are margins.
     */
    private final FormLayout layout = new FormLayout("3dlu, 45dlu, 3dlu, min:grow, 3dlu", "pref, pref, pref, pref, 3dlu, pref");
    private final FormLayout imgPlaceholderPanelLayout = new FormLayout("pref, fill:default:grow, pref", "pref, 5dlu");
    private final FormLayout messagePlaceholderPanelLayout = new FormLayout("fill:default:grow", "pref, 5dlu");
    private final FormLayout usernamePlaceholderPanelLayout = new FormLayout("45dlu, 3dlu, min:grow", "pref, 3dlu");
    /**
     * Every access is synchronized on the list itself. Listeners are called while that lock is
     * held.
     */
    protected final List<ValidationListener> listeners = new ArrayList<ValidationListener>();
    private final JLabel imgLeftLbl = new JLabel();
    private final JLabel imgRightLbl = new JLabel();
    private final JLabel messageLbl = new JLabel();
    private final JLabel usernameLbl = new JLabel(NbBundle.getMessage(LoginPanel.class, "LoginPanel.usernameLbl.text"));
    private final JTextField usernameTxtFld = new JTextField();
    private final JLabel passwordLbl = new JLabel(NbBundle.getMessage(LoginPanel.class, "LoginPanel.passwordLbl.text"));
    private final JPasswordField passwordFld = new JPasswordField();
    private final JCheckBox storePasswordChkBox = new JCheckBox(NbBundle.getMessage(LoginPanel.class, "LoginPanel.storePasswordChkBox.text"));
    /**
     * A null placeholder means its row is hidden. A non-null placeholder means it is currently
     * added to the panel.
     */
    private JPanel imgPlaceholderPanel = null;
    private JPanel messagePlaceholderPanel = null;
    private JPanel usernamePlaceholderPanel = null;

    public LoginPanel() {
        setLayout(layout);
        initComponents();

        // One notifier instance is shared by both documents, so typing in either field triggers
        // the same validationChanged event.
        ValidationChangedNotifier vcn = new ValidationChangedNotifier();
        usernameTxtFld.getDocument().addDocumentListener(vcn);
        passwordFld.getDocument().addDocumentListener(vcn);

        // The Caps Lock listener is attached only when the toolkit can report locking-key state.
        // It is registered on the panel and on both fields, so whichever has focus sees the key
        // release.
        if (isGetLockingKeyStateSupported()) {
            CapsLockChecker clc = new CapsLockChecker();
            this.addKeyListener(clc);
            usernameTxtFld.addKeyListener(clc);
            passwordFld.addKeyListener(clc);
        }
    }

    private void initComponents() {

        imgLeftLbl.setOpaque(false);
        imgRightLbl.setOpaque(false);
        messageLbl.setOpaque(false);

        usernameLbl.setOpaque(false);
        passwordLbl.setOpaque(false);
        storePasswordChkBox.setOpaque(false);
        // The checkbox starts from the module preference "login.storePasswords" (default false).
        // This class never writes the preference back; callers read isStorePassword.
        storePasswordChkBox.setSelected(NbPreferences.forModule(LoginPanel.class).getBoolean("login.storePasswords", false));

        // Only the password row and the checkbox are placed here. The image, message and username
        // rows are added later by their setters.
        add(passwordLbl, cc.xy(2, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        add(passwordFld, cc.xy(4, 4));
        add(storePasswordChkBox, cc.xyw(2, 6, 3, CellConstraints.RIGHT, CellConstraints.CENTER));
    }

    private String convertToMultilineText(String text) {
        // Example: "a\nb" becomes "<html>a<br>b</html>". Text without a newline is returned
        // unchanged as plain label text.
        if (text.contains("\n")) {
            return "<html>" + StringUtils.replace(text, "\n", "<br>") + "</html>";
        }

        return text;
    }

    private String ensureMessageLength(String text) {
        // Wraps at 60 characters by inserting line breaks. setMessage calls this before
        // convertToMultilineText, so those breaks become <br> tags.
        return WordUtils.wrap(text, 60);
    }

    public String getUsername() {
        return usernameTxtFld.getText();
    }

    public char[] getPassword() {
        return passwordFld.getPassword();
    }

    public boolean isStorePassword() {
        return storePasswordChkBox.isSelected();
    }

    /**
     * When both icons are null the image row collapses and its placeholder is removed. If at least
     * one icon is given, both labels are updated (one may show nothing) and the placeholder is
     * created once, spanning all five columns.
     */
    public void setImage(Icon leftImage, Icon rightImage) {
        if (leftImage == null && rightImage == null) {
            layout.setRowSpec(1, RowSpec.decode("0dlu"));

            if (imgPlaceholderPanel != null) {
                remove(imgPlaceholderPanel);
                imgPlaceholderPanel = null;
            }
        } else {
            imgLeftLbl.setIcon(leftImage);
            imgRightLbl.setIcon(rightImage);

            if (imgPlaceholderPanel == null) {
                imgPlaceholderPanel = createImgPlaceholderPanel();
                add(imgPlaceholderPanel, cc.xyw(1, 1, 5));
            }

            layout.setRowSpec(1, RowSpec.decode("pref"));
        }

        // Changing row specs and children needs revalidate to recompute the layout. The same pair
        // of calls ends each row-toggling setter.
        repaint();
        revalidate();
    }

    public void setMessage(String text) {

        if (text == null) {
            text = "";
        }

        // Null and whitespace-only text both hide the message row.
        if (text.trim().length() == 0) {
            layout.setRowSpec(2, RowSpec.decode("0dlu"));

            if (messagePlaceholderPanel != null) {
                remove(messagePlaceholderPanel);
                messagePlaceholderPanel = null;
            }
        } else {
            // The label's text is replaced on every call, but its placeholder panel is only added
            // if it is not already present.
            messageLbl.setText(convertToMultilineText(ensureMessageLength(text)));

            if (messagePlaceholderPanel == null) {
                messagePlaceholderPanel = createMessagePlaceholderPanel();
                add(messagePlaceholderPanel, cc.xyw(2, 2, 3));
            }

            layout.setRowSpec(2, RowSpec.decode("pref"));
        }

        repaint();
        revalidate();
    }

    public void setPassword(char[] password) {

        // Null clears the field instead of being passed to new String.
        if (password == null) {
            password = new char[0];
        }

        passwordFld.setText(new String(password));
    }

    public void setUsername(String username) {
        usernameTxtFld.setText(username);
    }

    /**
     * Besides toggling row 3, this decides whether checkValidation and getNotificationMessage
     * require a username.
     */
    public void setUsernameFieldEnabled(boolean enabled) {
        if (enabled) {
            layout.setRowSpec(3, RowSpec.decode("pref"));

            if (usernamePlaceholderPanel == null) {
                usernamePlaceholderPanel = createUsernamePlaceholderPanel();
                add(usernamePlaceholderPanel, cc.xyw(2, 3, 3));
            }
        } else {
            if (usernamePlaceholderPanel != null) {
                remove(usernamePlaceholderPanel);
                usernamePlaceholderPanel = null;
            }

            layout.setRowSpec(3, RowSpec.decode("0dlu"));
        }

        repaint();
        revalidate();
    }

    @Override
    public boolean checkValidation() {
        // The username is trimmed, so spaces alone count as missing. The password is not trimmed.
        String username = getUsername().trim();
        char[] password = getPassword();

        // A username is required only while its row is shown.
        if (usernamePlaceholderPanel != null && username.length() == 0) {
            return false;
        }

        if (password == null || password.length == 0) {
            return false;
        }

        return true;
    }

    @Override
    public NotificationMessage getNotificationMessage() {
        // The username and password checks repeat checkValidation in the same order, so the
        // message always matches the first failing rule.
        String username = getUsername().trim();
        char[] password = getPassword();

        if (usernamePlaceholderPanel != null && username.length() == 0) {
            return new NotificationMessage(0, NbBundle.getMessage(LoginPanel.class, "LoginPanel.validationMsg.usernameMissing"));
        }

        if (password == null || password.length == 0) {
            return new NotificationMessage(0, NbBundle.getMessage(LoginPanel.class, "LoginPanel.validationMsg.passwordMissing"));
        }

        // The Caps Lock warning is produced only when both fields pass. Null means there is
        // nothing to report.
        if (isGetLockingKeyStateSupported() && isCapsLockActivated()) {
            return new NotificationMessage(2, NbBundle.getMessage(LoginPanel.class, "LoginPanel.capsLockWarningLbl.text"));
        } else {
            return null;
        }
    }

    @Override
    public void addValidationListener(ValidationListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    @Override
    public void fireNotificationChanged() {
        synchronized (listeners) {
            for (ValidationListener l : listeners) {
                l.notificationChanged();
            }
        }
    }

    @Override
    public void fireValidationChanged() {
        synchronized (listeners) {
            for (ValidationListener l : listeners) {
                l.validationChanged();
            }
        }
    }

    @Override
    public void removeValidationListener(ValidationListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    /**
     * Each create method builds a transparent panel holding labels that are fields of this class.
     * Re-creating a panel after removal reuses the same label instances.
     */
    private JPanel createImgPlaceholderPanel() {
        JPanel ret = new JPanel(imgPlaceholderPanelLayout);
        ret.setOpaque(false);

        // Left icon in column 1 and right icon in column 3. The growing middle column pushes them
        // to the edges.
        ret.add(imgLeftLbl, cc.xy(1, 1, CellConstraints.LEFT, CellConstraints.CENTER));
        ret.add(imgRightLbl, cc.xy(3, 1, CellConstraints.RIGHT, CellConstraints.CENTER));

        return ret;
    }

    private JPanel createMessagePlaceholderPanel() {
        JPanel ret = new JPanel(messagePlaceholderPanelLayout);
        ret.setOpaque(false);

        ret.add(messageLbl, cc.xy(1, 1, CellConstraints.LEFT, CellConstraints.CENTER));

        return ret;
    }

    private JPanel createUsernamePlaceholderPanel() {
        JPanel ret = new JPanel(usernamePlaceholderPanelLayout);
        ret.setOpaque(false);

        ret.add(usernameLbl, cc.xy(1, 1, CellConstraints.RIGHT, CellConstraints.CENTER));
        ret.add(usernameTxtFld, cc.xy(3, 1));
        return ret;
    }

    private boolean isCapsLockActivated() {
        try {
            // Any exception, such as UnsupportedOperationException on platforms without
            // locking-key support, is reported as Caps Lock off.
            return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
        } catch (Exception ex) {
            return false;
        }
    }

    private boolean isGetLockingKeyStateSupported() {
        try {
            // Probes support by making the call once and discarding the result. This runs in the
            // constructor and again on every getNotificationMessage call.
            Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Reacts only to releases of the Caps Lock key. It fires validationChanged, not
     * notificationChanged, so listeners re-query both the validity and the message.
     */
    private class CapsLockChecker extends KeyAdapter {

        @Override
        public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_CAPS_LOCK) {
                fireValidationChanged();
            }
        }
    }

    /**
     * Every insert, remove or attribute change in either document fires validationChanged, one
     * event per edit.
     */
    private class ValidationChangedNotifier implements DocumentListener {

        @Override
        public void changedUpdate(DocumentEvent e) {
            fireValidationChanged();
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            fireValidationChanged();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            fireValidationChanged();
        }
    }
}
