package de.seldelia.wwt.logic.web.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.Context;

import org.junit.Test;

import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.custom.cache.control.ScriptCacheInitRemote;

/**
 * A script stored through CustomScriptFacade (createCustomScript and an initScripts.xml
 * archive through saveOrUpdateCustomScripts) gets its class name and checksum, compiles with the
 * libraries of its entry point, is served by the lookup cache and dropped from it when the script
 * changes (audit data to ScriptCacheInvalidation); ScriptCacheInit fills the cache and runs the
 * pre-compiler. Needs the running server (see {@link RemoteFacades}).
 */
public class CustomScriptFacadeTest {

	@Test
	public void storedScriptIsCompiledAndCached() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		CustomScriptFacadeRemote scripts = RemoteFacades.facade(admin, "CustomScriptFacade");
		String run = Long.toString(System.currentTimeMillis(), 36);
		// an entry point of its own per run: a lookup cached before a script is inserted is not
		// dropped by the insert (its audit data carries no primary key yet)
		String entryPoint = "s23test" + run + ".demo";

		// a library of the entry point and a script using it, from an archive
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("initScripts.xml"));
			out.write(("<scripts>"
					+ script("S23Lib" + run, entryPoint + ".lib", "lib.groovy")
					+ script("S23Greeter" + run, entryPoint, "greeter.groovy")
					+ "</scripts>").getBytes("UTF-8"));
			out.putNextEntry(new ZipEntry("lib.groovy"));
			out.write(("class S23Lib" + run + " {\n static String hello(String s) { 'hello ' + s }\n}\n").getBytes("UTF-8"));
			out.putNextEntry(new ZipEntry("greeter.groovy"));
			out.write(("/*\n * $Rev: 7 $\n */\nclass S23Greeter" + run + " {\n String greet() { S23Lib" + run + ".hello('" + run + "') }\n}\n")
					.getBytes("UTF-8"));
		}
		Map<String, CustomScript> saved = scripts.saveOrUpdateCustomScripts(zip.toByteArray());
		CustomScript greeter = saved.get("S23Greeter" + run);
		assertEquals("S23Greeter" + run, greeter.getClassName());
		assertEquals(Integer.valueOf(7), greeter.getScriptRevision());
		assertEquals(40, greeter.getChecksum().length());
		scripts.compileScript(greeter);
		assertTrue(scripts.hasPublicDefaultConstructor(greeter));

		// a script created on its own; a broken one does not compile
		CustomScript broken = new CustomScript();
		broken.setName("S23Broken" + run);
		broken.setEntryPoint(entryPoint + ".other");
		broken.setLanguage("Groovy");
		broken.setScriptOrder(1);
		broken.setEnabled(false);
		broken.setSource(("class S23Broken" + run + " { void x( }").getBytes("UTF-8"));
		int brokenId = scripts.createCustomScript(broken);
		assertEquals("S23Broken" + run, scripts.getCustomScriptWithRel(brokenId).getClassName());
		try {
			scripts.compileScript(scripts.getCustomScriptWithRel(brokenId));
			fail("broken script compiled");
		} catch (Exception expected) {
		}

		// the lookup serves the active script, and drops it when it is disabled
		assertTrue(ids(scripts.getActiveScriptsByEntryPointForAllUnits(entryPoint)).contains(greeter.getScriptId()));
		ScriptCacheInitRemote cacheInit = RemoteFacades.facade(admin, "ScriptCacheInit");
		cacheInit.initCache();
		CustomScript stored = scripts.getCustomScriptWithRel(greeter.getScriptId());
		stored.setEnabled(false);
		scripts.updateCustomScript(stored);
		long until = System.currentTimeMillis() + 20000L;
		while (ids(scripts.getActiveScriptsByEntryPointForAllUnits(entryPoint)).contains(greeter.getScriptId())
				&& System.currentTimeMillis() < until) {
			Thread.sleep(250);
		}
		assertFalse(ids(scripts.getActiveScriptsByEntryPointForAllUnits(entryPoint)).contains(greeter.getScriptId()));

		scripts.removeCustomScript(brokenId);
	}

	private static String script(String name, String entryPoint, String source) {
		return "<script><name>" + name + "</name><language>Groovy</language><scriptOrder>1</scriptOrder><entryPoint>" + entryPoint
				+ "</entryPoint><source>" + source + "</source><category>test</category><enabled>true</enabled></script>";
	}

	private static java.util.Set<Integer> ids(List<CustomScript> list) {
		java.util.Set<Integer> ids = new java.util.HashSet<Integer>();
		for (CustomScript script : list) {
			ids.add(script.getScriptId());
		}
		return ids;
	}
}
