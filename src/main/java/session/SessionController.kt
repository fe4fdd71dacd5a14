/*
 * Keeps a snapshot of registered handles in index order, rebuilt on refresh only when marked
 * dirty, and notes which session id was current at each refresh.
 */
package session

import java.util.TreeMap

class SessionController(private val state: SessionState) {
    val registry = SessionRegistry()
    var dirty = false
    var current: List<Any> = emptyList()
    var refreshedFor: String? = null

    fun refresh() {
        if (dirty) {
            current = ArrayList(registry.handles.byIndex.values)
            dirty = false
        }
        refreshedFor = state.currentId
    }
}

class SessionRegistry {
    val handles = SessionHandles()
}

class SessionHandles {
    // Sorted, so that the handles come out in index order.
    val byIndex = TreeMap<Int, Any>()
}
