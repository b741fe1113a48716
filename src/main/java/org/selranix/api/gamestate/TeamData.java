/*
 * Data view for one team: its queries match only that team's game objects, and its score is
 * fetched from the game state on each call.
 */
package org.selranix.api.gamestate;

import java.util.function.Predicate;

import org.selranix.api.attribute.GameObject;
import org.selranix.api.team.Team;
import org.selranix.game.score.Score;

public class TeamData extends GameData
{
    private Team team;
    public TeamData(GameState gameState, Team team)
    {
        super(gameState);
        this.team = team;
    }
    
    public Team team()
    {
        return team;
    }
    
    public Score score()
    {
        return gameState.getScore(team);
    }
    
    protected <T> Predicate<T> filter()
    {
        return t -> {
            if (t instanceof GameObject)
            {
                // Matching uses equals on the object's team; values that are not GameObjects are
                // rejected.
                return ((GameObject) t).getTeam().equals(team);
            }
            return false;
        };
    }
}
