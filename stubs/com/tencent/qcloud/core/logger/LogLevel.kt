// Stand-in for COS's log level.
package com.tencent.qcloud.core.logger

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }
