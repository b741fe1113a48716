/*
 * Maps a position and the cost derived so far to a traversal cost, which may be null.
 */
package org.selranix.api.position;

@FunctionalInterface
public interface TraversalCostFunction {
  Integer apply(Position position, int defaultCost);
}
