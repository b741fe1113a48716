/*
 * Node of a search tree linked to its predecessor; the accumulated cost and the start-to-here path
 * are both rebuilt by walking that chain. NO_PATH is a shared sentinel whose path is Path.EMPTY.
 */
package org.selranix.api.position;

import java.util.ArrayList;
import java.util.List;

public class PathNode
{
    public final static PathNode NO_PATH = new PathNode(Position.OUT_OF_BOUNDS, null, Position.UNREACHABLE)
    {
        public Path getPath()
        {
            return Path.EMPTY;
        }
    };
    
    protected final Position position;
    protected final PathNode previous;
    protected final int weight;
    
    public PathNode(Position position, PathNode previous, int weight)
    {
        this.position = position;
        this.previous = previous;
        this.weight = weight;
    }

    /**
     * Sums the weights from the root, which returns its own weight (0 for a search start), and
     * stays at Integer.MAX_VALUE once any part reaches it.
     */
    public int getCurrentDistance()
    {
        if (getPrevious() == null || weight == Integer.MAX_VALUE)
        {
            return weight;
        }
        int currentDistance = getPrevious().getCurrentDistance();
        if (currentDistance == Integer.MAX_VALUE)
        {
            return currentDistance;
        }
        int sum = currentDistance + weight;
        // If the sum overflows it turns negative, so the result falls back to the larger operand:
        // 2,000,000,000 plus 500,000,000 gives 2,000,000,000.
        return Math.max(Math.max(sum, currentDistance), weight);
    }

    public PathNode getPrevious()
    {
        return previous;
    }

    public Position getPosition()
    {
        return position;
    }
    
    public Position getLastPosition()
    {
        return position;
    }
    
    public Path getPath()
    {
        List<Position> positions = new ArrayList<>();
        PathNode lastNode = this;
        while (lastNode != null)
        {
            // Prepending reverses the walk, so the list runs from the start to this node.
            positions.add(0, lastNode.getPosition());
            lastNode = lastNode.getPrevious();
        }
        return new Path(positions, getCurrentDistance());
    }

    public String toString()
    {
        return getPosition().toString();
    }
}
