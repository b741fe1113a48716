/*
 * Logging interface whose factory ignores the class argument and returns a new SystemOutLogger on
 * each call.
 */
package org.selranix.api.logger;

public interface Logger 
{
	static Logger getLogger(Class<?> clazz)
	{
		return new SystemOutLogger();
	}
	
	void debug(String message);
	void error(String message, Throwable throwable);
    void error(String message);
    void warn(String message);
    void info(String message);
}
