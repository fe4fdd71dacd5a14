package cosplugin

import io.flutter.plugin.common.BasicMessageChannel

/** Dart answers [value], or [code, message, details] on failure. */
open class ChannelReply<T>(val cont: (Result<T>) -> Unit, val kind: Int) : BasicMessageChannel.Reply<Any?> {

    override fun reply(reply: Any?) {
        val list = reply as? List<*>
        cont(
            when (list?.size) {
                1 -> Result.success(list[0] as T)
                3 -> Result.failure(FlutterError(list[0] as String, list[1] as String?, list[2]))
                // Anything else means that no handler on Dart's side answered.
                else -> Result.failure(FlutterError("channel-error", "Unable to establish connection on channel.", null))
            }
        )
    }
}

class FlutterError(val code: String, message: String?, val details: Any?) : RuntimeException(message)
