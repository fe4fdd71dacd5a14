/*
 * Holds a player's timeline and the index of its current period within it.
 */
package app.callbacks

import player.Timeline

class PlayerImpl(var timeline: Timeline, var currentPeriodIndex: Int) {
    fun currentTimeline(): Timeline = timeline
}
