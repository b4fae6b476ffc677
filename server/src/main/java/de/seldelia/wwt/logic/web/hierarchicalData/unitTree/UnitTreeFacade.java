/*
 * Remote EJB contract for the unit tree: each of the four calls returns a UnitTreeNode and
 * declares RemoteException, as remote EJB calls require.
 */
package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface UnitTreeFacade extends EJBObject {

	public UnitTreeNode getTreeViewData(boolean searchmode, boolean forceLoad, boolean descriptionsHierarchyUsed)
	throws RemoteException;
	
	public UnitTreeNode getWebTreeModel(boolean forceLoad, boolean searchmode) 
	throws RemoteException;
	
	public UnitTreeNode getICCTreeModel() 
	throws RemoteException;
	
	public UnitTreeNode getAirportMapTreeModel() 
	throws RemoteException;
	
}
