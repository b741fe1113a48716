package org.selranix.api.attribute;

/**
 * Read-only here; no setter is declared.
 */
public interface Scoreable {
    /**
     * Each team has a score.
     * The score is used to calculate whether a team wins or loses a match.
     */
    int getScore();
}
