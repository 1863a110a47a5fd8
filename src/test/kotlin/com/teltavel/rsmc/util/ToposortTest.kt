/*
 * Checks Toposort.sort on small named nodes, where each node's deps name the nodes it needs and
 * names break ties.
 */
package com.teltavel.rsmc.util

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ToposortTest {
    private data class Node(val name: String, val deps: Array<String> = arrayOf())

    private fun sort(vararg nodes: Node) =
        Toposort.sort(nodes.toList(), { it.name }, { it.deps }, { a, b -> a.name.compareTo(b.name) }).map { it.name }

    @Test
    fun `dependencies come before the items that need them`() {
        val order = sort(Node("app", arrayOf("lib")), Node("lib", arrayOf("core")), Node("core"))
        assertEquals(listOf("core", "lib", "app"), order)
    }

    @Test
    fun `a shared dependency is listed once and unknown names are ignored`() {
        val order = sort(Node("a", arrayOf("base", "missing")), Node("b", arrayOf("base")), Node("base"))
        // base comes first because both others need it, then a before b by name; missing matches
        // no node and does not appear.
        assertEquals(listOf("base", "a", "b"), order)
    }
}
