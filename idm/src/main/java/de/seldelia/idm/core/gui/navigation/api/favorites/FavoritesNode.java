/*
 * Node for the Favorites group; all its behaviour is inherited from NavigationItemNode.
 */
package de.seldelia.idm.core.gui.navigation.api.favorites;

import de.seldelia.idm.core.gui.navigation.api.impl.NavigationItemNode;

public class FavoritesNode extends NavigationItemNode {

    public FavoritesNode(Favorites favorites) {
        super(favorites);
    }

}
