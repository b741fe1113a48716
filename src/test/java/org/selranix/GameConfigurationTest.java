/*
 * Tests GameConfiguration: loadAll is expected to find exactly one configuration, a
 * TankConfiguration, and getInstance to keep returning that same object with the game's properties
 * laid over the defaults. The second test builds configurations straight from Properties to show
 * the default title and the error for a renderer class that cannot be loaded.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.selranix.game.GameConfiguration;

class GameConfigurationTest {

    /**
     * Has a public constructor taking Properties; loadAll is expected to return an instance of
     * this class.
     */
    public static class TankConfiguration extends GameConfiguration {
        public TankConfiguration(Properties properties) {
            super(properties);
        }
    }

    @Test
    void loadsTheGamePropertiesOverTheDefaults() {
        List<GameConfiguration> all = new ArrayList<>(GameConfiguration.loadAll());
        assertEquals(1, all.size());
        assertInstanceOf(TankConfiguration.class, all.get(0));

        GameConfiguration configuration = GameConfiguration.getInstance();
        assertSame(configuration, GameConfiguration.getInstance());
        assertInstanceOf(TankConfiguration.class, configuration);
        assertEquals("SelraNix 5 - Tanks", configuration.getGameTitle());
        assertEquals(60, configuration.getFramesPerSecond());
        assertEquals("http://localhost:8080/missioncontrol/", configuration.getMissionControlUrl());
        assertEquals(100, configuration.getNumberOfTurns(), "a bad integer gives the default");
        assertEquals(Color.GREEN, configuration.getTeamColor(1));
        assertEquals(Color.RED, configuration.getTeamColor(0));

        assertInstanceOf(TestGame.Context.class, configuration.getUniverseContext());
        // The factory and renderer come from configured class names: the factory is expected to be
        // an ArrayList and the renderer to be unset, giving null.
        assertInstanceOf(ArrayList.class, configuration.getGameFactory());
        assertNull(configuration.getGameRenderer());
        assertEquals(TestGame.State.class, configuration.getGameStateClass());
    }

    @Test
    void titlesAndClassesFallBack() {
        Properties properties = new Properties();
        properties.setProperty("game.title", "Duel");
        properties.setProperty("game.renderer", "org.selranix.NoSuchRenderer");
        GameConfiguration configuration = new GameConfiguration(properties);
        assertEquals("Duel", configuration.getGameTitle());
        assertEquals("SelraNix", new GameConfiguration(new Properties()).getGameTitle());
        // The unloadable class name throws IllegalStateException only when the getter runs, not
        // when the configuration is built.
        assertThrows(IllegalStateException.class, configuration::getGameRenderer);
    }
}
