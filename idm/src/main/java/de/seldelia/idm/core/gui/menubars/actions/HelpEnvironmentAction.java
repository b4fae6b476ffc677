/*
 * Builds an HTML text of selected JVM and operating-system properties and shows it in an info
 * dialog when the action fires. It collects every key starting with "os." or "java.vm", plus
 * "java.runtime.version", sorts them and prints each as a bold key followed by its value.
 * checkVersion decides whether the runtime version is printed in red with a localized note
 * underneath.
 */
package de.seldelia.idm.core.gui.menubars.actions;

import de.seldelia.idm.core.gui.util.DialogUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.openide.util.NbBundle;

public final class HelpEnvironmentAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        
        String content = this.getContentString();
        DialogUtil.showInfoDialog(content, NbBundle.getMessage(HelpEnvironmentAction.class, "CTL_HelpEnvironmentAction"));
    }
    
    private String getContentString() {
        StringBuilder sb = new StringBuilder();
        
        Properties pr = System.getProperties();
        List<String> usedKeys = new ArrayList<String>();
        for (Object key : pr.keySet()) {
            // Keys are cast to String, so a non-String key in the system properties would throw
            // ClassCastException and end the action.
            if (((String) key).startsWith("os.") || ((String) key).startsWith("java.vm") || ((String) key).equals("java.runtime.version")) {
                usedKeys.add((String)key);
            }
        }
        
        // Sorting gives a stable alphabetical order, because the iteration order of the Properties
        // key set follows hashing.
        Collections.sort(usedKeys);
        
        sb.append("<html>");
        
        for (String key : usedKeys) {
            
            if (key.equals("java.runtime.version")) {
                
                sb.append("<b>");
                sb.append(key);
                sb.append(":</b> ");
                
                // checkVersion reads the property again on its own instead of taking the value
                // already held here.
                boolean red = this.checkVersion();
                
                if (red) {
                    
                    // This font tag stays open until after the note further down, so the version,
                    // its line break and the note are all red.
                    sb.append("<font color=\"red\">");
                    sb.append(pr.getProperty(key));
                }
                else {
                    
                    sb.append(pr.getProperty(key));
                }
                sb.append("<br>");
                
                if (red) {
                    sb.append("(");
                    sb.append(NbBundle.getMessage(HelpEnvironmentAction.class, "HelpEnvironmentAction.versionInfo"));
                    sb.append(")");
                    sb.append("</font>");
                    sb.append("<br>");
                }
                
                // Skips the generic rendering below, which would print the runtime version a
                // second time.
                continue;
            }
            
            sb.append("<b>");
            sb.append(key);
            sb.append(":</b> ");
            sb.append(pr.getProperty(key));
            sb.append("<br>");
        }
        
        sb.append("</html>");
     
        return sb.toString();
    }
    
    /**
     * Checks if the installed JVM is older than the minimum supported version.
     * The aim of this method is to check this very raw. Not every compatibility problem
     * will be found out.
     * @return True if the version is too old. False otherwise or if it cannot be determined.
     */
    private boolean checkVersion() {
        
        // Any parsing problem is caught below and treated as "not too old". For example, "1.6" has
        // no third part, so the array access throws and the method returns false.
        try {
            String check = System.getProperty("java.runtime.version");
            if (check == null || check.isEmpty()) {
                return false;
            }
            
            String[] parts = check.split("\\.");
            // A version with no dot, such as "9+181", stops here and returns false.
            if (parts.length <= 1) {
                return false;
            }
            
            int versionLevel1 = Integer.parseInt(parts[0]);
            if (versionLevel1 < 1) {
                return true;
            }
            else if (versionLevel1 != 1) {
                // For example, "11.0.2" has a first part of 11, so it is never flagged.
                return false;
            }
            
            int versionLevel2 = Integer.parseInt(parts[1]);
            if (versionLevel2 < 6) {
                return true;
            }
            else if (versionLevel2 != 6) {
                return false;
            }
            
            // Trace for "1.6.0_13-b03": the parts are "1", "6" and "0_13-b03", and this split
            // gives "0" and "13-b03".
            String[] buffer = parts[2].split("_");
            
            int versionLevel3 = Integer.parseInt(buffer[0]);
            if (versionLevel3 != 0) {
                return false;
            }

            String updateString = buffer[1].split("-")[0];
            
            // In that example the update is 13, which is below 14, so the method returns true;
            // "1.6.0_14-b08" returns false.
            int update = Integer.parseInt(updateString);
            if (update >= 14) {
                return false;
            }
            
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
}
