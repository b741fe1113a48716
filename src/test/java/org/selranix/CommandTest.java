/*
 * Covers commands: how names come from a class or a GameCommand annotation, how Commands.combine
 * and CompositeCommand merge and flatten commands, how a command finds its object and tile in a
 * world, and how GsonSerializer writes commands as JSON. Each test works on a world parsed from
 * universe.json, where the object with id 7 is a red tank.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.selranix.TestGame.Tank;
import org.selranix.api.attribute.GameObject;
import org.selranix.api.attribute.Tile;
import org.selranix.api.attribute.World;
import org.selranix.api.command.AIExceptionCommand;
import org.selranix.api.command.Command;
import org.selranix.api.command.Commands;
import org.selranix.api.command.CompositeCommand;
import org.selranix.api.command.GameCommand;
import org.selranix.api.command.GameObjectCommand;
import org.selranix.api.command.MoveCommand;
import org.selranix.api.command.ShoutCommand;
import org.selranix.api.position.Position;
import org.selranix.game.stream.serializer.GsonSerializer;

class CommandTest {

    private final World world = TestGame.parse().world;
    private final Tank red = (Tank) world.get(7);

    /**
     * The annotation value Fire is expected back as fire, so names come out in lower case.
     */
    @GameCommand("Fire")
    static class FireCommand extends GameObjectCommand {
        /**
         * A game object field and a tile field; the serialization test expects the first written
         * as the object's id and the second as an x/y position.
         */
        GameObject target;
        Tile at;

        FireCommand(GameObject gameObject, GameObject target, Tile at) {
            super(gameObject);
            this.target = target;
            this.at = at;
        }
    }

    /**
     * Has no annotation of its own; its name is expected to be donothing, taken from the nearest
     * annotated superclass.
     */
    static class ReloadCommand extends GameObjectCommand {
        ReloadCommand(GameObject gameObject) {
            super(gameObject);
        }
    }

    @Test
    void buildsNamedCommandsAndCombinesThem() {
        MoveCommand move = new MoveCommand(red, new Position(1, 0));
        ShoutCommand shout = new ShoutCommand(red, "hello");
        assertEquals("move", move.getName());
        assertEquals("shout", shout.getName());
        assertEquals("exception", new AIExceptionCommand("boom").getName());
        assertEquals("fire", Commands.getName(FireCommand.class));
        assertEquals("donothing", Commands.getName(ReloadCommand.class), "inherits the nearest annotation");

        // combine skips null and DO_NOTHING arguments; with one command left it is expected to
        // return that command itself, and with two to build a composite.
        assertSame(Commands.DO_NOTHING, Commands.combine(null, Commands.DO_NOTHING));
        assertSame(move, Commands.combine(Commands.DO_NOTHING, move, null));
        Command both = Commands.combine(move, shout);
        assertEquals("composite", both.getName());
        AIExceptionCommand error = new AIExceptionCommand("boom");
        // The composite built by combine is expanded into its parts, the null is dropped and order
        // is kept; List.copyOf would reject a null element, so none can be in the result.
        assertEquals(List.of(move, shout, error), List.copyOf(new CompositeCommand(both, null, error).toIndividualCommands()));
        assertEquals(List.of(move), List.copyOf(move.toIndividualCommands()));
    }

    @Test
    void findsTheCommandsObjectAndTileInTheWorld() {
        MoveCommand move = new MoveCommand(red, new Position(1, 0));
        assertSame(red, move.getGameObject(world, Tank.class, move.getGameObjectId()));
        // An unknown id gives null rather than an exception.
        assertNull(move.getGameObject(world, Tank.class, 99));
        assertSame(world.getTile(move.position), move.getTile(world, Tile.class, move.position));
        // (3, 0) lies outside the world, so no tile is found there.
        assertNull(move.getTile(world, Tile.class, new Position(3, 0)));

        // A local Tile subclass that no tile in the world has, showing that the lookup also checks
        // the tile's type.
        class Wall extends Tile {
        }
        assertNull(move.getTile(world, Wall.class, move.position), "a tile of another type");
    }

    @Test
    void serializesCommandsWithIdsForObjectsAndPositionsForTiles() {
        GsonSerializer serializer = new GsonSerializer();
        JSONObject move = serializer.serialize(new MoveCommand(red, new Position(1, 0)));
        assertEquals("move", move.getString("name"));
        assertEquals(7, move.getInt("gameObjectId"));
        assertEquals(1, move.getJSONObject("position").getInt("x"));

        // The blue tank is picked by its score of 3 in universe.json, so its id is not written
        // into the test.
        Tank blue = world.get(Tank.class, t -> t.getScore() == 3).get(0);
        JSONObject fire = serializer.serialize(new FireCommand(red, blue, world.getTile(new Position(2, 1))));
        assertEquals("fire", fire.getString("name"));
        assertEquals(blue.getId(), fire.getInt("target"));
        assertEquals(2, fire.getJSONObject("at").getInt("x"));
        assertEquals(1, fire.getJSONObject("at").getInt("y"));

        assertNull(serializer.serialize(null));
    }
}
