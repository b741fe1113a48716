package org.selranix.api.ai;

import org.selranix.api.command.Command;
import org.selranix.api.gamestate.GameState;

/**
 * Each turn hands back one command for the caller to run.
 */
public interface SingleCommandAI<C extends Command, GS extends GameState> extends AI {

    /**
     * Tries to take a turn given a games game state.
     *
     * @param gameState the game state.
     * @return A command that the ai wants to run.
     */
    C takeTurn(GS gameState);
}
