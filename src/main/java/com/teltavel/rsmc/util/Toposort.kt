package com.teltavel.rsmc.util

import com.google.common.graph.Graph
import com.google.common.graph.GraphBuilder
import com.google.common.graph.MutableGraph
import net.minecraftforge.fml.loading.toposort.TopologicalSort

/**
 * Topological sorting of objects by their named dependencies
 */
object Toposort {

    /**
     * Construct a simple tree of toposort networks that indicates dependencies. Returns a sorted list of the objects
     */
    fun <V> sort(roots: Collection<V>, key: (V) -> String, dependencies: (V) -> Array<String>, compare: (V,V) -> Int): List<V> {
        // Edges point from an item to its dependencies, so each sorted tree lists dependents
        // first; reversing puts dependencies before the items that need them.
        val sorted: Collection<List<V>> = buildSortedTrees(roots, key, dependencies, compare).values
        // distinct keeps the first occurrence, so a dependency shared by several roots stays at
        // its earliest position.
        return sorted.flatMap { it.reversed() }.distinct()
    }

    /**
     * Build a toposorted tree for each root object, keyed by the first element of the sorted tree.
     */
    private fun <V> buildSortedTrees(
        roots: Collection<V>,
        key: (V) -> (String),
        dependencies: (V) -> Array<String>,
        compare: (V, V) -> Int,
    ): Map<V, List<V>> {
        // Roots sharing a key collapse to the last one for dependency lookups.
        val items = roots.associateBy(key)
        val rootTrees = roots.map { buildGraph(it, items, dependencies) }
        // compare orders only nodes that the dependency edges leave unordered.
        val trees = rootTrees.map { TopologicalSort.topologicalSort(it, compare) }
        // Trees starting with the same element collapse to the last one.
        return trees.associateBy { it.first() }
    }

    /**
     * Create a directed graph with an edge from each item to each of its dependencies.
     */
    private fun <V> buildGraph(root: V, items: Map<String, V>, dependencies: (V) -> Array<String>): Graph<V> {
        val edges: MutableGraph<V> = GraphBuilder.directed().build()
        this.addEdgesAndChildren(root, edges, items, dependencies)
        return edges
    }

    /**
     * Add [root] and, recursively, its dependencies found in [items] to the graph
     */
    private fun <V> addEdgesAndChildren(root: V, graph: MutableGraph<V>, items: Map<String, V>, dependencies: (V) -> Array<String>) {
        // The node is added even with no dependencies, so a lone root still yields a one-element
        // tree.
        graph.addNode(root)
        val names = dependencies(root)
        names.forEach {
            // Dependency names with no matching item are ignored.
            val dependency = items[it]
            if (dependency != null) {
                // There is no visited set, so the dependencies must not form a cycle.
                this.addEdgesAndChildren(dependency, graph, items, dependencies)
                graph.putEdge(root, dependency)
            }
        }
    }

}
