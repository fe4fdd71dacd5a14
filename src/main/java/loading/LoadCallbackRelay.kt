/*
 * Wraps an ErrorRelay so that one load's result, either way, also ends its pool; shutdown lets
 * submitted work finish but accepts no more.
 */
package loading

import java.util.concurrent.ThreadPoolExecutor
import support.ErrorRelay

/** Passes the outcome on, then shuts [executor] down. */
class LoadCallbackRelay(private val relay: ErrorRelay, private val executor: ThreadPoolExecutor) : ErrorRelay() {

    override fun onLoaded(data: ByteArray) {
        relay.onLoaded(data)
        executor.shutdown()
    }

    override fun onFailed(throwable: Throwable) {
        relay.onFailed(throwable)
        executor.shutdown()
    }
}
