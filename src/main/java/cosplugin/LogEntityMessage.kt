/*
 * Carries one log entry across the channel as an eight-field list; toList writes and fromList
 * reads the same positions, so the two must change together.
 */
package cosplugin

class LogEntityMessage {
    var timestamp: Long = 0
    lateinit var level: LogLevelMessage
    lateinit var category: LogCategoryMessage
    lateinit var tag: String
    lateinit var message: String
    lateinit var threadName: String
    var extras: Map<String, String>? = null
    var throwable: String? = null

    fun toList(): List<Any?> = listOf(timestamp, level, category, tag, message, threadName, extras, throwable)

    companion object {
        fun fromList(list: List<Any?>) = LogEntityMessage().apply {
            timestamp = list[0] as Long
            // Level and category arrive already decoded as enums, since the codec tags them
            // separately inside the list.
            level = list[1] as LogLevelMessage
            category = list[2] as LogCategoryMessage
            tag = list[3] as String
            message = list[4] as String
            threadName = list[5] as String
            extras = list[6] as Map<String, String>?
            throwable = list[7] as String?
        }
    }
}
