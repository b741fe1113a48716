package org.selranix.api.attribute;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.selranix.api.position.PathfindingData;
import org.selranix.api.position.Position;
import org.selranix.game.Universe;

public class Tile implements Identifiable, Named, Positionable {

    /**
     * Sentinel with no universe and an immutable empty object list; getAdjacentTiles drops tiles
     * equal to it.
     */
    public static Tile OUT_OF_BOUNDS = new Tile(null, -1, "OUT_OF_BOUNDS", Position.OUT_OF_BOUNDS, Collections.emptyList());
    /**
     * The unique id of the structure.
     */
    private final int id;

    /**
     * The name of the structure.
     * Given name by the game engine.
     * Can be used for debugging.
     */
    private final String name;

    /**
     * The position of this structure on the map.
     */
    private final Position position;

    /**
     * Null for default-constructed tiles; get() hides that by returning an empty list.
     */
    private final List<GameObject> gameObjects;
    /**
     * The universe that the structure exists in.
     */
    private transient Universe universe;
    private transient PathfindingData pathfindingData;

    /**
     * Leaves every field null or -1; WorldSetter.setTile fills them afterwards through a
     * TileSetter proxy.
     */
    public Tile() {
        this.id = -1;
        this.name = null;
        this.position = null;
        this.gameObjects = null;
    }

    protected Tile(Universe universe, int id, String name, Position position, List<GameObject> gameObjects) {
        this.universe = universe;
        this.id = id;
        this.name = name;
        this.position = position;
        this.gameObjects = gameObjects;
    }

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
     * @return The universe the structure exists in.
     */
    @Override
    public Universe getUniverse() {
        return universe;
    }

    public Position getPosition() {
        return position;
    }

    protected Position getHomePosition() {
        return new Position(0, 0);
    }

    public PathfindingData pathfinding() {
        if (pathfindingData == null) {
            pathfindingData = new PathfindingData(this, getHomePosition());
        }
        return pathfindingData;
    }

    /**
     * @return A list of structures on this tile.
     */
    public List<GameObject> get() {
        // Returns the backing list itself when one exists, so changes to it change this tile.
        return gameObjects == null ? Collections.emptyList() : gameObjects;
    }

    /**
     * Keeps only objects that are instances of type, cast to it, in a new list on each call.
     */
    public <T> List<T> get(Class<T> type) {
        return get().stream()
                .filter(gameObject -> type == null || type.isInstance(gameObject))
                .map(gameObject -> type.cast(gameObject))
                .collect(Collectors.toList());
    }

    /**
     * Neighbours off the map are dropped because World.getTile returns null for them.
     */
    public List<Tile> getAdjacentTiles() {
        return Arrays.stream(getPosition().getAdjacent())
                .map(position -> getWorld().getTile(position))
                .filter(tile -> tile != null && !OUT_OF_BOUNDS.equals(tile))
                .collect(Collectors.toList());
    }


    @Override
    public String toString() {
        return getName() + "(" + getId() + ")";
    }
}
