/*
 * Pairs a handle with its index, both read-only.
 */
package session

class SessionEntry(private val handle: Any?, private val index: Int) {
    fun handle(): Any? = handle

    fun index(): Int = index
}
