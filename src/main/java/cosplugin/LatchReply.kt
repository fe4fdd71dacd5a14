/*
 * Hands a channel result to a ResultLatch, waking the thread waiting on it.
 */
package cosplugin

import sync.ResultLatch

class LatchReply(val latch: ResultLatch, val kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) = latch.release(result)
}
