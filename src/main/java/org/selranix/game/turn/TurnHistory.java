/*
 * Keeps turns in the order they were recorded. getLastTurn throws IndexOutOfBoundsException when
 * the history is empty, and getTurns returns the live internal list.
 */
package org.selranix.game.turn;

import java.util.ArrayList;
import java.util.List;

public class TurnHistory {
    private List<Turn> turns = new ArrayList<>();

    public void record(Turn currentTurn){
        turns.add(currentTurn);
    }

    public Turn getLastTurn(){
        return turns.get(turns.size() - 1);
    }

    public List<Turn> getTurns() {
        return turns;
    }

    public int getTurnCount(){
        return turns.size();
    }
}
