/*
 * Command named "move" that identifies a game object by id and carries the position it should move
 * to.
 */
package org.selranix.api.command;

import org.selranix.api.attribute.GameObject;
import org.selranix.api.position.Position;

@GameCommand("move")
public class MoveCommand extends GameObjectCommand
{
	public Position position;

	public MoveCommand(GameObject gameObject, Position position) {
		super(gameObject);
		this.position = position;		
	}

}
