/*
 * Handles "GetUnitTree" by reading the unit tree model from a separately looked-up unit tree
 * facade and converting it recursively into UnitTreeNodeBean objects for the client. Units marked
 * basic become leaves that carry an image, device type and serial. All other units become branch
 * nodes holding their converted children.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeRemote;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;

public class GetUnitTreeHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {

	private UnitTreeFacadeRemote unitTreeFacade;
	
	@Override
	public Object execute(SimpleXMLRPCCall call) throws Exception {
		UnitTreeNode rootUnitNode = unitTreeFacade.getICCTreeModel();
		return buildUnitTree(rootUnitNode) ;
	}

	@Override
	public String getMethodName() {
		return "GetUnitTree";
	}

	
	@Override
	public void init() throws Exception {
		// Keeps the base lookups that isDisabled depends on.
		super.init();
		InitialContext context = new InitialContext();
		unitTreeFacade = (UnitTreeFacadeRemote) context.lookup("rts/UnitTreeFacade/remote");
	}

	private UnitTreeNodeBean buildUnitTree(UnitTreeNode unitNode) {
	    UnitDTO unitDTO = unitNode.getData();
	    UnitModel unitModel = unitDTO.getUnitModel();
	    UnitIdentity unitIdentity = unitDTO.getUnitIdentity();
	    long unitId = unitModel.getUnitId();
	    String name = unitIdentity.getName();
	     
	    
	    UnitTreeNodeBean treeNodeBean = null;
	    
	    
		// A basic unit is always a leaf, so any children it has in the model are not converted.
		if (!unitModel.getBasic()) {
		    // create this node up-to the leafs
			List<UnitTreeNode> children = unitNode.getChildren();
			// The list stays empty when the node has no children, so a non-basic unit without
			// children still becomes a branch with an empty list; for example, a root with two
			// basic children yields a branch holding two leaves.
			ArrayList childsList = new ArrayList();
			if (children != null) {
				for (UnitTreeNode childUnitNode : children) {
					UnitTreeNodeBean childTreeNode = buildUnitTree(childUnitNode);
					childsList.add(childTreeNode);
				}
			}
			// Branch nodes carry no image and a false leaf flag.
			treeNodeBean = new UnitTreeNodeBean(unitId, name, null, false, childsList);
		}else{
		    // create the leaf node here
		    treeNodeBean = new UnitTreeNodeBean(unitId, name, unitDTO.getImage(), true, null);
		    treeNodeBean.setDeviceType(unitModel.getDeviceType());
		    treeNodeBean.setSerial(unitModel.getSerialNumber());
		}
		return treeNodeBean;
	}

}
