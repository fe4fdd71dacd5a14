/*
 * Checks that running a PluginCallbackTask over a PeriodQueue passes a list of period ids and a
 * reading period into the AnalyticsCollector's queue tracker. Every test shares one player,
 * collector and tracker, so each update starts from the periods the earlier updates left behind.
 * The second test relies on the order of its steps.
 */
package app.callbacks

import collect.FrozenListBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import player.Timeline
import source.PeriodId
import tracking.AnalyticsCollector

class PeriodQueueTest {
    private val a = PeriodId("a")
    private val b = PeriodId("b")
    private val c = PeriodId("c")
    private val player = PlayerImpl(Timeline(listOf("a", "b")), 1)
    private val collector = AnalyticsCollector(player)
    private val tracker = collector.queueTracker

    /**
     * Adds the ids to a fresh builder and runs the task once. It returns the tracker's queue,
     * playing, reading and current player periods in that order, so a single assertEquals covers
     * all four.
     */
    private fun update(reading: PeriodId?, vararg ids: PeriodId): List<Any?> {
        val builder = FrozenListBuilder()
        ids.forEach { builder.add(it) }
        PluginCallbackTask(PeriodQueue(collector), builder, reading, 0).run()
        return with(tracker) { listOf(queue, playingPeriod, readingPeriod, currentPlayerPeriod) }
    }

    @Test
    fun newQueueReachesTheTracker() {
        assertEquals(listOf(listOf(a, b), a, b, b), update(b, a, b))
        assertEquals(mapOf(a to player.timeline, b to player.timeline), tracker.timelines)
    }

    @Test
    fun currentPeriodIsSetOnceFromAMatch() {
        // An empty queue keeps the periods, and only the playing one can match.
        tracker.playingPeriod = b
        assertEquals(listOf(emptyList<Any>(), b, null, b), update(null))
        player.currentPeriodIndex = 0
        // The current period stays b even though the player index now points at a, because once it
        // is set it is not replaced.
        assertEquals(listOf(listOf(a), a, a, b), update(a, a))
        tracker.currentPlayerPeriod = null
        // Even with the current period cleared, c is not in the timeline a, b, so no current
        // period is set.
        assertEquals(listOf(listOf(c), c, c, null), update(c, c))
    }
}
