package de.seldelia.idm.core.gui.navigation.api;

import org.openide.nodes.Node;

public interface NavigationManager {

     /**
      * Called with a node and a Device.DeviceType, whose values include ANY and UNKNOWN.
      */
     boolean isAllowedInfomanNode(Node node, Device.DeviceType deviceType);

    public void init(); // Load the serialized nodes

    public void store(); // Store all nodes that are configured to be stored

}
