/*
 * Tracks health as total minus damage taken, and derives remaining health and death from that.
 */
package org.selranix.api.attribute;

public interface Damageable {

    public int getDamangeTaken();

    public int getTotalHealth();


    default int getRemainingHealth() {
        return this.getTotalHealth() - this.getDamangeTaken();
    }

    default boolean isDead() {
        // Zero remaining health counts as dead.
        return getDamangeTaken() >= getTotalHealth();
    }

}
