// Stand-in for the host: topological sort of a directed graph, ties broken by a comparator.
package net.minecraftforge.fml.loading.toposort;

import com.google.common.graph.Graph;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

public class TopologicalSort {
    public static <T> List<T> topologicalSort(Graph<T> graph, Comparator<? super T> comparator) {
        if (!graph.isDirected() || graph.allowsSelfLoops()) {
            throw new IllegalArgumentException("Cannot sort an undirected graph or one that allows self loops");
        }
        Queue<T> queue = comparator == null ? new ArrayDeque<>() : new PriorityQueue<>(comparator);
        Map<T, Integer> degrees = new HashMap<>();
        List<T> results = new ArrayList<>();
        for (T node : graph.nodes()) {
            int degree = graph.inDegree(node);
            if (degree == 0) {
                queue.add(node);
            } else {
                degrees.put(node, degree);
            }
        }
        while (!queue.isEmpty()) {
            T current = queue.remove();
            results.add(current);
            for (T successor : graph.successors(current)) {
                int updated = degrees.merge(successor, -1, Integer::sum);
                if (updated == 0) {
                    queue.add(successor);
                    degrees.remove(successor);
                }
            }
        }
        if (!degrees.isEmpty()) {
            // On a cycle this stub throws a plain IllegalArgumentException naming every node left
            // unsorted; Forge throws its CyclePresentException holding the cycles found.
            throw new IllegalArgumentException("Graph has cycles among " + degrees.keySet());
        }
        return results;
    }
}
