/*
 * Runs PluginCallbackTask against session and polling objects and checks their resulting state.
 * The first test registers entries out of index order, and the second counts calls to a poller's
 * check until it reports done.
 */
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
        for ((id, handle, index) in listOf(Triple("1", "late", 5), Triple("2", "early", 2), Triple("3", null, 1))) {
            PluginCallbackTask(holder, id, SessionEntry(handle, index), 1).run()
        }
        // The null handle registered nothing, but the refresh still ran.
        val controller = state.controller
        // Expects a handle map keyed by index, current handles in ascending index order, dirty
        // cleared, and the refresh tagged with the last id, 3.
        assertEquals(listOf(mapOf(2 to "early", 5 to "late"), listOf("early", "late"), false, "3"),
            listOf(controller.registry.handles.byIndex, controller.current, controller.dirty, controller.refreshedFor))
    }

    @Test
    fun pollingStopsOnceDone() {
        val calls = AtomicInteger()
        // The lambda counts only calls made with queue q and batch b, and returns true on the
        // third such call.
        PluginCallbackTask(StatusPoller { queue, batch -> "$queue/$batch" == "q/b" && calls.incrementAndGet() == 3 }, "q", "b", 2).run()
        val deadline = System.currentTimeMillis() + 5000
        // Waits at most five seconds for the third call, checking every 20 ms.
        while (calls.get() < 3 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // A timer still running would poll again 500 ms later.
        Thread.sleep(800)
        assertEquals(3, calls.get())
    }
}
