/*
 * Serves configuration to interface beans run outside the container. `start` loads the shipped
 * default properties into a static table, lays the overrides over them, installs this class as the
 * JNDI initial context factory and registers the configuration MBeans. Afterwards any new
 * `InitialContext` comes from `getInitialContext`, whose `ConfigurationLocal` proxy answers from
 * that table. `push` hands the same table to a configuration MBean, and `bind` adds further beans
 * for lookup. `start` must run before `push` or any lookup, or the table is empty and the factory
 * not installed.
 */
package de.seldelia.wwt.logic.ejb.interfaces;

import de.seldelia.rts.configuration.RTSConfiguration;
import de.seldelia.rts.configuration.RTSConfigurationServices;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

/**
 * What the container gives the interfaces outside it: the configuration MBeans registered, and
 * rts/Configuration/local answering from the shipped /config/default-application.properties
 * (with overrides), as ConfigurationBean does when the database holds no rows.
 */
public class InterfaceTestConfiguration implements InitialContextFactory {

	/**
	 * Shared by every context this factory creates; repeated `start` calls load into it again, and
	 * earlier overrides stay unless replaced.
	 */
	private static final Properties PROPERTIES = new Properties();

	/**
	 * Consulted by lookups after the configuration name; a later `bind` with the same name
	 * replaces the earlier bean.
	 */
	private static final java.util.Map<String, Object> BEANS = new java.util.HashMap<String, Object>();

	/** a bean the code looks up by its JNDI name */
	public static void bind(String name, Object bean) {
		BEANS.put(name, bean);
	}

	public static void start(Properties overrides) throws Exception {
		// The resource must be on the test classpath; without it the stream is null and loading
		// fails.
		try (InputStream in = InterfaceTestConfiguration.class.getResourceAsStream("/config/default-application.properties")) {
			PROPERTIES.load(in);
		}
		// Overrides come after the defaults so their values win on equal keys.
		PROPERTIES.putAll(overrides);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, InterfaceTestConfiguration.class.getName());
		RTSConfigurationServices.registerMBeans();
	}

	/** pushes the settings to a configuration MBean, as ConfigurationBean.initMBeans does */
	public static void push(RTSConfiguration mbean) {
		mbean.configurationInit(PROPERTIES);
	}

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) {
		final ConfigurationLocal configuration = (ConfigurationLocal) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ConfigurationLocal.class }, (proxy, method, args) -> {
					String name = method.getName();
					if (name.endsWith("Properties")) {
						// A clone is returned so callers cannot change the shared table.
						return PROPERTIES.clone();
					}
					// A call without arguments finds no value and leaves `value` null.
					String value = args == null ? null : PROPERTIES.getProperty((String) args[0]);
					if (name.equals("isConfigured")) {
						return value != null;
					}
					if (value == null) {
						// `&&` binds tighter than `||`: the default is used when there are two
						// arguments, and any `...Lazy` method with one argument gets null instead
						// of an exception.
						if (args != null && args.length == 2 || name.endsWith("Lazy")) {
							return args.length == 2 ? args[1] : null;
						}
						throw new ConfigurationParameterNotFoundException((String) args[0]);
					}
					switch (name) {
					// Values are trimmed before parsing, so " true " and " 42 " convert.
					case "getBoolean": return Boolean.valueOf(value.trim());
					case "getInteger": case "getIntegerLazy": return Integer.valueOf(value.trim());
					case "getLong": return Long.valueOf(value.trim());
					// Splits on whitespace runs, so "a  b" gives ["a", "b"], and a blank value
					// gives an empty array.
					case "getParameterArray": return value.trim().isEmpty() ? new String[0] : value.trim().split("\\s+");
					// "1 2" gives {1, 2}; a token that is not a number makes `parseLong` throw.
					case "getLongArray": return value.trim().isEmpty() ? new long[0]
							: java.util.Arrays.stream(value.trim().split("\\s+")).mapToLong(Long::parseLong).toArray();
					// Every other getter receives the raw string.
					default: return value;
					}
				});
		// Only `lookup` is served: the configuration name first, then bound beans, and any other
		// name throws `NameNotFoundException`. Every other `Context` method returns null.
		// `String.valueOf` covers lookups by `Name` as well as by string.
		return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Context.class }, (proxy, method, args) -> {
			if (method.getName().equals("lookup") && ConfigurationLocal.JNDI_NAME.equals(String.valueOf(args[0]))) {
				return configuration;
			}
			if (method.getName().equals("lookup") && BEANS.containsKey(String.valueOf(args[0]))) {
				return BEANS.get(String.valueOf(args[0]));
			}
			if (method.getName().equals("lookup")) {
				throw new NameNotFoundException(String.valueOf(args[0]));
			}
			return null;
		});
	}
}
