package org.selranix.api.logger;

/**
 * Writes each message to System.out after its level; an error's stack trace goes there too.
 */
public class SystemOutLogger implements Logger
{
	@Override
	public void debug(String message)
	{
		System.out.println("DEBUG " + message);
	}

	@Override
	public void error(String message, Throwable throwable)
	{
		error(message);
		throwable.printStackTrace(System.out);
	}

	@Override
	public void error(String message)
	{
		System.out.println("ERROR " + message);
	}

	@Override
	public void warn(String message)
	{
		System.out.println("WARN " + message);
	}

	@Override
	public void info(String message)
	{
		System.out.println("INFO " + message);
	}
}
