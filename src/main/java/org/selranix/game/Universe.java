package org.selranix.game;

import org.selranix.api.attribute.World;

/**
 * A simple 'root object' for the game state holding universe-level information.
 * 
 */
public class Universe {

    /** Used for generating new IDs for objects. */
    private int idCounter = 1;

    /** The gameplay world specific to this game. */
    private World world;
    
    public void setWorld(World world) {
    	this.world = world;
    }
    
    public World getWorld() {
    	// A missing world and a 0x0 world both read as World.EMPTY.
    	if (world == null || (world.getHeight() == 0 && world.getWidth() == 0)) {
    		return World.EMPTY;
    	}
    	return world;
    }
    
    /** Returns the next id which should be used. */
    public int getNextValidId() {
        // Post-increment, so ids start at 1 and each call returns the next one: 1, 2, 3.
        return this.idCounter++;
    }
}
