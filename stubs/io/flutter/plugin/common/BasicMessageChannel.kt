// Stand-in for Flutter's BasicMessageChannel.
package io.flutter.plugin.common

class BasicMessageChannel<T>(private val messenger: BinaryMessenger, private val name: String, private val codec: MessageCodec<T>) {
    fun send(message: T?, callback: Reply<T>?) {
        // Exceptions from decoding or the reply propagate here; Flutter's channel catches and logs
        // them.
        val binaryReply = callback?.let { BinaryMessenger.BinaryReply { reply -> it.reply(codec.decodeMessage(reply)) } }
        messenger.send(name, codec.encodeMessage(message), binaryReply)
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }
}
