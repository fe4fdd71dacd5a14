/*
 * Receives a load's bytes or failure; wrap turns an error into class name, text and stack trace.
 */
package support

abstract class ErrorRelay {
    abstract fun onLoaded(data: ByteArray)

    abstract fun onFailed(throwable: Throwable)

    companion object {
        fun wrap(error: Throwable): List<Any?> =
            listOf(error.javaClass.simpleName, error.toString(), error.stackTraceToString())
    }
}
