package replies

import android.util.Log
import cosplugin.ChannelReply

/** Dart's answer to a log; alone, it only logs a failure. */
class LoggedReply(cont: (Result<Unit>) -> Unit, kind: Int) : ChannelReply<Unit>(cont, kind), (Result<Unit>) -> Unit {

    constructor(kind: Int) : this({ result -> result.onFailure { Log.w("LoggedReply", "Dart did not take the log", it) } }, kind)

    override fun invoke(result: Result<Unit>) = cont(result)
}
