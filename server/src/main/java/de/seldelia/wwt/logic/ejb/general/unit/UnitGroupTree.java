/*
 * UnitData extended with an array of child units that is kept apart from the inherited
 * underlayingUnits collection and is never null. Both constructors go through the eight-argument
 * UnitData constructor, so later fields take its defaults.
 */
package de.seldelia.wwt.logic.ejb.general.unit;

public class UnitGroupTree extends UnitData {
	
	private UnitData[] underlaying = new UnitData[0];
	
	public UnitGroupTree() {
		
	}

	public UnitGroupTree(final Long unitId, final String unitName, final String customerUnitID, final String unitKind, final Boolean unitIsBasic, final boolean sendData, final int position, final String imageName,
			final UnitData[] underlaying) {

		super(unitId, unitName, customerUnitID, unitKind, unitIsBasic, sendData, position, imageName);
		// Children are kept only for a non-basic unit with a non-null array; otherwise the empty
		// array stays.
		if (!unitIsBasic && underlaying != null) {
			this.underlaying = underlaying;
		}
	}
	
	public UnitGroupTree(final UnitData group, final UnitData[] underlaying) {
		this(group.getUnitid(), group.getUnitname(), group.getCustomerUnitID(), group.getUnitkind(), group.getUnitisbasic(), group.getSendData(), group.getPosition(), group.getImageName(), underlaying);
	}

	public UnitData[] getUnderlaying() {
		return underlaying;
	}
}
