/*
 * Shows a unit's details in an info dialog, building the text on a RequestProcessor thread.
 * getDetails assembles HTML with four fixed identity lines, then one line per setup entry from
 * getEnv. If reading the setup throws, a single line with the exception message takes the place of
 * the entries, so the dialog still opens with the identity lines.
 */
package de.seldelia.idm.remote.server.navigation;

import de.seldelia.idm.core.gui.util.DialogUtil;
import de.seldelia.idm.remote.server.api.RemoteInfoman;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringEscapeUtils;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/**
 * Shows a unit's details: its identity and the setup values the server holds for it
 * ({@link RemoteInfoman#getEnv()}).
 */
public final class ShowUnitDetailsAction implements ActionListener {

    private static final Logger log = Logger.getLogger(ShowUnitDetailsAction.class.getName());

    private static final RequestProcessor RP = new RequestProcessor(ShowUnitDetailsAction.class);

    /**
     * The unit whose details are shown; its name also fills the dialog title.
     */
    private final RemoteInfoman context;

    public ShowUnitDetailsAction(RemoteInfoman context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RP.post(new Runnable() {

            @Override
            public void run() {
                // getDetails runs to completion before the dialog is shown, so any getEnv call is
                // finished first.
                DialogUtil.showInfoDialog(getDetails(context), NbBundle.getMessage(ShowUnitDetailsAction.class,
                        "ShowUnitDetailsAction.title", context.getName()));
            }
        });
    }

    /**
     * @return the details as HTML, one "key: value" line each
     */
    public static String getDetails(RemoteInfoman unit) {
        StringBuilder sb = new StringBuilder("<html>");
        line(sb, NbBundle.getMessage(ShowUnitDetailsAction.class, "ShowUnitDetailsAction.name"), unit.getName());
        line(sb, NbBundle.getMessage(ShowUnitDetailsAction.class, "ShowUnitDetailsAction.unitId"), unit.getUnitId());
        line(sb, NbBundle.getMessage(ShowUnitDetailsAction.class, "ShowUnitDetailsAction.serialNumber"), unit.getSerialNumber());
        line(sb, NbBundle.getMessage(ShowUnitDetailsAction.class, "ShowUnitDetailsAction.deviceType"), unit.getDeviceType());
        // Only the setup is guarded; the identity lines above are already in the builder if getEnv
        // throws.
        try {
            // Lines follow the iteration order of the map getEnv returns.
            for (Map.Entry<String, Object> entry : unit.getEnv().entrySet()) {
                line(sb, entry.getKey(), entry.getValue());
            }
        } catch (Exception ex) {
            log.log(Level.INFO, "No setup for unit " + unit.getName(), ex);
            // A null exception message is printed as "null" by line.
            line(sb, NbBundle.getMessage(ShowUnitDetailsAction.class, "ShowUnitDetailsAction.noSetup"), ex.getMessage());
        }
        return sb.toString();
    }

    private static void line(StringBuilder sb, String key, Object value) {
        // Key and value are both escaped, so markup characters show as text rather than HTML:
        // "a<b" becomes "a&lt;b". A null value prints as "null".
        sb.append("<b>").append(StringEscapeUtils.escapeHtml(key)).append(":</b> ").append(StringEscapeUtils.escapeHtml(String.valueOf(value))).append("<br>");
    }
}
