package de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Tree view of a unit whose root node is built from the same unit data as this DTO.
 */
public class UnitTreeDTO extends UnitDTO implements Serializable {
	private static final long serialVersionUID = 8551261562066867541L;
	
	private UnitTreeNode root;

	public UnitTreeDTO() {
		super(null, null, null);
		// An empty root lets insertNode and getChildNodes be called right after no-arg
		// construction.
		this.root = new UnitTreeNode(null, null, null);
	}

    /**
     * Creates a UnitTreeDTO with given data.
     *
     * @param unitModel the unitModel
     * @param unitIdentity identity information of unit
     * @param typeIdentity type identity information
     */
    public UnitTreeDTO(UnitModel unitModel, UnitIdentity unitIdentity, UnitTypeIdentity typeIdentity) {
    	super (unitModel, unitIdentity, typeIdentity);
		// The root gets the same three values passed to super, so the DTO and its root describe
		// the same unit.
		this.root = new UnitTreeNode (unitModel, unitIdentity, typeIdentity);
	}

	public UnitTreeNode insertNode (UnitTreeNode treeNode) throws Exception {
		// Insertion always goes through the root and passes on any exception from insertChildNode.
		return root.insertChildNode (treeNode);
	}

	public List<UnitTreeNode> getChildNodes () {
		return root.getChildNodes();
	}

	/**
	 * Returns the value of the root attribute.
	 *
	 * @return the value of the root attribute.
	 */
	public UnitTreeNode getRoot()
	{
		return this.root;
	}

	/**
	 * Sets the value of the root attribute.
	 *
	 * @param root the value for the root attribute.
	 */
	public void setRoot(UnitTreeNode root)
	{
		// A null root makes later insertNode and getChildNodes calls throw NullPointerException.
		this.root = root;
	}

}
