package de.seldelia.launcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

/**
 * Runs the server module's SQL scripts (sql/*.sql of its resources, by name) on the
 * program's database once the persistence unit has created the entity tables: the tables and views
 * that no entity creates, and the first data. Every script can be run again. A "?{PATH}" in a statement
 * stands for the text of the resource PATH, e.g. a custom script's source under scripts/.
 */
public class SqlScripts {

	private static final Logger log = Logger.getLogger(SqlScripts.class.getName());

	static final String FOLDER = "sql/";

	/** "?{PATH}" in a statement: a parameter holding the text of the resource PATH (e.g. a script's source) */
	private static final Pattern RESOURCE_PARAMETER = Pattern.compile("\\?\\{([^}]+)\\}");

	/** Runs the scripts on the data source OpenEJB holds under openejbName. */
	static void run(String openejbName) throws Exception {
		DataSource dataSource = (DataSource) OpenEjbNameFactory.lookup(openejbName);
		try (Connection connection = dataSource.getConnection()) {
			connection.setAutoCommit(true);
			for (String script : scripts(Launcher.serverModule())) {
				log.info("running " + script);
				try (InputStream in = SqlScripts.class.getClassLoader().getResourceAsStream(script);
						Statement statement = connection.createStatement()) {
					for (String sql : statements(new String(in.readAllBytes(), StandardCharsets.UTF_8))) {
						if (RESOURCE_PARAMETER.matcher(sql).find()) {
							executeWithResources(connection, sql);
						} else {
							statement.execute(sql);
						}
					}
				} catch (SQLException ex) {
					throw new SQLException(script + ": " + ex.getMessage(), ex);
				}
			}
		}
	}

	/** Runs a statement whose "?{PATH}" parameters take the texts of the resources. */
	private static void executeWithResources(Connection connection, String sql) throws IOException, SQLException {
		List<String> texts = new ArrayList<String>();
		Matcher matcher = RESOURCE_PARAMETER.matcher(sql);
		while (matcher.find()) {
			try (InputStream in = SqlScripts.class.getClassLoader().getResourceAsStream(matcher.group(1))) {
				texts.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		try (PreparedStatement statement = connection.prepareStatement(matcher.replaceAll("?"))) {
			for (int i = 0; i < texts.size(); i++) {
				statement.setString(i + 1, texts.get(i));
			}
			statement.execute();
		}
	}

	/** The statements of a script: "--" comment lines left out, each statement ends with ";" at a line end. */
	static List<String> statements(String script) {
		List<String> statements = new ArrayList<String>();
		StringBuilder current = new StringBuilder();
		for (String line : script.split("\r?\n")) {
			if (line.trim().startsWith("--")) {
				continue;
			}
			current.append(line).append('\n');
			if (line.trim().endsWith(";")) {
				String sql = current.toString().trim();
				statements.add(sql.substring(0, sql.length() - 1));
				current.setLength(0);
			}
		}
		if (current.toString().trim().length() > 0) {
			statements.add(current.toString().trim());
		}
		return statements;
	}

	/** Names (FOLDER/NAME.sql) of the scripts in the module, sorted. */
	static List<String> scripts(URL module) throws IOException {
		List<String> names = new ArrayList<String>();
		File file;
		try {
			file = new File(module.toURI());
		} catch (java.net.URISyntaxException ex) {
			throw new IOException(ex);
		}
		if (file.isDirectory()) {
			String[] files = new File(file, FOLDER).list();
			if (files != null) {
				for (String name : files) {
					names.add(FOLDER + name);
				}
			}
		} else {
			try (JarFile jar = new JarFile(file)) {
				for (JarEntry entry : Collections.list(jar.entries())) {
					names.add(entry.getName());
				}
			}
		}
		names.removeIf(name -> !name.startsWith(FOLDER) || !name.endsWith(".sql") || name.indexOf('/', FOLDER.length()) >= 0);
		Collections.sort(names);
		return names;
	}
}
