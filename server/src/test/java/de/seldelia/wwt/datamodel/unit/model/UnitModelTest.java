/*
 * Checks that compareTo stays antisymmetric for two unit models with the same unit id, 5, that
 * differ only in brand.
 */
package de.seldelia.wwt.datamodel.unit.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitModelTest {

	@Test
	public void compareToIsAntisymmetricForSameUnitId() {
		UnitModel first = new UnitModel(5);
		first.setBrand("A");
		UnitModel second = new UnitModel(5);
		second.setBrand("B");

		assertEquals(-Integer.signum(first.compareTo(second)), Integer.signum(second.compareTo(first)));
	}
}
