/*
 * Gives typed access to game settings read from game.properties files on the classpath, each
 * backed by game-defaults.properties for missing keys. loadAll builds one configuration per file,
 * using the class named by game.configuration when present, and sorts them by year then name.
 * fromClasspath picks one of them, and getInstance caches that choice for the process. Getters
 * read a key through PropertiesConfiguration with a fallback value, and the renderer, factory and
 * context getters instantiate the class named in their key.
 */
package org.selranix.game;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.selranix.api.gamestate.GameState;
import org.selranix.api.logger.Logger;
import org.selranix.game.stream.parser.UniverseParserContext;

public class GameConfiguration extends PropertiesConfiguration implements Comparable<GameConfiguration> {
	private static final String GAME_DEBUG = "game.debug";
    private static final String GAME_FACTORY = "game.factory";
    private static final String GAME_TITLE = "game.title";
    private static final String GAME_NAME = "game.name";
    private static final String GAME_YEAR = "game.year";
    private static final String GAME_MAX_TEAMS = "game.max.teams";
    private static final String GAME_RENDERER = "game.renderer";
    private static final String GAME_CONTEXT = "game.context";


	
    private static final String GAME_CONFIGURATION = "game.configuration";
    private static final String GAME_STATE = "game.state";

	private static final Logger LOGGER = Logger.getLogger(GameConfiguration.class);
	private static final String RENDERER_FPT = "game.renderer.framesPerTurn";
	private static final String RENDERER_FPS = "game.renderer.framesPerSecond";
	private static final String NUM_TURNS = "game.turns";
	private static final String AI_PACKAGE = "game.launcher.ai.package";
	private static final String WORLD_PACKAGE = "game.launcher.world.package";
	private static final String GAME_OVER_ANIMATION_FRAMES = "game.renderer.gameOverFrames";
    private static final String SAVE_PER_TURN = "game.save.per.turn";
    private static final String SPAWN_AI_HOST = "game.spawnAIHost";

    private static final String MISSION_CONTROL_URL = "missioncontrol.url";
    private static final String THUMBNAIL_HEIGHT = "game.launcher.world.thumbnailHeight";

	/**
	 * Loaded once by loadDefaults and shared as the fallback layer of every loaded configuration.
	 */
	private static Properties defaults;
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static GameConfiguration gameConfiguration = null;

	public GameConfiguration(Properties properties) {
		super(properties);
	}
    
	public boolean getDebugMode() {
		// Any value other than "true", ignoring case, reads as false.
		return get(GAME_DEBUG,false);
	}
    
	public int getCompetitionYear() {
		return get(GAME_YEAR, 0);
	}

	public int getMaxNumberOfTeams() {
		return get(GAME_MAX_TEAMS, 4);
	}

	public String getGameName() {
		return get(GAME_NAME,"");
	}

	/**
	 * Builds a new instance on each call; returns null when game.renderer is unset.
	 */
	public Object getGameRenderer() {
		return createInstance(GAME_RENDERER, null);
	}
	
	public String getGameTitle() {
		// An explicit game.title wins. Otherwise year 5 with name "Tanks" gives "SelraNix 5 -
		// Tanks"; year 0 and an empty name give just "SelraNix".
		String launcherTitle = get(GAME_TITLE,null);
		if (launcherTitle != null) {
			return launcherTitle;
		}
		String gameName = getGameName();
		int gameYear = getCompetitionYear();
		StringBuilder title = new StringBuilder("SelraNix");
		if (gameYear != 0) {
			title.append(' ').append(gameYear);
		}
		if (gameName.length() > 0) {
			title.append(" - ").append(gameName);
		}
		return title.toString();
	}
    
    /**
     * loadAll returns ascending order, so the loop ends on the last entry with a non-zero year:
     * years 0, 2019 and 2020 pick 2020, and among equal years the greatest name wins. If every
     * year is 0, the first entry, the one with the smallest name, is used.
     */
    public static GameConfiguration fromClasspath() {
        Collection<? extends GameConfiguration> allGames = GameConfiguration.loadAll();
        
        if (allGames.isEmpty()) {
            throw new IllegalStateException("No game properties could be found on the classpath.");
        } else {
            GameConfiguration latest = null;
            for (GameConfiguration gameProps : allGames) {
                if (gameProps.getCompetitionYear() != 0) {
                    latest = gameProps;
                }
            }
            if (latest != null) {
                return latest;
            } else {
                return allGames.iterator().next();
            }
        }
    }
	
	/**
	 * Loads all game properties on the classpath.
	 * @param <T> The GameConfiguration type to load instances as.
	 * @return A collection of game configurations sorted by comparison.
	 */
	public static <T extends GameConfiguration> Collection<T> loadAll() {
		
		List<T> props = new ArrayList<>();
		Properties defaultProperties = GameConfiguration.loadDefaults();
        
        // Starts as this class; once a file names game.configuration, that class stays in use for
        // later files and for the defaults fallback.
        @SuppressWarnings("unchecked")
		Class<T> gameConfigurationClass = (Class<T>) GameConfiguration.class;
		
		try {
			// Finds game.properties in every classpath entry, not just the first.
			Enumeration<URL> gameProperties = GameConfiguration.class.getClassLoader().getResources("game.properties");
			while (gameProperties.hasMoreElements()) {
				URL url = gameProperties.nextElement();
				try (InputStream propsIn = url.openStream()) {
					// Keys missing from the file fall back to the shared defaults.
					Properties gameProps = new Properties(defaultProperties);
					gameProps.load(propsIn);
                    
                    // Override the configuration class if specified by the game properties.
                    String gameConfigClassName = gameProps.getProperty(GAME_CONFIGURATION);
                    if (gameConfigClassName != null) {
                        @SuppressWarnings("unchecked")
                        Class<T> c = (Class<T>) Class.forName(gameConfigClassName);
                        gameConfigurationClass = c;
                    }
                    
					// The configuration class needs a public constructor taking Properties.
					T gameConfiguration = gameConfigurationClass.getConstructor(Properties.class).newInstance(gameProps);
					props.add(gameConfiguration);
				} catch (Exception e) {
					// A failing file is logged and skipped, and the other files still load.
					LOGGER.error("Could not load game.properties file from classpath URL: " + url, e);
				}
			}
		} catch (IOException e) {
			LOGGER.error("Could not load game.properties from classpath.", e);
		}
		
		// With no usable file, a single configuration over the defaults alone is returned; failing
		// to build it throws.
		if (props.isEmpty()) {
			LOGGER.warn("No game properties found.  Creating game.properties with game-defaults.properties.");
			try {
				T gameConfiguration = gameConfigurationClass.getConstructor(Properties.class).newInstance(defaultProperties);
				props = Collections.singletonList(gameConfiguration);
			} catch (Exception e) {
				throw new RuntimeException("Could not create game properties", e);
			}
		}
		
		// Sorted with compareTo into a new list.
		return props.stream().sorted().collect(Collectors.toList());
	}

	/**
	 * A missing or unreadable defaults file leaves an empty Properties cached, so later calls do
	 * not retry.
	 */
	private static Properties loadDefaults() {
		if (defaults == null) {
			Properties props = new Properties();
			try (InputStream propsIn = GameConfiguration.class.getResourceAsStream("/game-defaults.properties")) {
				if (propsIn != null) {
					props.load(propsIn);
				} else {
					LOGGER.warn("Default properties file game-defaults.properties could not be found on classpath.");
				}
			} catch (IOException e) {
				LOGGER.error("Could not load default properties from classpath.", e);
			}
			defaults = props;
		}
		return defaults;
	}
	
	@Override
	public int compareTo(GameConfiguration other) {
		
		// Compare by year, then game name.
		int yearCompare = Integer.compare(this.getCompetitionYear(), other.getCompetitionYear());
		// Example: 2019 sorts before 2020 whatever the names, and two 2020 entries order by name,
		// "Alpha" before "Beta".
		if (yearCompare != 0) return yearCompare;
		return this.getGameName().compareTo(other.getGameName());
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getGameFactory() {
		// The cast is unchecked, so a mismatched factory class fails only where the caller assigns
		// the result.
		return (T) createInstance(GAME_FACTORY, null);
	}
	
	public String getVersion() {
		return get("game.version","0.0.0");
	}

	public Color getTeamColor(int teamNumber) {
		// Reads team.<n>.color, a hex string such as "#00ff00", defaulting to red; a malformed
		// value makes Color.decode throw NumberFormatException.
		return Color.decode(get("team."+teamNumber+".color", "#ff0000"));
	}
	
	public UniverseParserContext getUniverseContext() {
		return (UniverseParserContext) createInstance(GAME_CONTEXT, null);
	}
	
	@SuppressWarnings("unchecked")
	public Class<GameState> getGameStateClass() {
		try {
			String gameStateClass = get(GAME_STATE, null);
			// Loaded through the system class loader; a missing class prints its stack trace and
			// yields null.
			return (Class<GameState>) ClassLoader.getSystemClassLoader().loadClass(gameStateClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

    public boolean hasWorld() {
		return get("game.hasWorld", true);
	}
	
	public static GameConfiguration getInstance() {
	    // The first call scans the classpath, and later calls return the cached result.
	    if (gameConfiguration == null) {
	        gameConfiguration = fromClasspath();
	    }
	    return gameConfiguration;
	}

    public int getFramesPerTurn() {
        // The int getters fall back to their default when the key is unset or not an integer, and
        // the non-integer case is logged.
        return get(RENDERER_FPT, 15);
    }

    public int getFramesPerSecond() {
        return get(RENDERER_FPS, 60);
    }

    public int getNumberOfTurns() {
        return get(NUM_TURNS, 100);
    }

    public String getAiPackage() {
        return get(AI_PACKAGE, "org.selranix.ai");
    }

    public String getWorldPackage() {
        return get(WORLD_PACKAGE, "world");
    }

    public int getGameOverAnimationFrames() {
        return get(GAME_OVER_ANIMATION_FRAMES, 120);
    }

    public boolean getSavePerTurn() {
        return get(SAVE_PER_TURN, false);
    }

    public boolean getSpawnAIHost() {
        return get(SPAWN_AI_HOST, true);
    }

    public String getMissionControlUrl() {
        return get(MISSION_CONTROL_URL, "http://203.0.113.10:8080/missioncontrol/");
    }

    public int getThumbnailHeight() {
        return get(THUMBNAIL_HEIGHT, 500);
    }
}
