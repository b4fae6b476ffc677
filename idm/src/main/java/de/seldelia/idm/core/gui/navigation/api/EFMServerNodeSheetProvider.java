/*
 * Supplies an extra NetBeans property sheet set for a node showing EFM server data.
 */
package de.seldelia.idm.core.gui.navigation.api;

import org.openide.nodes.Sheet;

public interface EFMServerNodeSheetProvider {

    Sheet.Set getExtraSheet(EFMServerData data);

}
