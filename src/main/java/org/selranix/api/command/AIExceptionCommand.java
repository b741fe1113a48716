/*
 * Command named "exception" that carries a message in a public field.
 */
package org.selranix.api.command;

@GameCommand("exception")
public class AIExceptionCommand extends Command
{
public String message;
	
	public AIExceptionCommand(String message)
	{
		this.message = message;
	}
}
