// Stand-in for COS's log category.
package com.tencent.qcloud.core.logger

enum class LogCategory { PROCESS, RESULT, NETWORK, PROBE, ERROR }
