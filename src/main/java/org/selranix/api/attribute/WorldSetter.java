/*
 * Changes a World's private tile grid through reflection. The static helpers add or remove a game
 * object in the list of the tile at that object's position. The default setTile puts a new Tile
 * instance of a given class in place of the old tile, copying its id, position, universe and
 * objects. Exceptions are printed and swallowed, so callers get no failure signal.
 */
package org.selranix.api.attribute;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.selranix.api.logger.Logger;
import org.selranix.api.position.Position;
import org.selranix.game.attribute.setter.CoreProxy;
import org.selranix.game.attribute.setter.TileSetter;

public interface WorldSetter {

    static void add(World world, GameObject gameObject) {
        try {


            // getDeclaredField looks only at the runtime class, so the world's own class must
            // declare tiles. A World subclass ends up in the catch block.
            Field declaredField = world.getClass().getDeclaredField("tiles");
            declaredField.setAccessible(true);
            Tile[][] tiles = ((Tile[][]) declaredField.get(world));

            // The object's position must already be set and lie inside the grid, because it
            // selects the tile.
            Tile tile = tiles[gameObject.getPosition().getX()][gameObject.getPosition().getY()];

            Field declaredFieldGameObjects = null;
            Class<?> tileClass = tile.getClass();
            // Search the tile's class hierarchy for the gameObjects field
            do {
                try{
                    // Lookup failures are ignored, and the loop runs to the top of the hierarchy,
                    // keeping the field from the highest class that declares it.
                    declaredFieldGameObjects = tileClass.getDeclaredField("gameObjects");
                }catch (Exception e){
                }

            } while ((tileClass = tileClass.getSuperclass()) != null);


            if(declaredFieldGameObjects == null) {
                throw new RuntimeException("Could not find GameObjects in Tile");
            }

            declaredFieldGameObjects.setAccessible(true);
            List<GameObject> gameObjects = (List<GameObject>) declaredFieldGameObjects.get(tile);
            // A null or empty list is replaced with a new ArrayList before adding, because an
            // empty list may be immutable, such as Collections.emptyList().
            if (gameObjects == null || gameObjects.isEmpty()) {
                gameObjects = new ArrayList<>();
                declaredFieldGameObjects.set(tile, gameObjects);
            }

            gameObjects.add(gameObject);

            // Accessibility is reset only on success, since an exception skips these lines.
            declaredField.setAccessible(false);
            declaredFieldGameObjects.setAccessible(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void remove(World world, GameObject gameObject) {
        try {

            Field declaredField = world.getClass().getDeclaredField("tiles");
            declaredField.setAccessible(true);
            Tile[][] tiles = ((Tile[][]) declaredField.get(world));

            Tile tile = tiles[gameObject.getPosition().getX()][gameObject.getPosition().getY()];

            Field declaredFieldGameObjects = null;
            Class<?> tileClass = tile.getClass();
            // Search the tile's class hierarchy for the gameObjects field
            do {
                try{
                    declaredFieldGameObjects = tileClass.getDeclaredField("gameObjects");
                }catch (Exception e){
                }

            } while ((tileClass = tileClass.getSuperclass()) != null);


            if(declaredFieldGameObjects == null) {
                throw new RuntimeException("Could not find GameObjects in Tile");
            }

            declaredFieldGameObjects.setAccessible(true);
            List<GameObject> gameObjects = (List<GameObject>) declaredFieldGameObjects.get(tile);
            // A missing list is logged and the method returns early, without resetting
            // accessibility.
            if(gameObjects == null) {
                Logger.getLogger(WorldSetter.class).error("gameObject null when removing");
                return;
            }
            // List.remove matches by equals, which GameObject inherits from Object, so removal is
            // by identity. An object that is absent leaves the list unchanged.
            gameObjects.remove(gameObject);

            declaredField.setAccessible(false);
            declaredFieldGameObjects.setAccessible(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The world that setTile edits.
     */
    public World get();

    default void setTile(Position position, Class<? extends Tile> newClass, String name) {
        try {
            Tile oldTile = get().getTile(position);
            // Class.newInstance requires newClass to have an accessible no-arg constructor.
            Tile newInstance = newClass.newInstance();

            // The new tile's fields are filled through a TileSetter that CoreProxy creates from
            // it.
            TileSetter setter = new CoreProxy(newInstance).create(TileSetter.class);
            setter.setId(oldTile.getId());
            setter.setName(name);
            setter.setPosition(oldTile.getPosition());
            setter.setUniverse(oldTile.getUniverse());
            // Passes the old tile's own list, or an empty list if it had none, so the old and new
            // tiles may share the same list.
            setter.setGameObjects(oldTile.get());

            get().tiles[position.getX()][position.getY()] = newInstance;

        } catch (Exception e) {
            // On any failure, such as an out-of-bounds position giving a null old tile, the error
            // is printed and the grid is left unchanged.
            e.printStackTrace();
        }
    }

}
