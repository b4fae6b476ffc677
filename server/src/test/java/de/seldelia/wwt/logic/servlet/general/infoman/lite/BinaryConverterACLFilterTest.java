package de.seldelia.wwt.logic.servlet.general.infoman.lite;

import static org.junit.Assert.assertArrayEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import org.junit.Test;

/**
 * ACL lite: hex keys become their bytes, other digit keys packed BCD from the end, every digit kept.
 */
public class BinaryConverterACLFilterTest {

	@Test
	public void keysBecomeFixedSizeIds() {
		BinaryConverterACLFilter filter = new BinaryConverterACLFilter();
		filter.length = 4;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		filter.parseAndWrite(new BufferedReader(new StringReader("0A1B2C3D\n0000000000000000\n\n12345\n")), 4, out);
		assertArrayEquals(new byte[] { 0x0A, 0x1B, 0x2C, 0x3D, 0x00, 0x01, 0x23, 0x45 }, out.toByteArray());
	}
}
