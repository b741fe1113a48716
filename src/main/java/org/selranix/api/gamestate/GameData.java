/*
 * Base query view over the world: get combines a caller's filter with the subclass's filter(), so
 * each subclass scopes results; the base filter accepts everything.
 */
package org.selranix.api.gamestate;

import java.util.List;
import java.util.function.Predicate;

public class GameData
{
    protected GameState gameState;
    
    public GameData(GameState gameState)
    {
        this.gameState = gameState;
    }
    
    public <T> List<T> get(Class<T> type, Predicate<T> filter)
    {
        // A null filter leaves only the subclass filter; get(type) passes filter() itself, which
        // just repeats it.
        Predicate<T> pred = filter == null ? filter() : filter.and(filter());
        return gameState.world().get(type, pred);
    }
    
    public <T> List<T> get(Class<T> type)
    {
        return get(type, filter());
    }
    
    protected <T> Predicate<T> filter()
    {
        return t -> true;
    }
}
