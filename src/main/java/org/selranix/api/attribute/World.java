/*
 * Holds a rectangular grid of tiles, indexed tiles[x][y], and answers lookups over it: bounds
 * checks, tile fetch by position, and collection of game objects or tiles by type, filter or id.
 * Width is the outer array length and height is the length of the first column. Out-of-bounds tile
 * lookups return null rather than throwing.
 */
package org.selranix.api.attribute;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.selranix.api.position.Position;

public class World {

    /**
     * A zero-by-zero world, used when an object has no universe, so every position is out of
     * bounds.
     */
    public static final World EMPTY = new World(0, 0);

    protected final int width;

    protected final int height;

    /**
     * The tiles on the map.
     * First array dimension is for x, second dimension is for y.
     * e.g.
     * tiles[x][y]
     */
    protected final Tile[][] tiles;

    /**
     * Allocates the grid with every cell null until it is filled.
     */
    protected World(int width, int height) {
        this.width = width;
        this.height = height;
        this.tiles = new Tile[width][height];
    }

    public World(Tile[][] tiles) {
        if (tiles == null) {
            width = 0;
            height = 0;
        } else {
            width = tiles.length;
            if (tiles.length == 0) {
                height = 0;
            } else {
                // Height is taken from column 0 alone, so every column is assumed to have the same
                // length.
                height = tiles[0].length;
            }
        }
        this.tiles = tiles;
    }

    /**
     * Get the width of the map.
     *
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Get the height of the map.
     *
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    public boolean isOutOfBounds(Position position) {
        if (position == null) {
            return true;
        }
        // For example, width 10 allows x from 0 to 9, and x = 10 fails because getWidth() <= x.
        if (position.getX() < 0 || getWidth() <= position.getX()) {
            return true;
        }
        if (position.getY() < 0 || getHeight() <= position.getY()) {
            return true;
        }
        return false;
    }

    public void getTiles(Consumer<Tile> action) {
        for (int x = 0; x < getWidth(); x++) {
            for (int y = 0; y < getHeight(); y++) {
                // Visits cells column by column, with x outer and y inner, and passes null for any
                // cell not yet filled.
                action.accept(getTile(new Position(x, y)));
            }
        }
    }

    /**
     * Get the tile being searched for.
     *
     * @param position
     * @return tile, or null if the position is out of bounds
     */
    public Tile getTile(Position position) {
        if (isOutOfBounds(position)) {
            return null;
        }
        return tiles[position.getX()][position.getY()];
    }

    public List<GameObject> get() {
        List<GameObject> gameObjects = new ArrayList<>();
        // Walks the raw array directly, so every cell must hold a non-null Tile here.
        for (int x = 0; x < tiles.length; x++) {
            for (int y = 0; y < tiles[x].length; y++) {
                gameObjects.addAll(tiles[x][y].get());
            }
        }
        return gameObjects;
    }


    public <T> List<T> get(Class<T> type, final Predicate<T> filter) {
        // Tile types are searched on the grid row by row (y outer), and the filter sees only
        // non-null tiles of that type. Every other type is searched among the game objects held by
        // the tiles.
        if(type != null && Tile.class.isAssignableFrom(type)) {
            List<T> tiles = new ArrayList<>();

            for(int y = 0; y < getHeight(); y++) {
                for(int x = 0; x < getWidth(); x++) {
                    Tile tile = getTile(new Position(x,y));
                    if(tile != null && type.isInstance(tile)) {
                        T castTile = type.cast(tile);
                        if(filter.test(castTile)) {
                            tiles.add(castTile);
                        }
                    }
                }
            }
            return tiles;
        }
        return get().stream()
                .filter(gameObject -> {
                    boolean isCorrectType = type.isInstance(gameObject);
                    return isCorrectType && filter.test(type.cast(gameObject));
                })
                .map(gameObject -> type.cast(gameObject))
                .collect(Collectors.toList());
    }

    public <T> List<T> get(Class<T> type) {
        // Uses an accept-all predicate, so every tile or game object of the type is returned.
        return get(type, t -> true);
    }


    public GameObject get(int id) {

        // Scans a freshly collected list in x-then-y tile order and returns the first object with
        // the id, or null if none has it.
        for (GameObject gameObject : get()) {
            if (gameObject.getId() == id) {
                return gameObject;
            }
        }
        return null;
    }

}
