// Stand-in for Flutter's StandardMessageCodec: a type byte, then the value, big-endian.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

/**
 * Sizes here are always four big-endian bytes with no padding, unlike Flutter's codec, which uses
 * a one-byte size below 254, native byte order and alignment padding.
 */
open class StandardMessageCodec : MessageCodec<Any?> {

    override fun encodeMessage(message: Any?): ByteBuffer? =
        message?.let { ByteBuffer.wrap(ByteArrayOutputStream().also { stream -> writeValue(stream, it) }.toByteArray()) }

    override fun decodeMessage(message: ByteBuffer?): Any? = message?.let { readValue(it) }

    open fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        val out = DataOutputStream(stream)
        when (value) {
            null -> out.write(0)
            is Boolean -> out.write(if (value) 1 else 2)
            is Int -> out.apply { write(3) }.writeInt(value)
            is Long -> out.apply { write(4) }.writeLong(value)
            is Double -> out.apply { write(6) }.writeDouble(value)
            is String -> value.toByteArray().let { out.write(7); out.writeInt(it.size); out.write(it) }
            is List<*> -> {
                out.write(12)
                out.writeInt(value.size)
                value.forEach { writeValue(stream, it) }
            }
            is Map<*, *> -> {
                out.write(13)
                out.writeInt(value.size)
                value.forEach { (key, item) -> writeValue(stream, key); writeValue(stream, item) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    fun readValue(buffer: ByteBuffer): Any? = readValueOfType(buffer.get(), buffer)

    open fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt()) {
        0 -> null
        1 -> true
        2 -> false
        3 -> buffer.getInt()
        4 -> buffer.getLong()
        6 -> buffer.getDouble()
        7 -> ByteArray(buffer.getInt()).also { buffer.get(it) }.decodeToString()
        12 -> List(buffer.getInt()) { readValue(buffer) }
        13 -> (1..buffer.getInt()).associate { readValue(buffer) to readValue(buffer) }
        else -> throw IllegalArgumentException("Message corrupted, type $type")
    }
}
