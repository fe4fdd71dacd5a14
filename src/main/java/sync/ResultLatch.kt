package sync

import java.util.concurrent.CountDownLatch

/** One answer, a value or a failure, for a thread that waits. */
class ResultLatch {
    private val done = CountDownLatch(1)
    @Volatile private var result: Result<Any?>? = null

    fun release(result: Result<Any?>) {
        this.result = result
        done.countDown()
    }

    fun await(): Any? {
        done.await()
        return result!!.getOrThrow()
    }
}
