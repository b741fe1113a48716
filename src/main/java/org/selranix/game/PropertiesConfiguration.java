/*
 * Wraps a Properties object with typed getters that fall back to a given default, setters that
 * write string values into it, and reflective creation of the class a property names.
 */
package org.selranix.game;

import java.util.Properties;

import org.selranix.api.logger.Logger;

public class PropertiesConfiguration {
	private Properties props;
	private static final Logger LOGGER = Logger.getLogger(PropertiesConfiguration.class);
	
	public PropertiesConfiguration(Properties properties) {
		// Kept by reference; set writes go into this object, which getProperties also returns.
		this.props = properties;
	}
	
	protected void set(String prop, String value) {
		props.setProperty(prop, value);
	}
	
	protected void set(String prop, int value) {
		props.setProperty(prop, String.valueOf(value));
	}
	
	protected String get(String prop, String defaultValue) {
		String value = props.getProperty(prop);
		if (value == null) {
			return defaultValue;
		} else {
			return value;
		}
	}

	protected int get(String prop, int defaultValue) {
		String value = props.getProperty(prop);
		if (value == null) {
			return defaultValue;
		} else {
			try {
				// Unparsable text such as "12a" is logged and the default is returned.
				return Integer.parseInt(value);
			} catch (Exception e) {
				LOGGER.error("The property "+prop+" should be an integer.  Encountered value \""+value+"\".", e);
			}
		}
		return defaultValue;
	}

	protected boolean get(String prop, boolean defaultValue) {
		String value = get(prop, null);
		if (value == null) {
			return defaultValue; 
		} else {
			// Boolean.valueOf makes only "true", ignoring case, true.
			return Boolean.valueOf(value);
		}
	}
	
	public Properties getProperties() {
		return props;
	}

	public Object createInstance(String classProperty, Object defaultValue) {
		String className = get(classProperty, null);
		if (className == null) {
			return defaultValue;
		} else {
			try {
				Class<?> clazz = Class.forName(className);
				// Uses the class's no-argument constructor. An unset property returns
				// defaultValue, while lookup or construction failures become IllegalStateException
				// without the original cause.
				return clazz.newInstance();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException("The class for property "+classProperty+", "+className+", could not be found.");
			} catch (InstantiationException | IllegalAccessException e) {
				throw new IllegalStateException("An instance of the "+classProperty+" class, "+className+", could not be created.");
			}
		}
	}
}
