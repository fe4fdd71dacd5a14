/*
 * Tracks queued, playing, reading and current-player periods, maps each to the timeline it was
 * last found in, and matches the player's current period uid against the queue.
 */
package tracking

import app.callbacks.PlayerImpl
import collect.FrozenList
import player.Timeline
import player.TimelinePeriod
import source.PeriodId

class PeriodQueueTracker {
    var queue: FrozenList = FrozenList.copyOf(emptyList<Any?>())
    var playingPeriod: PeriodId? = null
    var readingPeriod: PeriodId? = null
    var currentPlayerPeriod: PeriodId? = null
    val period = TimelinePeriod()
    val timelines = HashMap<PeriodId, Timeline>()

    /** Periods that [timeline] lacks keep the one they had. */
    fun updateTimelines(timeline: Timeline) {
        // The three single periods may be null; the is-check skips them.
        for (id in queue + listOf(playingPeriod, readingPeriod, currentPlayerPeriod)) {
            if (id is PeriodId && id.periodUid in timeline.periodUids) timelines[id] = timeline
        }
    }

    companion object {
        fun findCurrentPlayerPeriod(player: PlayerImpl, queue: FrozenList, playingPeriod: PeriodId?, period: TimelinePeriod): PeriodId? {
            val uid = player.currentTimeline().getPeriod(player.currentPeriodIndex, period).uid
            // Before anything is queued, only the playing period can match.
            val candidates = if (queue.isEmpty()) listOf(playingPeriod) else queue
            // With uid u and queue [a, b] where only b has uid u, b is returned; no match gives
            // null.
            return candidates.firstOrNull { (it as PeriodId?)?.periodUid == uid } as PeriodId?
        }
    }
}
