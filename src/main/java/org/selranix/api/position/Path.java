/*
 * List of positions with a stored traversal cost, plus a check that each consecutive pair is
 * adjacent.
 */
package org.selranix.api.position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Path extends ArrayList<Position>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null or empty is invalid and a single position is valid; for A, B, C it returns true only if
	 * A is adjacent to B and B is adjacent to C.
	 */
	public static boolean isValid(Path path)
    {
        if (path == null || path.isEmpty()) 
        {
        	return false;
        }
        Position previousPosition = null;
        boolean valid = true;
        
        for (int index = 0; index < path.size(); index++)
        {
        	valid = valid && (previousPosition == null || previousPosition.isAdjacentTo(path.get(index)));
        	previousPosition = path.get(index);
        }
        
        return valid;
    }
    
    public static final Path EMPTY = new Path();
    
    private int distance;
    
    /**
     * Positions given this way get a cost of 0.
     */
    public Path(Position... positions)
    {
        super(Arrays.asList(positions));
    }
    
    public Path(List<Position> positions, int distance)
    {
        super(positions);
        this.distance = distance;
    }

    public Path subPath(int startIndex, int endIndex)
    {
        // The sub-list is copied, and the cost is reset to 0 rather than recomputed.
        return new Path(subList(startIndex, endIndex), 0);
    }

    public int getDistance()
    {
        return distance;
    }

}
