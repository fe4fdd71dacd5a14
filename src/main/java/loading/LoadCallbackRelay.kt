package loading

import java.util.concurrent.ThreadPoolExecutor
import support.ErrorRelay

/** Passes the outcome on to [relay], then shuts [executor] down, as the load is over. */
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
