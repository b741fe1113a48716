/*
 * Provides the fixtures the other tests build on: two fixed teams, a Tank game object type, a
 * parser context that maps every object name to Tank and every tile name to Tile, a Result class
 * the parser fills, and a GameState over a parsed world with a scoreboard. parse reads
 * /universe.json from the test classpath with Red and Blue as teams; grass builds a plain tile
 * world from generated JSON. Each call runs a new parser.
 */
package org.selranix;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.selranix.api.attribute.Damageable;
import org.selranix.api.attribute.GameObject;
import org.selranix.api.attribute.Scoreable;
import org.selranix.api.attribute.Tile;
import org.selranix.api.attribute.World;
import org.selranix.api.command.Command;
import org.selranix.api.command.MoveCommand;
import org.selranix.api.command.ShoutCommand;
import org.selranix.api.gamestate.GameState;
import org.selranix.api.gamestate.MultiTeamData;
import org.selranix.api.gamestate.TeamData;
import org.selranix.api.position.Path;
import org.selranix.api.team.Team;
import org.selranix.game.registry.DefaultObjectRegistry;
import org.selranix.game.registry.ObjectRegistry;
import org.selranix.game.resource.Resource;
import org.selranix.game.score.Score;
import org.selranix.game.score.Scoreboard;
import org.selranix.game.stream.parser.UniverseParser;
import org.selranix.game.stream.parser.UniverseParserContext;

/**
 * The few lines of a game that the tests need: its game object, parser context, parse result and
 * game state, and the universe.json it plays on.
 */
public class TestGame {

    /**
     * Teams are equal by index, so these constants match any team with index 0 or 1.
     */
    public static final Team RED = new Team(0, "Red");
    public static final Team BLUE = new Team(1, "Blue");

    /**
     * The setter tests change these fields through CoreProxy and read them back through the
     * getters; totalHealth starts at 10.
     */
    public static class Tank extends GameObject implements Scoreable, Damageable {
        public int score;
        public int damageTaken;
        public int totalHealth = 10;
        public Command command;

        public int getScore() {
            return score;
        }

        public int getDamangeTaken() {
            return damageTaken;
        }

        public int getTotalHealth() {
            return totalHealth;
        }
    }

    /**
     * Maps the names move and shout to their command classes.
     */
    public static class Commands extends DefaultObjectRegistry<Class<? extends Command>> {
        public Commands() {
            register("move", MoveCommand.class);
            register("shout", ShoutCommand.class);
        }
    }

    /**
     * Every game object name resolves to Tank and every tile name to Tile, whatever the name; a
     * new command registry is built on each call.
     */
    public static class Context implements UniverseParserContext {
        public ObjectRegistry<Class<? extends GameObject>> getGameObjectRegistry() {
            return name -> Tank.class;
        }

        public ObjectRegistry<Class<? extends Tile>> getTileRegistry() {
            return name -> Tile.class;
        }

        public ObjectRegistry<Class<? extends Command>> getCommandRegistry() {
            return new Commands();
        }
    }

    /**
     * The parse target; the tests read only world from it.
     */
    public static class Result {
        public World world;
        public Path route;
    }

    /**
     * Holds the world and a scoreboard the tests add to directly; team views are built afresh on
     * each call from this state, so they read the current scores.
     */
    public static class State implements GameState {
        public final World world;
        public final Scoreboard scoreboard = new Scoreboard();

        public State(World world) {
            this.world = world;
        }

        public World world() {
            return world;
        }

        /**
         * Green is a new Team on each call, yet equal to any other index 2 team, so it works as a
         * scoreboard key.
         */
        public List<Team> getTeams() {
            return List.of(RED, BLUE, new Team(2, "Green"));
        }

        public TeamData team(Team team) {
            return new TeamData(this, team);
        }

        public TeamData my() {
            return team(RED);
        }

        /**
         * Every team except Red, compared with equals, which leaves Blue and Green.
         */
        public MultiTeamData<?> rivals() {
            return new MultiTeamData<>(this, getTeams().stream().filter(t -> !t.equals(RED)).collect(Collectors.toList()));
        }

        public TeamData leadingRival() {
            return rivals().leading();
        }

        public Score getScore(Team team) {
            return scoreboard.getScore(team);
        }
    }

    /** universe.json as a game parses it, with the teams Red and Blue. */
    public static Result parse() {
        // The team list is set on the parser before parse is called.
        UniverseParser<Result> parser = new UniverseParser<>(Result.class, new Context());
        parser.setTeams(new ArrayList<>(List.of(RED, BLUE)));
        // The leading slash makes getResource look up universe.json at the root of the classpath.
        return parser.parse(Resource.fromUrl(TestGame.class.getResource("/universe.json")));
    }

    /** A width by height world of grass tiles, parsed with the default context. */
    public static World grass(int width, int height) {
        // Builds the tiles as an array of columns, one per x, each holding a grass tile per y with
        // its position written out; grass(2, 1) gives two columns of one tile each, at (0, 0) and
        // (1, 0).
        JSONArray columns = new JSONArray();
        for (int x = 0; x < width; x++) {
            JSONArray column = new JSONArray();
            for (int y = 0; y < height; y++) {
                column.put(new JSONObject().put("name", "grass").put("position", new JSONObject().put("x", x).put("y", y)));
            }
            columns.put(column);
        }
        JSONObject world = new JSONObject().put("width", width).put("height", height).put("tiles", columns);
        // Parses the JSONObject directly rather than a Resource, with the default context and no
        // teams set.
        return new UniverseParser<World>(World.class, UniverseParserContext.DEFAULT).parse(world);
    }
}
