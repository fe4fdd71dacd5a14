/*
 * Holds an optional player and a PeriodQueueTracker of its own.
 */
package tracking

import app.callbacks.PlayerImpl

class AnalyticsCollector(var player: PlayerImpl?) {
    val queueTracker = PeriodQueueTracker()
}
