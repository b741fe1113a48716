/*
 * Base command named "DoNothing", whose instances expand to a one-element list holding only
 * themselves.
 */
package org.selranix.api.command;

import java.util.Collection;
import java.util.Collections;

import org.selranix.api.attribute.Named;

@GameCommand("DoNothing")
public class Command implements Named
{
	/**
	 * Resolved from getClass() during construction, so a MoveCommand instance is named "move" even
	 * though the field is declared here.
	 */
	private String name = Commands.getName(getClass());
	
	@Override
	public String getName()
	{
		return name;
	}
	
	public Collection<Command> toIndividualCommands()
	{
		return Collections.singletonList(this);
	}
}
