/*
 * Command aimed at a game object that stores only the object's id, plus lookups into a World that
 * return null on any failure.
 */
package org.selranix.api.command;

import org.selranix.api.attribute.GameObject;
import org.selranix.api.attribute.Tile;
import org.selranix.api.attribute.World;
import org.selranix.api.position.Position;

public class GameObjectCommand extends Command
{
	private int gameObjectId;
	public GameObjectCommand(GameObject gameObject) {
		gameObjectId = gameObject.getId();
	}
	
	public int getGameObjectId() {
		return gameObjectId;
	}
	
	/**
	 * Looks up the id passed in, not the stored one; a wrong type or any exception thrown by the
	 * world gives null.
	 */
	public <T extends GameObject> T getGameObject(World world, Class<T> clazz, int id)
	{
		try
		{
			return clazz.cast(world.get(id));
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public <T extends Tile> T getTile(World world, Class<T> clazz, Position position)
	{
		try
		{
			T tile = clazz.cast(world.getTile(position));
			// Missing or out-of-bounds tiles come back as null, just like lookup errors.
			if (tile == null || tile.isOutOfBounds())
			{
				return null;
			}
			return tile;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
