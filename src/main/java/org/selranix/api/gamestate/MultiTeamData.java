/*
 * Data view over several teams. It builds one TeamData per team at construction and ranks them by
 * score. Queries are restricted to game objects owned by any of those teams.
 */
package org.selranix.api.gamestate;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.selranix.api.attribute.GameObject;
import org.selranix.api.team.Team;

public class MultiTeamData<TD extends TeamData> extends GameData
{
    private Map<Team, TD> teamsData;
    
    public MultiTeamData(GameState gameState, List<Team> teams)
    {
        super(gameState);
        // toMap throws IllegalStateException on a duplicate team; createTeamData runs from this
        // constructor, so an override still sees its own subclass fields unset.
        teamsData = teams.stream().collect(Collectors.toMap(Function.identity(), team -> createTeamData(gameState, team)));
    }
    
    protected TD createTeamData(GameState gameState, Team team)
    {
        // Unchecked cast: a subclass whose TD is not plain TeamData must override this to create
        // its own type.
        return (TD) new TeamData(gameState, team);
    }
    
    /**
     * First entry in descending score order. Throws NoSuchElementException when there are no teams.
     */
    public TD leading()
    {
        return teamsData.values().stream()
                .sorted((team1, team2) -> team2.score().compareTo(team1.score()))
                .findFirst()
                .get();
    }
    
    protected <T> Predicate<T> filter()
    {
        return object -> {
            // Values that are not GameObjects are always excluded.
            if (object instanceof GameObject)
            {
                return teamsData.containsKey(((GameObject) object).getTeam());
            }
            return false;
        };
    }
}
