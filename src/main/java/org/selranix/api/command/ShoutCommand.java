/*
 * Command named "shout" that carries a message for a game object identified by id.
 */
package org.selranix.api.command;

import org.selranix.api.attribute.GameObject;

@GameCommand("shout")
public class ShoutCommand extends GameObjectCommand
{
	public String message;

	public ShoutCommand(GameObject gameObject, String message)
	{
		super(gameObject);
		this.message = message;
	}
}
