package de.seldelia.util.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Without a container ServiceFactory hands out a service through its implementation class; what
 * the implementation throws reaches the caller instead of an empty value.
 */
public class ServiceInterceptorTest {

	public interface Reader {
		String SERVICE_NAME = "ServiceInterceptorTest$FileReader";

		String read();
	}

	public static class FileReader implements Reader {
		@Override
		public String read() {
			throw new IllegalStateException("file missing");
		}
	}

	@Test
	public void implementationExceptionReachesCaller() throws Exception {
		System.setProperty("container", "openEJB");
		try {
			ServiceFactory.getInstance().getService(Reader.class).read();
			fail("no exception");
		} catch (IllegalStateException e) {
			assertEquals("file missing", e.getMessage());
		} finally {
			System.clearProperty("container");
		}
	}
}
