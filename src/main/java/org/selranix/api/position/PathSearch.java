/*
 * Static factories build searches that differ only in their goal predicate and distance estimate:
 * one destination, any of several targets, an objective subclass, or the nearest position meeting
 * a criterion. search(start) seeds a visited set and a priority queue. The protected recursive
 * search then expands one node per call, adding neighbours through getAdjacent and distanceTo. The
 * comparator orders nodes by accumulated cost plus estimate, with a chain of tie-breaks that use
 * the world size and the home position. The static nearest runs one single-destination search per
 * candidate, closest first, and returns the candidate with the cheapest path.
 */
package org.selranix.api.position;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.selranix.api.attribute.Positionable;
import org.selranix.api.logger.Logger;

/**
 * Best-first grid search. A position is expanded at most once, the goal is tested when a node
 * leaves the queue, and queue order comes from PathfinderDistanceComparator.
 */
public class PathSearch
{
    private static final Logger LOGGER = Logger.getLogger(PathSearch.class);
    
    /**
     * Cost of stepping onto a position; it becomes the node weight, so a path's cost excludes the
     * start position.
     */
    private Function<Position, Integer> getWeight;
    protected Predicate<Position> isFound;
    /**
     * Defaults to the position's own neighbours; setGetAdjacent can replace it before a search.
     */
    protected Function<Position, Position[]> getAdjacent = position -> position.getAdjacent();
    /**
     * Estimate that the comparator adds to a node's cost; nearest() leaves it null until the first
     * search fills it in.
     */
    private Function<Position, Integer> getMinimumDistance;
    
    /**
     * Both are read only by the comparator's tie-breaks.
     */
    private final Position homePosition;
    private final Position worldSize;
    
    protected PathSearch(
            Function<Position, Integer> getWeight, 
            Predicate<Position> isFound, 
            Function<Position, Integer> getMinimumDistance, 
            Position homePosition,
            Position worldSize)
    {
        this.getWeight = getWeight;
        this.isFound = isFound;
        this.getMinimumDistance = getMinimumDistance;
        this.homePosition = homePosition;
        this.worldSize = worldSize;
    }
    
    public static PathSearch aStar(
            Function<Position, Integer> getWeight, 
            Position destination, 
            Position homePosition, 
            Position worldSize)
    {
        // The goal is equality with the destination; the estimate is Position.getMinimumDistance
        // to it.
        return new PathSearch(getWeight, position -> position.equals(destination), position -> position.getMinimumDistance(destination), homePosition, worldSize);
    }
    
    public static PathSearch aStar(
            Function<Position, Integer> getWeight, 
            Collection<? extends Positionable> destination, 
            Position homePosition, 
            Position worldSize)
    {
        // Target positions are read once into a list, so later changes to the collection are not
        // seen.
        Collection<Position> targetPositions = destination.stream().map(p -> p.getPosition()).collect(Collectors.toList());
        return new PathSearch(getWeight, 
                position -> {
                    // Linear scan: each goal test costs one equals call per target.
                    for (Position targetPosition : targetPositions)
                    {
                        if (position.equals(targetPosition))
                        {
                            return true;
                        }
                    }
                    return false;
                }, 
                position -> position.getMinimumDistance(targetPositions),
                homePosition,
                worldSize);
    }
    
    public static PathSearch aStarObjective(
            Function<Position, Integer> getWeight, 
            Predicate<Position> objective,
            Position destination, 
            Position homePosition, 
            Position worldSize)
    {
        return new ObjectivePathSearch(getWeight, objective, destination, homePosition, worldSize);
    }

    public static PathSearch nearest(
            Function<Position, Integer> getWeight, 
            Predicate<Position> criteria, 
            Position homePosition, 
            Position worldSize)
    {
        // No estimate is given here; search() fills it with the distance from the start, so among
        // equal costs the nodes nearer the start come first.
        return new PathSearch(getWeight, criteria, null, homePosition, worldSize);
    }
    
    public void setGetAdjacent(Function<Position, Position[]> getAdjacent)
    {
        this.getAdjacent = getAdjacent;
    }
    
    public PathNode search(Position startPosition)
    {
        if (getMinimumDistance == null)
        {
            // Set only while still null, so a later search on the same object keeps measuring from
            // the first start position.
            getMinimumDistance = position -> position.getMinimumDistance(startPosition);
        }
        Set<Position> visited = new HashSet<>();
        // The start is marked before expansion so it is never queued again; its node has weight 0,
        // so its own cost is not counted.
        visited.add(startPosition);
        PriorityQueue<PathNode> searchQueue = new PriorityQueue<>(new PathfinderDistanceComparator());
        return search(createPathNode(startPosition, null, 0), searchQueue, visited);
    }
    
    public static Positionable nearest(Function<Position, Integer> getWeight, Position startPosition, Collection<Positionable> alternatives, Position homePosition, Position worldSize)
    {
        // Candidates are polled by straight-line minimum distance from the start, nearest first.
        PriorityQueue<Positionable> orderedAlternatives = new PriorityQueue<>(new Comparator<Positionable>()
        {
            @Override
            public int compare(Positionable o1, Positionable o2)
            {
                return startPosition.getMinimumDistance(o1.getPosition()) - startPosition.getMinimumDistance(o2.getPosition());
            }
        });
        orderedAlternatives.addAll(alternatives);
        
        // NO_PATH's cost is Position.UNREACHABLE, so a candidate is taken only if its path is
        // cheaper than that.
        PathNode pathToNearest = PathNode.NO_PATH;
        Positionable nearest = null;
        Positionable alternative;
        while ((alternative = orderedAlternatives.poll()) != null)
        {
            PathNode path = aStar(getWeight, alternative.getPosition(), homePosition, worldSize).search(startPosition);
            if (pathToNearest == null || path.getCurrentDistance() < pathToNearest.getCurrentDistance())
            {
                pathToNearest = path;
                nearest = alternative;
            }
            // Candidates come in ascending minimum distance, so the loop stops once this
            // candidate's distance reaches the best path cost; with a best cost of 5, a candidate
            // at distance 5 ends it.
            if (alternative.getPosition().getMinimumDistance(startPosition) >= pathToNearest.getCurrentDistance())
            {
                break;
            }
        }
        
        // When no candidate beat NO_PATH, including when the collection is empty, null is
        // returned.
        if (pathToNearest == null || pathToNearest.equals(PathNode.NO_PATH))
        {
            return null;
        }
        return nearest;
        
    }
    
    protected PathNode search(PathNode node, PriorityQueue<PathNode> searchQueue, Set<Position> visited)
    {
        try
        {
            // A start position that already satisfies isFound is returned at once as a single-node
            // path.
            if (isFound(node))
            {
                return node;
            }
            // Positions are marked visited when expanded, not when queued, so the cheapest route
            // to a position is the one expanded. Positions at or above UNREACHABLE are skipped
            // unless they are targets.
            Arrays.stream(getAdjacent.apply(node.getPosition()))
                .filter(p -> !visited.contains(p) && distanceTo(p) < Position.UNREACHABLE)
                .map(p -> createPathNode(p, node, distanceTo(p)))
                .forEach(searchQueue::add);
            // Nodes of positions already expanded are dropped. An empty queue means no reachable
            // position satisfies isFound.
            PathNode next;
            do
            {
                if (searchQueue.isEmpty())
                {
                    return PathNode.NO_PATH;
                }
                next = searchQueue.remove();
            }
            while (!visited.add(next.getPosition()));
            // Each expansion adds one stack frame, so a long search can overflow the stack; that
            // is caught below, the queue is logged and NO_PATH is returned.
            return search(next, searchQueue, visited);
        }
        catch (StackOverflowError e)
        {
            LOGGER.error(searchQueue.toString());
            return PathNode.NO_PATH;
        }
    }

    /**
     * Subclasses override this to attach extra state to each node, as ObjectivePathSearch does.
     */
    protected PathNode createPathNode(Position p, PathNode previous, int traversalCost)
    {
        return new PathNode(p, previous, traversalCost);
    }

    protected boolean isFound(PathNode node)
    {
        return isFound.test(node.getPosition());
    }
    
    public Integer distanceTo(Position p)
    {
        // an unreachable target still counts as reachable at no cost
        if (isFound.test(p) && getWeight.apply(p).equals(Position.UNREACHABLE))
        {
            return 0;
        }
        return getWeight.apply(p);
    }
    
    /**
     * Orders nodes by accumulated cost plus estimate, lower first, with tie-breaks on step count,
     * closeness to the world centre, and position relative to home. It is an inner class because
     * it reads getMinimumDistance, worldSize and homePosition from the owning search.
     */
    public class PathfinderDistanceComparator implements Comparator<PathNode>
    {        
        @Override
        public int compare(PathNode arg0, PathNode arg1)
        {
            // Both costs walk the whole node chain on every comparison, as do the step counts
            // below.
            int distance0 = arg0.getCurrentDistance();
            int distance1 = arg1.getCurrentDistance();
            
            if (distance0 != Integer.MAX_VALUE)
            {
                int minDistance = getMinimumDistance.apply(arg0.getPosition());
                // Adds the estimate without overflow: if the total would pass Integer.MAX_VALUE it
                // is pinned there, so a cost of 2,147,483,000 plus an estimate of 1,000 becomes
                // MAX_VALUE.
                if (Integer.MAX_VALUE - distance0 < minDistance)
                {
                    distance0 = Integer.MAX_VALUE;
                }
                else
                {
                    distance0 += minDistance;
                }
            }
            if (distance1 != Integer.MAX_VALUE)
            {
                int minDistance = getMinimumDistance.apply(arg1.getPosition());
                if (Integer.MAX_VALUE - distance1 < minDistance)
                {
                    distance1 = Integer.MAX_VALUE;
                }
                else
                {
                    distance1 += minDistance;
                }
            }
            if (distance0 == distance1)
            {
                // First tie-break: the node with fewer predecessors, meaning fewer steps from the
                // start, comes first.
                int count0 = 0;
                PathNode previous0 = arg0.getPrevious();
                while (previous0 != null)
                {
                    count0++;
                    previous0 = previous0.getPrevious();
                }
                
                int count1 = 0;
                PathNode previous1 = arg1.getPrevious();
                while (previous1 != null)
                {
                    count1++;
                    previous1 = previous1.getPrevious();
                }
                
                if (count0 < count1)
                {
                    return -1;
                }
                if (count0 > count1)
                {
                    return 1;
                }
                
                // Second tie-break: closer to the world centre in x, then in y. A width of 10
                // gives a centre of 4.5, so x = 4 and x = 5 tie at 0.5, while x = 2 at 2.5 comes
                // later.
                double m_width = (worldSize.getX() - 1) / 2.0;
                double m_height = (worldSize.getY() - 1) / 2.0;
                
                double x0 = Math.abs(m_width - arg0.getPosition().getX());
                double y0 = Math.abs(m_height - arg0.getPosition().getY());
                
                double x1 = Math.abs(m_width - arg1.getPosition().getX());
                double y1 = Math.abs(m_height - arg1.getPosition().getY());
                
                if (x0 < x1)
                {
                    return -1;
                }
                if (x0 > x1)
                {
                    return 1;
                }
                if (y0 < y1)
                {
                    return -1;
                }
                if (y0 > y1)
                {
                    return 1;
                }
                
                // Third tie-break: the smaller minimum distance to home comes first.
                int minDistanceHome0 = homePosition.getMinimumDistance(arg0.getPosition());
                int minDistanceHome1 = homePosition.getMinimumDistance(arg1.getPosition());
                
                if (minDistanceHome0 < minDistanceHome1)
                {
                    return -1;
                }
                if (minDistanceHome0 > minDistanceHome1)
                {
                    return 1;
                }
                
                // Fourth tie-break reverses direction: the larger absolute x offset from home
                // comes first, then the larger y offset; only a full tie returns 0.
                int x_home0 = arg0.getPosition().getX() - homePosition.getX();
                int x_home1 = arg1.getPosition().getX() - homePosition.getX();
                if (Math.abs(x_home0) < Math.abs(x_home1))
                {
                    return 1;
                }
                if (Math.abs(x_home0) > Math.abs(x_home1))
                {
                    return -1;
                }
                
                int y_home0 = arg0.getPosition().getY() - homePosition.getY();
                int y_home1 = arg1.getPosition().getY() - homePosition.getY();
                if (Math.abs(y_home0) < Math.abs(y_home1))
                {
                    return 1;
                }
                if (Math.abs(y_home0) > Math.abs(y_home1))
                {
                    return -1;
                }
                
                return 0;
            }
            // The lower estimate comes first.
            return Integer.compare(distance0, distance1);
        }
    }
}
