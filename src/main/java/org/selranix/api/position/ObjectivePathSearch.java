/*
 * Path search that must reach a destination only after passing at least one position that
 * satisfies an objective predicate. Each node records whether its own position met the objective.
 * The search keeps two visited sets, so a position seen before the objective can be crossed again
 * afterwards. Nodes are ordered by the inherited comparator, which uses the distance to the
 * destination as its estimate.
 */
package org.selranix.api.position;

import java.util.Arrays;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class ObjectivePathSearch extends PathSearch
{
    private Position destination;
    private Predicate<Position> objectiveCriteria;
    
    private static final class ObjectivePathNode extends PathNode
    {
        /**
         * True only for this node's own position; meetsObjective() also consults the ancestors.
         */
        private boolean meetsObjective;
        
        private ObjectivePathNode(Position position, PathNode previous, int weight, boolean meetsObjective)
        {
            super(position, previous, weight);
            this.meetsObjective = meetsObjective;
        }

        /**
         * Walks back through the previous nodes; a path counts as having met the objective once
         * any node on it did, so for start, objective tile, destination it returns true at the
         * last node.
         */
        private boolean meetsObjective()
        {
            if (meetsObjective)
            {
                return meetsObjective;
            }
            if (previous == null)
            {
                return false;
            }
            return ((ObjectivePathNode) previous).meetsObjective();
        }
    }
    
    /**
     * Positions expanded after the objective was met; cleared at the start of each search so that
     * consecutive searches on one instance don't share it.
     */
    private Set<Position> destinationSearchVisited = new HashSet<>();
    
    
    
    public ObjectivePathSearch(
            Function<Position, Integer> getWeight, 
            Predicate<Position> objective, 
            Position destination, 
            Position homePosition,
            Position worldSize)
    {
        super(getWeight, null, position -> position.getMinimumDistance(destination), homePosition, worldSize);
        this.destination = destination;
        this.objectiveCriteria = objective;
        // After the super call, isFound is replaced by a predicate that is always false. As a
        // result, distanceTo returns the raw weight for every position here, and the destination
        // is recognised only through the overridden isFound(PathNode).
        this.isFound = position -> false;
    }
    
    @Override
    public PathNode search(Position startPosition)
    {
        destinationSearchVisited.clear();
        return super.search(startPosition);
    }
    
    @Override
    protected PathNode search(PathNode node, PriorityQueue<PathNode> searchQueue, Set<Position> visited)
    {
        if (isFound(node))
        {
            return node;
        }
        // once the objective has been met, the search continues with a separate visited set
        Set<Position> visitedSet = ((ObjectivePathNode) node).meetsObjective() ? destinationSearchVisited : visited;
        // Each node picks its own set, and is marked in it when expanded. The recursive call
        // always passes the pre-objective set along.
        Arrays.stream(getAdjacent.apply(node.getPosition()))
            .filter(p -> !visitedSet.contains(p) && distanceTo(p) < Position.UNREACHABLE)
            .map(p -> createPathNode(p, node, distanceTo(p)))
            .forEach(searchQueue::add);
        PathNode next;
        do
        {
            if (searchQueue.isEmpty())
            {
                return PathNode.NO_PATH;
            }
            next = searchQueue.remove();
        }
        // The set is chosen per dequeued node, so a node is skipped only if its position was
        // already expanded in the same phase.
        while (!(((ObjectivePathNode) next).meetsObjective() ? destinationSearchVisited : visited)
                .add(next.getPosition()));
        return search(next, searchQueue, visited);
    }
    
    @Override
    protected boolean isFound(PathNode node)
    {
        return node.getPosition().equals(destination) && ((ObjectivePathNode) node).meetsObjective();
    }
    
    @Override
    protected PathNode createPathNode(Position p, PathNode previous, int traversalCost)
    {
        return new ObjectivePathNode(p, previous, traversalCost, objectiveCriteria.test(p));
    }
}
