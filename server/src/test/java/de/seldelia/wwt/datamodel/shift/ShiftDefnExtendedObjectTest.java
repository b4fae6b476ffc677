/*
 * Checks ShiftDefn's equals, hashCode and toString in two ways. By behaviour, only name and
 * description count and the id does not. By bytecode, javassist reads the compiled class and finds
 * no line number table in any of those three methods.
 */
package de.seldelia.wwt.datamodel.shift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import javassist.ClassClassPath;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.bytecode.LineNumberAttribute;

import org.junit.Test;

/**
 * The extendedObject plugin rewrote ShiftDefn's equals/hashCode/toString over its @Equals/@ToString
 * fields (name, description) during the build.
 */
public class ShiftDefnExtendedObjectTest {

	/**
	 * Builds a ShiftDefn with all three fields set, so each test can vary one field at a time.
	 */
	private static ShiftDefn shiftDefn(int id, String name, String description) {
		ShiftDefn shiftDefn = new ShiftDefn();
		shiftDefn.setId(id);
		shiftDefn.setName(name);
		shiftDefn.setDescription(description);
		return shiftDefn;
	}

	@Test
	public void equalsAndToStringFollowTheAnnotatedFields() {
		ShiftDefn early = shiftDefn(1, "Early", null);
		ShiftDefn sameButOtherId = shiftDefn(2, "Early", null);

		assertEquals(early, sameButOtherId);
		assertEquals(early.hashCode(), sameButOtherId.hashCode());
		// Same id and name, but a non-null description, so the two objects must differ.
		assertNotEquals(early, shiftDefn(1, "Early", "06-14"));
		// A null description prints as [null].
		assertEquals("ShiftDefn (name = Early, description = [null])", early.toString());
	}

	@Test
	public void theMethodsAreTheGeneratedOnes() throws Exception {
		// javac writes line numbers for the source's methods; the plugin's generated methods carry none
		ClassPool pool = new ClassPool(true);
		pool.insertClassPath(new ClassClassPath(ShiftDefn.class));
		CtClass shiftDefn = pool.get(ShiftDefn.class.getName());
		for (String method : new String[] { "equals", "hashCode", "toString" }) {
			assertNull(method, shiftDefn.getDeclaredMethod(method)
					.getMethodInfo().getCodeAttribute().getAttribute(LineNumberAttribute.tag));
		}
	}
}
