// Stand-in for COS's log record.
package com.tencent.qcloud.core.logger

class LogEntity(
    val timestamp: Long,
    val level: LogLevel,
    val category: LogCategory,
    val tag: String?,
    val message: String?,
    val threadName: String?,
    val extras: Map<String, String>?,
    val throwable: Throwable?
)
