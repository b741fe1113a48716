/*
 * Immutable grid coordinate with value equality, plus Manhattan distance and orthogonal-neighbour
 * helpers used by path searching.
 */
package org.selranix.api.position;

import java.util.Collection;

public class Position {
    /**
     * Sentinel coordinate; the private constructor produces the same value.
     */
    public static final transient Position OUT_OF_BOUNDS = new Position(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Cost returned for positions that cannot be entered.
     */
    public static final transient Integer UNREACHABLE = Integer.MAX_VALUE;

    private final int x;
    private final int y;

    @SuppressWarnings("unused")
    private Position() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Orthogonal neighbours and the position itself count; diagonals do not. Example: (2,3)
     * against (3,3) gives deltas 1 and 0, true; against (3,4) it gives 1 and 1, false.
     */
    public boolean isAdjacentTo(Position position) {
        if (position == null) return false;

        int deltaX = Math.abs(this.x-position.x);
        int deltaY = Math.abs(this.y-position.y);

        return deltaX <= 1 && deltaY <= 1 && (deltaX == 0 || deltaY == 0);
    }

    /**
     * Order is +y, +x, -y, -x.
     */
    public Position[] getAdjacent() {
        Position[] adjacent = new Position[4];
        adjacent[0] = new Position(x, y+1);
        adjacent[1] = new Position(x+1, y);
        adjacent[2] = new Position(x, y-1);
        adjacent[3] = new Position(x-1, y);
        return adjacent;
    }

    /**
     * Manhattan distance, e.g. (1,2) to (4,0) is 3+2=5; null gives Integer.MAX_VALUE.
     */
    public int getMinimumDistance(Position to) {
        if (to == null) {
            return Integer.MAX_VALUE;
        }
        return Math.abs(this.getX() - to.getX()) + Math.abs(this.getY() - to.getY());
    }

    /**
     * Smallest distance over the collection; an empty collection gives Integer.MAX_VALUE.
     */
    public int getMinimumDistance(Collection<Position> to) {
        int best = Integer.MAX_VALUE;
        for (Position target : to) {
            int distanceToTarget = this.getMinimumDistance(target);
            if (distanceToTarget < best) {
                best = distanceToTarget;
            }
        }
        return best;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Position)) return false;
        Position position = (Position)obj;
        return this.x == position.x && this.y == position.y;
    }

    @Override
    public int hashCode() {
        // Hashes the "x,y" text, so equal positions hash equally.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return x+","+y;
    }
}
