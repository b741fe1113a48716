/*
 * Parses a world from a JSON file, makes wall tiles impassable for the first game object's
 * pathfinding, and prints that object's path to (2, 1) with its cost. It then builds a move
 * command for the path's first step and prints it as JSON.
 */
import org.selranix.api.attribute.GameObject;
import org.selranix.api.attribute.World;
import org.selranix.api.command.MoveCommand;
import org.selranix.api.position.Path;
import org.selranix.api.position.Position;
import org.selranix.game.resource.Resource;
import org.selranix.game.stream.parser.UniverseParser;
import org.selranix.game.stream.parser.UniverseParserContext;
import org.selranix.game.stream.serializer.GsonSerializer;

/**
 * Reads example/world.json, finds the tank's way round the wall and prints its first move as JSON.
 */
public class Example {

    public static void main(String[] args) {
        World world = new UniverseParser<World>(World.class, UniverseParserContext.DEFAULT)
                .parse(Resource.fromPath("example/world.json"));
        GameObject tank = world.get(GameObject.class).get(0);
        // The cost function gets each position with its current cost; returning
        // Position.UNREACHABLE for a wall keeps the search out of it, and every other tile keeps
        // its cost.
        tank.pathfinding().setTraversalCost((position, cost) ->
                "wall".equals(world.getTile(position).getName()) ? Position.UNREACHABLE : cost);

        Path path = tank.pathfinding().getPathTo(new Position(2, 1));
        System.out.println("Path of " + tank + ": " + path + " (cost " + path.getDistance() + ")");

        // Index 0 of a path is the start position, as the pathfinding tests expect, so index 1 is
        // the first move.
        MoveCommand firstStep = new MoveCommand(tank, path.get(1));
        System.out.println("First step: " + new GsonSerializer().serialize(firstStep));
    }
}
