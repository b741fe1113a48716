/*
 * Sets a Scoreable's score; incrementScore adds a delta, so 10 and -3 give 7.
 */
package org.selranix.game.attribute.setter;

import org.selranix.api.attribute.Scoreable;

public interface ScoreableSetter {

    Scoreable get();

    void setScore(int score);

    default void incrementScore(int scoreDelta) {
        setScore(get().getScore() + scoreDelta);
    }
}
