package de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto;

/**
 * Types for child nodes
 */
public enum UnitNodeType {
    Unit,
    Group,
    /**
     * DontCare makes getSubnodes return units and groups alike.
     */
    DontCare
}
