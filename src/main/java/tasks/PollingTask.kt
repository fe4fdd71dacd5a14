/*
 * Polls on each timer tick and cancels the whole timer once the poller returns true.
 */
package tasks

import java.util.Timer
import java.util.TimerTask
import polling.StatusPoller

class PollingTask(val poller: StatusPoller, val queue: String, val batch: String, val timer: Timer, val kind: Int) : TimerTask() {

    override fun run() {
        if (poller.poll(queue, batch)) timer.cancel()
    }
}
