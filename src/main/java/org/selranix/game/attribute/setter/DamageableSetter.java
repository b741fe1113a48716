/*
 * Writes damage on a Damageable reached through get(); incrementDamage adds to the current value,
 * so 3 taken plus 4 sets 7.
 */
package org.selranix.game.attribute.setter;

import org.selranix.api.attribute.Damageable;

public interface DamageableSetter {

    Damageable get();

    void setDamageTaken(int damageTaken);
    void setTotalHealth(int totalHealth);

    default void incrementDamage(int damage) {
        setDamageTaken(get().getDamangeTaken() + damage);
    }

    default void destroy() {
        setDamageTaken(get().getTotalHealth());
    }
}
