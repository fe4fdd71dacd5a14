package app.callbacks

import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import polling.StatusPoller
import session.SessionEntry
import session.SessionHolder
import session.SessionState

class SessionAndPollingTest {
    @Test
    fun entriesRefreshInIndexOrder() {
        val state = SessionState()
        val holder = SessionHolder(PluginCallbackTask(state, null, null, 1))
        fun register(id: String, handle: Any?, index: Int) = PluginCallbackTask(holder, id, SessionEntry(handle, index), 1).run()
        fun refreshed() = with(state.controller) { listOf(registry.handles.byIndex, current, dirty, refreshedFor) }
        register("first", "late", 5)
        register("second", "early", 2)
        assertEquals(listOf(mapOf(2 to "early", 5 to "late"), listOf("early", "late"), false, "second"), refreshed())
        // A null handle registers nothing, but the refresh still runs.
        register("third", null, 1)
        assertEquals(listOf(mapOf(2 to "early", 5 to "late"), listOf("early", "late"), false, "third"), refreshed())
    }

    @Test
    fun pollingStopsOnceDone() {
        val calls = AtomicInteger()
        val poller = StatusPoller { queue, batch -> "$queue/$batch" == "q/b" && calls.incrementAndGet() == 3 }
        PluginCallbackTask(poller, "q", "b", 2).run()
        val deadline = System.currentTimeMillis() + 5000
        while (calls.get() < 3 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // A timer still running would poll again 500 ms later.
        Thread.sleep(800)
        assertEquals(3, calls.get())
    }
}
