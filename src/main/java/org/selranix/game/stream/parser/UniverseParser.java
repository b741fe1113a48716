/*
 * Extends the Gson parser with deserializers that read game data into one shared Universe. The
 * constructor registers name-based adapters for GameObject, Tile and Command from the context's
 * registries, plus adapters for World, Team and Path, then reset creates a fresh Universe and
 * empties the known teams. Ids missing from the JSON are drawn from that universe, each object
 * gets its universe field set by reflection, and once a non-empty World has been stored every
 * later World read returns it. Calling setTeams before parsing lets Team references resolve to
 * existing instances.
 */
package org.selranix.game.stream.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.selranix.api.attribute.GameObject;
import org.selranix.api.attribute.Tile;
import org.selranix.api.attribute.World;
import org.selranix.api.command.Command;
import org.selranix.api.logger.Logger;
import org.selranix.api.position.Path;
import org.selranix.api.position.Position;
import org.selranix.api.team.Team;
import org.selranix.game.Universe;
import org.selranix.game.registry.ObjectRegistry;

public class UniverseParser<E> extends GsonParser<E> {

	private static final Logger LOGGER = Logger.getLogger(UniverseParser.class);

	private Universe universe;
	/**
	 * Holds the teams that Team JSON with a matching index resolves to; reset clears whatever
	 * collection is here, including one passed to setTeams.
	 */
	private Collection<Team> teams = new ArrayList<>();
	
	public UniverseParser(Class<? extends E> resultClazz, UniverseParserContext context) {
		super(resultClazz);
		register(GameObject.class, context.getGameObjectRegistry());
		register(Tile.class, context.getTileRegistry());
		registerCommandAdapter(context);
		registerWorldAdapter();
		registerTeamAdapter();
		registerPathAdapter();
		// Runs last so universe exists before any deserializer reads it.
		reset();
	}

	public void reset() {
		teams.clear();
		universe = new Universe();
	}

	private <T> T getSuperValue(Class<T> type, JsonElement json) {
		// Uses the adapter Gson ranks after this parser's factory, so reading a Team here does not
		// re-enter the Team deserializer.
		return gson.getDelegateAdapter(this, TypeToken.get(type)).fromJsonTree(json);
	}

	private <T> void register(final Class<T> interfaceClass, final ObjectRegistry<Class<? extends T>> registry) {
		gsonBuilder.registerTypeAdapter(interfaceClass, new JsonDeserializer<T>() {

			@Override
			public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {
				try {
					// If the json doesn't have an ID, just assign it one
					String name = json.getAsJsonObject().get("name").getAsString();
					if (!json.getAsJsonObject().has("id")) {
						// The id is added to the input JSON before deserializing so the object
						// reads it like any other field.
						json.getAsJsonObject().addProperty("id", universe.getNextValidId());
					}
					Class<? extends T> clazz = registry.get(name);
					if (clazz == null) {
						LOGGER.warn(name + " is not registered for " + interfaceClass.getSimpleName());
						// An unregistered name yields null rather than an exception.
						return null;
					}
					T object;
					// When the registry returns the interface itself, as DEFAULT does,
					// context.deserialize would call this same deserializer again and recurse, so
					// the delegate adapter is used instead.
					if (clazz.equals(interfaceClass)) {
						TypeAdapter<? extends T> delegateAdapter = gson.getDelegateAdapter(UniverseParser.this,
								TypeToken.get(clazz));
						object = delegateAdapter.fromJsonTree(json);
					} else {
						object = context.deserialize(json, clazz);
					}
					Class<?> tempClass = clazz;
					// Walks up the class chain until some class declares a field named "universe";
					// if none does, the object is returned without it.
					while (true) {
						try {
							Field declaredField = tempClass.getDeclaredField("universe");
							declaredField.setAccessible(true);
							declaredField.set(object, universe);
							declaredField.setAccessible(false);
							break;
						} catch (Exception e) {
							// try the superclass
							tempClass = tempClass.getSuperclass();
							if (tempClass == null) {
								break;
							}
						}
					}
					return object;
				} catch (Exception e) {
					LOGGER.error("Error creating object with type " + typeOfT, e);
					return null;
				}
			}
		});
	}

	public void registerCommandAdapter(UniverseParserContext context) {
		register(Command.class, context.getCommandRegistry());
	}

	public void registerWorldAdapter() {
		gsonBuilder.registerTypeAdapter(World.class, new JsonDeserializer<World>() {
			@Override
			public World deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {

				// Only while the universe still has the empty world is a new World parsed and
				// stored.
				if (universe.getWorld().equals(World.EMPTY)) {
					TypeAdapter<World> delegateAdapter = gson.getDelegateAdapter(UniverseParser.this, TypeToken.get(World.class));
					World world = delegateAdapter.fromJsonTree(json);
					universe.setWorld(world);
				}
				return universe.getWorld();
			}

		});
	}

	public void registerTeamAdapter() {
		gsonBuilder.registerTypeAdapter(Team.class, new JsonDeserializer<Team>() {
			@Override
			public Team deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {

				// Matching is by index and the first match wins; JSON without an index, or with no
				// match, is read as a new Team.
				if (teams != null) {
					JsonObject teamJsonObject = json.getAsJsonObject();
					if (teamJsonObject.has("index")) {
						int index = teamJsonObject.get("index").getAsInt();
						for (Team team : teams) {
							if (team.getIndex() == index) {
								return team;
							}
						}
					}
				}

				return getSuperValue(Team.class, json);
			}
		});
	}

	public void registerPathAdapter() {
		gsonBuilder.registerTypeAdapter(Path.class, new JsonDeserializer<Path>() {
			@Override
			public Path deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {
				List<Position> positions = new ArrayList<>();
				for (JsonElement element : json.getAsJsonArray()) {
					// Each element goes through the full gson adapter chain, and positions keep
					// the array order.
					Position position = gson.fromJson(element, Position.class);
					positions.add(position);
				}
				return new Path(positions, 0);
			}
		});
	}

	public void setTeams(Collection<Team> teams) {
		// Null becomes an empty list, so the Team adapter then always reads new teams.
		this.teams = teams == null ? Collections.emptyList() : teams;
	}
}
