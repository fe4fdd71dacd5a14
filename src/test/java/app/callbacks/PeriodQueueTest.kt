package app.callbacks

import collect.FrozenList
import collect.FrozenListBuilder
import org.junit.Assert.*
import org.junit.Test
import player.Timeline
import player.TimelinePeriod
import source.PeriodId
import tracking.AnalyticsCollector
import tracking.PeriodQueueTracker

class PeriodQueueTest {
    private val a = PeriodId("a")
    private val b = PeriodId("b")
    private val c = PeriodId("c")
    private val player = PlayerImpl(Timeline(listOf("a", "b")), 1)
    private val collector = AnalyticsCollector(player)
    private val tracker = collector.queueTracker

    private fun update(reading: PeriodId?, vararg queue: PeriodId) {
        val builder = FrozenListBuilder()
        queue.forEach { builder.add(it) }
        PluginCallbackTask(PeriodQueue(collector), builder, reading, 0).run()
    }

    private fun periods() = with(tracker) { listOf(queue, playingPeriod, readingPeriod, currentPlayerPeriod) }

    @Test
    fun newQueueReachesTheTracker() {
        update(b, a, b)
        assertEquals(listOf(listOf(a, b), a, b, b), periods())
        assertEquals(mapOf(a to player.timeline, b to player.timeline), tracker.timelines)
    }

    @Test
    fun emptyQueueKeepsPeriodsAndOnlyAMatchSetsTheCurrentOne() {
        update(b, a, b)
        update(null)
        player.currentPeriodIndex = 0
        assertEquals(listOf(emptyList<Any>(), a, b, b), periods())
        update(a, a)
        assertEquals(listOf(listOf(a), a, a, b), periods())
        tracker.currentPlayerPeriod = null
        update(c, c)
        assertEquals(listOf(listOf(c), c, c, null), periods())
        // With nothing queued, the playing period is the only candidate.
        val empty = FrozenList.copyOf(emptyList<Any>())
        val candidates = listOf(a, b).map { PeriodQueueTracker.findCurrentPlayerPeriod(player, empty, it, TimelinePeriod()) }
        assertEquals(listOf(a, null), candidates)
    }
}
