/*
 * Two checks of the launcher. The first checks the trusted-package filter for ActiveMQ object
 * messages. The second does a whole start: it recreates a test database, writes a settings file,
 * and starts Launcher in a child JVM built from bin/start-server's options. A reader thread copies
 * the child's output to server.log and releases a latch on InitServlet's completion line. The test
 * then polls /datain/alive and logs in, and always ends the child process in the finally block.
 */
package de.seldelia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;

import org.apache.activemq.command.ActiveMQObjectMessage;
import org.junit.Test;

/**
 * The launcher, started as bin/start-server starts it (same JVM options and logging), on a
 * free port with an empty database of its own (wwt_test_start), deploys the server: InitServlet
 * completes, /datain/alive answers OK, and the first administrator (sql/first-data.sql) logs in
 * through the JAAS domain "rts" at /datain/login. Needs MariaDB with the test user of .ci/run
 * (environment WWT_TEST_DB_HOST, WWT_TEST_DB_PORT, WWT_TEST_DB_USER, WWT_TEST_DB_PASSWORD). The server's log:
 * target/start-test/server.log.
 */
public class ServerStartTest {

	private static final String DATABASE = "wwt_test_start";

	private static String env(String name, String defaultValue) {
		String value = System.getenv(name);
		return value == null || value.isEmpty() ? defaultValue : value;
	}

	/** An object message of the program's own classes is read; one of another package is refused. */
	@Test
	public void objectMessagesOfOtherPackagesAreRefused() throws Exception {
		// The same list the launcher sets as org.apache.activemq.SERIALIZABLE_PACKAGES, so both
		// messages are filtered as the server filters them.
		List<String> trusted = Arrays.asList(Launcher.SERIALIZABLE_PACKAGES.split(","));
		SerializableEventWrapper wrapper = new SerializableEventWrapper();
		wrapper.set_typeOfEvent("KeepAlive");
		wrapper.setLongList(new ArrayList<Long>(Arrays.asList(1001L)));
		ActiveMQObjectMessage own = new ActiveMQObjectMessage();
		own.setTrustedPackages(trusted);
		own.setObject(wrapper);
		// a copy holds only the serialized object, as a message that came through the broker
		SerializableEventWrapper read = (SerializableEventWrapper) ((ActiveMQObjectMessage) own.copy()).getObject();
		assertEquals(Long.valueOf(1001L), read.getLongList().get(0));

		ActiveMQObjectMessage other = new ActiveMQObjectMessage();
		other.setTrustedPackages(trusted);
		other.setObject(new File("server.log"));
		// java.io is not in the list (only java.lang and java.util of java), so reading the copied
		// File throws JMSException.
		assertThrows(JMSException.class, ((ActiveMQObjectMessage) other.copy())::getObject);
	}

	@Test
	public void serverStartsAndInitServletCompletes() throws Exception {
		String dbHost = env("WWT_TEST_DB_HOST", "localhost");
		String dbPort = env("WWT_TEST_DB_PORT", "3306");
		String dbUser = env("WWT_TEST_DB_USER", "wwt_test");
		String dbPassword = env("WWT_TEST_DB_PASSWORD", "wwt_test");
		// The URL names no database ("/"), so the connection works before wwt_test_start exists;
		// dropping it first makes each run start from an empty schema.
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://" + dbHost + ":" + dbPort + "/?useSSL=false",
				dbUser, dbPassword); Statement statement = connection.createStatement()) {
			statement.execute("DROP DATABASE IF EXISTS " + DATABASE);
			statement.execute("CREATE DATABASE " + DATABASE + " CHARACTER SET utf8 COLLATE utf8_general_ci");
		}

		int port;
		// Port 0 lets the system pick a free port; the socket is closed at once so the child
		// process can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		File dir = new File("target/start-test").getAbsoluteFile();
		dir.mkdirs();
		Properties settings = new Properties();
		settings.setProperty("http.port", Integer.toString(port));
		settings.setProperty("db.host", dbHost);
		settings.setProperty("db.port", dbPort);
		settings.setProperty("db.name", DATABASE);
		settings.setProperty("db.user", dbUser);
		settings.setProperty("db.password", dbPassword);
		settings.setProperty("work.dir", new File(dir, "work").getPath());
		File settingsFile = new File(dir, "server.properties");
		try (OutputStream out = new FileOutputStream(settingsFile)) {
			settings.store(out, null);
		}

		// the JVM options of bin/start-server
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + "/bin/java");
		// Only the --add-opens lines are taken; the path is relative to the launcher module's
		// folder, where the test runs.
		for (String line : Files.readAllLines(Paths.get("../bin/start-server"))) {
			if (line.trim().startsWith("--add-opens=")) {
				command.add(line.trim());
			}
		}
		command.add("-Djava.util.logging.config.file=" + new File("../bin/logging.properties").getAbsolutePath());
		command.add("-cp");
		// The child's class path is the compiled launcher classes followed by the text of
		// target/classpath.txt.
		command.add(new File("target/classes").getAbsolutePath() + File.pathSeparator
				+ new String(Files.readAllBytes(Paths.get("target/classpath.txt")), StandardCharsets.UTF_8).trim());
		command.add(Launcher.class.getName());
		command.add(settingsFile.getPath());

		// Standard error is merged into the piped output, so the one reader thread sees every log
		// line and keeps the pipe drained.
		Process server = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.PIPE).start();
		CountDownLatch initDone = new CountDownLatch(1);
		File log = new File(dir, "server.log");
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
					PrintWriter out = new PrintWriter(log, "UTF-8")) {
				String line;
				while ((line = in.readLine()) != null) {
					out.println(line);
					// Only the first matching line matters: countDown on a latch already at zero
					// does nothing.
					if (line.contains("de.seldelia.wwt.logic.servlet.InitServlet] init() done")) {
						initDone.countDown();
					}
				}
			} catch (Exception ex) {
				// the process ended
			}
		}, "server-log");
		reader.start();
		try {
			// await returns false after 140 seconds without the marker line, which fails the test
			// with the log's path.
			assertTrue("InitServlet completed (see " + log + ")", initDone.await(140, TimeUnit.SECONDS));

			// the application answers once all its start-up servlets have run
			long end = System.currentTimeMillis() + 30000;
			// Status 0 stands for "no answer yet"; with 500 ms pauses the loop makes roughly 60
			// tries within the 30 second deadline.
			int status = 0;
			String body = null;
			while (status != 200 && System.currentTimeMillis() < end) {
				HttpURLConnection alive = (HttpURLConnection) new URL("http://localhost:" + port + "/datain/alive").openConnection();
				status = alive.getResponseCode();
				if (status == 200) {
					try (InputStream in = alive.getInputStream()) {
						body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
					}
				} else {
					Thread.sleep(500);
				}
			}
			assertEquals(200, status);
			assertEquals("OK", body);

			// setDoOutput makes this a POST with the form body; the reply is a Java-serialized
			// LoginResponse, read with ObjectInputStream.
			HttpURLConnection login = (HttpURLConnection) new URL("http://localhost:" + port + "/datain/login").openConnection();
			login.setDoOutput(true);
			try (OutputStream out = login.getOutputStream()) {
				out.write("username=admin&password=admin".getBytes(StandardCharsets.UTF_8));
			}
			try (ObjectInputStream in = new ObjectInputStream(login.getInputStream())) {
				LoginResponse response = (LoginResponse) in.readObject();
				assertTrue("the first administrator logs in", response.isAccessPermitted());
				assertTrue(response.getPortalPermissions().contains("superadmin"));
			}
		} finally {
			// destroy asks the child to end normally, so the launcher's shutdown hook stops the
			// container; after 30 seconds it is killed.
			server.destroy();
			if (!server.waitFor(30, TimeUnit.SECONDS)) {
				server.destroyForcibly();
			}
		}
	}
}
