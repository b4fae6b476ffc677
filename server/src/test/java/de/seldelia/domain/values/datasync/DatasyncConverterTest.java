/*
 * Checks that DatasyncXMLConverter and DatasyncConverter undo each other across a real JAXB
 * marshal and unmarshal. A DatasyncTaskValue with two resources is converted to a
 * DatasyncXMLTaskValue, written to XML text, read back and converted to a DatasyncTaskValue again.
 * After that, every scalar field, each resource and each metainfo list must equal the original.
 * The helpers give each resource id its own values, so a swapped or dropped entry shows up, and
 * assertMetainfos compares the lists in order.
 */
package de.seldelia.domain.values.datasync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.seldelia.domain.values.datasync.xml.DatasyncXMLConverter;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLTaskValue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * A task with two resources and meta information goes to its XML value, through XML text and back
 * unchanged.
 */
public class DatasyncConverterTest {

	@Test
	public void taskWithResourcesAndMetainfoSurvivesTheRoundTrip() throws Exception {
		DatasyncTaskValue task = new DatasyncTaskValue();
		task.setClientId(4711);
		task.setClientSerialNumber("INFOMAN:0815");
		task.setTaskId(12);
		task.setIdentifier("REMOTE_UPDATE");
		task.setTaskInfo("softwareUpdate");
		task.setMaxRetry(3);
		task.setValidFrom(1000L);
		task.setValidTill(2000L);
		task.setMetainfos(metainfos("type", "INFOMAN_SOFTWARE"));
		task.addResources(resource(1, "software.tar", new byte[] { 1, 2, 3 }, "file_name", "software.tar"));
		task.addResources(resource(2, "config.properties", new byte[] { 4, 5 }, "content_type", "text/plain"));

		DatasyncXMLTaskValue xml = DatasyncXMLConverter.convertDatasyncTaskValue(task);
		// The JAXB context is built from DatasyncXMLTaskValue alone, so every nested type must be
		// reachable from that class's mappings for marshalling to succeed.
		JAXBContext context = JAXBContext.newInstance(DatasyncXMLTaskValue.class);
		StringWriter text = new StringWriter();
		context.createMarshaller().marshal(xml, text);
		// Reading back through a StringReader makes every field pass through the XML text itself,
		// not just through the in-memory object.
		xml = (DatasyncXMLTaskValue) context.createUnmarshaller().unmarshal(new StringReader(text.toString()));
		DatasyncTaskValue back = DatasyncConverter.convertXMLDatasyncTaskValue(xml);

		assertEquals(task.getClientId(), back.getClientId());
		assertEquals(task.getClientSerialNumber(), back.getClientSerialNumber());
		assertEquals(task.getTaskId(), back.getTaskId());
		assertEquals(task.getIdentifier(), back.getIdentifier());
		assertEquals(task.getTaskInfo(), back.getTaskInfo());
		assertEquals(task.getMaxRetry(), back.getMaxRetry());
		assertEquals(task.getValidFrom(), back.getValidFrom());
		assertEquals(task.getValidTill(), back.getValidTill());
		assertMetainfos(task.getMetainfos(), back.getMetainfos());
		// Resources are compared by index, so the conversion must also keep their order.
		assertEquals(2, back.getResources().size());
		for (int i = 0; i < 2; i++) {
			DatasyncResourceValue expected = task.getResources().get(i);
			DatasyncResourceValue actual = back.getResources().get(i);
			assertEquals(expected.getResourceId(), actual.getResourceId());
			assertEquals(expected.getResourceName(), actual.getResourceName());
			assertEquals(expected.getChecksum(), actual.getChecksum());
			assertEquals(expected.getValidFrom(), actual.getValidFrom());
			assertEquals(expected.getValidTill(), actual.getValidTill());
			// assertArrayEquals compares the bytes; assertEquals on two arrays would compare only
			// their identity.
			assertArrayEquals(expected.getResource(), actual.getResource());
			assertMetainfos(expected.getMetainfos(), actual.getMetainfos());
		}
	}

	/**
	 * Derives values from the id so the two resources differ in every field: id 1 gives checksum
	 * "sum1", validFrom 1001 and validTill 2001, and id 2 gives "sum2", 1002 and 2002.
	 */
	private static DatasyncResourceValue resource(long id, String name, byte[] content, String key, String value) {
		DatasyncResourceValue resource = new DatasyncResourceValue();
		resource.setResourceId(id);
		resource.setResourceName(name);
		resource.setResource(content);
		resource.setChecksum("sum" + id);
		resource.setValidFrom(1000L + id);
		resource.setValidTill(2000L + id);
		resource.setMetainfos(metainfos(key, value));
		return resource;
	}

	/**
	 * Every list gets the given pair first and then a fixed checksum_type/MD5 entry, so each
	 * metainfo list has two entries and all of them share the second one.
	 */
	private static List<DatasyncMetainfoValue> metainfos(String key, String value) {
		List<DatasyncMetainfoValue> infos = new ArrayList<DatasyncMetainfoValue>();
		DatasyncMetainfoValue info = new DatasyncMetainfoValue();
		info.setKey(key);
		info.setValue(value);
		infos.add(info);
		info = new DatasyncMetainfoValue();
		info.setKey("checksum_type");
		info.setValue("MD5");
		infos.add(info);
		return infos;
	}

	/**
	 * The size is checked first, so a shorter actual list fails here and not with an index error
	 * in the loop; entries are then matched by position on key and value.
	 */
	private static void assertMetainfos(List<DatasyncMetainfoValue> expected, List<DatasyncMetainfoValue> actual) {
		assertEquals(expected.size(), actual.size());
		for (int i = 0; i < expected.size(); i++) {
			assertEquals(expected.get(i).getKey(), actual.get(i).getKey());
			assertEquals(expected.get(i).getValue(), actual.get(i).getValue());
		}
	}
}
