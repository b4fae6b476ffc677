/*
 * Serializes default ImageProperties to memory, reads them back, and compares the colour that
 * original and copy give for the value 15000.
 */
package de.seldelia.util.kml.structs;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * The default properties, gradient stops included, survive serialization and give the same colour
 * afterwards.
 */
public class ImagePropertiesTest {

	@Test
	public void defaultPropertiesSerialize() throws Exception {
		ImageProperties properties = new ImageProperties();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(properties);
		// Closing flushes the object stream, so the byte array holds the whole object before it is
		// read back.
		out.close();

		ImageProperties copy = (ImageProperties) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		// Only one value is compared; a difference here, or a read error above, means some state
		// the colouring needs did not survive serialization.
		assertEquals(properties.getColorValue(15000), copy.getColorValue(15000));
	}
}
