/*
 * Extends Flutter's standard codec with the plug-in's four message types, each written as a tag
 * byte plus content (a field list, or an enum's ordinal) and read back by that tag.
 */
package cosplugin

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The plug-in's own types travel tagged from 128 on. */
class CosMessageCodec private constructor() : StandardMessageCodec() {

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        val (tag, content) = when (value) {
            is CredentialScopeMessage -> 128 to value.toList()
            is LogEntityMessage -> 129 to value.toList()
            is LogLevelMessage -> 130 to value.ordinal
            is LogCategoryMessage -> 131 to value.ordinal
            else -> return super.writeValue(stream, value)
        }
        stream.write(tag)
        // Writing the content through writeValue again tags nested messages too, such as the level
        // and category enums inside a log entity's list.
        writeValue(stream, content)
    }

    /**
     * The byte is masked to 0..255, since tags from 128 would be negative as a signed Byte.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xFF) {
        128 -> CredentialScopeMessage.fromList(readValue(buffer) as List<Any?>)
        129 -> LogEntityMessage.fromList(readValue(buffer) as List<Any?>)
        130 -> LogLevelMessage.entries[readValue(buffer) as Int]
        131 -> LogCategoryMessage.entries[readValue(buffer) as Int]
        else -> super.readValueOfType(type, buffer)
    }

    companion object {
        val INSTANCE = CosMessageCodec()
    }
}
