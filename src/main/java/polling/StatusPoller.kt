/*
 * Checks a queue and batch, answering true when polling may stop.
 */
package polling

fun interface StatusPoller {
    fun poll(queue: String, batch: String): Boolean
}
