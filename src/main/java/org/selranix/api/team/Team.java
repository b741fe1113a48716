/*
 * Identifies a team by index and display name, with a shared neutral team at index -1.
 */
package org.selranix.api.team;

import org.selranix.game.assertion.Assertion;

/**
 * Class representing a team.
 */
public class Team {
	public static final String NEUTRAL_TEAM_NAME = "Neutral";
    /** The neutral team. */
    public static final Team NEUTRAL = new Team();

    private final int index;
    private final String name;

    private Team() {
        this.index = -1;
        this.name = NEUTRAL_TEAM_NAME;
    }

    public Team (int index, String name) {
        this.index = index;
        // The name goes through Assertion.assertNotEquals against the neutral name before it is
        // stored.
        this.name = Assertion.assertNotEquals(NEUTRAL_TEAM_NAME,name);
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses the index alone, so Team(1, "Red") equals Team(1, "Blue"); hashCode
        // matches this.
        if (!(obj instanceof Team)) return false;
        return this.index == ((Team)obj).index;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public String toString() {
        return name;
    }
}
