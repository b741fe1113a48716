package org.selranix.api.ai;

import org.selranix.api.gamestate.CommandGameState;

/**
 * Returns nothing, so any action must go through the game state it receives.
 */
@FunctionalInterface
public interface GameStateDrivenAI<GS extends CommandGameState> extends AI {

    /**
     * Tries to take a turn given a games game state.
     *
     * @param gameState the game state.
     */
    void takeTurn(GS gameState);
}
