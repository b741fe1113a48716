/*
 * Marker interface with no methods that the AI interfaces extend as a common type.
 */
package org.selranix.api.ai;

public interface AI {
}
