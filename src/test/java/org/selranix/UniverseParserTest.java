/*
 * Parses the shared TestGame fixture and checks that the resulting world holds the expected tiles,
 * tanks, teams, score, health, commands and route. It also checks that a JSON file whose top level
 * is an array gives null instead of a world. The first test reads everything from one
 * TestGame.parse result; the second writes its own file into a JUnit temporary folder.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.selranix.TestGame.Result;
import org.selranix.TestGame.Tank;
import org.selranix.api.attribute.World;
import org.selranix.api.command.MoveCommand;
import org.selranix.api.position.Position;
import org.selranix.game.resource.Resource;
import org.selranix.game.stream.parser.UniverseParser;
import org.selranix.game.stream.parser.UniverseParserContext;

class UniverseParserTest {

    @Test
    void parsesWorldObjectsTeamsCommandsAndPaths() {
        Result result = TestGame.parse();
        World world = result.world;

        assertEquals(3, world.getWidth());
        assertEquals("wall", world.getTile(new Position(1, 1)).getName());
        assertSame(world, world.getTile(new Position(2, 1)).getWorld());

        List<Tank> tanks = world.get(Tank.class);
        // The fixture holds three tanks, and the red one is found directly by id 7.
        assertEquals(3, tanks.size());
        Tank red = (Tank) world.get(7);
        assertSame(TestGame.RED, red.getTeam());
        assertSame(world, red.getWorld());
        assertEquals(5, red.getScore());
        assertEquals(10, red.getTotalHealth());
        // The parsed command must carry the id of the tank that owns it, 7, along with its target
        // position.
        MoveCommand move = (MoveCommand) red.command;
        assertEquals("move", move.getName());
        assertEquals(new Position(1, 0), move.position);
        assertEquals(7, move.getGameObjectId());

        Tank blue = world.getTile(new Position(1, 2)).get(Tank.class).get(0);
        assertSame(TestGame.BLUE, blue.getTeam());
        // The blue tank on tile (1, 2) must have a positive id that differs from the id of the
        // tank with score 3.
        assertTrue(blue.getId() > 0 && blue.getId() != world.get(Tank.class, t -> t.getScore() == 3).get(0).getId());
        assertNull(blue.command, "a command name no registry knows reads as null");

        // The route keeps the order of its positions, from (0, 0) to (1, 0).
        assertEquals(List.of(new Position(0, 0), new Position(1, 0)), result.route);
    }

    @Test
    void aFileThatIsNotAJsonObjectGivesNull(@TempDir Path folder) throws Exception {
        Path file = Files.writeString(folder.resolve("list.json"), "[1, 2]");
        // The parser is built for World with the default context, and the resource is read from
        // the file's path string.
        assertNull(new UniverseParser<World>(World.class, UniverseParserContext.DEFAULT).parse(Resource.fromPath(file.toString())));
    }
}
