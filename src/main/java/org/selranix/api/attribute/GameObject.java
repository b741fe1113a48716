package org.selranix.api.attribute;

import org.selranix.api.position.PathfindingData;
import org.selranix.api.position.Position;
import org.selranix.api.team.Team;
import org.selranix.game.Universe;

/**
 * Pawns, Structures and other such game elements.
 */
public class GameObject implements Identifiable, Named, Positionable {

    /**
     * The unique id of the structure.
     */
    protected int id;

    /**
     * The name of the structure.
     * Given name by the game engine.
     * Can be used for debugging.
     */
    protected String name;

    protected Team team;

    /**
     * The position of this structure on the map.
     */
    protected Position position;

    /**
     * The position the structure was at first or previous to the current position.
     * Can be used to figure out what direction we are coming from etc.
     */
    protected Position previousPosition;
    /**
     * The universe that the game object exists in.
     */
    private transient Universe universe;
    /**
     * Built on first call to pathfinding(); transient like the universe, so neither is serialized
     * with the object.
     */
    private transient PathfindingData pathfindingData;

    /**
     * Initialised the game object.
     */
    public GameObject() {
        // Leaves id at -1 and everything else null, including the universe, so getWorld() yields
        // World.EMPTY until the fields are populated.
        super();
        this.id = -1;
        this.name = null;
        this.team = null;
        this.position = null;
        this.previousPosition = null;
    }

    protected GameObject(Universe universe, int id, String name, Team team, Position position) {
        this.universe = universe;
        this.id = id;
        this.name = name;
        this.team = team;
        this.position = position;
        this.previousPosition = null;
    }

    /**
     * @return id of the structure.
     */
    @Override
    public int getId() {
        return id;
    }

    /**
     * @return name of this structure.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the team that this structure is playing for.
     */
    public Team getTeam() {
        return team;
    }

    /**
     * @return The universe that the game object exists in.
     */
    public Universe getUniverse() {
        return universe;
    }

    /**
     * The position of this structure on the map.
     */
    public Position getPosition() {
        return position;
    }

    /**
     * The position the structure was at first or previous to the current position.
     * Can be used to figure out what direction we are coming from etc.
     *
     * @return the previous position, or null if none has been set.
     */
    public Position getPreviousPosition() {
        return previousPosition;
    }

    /**
     * This is the homing location of the game object.
     */
    protected Position getHomePosition() {
        // Default home is the origin; subclasses may override it to change where the pathfinding
        // data is anchored.
        return new Position(0, 0);
    }

    /**
     * Created once and cached, so the home position is read only on the first call and later
     * changes to it are not seen.
     */
    public PathfindingData pathfinding() {
        if (pathfindingData == null) {
            pathfindingData = new PathfindingData(this, getHomePosition());
        }
        return pathfindingData;
    }

    @Override
    public String toString() {
        // A null name prints as "null(id)", e.g. "null(-1)" for a default-constructed object.
        return getName() + "(" + getId() + ")";
    }
}
